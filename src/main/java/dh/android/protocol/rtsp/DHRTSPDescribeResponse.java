/*
 * Parses the SDP body of a DESCRIBE response into SDPInfo records keyed by media type and
 * direction. parseHead reads only the body, line by line. An "m=" line opens a record, and the
 * "a=" lines after it fill in the track id and payload type. A recvonly or sendonly attribute
 * stores the record and closes it, so a record with no direction attribute is never stored. A
 * later record with the same key replaces an earlier one, and getSDPINfo returns the map itself.
 */
package dh.android.protocol.rtsp;

import java.util.HashMap;

public class DHRTSPDescribeResponse extends DHRTSPResponse {

	/**
	 * Only four keys are ever used: audio or video, each with recv-only or send-only.
	 */
	private HashMap<SDPInfo.SDPTYPE, SDPInfo> mSDPInfoMap = new HashMap<SDPInfo.SDPTYPE, SDPInfo>();
	
	public DHRTSPDescribeResponse() {
	}
    
	public HashMap<SDPInfo.SDPTYPE, SDPInfo> getSDPINfo() {
		return mSDPInfoMap;
	}


	@Override
	protected boolean parseHead(DHRTSPStack packet) {
		String[] lines = packet.getBody().split("\r\n");

		if (lines == null || lines.length <= 0) {
			return true;
		}
		boolean find = false;
		SDPInfo sdpInfo = null;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			// Splitting on "=" turns "a=control:trackID=3" into ["a", "control:trackID", "3"], so
			// the track id is at index 2.
			String[] lineItem = line.split("=");
			String type = lineItem[0];

			if (type.equals("m")) {
				find = true;
				sdpInfo = new SDPInfo();
				// The media type comes from a substring match on the whole "m=" line.
				if (line.contains("video")) {
					sdpInfo.mediaType = SDPInfo.MEDIATYPE.VIDEO;
				} else if (line.contains("audio")) {
					sdpInfo.mediaType = SDPInfo.MEDIATYPE.AUDIO;
				} else {
					sdpInfo.mediaType = SDPInfo.MEDIATYPE.MEDIO_UNKNOE;
				}
			} else if (find && type.equals("a") && lineItem.length > 1) {
				String item2 = lineItem[1];
				if (item2.equals("control:trackID")) {
					if (lineItem.length > 2) {
						try {
							sdpInfo.trackID = Integer.parseInt(lineItem[2]);
						} catch (NumberFormatException e) {
							// leave the track id unset for an unreadable value
						}
					}
				} else if (item2.contains("rtpmap")) {
					// "rtpmap:96 H264/90000" splits into "96 H264/90000", whose first field gives
					// payload type 96.
					String[] rtpmap = item2.split(":");
					if (rtpmap.length > 1) {
						String[] fields = rtpmap[1].split(" ");
						if (fields.length > 0) {
							try {
								sdpInfo.payloadType = Integer.parseInt(fields[0]);
							} catch (NumberFormatException e) {
								// leave the payload type unset for an unreadable value
							}
						}
					}
				} else if (item2.equals("recvonly")) {
					sdpInfo.orientation = SDPInfo.ORIENTATION.RECV_ONLY;
					// Closing the record here makes later attributes wait for the next "m=" line.
					find = false;
					// A record whose media type is neither audio nor video is dropped even though
					// it has a direction.
					if (sdpInfo.mediaType == SDPInfo.MEDIATYPE.AUDIO) {
						mSDPInfoMap.put(SDPInfo.SDPTYPE.AUDIO_RECV_ONLY, sdpInfo);
					} else if (sdpInfo.mediaType == SDPInfo.MEDIATYPE.VIDEO) {
						mSDPInfoMap.put(SDPInfo.SDPTYPE.VIDEO_RECV_ONLY, sdpInfo);
					}
				} else if (item2.equals("sendonly")) {
					sdpInfo.orientation = SDPInfo.ORIENTATION.SEND_ONLY;
					find = false;
					if (sdpInfo.mediaType == SDPInfo.MEDIATYPE.AUDIO) {
						mSDPInfoMap.put(SDPInfo.SDPTYPE.AUDIO_SEND_ONLY, sdpInfo);
					} else if (sdpInfo.mediaType == SDPInfo.MEDIATYPE.VIDEO) {
						mSDPInfoMap.put(SDPInfo.SDPTYPE.VIDEO_SEND_ONLY, sdpInfo);
					}
				}
			}
		}

		// Always reports success; an empty or unrecognised body just leaves the map unchanged.
		return true;
	}

}
