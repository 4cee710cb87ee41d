/*
 * Process-wide singleton that tracks live clients, real-time players, playback players, talkers,
 * downloaders, and DMS clients keyed by device ID. Creating the instance starts a daemon thread
 * that heartbeats the first four lists every two seconds. Devices on the same DMS server address
 * and port share one DMSClient, and a disconnect callback drops every device mapped to that
 * server. The static init and clean methods start up and tear down the player libraries.
 */
package com.dh.mm.android.client;

import android.util.Log;

import com.dh.mm.android.avplatformsdk.IAVPDeviceEventListener;
import com.dh.mm.android.avplatformsdk.params.AVPDeviceInfo;
import com.mm.android.avplaysdk.AVPlaySDK;
import com.mm.android.avplaysdk.nativeplayer.DHPlayer;
import com.mm.android.tplayer.TPObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DHClientManager implements Runnable, IDMSEventListener
{
	private static byte[] _instanceLock = new byte[0];
	private static DHClientManager _instance = null;
	/**
	 * The first call builds the instance and starts its heartbeat thread exactly once; because the
	 * thread is a daemon, it does not keep the process alive.
	 */
	public static synchronized DHClientManager instance() 
	{
		if (_instance == null)
		{
			synchronized (_instanceLock)
			{
				if(_instance==null)
				{
					_instance = new DHClientManager();
					Thread heartbeat = new Thread(_instance, "DHClientManager");
					heartbeat.setDaemon(true);
					heartbeat.start();
				}
			}
		}
		return _instance;
	}
	
	public void removeDMSCliets() 
	{
		// A client shared by several device IDs appears once per mapping, so disconnectDMS runs on
		// it once for each device.
		synchronized (_dmsClients)
		{
			Iterator<DMSClient> iter = _dmsClients.values().iterator();  
		    while (iter.hasNext())
		    {  
		    	DMSClient dmsClient = iter.next();
		    	dmsClient.disconnectDMS();
		    }
		    _dmsClients.clear();
		}
	}
	
    public static int init(String path)
    {
        boolean bRet =  AVPlaySDK.startup(path);
        // Only the -10 error from AVPlaySDK.startup makes init return -1. Any other startup
        // failure falls through, and TPObject.startup(1)'s result is returned.
        if (!bRet && AVPlaySDK.getLastError() == -10)
        {
        	return -1;
        }
        return TPObject.startup(1);
    }

	/**
	 * Cleanup runs DHPlayer first and then TPObject, and always reports 0.
	 */
	public static int clean()
	{
		DHPlayer.cleanup();
		TPObject.cleanup();
		return 0;
	}
	
	//所有对象实例
	private List<Client> lstAllClients = new LinkedList<Client>();
	private List<Player> lstAllRealPlayer = new LinkedList<Player>();
	private List<PlayBackPlayer> lstAllPlayBackPlayer = new LinkedList<PlayBackPlayer>();
	private List<Talker> listTalker = new LinkedList<Talker>();
	private List<DownLoader> listAlldDownLoaders = new LinkedList<DownLoader>();
	private Map<String,DMSClient> _dmsClients = new HashMap<String,DMSClient>();
	
	/**
	 * Each registry list is guarded by its own monitor, and adds skip entries already present by
	 * equals, so an object is heartbeated at most once per pass.
	 */
	public void addPlayer(Player player)
	{
		synchronized(lstAllRealPlayer)
		{
			if(!lstAllRealPlayer.contains(player))
			{
				lstAllRealPlayer.add(player);
			}
		}
	}
	
	public  void removePlayer(Player player)
	{
		synchronized(lstAllRealPlayer)
		{
			if(lstAllRealPlayer.contains(player))
			{
				lstAllRealPlayer.remove(player);
			}
		}
	}
	
	public void addPlayBackPlayer(PlayBackPlayer playBackPlayer)
	{
		synchronized(lstAllPlayBackPlayer)
		{
			if(!lstAllPlayBackPlayer.contains(playBackPlayer))
			{
				lstAllPlayBackPlayer.add(playBackPlayer);
			}
		}
	}
	
	public  void removePlayBackPlayer(PlayBackPlayer playBackPlayer)
	{
		synchronized(lstAllPlayBackPlayer)
		{
			if(lstAllPlayBackPlayer.contains(playBackPlayer))
			{
				lstAllPlayBackPlayer.remove(playBackPlayer);
			}
		}
	}
	
	public void addTalker(Talker talker)
	{
		synchronized(listTalker)
		{
			if(!listTalker.contains(talker))
			{
				listTalker.add(talker);
			}
		}
	}
	
	public  void removeTalker(Talker talker)
	{
		synchronized(listTalker)
		{
			if(listTalker.contains(talker))
			{
				listTalker.remove(talker);
			}
		}
	}
	
	public void addDownLoader(DownLoader downLoader)
	{
		synchronized(listAlldDownLoaders)
		{
			if(!listAlldDownLoaders.contains(downLoader))
			{
				listAlldDownLoaders.add(downLoader);
			}
		}
	}
	
	public  void removeDownLoader(DownLoader downLoader)
	{
		synchronized(listAlldDownLoaders)
		{
			if(listAlldDownLoaders.contains(downLoader))
			{
				listAlldDownLoaders.remove(downLoader);
			}
		}
	}
	
	
	public void addClient(Client client)
	{
		synchronized(lstAllClients)
		{
			if(!lstAllClients.contains(client))
			{
				lstAllClients.add(client);
			}
		}
	}
	
	public void removeClient(Client client)
	{
		synchronized(lstAllClients)
		{
			if(lstAllClients.contains(client))
			{
				lstAllClients.remove(client);
			}
		}
	}
	
	/**
	 * Loops forever; an interrupt is only logged and the loop continues, so interrupting the
	 * thread does not stop it.
	 */
	@Override
	public void run() 
	{
		Log.d("dms","start to hartbeat");
		while (true)
		{
			try
			{
				Thread.sleep(2 * 1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			Thread.yield();
			//心跳
			synchronized (lstAllClients)
			{
				for (Client client : lstAllClients)
				{
					client.heartBeat();
				}
			}
			synchronized (lstAllRealPlayer)
			{
				for (Player player : lstAllRealPlayer)
				{
					player.heartBeat();
				}
			}
			synchronized (lstAllPlayBackPlayer)
			{
				for (PlayBackPlayer player : lstAllPlayBackPlayer)
				{
					player.heartBeat();
				}
			}
			synchronized (listTalker)
			{
				for (Talker talker : listTalker)
				{
					talker.heartBeat();
				}
			}
		}
	}
	
	/**
	 * Returns true without using devEventListener or timeout when the device already maps to a
	 * client or its server already has one. Otherwise a new DMSClient logs in and is stored under
	 * deviceID only when loginDMS returns 0. For example, device A logs in and creates a client;
	 * device B on the same address and port then reuses A's client.
	 */
	public boolean LoginDMS(AVPDeviceInfo devInfo, IAVPDeviceEventListener devEventListener, int timeout)
	{
		boolean bRet = true;
		// A new DMSClient gets this manager as its listener so that onDMSDisconnect can clean up
		// the map.
		if (!isAlreadyLoginDMS(devInfo))
		{
			DMSClient dmsClient = new DMSClient();
			dmsClient.setDMSEventListener(this);
			int retValue = dmsClient.loginDMS(devInfo.serverAddr, devInfo.serverPort,
					devEventListener, timeout);
			if (retValue != 0)
				bRet = false;
			else
			{
				synchronized (_dmsClients)
				{
				   _dmsClients.put(devInfo.deviceID, dmsClient);
				}
			}
		}
		return bRet;
	}
	
	/**
	 * Besides answering the question, this maps a new deviceID to an existing client whose server
	 * matches. The address comparison ignores case.
	 */
	private boolean isAlreadyLoginDMS(AVPDeviceInfo devInfo)
	{
		boolean bRet = true;
		synchronized (_dmsClients)
		{
			if (!_dmsClients.containsKey(devInfo.deviceID))
			{	  
				Iterator<Map.Entry<String, DMSClient>> iter = _dmsClients.entrySet().iterator();  
			    while (iter.hasNext())
			    {  
			    	Map.Entry<String, DMSClient> entry = iter.next();  
			    	DMSClient dmsClient = entry.getValue();
			    	if (dmsClient.getDMSAddr().compareToIgnoreCase(devInfo.serverAddr) == 0 &&
			    		dmsClient.getDMSPort() == devInfo.serverPort)
			    	{
			    		_dmsClients.put(devInfo.deviceID, dmsClient);
			    		// Returning right after the put means the iterator is never advanced after
			    		// the map changed.
			    		return bRet;
			    	}
			    }  
			    bRet = false;
			}
		}
		return bRet;
	}
	
	/**
	 * Returns null for an unknown device ID.
	 */
	public DMSClient getDMSClientByDeviecId(String deviceID)
	{
		if (_dmsClients.containsKey(deviceID))
			return _dmsClients.get(deviceID);
		return null;
	}

	/**
	 * Every entry whose client matches the server is disconnected and dropped. Removal goes
	 * through iter.remove so the loop can keep iterating the same map, and a client shared by
	 * several devices is disconnected once per entry.
	 */
	@Override
	public void onDMSDisconnect(String addr, int port) 
	{
		synchronized (_dmsClients)
		{
			Iterator<Map.Entry<String, DMSClient>> iter = _dmsClients.entrySet().iterator();  
		    while (iter.hasNext())
		    {  
		    	Map.Entry<String, DMSClient> entry = iter.next();  
		    	DMSClient dmsClient = entry.getValue();
		    	if (dmsClient.getDMSAddr().compareToIgnoreCase(addr) == 0 &&
		    		dmsClient.getDMSPort() == port)
		    	{
		    		dmsClient.disconnectDMS();
		    		iter.remove();
		    	}
		    }  
		}
	}
	
}
