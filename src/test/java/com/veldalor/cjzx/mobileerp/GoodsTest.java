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
import android.view.View;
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

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.util.Arrays;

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
        int at = Arrays.asList(texts(list).split("\\|")).indexOf(title);
        list.performItemClick(list.getChildAt(at), at, at);
        return menu;
    }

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

        SearchableActivity scanned = launch(SearchableActivity.class, new Intent().putExtra("result", "6903456789012"));
        assertEquals("洗衣粉|15袋|中心仓库|", texts(waitForRows(scanned, R.id.search_list, 1)));

        launch(SearchableActivity.class, new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "无此商品"));
        waitUntil(() -> "没有查询到相关数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
