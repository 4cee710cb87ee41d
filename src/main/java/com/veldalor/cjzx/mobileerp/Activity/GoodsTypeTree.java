/*
 * Loads goods categories on a worker thread, builds them into a tree on the main thread, and shows
 * them as an expandable list whose choice goes back to the caller as the activity result.
 * getGoodsType fills mGoodsTypeList and posts message 0x00. The handler then files each entry into
 * mNoteList and puts the "全部分类" row and the first-level categories into mNoteParentList, which is
 * what the adapter shows. Tapping a parent row expands or collapses it by editing mNoteParentList
 * in place. Tapping a row without children, or long-pressing any row, puts a "typeList" string
 * list in the result and finishes.
 */
package com.veldalor.cjzx.mobileerp.Activity;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldalor.cjzx.mobileerp.Adapter.GoodsTypeAdapter;
import com.veldalor.cjzx.mobileerp.Dao.GoodsDao;
import com.veldalor.cjzx.mobileerp.View.GoodsTypeNoteInfor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 树结构分类
 */
@SuppressLint("HandlerLeak")
public class GoodsTypeTree extends ListActivity implements
        AdapterView.OnItemLongClickListener {

    private Context context;

    private GoodsTypeAdapter typeAdapter;

    /**
     * These are the rows the adapter shows, in list order, so the positions passed to the click
     * handlers index straight into this list.
     */
    private ArrayList<GoodsTypeNoteInfor> mNoteParentList = new ArrayList<GoodsTypeNoteInfor>();// 所要显示的根节点
    /**
     * Holds every filed node in filing order; a child is filed only after its parent is present,
     * so parents always come before their children here.
     */
    private ArrayList<GoodsTypeNoteInfor> mNoteList = new ArrayList<GoodsTypeNoteInfor>(); // 分类列表

    /**
     * 分类集合
     */
    private List<Map<String, String>> mGoodsTypeList;

    /**
     * Created once in initData and only ever added to; its contents become the "typeList" extra.
     */
    private ArrayList<String> typeIdList;
    private Intent intent;

    private ProgressDialog pd;
    /**
     * Set once the progress dialog is shown; the handler dismisses pd only when this is true.
     */
    private boolean booladd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 该特性就是让Activity没有Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goodstype_dialog);
        // The adapter is not set here: the handler sets it once the worker thread's message
        // arrives.
        initData();

        initEvent();
    }

    private void initData() {
        context = this;
        typeIdList = new ArrayList<String>();
        getGoodsType();
    }

    private void initEvent() {
        getListView().setOnItemLongClickListener(this);
    }

    public void getGoodsType() {
        // The progress dialog is shown on the first call only, so pd is never replaced while it is
        // still showing.
        if (!booladd) {
            pd = ProgressDialog.show(context,
                    getResources().getString(R.string.message_title),
                    getResources().getString(R.string.message_info));
            booladd = true;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The fetched list is stored in a shared field, and the message is sent only after
                // this assignment, so the handler never reads it before it is set.
                mGoodsTypeList = GoodsDao.getCategoryGoodsList(
                        "Get.GoodsType", "");
                handler.sendEmptyMessage(0x00);
            }
        }.start();
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch the list view.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x00) {
                // This synthetic row has an empty id, level 0 and no children, so tapping it
                // returns an empty id.
                GoodsTypeNoteInfor mInfor = new GoodsTypeNoteInfor("", "全部分类",
                        false, false, "00", 0, false);
                mNoteParentList.add(mInfor);

                String ID = null; // 分类编号
                String Name = null; // 分类名称
                String ParentID = null;// 上级分类编号

                // Each pass of the outer loop files at most one entry, removes it from
                // mGoodsTypeList and leaves the for-each at once, so the iteration never continues
                // over a list it has just changed. Scanning then starts again from the front until
                // the list is empty, or until a whole pass files nothing: an entry whose parent is
                // missing or never loaded is left out.
                while (mGoodsTypeList != null && mGoodsTypeList.size() > 0) {
                    int left = mGoodsTypeList.size();
                    for (Map<String, String> map : mGoodsTypeList) {
                        ID = map.get("TypeID");
                        Name = map.get("TypeName");
                        ParentID = map.get("ParentTypeID");

                        boolean mNewhasParent = false;
                        int mNewlevel = 0;
                        boolean mNewhasChild = false;
                        // ParentID为00,添加第一级分类
                        if ("00".equals(ParentID)) {
                            GoodsTypeNoteInfor mNewNoteInfor = new GoodsTypeNoteInfor(
                                    ID, Name, mNewhasParent, mNewhasChild,
                                    ParentID, mNewlevel, false);
                            mNoteList.add(mNewNoteInfor);
                            // 添加到所要显示的根节点
                            mNoteParentList.add(mNewNoteInfor);
                            mGoodsTypeList.remove(map);
                            break;
                        }
                        // Comparing against this size lets the outer for-each stop as soon as the
                        // inner loop has removed map.
                        int sizeBefore = mGoodsTypeList.size();
                        // index follows the position of mNote within mNoteList, so the matching parent
                        // can be flagged as having children.
                        int index = 0;
                        for (GoodsTypeNoteInfor mNote : mNoteList) {

                            if (ParentID != null && ParentID.equals(mNote.getId())) {
                                mNewhasParent = true;
                                // The child is one level deeper than its parent; if ids repeat,
                                // the first match in mNoteList wins.
                                mNewlevel = mNote.getLevel() + 1;
                                mNoteList.get(index).setMhasChild(true);
                                GoodsTypeNoteInfor mNewNoteInfor = new GoodsTypeNoteInfor(
                                        ID, Name, mNewhasParent, mNewhasChild,
                                        ParentID, mNewlevel, false);
                                // mNoteList grows during its own for-each, but the break right
                                // after keeps the iterator from advancing over it.
                                mNoteList.add(mNewNoteInfor);
                                mGoodsTypeList.remove(map);
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (sizeBefore > mGoodsTypeList.size()) {
                            break;
                        }
                    }
                    if (left == mGoodsTypeList.size()) {
                        break;
                    }
                }

                // Only mNoteParentList goes to the adapter; deeper nodes stay in mNoteList until
                // their parent is expanded.
                typeAdapter = new GoodsTypeAdapter(context, mNoteParentList, 0);

                getListView().setAdapter(typeAdapter);

                if (booladd) {
                    pd.dismiss();
                }

            }
        }

        ;
    };

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // 如果所要显示的根节点没有子节点，就跳转并返回值
        if (mNoteParentList.get(position).isMhasChild() == false) {
            intent = new Intent();
            typeIdList.add(mNoteParentList.get(position).getId());
            intent.putStringArrayListExtra("typeList", typeIdList);
            setResult(RESULT_OK, intent);

            finish();
        }
        // 如果所要显示的根节点处于展开状态,需要折叠
        if (mNoteParentList.get(position).isExpanded() == true) {

            mNoteParentList.get(position).setExpanded(false);
            GoodsTypeNoteInfor node = mNoteParentList.get(position);
            ArrayList<GoodsTypeNoteInfor> temp = new ArrayList<GoodsTypeNoteInfor>();
            // Collapsing removes every following row that is deeper than the node, up to the first
            // row at the same or a shallower level, so grandchildren that are open go too.
            // Example: with rows A(0), B(1), C(2), D(0), collapsing A removes B and C and stops at
            // D.
            for (int i = position + 1; i < mNoteParentList.size(); i++) {

                if (node.getLevel() < mNoteParentList.get(i).getLevel()) {
                    temp.add(mNoteParentList.get(i));
                } else {
                    break;
                }

            }

            mNoteParentList.removeAll(temp);
            typeAdapter.notifyDataSetChanged();

        } else {// 如果所要显示的根节点处于折叠状态，需要展开
            mNoteParentList.get(position).setExpanded(true);

            // Expanding inserts only the direct children, matched by parent id, right after the
            // node, in the order of mNoteList. They start collapsed.
            int i = 1;
            for (GoodsTypeNoteInfor mNote : mNoteList) {

                if (mNote.getParentID()
                        .equals(mNoteParentList.get(position).getId())) {
                    mNote.setExpanded(false);
                    mNoteParentList.add(position + i, mNote);

                    i++;
                }

            }
            typeAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                   int position, long arg3) {
        if (mNoteParentList.get(position).isMhasChild() == false) {
            intent = new Intent();
            typeIdList.add(mNoteParentList.get(position).getId());
            intent.putStringArrayListExtra("typeList", typeIdList);
            setResult(RESULT_OK, intent);

            finish();
        } else {
            // For a parent, its id goes first and all its descendants follow, level by level.
            // Example: if P has children X and Y, and X has child Z, the list becomes P, X, Y, Z.
            typeIdList.add(0, mNoteParentList.get(position).getId());

            int insertAt = 1;
            // The size is read again on every pass, so ids added during the loop are visited too,
            // which brings in grandchildren and deeper levels.
            for (int i = 0; typeIdList.size() > i; i++) {

                for (GoodsTypeNoteInfor mNote : mNoteList) {
                    if (typeIdList.get(i).equals(mNote.getParentID())) {

                        typeIdList.add(insertAt, mNote.getId());
                        insertAt++;
                    }
                }
            }

            intent = new Intent();
            intent.putStringArrayListExtra("typeList", typeIdList);
            setResult(RESULT_OK, intent);

            finish();

        }
        // Returning true consumes the long press, so onListItemClick does not also run for it.
        return true;
    }

}
