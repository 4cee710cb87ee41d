/*
 * Tests the staff, supplier and account screens against the stub server. They cover the employee
 * list's two tabs, an employee's details and the menu on their mobile number, supplier details,
 * device registration by serial number, user sign-up followed by login, and changing the locally
 * stored password. fromMenu and fromLogin reach a screen by clicking on the main menu or the login
 * screen, then launch whatever that click started. type and signUp fill text fields before a
 * button is pressed, and each refusal is checked through the toast it shows.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.ChangePwd;
import com.veldalor.cjzx.mobileerp.Activity.EmpList;
import com.veldalor.cjzx.mobileerp.Activity.EmployeeDetailInfor;
import com.veldalor.cjzx.mobileerp.Activity.Login;
import com.veldalor.cjzx.mobileerp.Activity.MainView;
import com.veldalor.cjzx.mobileerp.Activity.ProviderDetailInfor;
import com.veldalor.cjzx.mobileerp.Activity.ProviderList;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.Register;
import com.veldalor.cjzx.mobileerp.Activity.RegisterInfo;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StaffTest extends ErpTestBase {

    /**
     * Clicks every main-menu entry whose title matches, then launches the screen the click
     * started.
     */
    private <T extends Activity> T fromMenu(String title, Class<T> screen) {
        MainView menu = launch(MainView.class, null);
        ListView list = waitForRows(menu, R.id.menu_list, 1);
        for (int i = 0; i < list.getCount(); i++)
            if (title.equals(list.getItemAtPosition(i)))
                list.performItemClick(list.getChildAt(i), i, i);
        return launch(screen, waitForStart(menu, screen));
    }

    /**
     * Clicks the given button on a fresh login screen and launches the screen it started.
     */
    private <T extends Activity> T fromLogin(int button, Class<T> screen) {
        Login login = launch(Login.class, null);
        login.findViewById(button).performClick();
        return launch(screen, waitForStart(login, screen));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Taps a row and returns the employee id handed to the details screen.
     */
    private static String tapRow(Activity a, ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, row);
        return waitForStart(a, EmployeeDetailInfor.class).getStringExtra("id");
    }

    @Test
    public void empListTabsCountAndOpenEmployees() {
        EmpList emps = fromMenu("员工管理", EmpList.class);
        ListView list = waitForRows(emps, R.id.common_list, 3);
        // Each row shows a name followed by two counts.
        assertEquals("张伟|2|1|李娜|0|1|王强|1|0|", texts(list));
        assertEquals("E02", tapRow(emps, list, 1)); // its id came in UserID1
        emps.findViewById(R.id.btn_performance).performClick();
        list = waitForRows(emps, R.id.common_list, 3);
        // The performance tab replaces the counts with amounts to two decimals.
        assertEquals("张伟|1500.50  |李娜|860.00  |王强|0.00  |", texts(list));
        assertEquals("E03", tapRow(emps, list, 2));
    }

    @Test
    public void employeeDetailsAndMobileMenu() {
        EmployeeDetailInfor emp = launch(EmployeeDetailInfor.class, new Intent().putExtra("id", "E02"));
        TextView mobile = emp.findViewById(R.id.txt_emp_mobile);
        // Details load in the background, and a filled mobile field marks the end of loading.
        waitUntil(() -> mobile.getText().length() > 0);
        assertTrue(texts(emp.getWindow().getDecorView()).contains("李娜|性别|女|学历|大专|出生日期|1993-09-30|手机|13998765432|邮箱|暂无|"));
        mobile.performClick(); // opens the number's menu
        Menu menu = shadowOf(emp).getOptionsMenu();
        // The number's menu offers four actions in this order: call, text, copy and add contact.
        assertEquals("拨打电话", menu.getItem(0).getTitle());
        // Each item is selected directly on the activity, standing in for a tap on it.
        emp.onMenuItemSelected(0, menu.getItem(0));
        Intent call = shadowOf(emp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13998765432", call.getAction() + " " + call.getData());
        emp.onMenuItemSelected(0, menu.getItem(1));
        Intent sms = shadowOf(emp).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:13998765432", sms.getAction() + " " + sms.getData());
        emp.onMenuItemSelected(0, menu.getItem(2));
        // Copying puts the bare number on the clipboard.
        assertEquals("13998765432", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        emp.onMenuItemSelected(0, menu.getItem(3));
        Intent contact = shadowOf(emp).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        // Adding a contact prefills both the name and the phone number.
        assertEquals("李娜 13998765432", contact.getCharSequenceExtra("name") + " " + contact.getStringExtra("phone"));

        EmployeeDetailInfor noMobile = launch(EmployeeDetailInfor.class, new Intent().putExtra("id", "E03"));
        TextView none = noMobile.findViewById(R.id.txt_emp_mobile);
        waitUntil(() -> "暂无".equals(none.getText().toString()));
        none.performClick();
        // Without a mobile number, the click builds no menu.
        assertNull(shadowOf(noMobile).getOptionsMenu());
    }

    @Test
    public void supplierListOpensDetailsForItsId() {
        ProviderList suppliers = openFromMenu("供应商", ProviderList.class);
        ListView list = waitForRows(suppliers, R.id.goodslistview, 2);
        // Each row shows the supplier name, then the contact person and mobile number.
        assertEquals("绿源蔬菜批发|赵敏  13711112222|鲜达肉业|孙磊  13633334444|", texts(list));
        list.performItemClick(list.getChildAt(1), 1, 1);
        ProviderDetailInfor p = launch(ProviderDetailInfor.class, waitForStart(suppliers, ProviderDetailInfor.class));
        waitUntil(() -> ((TextView) p.findViewById(R.id.txt_gysmc)).getText().length() > 0);
        assertTrue(texts(p.getWindow().getDecorView()).contains(
                "鲜达肉业|供应商名称|鲜达肉业|地址|城西工业园3栋|联系人|孙磊|手机|13633334444|电话|暂无|传真|021-55550002|"));
        // An id the stub does not know makes the request fail, which shows the app's common
        // failure toast.
        launch(ProviderDetailInfor.class, new Intent().putExtra("id", "P99"));
        waitUntil(() -> p.getString(R.string.common_request_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerActivatesDeviceAndRefusesBadInput() throws Exception {
        Register reg = fromLogin(R.id.btn_register, Register.class);
        // Each entry holds a phone number, a serial number and the toast it must produce; all
        // three are refused before any request is sent.
        String[][] refused = {{"", "", "手机号不能为空"}, {"12345678901", "", "手机号码不正确"}, {"13912345678", "", "序列号不能为空"}};
        for (String[] r : refused) {
            type(reg, R.id.phone_number, r[0]);
            type(reg, R.id.sn_number, r[1]);
            reg.findViewById(R.id.reg_btn).performClick();
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone field still holds 13912345678 from the last refused entry.
        type(reg, R.id.sn_number, "ERP-0000-9999");
        reg.findViewById(R.id.reg_btn).performClick();
        // A rejected serial closes the progress dialog, leaves the screen open and stores no shop
        // config.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertNull(ExecSql.getExecSql(app).getShopConfig());

        type(reg, R.id.sn_number, "ERP-7Q2K-0002");
        reg.findViewById(R.id.reg_btn).performClick();
        waitUntil(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The shop name from the answer is saved locally, and the stub binds the serial to the
        // phone number.
        assertEquals("城西店", ExecSql.getExecSql(app).getShopConfig().get("shopname"));
        assertEquals("13912345678", server.rows("serials", "sn", "ERP-7Q2K-0002").get(0).getString("phone"));
        // later requests go to the answered uri, with the answered appkey
        assertEquals("http://" + server.address() + "/api", MySettings.REQUESTURI);
        launch(EmpList.class, null);
        waitUntil(() -> !server.requests.isEmpty());
        // The first request after registration carries the appkey from the answer in its myparams.
        assertEquals("D02", server.requests.get(0).optJSONObject("myparams").optString("appkey"));

        Register skip = launch(Register.class, null);
        // Skipping registration finishes the screen at once.
        skip.findViewById(R.id.jump_btn).performClick();
        assertTrue(skip.isFinishing());
    }

    /**
     * Fills the four sign-up fields and presses the register button.
     */
    private void signUp(RegisterInfo r, String user, String pwd, String pwd2, String licence) {
        type(r, R.id.username_textbox, user);
        type(r, R.id.userpwd_textbox, pwd);
        type(r, R.id.reuserpwd_textbox, pwd2);
        type(r, R.id.companyid_textbox, licence);
        r.findViewById(R.id.registerInfo_btn).performClick();
    }

    private void expectToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpRefusesAndThenLogsIn() throws Exception {
        RegisterInfo r = fromLogin(R.id.btn_register_info, RegisterInfo.class);
        // Each attempt fixes the field that failed before, so only one rule fails at a time.
        signUp(r, "", "a", "a", "x");
        expectToast("请输入用户名！");
        signUp(r, "li", "pw1", "pw2", "310115000123456");
        expectToast("两次密码不一致！");
        // A password mismatch clears the repeat-password field.
        assertEquals("", ((EditText) r.findViewById(R.id.reuserpwd_textbox)).getText().toString());
        signUp(r, "li", "pw1", "pw1", "");
        expectToast("请输入企业营业执照注册号码！");
        signUp(r, "admin", "pw1", "pw1", "310115000123456");
        // The user admin already exists on the stub server.
        expectToast("该用户名已被注册，\n请更换用户名注册或者直接登录！");
        signUp(r, "li", "pw1", "pw1", "999");
        expectToast("该营业执照注册号无效，\n请核对后重新输入！");
        signUp(r, "li", "pw1", "pw1", "440301000654321");
        waitForStart(r, MainView.class);
        // The stub stores erp_sz as the new user's DBUrl.
        assertEquals("erp_sz", server.rows("users", "login_id", "li").get(0).getString("DBUrl"));

        Login login = launch(Login.class, null);
        type(login, R.id.edt_user, "li");
        type(login, R.id.edt_pwd, "pw1");
        login.findViewById(R.id.btn_login).performClick();
        // The new user can log in straight away with the chosen password.
        waitForStart(login, MainView.class);
    }

    @Test
    public void changePwdReplacesStoredPassword() {
        // Stores admin with password 123456 as the local user before the screen opens.
        ExecSql.getExecSql(app).SetReplaceUser("1", "admin", "123456");
        ChangePwd c = fromMenu("修改本机密码", ChangePwd.class);
        // The save button is found as the fourth child of the username field's parent.
        View save = ((ViewGroup) c.findViewById(R.id.username_textbox).getParent()).getChildAt(3);
        save.performClick();
        // Saving with empty fields is refused.
        assertEquals("请填写新用户名和密码", ShadowToast.getTextOfLatestToast());
        type(c, R.id.username_textbox, "admin");
        type(c, R.id.userpwd_textbox, "654321");
        save.performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password replaces the stored one.
        assertEquals("654321", ExecSql.getExecSql(app).getUserInfo().get("userpwd"));
    }
}
