/* Stand-in ERP server (see ErpServer): staff attendance and performance, the supplier list, staff and supplier details,
 * device activation by serial number (/getsn) and user sign-up. */
package erpstub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class StaffApi {
    static void register(ErpServer s) throws Exception {
        s.load("erp-seed-staff.json");
        // late and leave counts joined per employee as a full outer join: a row with no late
        // record names its employee only in UserID1/Name1
        s.api("Get.EmpAttenceInfor", (p, my) -> {
            JSONArray out = new JSONArray(), emps = s.table("employees");
            for (int i = 0; i < emps.length(); i++) {
                JSONObject e = emps.getJSONObject(i);
                int late = count(s, e, "late"), leave = count(s, e, "leave");
                if (late + leave > 0)
                    out.put(new JSONObject().put("LateTimes", late).put("LeaveTimes", leave)
                            .put("UserID", late > 0 ? e.get("UserID") : JSONObject.NULL).put("Name", late > 0 ? e.get("Name") : JSONObject.NULL)
                            .put("UserID1", leave > 0 ? e.get("UserID") : JSONObject.NULL).put("Name1", leave > 0 ? e.get("Name") : JSONObject.NULL));
            }
            return out;
        });
        s.api("Get.EmpPerformanceInfor", (p, my) -> {
            JSONArray out = new JSONArray(), emps = s.table("employees");
            for (int i = 0; i < emps.length(); i++) {
                double total = 0;
                for (JSONObject sale : s.rows("emp_sales", "SalesID", emps.getJSONObject(i).getString("UserID")))
                    total += sale.getDouble("Money");
                out.put(new JSONObject().put("Name", emps.getJSONObject(i).get("Name"))
                        .put("SalesID", emps.getJSONObject(i).get("UserID")).put("TotalMoney", String.format(Locale.ROOT, "%.2f", total)));
            }
            return out;
        });
        s.api("Get.EmployeeDetailInfor", (p, my) -> first(s.rows("employees", "UserID", p.optString("employee_id"))));
        s.api("Get.ProviderList", (p, my) -> {
            List<Object> all = new ArrayList<>();
            JSONArray providers = s.table("providers");
            for (int i = 0; i < providers.length(); i++)
                all.add(providers.get(i));
            return ErpServer.page(all, p);
        });
        s.api("Get.ProviderDetail", (p, my) -> first(s.rows("providers", "ProviderID", p.optString("provider_id"))));
        s.route("/getsn", (p, my) -> {
            synchronized (s) {
                List<JSONObject> sn = s.rows("serials", "sn", p.optString("sn"));
                if (sn.isEmpty())
                    return new JSONObject().put("body", "").put("errcode", "404");
                JSONObject serial = sn.get(0).put("phone", p.optString("linkemanphone"));
                JSONObject shop = s.rows("shops", "DepartmentID", serial.getString("DepartmentID")).get(0);
                return new JSONObject().put("errcode", "200").put("body", new JSONObject()
                        .put("appkey", serial.get("DepartmentID")).put("secretkey", serial.get("secretkey"))
                        .put("uri", "http://" + s.address() + "/api").put("shopname", shop.get("DepartmentName")));
            }
        });
        s.api("Add.UserShop", (p, my) -> {
            String user = p.optString("user_id");
            List<JSONObject> licence = s.rows("licences", "company_id", p.optString("company_id"));
            String flag = !s.rows("users", "login_id", user).isEmpty() ? "0" : licence.isEmpty() ? "1" : "2";
            if (flag.equals("2"))
                s.table("users").put(new JSONObject().put("login_id", user).put("password", p.optString("password"))
                        .put("DBUrl", licence.get(0).get("DBUrl")).put("ProvidID", ""));
            return new JSONObject().put("ResultFlag", flag);
        });
    }

    private static int count(ErpServer s, JSONObject employee, String kind) throws Exception {
        int n = 0;
        for (JSONObject a : s.rows("attendance", "UserID", employee.getString("UserID")))
            n += kind.equals(a.getString("Kind")) ? 1 : 0;
        return n;
    }

    /** The row-0 readers crash on an empty array: an unknown id gets no body. */
    private static JSONArray first(List<JSONObject> rows) {
        return rows.isEmpty() ? null : new JSONArray(rows);
    }
}
