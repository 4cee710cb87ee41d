/*
 * Keeps one shared handle to the stock-check goods table and offers insert, update, delete, bulk
 * delete and lookup by check id on it, passing each row in and out as a map from column name to
 * string. getInstance builds the single instance on first call, which opens the writable database
 * through CheckDataHelper. Every later call returns that same object and ignores its context
 * argument. All methods run directly on that open handle, and none of them closes it.
 */
package com.veldalor.cjzx.mobileerp.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckDataBaseManager {
    /**
     * Must match the table that CheckDataHelper creates; it is also passed to the helper as the
     * database name, but the helper replaces it with its own fixed name.
     */
    private static final String TABLE_NAME="CHECK_GOODS_TABLE";
    /**
     * CheckDataHelper ignores this value and opens at its own version 1, so changing it has no
     * effect on the schema.
     */
    private static final int   DB_VERSION=2;


    private static CheckDataBaseManager manager;
    private CheckDataBaseManager(Context context){
        this.helper=new CheckDataHelper(context,TABLE_NAME,null,DB_VERSION);
        this.db=helper.getWritableDatabase();
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each building an instance.
     */
    public static CheckDataBaseManager getInstance(Context context){
        if(manager==null){
            synchronized (CheckDataBaseManager.class){
                if(manager==null)
                    manager=new CheckDataBaseManager(context);
            }
        }
        return manager;
    }

    SQLiteDatabase db;
    CheckDataHelper helper;

    //插入盘点数据
    public  void  insert(Map<String,String> map){//字段很多时，采用map循环插入，方便
        // Each map key becomes a column name, so keys must match columns of the table; an unknown
        // key makes SQLite reject the row.
        ContentValues content=new ContentValues();
        Set<String> keyset=map.keySet();
        for(String key:keyset){
            content.put(key,map.get(key));
        }
        db.insert(TABLE_NAME,null,content);
        Log.e("db info","插入");
    }

    //删除盘点数据
    public  void delete(String checkid){
        String[] values={checkid};
        db.delete(TABLE_NAME,"checkid=?",values);
    }

    //修改数据  根据goodsid、checkid和time
    public  void update(Map<String,String> map){
        // All nine columns are overwritten, and a key missing from the map is stored as NULL; a
        // map without shelfid, for example, clears that column on the matched rows.
        ContentValues content =new ContentValues();
        content.put("checkid",map.get("checkid"));
        content.put("checkamount",map.get("checkamount"));
        content.put("goodscodeid",map.get("goodscodeid"));
        content.put("goodsid",map.get("goodsid"));
        content.put("goodsname",map.get("goodsname"));
        content.put("unitname",map.get("unitname"));
        content.put("checktype",map.get("checktype"));
        content.put("shelfid",map.get("shelfid"));
        content.put("time",map.get("time"));

        // Rows are matched on goodsid, checkid and time together. Because time is both set and
        // matched from the same map value, this method cannot change a row's time.
        String[] values={map.get("goodsid"),map.get("checkid"),map.get("time") };

        db.update(TABLE_NAME,content,"goodsid=? and checkid=? and time=?",values);
    }


    //查询数据
    public List<Map<String,String>> select(String checkid){
        String[] values={checkid};
        // Passing null for columns fetches all of them, but only the nine named below are copied,
        // so id is left out; when nothing matches, an empty list is returned.
        Cursor cursor=db.query(TABLE_NAME,null,"checkid=?",values,null,null,null);
        List<Map<String,String>>infos=new ArrayList<Map<String, String>>();
        while (cursor.moveToNext()){
            Map<String,String> map=new HashMap<String, String>();
            map.put("goodsname",cursor.getString(cursor.getColumnIndex("goodsname")));
            map.put("goodscodeid",cursor.getString(cursor.getColumnIndex("goodscodeid")));
            map.put("unitname",cursor.getString(cursor.getColumnIndex("unitname")));
            map.put("goodsid",cursor.getString(cursor.getColumnIndex("goodsid")));
            map.put("checkamount",cursor.getString(cursor.getColumnIndex("checkamount")));
            map.put("checkid",cursor.getString(cursor.getColumnIndex("checkid")));
            map.put("time",cursor.getString(cursor.getColumnIndex("time")));
            map.put("checktype",cursor.getString(cursor.getColumnIndex("checktype")));
            map.put("shelfid",cursor.getString(cursor.getColumnIndex("shelfid")));
            infos.add(map);
        }


        cursor.close();
        return infos;
    }

    //删除所有数据
    public void deleteAll(){
       // A null where clause removes every row, across all check ids.
       db.delete(TABLE_NAME,null,null);
    }

}
