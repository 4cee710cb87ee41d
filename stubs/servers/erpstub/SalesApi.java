/*
 * Stand-in ERP server (see ErpServer): sales figures. Its seed (erp-seed-sales.json) holds goods
 * (sales_goods) and sale orders (sales); an order's date is today moved by its "Years" and "Day",
 * so every period has figures. Each reply is summed from the order lines (money = amount x
 * StandardPrice); a date range "start|end" takes both days in.
 */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

class SalesApi {
    /** One goods line of an order. */
    static class Line {
        String salesId, time;
        LocalDate date;
        JSONObject goods;
        double amount, money;
    }

    static void register(ErpServer s) throws Exception {
        s.load("erp-seed-sales.json");
        // day, week and month charts of the day that date_range gives: money per hour / weekday / day of month
        s.api("Get.GoodsSaleStatisticsDays", (p, my) -> series(s, 24, l -> l.date.equals(day(p))
                ? Integer.parseInt(l.time.substring(0, 2)) : -1));
        s.api("Get.GoodsSaleStatisticsWeeks", (p, my) -> series(s, 7, l -> since(day(p).with(DayOfWeek.MONDAY), l)));
        s.api("Get.GoodsSaleStatisticsMonth", (p, my) -> series(s, day(p).lengthOfMonth(), l -> since(day(p).withDayOfMonth(1), l)));
        s.api("Get.AllGoodsSaleList", (p, my) -> {
            Map<String, JSONObject> orders = new TreeMap<>(Comparator.reverseOrder());
            for (Line l : lines(s, p.optString("date_range"))) {
                JSONObject o = orders.computeIfAbsent(l.date + " " + l.time + l.salesId, k -> new JSONObject());
                o.put("SalesID", l.salesId).put("PayDate", l.date + " " + l.time)
                        .put("GoodsCount", o.optInt("GoodsCount") + 1).put("Money", o.optDouble("Money", 0) + l.money);
            }
            JSONArray out = new JSONArray();
            for (JSONObject o : orders.values())
                out.put(o.put("TotalMoney", money((Double) o.remove("Money"))));
            return out;
        });
        s.api("Get.GoodsSalesStatisticsList", (p, my) -> {
            Map<String, Double> byGoods = sums(lines(s, p.optString("date_range")), l -> l.goods.getString("GoodsID"), true);
            double all = 0;
            for (double m : byGoods.values())
                all += m;
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, Double> g : byGoods.entrySet()) {
                JSONObject goods = s.rows("sales_goods", "GoodsID", g.getKey()).get(0);
                rows.add(new JSONObject().put("GoodsID", g.getKey()).put("GoodsName", goods.get("GoodsName"))
                        .put("UnitType", goods.get("UnitType")).put("GoodsTotalMoney", money(g.getValue()))
                        .put("All_Sales_Amount", money(all)));
            }
            rows.sort(Comparator.comparing((JSONObject r) -> -Double.parseDouble(r.optString("GoodsTotalMoney"))));
            return ErpServer.page(rows, p);
        });
        s.api("Get.GoodInforByGoodsID", (p, my) -> {
            List<JSONObject> goods = s.rows("sales_goods", "GoodsID", p.optString("goods_id"));
            return goods.isEmpty() ? null : new JSONArray(goods);
        });
        // the goods' amounts per day of this month and of that month last year
        s.api("Get.SellAmountByGoodsIDAndShopID", (p, my) -> amounts(s, p, LocalDate.now().withDayOfMonth(1), 10,
                l -> l.date.getMonthValue() == LocalDate.now().getMonthValue()));
        // the goods' amounts per month of this year and last year
        s.api("Get.MonthSellAmountByGoodsIDAndShopID", (p, my) -> amounts(s, p, LocalDate.now().withDayOfYear(1), 7, l -> true));
    }

    private static int since(LocalDate first, Line l) {
        return (int) (l.date.toEpochDay() - first.toEpochDay());
    }

    private static LocalDate day(JSONObject p) {
        return LocalDate.parse(p.optString("date_range"));
    }

    /** All order lines, or those within the range "start|end". */
    static List<Line> lines(ErpServer s, String range) throws Exception {
        String[] r = range == null ? new String[0] : range.split("\\|");
        JSONArray sales = s.table("sales");
        List<Line> out = new ArrayList<>();
        for (int i = 0; i < sales.length(); i++) {
            JSONObject o = sales.getJSONObject(i);
            LocalDate date = LocalDate.now().plusYears(o.optInt("Years")).plusDays(o.optInt("Day"));
            if (r.length == 2 && (date.isBefore(LocalDate.parse(r[0])) || date.isAfter(LocalDate.parse(r[1]))))
                continue;
            JSONArray ls = o.getJSONArray("Lines");
            for (int j = 0; j < ls.length(); j++) {
                Line l = new Line();
                l.salesId = o.getString("SalesID");
                l.time = o.getString("Time");
                l.date = date;
                l.goods = s.rows("sales_goods", "GoodsID", ls.getJSONArray(j).getString(0)).get(0);
                l.amount = ls.getJSONArray(j).getDouble(1);
                l.money = l.amount * Double.parseDouble(l.goods.getString("StandardPrice"));
                out.add(l);
            }
        }
        return out;
    }

    /** Money (or amount) summed by key, in key order. */
    static Map<String, Double> sums(List<Line> lines, KeyOf key, boolean money) throws Exception {
        Map<String, Double> out = new TreeMap<>();
        for (Line l : lines)
            out.merge(key.of(l), money ? l.money : l.amount, Double::sum);
        return out;
    }

    interface KeyOf {
        String of(Line l) throws Exception;
    }

    /** Comma-separated whole yuan per slot; the slot of a line is given by slot (-1: not counted). */
    static String series(ErpServer s, int n, ToIntFunction<Line> slot) throws Exception {
        double[] money = new double[n];
        for (Line l : lines(s, null)) {
            int i = slot.applyAsInt(l);
            if (i >= 0 && i < n)
                money[i] += l.money;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++)
            out.append(i == 0 ? "" : ",").append(Math.round(money[i]));
        return out.toString();
    }

    /** The goods' amounts from a year before from until today, summed per PayDate of the given length. */
    static JSONArray amounts(ErpServer s, JSONObject p, LocalDate from, int length, Predicate<Line> keep) throws Exception {
        List<Line> goods = new ArrayList<>();
        for (Line l : lines(s, from.minusYears(1) + "|" + LocalDate.now()))
            if (l.goods.getString("GoodsID").equals(p.optString("goods_id")) && keep.test(l))
                goods.add(l);
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Double> e : sums(goods, l -> l.date.toString().substring(0, length), false).entrySet())
            out.put(new JSONObject().put("PayDate", e.getKey()).put("BuyAmount", e.getValue()));
        return out;
    }

    private static String money(double m) {
        return String.format("%.2f", m);
    }
}
