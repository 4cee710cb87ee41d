/*
 * Manager is a process-wide singleton that turns SDK parameter objects into server requests
 * through ProtocolHelper, reads the JSON replies, and hands back Player, PlayBackPlayer or Talker
 * objects as opaque handles. login only stores credentials in memory, and openMedia, startTalk and
 * openPlayBack pass those stored values when starting the stream, so login should come first. The
 * three stream openers share one path: ask TransferRTSPAddress for a resource, treat StateCode -1
 * or 404 as failure, then start a player on the returned Resource. Later handle-based calls pick
 * the behaviour by the handle's runtime type. Guard, channel-state, upgrade and JSON pass-through
 * calls copy the server StateCode into errorCode and succeed on 200.
 */
package com.dh.mm.android.client;

import android.view.SurfaceView;

import com.dh.mm.android.avplatformsdk.AVPlatformSDK;
import com.dh.mm.android.avplatformsdk.params.AVPHandle;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_DeviceState;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_OpenMedia;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_OpenPlayback;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Pause;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_QueryRecord;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Record;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Seek;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_SnapLocalPicture;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_Talk;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_TransportJson;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_UpdateDevice;
import com.dh.mm.android.avplatformsdk.params.AVP_IN_UpdateDeviceProgress;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Defender;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_DeviceState;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Login;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_OpenMedia;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_OpenPlayBack;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Pause;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_QueryRecord;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Record;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Seek;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_SnapLocalPicture;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_Talk;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_TransportJson;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_UpdateDevice;
import com.dh.mm.android.avplatformsdk.params.AVP_OUT_UpdateDeviceProgress;
import com.dh.mm.android.avplatformsdk.params.AVP_Talk_Param;
import com.dh.mm.android.avplatformsdk.params.AVP_Time;
import com.dh.mm.android.avplatformsdk.params.RecordFileInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Manager {
	/**
	 * Empty array used only as the monitor for the lazy creation in instance().
	 */
	public static byte[] s_instanceLock = new byte[0];
	public static Manager s_instance = null;
	/**
	 * Credentials kept from the last successful login; null until then, and read by every method
	 * that starts a player or talker.
	 */
	private String _username = null;
	private String _password = null;
	private int _userId; 
	
	/**
	 * Double-checked creation: the outer test skips locking once the instance exists, and the
	 * inner test stops two threads that both passed the outer test from each building a Manager.
	 */
	public static Manager instance() {
		if (s_instance == null) {
			synchronized (s_instanceLock) {
				if (s_instance == null) {
					s_instance = new Manager();
				}
			}
		}

		return s_instance;
	}

	private Manager() {
		
	}
	
	public String getUsername() {
		return _username;
	}
	
	public String getPassword() {
		return _password;
	}
	
	public int getUserId() {
		return _userId;
	}

	/**
	 * Static, so it can run before instance(); any non-negative result from DHClientManager.init
	 * counts as success.
	 */
	public static boolean startup(String strAppPath) {
		return DHClientManager.init(strAppPath)>=0;
	}

	public static void cleanup() {
		DHClientManager.clean();
	}

	/**
	 * No server contact happens here: the call only validates and stores the values, and on
	 * failure the previously stored credentials are kept. outParam may be null.
	 */
	public boolean login(AVP_IN_Login inParam, AVP_OUT_Login outParam) {
		if (inParam == null || inParam.username == null
				|| inParam.password == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}

			return false;
		}
		
		_username = inParam.username;
		_password = inParam.password;
		_userId = inParam.userId;
		return true;
	}

	/**
	 * isForce is not read, and the stored credentials are left in place; the method returns true
	 * in every case.
	 */
	public boolean logout(boolean isForce) {
		DHClientManager.instance().removeDMSCliets();
		return true;
	}

	/**
	 * Live-view request type is "0", with the channel and stream type as strings and an empty last
	 * field.
	 */
	public boolean openMedia(AVP_IN_OpenMedia inParam, AVP_OUT_OpenMedia outParam) {
		if (inParam == null || inParam.deviceID == null || outParam == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			return false;
		}
		String strResouce = ProtocolHelper.TransferRTSPAddress(inParam.serverAddr, inParam.serverPort,
				inParam.deviceID, "0", String.valueOf(inParam.channelID), String.valueOf(inParam.streamType), "");
		// A null reply returns false without setting errorCode.
		if (strResouce==null) {
			return false;
		}
        JSONObject serJson = null;
        String resource = null;
		try {
			serJson =  new JSONObject(strResouce);
			// optInt yields 0 when StateCode is absent, so a reply without it passes this check;
			// only -1 and 404 are treated as failure.
			int stateCode =serJson.optInt("StateCode");
			if (stateCode==-1 || stateCode==404) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
				return false;
			}
			// optString yields an empty string when Resource is missing, and that empty string
			// would then be given to the player.
			resource = serJson.optString("Resource");
		} catch (JSONException e1) {
			e1.printStackTrace();
			outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
			return false;
		}
		
		// playView must be a SurfaceView, or the cast throws ClassCastException.
		Player player = new Player(resource, (SurfaceView)inParam.playView, true);
		player.setPlayerListener(inParam.playListener);
		// Only a return of exactly 0 is success; on failure the player is neither handed out nor
		// registered with DHClientManager.
		if (player.play(_username, _password) != 0) {
			outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
			return false;
		}
		
		// The handle is the Player object itself, which later calls cast back to Player.
		outParam.mediaHandle = player;
		DHClientManager.instance().addPlayer(player);
		
		return true;
	}

	/**
	 * The handle must be a Player; a PlayBackPlayer or Talker handle makes the cast throw
	 * ClassCastException.
	 */
	public boolean closeMedia(AVPHandle mediaHandle) {
		if (mediaHandle == null) {
			return false;
		}

		Player player = (Player)mediaHandle;
		player.stop();
		
		return true;
	}

	/**
	 * Talk request uses type "3" and leaves the channel and stream fields empty.
	 */
	public boolean startTalk(AVP_IN_Talk inParam, AVP_OUT_Talk outParam) {
		if (inParam == null || inParam.deviceID == null || outParam == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}
		
		String strResouce = ProtocolHelper.TransferRTSPAddress(inParam.serverAddr, inParam.serverPort,
				inParam.deviceID, "3", "", "", "");
		if (strResouce==null) {
			return false;
		}
        JSONObject serJson = null;
        String resource = null;
		try {
			serJson =  new JSONObject(strResouce);
			int stateCode =serJson.optInt("StateCode");
			if (stateCode==-1 || stateCode==404) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
				return false;
			}
			resource = serJson.optString("Resource");
		} catch (JSONException e1) {
			e1.printStackTrace();
			outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
			return false;
		}
		
		// Audio format is fixed at 8000 Hz, 16-bit, type 2; sessionId keeps whatever value
		// AVP_Talk_Param's constructor gives it.
		AVP_Talk_Param inTalke = new AVP_Talk_Param();
		inTalke.sampleRate = 8000;
		inTalke.audiobit = 16;
		inTalke.autiotype = 2;
		Talker talker = new Talker(resource, inParam.deviceID,
											inTalke.sessionId, inTalke.sampleRate, inTalke.audiobit, inTalke.autiotype);
		int ret = talker.startTalk3_0(_username, _password);
		// Any non-negative result is accepted here, unlike openMedia and openPlayBack, which need
		// exactly 0.
		if (ret < 0) {
			outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Talk_Failed;
			return false;
		}
		outParam.talkHandle = talker;
		return true;
	}

	public boolean stopTalk(AVPHandle talkHandle) {
		if (talkHandle == null) {
			return false;
		}
		
		// The handle must be a Talker, or the cast throws ClassCastException.
		Talker talker = (Talker)talkHandle;
		talker.stopTalk();
		return true;
	}

	/**
	 * Runs two requests: first the record count for the time span, then the items in the range 0
	 * to that count. inParam.startTime and endTime must be non-null because they are formatted
	 * right away.
	 */
	public boolean queryRecord(AVP_IN_QueryRecord inParam,
			AVP_OUT_QueryRecord outParam) {
		if (inParam == null || inParam.deviceID == null || outParam == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}

		int type = 2;//时间段查询录像文件
		String startTime = inParam.startTime.formatString();
		String endTime = inParam.endTime.formatString();
		String strJson = ProtocolHelper.RecordNumbers(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID,inParam.channelID, type,
				startTime, endTime);
		if (strJson==null) {
			// Request failures in this method use the raw code -4 rather than a named
			// AVPlatformSDK constant.
			outParam.errorCode = -4;
			return false;
		}
		JSONObject serJson = null;
		int recordNum = 0;
		try {
			serJson =  new JSONObject(strJson);
			int stateCode =serJson.optInt("StateCode");
			if (stateCode==-1 || stateCode==404) {
				outParam.errorCode = -4;
				return false;
			}
			// A missing RecordNum defaults to "0". A non-numeric value throws
			// NumberFormatException out of this method, because only JSONException is caught.
			String serverRet = serJson.optString("RecordNum", "0");
			recordNum = Integer.parseInt(serverRet);
		} catch (JSONException e2) {
			outParam.errorCode = -4;
			e2.printStackTrace();
			return false;
		}
		// No records reports -6 in errorCode but still returns true, and recordInfos is not
		// assigned.
		if (recordNum==0) {
			outParam.errorCode = -6;
			return true;
		}
		// For example, recordNum 5 gives the range string "0-5".
		String range = String.format("%d-%d", 0,recordNum);
		String strRecordItems = ProtocolHelper.SearchRecordItems(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID, inParam.channelID, type, startTime, endTime, range);
		if (strRecordItems==null) {
			outParam.errorCode = -4;
			return false;
		}
		JSONObject json = null;
		try {
			json = new JSONObject(strRecordItems);
			int stateCode =json.optInt("StateCode");
			if (stateCode==-1 || stateCode==404) {
				outParam.errorCode = -4;
				return false;
			}
			JSONArray array = json.optJSONArray("RecordItems");
			// With no RecordItems array the call returns true and recordInfos is not assigned.
			if (array==null) {
				return true;
			}
			// A fresh list is set only once the item array exists, so callers must handle
			// recordInfos being unset in the earlier true returns.
			outParam.recordInfos = new ArrayList<RecordFileInfo>();
			int len = array.length();
			for(int i=0;i<len;++i){
				RecordFileInfo file = new RecordFileInfo();
				String bstr = array.getJSONObject(i).optString("BeginTime");
				String estr = array.getJSONObject(i).optString("EndTime");
				// Each item's BeginTime and EndTime must match "yyyy-MM-dd HH:mm:ss". An item that
				// fails to parse is skipped, so the list can be shorter than the array.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date bDate;
				Date eDate;
				try {
					bDate = format.parse(bstr);
					eDate = format.parse(estr);
					AVP_Time bTime = new AVP_Time(bDate);
					AVP_Time eTime = new AVP_Time(eDate);
					// Both second counts and AVP_Time values are kept so callers can use either
					// form.
					file.startTimeSeconds = ProtocolDefine.getSeconds(bTime);
					file.endTimeSeconds = ProtocolDefine.getSeconds(eTime);
					file.startTime = bTime;
					file.endTime = eTime;
					outParam.recordInfos.add(file);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e) {
			// -10 marks a malformed item list, for example an array element that is not an object.
			outParam.errorCode = -10;
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Playback request uses type "2", with the start and end times sent as second counts from
	 * ProtocolDefine.getSeconds.
	 */
	public boolean openPlayBack(AVP_IN_OpenPlayback inParam,
			AVP_OUT_OpenPlayBack outParam) {
		if (inParam == null || inParam.deviceID == null || outParam == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}
		String startTime = String.valueOf(ProtocolDefine.getSeconds(inParam.startTime));
		String endTime = String.valueOf(ProtocolDefine.getSeconds(inParam.endTime));
		String strResouce = ProtocolHelper.TransferRTSPAddress(inParam.serverAddr, inParam.serverPort,
				inParam.deviceID, "2", String.valueOf(inParam.channelID), startTime, endTime);
		if (strResouce==null) {
			return false;
		}
        JSONObject serJson = null;
        String resource = null;
		try {
			serJson =  new JSONObject(strResouce);
			int stateCode =serJson.optInt("StateCode");
			if (stateCode==-1 || stateCode==404) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
				return false;
			}
			resource = serJson.optString("Resource");
		} catch (JSONException e1) {
			e1.printStackTrace();
			outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
			return false;
		}
		
		PlayBackPlayer player = new PlayBackPlayer(resource, (SurfaceView)inParam.playView, true);
		player.setPalyerListener(inParam.playListener);
		
		// The third argument is passed as null; only a return of exactly 0 counts as success.
		int ret = player.play3_0(_username, _password, null);
		if (ret != 0) {
			outParam.errorCode = AVPlatformSDK.AVP_Error_Request_Media_Failed;
			return false;
		}

		outParam.playbackHandle = player;
		// Registration happens only after play3_0 succeeded, matching openMedia.
		DHClientManager.instance().addPlayBackPlayer(player);
		return true;
	}

	/**
	 * outParam is not touched, so a failure gives no errorCode. The result is true only when move
	 * returns 0, and the handle must be a PlayBackPlayer.
	 */
	public boolean seekPlayBack(AVPHandle handle, AVP_IN_Seek inParam, AVP_OUT_Seek outParam) {
		if (handle == null || inParam == null) {
			return false;
		}

		int ret = 0;
		PlayBackPlayer player = (PlayBackPlayer)handle;
		ret = player.move(inParam.seekClockTime);
		if (ret == 0) {
			return true;
		}
		return false;
	}


	public boolean closePlayBack(AVPHandle mediaHandle) {
		if (mediaHandle == null) {
			return false;
		}

		PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
		player.stop();

		return true;
	}

	/**
	 * Unlike seekPlayBack, the handle type is checked first, so a live Player handle gives
	 * AVP_Error_Invalid_Handle instead of a ClassCastException.
	 */
	public boolean pause(AVPHandle mediaHandle, AVP_IN_Pause inParam, AVP_OUT_Pause outParam){
		if (mediaHandle == null || inParam == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
				return false;
		}

		if (!(mediaHandle instanceof PlayBackPlayer)) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Handle;
			}
				return false;
		}

		PlayBackPlayer player = (PlayBackPlayer)mediaHandle;

		// inParam.isPause chooses between pausing and resuming; the result comes straight from the
		// player.
		return player.pausePlayback(inParam.isPause);

	}


	
	
	/**
	 * Audio toggling works for both live and playback players; a Talker or any other handle type
	 * returns false.
	 */
	public boolean openAudio(AVPHandle mediaHandle){
		if (mediaHandle == null) {
			return false;
		}
		if (mediaHandle instanceof Player) {
			Player player = (Player)mediaHandle;
			return player.playSound();
		}else if (mediaHandle instanceof PlayBackPlayer) {
			PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
			return player.playSound();
		}else{
			return false;
		}
	}

	public boolean closeAudio(AVPHandle mediaHandle){
		if (mediaHandle == null) {
			return false;
		}
		if (mediaHandle instanceof Player) {
			Player player = (Player)mediaHandle;
			return player.stopSound();
		}else if (mediaHandle instanceof PlayBackPlayer) {
			PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
			return player.stopSound();
		}else{
			return false;
		}
	}
	/**抓拍本地图片
	 */
	public boolean snapLocalPicture(AVPHandle mediaHandle, AVP_IN_SnapLocalPicture inParam, AVP_OUT_SnapLocalPicture outParam){
		// Both player types take the same path and quality value; quality is passed on as given,
		// without any range check.
		if (mediaHandle == null || inParam == null ||inParam.savePath==null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
				return false;
		}
		if (mediaHandle instanceof Player) {
			Player player = (Player)mediaHandle;
			return player.snapPicture(inParam.savePath, inParam.quality);
		}else if (mediaHandle instanceof PlayBackPlayer) {
			PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
			return player.snapPicture(inParam.savePath, inParam.quality);
		}else{
			return false;
		}
	}

	public boolean startRecord(AVPHandle mediaHandle, AVP_IN_Record inParam,
			AVP_OUT_Record outParam) {
		// Recording writes to inParam.savePath; a null path is rejected before any player is
		// touched.
		if (mediaHandle == null || inParam == null || inParam.savePath == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
				return false;
		}
		if (mediaHandle instanceof Player) {
			Player player = (Player)mediaHandle;
			return player.startRecord(inParam.savePath);
		}else if (mediaHandle instanceof PlayBackPlayer) {
			PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
			return player.startRecord(inParam.savePath);
		}else{
			return false;
		}
	}

	/**
	 * The Player branch returns that player's result. The PlayBackPlayer branch drops the result
	 * of its stopRecord call, so it returns true, and any other non-null handle also returns true.
	 */
	public boolean stopRecord(AVPHandle mediaHandle) {
		if (mediaHandle == null) {
			return false;
		}
		if (mediaHandle instanceof Player) {
			Player player = (Player)mediaHandle;
			return player.stopRecord();
		}else if (mediaHandle instanceof PlayBackPlayer) {
			PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
			player.stopRecord();
		}
		return true;
	}

	public boolean getDefenderState(AVP_IN_Defender inParam,
			AVP_OUT_Defender outParam) {
		if (inParam == null || inParam.deviceID == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}

		// map the SDK defender type to the server's guard type
		int type = -1;
		// Unlisted defenderType values leave type at -1, which is sent as is. Type 1 maps to
		// AVP_GUARD_TYPE_either here but to AVP_GUARD_TYPE_all in openDefender and closeDefender.
		switch (inParam.defenderType) {
		case 1:
			type = ProtocolHelper.AVP_GUARD_TYPE_either;
			break;
		case 2:
			type = ProtocolHelper.AVP_GUARD_TYPE_MD;
			break;
		case 4:
			type = ProtocolHelper.AVP_GUARD_TYPE_Pir;
			break;
		default:
			break;
		}
		
		String strJson = ProtocolHelper.GetGuard(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID,
				inParam.channel,
				type);
		int ret = -1;
		if (strJson==null) {
			return false;
		}
        JSONObject serJson = null;
		try {
			serJson = new JSONObject(strJson);
			// errorCode receives the server StateCode, or -1 when it is missing. outParam and its
			// stateList must be non-null, and results are appended to any entries already there.
			outParam.errorCode =serJson.optInt("StateCode",-1);
			if (outParam.errorCode==200) {
				ret = 0;
				JSONArray array = serJson.optJSONArray("StateArray");
				if (array!=null) {
					int len = array.length();
					for(int i=0;i<len;++i){
						// Matching is exact and case-sensitive, so StateArray
						// [{"State":"ON"},{"State":"on"}] appends true, false.
						if (array.getJSONObject(i).optString("State").equals("ON")) {
							outParam.stateList.add(true);
						}else{
							outParam.stateList.add(false);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Because ret is set to 0 before the loop, a JSONException inside the loop still makes
			// the method return true, with only the entries added before the error.
			e.printStackTrace();
		}

		return ret == 0;
	}

	public boolean getDeviceChannelState(AVP_IN_DeviceState inParam,
			AVP_OUT_DeviceState outParam) {
		if (inParam == null || inParam.deviceID == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			return false;
		}
		
		// Request and reply handling mirror getDefenderState, except that the array entries are
		// read as channel online states.
		String strJson = ProtocolHelper.SearchDeviceChannelIsOnline(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID,
				inParam.channel);
		int ret = -1;
		JSONObject json = null;
		try {
			if (strJson==null) {
				return false;
			}
			json = new JSONObject(strJson);
			outParam.errorCode =json.optInt("StateCode",-1);
			if (outParam.errorCode==200) {
				ret = 0;
				JSONArray array = json.optJSONArray("StateArray");
				if (array!=null) {
					int len = array.length();
					for(int i=0;i<len;++i){
						// Only the exact string "online" counts as true; "Online" or a missing
						// State appends false.
						if (array.getJSONObject(i).optString("State").equals("online")) {
							outParam.stateList.add(true);
						}else{
							outParam.stateList.add(false);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret == 0;
	}

	public boolean openDefender(AVP_IN_Defender inParam,
			AVP_OUT_Defender outParam) {
		if (inParam == null || inParam.deviceID == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}

		// Same mapping as getDefenderState except that type 1 becomes AVP_GUARD_TYPE_all; unknown
		// values send -1.
		int type = -1;
		switch (inParam.defenderType) {
		case 1:
			type = ProtocolHelper.AVP_GUARD_TYPE_all;
			break;
		case 2:
			type = ProtocolHelper.AVP_GUARD_TYPE_MD;
			break;
		case 4:
			type = ProtocolHelper.AVP_GUARD_TYPE_Pir;
			break;
		default:
			break;
		}
		
		String strJson = ProtocolHelper.SetGuard(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID,
				inParam.channel,
				type,
				ProtocolHelper.AVP_GUARD_State_ON);
		int ret = -1;
		JSONObject json = null;
		try {
			if (strJson==null) {
				return false;
			}
			json = new JSONObject(strJson);
			outParam.errorCode =json.optInt("StateCode",-1);
			// Success is StateCode 200 only; a parse failure leaves ret at -1 and returns false,
			// with errorCode unchanged or at the value already copied.
			if (outParam.errorCode==200) {
				ret = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret == 0;
	}

	public boolean closeDefender(AVP_IN_Defender inParam,
			AVP_OUT_Defender outParam) {
		if (inParam == null || inParam.deviceID == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}

		int type = -1;
		switch (inParam.defenderType) {
		case 1:
			type = ProtocolHelper.AVP_GUARD_TYPE_all;
			break;
		case 2:
			type = ProtocolHelper.AVP_GUARD_TYPE_MD;
			break;
		case 4:
			type = ProtocolHelper.AVP_GUARD_TYPE_Pir;
			break;
		default:
			break;
		}
		
		String strJson = ProtocolHelper.SetGuard(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID,
				inParam.channel,
				type,
				ProtocolHelper.AVP_GUARD_State_OFF);
		int ret = -1;
		JSONObject json = null;
		try {
			if (strJson==null) {
				return false;
			}
			json = new JSONObject(strJson);
			outParam.errorCode =json.optInt("StateCode",-1);
			// Same reply rule as openDefender; only the state sent differs.
			if (outParam.errorCode==200) {
				ret = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret == 0;
	}
	
	/**升级设备
	 */
	public boolean UpdateDevice(AVP_IN_UpdateDevice inParam, AVP_OUT_UpdateDevice outParam) {
		if (inParam == null || inParam.deviceID == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}
		
		// updateURL is passed through unchecked, and outParam must be non-null once a reply
		// arrives.
		String strJson = ProtocolHelper.UpdataDevice(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID,
				inParam.updateURL);
		int ret = -1;
		JSONObject json = null;
		try {
			if (strJson==null) {
				return false;
			}
			json = new JSONObject(strJson);
			outParam.errorCode = json.optInt("StateCode",-1);
			if (outParam.errorCode==200) {
				ret = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret == 0;
	}
	
	/**查询升级进度
	 */
	public boolean GetUpgradeDeviceProcess(
			AVP_IN_UpdateDeviceProgress inParam,
			AVP_OUT_UpdateDeviceProgress outParam) {
		if (inParam == null || inParam.deviceID == null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}
		
		// This reply is a JSON array, not an object; only its first element is read.
		String strJson = ProtocolHelper.GetUpgradeDeviceProcess(inParam.serverAddr, inParam.serverPort, 
				inParam.deviceID);
		int ret = -1;
		JSONArray jsonArry = null;
		JSONObject json = null;
		try {
			if (strJson==null) {
				return false;
			}
			jsonArry = new JSONArray(strJson);
			// An empty array or an object-shaped reply throws JSONException here, leaving ret at
			// -1 so the method returns false.
			json = jsonArry.getJSONObject(0);
			ret = 0;
			outParam.version = json.optString("Version");
			// A missing Status reads as "Idle". The mapping is Idle to 0, Downloading to 1 and
			// Upgrading to 2, and any other string leaves outParam.state as it was.
			String tempState = json.optString("Status", "Idle");
			if("Idle".equals(tempState)){
				outParam.state = 0;
			}else if("Downloading".equals(tempState)){
				outParam.state = 1;
			}
			if("Upgrading".equals(tempState)){
				outParam.state = 2;
			}
			// A missing or non-numeric "Percent" reads as 0.
			outParam.progress = json.optInt("Percent");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret == 0;
	}

	public boolean transportJson(AVP_IN_TransportJson inParam,
			AVP_OUT_TransportJson outParam) {
		// outParam.jsonBack must already exist because the reply is appended to it, not assigned.
		if (inParam == null || inParam.deviceID == null || outParam == null ||outParam.jsonBack==null) {
			if (outParam != null) {
				outParam.errorCode = AVPlatformSDK.AVP_Error_Invalid_Params;
			}
			
			return false;
		}
		
		String strJson = ProtocolHelper.PrivateJson(inParam.serverAddr, inParam.serverPort, 
													    inParam.deviceID,
													    inParam.jsonContent);
		int ret = -1;
		JSONObject json = null;
		try {
			if (strJson==null) {
				return false;
			}
			json = new JSONObject(strJson);
			outParam.errorCode =json.optInt("StateCode",-1);
			// Success needs both StateCode 200 and a "result" of 1 inside the Json object. The
			// Json text is appended on any 200, so jsonBack can hold content even when false is
			// returned.
			if (outParam.errorCode==200) {
				JSONObject retJson = json.optJSONObject("Json");
				int result = retJson.optInt("result",-1);
				if (result==1) {
					ret = 0;
				}
				outParam.jsonBack.append(retJson.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret == 0;
	}

	/**
	 * Rendering is switched only for Player and PlayBackPlayer handles; other handle types are
	 * ignored without any signal.
	 */
	public void enableRender(AVPHandle mediaHandle, boolean bEnable) {
		if (mediaHandle == null ) {
			return;
		}
		if (mediaHandle instanceof Player) {
			Player player = (Player)mediaHandle;
			player.enableRender(bEnable);
		}else if (mediaHandle instanceof PlayBackPlayer) {
			PlayBackPlayer player = (PlayBackPlayer)mediaHandle;
			player.enableRender(bEnable);
		}
		
	}

}
