/*
 * Binds a list of string maps (goods name, barcode, unit, counted amount) to layout_show_details
 * rows. Each row lets the user change its counted amount by adding 1, subtracting 1 (never below
 * 0) or typing a number in a dialog. Every change updates the shown text and the row's map under
 * "checkamount", then passes the whole map to CheckDataBaseManager.update, so the list and the
 * database stay in step. Row views are recycled through a ViewHolder kept in the view's tag, and
 * the listeners are set again on each bind.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;
import com.veldalor.cjzx.mobileerp.Sqlite.CheckDataBaseManager;
import com.veldalor.cjzx.mobileerp.Utils.Tool;

import java.util.List;
import java.util.Map;

public class AdapterCheckDetails extends BaseAdapter{

	private Context context;
	/**
	 * Rows shown, shared with the caller; each map is changed in place when an amount changes and
	 * then handed whole to mManager.update.
	 */
	private List<Map<String, String>> dataShow;
    /**
     * Singleton fetched once in the constructor; it receives the full row map after every amount
     * change.
     */
    CheckDataBaseManager mManager;
    private String strCheckId;
    
	public AdapterCheckDetails(Context context,List<Map<String, String>> dataShow,String strCheckId)
	{
		this.context = context;
		this.dataShow = dataShow;
		this.strCheckId = strCheckId;
		mManager = CheckDataBaseManager.getInstance(context);
	}
	
	@Override
	public int getCount() {
		
		return dataShow.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return dataShow.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}
	
	/**
	 * Caches the six child views of an inflated row so a recycled row skips the lookups; it is
	 * stored as the row view's tag.
	 */
	class ViewHolder
	{
		public ViewHolder(View view){
        	
        	goodsname = (TextView) view.findViewById(R.id.goodsname);
        	goodscodeid = (TextView)view.findViewById(R.id.goodscodeid);
	        checkamount = (TextView) view.findViewById(R.id.checkamount);
	        unitname = (TextView) view.findViewById(R.id.unitname);
	        add = (ImageButton) view.findViewById(R.id.add);
	        reduce = (ImageButton) view.findViewById(R.id.reduce);
        }
		TextView goodsname;
		TextView goodscodeid;
		TextView checkamount;
		TextView unitname;
		ImageButton add;
		ImageButton reduce;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate only when no recycled view is offered; otherwise reuse the holder in its tag,
		// which holds because every row view is made in this branch.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_show_details, null);
			viewHolder =new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The amount is set without a label because the click handlers parse this text back with
		// Float.parseFloat.
		viewHolder.goodsname.setText(dataShow.get(position).get("goodsname"));
		viewHolder.goodscodeid.setText("条形码："+dataShow.get(position).get("goodscodeid"));
		viewHolder.unitname.setText("单位："+dataShow.get(position).get("unitname"));
		viewHolder.checkamount.setText(dataShow.get(position).get("checkamount"));
		// Final copy for the listeners; they are replaced on every bind, so a recycled view always
		// acts on the position it now shows.
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Starts from the shown text, not the map: a shown "3" becomes 4.0 and is stored
				// as "4.0"; the text must parse as a float.
				float amount = Float.parseFloat(finalViewHolder.checkamount.getText().toString()) + 1;
				finalViewHolder.checkamount.setText(""+amount);
				dataShow.get(position).put("checkamount", amount+"");
				mManager.update(dataShow.get(position));
				
			}
		});
		viewHolder.reduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				float amount = Float.parseFloat(finalViewHolder.checkamount.getText().toString()) - 1;
				// Floors the result at zero: a shown "0.5" gives -0.5, which is stored and shown
				// as 0.0.
				if(amount <= 0){
					amount = 0;
				}
				dataShow.get(position).put("checkamount", amount+"");
				finalViewHolder.checkamount.setText(""+amount);
				mManager.update(dataShow.get(position));
				
			}
		});
		viewHolder.checkamount.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The view_edittext layout supplies the et_input field read by the positive
				// button.
				View view = View.inflate(context, R.layout.view_edittext, null);
				final EditText edt =(EditText) view.findViewById(R.id.et_input);
				new AlertDialog.Builder(context).setTitle("请输入数量").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Empty input stores nothing and shows a prompt; otherwise the parsed
						// value replaces the amount, e.g. "12" is shown and stored as "12.0".
						if(edt.getText() != null && !edt.getText().toString().equals("")){
							float amount = Float.parseFloat(edt.getText().toString());
							finalViewHolder.checkamount.setText(amount+"");
							dataShow.get(position).put("checkamount", amount+"");
							mManager.update(dataShow.get(position));
							dialog.dismiss();
						}else{
							Tool.showMsg(context, "请输入数量!");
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

}
