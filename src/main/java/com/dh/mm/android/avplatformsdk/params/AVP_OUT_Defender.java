/*
 * Output with an error code and a boolean list that starts empty.
 */
package com.dh.mm.android.avplatformsdk.params;

import java.util.ArrayList;
import java.util.List;

public class AVP_OUT_Defender {
	public int errorCode;
	public List<Boolean> stateList = new ArrayList<Boolean>();
}
