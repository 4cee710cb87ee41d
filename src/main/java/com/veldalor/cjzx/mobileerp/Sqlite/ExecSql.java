/*
 * Wraps the SQLite database held by DBHelper behind one shared object, serving stock-check detail
 * rows (t_stock_details), a shopping list (t_shopping), user and department data (t_user), an
 * auto-login flag (t_autologin), shop settings (t_config) and a log table (t_log). Callers get the
 * object from getExecSql. Every method then works directly on dbhelper.db through rawQuery, query,
 * insert, update, delete or execSQL, and no method opens or closes the database itself. Most
 * writers look a row up first and then choose between update and insert. Readers copy cursor rows
 * into String maps. Each method catches its own exceptions, so a failure shows up only as false,
 * null, zero, an empty list or an unchanged table.
 */
package com.veldalor.cjzx.mobileerp.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecSql {
    /**
     * Only saveGoods uses this formatter, and it is rebuilt at the start of every saveGoods call,
     * so its value between calls does not matter.
     */
    private SimpleDateFormat formatDate;
    /**
     * Created lazily by getExecSql and shared afterwards; only the Context given on the first call
     * is used to build the helper.
     */
    private static ExecSql instance = null;
    private DBHelper dbhelper;

    /**
     * 私有Constructor
     */
    private ExecSql(Context context) {
        // Every method reads dbhelper.db at the moment it runs, so it uses whatever database that
        // field holds then.
        dbhelper = DBHelper.getInstance(context);
    }

    /**
     * 得到一个对象实体
     */
    public static ExecSql getExecSql(Context context) {
        // Later calls return the existing object and ignore the context they pass.
        if (instance == null)
            instance = new ExecSql(context);
        return instance;
    }

    /***
     * 保存盘点单商品数据库(单个保存)
     *
     * @param data
     *            保存的数据
     * @param strCheckId
     *            盘点单ID
     */
    @SuppressWarnings("unused")
    public void saveCheckStockDetails(Map<String, String> data,
                                      String strCheckId) {
        Cursor cur = null;
        try {
            // Upsert keyed on the triple goods code ID, goods ID and check ID; String.valueOf
            // turns a missing map value into the text "null" for this lookup.
            cur = dbhelper.db
                    .rawQuery(
                            "select * from t_stock_details where goods_code_id=? and goods_id=? and check_id=?",
                            new String[]{String.valueOf(data.get("goodscodeid")),
                                    String.valueOf(data.get("goodsid")),
                                    String.valueOf(strCheckId)});
            ContentValues values = new ContentValues();
            // Both branches write the same six columns; only update versus insert differs, and
            // because the key columns are rewritten with their own values an update never moves
            // rows to another key.
            if (cur != null && cur.getCount() != 0) {
                values.put("goods_id", data.get("goodsid"));
                values.put("check_id", strCheckId);
                values.put("goods_code_id", data.get("goodscodeid"));
                values.put("goods_name", data.get("goodsname"));
                values.put("check_amount", data.get("checkamount"));
                values.put("unit_name", data.get("unitname"));
                // 更新数据
                long re = dbhelper.db
                        .update("t_stock_details", values,
                                "goods_code_id=? and goods_id=? and check_id=? ",
                                new String[]{data.get("goodscodeid"),
                                        data.get("goodsid"), strCheckId});

            } else {
                // 插入数据
                values.put("goods_id", data.get("goodsid"));
                values.put("check_id", strCheckId);
                values.put("goods_code_id", data.get("goodscodeid"));
                values.put("goods_name", data.get("goodsname"));
                values.put("check_amount", data.get("checkamount"));
                values.put("unit_name", data.get("unitname"));

                // The "id" argument is the nullColumnHack, which only matters for an empty
                // ContentValues, and six keys are always put here; the returned row ID is not used
                // further.
                long reInto = dbhelper.db.insert("t_stock_details", "id", values);

            }
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the row was written.
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /***
     * 保存盘点单商品数据库(事务处理)
     *
     * @param strCheckId
     *            盘点单ID
     * @param checkStockDetailList
     *            保存的数据 商品数据
     */
    @SuppressWarnings("unused")
    public boolean saveCheckStockDetails(String strCheckId,
                                         List<Map<String, String>> checkStockDetailList) {
        // Returns true only when the list is non-empty, every item was updated or inserted and the
        // transaction was marked successful; a null or empty list returns false without touching
        // the database.
        boolean result = false;
        Cursor cur = null;
        if (checkStockDetailList != null && checkStockDetailList.size() > 0) {
            try {
                // All items share one transaction, so their writes are committed together, or all
                // rolled back when endTransaction runs without setTransactionSuccessful.
                dbhelper.db.beginTransaction(); // 手动设置开始事务
                for (Map<String, String> temp : checkStockDetailList) {
                    // cur is reassigned for each item; the previous cursor is closed at the bottom
                    // of the loop and the finally block closes the last one.
                    cur = dbhelper.db
                            .rawQuery(
                                    "select * from t_stock_details where goods_code_id=? and goods_id=? and check_id=?",
                                    new String[]{String.valueOf(temp.get("goodscodeid")),
                                            String.valueOf(temp.get("goodsid")),
                                            String.valueOf(strCheckId)});
                    ContentValues values = new ContentValues();
                    // Example: two maps with the same goods code and goods ID make the first
                    // insert a row and the second find it inside the same transaction and update
                    // it, so the later map's amount wins.
                    if (cur != null && cur.getCount() != 0) {
                        values.put("goods_id", temp.get("goodsid"));
                        values.put("check_id", strCheckId);
                        values.put("goods_code_id", temp.get("goodscodeid"));
                        values.put("goods_name", temp.get("goodsname"));
                        values.put("check_amount", temp.get("checkamount"));
                        values.put("unit_name", temp.get("unitname"));
                        // 更新数据
                        long reUpdate = dbhelper.db.update("t_stock_details",
                                values, "goods_code_id=? and goods_id=? and check_id=? ",
                                new String[]{
                                        temp.get("goodscodeid"),
                                        temp.get("goodsid"),
                                        strCheckId
                                });

                        // Returning here still runs the finally block, which ends the transaction
                        // without setTransactionSuccessful, so every earlier write of this batch
                        // is rolled back.
                        if (reUpdate < 0) {
                            return false;

                        }
                    } else {
                        // 插入数据
                        values.put("goods_id", temp.get("goodsid"));
                        values.put("check_id", strCheckId);
                        values.put("goods_code_id", temp.get("goodscodeid"));
                        values.put("goods_name", temp.get("goodsname"));
                        values.put("check_amount", temp.get("checkamount"));
                        values.put("unit_name", temp.get("unitname"));
                        long reInto = dbhelper.db.insert("t_stock_details",
                                "id", values);
                        // insert returns -1 when the row could not be added, which ends the method
                        // with false and the same rollback.
                        if (reInto < 0) {
                            return false;
                        }
                    }

                    // Closing per item keeps only one cursor open at a time while long lists are
                    // processed.
                    if (cur != null) {
                            cur.close();
                        }
                }
                // Reached only after every item succeeded; the actual commit happens in
                // endTransaction in the finally block.
                dbhelper.db.setTransactionSuccessful(); // 手动设置
                // 事务执行成功
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleanup has its own try so a failure while closing or ending the transaction is
                // printed instead of escaping the method.
                try {
                    if (cur != null) {
                        cur.close();
                    }
                    if (dbhelper.db != null) {
                        dbhelper.db.endTransaction();// 事务结束
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return result;
    }

    /***
     * 累加盘点单商品数量
     *
     * @param goods_code_id
     *            商品编码ID
     * @param checkId
     *            盘点单ID
     */
    public Boolean addCheckStockDetails(String goods_code_id, String checkId,
                                        int num) {
        // Adds num to the stored amount of the rows matching goods code ID and check ID, ignoring
        // goods ID, and returns true only when such a row existed; a stored 5 with num 3 becomes
        // 8.
        Boolean reValue = false;
        Cursor cur = null;
        try {
            cur = dbhelper.db.rawQuery(
                    "select * from t_stock_details where goods_code_id=? and check_id=?",
                    new String[]{String.valueOf(goods_code_id), String.valueOf(checkId)});
            ContentValues values = new ContentValues();
            if (cur != null && cur.getCount() > 0) {

                // 得到原来数据库保存的数量
                int goods_num = 0;
                // With several matching rows the loop keeps the last one's amount and the update
                // writes that sum into all of them; amounts 2 and 7 with num 1 set both rows to 8.
                while (cur.moveToNext()) {
                    goods_num = cur.getInt(cur.getColumnIndex("check_amount"));
                }
                // The old amount was read with getInt, an integer read, so a fractional amount
                // stored by setCheckStockAmount does not keep its fraction here.
                values.put("check_amount", goods_num + num);
                dbhelper.db.update("t_stock_details", values,
                        "goods_code_id=? and check_id=?", new String[]{
                                goods_code_id, checkId});

                // True means a matching row was found before the update; the update's row count is
                // not looked at.
                reValue = true;

            } else {
                // No matching row means nothing is added, so the row must first be created, for
                // example through saveCheckStockDetails.
                reValue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return reValue;
    }

    /***
     * 减少盘点单商品数量
     *
     * @param goods_code_id
     *            商品编码ID
     * @param checkId
     *            盘点单ID
     */
    public Boolean reduceCheckStockDetails(String goods_code_id,
                                           String checkId, int num) {
        // Same lookup as addCheckStockDetails but subtracts num; the result is not clamped, so a
        // stored 2 with num 5 writes -3.
        Boolean reValue = false;
        Cursor cur = null;
        try {
            cur = dbhelper.db.rawQuery(
                    "select * from t_stock_details where goods_code_id=? and check_id=?",
                    new String[]{String.valueOf(goods_code_id), String.valueOf(checkId)});
            ContentValues values = new ContentValues();
            if (cur != null && cur.getCount() > 0) {

                // 得到原来数据库保存的数量
                int goods_num = 0;
                // As in addCheckStockDetails, several matches keep the last row's amount and every
                // matching row receives the same difference.
                while (cur.moveToNext()) {
                    goods_num = cur.getInt(cur.getColumnIndex("check_amount"));
                }
                values.put("check_amount", goods_num - num);
                long rs = dbhelper.db.update("t_stock_details", values,
                        "goods_code_id=? and check_id=?", new String[]{
                                goods_code_id, checkId});

                // True reports that a matching row existed; the update's return value rs is not
                // read.
                reValue = true;

            } else {
                reValue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return reValue;
    }

    /***
     * 重新设置数量
     *
     * @param goods_code_id
     *            商品编码ID
     * @param checkId
     *            盘点单ID
     */
    public Boolean setCheckStockAmount(String goods_code_id, String checkId,
                                       float num) {
        // Overwrites check_amount with num for every row matching goods code ID and check ID,
        // after a lookup shows at least one exists; the looked-up rows themselves are never read.
        Boolean reValue = false;
        Cursor cur = null;
        try {
            cur = dbhelper.db.rawQuery(
                    "select * from t_stock_details where goods_code_id=? and check_id=?",
                    new String[]{String.valueOf(goods_code_id), String.valueOf(checkId)});
            ContentValues values = new ContentValues();
            if (cur != null && cur.getCount() > 0) {
                // Takes a float, unlike the int-based add and reduce methods, so a value such as
                // 2.5 can be stored.
                values.put("check_amount", num);
                dbhelper.db.update("t_stock_details", values,
                        "goods_code_id=? and check_id=?", new String[]{
                                goods_code_id, checkId});

                reValue = true;

            } else {
                reValue = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return reValue;
    }

    /***
     * 得到指定盘点单商品的详细数据
     *
     * @param checkId
     *            盘点单ID
     */
    public List<Map<String, String>> getCheStoDetData(String checkId) {
        // Returns one map per detail row of the check, renaming columns to the keys the save
        // methods read (goodsid, goodscodeid, goodsname, checkamount, unitname) plus checkid, so
        // the output can be passed back to saveCheckStockDetails.
        List<Map<String, String>> data = null;
        Cursor cur = null;
        try {
            // The list is created before the query, so no rows or a failed query give an empty
            // list rather than null, and rows read before an exception stay in it.
            data = new ArrayList<Map<String, String>>();
            cur = dbhelper.db
                    .rawQuery(
                            "select * from t_stock_details where check_id=?",
                            new String[]{String.valueOf(checkId)});
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    Map<String, String> temp = new HashMap<String, String>();
                    temp.put("goodsname", cur.getString(cur
                            .getColumnIndex("goods_name")));
                    temp.put("goodsid", cur.getString(cur
                            .getColumnIndex("goods_id")));
                    // Amounts are returned as text whatever numeric form the column holds.
                    temp.put("checkamount", cur.getString(cur
                            .getColumnIndex("check_amount")));
                    temp.put("unitname", cur.getString(cur
                            .getColumnIndex("unit_name")));
                    temp.put("checkid", cur.getString(cur
                            .getColumnIndex("check_id")));
                    temp.put("goodscodeid", cur.getString(cur
                            .getColumnIndex("goods_code_id")));
                    data.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return data;
    }

    /**
     * 保存购物车商品，已存在则数量加一
     */
    public void saveGoods(Map<String, String> data) {
        // Adds one unit of an item to t_shopping: the first save for a barcode and goods ID pair
        // inserts num 1, and each later save rewrites the row with num raised by one and a new
        // createtime, so three saves leave num 3.
        Cursor cur = null;
        try {

            // One Date and formatter serve both branches, stamping minute-precision text in the
            // pattern yyyy-MM-dd HH:mm in the device's default time zone.
            Date date = new Date();
            formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Input keys differ from the columns: Goods_ID feeds goods_id and Goods_Name feeds
            // goods_name, while BarCode and Standard_Price keep their names.
            cur = dbhelper.db.rawQuery(
                    "select * from t_shopping where BarCode=? and goods_id=?",
                    new String[]{String.valueOf(data.get("BarCode")),
                            String.valueOf(data.get("Goods_ID"))});
            ContentValues values = new ContentValues();
            // Insert only when no row has this barcode and goods ID pair; otherwise the else
            // branch increments.
            if (cur != null && cur.getCount() == 0) {
                values.put("goods_id", data.get("Goods_ID"));
                values.put("BarCode", data.get("BarCode"));
                values.put("goods_name", data.get("Goods_Name"));
                values.put("Standard_Price", data.get("Standard_Price"));
                values.put("num", 1);
                values.put("createtime", formatDate.format(date));

                long reInto = dbhelper.db.insert("t_shopping", "id", values);

            } else {
                // A second query reads only num; with several matches the last value is kept and
                // the update sets all of them to it plus one.
                Cursor cur_num = dbhelper.db
                        .rawQuery(
                                "select num from t_shopping where BarCode=? and goods_id=?",
                                new String[]{String.valueOf(data.get("BarCode")),
                                        String.valueOf(data.get("Goods_ID"))});
                int num = 0;
                while (cur_num.moveToNext()) {
                    num = cur_num.getInt(cur_num.getColumnIndex("num"));
                }
                // Closed here directly because the finally block only closes cur.
                cur_num.close();
                values.put("goods_id", data.get("Goods_ID"));
                values.put("BarCode", data.get("BarCode"));
                values.put("goods_name", data.get("Goods_Name"));
                values.put("Standard_Price", data.get("Standard_Price"));
                // Name and price are also rewritten from the new map, so the latest save's details
                // replace the stored ones.
                values.put("num", num + 1);
                values.put("createtime", formatDate.format(date));

                // 更新数据
                long re = dbhelper.db.update("t_shopping", values,
                        "BarCode=? and goods_id=?", new String[]{
                                data.get("BarCode"), data.get("Goods_ID")});

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * 删除购物车商品
     */
    public boolean delOrder(String id) {
        // Removes every shopping row with this goods_id, whatever its barcode; deleting an absent
        // item returns false, the same as an error.
        boolean res = false;
        try {
            int re = dbhelper.db.delete("t_shopping", "goods_id = ?",
                    new String[]{id});
            if (re > 0)
                res = true;
        } catch (Exception e) {
            // Errors are only logged under the tag System.out and reported as false.
            Log.e("System.out",
                    "DBHelper.DeleteShopping|t_shopping goods_id="
                            + id + ",err:" + e);
        }
        return res;
    }

    /**
     * 清空表
     *
     * @param tableName
     *            表名
     */
    public boolean deleteTable(String tableName) {
        // Deletes all rows of the named table by passing no where clause; an already empty table
        // gives false, the same as an error.
        boolean res = false;
        try {
            int re = dbhelper.db.delete(tableName, null, null);
            if (re > 0)
                res = true;
        } catch (Exception e) {
            Log.e("System.out", "DBHelper.Delete" + tableName + e);
        }
        return res;
    }

    /**
     * 更新购物车商品数量
     */
    public boolean UpdateNum(String id, String num) {
        // Sets num on every shopping row with this goods_id; true only means the statement ran
        // without an exception, even when no row matched.
        boolean res = false;
        try {
            dbhelper.db.execSQL("update t_shopping  set num=? where goods_id=?",
                    new Object[]{num, id});
            res = true;

        } catch (Exception e) {
            Log.e("System.out",
                    "DBHelper.DeleteShopping|t_shopping goods_id="
                            + id + ",err:" + e);
        }
        return res;
    }

    /**
     * 读取购物车商品数据列表
     */
    public List<Map<String, String>> getGoodsList() {
        // Reads the whole shopping list newest id first, one map per row keyed by column name; id
        // is selected for the ordering but not copied into the maps.
        List<Map<String, String>> data = null;
        Cursor cur = null;
        try {
            data = new ArrayList<Map<String, String>>();
            cur = dbhelper.db.query("t_shopping", new String[]{"id",
                    "goods_id", "num", "BarCode", "goods_name",
                    "Standard_Price"}, null, null, null, null, " id desc");
            // An exception leaves the list as far as it was filled, with nothing logged.
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("goods_id", cur.getString(cur
                            .getColumnIndex("goods_id")));
                    map.put("num", cur.getString(cur
                            .getColumnIndex("num")));
                    map.put("BarCode", cur.getString(cur
                            .getColumnIndex("BarCode")));
                    map.put("goods_name", cur.getString(cur
                            .getColumnIndex("goods_name")));
                    map.put("Standard_Price", cur.getString(cur
                            .getColumnIndex("Standard_Price")));
                    data.add(map);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return data;
    }

    /**
     * 保存用户信息 t_user
     *
     * @param username 用户名
     * @param userpwd  用户密码
     */
    public void SetUser(String username, String userpwd) {
        // Plain insert of a username and password row; other t_user columns such as isremeberpwd
        // and depID are not set here, and failures only print a stack trace.
        try {
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("userpwd", userpwd);
            long reInto = dbhelper.db.insert("t_user", "id", values);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /***
     * 替换数据库用户信息
     *
     * @param isremeberpwd 是否记住密码
     * @param username     用户名
     * @param userpwd      密码
     */
    public void SetReplaceUser(String isremeberpwd, String username,
                               String userpwd) {
        // REPLACE INTO deletes any row that clashes with the new one on a unique or primary key
        // and then inserts, so whether this replaces or adds depends on t_user's constraints;
        // unlisted columns such as depID and depName are not kept from a deleted row.
        try {
            dbhelper.db
                    .execSQL("REPLACE INTO  t_user (isremeberpwd, username,userpwd) values (?,?,?)",
                            new Object[]{String.valueOf(isremeberpwd),
                                    String.valueOf(username),
                                    String.valueOf(userpwd)});

        } catch (Exception e) {
            Log.e("System.out", "t_user|replace into username="
                    + username + ",err:" + e);
        }
    }

    /***
     * 添加部门信息和部门编码
     */
    public void SetDepInfor(String depID, String depName) {
        // Writes department ID and name into the t_user rows whose username equals
        // MySettings.user_id, so that setting must hold the username when this runs.
        try {
            ContentValues values = new ContentValues();
            values.put("depID", depID);
            values.put("depName", depName);
            // If no row matches, nothing changes; errors are swallowed without any output.
            long reUpdate = dbhelper.db.update("t_user", values, "username=?",
                    new String[]{MySettings.user_id});

        } catch (Exception e) {

        }
    }

    /**
     * 保存是否启用自动登录
     *
     * @param autologin
     *            是否启用自动登录
     */
    public boolean SetAutoLogin(Boolean autologin) {
        // true inserts another autologin row on each call and false deletes them all; turning off
        // an already-off setting returns false because no rows were removed.
        boolean res = false;
        try {
            if (autologin) {
                ContentValues values = new ContentValues();
                values.put("autologin", "true");
                long reInto = dbhelper.db.insert("t_autologin", "id", values);
                // Set after the insert regardless of the returned row ID.
                res = true;
            } else {
                int re = dbhelper.db.delete("t_autologin", null, null);
                if (re > 0)
                    res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 读取是否启用自动登录配置
     */
    public int GetAutoLoginCount() {
        // Returns the sum of the id column, not a row count; an empty table gives a NULL sum in
        // SQL.
        int count = 0;
        Cursor cur = null;
        try {
            cur = dbhelper.db
                    .rawQuery("select sum(id) as countnum from t_autologin",
                            null);
            // The aggregate query yields a single row, so the loop body runs once.
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    count = cur.getInt(cur.getColumnIndex("countnum"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return count;
    }

    /**
     * 读取用户信息
     */
    public Map<String, String> getUserInfo() {
        // Returns username and userpwd from the last row the cursor visits, with no ordering
        // given, or null when t_user is empty or the query fails.
        Map<String, String> map = null;
        Cursor cursor = null;
        try {
            cursor = dbhelper.db.query("t_user", new String[]{"username",
                    "userpwd", "isremeberpwd"}, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // isremeberpwd is selected but not copied into the map.
                    map = new HashMap<String, String>();
                    map.put("username", cursor.getString(cursor
                            .getColumnIndex("username")));
                    map.put("userpwd", cursor.getString(cursor
                            .getColumnIndex("userpwd")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /***
     * 获取用户所属的部门信息
     */
    public Map<String, String> getDepInfo() {
        // Reads depID and depName from every t_user row regardless of username, unlike
        // SetDepInfor, which writes by MySettings.user_id; the last row visited wins and errors
        // give null silently.
        Map<String, String> map = null;
        Cursor cursor = null;
        try {
            cursor = dbhelper.db.query("t_user", new String[]{"depID",
                    "depName"}, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    map.put("depID", cursor.getString(cursor
                            .getColumnIndex("depID")));
                    map.put("depName", cursor.getString(cursor
                            .getColumnIndex("depName")));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 保存网络API地址 t_config
     */
    public void SetConfig(String shopid, String shopname, String secretkey,
                          String phonenum, String apiuri, String isreg, String defaultdisplay) {
        // Inserts one shop settings row; getShopConfig only reads rows whose defaultdisplay is
        // '1', so a row saved with another value is stored but never returned.
        try {
            ContentValues values = new ContentValues();
            values.put("shopid", shopid);
            values.put("shopname", shopname);
            values.put("secretkey", secretkey);
            values.put("phonenum", phonenum);
            values.put("apiuri", apiuri);
            values.put("isreg", isreg);
            values.put("defaultdisplay", defaultdisplay);
            long reInto = dbhelper.db.insert("t_config", "id", values);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /***
     * 替换网络API地址
     *
     * @param apiuri API网络地址
     */
    public void SetReplaceConfig(String shopid, String shopname,
                                 String secretkey, String phonenum, String apiuri, String isreg,
                                 String defaultdisplay) {
        // Writes the same seven columns through REPLACE INTO, which removes a row clashing on a
        // unique key before inserting; without such a key it adds another row.
        try {
            dbhelper.db
                    .execSQL("REPLACE INTO  t_config (shopid,shopname,secretkey,phonenum,apiuri,isreg,defaultdisplay) values (?,?,?,?,?,?,?)",
                            new Object[]{
                                    String.valueOf(shopid),
                                    String.valueOf(shopname),
                                    String.valueOf(secretkey),
                                    String.valueOf(phonenum),
                                    String.valueOf(apiuri),
                                    String.valueOf(isreg),
                                    String.valueOf(defaultdisplay)});

        } catch (Exception e) {
            Log.e("System.out", "t_config|replace into shopid=" + shopid
                    + ",err:" + e);
        }
    }

    /**
     * 读取网络API地址
     */
    public Map<String, String> getShopConfig() {
        Map<String, String> map = null;
        Cursor cursor = null;
        try {
            // The filter compares defaultdisplay with the text 1; with several such rows the last
            // one visited wins, and no match returns null.
            cursor = dbhelper.db.query("t_config", new String[]{"shopid",
                    "shopname", "secretkey", "phonenum", "apiuri", "isreg",
                    "defaultdisplay"}, "defaultdisplay='1'", null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    map = new HashMap<String, String>();
                    map.put("shopid", cursor.getString(cursor
                            .getColumnIndex("shopid")));
                    map.put("shopname", cursor.getString(cursor
                            .getColumnIndex("shopname")));
                    map.put("secretkey", cursor.getString(cursor
                            .getColumnIndex("secretkey")));
                    map.put("phonenum", cursor.getString(cursor
                            .getColumnIndex("phonenum")));
                    map.put("apiuri", cursor.getString(cursor
                            .getColumnIndex("apiuri")));
                    map.put("isreg", cursor.getString(cursor
                            .getColumnIndex("isreg")));
                    map.put("defaultdisplay", cursor.getString(cursor
                            .getColumnIndex("defaultdisplay")));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 记录的日志信息
     */
    public void SetLog(String title, String createtime) {
        // createtime is stored exactly as the caller passes it, unlike saveGoods, which formats
        // its own time.
        try {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("createtime", createtime);
            long reInto = dbhelper.db.insert("t_log", "id", values);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取日志信息记录次数
     */
    public int GetLogCount() {
        // count(id) always returns one row counting rows whose id is not NULL; on an error the
        // count stays 0.
        int count = 0;
        Cursor cur = null;
        try {
            cur = dbhelper.db.rawQuery("select count(id) as logcount from t_log",
                    null);
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    count = cur.getInt(cur.getColumnIndex("logcount"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return count;
    }

}
