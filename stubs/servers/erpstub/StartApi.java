/* Stand-in ERP server (see ErpServer): login, shops and electronic scales. */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class StartApi {
    static void register(ErpServer s) {
        s.api("Get.OneUser", (p, my) -> {
            List<JSONObject> users = s.rows("users", "login_id", p.optString("login_id"));
            boolean ok = !users.isEmpty()
                    && ErpServer.md5(users.get(0).getString("password")).equals(p.optString("password"));
            JSONObject reply = new JSONObject().put("ResultFlag", ok ? "1" : "0");
            if (ok)
                reply.put("DBUrl", users.get(0).getString("DBUrl")).put("ProvidID", users.get(0).optString("ProvidID"));
            return reply;
        });
        s.api("Get.ShopInfor", (p, my) -> {
            List<JSONObject> shops = s.rows("shops", "DepartmentID", p.optString("shop_id"));
            return shops.isEmpty() ? null : shops.get(0);
        });
        s.api("Get.ShopByLoginID", (p, my) -> {
            JSONArray out = new JSONArray(), shops = s.table("shops");
            for (int i = 0; i < shops.length(); i++) {
                JSONObject shop = shops.getJSONObject(i);
                if (shop.getJSONArray("users").toString().contains('"' + p.optString("login_id") + '"'))
                    out.put(new JSONObject().put("ID", shop.get("ID")).put("DepartmentID", shop.get("DepartmentID"))
                            .put("DepartmentName", shop.get("DepartmentName")));
            }
            return out;
        });
        s.api("Get.ESList", (p, my) -> new JSONObject().put("ESList", new JSONArray(s.rows("scales", "ShopID", p.optString("id")))));
    }
}
