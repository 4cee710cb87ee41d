/*
 * Fetches employee data: a paged employee list, one employee's record by id, and attendance rows
 * through an empty request. Each method builds request JSON, passes it with the api name to
 * SetParamDao.SetJsonparam, and parses the SetJsonString reply with resolveData. All three methods
 * reuse the instance fields mDataList, myjson and data for each call's rows, request and reply.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class EmployeeDao
{	
    private List<Map<String, String>> mDataList = null;
    private JSONStringer myjson;
    private String data;

  //获取员工列表
    public List<Map<String, String>> GetEmployeeList(String apiname,int pageindex,int pagesize)
    {
    	// Reset first so that a null reply returns null, not the rows of an earlier call.
    	mDataList=null;
    	try
    	{
    		JSONStringer myjsonvalue = new JSONStringer().object().key("pageindex").value(pageindex).key("pagesize").value(pagesize).endObject();
    		myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
		}
    	catch (JSONException e1) 
    	{
			e1.printStackTrace();
		}
    	data=SetParamDao.SetJsonString(myjson);
    	if(data!=null)
    	{
    		mDataList = new ArrayList<Map<String, String>>();
    		mDataList=SetParamDao.resolveData(data);
    	}
    	return mDataList;
    } 
    //获取员工信息
    public Map<String, String> GetEmployeeInfo(String apiname,String EmployeeID)
    {
    	// An empty map comes back when the response is null or holds no row.
    	Map<String, String> mData =new HashMap<String,String>();
    	try
    	{
    		JSONStringer myjsonvalue = new JSONStringer().object().key("employee_id").value(EmployeeID).endObject();
    		myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
    	} 
    	catch (JSONException e1)
    	{
    		e1.printStackTrace();
    	}
    	// Only a non-null reply is parsed; otherwise the empty map made above is returned.
    	data = SetParamDao.SetJsonString(myjson);
    	if(data!=null)
    	{
    		mDataList=SetParamDao.resolveData(data);
    		// Uses only the first row if there are several.
    		if(mDataList.size()>0)
    			mData=mDataList.get(0);
    	}
    	return mData;
    }
    // 员工考勤信息 
    public List<Map<String, String>> getEmpAttenceInfor(String apiname)
    {
    	// Attendance takes no filter, so the request body is an empty object. As in
    	// GetEmployeeList, a null reply returns null.
    	mDataList=null;
    	try
    	{
    		 JSONStringer myjsonvalue =  new JSONStringer().object().endObject(); 
    		 myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
		}
    	catch (JSONException e1)
    	{
			e1.printStackTrace();
		}
    	data=SetParamDao.SetJsonString(myjson);
    	if(data!=null)
    	{
    		mDataList = new ArrayList<Map<String, String>>();
    		mDataList=SetParamDao.resolveData(data);
    	}
    	return mDataList;
    } 
}
