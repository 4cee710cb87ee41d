/*
 * Opens the app's main database, erpdata.db, through a shared DBHelper, creates its user,
 * auto-login, log, shop config, shopping and stock detail tables, and adds two t_user columns on
 * upgrade. getInstance builds the instance once. Its constructor opens the writable database
 * through a second DBHelper held in helper, and that open runs onCreate or onUpgrade. Callers use
 * the public db handle, deleteAllData clears one table, and close releases the handle and drops
 * the shared instance, so the next getInstance reopens it.
 */
package com.veldalor.cjzx.mobileerp.Sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;

public class DBHelper extends SQLiteOpenHelper {

    private static final int VERSION = MySettings.APP_NEW_VERSION;//创建数据库版本，每次升级程序时要修改版本号，会自动调用onUpgrade方法
    private static DBHelper instance = null;//构造单例模式
    /**
     * The inner DBHelper whose open database is db; the outer instance does not open a database of
     * its own in its constructor.
     */
    private SQLiteOpenHelper helper;
    private Context context;//上下文

    /**
     * Becomes null after close(), so any later call on this object that uses db throws
     * NullPointerException; getInstance then opens a new one.
     */
    public SQLiteDatabase db;//数据库操作对象，close后db对象为空

    //带参构造函数
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // This constructor and the three-argument one only register the name and version with
        // SQLiteOpenHelper, leaving db and helper null.
        super(context, name, factory, version);
    }

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * 构造函数，创建数据库，单例模式
     *
     * @param context 上下文对象
     */
    public DBHelper(Context context) {
        // Chaining to the three-argument constructor sets this object up for erpdata.db at VERSION
        // without opening it. It also keeps the nested new DBHelper below from recursing into this
        // constructor.
        this(context, "erpdata.db", VERSION);
        this.context = context;
        try {
            helper = new DBHelper(context, "erpdata.db", VERSION);
            // Opening here creates or upgrades the file through the inner helper's onCreate or
            // onUpgrade; if that throws, the error is only logged and db stays null.
            db = helper.getWritableDatabase();
            Log.d("System.out", "DBHelper|db path=" + (db == null ? "db is null!" : db.getPath()));
        } catch (Exception e) {
            Log.e("System.out", "DBHelper instance(单例模式错误)|error=" + e);
        }
    }

    /**
     * 单例模式创建实例对象
     *
     * @param context 上下文
     * @return 数据库操作对象
     */
    public static DBHelper getInstance(Context context) {
        // The first caller's context builds the instance; later contexts are ignored until close
        // resets instance to null.
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * 创建用到的数据库表
     *
     * @param db
     */
    public void createTable(SQLiteDatabase db) {
        // All six statements share one try, so an error in one skips every table after it; IF NOT
        // EXISTS lets a rerun on existing tables pass without error.
        try {
            //t_user用户表,包含用户名、密码和部门信息
            String sql = "CREATE TABLE IF NOT EXISTS t_user(id INTEGER PRIMARY KEY autoincrement,isremeberpwd VARCHAR,username VARCHAR,userpwd VARCHAR,depID VARCHAR,depName VARCHAR,UNIQUE(username));";
            db.execSQL(sql);
            Log.d("System.out", "DBHelper.initTablet_user ok");

            //自动登录，包含自动登录标志
            sql = "CREATE TABLE IF NOT EXISTS t_autologin(id INTEGER PRIMARY KEY autoincrement,autologin VARCHAR);";
            db.execSQL(sql);
            Log.d("System.out", "DBHelper.initTablet_autologin ok");

            //t_log日志表
            sql = "CREATE TABLE IF NOT EXISTS t_log(id INTEGER PRIMARY KEY autoincrement,title VARCHAR,createtime VARCHAR);";
            db.execSQL(sql);
            Log.d("System.out", "DBHelper.initTablet_log ok");

            //t_config门店信息设置表
            sql = "CREATE TABLE IF NOT EXISTS t_config(id INTEGER PRIMARY KEY autoincrement,shopid VARCHAR,shopname VARCHAR,secretkey VARCHAR,phonenum VARCHAR,apiuri VARCHAR,isreg VARCHAR,defaultdisplay VARCHAR,UNIQUE(shopid));";
            db.execSQL(sql);
            Log.d("System.out", "DBHelper.initTablet_config ok");

            //t_shopping购物商品表
            sql = "CREATE TABLE IF NOT EXISTS t_shopping(id INTEGER PRIMARY KEY autoincrement,goods_id INTEGER,BarCode VARCHAR,goods_name VARCHAR,Standard_Price VARCHAR,num INTEGER,createtime VARCHAR);";
            db.execSQL(sql);
            Log.d("System.out", "DBHelper.initTable| t_shopping ok");

            //历史进销存盘点数据
            sql = "CREATE TABLE IF NOT EXISTS t_stock_details(id INTEGER PRIMARY KEY autoincrement,check_id VARCHAR,goods_id VARCHAR,goods_code_id VARCHAR,goods_name VARCHAR,check_amount VARCHAR,unit_name VARCHAR);";
            db.execSQL(sql);
            Log.d("System.out", "DBHelper.initTable| t_stock_details ok");
        } catch (Exception e) {
            Log.e("System.out", "DBHelper.initTable|error.");
            e.printStackTrace();
        }
    }

    /**
     * 清除指定表中的全部数据
     *
     * @param tablename 表名
     */
    public boolean deleteAllData(String tablename) {
        // Returns true whenever delete did not throw, even if the table was already empty. After
        // close, db is null, and the resulting NullPointerException is caught, so the method
        // returns false.
        boolean flag = false;
        try {
            db.delete(tablename, null, null);
            flag = true;
        } catch (Exception e) {
            Log.e("System.out", "DBHelper.deleteAllData|t_sc err:" + e);
        }
        return flag;
    }



    /**
     * 调用者必须调用此方法释放资源
     */
    public void close() {
        // A second call to close throws NullPointerException here, because the first call set db
        // to null.
        db.close();
        Log.d("System.out", "DBHelper.close|success");
        db = null;
        // Clearing instance makes the next getInstance build a new DBHelper with an open database.
        instance = null;
    }

    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only t_user is altered, and createTable is not run here. Each column is added only if it
        // is missing, so a database created by the current createTable, which already has depID
        // and depName, passes through unchanged.
        if (oldVersion < newVersion) {
            if (!checkColumnExist(db, "t_user", "depID")) {
                db.execSQL("ALTER TABLE t_user ADD  COLUMN depID VARCHAR;");
                Log.d("System.out", "DBHelper.alterTablet_user ok");
            }
            if (!checkColumnExist(db, "t_user", "depName")) {
                db.execSQL("ALTER TABLE t_user ADD  COLUMN depName VARCHAR;");
                Log.d("System.out", "DBHelper.alterTablet_user ok");
            }
        }
    }

    private boolean checkColumnExist(SQLiteDatabase db, String tableName
            , String columnName) {
        boolean result = false;
        Cursor cursor = null;

        try {
            //不返回任何行，只取列信息
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            // getColumnIndex returns -1 for an absent column; for example, t_user without depName
            // gives -1, so result is false and onUpgrade adds the column.
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            Log.e("System.out", "checkColumnExists..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

}
