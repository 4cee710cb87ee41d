/*
 * Builds the request messages a client sends to a server. Each static method creates an Operation,
 * attaches one typed request PDU to it, fills that PDU from its arguments and returns the
 * Operation for the caller to send. Nothing is kept between calls, so the caller must pass the
 * destination address, port, session, sequence and id every time. Every method writes destination,
 * port, sequence and session; long sequence and session values become decimal text. Methods ending
 * in 3_0 build a second form of a request, which in some cases adds fields such as a user id, card
 * info or plan id.
 */
package com.dh.mm.android.client;

import dh.android.protocol.dssprotocol.DHCFLCameraOperationRequest;
import dh.android.protocol.dssprotocol.DHCFLCancelGrantRequest;
import dh.android.protocol.dssprotocol.DHCFLConnectToDMSRequest;
import dh.android.protocol.dssprotocol.DHCFLConnectToDMSRequest3_0;
import dh.android.protocol.dssprotocol.DHCFLControlMatrixRequest;
import dh.android.protocol.dssprotocol.DHCFLDeviceGrantRequest;
import dh.android.protocol.dssprotocol.DHCFLDeviceRecoveryBodyRequest;
import dh.android.protocol.dssprotocol.DHCFLGetBusInfoRequest;
import dh.android.protocol.dssprotocol.DHCFLGetDMSServerByIdRequest;
import dh.android.protocol.dssprotocol.DHCFLGetDevTreeRequest;
import dh.android.protocol.dssprotocol.DHCFLGetFileRequest;
import dh.android.protocol.dssprotocol.DHCFLGetImportantGroupRequest;
import dh.android.protocol.dssprotocol.DHCFLGetLanIPRequest;
import dh.android.protocol.dssprotocol.DHCFLGetOrgTreeRequest;
import dh.android.protocol.dssprotocol.DHCFLGetServerListRequest;
import dh.android.protocol.dssprotocol.DHCFLGetTvwallGroupRequest;
import dh.android.protocol.dssprotocol.DHCFLGetUserGroupsRequest;
import dh.android.protocol.dssprotocol.DHCFLLoadDataRequest;
import dh.android.protocol.dssprotocol.DHCFLLoadDataResponse;
import dh.android.protocol.dssprotocol.DHCFLLoginRequest;
import dh.android.protocol.dssprotocol.DHCFLLogoutRequest;
import dh.android.protocol.dssprotocol.DHCFLOptionRequest;
import dh.android.protocol.dssprotocol.DHCFLPrePointRequest;
import dh.android.protocol.dssprotocol.DHCFLPtzRequest;
import dh.android.protocol.dssprotocol.DHCFLQueryPointRequest;
import dh.android.protocol.dssprotocol.DHCFLQueryRecordRequest;
import dh.android.protocol.dssprotocol.DHCFLQueryRecordRequest3_0;
import dh.android.protocol.dssprotocol.DHCFLRequestVideoRequest;
import dh.android.protocol.dssprotocol.DHCFLRequestVideoRequest3_0;
import dh.android.protocol.dssprotocol.DHCFLSafeLoginRequest;
import dh.android.protocol.dssprotocol.DHCFLSnapPicRequest;
import dh.android.protocol.dssprotocol.DHCFLStartPlayBackRequest;
import dh.android.protocol.dssprotocol.DHCFLStartPlayBackRequest3_0;
import dh.android.protocol.dssprotocol.DHCFLStartTalkRequest;
import dh.android.protocol.dssprotocol.DHCFLStartTimePlayBackRequest;
import dh.android.protocol.dssprotocol.DHCFLStartTimePlayBackRequest3_0;
import dh.android.protocol.dssprotocol.DHCFLStopPlayBackRequest;
import dh.android.protocol.dssprotocol.DHCFLStopRecoveryBodyRequest;
import dh.android.protocol.dssprotocol.DHCFLStopTalkRequest;
import dh.android.protocol.dssprotocol.DHCFLStopVideoRequest;
import dh.android.protocol.dssprotocol.DHCFLStopVideoRequest3_0;
import dh.android.protocol.dssprotocol.DHCFLTransportJsonStreamRequest;
import dh.android.protocol.dssprotocol.Operation;

/**
 * Holds only static factory methods and no fields, so calls from any thread share no data here.
 * Parameter order is not uniform: most methods take session, sequence, id, but several take id,
 * session, sequence. All three are long, so the compiler cannot catch a swap.
 */
public class PDUHelper {
	
	/**
	 * Login is the only builder that takes no session or id. The PDU's user id, session and id are
	 * fixed below, so the caller's sequence is the only per-call value in the header.
	 */
	public static Operation getLoginOperation(long sequence, String destIp, int destPort, String userName, String pwd){
		Operation operation = new Operation();
		DHCFLLoginRequest pdu = new DHCFLLoginRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		// User id 0, session "0" and id "0" are constants, whatever the caller later uses for
		// other requests.
		pdu.setUserId(0);
		pdu.setUserName(userName);
		pdu.setPassword(pwd);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession("0");
		pdu.setId("0");
		return operation;
	}
	
	/**
	 * The id becomes the user id through an (int) cast, which keeps the low 32 bits. For example,
	 * 4294967297 becomes 1 and 42 stays 42.
	 */
	public static Operation getLogoutOperation(String destIp, int destPort, long session, long sequence, long id){
		Operation operation = new Operation();
		DHCFLLogoutRequest pdu = new DHCFLLogoutRequest();
		operation.setPDU(pdu);
		pdu.setUserID((int)id);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		return operation;
	}
	
	/**
	 * Sends only the common header fields and carries no request-specific data.
	 */
	public static Operation getLanIPOperation(String destIp, int destPort, long session, long sequence, long id){
		Operation operation = new Operation();
		DHCFLGetLanIPRequest pdu = new DHCFLGetLanIPRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		return operation;
	}
	
	public static Operation getUserGroupOperation(String destIp, int destPort, long session, long sequence, long id){
		Operation operation = new Operation();
		DHCFLGetUserGroupsRequest pdu = new DHCFLGetUserGroupsRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		// Converting the id to text and parsing it back yields an int. Unlike an (int) cast, this
		// throws NumberFormatException when the id is outside the int range. For example, 42 gives
		// 42, while 3000000000 throws. Every later Integer.parseInt(String.valueOf(id)) in this
		// class behaves the same way.
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		pdu.setId(String.valueOf(id));
		return operation;
	}
	
	/**
	 * Builds a file request. The group id and compression type select what is fetched, and the
	 * same id fills both the text id and the int user id.
	 */
	public static Operation getOrganizationOperation(String destIp, int destPort, long session, long sequence, long id,int type,int GroupId,int CompressType){
		Operation operation = new Operation();
		DHCFLGetFileRequest pdu = new DHCFLGetFileRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		// Narrowing to byte keeps values from -128 to 127 unchanged and wraps others. For example,
		// 300 becomes 44.
		pdu.setType((byte)type);
		pdu.setCompressType(CompressType);
		// The group id travels as decimal text in the name field, so 15 is sent as "15".
		pdu.setName(String.valueOf(GroupId));
		return operation;
	}
	
	/**
	 * Type, subtype, code, time, reserved and compression type pass through unchanged. Only the id
	 * is converted, both to text and, via parseInt, to an int user id.
	 */
	public static Operation getOrgTreeOperation(String destIp, int destPort, long session, long sequence, long id,int type, int subtype,String code,String time,String reserved,int compresstype){
		Operation operation = new Operation();
		DHCFLGetOrgTreeRequest pdu = new DHCFLGetOrgTreeRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		pdu.setType(type);
		pdu.setSubType(subtype);
		pdu.setCode(code);
		pdu.setTime(time);
		pdu.setReserved(reserved);
		pdu.setCompressType(compresstype);
		return operation;
	}
	
	
	/**
	 * Count and devIds are set independently. Nothing here checks that count matches the number of
	 * ids inside the devIds string.
	 */
	public static Operation getDevTreeOperation(String destIp, int destPort, long session, long sequence, long id,int count, String devIds,int compresstype){
		Operation operation = new Operation();
		DHCFLGetDevTreeRequest pdu = new DHCFLGetDevTreeRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		pdu.setCount(count);
		pdu.setDevIds(devIds);
		pdu.setCompressType(compresstype);
		return operation;
	}
	
	/**
	 * Carries only the common header, including the id as text.
	 */
	public static Operation getImportantGroupOperation(String destIp, int destPort, long session, long sequence, long id){
		Operation operation = new Operation();
		DHCFLGetImportantGroupRequest pdu = new DHCFLGetImportantGroupRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		return operation;
	}
	
	/**
	 * Same header-only shape as getImportantGroupOperation, with a different request type.
	 */
	public static Operation getTvwallGroupOperation(String destIp, int destPort, long session, long sequence, long id){
		Operation operation = new Operation();
		DHCFLGetTvwallGroupRequest pdu = new DHCFLGetTvwallGroupRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		return operation;
	}
	
	
	/**
	 * Adds the int user id to the header, so an id outside the int range throws before the
	 * Operation is returned.
	 */
	public static Operation getLoadDataOperation(String destIp, int destPort, long session, long sequence, long id){
		Operation operation = new Operation();
		DHCFLLoadDataRequest pdu = new DHCFLLoadDataRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		return operation;
	}
	
	/**
	 * The type arrives already as a byte, so no narrowing happens here. The strem argument fills
	 * the stream field, and channelId fills the camera id.
	 */
	public static Operation getRequestVideoOperation(String destIp, int destPort, long session, long sequence, long id, String devId, int channelId, byte type, int strem){
		Operation operation = new Operation();
		DHCFLRequestVideoRequest pdu = new DHCFLRequestVideoRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setType(type);
		pdu.setStream(strem);
		pdu.setDevId(devId);
		pdu.setCameraId(channelId);
		return operation;
	}
	
	/**
	 * Unlike the older form, type is taken as an int and narrowed to byte on the line below. An
	 * argument above 127 therefore wraps; for example, 130 is sent as -126.
	 */
	public static Operation getRequestVideoOperation3_0(String destIp, int destPort, long session, long sequence, long id, String devId, int channelId, int type, int strem){
		Operation operation = new Operation();
		DHCFLRequestVideoRequest3_0 pdu = new DHCFLRequestVideoRequest3_0();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setType((byte)type);
		pdu.setStream(strem);
		pdu.setDevId(devId);
		pdu.setCameraId(channelId);
		return operation;
	}
	
	/**
	 * The int sessionId and the long session are different values that go into different fields.
	 * The long becomes header text, while the int goes to SessionID.
	 */
	public static Operation getRequestStopVideoOperation(String destIp, int destPort, long session, long sequence, long id, int sessionId){
		Operation operation = new Operation();
		DHCFLStopVideoRequest pdu = new DHCFLStopVideoRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setSessionID(sessionId);
		return operation;
	}	
	
	/**
	 * Same as getRequestStopVideoOperation, plus a plan id string passed unchanged.
	 */
	public static Operation getRequestStopVideoOperation3_0(String destIp, int destPort, long session, long sequence, long id, int sessionId, String planId){
		Operation operation = new Operation();
		DHCFLStopVideoRequest3_0 pdu = new DHCFLStopVideoRequest3_0();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setSessionID(sessionId);
		pdu.setPlanID(planId);
		return operation;
	}	
	
	/**
	 * Same shape as the stop-video request: the header plus one int sessionId.
	 */
	public static Operation getCancelGrantOperation(String destIp, int destPort, long session, long sequence, long id, int sessionId){
		Operation operation = new Operation();
		DHCFLCancelGrantRequest pdu = new DHCFLCancelGrantRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setSessionID(sessionId);
		return operation;
	}
	
	/**
	 * Begin and end times are ints passed as given. Nothing checks that begintime is not after
	 * endtime.
	 */
	public static Operation getQueryRecordOperation(String destIp, int destPort, long session, long sequence, long id, int begintime, int endtime, String cameraid, int source, int type){
		Operation operation = new Operation();
		DHCFLQueryRecordRequest pdu = new DHCFLQueryRecordRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setBegintime(begintime);
		pdu.setEndtime(endtime);
		pdu.setCameraId(cameraid);
		pdu.setSource(source);
		pdu.setType(type);
		
		return operation;
	}	
	
	/**
	 * Differs from getQueryRecordOperation only by the int user id, parsed from the id, and the
	 * cardinfo string.
	 */
	public static Operation getQueryRecordOperation3_0(String destIp, int destPort, long session, long sequence, long id, int begintime, int endtime, String cameraid, int source, int type, String cardinfo){
		Operation operation = new Operation();
		DHCFLQueryRecordRequest3_0 pdu = new DHCFLQueryRecordRequest3_0();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserID(Integer.parseInt(String.valueOf(id)));
		pdu.setBegintime(begintime);
		pdu.setEndtime(endtime);
		pdu.setCameraId(cameraid);
		pdu.setSource(source);
		pdu.setType(type);
		pdu.setCardInfo(cardinfo);
		
		return operation;
	}	
	
	/**
	 * Identifies the recording by source, ssid, handle, disk id, camera id and file name, all
	 * copied unchanged.
	 */
	public static Operation getRequestPlayBackOperation(String destIp, int destPort, long session, long sequence, long id, int source, int ssid, int handle, String diskid, String camerid, String filename){
		Operation operation = new Operation();
		DHCFLStartPlayBackRequest pdu = new DHCFLStartPlayBackRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setSource(source);
		pdu.setSsId(ssid);
		pdu.setHandle(handle);
		pdu.setDiskid(diskid);
		pdu.setCamerid(camerid);
		pdu.setFilename(filename);
		return operation;
	}
	
	/**
	 * Same fields as getRequestPlayBackOperation, plus the int user id parsed from the id.
	 */
	public static Operation getRequestPlayBackOperation3_0(String destIp, int destPort, long session, long sequence, long id, int source, int ssid, int handle, String diskid, String camerid, String filename){
		Operation operation = new Operation();
		DHCFLStartPlayBackRequest3_0 pdu = new DHCFLStartPlayBackRequest3_0();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserID(Integer.parseInt(String.valueOf(id)));
		pdu.setSource(source);
		pdu.setSsId(ssid);
		pdu.setHandle(handle);
		pdu.setDiskid(diskid);
		pdu.setCamerid(camerid);
		pdu.setFilename(filename);
		return operation;
	}
	
	/**
	 * The end time comes before the begin time in this parameter list, while the 3_0 form takes
	 * begintime then endtime. Reusing the same argument order for both calls silently swaps the
	 * range.
	 */
	public static Operation getRequestPlayBackByTimeOperation(String destIp, int destPort, long session, long sequence, long id, int source, String camerid, int endTime, int beginTime){
		Operation operation = new Operation();
		DHCFLStartTimePlayBackRequest pdu = new DHCFLStartTimePlayBackRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setSource(source);
		pdu.setCamerId(camerid);
		pdu.setEndtime(endTime);
		pdu.setBegintime(beginTime);
		return operation;
	}
	
	/**
	 * Names the target by device id plus channel number instead of a single camera id string, and
	 * adds the int user id.
	 */
	public static Operation getRequestPlayBackByTimeOperation3_0(String destIp, int destPort, long session, long sequence, long id, int source, String devieid, int channelnum, int begintime, int endtime){
		Operation operation = new Operation();
		DHCFLStartTimePlayBackRequest3_0 pdu = new DHCFLStartTimePlayBackRequest3_0();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		pdu.setSource(source);
		pdu.setDevieId(devieid);
		pdu.setChannelNum(channelnum);
		pdu.setEndtime(endtime);
		pdu.setBegintime(begintime);
		return operation;
	}	
	
	/**
	 * The header plus one int sessionId, in the same shape as the stop-video request.
	 */
	public static Operation getRequestStopPlayBack(String destIp, int destPort, long session, long sequence, long id, int sessionId){
		Operation operation = new Operation();
		DHCFLStopPlayBackRequest pdu = new DHCFLStopPlayBackRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setSessionID(sessionId);
		return operation;
	}	
	
	/**
	 * Camera id, autiotype, talk type and channel are copied unchanged into the talk request.
	 */
	public static Operation getTaltURLOperation(String destIp, int destPort, long session, long sequence, long id, String cameraid, int autiotype,int talkType, int channel){
		Operation operation = new Operation();
		DHCFLStartTalkRequest pdu = new DHCFLStartTalkRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setCameraId(cameraid);
		pdu.setAutiotype(autiotype);
		pdu.setTalkType(talkType);
		pdu.setChannel(channel);
		
		return operation;
	}
	
	/**
	 * Carries the camera id together with the int sessionId, so both must match the values used
	 * for the talk being stopped.
	 */
	public static Operation getStopTalkOperation(String destIp, int destPort, long session, long sequence, long id, String cameraid, int sessionId){
		Operation operation = new Operation();
		DHCFLStopTalkRequest pdu = new DHCFLStopTalkRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setCameraId(cameraid);
		pdu.setSessionId(sessionId);
		return operation;
	}
	
	/**
	 * Argument names differ from the PDU fields. deviceId fills MatrixId, displayinfo fills
	 * TvIndex, subdisplayinfo fills SubTvIndex and layout fills SplitNum.
	 */
	public static Operation getControlMatrixOperation(String destIp, int destPort, long session, long sequence, long id, String deviceId, int type, int displayinfo, int subdisplayinfo, int layout, DHCFLLoadDataResponse.Task task){
		Operation operation = new Operation();
		DHCFLControlMatrixRequest pdu = new DHCFLControlMatrixRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		pdu.setMatrixId(deviceId);
		pdu.setType(type);
		pdu.setTvIndex(displayinfo);
		pdu.setSubTvIndex(subdisplayinfo);
		pdu.setSplitNum(layout);
		// The task object from a load-data response is handed to the PDU as given, without being
		// read or changed here.
		pdu.setTaxk(task);
		return operation;
	}
	/**
	 * Builds a grant request in which every channel of the device is marked allowed. Only the
	 * device id and channel count come from the caller; the other rights are constants below.
	 */
	public static Operation getGrantRightOperation(String destIp, int destPort, long session, long sequence, long id, String devideid,int channelCount){
		Operation operation = new Operation();
		DHCFLDeviceGrantRequest pdu = new DHCFLDeviceGrantRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		// The array length is channelCount. Zero gives an empty array, and a negative count throws
		// NegativeArraySizeException. The loop writes 1 into each slot, so a count of 3 gives
		// {1,1,1}.
		byte[] byteAllAllowPtz = new byte[channelCount];
		for(int i = 0;i<channelCount;i++){
			byteAllAllowPtz[i] =1; 
		}
		// all channel rights share the same all-allowed array
		byte[] byteAllAllowConfig = byteAllAllowPtz;
		byte[] byteAllAllowAlarm = byteAllAllowPtz;
		byte[] byteAllAllowVideo = byteAllAllowPtz;
		
		// Reserved, disk-failed, disk-full and control-level values are constants, the same for
		// every device.
		pdu.setDVRID(devideid);
		pdu.setReserved(1);
		pdu.setDiskFailed((byte)1);
		pdu.setDiskFull((byte)1);
		// The client id is parsed from the id, so ids outside the int range throw here.
		pdu.setClientID(Integer.parseInt(String.valueOf(id)));
		pdu.setControlLevel((byte)1);
		pdu.setPtzRight((byte)1);
		pdu.setPtzChannel(byteAllAllowPtz);
		// Config and alarm rights are 0, but their channel arrays still hold 1 for every channel.
		// Ptz, status and video rights are 1.
		pdu.setConfigRight((byte)0);
		pdu.setConfigChannel(byteAllAllowConfig);
		pdu.setM_alarmRight((byte)0);
		pdu.setAlarmChannel(byteAllAllowAlarm);
		pdu.setStatusRight((byte)1);
		pdu.setVideoRight((byte)1);
		pdu.setVideoChannel(byteAllAllowVideo);
		return operation;
	}
	
	/**
	 * Takes id, session, sequence in that order, unlike most builders here. The id fills both the
	 * text id and, through an (int) cast, the client id, so large ids wrap in the client id only.
	 */
	public static Operation getDMSConnectionOperation(String destIp, int destPort, long id, long session, long sequence, int token){
		Operation operation = new Operation();
		DHCFLConnectToDMSRequest pdu = new DHCFLConnectToDMSRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setClientID((int)id);
		pdu.setToken(token);
		return operation;
	}
	
	/**
	 * Adds extend and a client name to the fields of getDMSConnectionOperation, with the same id
	 * handling.
	 */
	public static Operation getDMSConnectionOperation3_0(String destIp, int destPort, long id, long session, long sequence, int extend,String ClientName, int token){
		Operation operation = new Operation();
		DHCFLConnectToDMSRequest3_0 pdu = new DHCFLConnectToDMSRequest3_0();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setClientID((int)id);
		pdu.setExtend(extend);
		pdu.setClientName(ClientName);
		pdu.setToken(token);
		return operation;
	}

	/**
	 * The session arrives as a String and is stored as given, with no conversion. The PDU is fully
	 * filled before it is attached to the new Operation.
	 */
	public static Operation getSafeLoginOperation(String destIp, int destPort, long sequence, long id, String session,String userName,String digest){
		DHCFLSafeLoginRequest pdu = new DHCFLSafeLoginRequest();
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(session);
		pdu.setId(String.valueOf(id));
		
		pdu.setUsername(userName);
		pdu.setDigest(digest);
		Operation operation = new Operation();
		operation.setPDU(pdu);
		return operation;
	}
	
	/**
	 * Direction, steps and stop are bytes passed unchanged. The id also fills the client id
	 * through an (int) cast.
	 */
	public static Operation getPTZOperation(String destIp, int destPort, long id, long session, long sequence, String devId, int channel, byte direct, byte stepX, byte stepY,
			   String preset, byte stop)
	{
		Operation operation = new Operation();
		DHCFLPtzRequest pdu = new DHCFLPtzRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setClientId((int)id);
		
		pdu.setDeviceId(devId);
		// The channel is narrowed to byte, so channels 0 to 127 are sent unchanged and 200 would
		// become -56.
		pdu.setChannel((byte)channel);
		pdu.setDirect(direct);
		pdu.setStepX(stepX);
		pdu.setStepY(stepY);
		// The preset string is stored in the Extend field.
		pdu.setExtend(preset);
		pdu.setStop(stop);
		
		return operation;
	}
	
	/**
	 * Carries device id, byte-narrowed channel number, camera id, operation code, type, extend
	 * text and stop flag. Unlike getPTZOperation, it does not set a client id.
	 */
	public static Operation getCameraOperation(String destIp, int destPort, long id, long session, long sequence, String devId, int channel, String cameraId, byte clientOperation,
			   byte type, String extend, byte stop)
	{
		Operation operationRet = new Operation();
		
		DHCFLCameraOperationRequest pdu = new DHCFLCameraOperationRequest();
		operationRet.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));

		pdu.setDeviceID(devId);
		pdu.setChannelNum((byte)channel);
		pdu.setCameraID(cameraId);
		pdu.setClientOperation(clientOperation);
		pdu.setType(type);
		pdu.setExtend(extend);
		pdu.setStop(stop);
		
		return operationRet;	
	}
	
	/**
	 * Only device id and channel, with the channel narrowed to byte as in getPTZOperation.
	 */
	public static Operation getSnapPicOperation(String destIp, int destPort, long id, long session, long sequence, String devId, int channel)
	{
		Operation operation = new Operation();
		DHCFLSnapPicRequest pdu = new DHCFLSnapPicRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		
		pdu.setDeviceId(devId);
		pdu.setChannel((byte)channel);
		return operation;
	}
	
	/**
	 * Device id and an int type are copied unchanged after the common header.
	 */
	public static Operation getRequestBusInfoOperation(String destIp, int destPort, long id, long session, long sequence, String devId, int type)
	{
		Operation operation = new Operation();
		DHCFLGetBusInfoRequest pdu = new DHCFLGetBusInfoRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		
		pdu.setDeviceID(devId);
		pdu.setType(type);
		
		return operation;
	}
	
	/**
	 * The int type is the only field beyond the common header.
	 */
	public static Operation getServerListOperation(String destIp, int destPort, long id, long session, long sequence, int type)
	{
		Operation operation = new Operation();
		DHCFLGetServerListRequest pdu = new DHCFLGetServerListRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		
		pdu.setType(type);
		
		return operation;
	}
	
	/**
	 * Adds the int user id parsed from the id, the device id and a reserved string passed
	 * unchanged.
	 */
	public static Operation getDMSServerByIdOperation(String destIp, int destPort, long id, long session, long sequence, String deviceId,String reserved)
	{
		Operation operation = new Operation();
		DHCFLGetDMSServerByIdRequest pdu = new DHCFLGetDMSServerByIdRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		
		pdu.setUserId(Integer.parseInt(String.valueOf(id)));
		pdu.setDeviceId(deviceId);
		pdu.setReserved(reserved);
		
		return operation;
	}
	/**
	 * Here the client id is the id as decimal text, not an int, so no range exception can occur.
	 */
	public static Operation getQueryPointOperation(String destIp, int destPort, long session, long sequence, long id, int channelno, String cameraid, String devId){
		Operation operation = new Operation();
		DHCFLQueryPointRequest pdu = new DHCFLQueryPointRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setClientId(String.valueOf(id));
		pdu.setChannelno(channelno);
		pdu.setCameraId(cameraid);
		pdu.setDevId(devId);
		return operation;
	}
	
	/**
	 * Channel, type, device id, file name and point are copied unchanged. The client id is decimal
	 * text as in getQueryPointOperation.
	 */
	public static Operation getPrePointOperation(String destIp, int destPort, long session, long sequence, long id, int channelno, int type, String devId, String filename, int point){
		Operation operation = new Operation();
		DHCFLPrePointRequest pdu = new DHCFLPrePointRequest();
		operation.setPDU(pdu);
		pdu.setDestIp(destIp);
		pdu.setDestPort(destPort);
		pdu.setSequence(String.valueOf(sequence));
		pdu.setSession(String.valueOf(session));
		pdu.setId(String.valueOf(id));
		pdu.setClientId(String.valueOf(id));
		pdu.setChannelno(channelno);
		pdu.setType(type);
		pdu.setDevId(devId);
		pdu.setFileName(filename);
		pdu.setPoint(point);
		return operation;
	}
	
	/**
	 * Builds the request in two stages. A recovery body object is filled, then serialized, and the
	 * result becomes the body of a generic option request.
	 */
	public static Operation getDeviceRecoveryOperation(String destIp, int destPort, String session,
            long sequence, long id, String deviceId, String serialNo,int channel,int defenderType)
    {
        DHCFLDeviceRecoveryBodyRequest body = new DHCFLDeviceRecoveryBodyRequest();
        body.setDeviceID(deviceId);
        body.setSerialNo(serialNo);
        body.setChannel(channel);
        body.setDefenderType(defenderType);
        
        DHCFLOptionRequest pdu = new DHCFLOptionRequest();
        pdu.setDestIp(destIp);
        pdu.setDestPort(destPort);
        pdu.setSequence(String.valueOf(sequence));
        // The session is already a String here, so String.valueOf returns the same text. A null
        // session becomes the text "null" rather than throwing.
        pdu.setSession(String.valueOf(session));
        pdu.setId(String.valueOf(id));
        // Body setters must run before serialize, because the request receives only serialize's
        // return value, not the body object.
        pdu.setBody(body.serialize());

        Operation operation = new Operation();
        operation.setPDU(pdu);
        return operation;
    }
	
    /**
     * Same two-stage shape as getDeviceRecoveryOperation, with a stop-recovery body type.
     */
    public static Operation getStopRecoveryOperation(String destIp, int destPort, String session,
            long sequence, long id, String deviceId, String serialNo, int channel, int defenderType)
    {
        DHCFLStopRecoveryBodyRequest body = new DHCFLStopRecoveryBodyRequest();
        body.setDeviceID(deviceId);
        body.setSerialNo(serialNo);
        body.setChannel(channel);
        body.setDefenderType(defenderType);
        
        DHCFLOptionRequest pdu = new DHCFLOptionRequest();
        pdu.setDestIp(destIp);
        pdu.setDestPort(destPort);
        pdu.setSequence(String.valueOf(sequence));
        pdu.setSession(String.valueOf(session));
        pdu.setId(String.valueOf(id));
        pdu.setBody(body.serialize());

        Operation operation = new Operation();
        operation.setPDU(pdu);
        return operation;
    }
    /**
     * Sends caller-supplied content text unchanged, together with device id, camera id, channel
     * and the int user id. A null session becomes "null", as in getDeviceRecoveryOperation.
     */
    public static Operation getTransportJsonStreamOperation(String destIp, int destPort, String session,
            long sequence, long id, String deviceId, String cameraId, int channelId,String content)
    {
        
        DHCFLTransportJsonStreamRequest pdu = new DHCFLTransportJsonStreamRequest();
        pdu.setDestIp(destIp);
        pdu.setDestPort(destPort);
        pdu.setSequence(String.valueOf(sequence));
        pdu.setSession(String.valueOf(session));
        pdu.setId(String.valueOf(id));
       
        // Parsing the id throws NumberFormatException for values outside the int range, before any
        // Operation is created.
        pdu.setUserId(Integer.parseInt(String.valueOf(id)));
        pdu.setDeviceId(deviceId);
        pdu.setCameraId(cameraId);
        pdu.setChannelId(channelId);
        pdu.setContent(content);

        Operation operation = new Operation();
        operation.setPDU(pdu);
        return operation;
    }

}
