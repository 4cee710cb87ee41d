/* Stand-in ERP server (see ErpServer): the goods loaded on each electronic scale, and their prices. */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class ScaleApi {
    static void register(ErpServer s) {
        s.api("Get.BalanceGoods", (p, my) -> new JSONObject()
                .put("BalanceGoods", new JSONArray(s.rows("balance_goods", "ScaleID", p.optString("scale_id")))));
        s.api("Upload.BalanceOfGoods", (p, my) -> {
            JSONArray list = p.getJSONArray("list_ESGoods");
            boolean ok = !s.rows("scales", "ScaleID", p.optString("scale_id")).isEmpty();
            for (int i = 0; ok && i < list.length(); i++) {
                JSONObject g = list.getJSONObject(i);
                List<JSONObject> rows = s.rows("balance_goods", "ID", g.optString("ID"));
                ok = !rows.isEmpty() && rows.get(0).getString("ScaleID").equals(p.getString("scale_id"))
                        && g.optString("Unit").matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(g.getString("Unit")) > 0;
            }
            for (int i = 0; ok && i < list.length(); i++)
                s.rows("balance_goods", "ID", list.getJSONObject(i).optString("ID")).get(0).put("Unit", list.getJSONObject(i).getString("Unit"));
            return new JSONObject().put("ResultFlag", ok ? "1" : "0");
        });
    }
}
