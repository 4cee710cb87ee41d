/*
 * Shows cart goods in goods_list_item rows with name, price formatted with a yen sign, an editable
 * quantity and a delete button tagged with goods_id. Instead of recycling convertView, it keeps
 * one view per position in rows. Each position is inflated and filled once and afterwards returned
 * from that cache. ResetData clears the cache together with swapping the list.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> myList;
	private DecimalFormat df; 
	// One view per row, not recycled: the cart reads and enables every row, on screen or not.
	private Map<Integer, View> rows = new HashMap<Integer, View>();

	public GoodsAdapter(Context context, List<Map<String, String>> list) {
		this.myList = list;
		inflater = LayoutInflater.from(context);
		// Groups thousands and keeps two decimals, e.g. 1234.5 formats as 1,234.50 under a locale
		// using comma grouping and a dot for decimals.
		df = new DecimalFormat("###,###,##0.00"); 
	}

	@Override
	public int getCount() {
		int Count =0;
		if(myList.size()>0){
			Count=myList.size();
		}
		return Count;
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void ResetData(List<Map<String, String>> moreStatus){
        myList=moreStatus;
        // The cache is keyed only by position, so without clearing it the new list would show the
        // old goods' views.
        rows.clear();
        notifyDataSetChanged();
    }
	private class ViewHolder {
		TextView GoodsName;
		TextView price;
		EditText number;
        Button btnDel;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;//list的优化
		// A cached row is returned as it stands: later map changes for that position are not bound
		// again, and convertView is ignored.
		if (rows.containsKey(position))
			return rows.get(position);
		convertView = inflater.inflate(R.layout.goods_list_item, null);
		rows.put(position, convertView);
		holder = new ViewHolder();
		holder.GoodsName=(TextView)convertView.findViewById(R.id.txt_title);
		holder.price=(TextView)convertView.findViewById(R.id.order_txt_pirce);
		holder.number = (EditText) convertView.findViewById(R.id.order_etxt_number);
		holder.btnDel=(Button) convertView.findViewById(R.id.order_btn_delete);
		
		holder.GoodsName.setText(myList.get(position).get("goods_name"));
		// Standard_Price must hold a number string for Double.valueOf; it is shown with two
		// decimals after the yen sign.
		holder.price.setText("\u00a5："+df.format(Double.valueOf(myList.get(position).get("Standard_Price"))));
		holder.number.setText(myList.get(position).get("num"));
        holder.btnDel.setTag(myList.get(position).get("goods_id"));
		return convertView;
	}
	
}
