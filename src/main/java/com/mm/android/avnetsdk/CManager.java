package com.mm.android.avnetsdk;

/** The SDK's shared state: the network timeouts and the last error. */
public class CManager {
	/** Milliseconds: nWaitTime for a device's answer, nConnTime for a TCP connect. */
	public static class NetWorkParam {
		public int nWaitTime = 3000;
		public int nConnTime = 3000;
	}

	private static final CManager s_instance = new CManager();
	/**
	 * Shared: changing a field here affects every later wait.
	 */
	private final NetWorkParam m_netWorkParam = new NetWorkParam();
	/**
	 * volatile: an error set on one thread is seen on others; the last write wins.
	 */
	private volatile int m_lastError = 0;

	public static CManager instance() {
		return s_instance;
	}

	public NetWorkParam getNetWorkParam() {
		return m_netWorkParam;
	}

	public void setLastError(int error) {
		m_lastError = error;
	}

	public int getLastError() {
		return m_lastError;
	}
}
