/*
 * Queries stock and goods data: paged goods lists, stock by shop with filter and sort options,
 * unsalable goods, inventory by category with a warning flag, one item by goods id, and a search
 * by name or code. Each method builds request JSON, passes it with an api name to
 * SetParamDao.SetJsonparam, hands that to SetJsonString, and parses a non-empty reply with
 * resolveData. On a null or empty reply GetGoodsList, GetInventoryList and GetGoodsStockByCond
 * return an empty list, GetStockByShopID and getUnsalableGoodsList return null, and GetGoodsInfo
 * returns an empty map. The fields mDataList, myjson and data are reused by every method.
 */
package com.veldalor.cjzx.mobileerp.Dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class InventoryDao
{
	
    private List<Map<String, String>> mDataList;
    private JSONStringer myjson;
    private String data;
    //库存直接访问接口
    public List<Map<String, String>> GetGoodsList(String apiname,int pageIndex,int pageSize)
    {
    	// Created before the request, so a null or empty reply returns an empty list.
    	mDataList = new ArrayList<Map<String, String>>();
    	try
    	{ 
    		JSONStringer myjsonvalue = new JSONStringer().object().key("wherestr").value("").key("pageindex").value(pageIndex).key("pagesize").value(pageSize).endObject(); 
        	myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} 
    	catch (JSONException e1)
    	{
			e1.printStackTrace();
		}
    	data=SetParamDao.SetJsonString(myjson);
    	if(data!=null&&!data.equals(""))
    	{
    		mDataList=SetParamDao.resolveData(data);
    	}
    	return mDataList;
    }
    //根据门店ID获取库存列表
    public List<Map<String, String>> GetStockByShopID(String apiname,int pageIndex,int pageSize,int type,int sort,String typeIdList)
    {
    	// Null here means a null or empty reply returns null, so callers must test the result
    	// before iterating.
    	mDataList =null;
    	try
    	{
    		// type is sent as btn_type, and typeIdList goes out as one string under typeid.
    		JSONStringer myjsonvalue = new JSONStringer().object().key("pageindex").value(pageIndex).key("pagesize").value(pageSize).key("btn_type").value(type).key("typeid").value(typeIdList).key("sort").value(sort).endObject();
    		myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
		} 
    	catch (JSONException e1)
    	{
			e1.printStackTrace();
		}
    	data=SetParamDao.SetJsonString(myjson);
    	if(data!=null&&!data.equals(""))
    	{
    		mDataList = new ArrayList<Map<String, String>>();
    		mDataList=SetParamDao.resolveData(data);
    	}
    	return mDataList;
    } 
    // 获取滞销商品列表
    public List<Map<String, String>> getUnsalableGoodsList(String apiname,int pageIndex,int pageSize)
    {
    	// As in GetStockByShopID, the result is null unless a non-empty reply arrives.
    	mDataList =null;
    	try
    	{
    		JSONStringer myjsonvalue = new JSONStringer().object().key("pageindex").value(pageIndex).key("pagesize").value(pageSize).endObject();
    		myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
    	}
    	catch (JSONException e1) 
    	{
			e1.printStackTrace();
		}
    	data=SetParamDao.SetJsonString(myjson);
    	if(data!=null&&!data.equals(""))
    	{
    		mDataList = new ArrayList<Map<String, String>>();
    		mDataList=SetParamDao.resolveData(data);
    	}
    	return mDataList;
    } 
    //根据库存商品类别获取
    public List<Map<String, String>> GetInventoryList(String apiname,int pageindex,int pagesize,int sort,String typeid,String warning)
    {
    	data=null;
        mDataList = new ArrayList<Map<String, String>>();
    	mDataList.clear();
        try
        {
          // Besides paging, this request carries sort, typeid and warning, plus an empty wherestr.
          JSONStringer myjsonvalue = new JSONStringer().object().key("wherestr").value("").key("pageindex").value(pageindex).key("pagesize").value(pagesize).key("sort").value(sort).key("typeid").value(typeid).key("warning").value(warning).endObject();
          myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
        }
        catch (JSONException e1)
        {
			e1.printStackTrace();
		}
        data=SetParamDao.SetJsonString(myjson);
        if(data!=null&&!data.equals(""))
        {
        	mDataList=SetParamDao.resolveData(data);
        }
    	return mDataList;
    }
    //根据商品id获取商品信息
    public  Map<String, String> GetGoodsInfo(String apiname,String goodsid)
    {
    	// The empty map below is what callers get when the reply is null or empty.
    	mDataList =null;
    	Map<String, String> mData = new HashMap<String, String>();
    	try
    	{
    		JSONStringer myjsonvalue = new JSONStringer().object().key("goods_id").value(goodsid).endObject();
    		myjson=SetParamDao.SetJsonparam(apiname, myjsonvalue);
    	}
    	catch (JSONException e1)
    	{
			e1.printStackTrace();
		}
    	data=SetParamDao.SetJsonString(myjson);
    	if(data!=null&&!data.equals(""))
    	{
    		mDataList = new ArrayList<Map<String, String>>();
    		mDataList=SetParamDao.resolveData(data);
    		// Only the first row is used; with none the map stays empty.
    		if(mDataList.size()>0)
    			mData=mDataList.get(0);
    	}
    	return mData;
    }
    //根据条件查询商品
    public List<Map<String, String>> GetGoodsStockByCond(String  goodsNameOrCode,int pageIndex,int pageSize)
    {
    	data = null;
    	mDataList = new ArrayList<Map<String, String>>();
    	mDataList.clear();
    	try 
        {
    		// One field, goods_name_code, carries the search text whether it is a name or a code.
    		JSONStringer myjsonvalue = new JSONStringer().object().key("goods_name_code").value(goodsNameOrCode).key("pageindex").value(pageIndex).key("pagesize").value(pageSize).endObject();
    		// The api name is fixed here rather than taken as a parameter, so this search always
    		// uses Get.GoodsListBySearchCond.
    		myjson=SetParamDao.SetJsonparam("Get.GoodsListBySearchCond", myjsonvalue);
        }
        catch (JSONException e1)
        {
			e1.printStackTrace();
		}
        data=SetParamDao.SetJsonString(myjson);
        if(data!=null&&!data.equals(""))
        {
        	mDataList=SetParamDao.resolveData(data);
        }
    	return mDataList;
    }
}
