/*
 * Creates the local database that holds the stock-check goods table, always under the fixed name
 * CHECK_GOODS_DB at version 1, whatever name and version the caller passes. onCreate builds the
 * table only when the database does not yet exist, and onUpgrade does nothing.
 */
package com.veldalor.cjzx.mobileerp.Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CheckDataHelper extends SQLiteOpenHelper {
    private static final  int  DB_VERSION=1;
    private static final String TABLE_NAME="CHECK_GOODS_TABLE";
    private static final String DB_NAME="CHECK_GOODS_DB";

    // 数据库名和版本固定，忽略传入的name和version
    public CheckDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context,DB_NAME, factory, DB_VERSION);
    }


    /**
     * Every data column is TEXT, so amounts such as checkamount are stored and read back as
     * strings; id is assigned by SQLite and is never set by CheckDataBaseManager.
     */
    public void onCreate(SQLiteDatabase db) {

        // 创建数据表sql语句
        String SQL_CREATE ="CREATE TABLE "+TABLE_NAME+" (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "goodsname  TEXT," +
                "goodscodeid TEXT," +
                "unitname TEXT," +
                "goodsid TEXT," +
                "checkid TEXT," +
                "checkamount TEXT," +
                "checktype TEXT," +
                "shelfid TEXT," +
                "time TEXT" +
                ")";
        db.execSQL(SQL_CREATE);
    }


    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
