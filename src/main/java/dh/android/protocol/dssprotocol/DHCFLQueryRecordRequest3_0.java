/*
 * Builds a cuQueryRecord POST request like DHCFLQueryRecordRequest but with a leading id field
 * from setUserID and a trailing cardinfo field; the operation entries and URL path are the same,
 * so only the body differs.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLQueryRecordRequest3_0 extends DHCFLRequest {
	
    private int m_nUserId = 0;
    private int m_begintime = 0;
    private int m_endtime = 0;
    private String m_cameraId = null;
    private int m_source = 0;
    private int m_type = 0;
    /**
     * Starts as an empty string, so unset card info sends cardinfo= with nothing after it rather
     * than null.
     */
    private String m_cardinfo = "";
    
    public DHCFLQueryRecordRequest3_0() {
        super();
        m_strMethod = "POST";
        m_strContentType = "application/octet-stream";
        m_mapCFLAsynch.put("operation", "cuQueryRecord");
        m_mapCFLAsynch.put("unit", "OP_CLIENT");
    }

    public void setBegintime(int begintime) {
        m_begintime = begintime;
    }

    public void setEndtime(int endtime) {
        m_endtime = endtime;
    }

    public void setCameraId(String cameraId) {
        m_cameraId = cameraId;
    }

    public void setSource(int source) {
        m_source = source;
    }

    public void setType(int type) {
        m_type = type;
    }
    
    public void setUserID(int nUserID) {
        m_nUserId = nUserID;
    }
    
    public void setCardInfo(String cardInfo) {
        m_cardinfo = cardInfo;
    }

    @Override
    protected String formatBody() {
        // Arguments follow the indexes: e.g. user 7, times 100 and 200, camera c1, source 1, type
        // 2 and no card give id=7&begintime=100&endtime=200&cameraid=c1&source=1&type=2&cardinfo=.
        return String.format("id=%1$d&begintime=%2$d&endtime=%3$d&cameraid=%4$s&source=%5$d&type=%6$d&cardinfo=%7$s"
        		, m_nUserId, m_begintime, m_endtime
                , m_cameraId, m_source, m_type,m_cardinfo);
    }

    @Override
    protected String formatUrl() {
        return String.format("http://%1$s:%2$d/%3$s", this.m_strDestIp,
                this.m_nDestPort,"cuQueryRecord");
    }

    @Override
    protected void parseBody(String strBody) {
    }
}
