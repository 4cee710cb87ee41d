/*
 * Lists stock-check records, each a string map, as check_stock_item rows showing check id, person
 * and date. The check's "CheckType" is kept as the tag of the id view. addMoreData appends to the
 * current list and ResetData swaps in another one; both call notifyDataSetChanged so the list
 * redraws. Row views are recycled through a ViewHolder kept in the view's tag.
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

public class CheckStockAdapter extends BaseAdapter {

	private Context context;
    private List<Map<String, String>> checkStockList;
    
    public CheckStockAdapter()
    {}
    public CheckStockAdapter(Context context,List<Map<String, String>> checkStockList)
    {
    	this.context = context;
        this.checkStockList = checkStockList;
    }
	@Override
	public int getCount() {
		// Returns the list size, or 0 for an empty list; the list must have been set by the
		// two-argument constructor or ResetData.
		int count=0;
		if(checkStockList.size()>0){
			count=checkStockList.size();
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		return checkStockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Appends in place, so the list the caller passed in grows as well.
	 */
	public void addMoreData(List<Map<String, String>> moreStatus){
        checkStockList.addAll(moreStatus);
        notifyDataSetChanged();
    }
	/**
	 * Replaces the reference; later addMoreData calls append to this new list.
	 */
	public void ResetData(List<Map<String, String>> moreStatus){
        checkStockList=moreStatus;
        notifyDataSetChanged();
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.check_stock_item, null);
            holder = new ViewHolder();
            holder.checkId = (TextView)convertView.findViewById(R.id.item_checkId);
            holder.checkMan = (TextView)convertView.findViewById(R.id.item_checkMan);
            holder.checkDate = (TextView)convertView.findViewById(R.id.item_checkDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
    	}
		
		holder.checkId.setText(checkStockList.get(position).get("checkid"));
		holder.checkId.setTag(checkStockList.get(position).get("CheckType"));
		// A missing or empty checkman is shown as blank text, so a recycled row never keeps the
		// previous record's name.
		if(checkStockList.get(position).get("checkman")==null || "".equals(checkStockList.get(position).get("checkman").toString())){
			holder.checkMan.setText("");
		}else{
			holder.checkMan.setText(checkStockList.get(position).get("checkman"));
		}
		
		holder.checkDate.setText(checkStockList.get(position).get("checkdate"));
		
		return convertView;
	}
	private class ViewHolder {
        TextView checkId;
        TextView checkMan;
        TextView checkDate;
    }

}
