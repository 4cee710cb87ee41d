/*
 * Renders a tree of goods categories as a flat list, one row per node in the given list, indenting
 * each row by its level and showing an expand or collapse icon. Both icons are decoded once in the
 * constructor and shared by all rows. Each call to getView inflates a fresh row and ignores
 * convertView.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.View.GoodsTypeNoteInfor;

import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsTypeNoteInfor> mTypeList;
    /**
     * Decoded from resources once here and handed to every row, so no row decodes its own bitmap.
     */
    private Bitmap mIconCollapse;
    private Bitmap mIconExpand;

    public GoodsTypeAdapter(Context context, List<GoodsTypeNoteInfor> list, int layout_Outline) {
        this.context=context;
        this.mTypeList=list;
        mIconCollapse = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_collapse);
        mIconExpand = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_expand);

    }

    @Override
    public int getCount() {
        return mTypeList.size();
    }

    @Override
    public Object getItem(int location) {
        return mTypeList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.outline,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.text = (TextView) view.findViewById(R.id.text);
        viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
        view.setTag(viewHolder);

        // Indentation grows with depth: level 0 gives 25 px of left padding on the icon and level
        // 2 gives 75 px, while the top and bottom padding are kept.
        int level = mTypeList.get(position).getLevel();
        viewHolder.icon.setPadding(25 * (level + 1), viewHolder.icon.getPaddingTop(), 0,
                viewHolder.icon.getPaddingBottom());

        viewHolder.text.setText(mTypeList.get(position).getOutlineTitle());

        // Nodes with children show the collapse icon when closed and the expand icon when open.
        // Leaf nodes keep the icon's space but hide it, so their titles line up with siblings at
        // the same depth.
        if (mTypeList.get(position).isMhasChild() && !mTypeList.get(position).isExpanded()) {
            viewHolder.icon.setImageBitmap(mIconCollapse);
        } else if (mTypeList.get(position).isMhasChild() && mTypeList.get(position).isExpanded()) {
            viewHolder.icon.setImageBitmap(mIconExpand);
        } else if (!mTypeList.get(position).isMhasChild()) {
            viewHolder.icon.setImageBitmap(mIconCollapse);
            viewHolder.icon.setVisibility(View.INVISIBLE);

        }

        return view;
    }

    class ViewHolder {
        TextView text;
        ImageView icon;
    }
}
