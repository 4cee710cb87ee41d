/*
 * Shows a paged list of goods from InventoryDao.getUnsalableGoodsList with the
 * "Get.NegativeGrossProfit" query, 15 rows per request, in three columns: name, purchase/sale
 * price and stock. onCreateView sets up the views and calls loadGoodsUnsalable, which fetches on a
 * new thread, leaves the rows in goodsWarningList and posts a message to mHandler. The handler
 * then builds or extends the NegativeGrossProfitAdapter on its looper. booladd selects between
 * replacing the list and appending to it, pageIndex counts pages, and isLoadingMore blocks a
 * second scroll-triggered load while one is pending. An empty first page shows a toast.
 */
package com.veldalor.cjzx.mobileerp.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Adapter.NegativeGrossProfitAdapter;
import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;

import java.util.List;
import java.util.Map;

/**
 * @Function:CJZXMobile_ERP  负毛利
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NegativeGrossProfitFragment extends Fragment {
    View v;
    //预警商品列表
    private ListView warningListView;
    //底部“更多”
    private View listMore;
    //刷新数据
    private boolean booladd = true;
    //商品库存集合
    private List<Map<String, String>> goodsWarningList;
    //店铺库存Dao
    private InventoryDao goodsDao;
    //列表适配器
    private NegativeGrossProfitAdapter adapter;
    //正在更多
    private boolean isLoadingMore;
    //页码数
    private int pageIndex = 1;
    // 消息标示
    public static final int UNSALABLE_WARNING = 1;
    /**
     * Message codes that tell the handler whether a reply is a first page, which rebuilds the
     * adapter, or a next page, which is appended.
     */
    private final int UNSALABLE = 2, UNSALABLE_EXTRA = 3;
    /**
     * Set only when a first-page load shows the dialog; the handler dismisses it and clears it.
     */
    private ProgressDialog pd;
    TextView mTitleLeft, mTitleCenter, mTitleRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.exception_warning_fragment_layout, null);
        init();
        // The first call runs with booladd true and pageIndex 1, so it shows the dialog and fills
        // the list from scratch.
        loadGoodsUnsalable();
        return v;
    }

    private void init() {
        goodsDao = new InventoryDao();
        mTitleLeft = (TextView) v.findViewById(R.id.title_left);
        mTitleCenter = (TextView) v.findViewById(R.id.title_center);
        mTitleRight = (TextView) v.findViewById(R.id.title_right);
        mTitleLeft.setText("商品名称");
        mTitleCenter.setText("进价/售价");
        mTitleRight.setText("库存数量");
        warningListView = (ListView) v.findViewById(R.id.goods_stock_list);
        // The footer is inflated once and reused; the handler adds or removes it depending on the
        // page size.
        listMore = View.inflate(getActivity(), R.layout.moreitemsview, null);
        warningListView.setOnScrollListener(onScrollListener);
    }

    //获取负毛利数据
    private void loadGoodsUnsalable() {
        //显示加载动画
        if (booladd) {
            pd = ProgressDialog.show(getActivity(), getResources().getString(R.string.message_title),
                    getResources().getString(R.string.message_info));
        }
        //启动线程去远程获取 数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The code is read from booladd when the thread runs, so callers set booladd
                // before calling this method.
                Message msg = mHandler.obtainMessage();
                if (booladd)
                    msg.what = UNSALABLE;
                else
                    msg.what = UNSALABLE_EXTRA;
                // Page size 15 matches the >= 15 and < 15 checks in the handler. The rows are
                // handed over through the shared field, which the handler reads only after this
                // message arrives.
                goodsWarningList = goodsDao.getUnsalableGoodsList("Get.NegativeGrossProfit", pageIndex,
                        15);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Replies are handled on the looper of the thread that created the fragment, so view updates
     * happen there rather than in the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A screen closed before the answer came has nothing left to show it in.
            if (getActivity() == null)
                return;
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
            // Clearing the flag lets the scroll listener ask for another page.
            isLoadingMore = false;
            switch (msg.what) {
                case UNSALABLE:
                    //负毛利，第一页数据
                    warningListView.setAdapter(null);
                    // The old adapter is dropped first, so an empty reply shows no stale rows.
                    adapter = null;
                    if (goodsWarningList != null && goodsWarningList.size() > 0) {
                        warningListView.setVisibility(View.VISIBLE);
                        adapter = new NegativeGrossProfitAdapter(getActivity(),
                                goodsWarningList);
                        // A full page of 15 may be followed by more, so the footer is shown; a
                        // page of 11 is the last, so the footer is removed.
                        if (goodsWarningList.size() >= 15) {
                            //显示底部“更多”
                            if (warningListView.getFooterViewsCount() == 0) {
                                // The guard stops the footer from being added twice.
                                warningListView.addFooterView(listMore);
                            }
                        } else {
                            warningListView.removeFooterView(listMore);
                        }
                        // The footer is changed before setAdapter is called, because older
                        // ListView versions require addFooterView to come before setAdapter.
                        warningListView.setAdapter(adapter);
                        goodsWarningList = null;
                    } else {

                        // An empty first page shows a toast and leaves the list's visibility
                        // unchanged.
                        Toast.makeText(getActivity(), "没有查询到相关数据", Toast.LENGTH_LONG).show();
                    }
                    break;
                case UNSALABLE_EXTRA:
                    //负毛利，加载更多数据
                    if (goodsWarningList != null && goodsWarningList.size() > 0) {
                        warningListView.setVisibility(View.VISIBLE);
                        // This path runs only while the footer is shown, which happens only after
                        // a full first page has created the adapter.
                        adapter.addMore(goodsWarningList);
                        // A short page ends paging; for example, 15 + 15 + 3 rows gives 33 rows
                        // and no footer.
                        if (goodsWarningList.size() < 15) {
                            warningListView.removeFooterView(listMore);
                        }
                    } else {
                        //移除底部“更多”
                        warningListView.removeFooterView(listMore);
                    }
                    // Clearing the field stops a later reply from reusing these rows.
                    goodsWarningList = null;
                    break;
            }
        }
    };

    //更多数据加载
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        // 滚动监听
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so stopping with the footer in view triggers the next
            // page, unless one is still loading.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore
                    && warningListView.getFooterViewsCount() > 0 && view.getLastVisiblePosition() == view
                    .getCount() - 1) {
                // The flag is set before the request so that repeated idle events do not ask for
                // the same page twice.
                isLoadingMore = true;
                // After a first page of 15 rows, scrolling to the footer asks for page 2 in append
                // mode.
                pageIndex++;
                booladd = false;
                loadGoodsUnsalable();
            }
        }
    };

}
