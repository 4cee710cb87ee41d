/*
 * Keeps the signed-in user's fields and a device map keyed by string in one shared instance, which
 * getInstance creates lazily. Every map method locks the helper. After clear sets the map to null,
 * getDeviceList and getDevice return null and addDevice and delDevice do nothing until
 * setDeviceList installs a map.
 */
package com.mm.android.hsy.webservice;

import com.mm.android.hsy.webservice.entity.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class UserInfoHelper {
	public String mPhoneId;
	public String mUserId;
	public String mName;
	public String mPassword;
	public String mSession;
	public String mSubscribe;
	
	private Map<String, DeviceInfo> mDeviceMap = new HashMap<String, DeviceInfo>();
	
	private static UserInfoHelper mInstance = null;
	
	protected UserInfoHelper()
	{
		
	}
	
	public static UserInfoHelper getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new UserInfoHelper();
		}
		
		return mInstance;
	}
	
	/**
	 * Keeps the caller's map itself, so later changes the caller makes to that map show through
	 * here; a null argument is refused and returns false.
	 */
	public synchronized boolean setDeviceList(Map<String, DeviceInfo> devices)
	{
		if(devices == null)
		{
			return false;
		}
		
		mDeviceMap = devices;
		
		return true;
	}
	
	public synchronized Map<String, DeviceInfo> getDeviceList()
	{
		if(mDeviceMap == null)
		{
			return null;
		}
		
		Map<String, DeviceInfo> map = null;
		
		// The methods lock this helper, so setDeviceList and clear cannot swap the map meanwhile.
		synchronized(mDeviceMap)
		{
			map = mDeviceMap;
		}
		
		return map;
	}
	
	/**
	 * Returns null when the map is null, when sn is absent, or when sn maps to null.
	 */
	public synchronized DeviceInfo getDevice(String sn)
	{
		DeviceInfo device = null;
		
		if(mDeviceMap == null)
		{
			return device;
		}
		
		synchronized(mDeviceMap)
		{
			if(mDeviceMap.containsKey(sn))
			{
				device = mDeviceMap.get(sn);
			}
		}
		
		return device;
	}
	
	public synchronized void addDevice(String sn, DeviceInfo info)
	{
		if(mDeviceMap == null)
		{
			return ;
		}

		synchronized(mDeviceMap)
		{
			mDeviceMap.put(sn, info);			
		}
	}
	
	public synchronized void delDevice(String sn)
	{
		if(mDeviceMap == null)
		{
			return ;
		}

		synchronized(mDeviceMap)
		{
			if(mDeviceMap.containsKey(sn))
			{
				mDeviceMap.remove(sn);
			}
		}
	}
	
	public synchronized void clear()
	{
		this.mPhoneId = null;
		this.mUserId = null;
		this.mName = null;
		this.mPassword = null;
		this.mSession = null;
		this.mSubscribe = null;
		this.mDeviceMap = null;
	}
}
