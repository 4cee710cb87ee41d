/*
 * Shows five warning lists as fragments in one container, switched from a drop-down list shown in
 * a PopupWindow. initInfor creates all five fragments up front, puts UnsalableGoodsFragment in the
 * container, records it in currentFragment, and inflates the popup's list. initEvent makes the
 * header open the popup and the popup rows switch fragments. changeFragment hides the current
 * fragment and adds or shows the chosen one, so a fragment stays in the container once it has been
 * added. The popup is closed when a row is picked, when the screen is touched outside it, or when
 * back is pressed.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Adapter.GoodsWarningSpinnerAdapter;
import com.veldalor.cjzx.mobileerp.fragment.GoodsWarningFragment;
import com.veldalor.cjzx.mobileerp.fragment.LossStcokFragment;
import com.veldalor.cjzx.mobileerp.fragment.NegativeGrossProfitFragment;
import com.veldalor.cjzx.mobileerp.fragment.PopularGoodsFragment;
import com.veldalor.cjzx.mobileerp.fragment.UnsalableGoodsFragment;

/**
 * 商品预警    销售预警
 */
public class GoodsWarningActivity extends BaseActivity {

    public static final int UNSALABLE_WARNING = 1; // 表示滞销商品
    public static final int GOODS_WARNING = 0;    // 表示商品预警

    private ImageView mBack;
    private LinearLayout mSpinnerLayout;
    private TextView mSpinnerTextView;  //spinnner标题
    private ListView mSpinnerListView;
    private View mSpinnerView;

    /**
     * A new PopupWindow is built on every header tap; the handlers here set this to null after
     * dismissing it.
     */
    PopupWindow popupWindow;
    /**
     * This is zero until the posted runnable in initInfor has read the header's measured width.
     */
    int popupWindowWidth;

    private String[] names;

    private GoodsWarningSpinnerAdapter spinnerAdapter;

    // 商品预警fragment
    private GoodsWarningFragment goodsWarningFragment;
    // 滞销商品fragment
    private UnsalableGoodsFragment unsalableGoodsFragment;
    // 畅销商品fragment
    private PopularGoodsFragment popularGoodsFragment;
    //负毛利预警
    private NegativeGrossProfitFragment negativeGrossProfitFragment;
    //负库存预警
    private LossStcokFragment lossStcokFragment;

    // 当前的fragment
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_warning_list);
        initInfor();
        initEvent();
    }

    @TargetApi(11)
    private void initInfor() {

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                GoodsWarningActivity.this.finish();
            }
        });

        // The order of these labels matches the switch cases in initEvent and the popup rows, so
        // they must change together.
        names = new String[]{"滞销商品", "畅销商品缺货", "库存预警", "负毛利", "负库存"};

        unsalableGoodsFragment = new UnsalableGoodsFragment();
        goodsWarningFragment = new GoodsWarningFragment();
        popularGoodsFragment = new PopularGoodsFragment();
        negativeGrossProfitFragment = new NegativeGrossProfitFragment();
        lossStcokFragment = new LossStcokFragment();

        // 获取FragmentManager
        FragmentManager manager = getFragmentManager();
        // The first fragment is placed with replace, so the container starts with only it; later
        // switches hide and add or show instead.
        FragmentTransaction transaction = manager.beginTransaction();

        // 添加新的fragment
        transaction.replace(R.id.fl_fragment, unsalableGoodsFragment);

        // 记录当前的fragment
        currentFragment = unsalableGoodsFragment;

        transaction.commit();

        mSpinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);
        //获得layout布局的长度==弹出窗口的长度
        mSpinnerLayout.post(new Runnable() {
            @Override
            public void run() {
                popupWindowWidth = mSpinnerLayout.getMeasuredWidth();

            }
        });

        mSpinnerTextView = (TextView) findViewById(R.id.tv_spinner);

        //初始化pop内容区
        mSpinnerView = View.inflate(this, R.layout.exception_warning_spinner_list, null);
        mSpinnerListView = (ListView) mSpinnerView.findViewById(R.id.lv_spinner);
        //设置Adapter
        spinnerAdapter = new GoodsWarningSpinnerAdapter(names, this);
        mSpinnerListView.setAdapter(spinnerAdapter);
    }

    private void initEvent() {

        // 点击 弹出popupWindow 的 ListView事件 监听
        mSpinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the row position, indexes 0 to 4 into names, and picks the fragment at
                // the same position.
                switch (arg2) {
                    case 0:
                        changeFragment(unsalableGoodsFragment, "unsalable");
                        break;
                    case 1:
                        changeFragment(popularGoodsFragment, "popular");
                        break;
                    case 2:
                        changeFragment(goodsWarningFragment, "warning");
                        break;
                    case 3:
                        changeFragment(negativeGrossProfitFragment, "negativeGrossProfit");
                        break;

                    case 4:
                        changeFragment(lossStcokFragment, "lossStcok");

                    default:
                        break;
                }

                //设置textview 的显示
                mSpinnerTextView.setText(names[arg2]);
                //当然 要关闭popupWindow
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        // spinner的点击事件
        mSpinnerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPopupWindow(arg0);
            }
        });
    }

    // 显示pop弹出窗口
    private void showPopupWindow(View view) {
        // Passing true for focus lets the popup take back presses and outside touches, which the
        // background set below makes dismiss it.
        popupWindow = new PopupWindow(mSpinnerView,
                popupWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);// true是获取焦点的意思

        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The popup opens just below the tapped header, at the header's width.
        popupWindow.showAsDropDown(view);

    }

    @TargetApi(11)
    private void changeFragment(Fragment fragment, String tag) {
        // isAdded decides between adding the fragment on its first use and only showing it
        // afterwards; hiding rather than replacing keeps each added fragment alive.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The "warning" fragment becomes current too, so the next switch hides it.
        if (tag.equals("warning")) {
            if (!fragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(currentFragment).add(R.id.fl_fragment, fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
            currentFragment = fragment;
        } else {
            if (!fragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(currentFragment).add(R.id.fl_fragment, fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
            currentFragment = fragment;
        }

        // The transaction is applied later, but currentFragment is already updated, so the next
        // switch hides the right fragment.
        transaction.commit();

    }


    // 表示触摸空白处时，隐藏掉pop窗口
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This returns true only when a popup was open and has been closed, so that touch is
        // consumed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return true;
        }
        return false;
    }

    // 对返回按钮监听
    @Override
    public void onBackPressed() {
        // Back closes an open popup first; the activity is left only when no popup is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            super.onBackPressed();
        }
    }

}
