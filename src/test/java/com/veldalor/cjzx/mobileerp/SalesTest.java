/*
 * Robolectric tests of the sales screens against the stub ERP server. They cover the statistics
 * dashboard and the order lists its charts open, the hourly, weekday and daily chart series from
 * SellOrderDao, the MyCalendar period bounds, and the goods totals list with its paging and its
 * goods comparison chart. The expected figures come from three orders dated today: 09:15 for
 * 152.10, 11:40 for 170.75 and 15:05 for 121.90, which sum to 444.75. Several steps wait on
 * background loads. The comparison test uses the shared holdGoodsInfo flag to hold one server
 * answer back, which fixes the order in which two replies arrive.
 */
package com.veldalor.cjzx.mobileerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.MainView;
import com.veldalor.cjzx.mobileerp.Activity.MyChartView;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Activity.SellManage;
import com.veldalor.cjzx.mobileerp.Activity.SellOrder;
import com.veldalor.cjzx.mobileerp.Activity.SellOrderList;
import com.veldalor.cjzx.mobileerp.Activity.SelledGoodsInfor;
import com.veldalor.cjzx.mobileerp.Dao.SellOrderDao;
import com.veldalor.cjzx.mobileerp.Utils.MyCalendar;
import com.veldalor.cjzx.mobileerp.View.ConstrastChart;

import erpstub.ErpServer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;

public class SalesTest extends ErpTestBase {
    /**
     * Computed once per class load, so every expected date assumes the tests run within the same
     * day.
     */
    static final LocalDate TODAY = LocalDate.now();

    @Test
    public void dashboardChartsOpenTheOrdersOfAPeriod() {
        SellOrder dashboard = openFromMenu("销售统计", SellOrder.class);
        int[] tiles = {R.id.day_sales_statistics, R.id.week_sales_statistics, R.id.monthly_sales_statistics,
                R.id.quarter_sales_statistics, R.id.years_sales_statistics};
        // A tile's second child becomes a MyChartView once its data has loaded, so the clicks
        // below start only after all five charts are drawn.
        for (int tile : tiles)
            waitUntil(() -> ((ViewGroup) dashboard.findViewById(tile)).getChildAt(1) instanceof MyChartView);

        dashboard.findViewById(R.id.day_sales_statistics).performClick();
        Intent day = waitForStart(dashboard, SellOrderList.class);
        // The day tile opens an order list titled 日统计 whose period runs from today to tomorrow.
        assertEquals("日统计 " + TODAY + " " + TODAY.plusDays(1), day.getStringExtra("title") + " "
                + day.getStringExtra("startTime") + " " + day.getStringExtra("endTime"));
        SellOrderList orders = launch(SellOrderList.class, day);
        // Orders come newest first, and each row reads number, time, count of goods kinds and
        // amount.
        assertEquals("XS103|" + TODAY + " 15:05|7种商品|121.90元|XS102|" + TODAY + " 11:40|5种商品|170.75元|XS101|"
                + TODAY + " 09:15|5种商品|152.10元|", texts(waitForRows(orders, R.id.lw_orderlist, 3)));

        dashboard.findViewById(R.id.years_sales_statistics).performClick();
        Intent year = waitForStart(dashboard, SellOrderList.class);
        // The year list has to hold more than today's three orders, so earlier orders of the year
        // must also appear.
        assertTrue(waitForRows(launch(SellOrderList.class, year), R.id.lw_orderlist, 3).getAdapter().getCount() > 3);

        // A period with no orders still gets an adapter, only an empty one, so the wait is on the
        // adapter rather than on rows.
        year.putExtra("startTime", "2001-01-01").putExtra("endTime", "2001-12-31");
        ListView none = launch(SellOrderList.class, year).findViewById(R.id.lw_orderlist);
        waitUntil(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void chartSeriesAreSummedPerHourWeekdayAndDayOnce() {
        SellOrderDao dao = new SellOrderDao();
        Integer[] hours = dao.getStatisticsDays("Get.GoodsSaleStatisticsDays");
        Integer[] expected = new Integer[24];
        Arrays.fill(expected, 0);
        // Each hour holds the rounded sum of that hour's orders: 152.10 at 09:15 gives 152, 170.75
        // at 11:40 gives 171 and 121.90 at 15:05 gives 122, and every other hour stays 0.
        expected[9] = 152;
        expected[11] = 171;
        expected[15] = 122;
        assertArrayEquals(expected, hours);
        Integer[] week = dao.getStatisticsDays("Get.GoodsSaleStatisticsWeeks");
        assertEquals(7, week.length);
        // Weekdays are indexed Monday 0 to Sunday 6, and today's slot holds all three orders:
        // 444.75 rounds to 445.
        assertEquals(445, (int) week[TODAY.getDayOfWeek().getValue() - 1]);
        Integer[] month = dao.getStatisticsDays("Get.GoodsSaleStatisticsMonth");
        // The month series has one slot per day of the current month, with day 1 at index 0.
        assertEquals(TODAY.lengthOfMonth(), month.length);
        assertEquals(445, (int) month[TODAY.getDayOfMonth() - 1]);
        // One request per series, so none of the three calls fetches twice.
        assertEquals(3, server.requests.size());
    }

    @Test
    public void calendarPeriodsHoldToday() {
        // The quarter starts on the first day of month (m - 1) / 3 * 3 + 1. For May that is (5 -
        // 1) / 3 * 3 + 1 = 4, so the quarter runs from April 1 to June 30.
        LocalDate monday = TODAY.with(DayOfWeek.MONDAY), quarter = TODAY.withDayOfMonth(1).withMonth((TODAY.getMonthValue() - 1) / 3 * 3 + 1);
        String[] expected = {TODAY.toString(), TODAY.plusDays(1).toString(), monday.toString(), monday.plusDays(6).toString(),
                TODAY.withDayOfMonth(1).toString(), TODAY.withDayOfMonth(TODAY.lengthOfMonth()).toString(),
                quarter.toString(), quarter.plusMonths(3).minusDays(1).toString(),
                TODAY.withDayOfYear(1).toString(), TODAY.withMonth(12).withDayOfMonth(31).toString()};
        // Each getter must return an ISO yyyy-MM-dd string, compared pairwise as the start and end
        // of day, week, month, quarter and year.
        assertArrayEquals(expected, new String[]{MyCalendar.getData(), MyCalendar.getAfterData(), MyCalendar.getWeekStart(),
                MyCalendar.getWeekEnd(), MyCalendar.getStartMonthly(), MyCalendar.getEndMonthly(), MyCalendar.getStartQuarter(),
                MyCalendar.getEndQuarter(), MyCalendar.getStartYear(), MyCalendar.getEndYear()});
    }

    /**
     * Clicks a period radio and returns the list once it has a new adapter with at least one row;
     * comparing adapter identity keeps the old list from satisfying the wait.
     */
    private static ListView reload(SellManage manage, int radio) {
        ListView list = manage.findViewById(R.id.sellorderlistview);
        Object before = list.getAdapter();
        manage.findViewById(radio).performClick();
        waitUntil(() -> list.getAdapter() != before);
        return waitForRows(manage, R.id.sellorderlistview, 1);
    }

    @Test
    public void goodsTotalsPageOnScrollAndOpenTheGoods() {
        SellManage manage = openFromMenu("商品销售", SellManage.class);
        waitForRows(manage, R.id.sellorderlistview, 15);
        ListView list = reload(manage, R.id.day_sales_statistics);
        // The day total is the three orders' 444.75.
        assertEquals("444.75", ((TextView) manage.findViewById(R.id.sales_All_Amount)).getText().toString());
        assertEquals("五花肉|93.80 |斤|", texts(list.getChildAt(0)));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The first page holds 15 goods, followed by one footer row.
        assertEquals(15, rows.getWrappedAdapter().getCount());
        assertEquals(1, list.getFooterViewsCount());

        // Position 15 is one past the 15 wrapped rows, which makes it the footer.
        list.performItemClick(list.getChildAt(15), 15, 15); // the "more" footer opens nothing
        assertNull(shadowOf(manage).getNextStartedActivity());

        // The list's private scroll listener is read so that idle events can be fired without a
        // real scroll.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second idle while the page request is still outstanding must not start another
        // request.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // while the page loads
        waitUntil(() -> rows.getWrappedAdapter().getCount() == 16);
        // The second page brought one row, 16 in all, and the footer is removed because nothing
        // remains.
        assertEquals(0, list.getFooterViewsCount());
        // With the footer gone, this idle must not fetch another page.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // after the last page

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("G001", waitForStart(manage, SelledGoodsInfor.class).getStringExtra("GoodsID"));
        // Opening a row records that goods' unit in the static ConstrastChart.unit.
        assertEquals("斤", ConstrastChart.unit);
        assertEquals(16, rows.getWrappedAdapter().getCount());
        // Three list requests in total: the first load from the menu, the day reload and one page.
        assertEquals(3, server.requests.stream().filter(r -> r.toString().contains("Get.GoodsSalesStatisticsList")).count());
    }

    /**
     * Written by the test thread and read by the stub server's handler thread, hence volatile;
     * while it is true the goods info answer is held back.
     */
    private volatile boolean holdGoodsInfo;

    /** Opens 五花肉 from SellManage after choosing a period, its info answered after its sales; returns its chart's this-year and last-year series. */
    private double[][] goodsChart(SellManage manage, int radio, String average) {
        ListView list = reload(manage, radio);
        holdGoodsInfo = true;
        int pos = 0;
        // The row is matched by the name view's tag instead of by a fixed position.
        while (!"G001".equals(list.getChildAt(pos).findViewById(R.id.goodsname).getTag()))
            pos++;
        list.performItemClick(list.getChildAt(pos), pos, pos);
        SelledGoodsInfor infor = launch(SelledGoodsInfor.class, waitForStart(manage, SelledGoodsInfor.class));
        ViewGroup chart = infor.findViewById(R.id.chartlayout);
        // The chart is drawn from the sales data while the goods info is still held, so sales data
        // is always handled first.
        waitUntil(() -> chart.getChildCount() == 1);
        // Clearing the flag lets the waiting handler answer, after which the detail fields fill
        // in.
        holdGoodsInfo = false;
        waitUntil(() -> texts(infor.findViewById(R.id.goodsid)).equals("G001|"));
        assertEquals("五花肉|G001|肉类|斤|26.80元|江苏|", texts(infor.findViewById(R.id.goodsname)) + texts(infor.findViewById(R.id.goodsid))
                + texts(infor.findViewById(R.id.goodstype)) + texts(infor.findViewById(R.id.spdw))
                + texts(infor.findViewById(R.id.spbzj)) + texts(infor.findViewById(R.id.product_addr)));
        assertEquals(average + "斤|", texts(infor.findViewById(R.id.txt_last_year_average)));
        // The chart view's private values array: index 0 is this year, index 1 is last year.
        return ReflectionHelpers.getField(chart.getChildAt(0), "values");
    }

    @Test
    public void goodsComparesThisYearWithLastByDayOrMonth() {
        // Keeps the stub's own handler and wraps it, so that its answer waits for as long as
        // holdGoodsInfo is set.
        ErpServer.Api info = server.api("Get.GoodInforByGoodsID");
        server.api("Get.GoodInforByGoodsID", (p, my) -> {
            while (holdGoodsInfo)
                server.wait(20); // the server's lock, held while it answers
            return info.call(p, my);
        });
        SellManage manage = openFromMenu("商品销售", SellManage.class);
        waitForRows(manage, R.id.sellorderlistview, 15);
        LocalDate lastYear = TODAY.minusYears(1);
        String month = String.format("%02d", lastYear.getMonthValue());
        // The expected average is 24 divided by the day count of last year's same month, as a
        // float; a 30-day month gives 0.8.
        double[][] days = goodsChart(manage, R.id.monthly_sales_statistics, "去年" + month + "月日均销量：" + 24f / lastYear.lengthOfMonth());
        assertEquals(3.5, days[0][TODAY.getDayOfMonth() - 1], 0);
        // Last year's series holds the 24 on the same day last year and has as many slots as that
        // month has days.
        assertEquals(24, days[1][lastYear.getDayOfMonth() - 1], 0);
        assertEquals(lastYear.lengthOfMonth(), days[1].length);

        // By year, last year's 24 averaged over 12 months gives 2.0.
        double[][] months = goodsChart(manage, R.id.years_sales_statistics, "去年月均销量：2.0");
        // This year's series ends at the current month.
        assertEquals(TODAY.getMonthValue(), months[0].length);
        assertEquals(3.5, months[0][TODAY.getMonthValue() - 1], 0);
        assertEquals(24, months[1][TODAY.getMonthValue() - 1], 0);
        // Last year's monthly series sums to the same 24, all of it in the current month's slot.
        assertEquals(24, Arrays.stream(months[1]).sum(), 0);
    }
}
