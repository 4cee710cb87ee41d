/* Stand-in ERP server (see ErpServer): stock-taking orders, their lines and shelves, and the counts uploaded. */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CheckApi {
    static void register(ErpServer s) throws Exception {
        s.load("erp-seed-check.json");
        s.api("Get.GetCheckStockID", (p, my) -> {
            SimpleDateFormat day = new SimpleDateFormat("y-M-d");
            // The range must be "from|to"; without a "|" the lookup of range[1] throws.
            String[] range = p.getString("date_range").split("\\|");
            Date from = day.parse(range[0]), to = day.parse(range[1]);
            List<JSONObject> found = new ArrayList<>();
            JSONArray orders = s.table("check_orders");
            for (int i = 0; i < orders.length(); i++) {
                Calendar date = Calendar.getInstance();
                date.add(Calendar.DATE, -orders.getJSONObject(i).getInt("days_ago"));
                // Formatting and re-parsing cuts the time of day, so the inclusive check works: an
                // order with days_ago 0 and a range ending today is kept, though now is later than
                // today's midnight.
                Date d = day.parse(day.format(date.getTime()));
                if (!d.before(from) && !d.after(to))
                    found.add(new JSONObject(orders.getJSONObject(i).toString()).put("checkdate",
                            new SimpleDateFormat("yyyy-MM-dd").format(d)));
            }
            return ErpServer.page(found, p);
        });
        s.api("Get.GetCheckStockDetail", (p, my) -> ErpServer.page(s.rows("check_lines", "checkid", p.optString("check_id")), p));
        s.api("Get.ShelfInfo", (p, my) -> new JSONObject().put("ShelfList", s.table("shelves")));
        s.api("Insert.CheckStockDetails", (p, my) -> {
            JSONArray lines = p.getJSONArray("check_stock_detail_list");
            List<JSONObject> known = s.rows("check_lines", "checkid", p.optString("check_id"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                boolean inCheck = false;
                for (JSONObject k : known)
                    inCheck |= k.getString("goodsid").equals(line.optString("goods_id"));
                // A missing amount becomes -1 and is rejected; the negated comparison also rejects
                // "NaN", and a non-numeric amount throws.
                if (!inCheck || !(Double.parseDouble(line.optString("check_amount", "-1")) >= 0))
                    return ErpServer.error("500");
            }
            // Stored only after every line passes, so one bad line stores nothing; a repeated
            // upload appends again rather than replacing.
            for (int i = 0; i < lines.length(); i++)
                s.table("check_counts").put(lines.getJSONObject(i));
            // Success is also reported through error, with the code "200".
            return ErpServer.error("200");
        });
    }
}
