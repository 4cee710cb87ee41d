/*
 * Shows the goods lines of one stock check, identified by strCheckId, in check_stock_detail_item
 * rows with barcode, name, editable amount and unit. The add, reduce and dialog handlers each
 * update the row's "checkamount" in the map and the shown text, then write through ExecSql, and a
 * false result shows a message. Add sends an increment of 1 with addCheckStockDetails, while
 * reduce and the dialog send the new total with setCheckStockAmount. count(position2, count) marks
 * one row whose shown amount is raised by count when it is bound, without changing its map.
 * initData, run from the constructor, copies six keys of each row into checkList.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Sqlite.ExecSql;
import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckStockDetailAdapter extends BaseAdapter {

	private Context context;
    private List<Map<String, String>> checkStockDetailList;
    private String strCheckId;
    /**
     * Row marked by count(); with countSum starting at 0, row 0 shows its stored amount unchanged
     * until count is called.
     */
    private int position2 = 0;
    private int countSum = 0;
    private int counts = 0;
    private Map<String, String> checkMap;
    /**
     * Filled by initData with new maps, so later amount changes in checkStockDetailList are not
     * reflected here.
     */
    private List<Map<String, String>> checkList = new ArrayList<Map<String, String>>();
    /**
     * Reassigned on every getView; the listeners use the local rowHolder instead, since this field
     * points at whichever row was bound last.
     */
    ViewHolder holder = null;
    
    public CheckStockDetailAdapter()
    {}
    public CheckStockDetailAdapter(Context context,List<Map<String, String>> checkStockDetailList,String strCheckId)
    {
    	this.context = context;
        this.checkStockDetailList = checkStockDetailList;
        this.strCheckId = strCheckId;
        
        initData();
    }
    
    public void initData() {
    	
    	// Runs once, from the constructor; rows added later through addMoreData or ResetData are
    	// not copied.
    	for(int i=0;i<checkStockDetailList.size();i++){
    		checkMap = new HashMap<String, String>();
    		checkMap.put("checkamount", checkStockDetailList.get(i).get("checkamount"));
    		checkMap.put("goodsname", checkStockDetailList.get(i).get("goodsname"));
    		checkMap.put("goodscodeid", checkStockDetailList.get(i).get("goodscodeid"));
    		checkMap.put("unitname", checkStockDetailList.get(i).get("unitname"));
    		checkMap.put("goodsid", checkStockDetailList.get(i).get("goodsid"));
    		checkMap.put("checkid", checkStockDetailList.get(i).get("checkid"));
    		checkList.add(checkMap);
    	}
	}
	@Override
	public int getCount() {
		int count=0;
		if(checkStockDetailList.size()>0){
			count=checkStockDetailList.size();
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		return checkStockDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	public void addMoreData(List<Map<String, String>> moreStatus){
        checkStockDetailList.addAll(moreStatus);
        notifyDataSetChanged();
    }
	public void ResetData(List<Map<String, String>> moreStatus){
        checkStockDetailList=moreStatus;
        notifyDataSetChanged();
    }
	
	/**
	 * Only stores the values; the offset shows once row position2 is bound again, e.g. a stored
	 * "5" with count 3 shows 8.0.
	 */
	public void count(int position2,int count){
		this.position2 = position2;
		this.countSum = count;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.check_stock_detail_item, null);
            holder = new ViewHolder();
            holder.goodsId = (TextView)convertView.findViewById(R.id.goods_id);
            holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name);
            holder.checkAmount = (EditText)convertView.findViewById(R.id.stock_amount);
            holder.unitName = (TextView)convertView.findViewById(R.id.goods_unit);
            holder.add = (ImageButton)convertView.findViewById(R.id.add);
            holder.reduce = (ImageButton)convertView.findViewById(R.id.reduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
    	}
		holder.goodsId.setText(checkStockDetailList.get(position).get("goodscodeid"));
		holder.goodsName.setText(checkStockDetailList.get(position).get("goodsname"));
		holder.checkAmount.setText(checkStockDetailList.get(position).get("checkamount"));
		// The offset is shown but not written to the map, so the handlers start from the shown
		// value: with stored "5" and countSum 3, add reads 8.0 and stores 9.0 in the map. The
		// stored amount must parse as a float.
		if(position == position2){
			holder.checkAmount.setText((Float.parseFloat(checkStockDetailList.get(position).get("checkamount"))+countSum)+"");
		}
		holder.unitName.setText(checkStockDetailList.get(position).get("unitname"));
		// holder of this row, valid for the row even after the list has scrolled
		final ViewHolder rowHolder = holder;
		
		holder.add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				// The map and text receive the new total, but the database call receives only the
				// increment of 1.
				float amount = Float.parseFloat(rowHolder.checkAmount.getText().toString()) + 1;
				rowHolder.checkAmount.setText(""+amount);
				checkStockDetailList.get(position).put("checkamount", amount+"");
				Boolean boolFlag = ExecSql.getExecSql(context).addCheckStockDetails(checkStockDetailList.get(position).get("goodscodeid"), strCheckId,1);
				if(!boolFlag){
					Tool.showMsg(context, "该商品不存在本次盘点单!");
				}
			}
		});
		holder.reduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				// No floor here: a shown 0 becomes -1.0, and that total is what
				// setCheckStockAmount receives.
				float amount = Float.parseFloat(rowHolder.checkAmount.getText().toString()) - 1;
				checkStockDetailList.get(position).put("checkamount", amount+"");
				rowHolder.checkAmount.setText(""+amount);
				Boolean boolFlag = ExecSql.getExecSql(context).setCheckStockAmount(checkStockDetailList.get(position).get("goodscodeid"), strCheckId,amount);
				if(!boolFlag){
					Tool.showMsg(context, "该商品不存在本次盘点单!");
				}
			}
		});
		
		holder.checkAmount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final EditText edt = new EditText(context);
				// Number keyboard that also allows a decimal point.
				edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				new AlertDialog.Builder(context).setTitle("请填写商品库存量").setView(edt).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty input, or text that is no number such as a lone ".", is not stored
						// and shows a message; an unknown goods code shows one too.
						if(edt.getText() != null && !edt.getText().toString().equals("")){
							
							float amount;
							try {
								amount = Float.parseFloat(edt.getText().toString());
							} catch (NumberFormatException e) {
								Tool.showMsg(context, "请填写库存数量!");
								return;
							}
							// The text and map are set before the database call, so they keep the
							// new value even when the call returns false.
							rowHolder.checkAmount.setText(amount+"");
							checkStockDetailList.get(position).put("checkamount", amount+"");
							Boolean boolFlag = ExecSql.getExecSql(context).setCheckStockAmount(checkStockDetailList.get(position).get("goodscodeid"), strCheckId,amount);
							if(!boolFlag){
								Tool.showMsg(context, "该商品不存在本次盘点单!");
							}else{
								dialog.dismiss();
							}
						}else{
							Tool.showMsg(context, "请填写库存数量!");
						}
						
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				}).show();
				
			}
		});
		
		return convertView;
	}
	private class ViewHolder {
        TextView goodsId;
        TextView goodsName;
        EditText checkAmount;
        TextView unitName;
        ImageButton add;
        ImageButton reduce;
    }

}
