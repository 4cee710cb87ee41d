/*
 * Lists employees from string maps in one of two layouts chosen by type. Type 0 uses emp_item1
 * with name, late count and leave count; type 1 uses emp_item2 with name and sales total. One
 * ViewHolder class serves both layouts, and the fields the other layout would use stay null. Each
 * row's name view carries an id tag, UserID for type 0 and SalesID for type 1. addMore appends
 * rows and redraws.
 */
package com.veldalor.cjzx.mobileerp.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.cjzx.mobileerp.Activity.R;

import java.util.List;
import java.util.Map;

public class EmpAdapter extends BaseAdapter {

    /**
     * Fixed at construction, so every recycled view reaches the branch that inflated it and its
     * holder has the fields that branch reads. Any value other than 0 or 1 binds nothing and
     * returns convertView as given.
     */
    private int type;
    private Context context;
    private List<Map<String, String>> mylist;

    public EmpAdapter(Context context, List<Map<String, String>> mylist, int type) {
        this.context = context;
        this.mylist = mylist;
        this.type = type;
    }

    @Override
    public int getCount() {

        return mylist.size();
    }

    @Override
    public Object getItem(int position) {

        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Appends in place to the list given to the constructor, then asks the list to redraw.
     */
    public void addMore(List<Map<String,String>> addlist){
        mylist.addAll(addlist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (type == 0) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.emp_item1, null);
                holder = new ViewHolder();
                holder.employeeName = (TextView) convertView.findViewById(R.id.txt_emp_name);
                holder.employeeLate = (TextView) convertView.findViewById(R.id.txt_emp_late);
                holder.employeeLeave = (TextView) convertView.findViewById(R.id.txt_emp_leave);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text sizes are set in code on every bind, at 16 in scaled pixels.
            holder.employeeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.employeeLate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.employeeLeave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.employeeName.setText(mylist.get(position).get("Name"));
            // The UserID tag rides on the name view, so code holding the row can find which
            // employee it shows.
            holder.employeeName.setTag(mylist.get(position).get("UserID"));
            holder.employeeLate.setText(mylist.get(position).get("LateTimes"));
            holder.employeeLeave.setText(mylist.get(position).get("LeaveTimes"));

        } else if (type == 1) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.emp_item2, null);
                holder = new ViewHolder();
                holder.employeeName = (TextView) convertView.findViewById(R.id.txt_emp_name);
                holder.employeeSales = (TextView) convertView.findViewById(R.id.txt_emp_performance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.employeeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.employeeSales.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.employeeName.setText(mylist.get(position).get("Name"));
            holder.employeeName.setTag(mylist.get(position).get("SalesID"));
            // Two trailing spaces pad the total; a missing TotalMoney shows as "null  " because
            // string concatenation turns null into "null".
            holder.employeeSales.setText(mylist.get(position).get("TotalMoney") + "  ");
        }

        return convertView;
    }

    private class ViewHolder {
        TextView employeeName;
        TextView employeeLate;
        TextView employeeLeave;
        TextView employeeSales;
    }

}
