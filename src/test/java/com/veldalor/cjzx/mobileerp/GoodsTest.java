/*
 * Tests the goods screens against the ErpServer under Robolectric. It covers searching from the
 * search dialog, by scanned code and by a search intent; the goods-warning screen, whose five
 * lists are switched through a popup and load 15 rows at a time; stock-in records; and the
 * goods-type tree with expanding, collapsing and picking. The SystemSearch shadow builds
 * SearchableInfo from the app's manifest so the menu's search dialog can run. Tests add rows to
 * server tables before launching to control page sizes, and count server requests to prove that no
 * page past the last is fetched.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SearchView;

import com.veldalor.cjzx.mobileerp.Activity.GoodsTypeTree;
import com.veldalor.cjzx.mobileerp.Activity.GoodsWarningActivity;
import com.veldalor.cjzx.mobileerp.Activity.MainView;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.SearchableActivity;
import com.veldalor.cjzx.mobileerp.Activity.StorageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

/**
 * Installs SystemSearch for every test in this class.
 */
@Config(shadows = GoodsTest.SystemSearch.class)
public class GoodsTest extends ErpTestBase {

    /** The platform's search service: of the activities answering ACTION_SEARCH, the one the app's default_searchable names. */
    @Implements(SearchManager.class)
    public static class SystemSearch {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName screen) throws Exception {
            Context c = RuntimeEnvironment.getApplication();
            PackageManager pm = c.getPackageManager();
            String name = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable");
            for (ResolveInfo r : pm.queryIntentActivities(new Intent(Intent.ACTION_SEARCH).setPackage(c.getPackageName()), PackageManager.GET_META_DATA))
                if (r.activityInfo.name.equals(c.getPackageName() + name)) {
                    Method parse = SearchableInfo.class.getDeclaredMethod("getActivityMetaData", Context.class, XmlPullParser.class, ComponentName.class);
                    parse.setAccessible(true);
                    return (SearchableInfo) parse.invoke(null, c, c.getResources().getXml(r.activityInfo.metaData.getInt("android.app.searchable")),
                            new ComponentName(c, r.activityInfo.name));
                }
            return null;
        }
    }

    /** Opens a main menu entry and returns what it started. */
    private static MainView menu(String title) {
        MainView menu = launch(MainView.class, null);
        ListView list = waitForRows(menu, R.id.menu_list, 1);
        // The row is found by its index among the list's joined texts, which only lines up while
        // each row shows a single text.
        int at = Arrays.asList(texts(list).split("\\|")).indexOf(title);
        list.performItemClick(list.getChildAt(at), at, at);
        return menu;
    }

    /**
     * Lays the list out tall enough that every row and the footer exist, then reports the idle
     * scroll state, the signal the screens use to load the next page.
     */
    private static void scrollToEnd(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void searchFromSearchBoxAndScannedCode() {
        MainView menu = menu("商品搜索");
        View box = ShadowDialog.getLatestDialog().findViewById(Resources.getSystem().getIdentifier("search_view", "id", "android"));
        ((SearchView) box).setQuery("可乐", true);
        SearchableActivity found = launch(SearchableActivity.class, waitForStart(menu, SearchableActivity.class));
        assertEquals("可口可乐330ml|120瓶|城东店|", texts(waitForRows(found, R.id.search_list, 1)));

        // The result extra takes the scanned-code path and finds one row.
        SearchableActivity scanned = launch(SearchableActivity.class, new Intent().putExtra("result", "6903456789012"));
        ListView one = waitForRows(scanned, R.id.search_list, 1);
        assertEquals("洗衣粉|15袋|中心仓库|", texts(one));
        scrollToEnd(one); // a short page is the last: nothing more is asked for

        launch(SearchableActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "无此商品"));
        waitUntil(() -> "没有查询到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // One request per search: the scroll past the single short page asked nothing.
        assertEquals(3, server.requests.size());
    }

    /** The list of the warning shown now; the other fragments stay added but hidden. */
    private static ListView shownList(GoodsWarningActivity a) {
        ViewGroup frame = a.findViewById(R.id.fl_fragment);
        View shown = null;
        for (int i = 0; i < frame.getChildCount(); i++)
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Fails if more than one fragment's view is visible at once.
                assertEquals("one list shown", null, shown);
                shown = frame.getChildAt(i);
            }
        return shown == null ? null : shown.findViewById(R.id.goods_stock_list);
    }

    /**
     * Opens the spinner's popup, clicks the entry with this name and checks the label. It then
     * waits until the visible list has exactly rows items, footer included, and returns its texts
     * after layout.
     */
    private static String warning(GoodsWarningActivity a, String name, int rows) {
        a.findViewById(R.id.ll_spinner).performClick();
        ListView names = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        names.measure(0, 0);
        names.layout(0, 0, 500, 2000);
        int at = Arrays.asList(texts(names).split("\\|")).indexOf(name);
        names.performItemClick(names.getChildAt(at), at, at);
        assertEquals(name + "|", texts(a.findViewById(R.id.tv_spinner)));
        waitUntil(() -> shownList(a) != null && shownList(a).getAdapter() != null && shownList(a).getAdapter().getCount() == rows);
        ListView list = shownList(a);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return texts(list);
    }

    @Test
    public void goodsWarningsSwitchBetweenFiveLists() {
        GoodsWarningActivity a = launch(GoodsWarningActivity.class, waitForStart(menu("商品预警"), GoodsWarningActivity.class));
        // The screen opens on the 滞销商品 list, whose rows match the last check below.
        waitUntil(() -> shownList(a).getAdapter() != null);
        assertEquals("洗衣粉|0袋|45|薯片|3袋|12|", texts(shownList(a)));
        assertEquals("矿泉水|8.0|-6|西红柿|3.0|8|卤牛肉|2.0|-2|雪碧330ml|1.5|4|", warning(a, "畅销商品缺货", 4));
        assertEquals("矿泉水|-6瓶|卤牛肉|-2斤|牙刷|0支|雪碧330ml|4瓶|西红柿|8斤|", warning(a, "库存预警", 5));
        assertEquals("雪碧330ml|2.10/2.00|4|薯片|4.20/3.90|30|", warning(a, "负毛利", 2));
        assertEquals("矿泉水|G010|-6|卤牛肉|G003|-2|", warning(a, "负库存", 2));
        assertEquals("洗衣粉|0袋|45|薯片|3袋|12|", warning(a, "滞销商品", 2));
    }

    private long requests(String apiname) {
        // Taken on the same monitor that aWarningAnsweredAfterItsScreenIsClosedIsDropped holds to
        // delay the server's answer.
        synchronized (server) {
            return server.requests.stream().filter(r -> r.toString().contains(apiname)).count();
        }
    }

    @Test
    public void warningListsLoadOnePageAtATimeAndNonePastTheLast() throws Exception {
        for (int i = 0; i < 14; i++) // 14 more of every list: out of stock and selling at a loss, or unsold for 30 days
            server.table("stock_goods").put(new JSONObject("{GoodsID:'N" + i + "',GoodsName:'缺" + i + "',TypeID:'03',UnitType:'个',StockAmount:-1,"
                    + "WarningAmount:5,PurchasePrice:'2.00',SalePrice:'1.00',Sold30:60,LastSaleDays:0}"))
                    .put(new JSONObject("{GoodsID:'U" + i + "',GoodsName:'滞" + i + "',TypeID:'03',UnitType:'个',StockAmount:1,"
                            + "WarningAmount:0,PurchasePrice:'1.00',SalePrice:'2.00',Sold30:0,LastSaleDays:30}"));
        GoodsWarningActivity a = launch(GoodsWarningActivity.class, waitForStart(menu("商品预警"), GoodsWarningActivity.class));
        String[] names = {"滞销商品", "畅销商品缺货", "库存预警", "负毛利", "负库存"};
        String[] apis = {"Get.UnSalesList", "Get.PopularGoods", "Get.StockByShopID", "Get.NegativeGrossProfit", "Get.LossStcokList"};
        // Each list starts with 2, 4, 5, 2 and 2 rows; adding 14 makes 16, 18, 19, 16 and 16, more
        // than one 15-row page.
        int[] rows = {16, 18, 19, 16, 16};
        for (int i = 0; i < names.length; i++) {
            warning(a, names[i], 16); // 15 and the "more" footer
            ListView list = shownList(a);
            scrollToEnd(list);
            scrollToEnd(list); // again while the page is loading
            // The second page is the last, so its arrival removes the footer.
            waitUntil(() -> list.getFooterViewsCount() == 0);
            scrollToEnd(list); // after the last page
            assertEquals(rows[i], list.getCount());
            // Exactly two requests per list: the repeated and the late scrolls asked nothing.
            assertEquals(names[i], 2, requests(apis[i]));
        }
    }

    @Test
    public void aWarningAnsweredAfterItsScreenIsClosedIsDropped() throws Exception {
        server.db.put("stock_goods", new JSONArray()); // nothing to warn of: the list would show a toast
        synchronized (server) { // the server answers once the screen is closed
            Robolectric.buildActivity(GoodsWarningActivity.class).setup().pause().stop().destroy();
        }
        // For one second the main looper keeps running, so the late answer is delivered to the
        // destroyed screen during the test.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end); // meanwhile the answer comes and is handled
        // Only the first list was asked for.
        assertEquals(1, requests("Get.UnSalesList"));
    }

    @Test
    public void stockWarningNarrowsToTheCategoryLongPressedInTheTree() {
        GoodsWarningActivity a = launch(GoodsWarningActivity.class, waitForStart(menu("商品预警"), GoodsWarningActivity.class));
        waitUntil(() -> shownList(a).getAdapter() != null);
        warning(a, "库存预警", 5);
        ((View) shownList(a).getParent()).findViewById(R.id.btn_goods_type).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        GoodsTypeTree tree = launch(GoodsTypeTree.class, pick);
        ListView rows = tree.getListView();
        waitUntil(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        View daily = rows.getChildAt(3); // 日用品, no sub-categories
        // A press held for twice the long-press timeout, sent as real touches, runs the tree's
        // long-press handling on that row.
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, daily.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, daily.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A category without sub-categories returns only its own id.
        assertEquals("[03]", shadowOf(tree).getResultIntent().getStringArrayListExtra("typeList").toString());
        // The tree's result is fed back to the warning screen, which reloads the list with only
        // the goods of type 03.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(tree).getResultIntent());
        waitUntil(() -> texts(shownList(a)).equals("牙刷|0支|"));
    }

    @Test
    public void stockInRecordsPageOnScrollUntilAShortPage() throws Exception {
        // The 16 added records plus those already on the server make 20. The first page shows 15
        // with a footer, and the second brings 5, a short page, so no third request follows.
        for (int i = 0; i < 16; i++)
            server.table("stock_in").put(new JSONObject().put("GoodsID", "G002").put("Amount", 10 + i).put("DaysAgo", 5));
        StorageActivity records = launch(StorageActivity.class, waitForStart(menu("入库管理"), StorageActivity.class));
        assertEquals("入库管理|", texts(records.findViewById(R.id.title_view)));
        ListView list = waitForRows(records, R.id.goodslistview, 15);
        assertEquals(16, list.getCount()); // 15 records and the "more" footer
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // \W* lets each text carry something before its value: the newest record, 五花肉 with amount
        // 20, dated today.
        assertTrue(texts(list.getChildAt(0)).matches("\\W*五花肉\\|\\W*20\\|\\W*" + today + "\\|"));

        scrollToEnd(list);
        scrollToEnd(list); // again while the page loads
        waitUntil(() -> list.getFooterViewsCount() == 0);
        assertEquals(20, list.getCount());
        // A taller layout creates the twentieth row view.
        list.layout(0, 0, 1000, 10000);
        assertTrue(texts(list.getChildAt(19)).contains("洗衣粉"));
        scrollToEnd(list); // past the short last page: nothing more is asked for
        Thread.sleep(500);
        assertEquals(2, server.requests.size());
    }

    @Test
    public void goodsTypeTreeExpandsCollapsesAndReturnsPicks() {
        GoodsTypeTree tree = launch(GoodsTypeTree.class, null);
        ListView list = tree.getListView();
        waitUntil(() -> list.getAdapter() != null);
        String[] shown = new String[1];
        Runnable look = () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            shown[0] = texts(list);
        };
        look.run();
        // The tree opens collapsed on its four top rows.
        assertEquals("全部分类|食品|生鲜|日用品|", shown[0]);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // After 食品 expands, 饮料 sits at row 2; expanding it reveals 碳酸饮料.
        list.performItemClick(list.getChildAt(2), 2, 2);
        look.run();
        assertEquals("全部分类|食品|饮料|碳酸饮料|零食|生鲜|日用品|", shown[0]);
        // Clicking 食品 again collapses it along with its opened children.
        list.performItemClick(list.getChildAt(1), 1, 1);
        look.run();
        assertEquals("全部分类|食品|生鲜|日用品|", shown[0]);
        assertTrue(!tree.isFinishing());
        // A long press on a category returns it together with all its sub-categories, while a
        // plain click on it only expanded it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(tree).getResultCode());
        assertEquals("[01, 0101, 0102, 010101]", shadowOf(tree).getResultIntent().getStringArrayListExtra("typeList").toString());

        GoodsTypeTree leaf = launch(GoodsTypeTree.class, null);
        ListView rows = leaf.getListView();
        waitUntil(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        // A click on 日用品, a leaf, picks it and finishes the screen.
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        assertTrue(leaf.isFinishing());
        assertEquals("[03]", shadowOf(leaf).getResultIntent().getStringArrayListExtra("typeList").toString());
    }

    @Test
    public void goodsTypeTreeLeavesOutCategoriesWithoutAKnownParent() throws Exception {
        // Neither 0901, whose parent 09 does not exist, nor 04, which has no ParentTypeID, appears
        // among the top rows.
        server.table("goods_types").put(new JSONObject().put("TypeID", "0901").put("TypeName", "文具").put("ParentTypeID", "09"))
                .put(new JSONObject().put("TypeID", "04").put("TypeName", "家电"));
        ListView list = launch(GoodsTypeTree.class, null).getListView();
        waitUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals("全部分类|食品|生鲜|日用品|", texts(list));
    }
}
