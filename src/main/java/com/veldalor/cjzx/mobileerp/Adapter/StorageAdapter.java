/*
 * Lists records from string maps, showing for each row the goods name, the amount and the
 * operation date, each after a fixed prefix string. One inflater is created from the context in
 * the constructor and used for every row. Rows are recycled through a holder stored in the view's
 * tag, and addMoreData appends more records and refreshes the list.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.List;
import java.util.Map;

public class  StorageAdapter extends BaseAdapter {
    private List<Map<String,String>> list_content=null;
    /**
     * An instance field reassigned on every getView call, so it only refers to the row currently
     * being bound.
     */
    private ViewHolder holder = null;
    public int[] colors = new int[]{R.color.activitybg,R.color.black};	//行颜色列表
    private LayoutInflater inflater = null;	//定义属性布局管理器

    /**
     * The context is used only to get the inflater and is not kept.
     */
    public StorageAdapter(Context c, List<Map<String,String>> list) {
        inflater = LayoutInflater.from(c);			//获取指定上下文的
        this.list_content = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; addMoreData and getItem still need a list to be
        // present.
        int count = 0;
        if (list_content != null) {
            count = list_content.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return list_content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addMoreData(List<Map<String,String>> moreStatus) {
        list_content.addAll(moreStatus);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only for a fresh row view; reused views already carry their holder.
        if(convertView == null){									//为空时获取

            convertView = inflater.inflate(R.layout.storage_list_item, null);		//出入库的列表信息布局
            holder = new ViewHolder();
            holder.goodsname = 		(TextView)convertView.findViewById(R.id.goodsname);
            holder.goodsnum =		(TextView)convertView.findViewById(R.id.goodsnum);
            holder.txt_start_datetime =		(TextView)convertView.findViewById(R.id.txt_start_datetime);
            convertView.setTag(holder);				//存储列表数据
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Each value is appended to a fixed prefix string; a missing key shows as the text "null"
        // after the prefix.
        holder.goodsname.setText("\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\u01a3\ufffd" + list_content.get(position).get("Goods_Name"));
        holder.goodsnum.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + list_content.get(position).get("Amount"));
        holder.txt_start_datetime.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u06a3\ufffd" + list_content.get(position).get("Operator_Date"));

        return convertView;										//返回
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder{						//列表项数据结构
        TextView goodsname;
        TextView goodsnum;
        TextView txt_start_datetime;

    }

}
