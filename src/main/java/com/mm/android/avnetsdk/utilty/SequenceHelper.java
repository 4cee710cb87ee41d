package com.mm.android.avnetsdk.utilty;

import java.util.concurrent.atomic.AtomicInteger;

/** Sequence ids of requests, unique within the process; answers are matched to them. */
public class SequenceHelper {
	private static final AtomicInteger s_sequence = new AtomicInteger();

	public static int getNextID() {
		// Starts at 1. It wraps to negative numbers after Integer.MAX_VALUE ids.
		return s_sequence.incrementAndGet();
	}
}
