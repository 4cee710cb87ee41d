package com.mm.android.avnetsdk.operate;

/** Kinds of operation; NULL: a plain send, answered (if at all) by the receive PDU. */
public enum OpType {
	/**
	 * The only kind; CDevice uses it for every sequenced request.
	 */
	NULL
}
