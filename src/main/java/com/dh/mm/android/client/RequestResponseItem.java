/*
 * Pairs an Event with a sequence number; the public pdu and ret start as null and 0 for code to
 * fill later.
 */
package com.dh.mm.android.client;

import com.dh.mm.android.utilty.Event;

import dh.android.protocol.dssprotocol.IPDU;

public class RequestResponseItem {
	public Event event = null;
	public long sequence = 0;
	public IPDU pdu = null;
	public int ret = 0;
	
	public RequestResponseItem(Event inEvent, long inSequence) {
		event = inEvent;
		sequence = inSequence;
	}
}
