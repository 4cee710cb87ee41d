/*
 * Stand-in ERP server (see ErpServer): each shop's video account (vid_shops) and the cameras it has
 * registered (shop_cameras). Get.VidShop also names the video account service the account lives on
 * (ErpServer.videoService, "host:port").
 */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class VideoApi {
    static void register(ErpServer s) throws Exception {
        s.load("erp-seed-video.json");
        s.api("Get.VidShop", (p, my) -> {
            // the shop chosen (appkey = its DepartmentID), else the user's first shop
            List<JSONObject> shops = s.rows("shops", "DepartmentID", my.optString("appkey"));
            JSONArray all = s.table("shops");
            for (int i = 0; shops.isEmpty() && i < all.length(); i++)
                if (all.getJSONObject(i).getJSONArray("users").toString().contains('"' + my.optString("userid") + '"'))
                    shops.add(all.getJSONObject(i));
            List<JSONObject> vid = shops.isEmpty() ? shops : s.rows("vid_shops", "shop_guid", shops.get(0).getString("ID"));
            return vid.isEmpty() ? null : new JSONObject(vid.get(0).toString()).put("video_server", s.videoService);
        });
        s.api("Get.ShopCamera", (p, my) -> new JSONArray(s.rows("shop_cameras", "shop_guid", p.optString("shop_guid"))));
        s.api("Insert.ShopCamera", (p, my) -> {
            String shop = p.optString("shop_guid"), code = p.optString("device_code").trim();
            if (s.rows("shops", "ID", shop).isEmpty() || code.isEmpty())
                return 0;
            for (JSONObject row : s.rows("shop_cameras", "shop_guid", shop))
                if (row.getString("device_code").equals(code))
                    return 0;
            s.table("shop_cameras").put(new JSONObject().put("shop_guid", shop).put("channel_id", p.optString("channel_id"))
                    .put("device_code", code).put("device_state", p.optString("device_state")));
            return 1;
        });
        s.api("Delete.ShopCamera", (p, my) -> {
            JSONArray t = s.table("shop_cameras");
            int n = 0;
            for (int i = t.length() - 1; i >= 0; i--)
                if (t.getJSONObject(i).getString("shop_guid").equals(p.optString("shop_guid"))
                        && t.getJSONObject(i).getString("device_code").equals(p.optString("device_code"))) {
                    t.remove(i);
                    n++;
                }
            return n;
        });
    }
}
