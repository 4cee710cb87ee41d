/*
 * Output with an error code and a record list that starts null.
 */
package com.dh.mm.android.avplatformsdk.params;

import java.util.List;

public class AVP_OUT_QueryRecord {
	public int errorCode;
	public List<RecordFileInfo> recordInfos;
}
