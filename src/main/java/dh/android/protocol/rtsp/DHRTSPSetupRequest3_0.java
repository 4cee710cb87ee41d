package dh.android.protocol.rtsp;

/** SETUP of one track: the track ID goes into the URL path as "/trackID=N", before any query. */
public class DHRTSPSetupRequest3_0 extends DHRTSPSetupRequest {
	/**
	 * -1 means no track, so the URL is sent unchanged.
	 */
	private int m_nTrackID = -1;

	public void setTrackID(int trackID) {
		m_nTrackID = trackID;
	}

	@Override
	protected String getRequestURL(String url) {
		if (m_nTrackID < 0) {
			return url;
		}
		int query = url.indexOf('?');
		String track = "/trackID=" + m_nTrackID;
		return query < 0 ? url + track : url.substring(0, query) + track + url.substring(query);
	}
}
