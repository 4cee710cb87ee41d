/*
 * Drives the electronic scale flow: pick a shop from the menu's dialog, open a scale, list its
 * goods with PLU numbers and prices, then edit one price. A blank price is refused on the spot and
 * an unparsable one fails at the server. A valid price is written to the stub's balance_goods
 * table and appears once the goods screen is paused and resumed.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Activity.EditGoodsPriceActivity;
import com.veldalor.cjzx.mobileerp.Activity.ElectronicScaleActivity;
import com.veldalor.cjzx.mobileerp.Activity.JointCommoditiesActivity;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.ShopList_Dialog;
import com.veldalor.cjzx.mobileerp.Utils.MySettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ScaleTest extends ErpTestBase {

    /**
     * Types a price into the edit field and presses the update button.
     */
    private static void enterPrice(EditGoodsPriceActivity edit, String price) {
        ((EditText) edit.findViewById(R.id.price_tv_1)).setText(price);
        edit.findViewById(R.id.update_bt).performClick();
    }

    @Test
    public void scaleGoodsAndPriceChange() throws Exception {
        MySettings.user_id = "admin";
        ShopList_Dialog shops = openFromMenu("电子秤", ShopList_Dialog.class);
        ListView choice = waitForRows(shops, R.id.goods_type_list, 1);
        choice.performItemClick(choice.getChildAt(0), 0, 0);
        ElectronicScaleActivity scales = launch(ElectronicScaleActivity.class, waitForStart(shops, ElectronicScaleActivity.class));
        ListView list = waitForRows(scales, R.id.list_view, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = waitForStart(scales, JointCommoditiesActivity.class);
        // Built with a controller instead of launch, so the screen can be paused and resumed at
        // the end.
        ActivityController<JointCommoditiesActivity> goods = Robolectric.buildActivity(JointCommoditiesActivity.class, open).setup();
        assertEquals("五花肉|PLU 1|26.80元|西红柿|PLU 2|4.50元|", texts(waitForRows(goods.get(), R.id.list_view, 2)));

        ListView rows = goods.get().findViewById(R.id.list_view);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        EditGoodsPriceActivity edit = launch(EditGoodsPriceActivity.class, waitForStart(goods.get(), EditGoodsPriceActivity.class));
        assertEquals("西红柿|4.50元|", texts(edit.findViewById(R.id.name_tv)) + texts(edit.findViewById(R.id.price_tv)));
        enterPrice(edit, "");
        // The blank price is refused before any request is made, so the toast is already showing.
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        enterPrice(edit, "abc");
        // An unparsable price reaches the server and fails there, so its toast arrives later.
        waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        enterPrice(edit, "5.20");
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The stub keeps the new price in the row's Unit column.
        assertEquals("5.20", server.rows("balance_goods", "ID", "102").get(0).getString("Unit"));

        // Returning to the goods screen reloads it with the saved price.
        goods.pause().resume();
        waitUntil(() -> texts(goods.get().findViewById(R.id.list_view)).contains("5.20元"));
    }
}
