/*
 * Shows a paged list of shop stock from InventoryDao.GetStockByShopID, 15 rows per request,
 * optionally narrowed to the categories picked in GoodsTypeTree. onCreateView inflates the layout,
 * init wires the views and listeners, and loadGoodsStockWarning then fetches on a new thread and
 * posts a message to mHandler, which builds or extends the adapter on the handler's looper. The
 * worker hands its rows over through the goodsWarningList field, which the handler clears after
 * use. The fields booladd, pageIndex, isLoadingMore and typeIdList are shared by the scroll
 * listener, onActivityResult, the worker and the handler; booladd decides whether a reply replaces
 * the list or is appended to it.
 */
package com.veldalor.cjzx.mobileerp.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.GoodsTypeTree;
import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Adapter.GoodsStockWarnAdapter;
import com.veldalor.cjzx.mobileerp.Dao.InventoryDao;

import java.util.List;
import java.util.Map;

/**
 * @Function:CJZXMobile_ERP 在库预警
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GoodsWarningFragment extends Fragment {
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
    //店铺库存适配器
    private GoodsStockWarnAdapter goodsStockAdapter;
    //正在更多
    private boolean isLoadingMore;
    //页码数
    private int pageIndex = 1;
    //所选分类及其下级分类，逗号分隔；null 为全部
    private String typeIdList;
    // 消息标示
    public static final int GOODS_WARNING = 0;
    /**
     * Message codes that tell the handler whether a reply is a first page, which rebuilds the
     * adapter, or a next page, which is appended.
     */
    private final int WARNING = 0, WARNING_EXTRA = 1;
    /**
     * Set only when a first-page load shows the dialog; the handler dismisses it and sets it back
     * to null.
     */
    private ProgressDialog pd;
    TextView mTitleLeft, mTitleCenter, mTitleRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.exception_warning_fragment_layout, null);
        init();
        // The first load runs with booladd true and pageIndex 1, so it shows the dialog and builds
        // the list from scratch.
        loadGoodsStockWarning();
        return v;
    }

    private void init() {
        mTitleLeft = (TextView) v.findViewById(R.id.title_left);
        mTitleCenter = (TextView) v.findViewById(R.id.title_center);
        mTitleRight = (TextView) v.findViewById(R.id.title_right);
        mTitleLeft.setText("商品名称");
        mTitleCenter.setText("库存数量");
        mTitleRight.setVisibility(View.GONE); // 第三列的位置放分类按钮，与行的两列对齐
        warningListView = (ListView) v.findViewById(R.id.goods_stock_list);
        // The footer is inflated once and reused; the handler adds or removes it depending on how
        // many rows a page returned.
        listMore = View.inflate(getActivity(), R.layout.moreitemsview, null);
        warningListView.setOnScrollListener(onScrollListener);
        goodsDao = new InventoryDao();
        View typeButton = v.findViewById(R.id.btn_goods_type);
        typeButton.setVisibility(View.VISIBLE);
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult checks only the result code, so the request code 0 is not used
                // to tell replies apart.
                startActivityForResult(new Intent(getActivity(), GoodsTypeTree.class), 0);
            }
        });
    }

    /*选定分类后，从第一页重新加载*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply is expected to carry the typeList extra; ids ["3","12"] become
            // "3,12", which every later request sends to the DAO.
            typeIdList = TextUtils.join(",", data.getStringArrayListExtra("typeList"));
            // Going back to page 1 in replace mode makes the handler rebuild the adapter instead
            // of appending rows from the new category to the old one.
            pageIndex = 1;
            booladd = true;
            loadGoodsStockWarning();
        }
    }

    /*加载店铺库存预警商品*/
    private void loadGoodsStockWarning() {
        //显示加载动画
        if (booladd) {
            // The dialog appears only for first-page loads; next pages have the footer as their
            // indicator.
            pd = ProgressDialog.show(getActivity(), getResources().getString(R.string.message_title),
                    getResources().getString(R.string.message_info));
        }
        //启动线程去远程获取 数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message code is read from booladd when the thread runs, so booladd must be
                // set before this method is called.
                Message msg = mHandler.obtainMessage();
                if (booladd)
                    msg.what = WARNING;
                else
                    msg.what = WARNING_EXTRA;
                // Page size 15 matches the >= 15 and < 15 checks in the handler. The result goes
                // into the shared field, which the handler reads only after this message arrives.
                goodsWarningList = goodsDao.GetStockByShopID("Get.StockByShopID", pageIndex, 15, 4, 1, typeIdList);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Replies are handled on the looper of the thread that created the fragment, so the list and
     * dialog are touched there and not in the worker.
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
                case WARNING:
                    //商品预警，第一页数据
                    warningListView.setAdapter(null);
                    // The old adapter is dropped first, so an empty reply leaves no stale rows
                    // behind.
                    goodsStockAdapter = null;
                    if (goodsWarningList != null && goodsWarningList.size() > 0) {
                        warningListView.setVisibility(View.VISIBLE);
                        goodsStockAdapter = new GoodsStockWarnAdapter(getActivity(), goodsWarningList, GOODS_WARNING);
                        // A full page of 15 may have more after it, so the footer is shown; a page
                        // of 9 is the last, so the footer is removed.
                        if (goodsWarningList.size() >= 15) {
                            //显示底部“更多”
                            if (warningListView.getFooterViewsCount() == 0) {
                                // The guard stops a second copy of the footer from being added
                                // when page 1 is reloaded after a category change.
                                warningListView.addFooterView(listMore);
                            }
                        } else {
                            warningListView.removeFooterView(listMore);
                        }
                        // The footer is changed before setAdapter is called, because older
                        // ListView versions require addFooterView to come before setAdapter.
                        warningListView.setAdapter(goodsStockAdapter);
                        // Clearing the field stops a later reply from reusing these rows.
                        goodsWarningList = null;
                    } else {

                        // An empty first page hides the list entirely.
                        warningListView.setVisibility(View.GONE);
                    }
                    break;
                case WARNING_EXTRA:
                    //商品预警，加载更多数据
                    if (goodsWarningList != null && goodsWarningList.size() > 0) {
                        warningListView.setVisibility(View.VISIBLE);
                        // This path runs only when the footer is present, which happens only after
                        // a full first page has built goodsStockAdapter.
                        goodsStockAdapter.addMore(goodsWarningList);
                        // A short page ends paging; for example, 15 + 15 + 4 rows leaves 34 rows
                        // and no footer.
                        if (goodsWarningList.size() < 15) {
                            warningListView.removeFooterView(listMore);
                        }
                    } else {
                        //移除底部“更多”
                        warningListView.removeFooterView(listMore);
                    }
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
            // getCount includes the footer, so this fires once scrolling stops with the footer in
            // view, unless a page is still loading.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoadingMore
                    && warningListView.getFooterViewsCount() > 0 && view.getLastVisiblePosition() == view
                    .getCount() - 1) {
                // Setting the flag before the request stops further idle events from asking for
                // the same page again before the reply comes.
                isLoadingMore = true;
                // After a first page of 15 rows, stopping with the footer in view asks for page 2
                // in append mode.
                pageIndex++;
                booladd = false;
                loadGoodsStockWarning();
            }
        }
    };

}
