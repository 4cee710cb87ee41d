/*
 * Stand-in ERP server (see ErpServer): goods stock and its warnings, goods search, stock-in records
 * and goods categories, from the tables stock_goods (one row per goods: stock, warning level,
 * prices, quantity sold in the last 30 days, days since the last sale), stock_in and goods_types.
 * Warnings: unsalable = stock but no sale for UNSALABLE_DAYS; popular out of stock = selling
 * POPULAR_PER_DAY a day or more with stock at or below the warning level; stock warning = stock at
 * or below it, of the categories asked for (typeid: the ids, comma-separated; none = all);
 * negative gross profit = sale price below purchase price; negative stock = below 0.
 */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class GoodsApi {
    /** Days without a sale from which goods count as unsalable; daily sales from which they are popular. */
    static final int UNSALABLE_DAYS = 7, POPULAR_PER_DAY = 1;

    static void register(ErpServer s) throws Exception {
        s.load("erp-seed-goods.json");
        s.api("Get.GoodsSingle", (p, my) -> {
            List<JSONObject> found = s.rows("sales_goods", "BarCode", p.optString("barCode"));
            if (found.isEmpty())
                found = s.rows("sales_goods", "GoodsID", p.optString("goods_id"));
            return found.isEmpty() ? null : new JSONObject().put("Goods_ID", found.get(0).get("GoodsID"))
                    .put("BarCode", found.get(0).get("BarCode")).put("Goods_Name", found.get(0).get("GoodsName"))
                    .put("Standard_Price", found.get(0).get("StandardPrice"));
        });
        s.api("Get.UnSalesList", (p, my) -> ErpServer.page(goods(s,
                g -> g.getInt("LastSaleDays") >= UNSALABLE_DAYS && g.getDouble("StockAmount") > 0,
                Comparator.comparingInt(g -> -g.optInt("LastSaleDays")),
                "GoodsName", "GoodsID", "UnitType", "SellAmount:Sold30", "UnsalableDay:LastSaleDays"), p));
        s.api("Get.PopularGoods", (p, my) -> {
            List<JSONObject> out = goods(s, g -> g.getDouble("Sold30") / 30 >= POPULAR_PER_DAY && atWarning(g),
                    Comparator.comparingDouble(g -> -g.optDouble("Sold30")), "GoodsName", "GoodsID", "StockAmount", "SellAmount:Sold30");
            for (JSONObject g : out) // 日均销售
                g.put("SellAmount", String.format(Locale.ROOT, "%.1f", g.getDouble("SellAmount") / 30));
            return ErpServer.page(out, p);
        });
        s.api("Get.StockByShopID", (p, my) -> {
            List<String> types = p.isNull("typeid") || p.getString("typeid").isEmpty() ? null : Arrays.asList(p.getString("typeid").split(","));
            return ErpServer.page(goods(s, g -> atWarning(g) && (types == null || types.contains(g.getString("TypeID"))),
                    Comparator.comparingDouble(g -> g.optDouble("StockAmount")), "GoodsName", "GoodsID", "StockAmount", "UnitType"), p);
        });
        s.api("Get.NegativeGrossProfit", (p, my) -> ErpServer.page(goods(s,
                g -> g.getDouble("SalePrice") < g.getDouble("PurchasePrice"), null,
                "GoodsName", "GoodsID", "StockAmount", "PurchasePrice", "SalePrice"), p));
        s.api("Get.LossStcokList", (p, my) -> ErpServer.page(goods(s, g -> g.getDouble("StockAmount") < 0,
                Comparator.comparingDouble(g -> g.optDouble("StockAmount")), "GoodsName", "GoodsID", "StockAmount"), p));
        s.api("Get.GoodsListBySearchCond", (p, my) -> {
            String q = p.optString("goods_name_code");
            return ErpServer.page(goods(s, g -> !q.isEmpty() && (g.getString("GoodsName").contains(q)
                            || q.equals(g.getString("BarCode")) || q.equals(g.getString("GoodsID"))), null,
                    "GoodsName", "StockAmount", "UnitType", "DepartmentName", "DepotName"), p);
        });
        s.api("Get.Library_Statistical", (p, my) -> {
            List<JSONObject> out = new ArrayList<>();
            JSONArray in = s.table("stock_in");
            for (int i = 0; i < in.length(); i++) {
                JSONObject r = in.getJSONObject(i);
                out.add(new JSONObject().put("Goods_Name", s.rows("stock_goods", "GoodsID", r.getString("GoodsID")).get(0).get("GoodsName"))
                        .put("Amount", r.get("Amount")).put("DaysAgo", r.getInt("DaysAgo"))
                        .put("Operator_Date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - r.getInt("DaysAgo") * 86400000L))));
            }
            out.sort(Comparator.comparingInt(r -> r.optInt("DaysAgo")));
            return ErpServer.page(out, p);
        });
        s.api("Get.GoodsType", (p, my) -> s.table("goods_types"));
    }

    static boolean atWarning(JSONObject g) throws org.json.JSONException {
        return g.getDouble("StockAmount") <= g.getDouble("WarningAmount");
    }

    interface Test {
        boolean test(JSONObject g) throws Exception;
    }

    /** The goods that pass, in order, each with the given keys ("Reply:Column" renames a column). */
    static List<JSONObject> goods(ErpServer s, Test keep, Comparator<JSONObject> order, String... keys) throws Exception {
        List<JSONObject> rows = new ArrayList<>(), out = new ArrayList<>();
        JSONArray all = s.table("stock_goods");
        for (int i = 0; i < all.length(); i++)
            if (keep.test(all.getJSONObject(i)))
                rows.add(all.getJSONObject(i));
        if (order != null)
            rows.sort(order);
        for (JSONObject g : rows) {
            JSONObject row = new JSONObject();
            for (String k : keys) {
                String[] to = (k + ":" + k).split(":");
                if (g.has(to[1]))
                    row.put(to[0], g.get(to[1]));
            }
            out.add(row);
        }
        return out;
    }
}
