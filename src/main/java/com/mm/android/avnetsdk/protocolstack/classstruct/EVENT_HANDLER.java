package com.mm.android.avnetsdk.protocolstack.classstruct;

import java.util.Arrays;

/************************************************************************
 ** Alarm channel linkage mode event handler
 ***********************************************************************/

public class EVENT_HANDLER {
	
	/**
	 * Length of PtzLink, one entry per system channel.
	 */
	private final static int N_SYS_CH = 16;
	
	/**
	 * Bit based masks: each set bit selects one channel, e.g. 0x5 sets two bits and so selects two
	 * channels.
	 */
	public int dwRecord;						// Record channel (bit based)
	public int iRecordLatch;					// Recording duration (S)
	public int dwTour;							// Patrol channel (bit based)
	public int dwSnapShot;						// Snapshot channel(bit based)
	public int dwAlarmOut;						// Alarm output (bit based)
	public int iAOLatch;						// Alarm duration
	public PTZ_LINK[] PtzLink;
	public int bRecordEn;						// Recording Enable
	public int bTourEn;							// Patrol enable
	public int bSnapEn;							// Snapshot
	public int bAlarmOutEn;						// Alarm output enable
	public int bPtzEn;							// PTZ enable
	public int bTip;							// Message box prompt
	public int bMail;							// Send mail
	public int bMessage;						// Send message to alarm center	
	public int bBeep;							// Buzzer
	public int bVoice;							// Voice prompt
	public int bFtp;							// Linkage FTP
	public int dwWorkSheet;						// Linkage
	public int dwMatrix;						// Channel to be displayed on the monitor
	public int bMatrixEn;						// Linkage monitor enable
	public int bLog;							// Log enable
	public int iEventLatch;						// Extended duration (s)
	public int bMessagetoNet;					// Message to net enable
	public int wiAlarmOut;						// Alarm output (bit based)
	public byte bMMSEn;							// Send capture by MMS enable
	public byte SnapshotTimes;					// capture times			
	public byte SnapshotPeriod;					// Capture interval time
	public byte dReserved2;
	public int  dwTourhi;						// Tour
	public byte email_type;						//0:no picture;1 presnap;2 offsnap
	public byte email_max_length;				//size of mail's picture
	public byte email_max_time;					//maxtime of send all pictures
	public byte[] dReserved;

	public EVENT_HANDLER() {
		// The array has 16 slots, but every element stays null until the caller fills it.
		PtzLink = new PTZ_LINK[N_SYS_CH];
		dReserved = new byte[13];
	}

	@Override
	public String toString() {
		// Prints every field in declaration order; arrays go through Arrays.toString, so unfilled
		// PtzLink entries print as null.
		return "EVENT_HANDLER [dwRecord=" + dwRecord + ", iRecordLatch="
				+ iRecordLatch + ", dwTour=" + dwTour + ", dwSnapShot="
				+ dwSnapShot + ", dwAlarmOut=" + dwAlarmOut + ", iAOLatch="
				+ iAOLatch + ", PtzLink=" + Arrays.toString(PtzLink)
				+ ", bRecordEn=" + bRecordEn + ", bTourEn=" + bTourEn
				+ ", bSnapEn=" + bSnapEn + ", bAlarmOutEn=" + bAlarmOutEn
				+ ", bPtzEn=" + bPtzEn + ", bTip=" + bTip + ", bMail=" + bMail
				+ ", bMessage=" + bMessage + ", bBeep=" + bBeep + ", bVoice="
				+ bVoice + ", bFtp=" + bFtp + ", dwWorkSheet=" + dwWorkSheet
				+ ", dwMatrix=" + dwMatrix + ", bMatrixEn=" + bMatrixEn + ", bLog="
				+ bLog + ", iEventLatch=" + iEventLatch + ", bMessagetoNet="
				+ bMessagetoNet + ", wiAlarmOut=" + wiAlarmOut + ", bMMSEn="
				+ bMMSEn + ", SnapshotTimes=" + SnapshotTimes
				+ ", SnapshotPeriod=" + SnapshotPeriod + ", dReserved2="
				+ dReserved2 + ", dwTourhi=" + dwTourhi + ", email_type="
				+ email_type + ", email_max_length=" + email_max_length
				+ ", email_max_time=" + email_max_time + ", dReserved="
				+ Arrays.toString(dReserved) + "]";
	}
	
	
}
