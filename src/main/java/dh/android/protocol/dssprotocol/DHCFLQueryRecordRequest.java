/*
 * Builds the cuQueryRecord POST request: the begin and end times, camera id, source and type given
 * to the setters become the body sent to the cuQueryRecord path.
 */
package dh.android.protocol.dssprotocol;

public class DHCFLQueryRecordRequest extends DHCFLRequest {

    /**
     * Times are ints and go into the body as plain decimal numbers.
     */
    private int m_begintime = 0;
    private int m_endtime = 0;
    private String m_cameraId = null;
    private int m_source = 0;
    private int m_type = 0;
    
    public DHCFLQueryRecordRequest() {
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

    @Override
    protected String formatBody() {
        // Unset numbers go out as 0 and an unset camera id as null, e.g.
        // begintime=0&endtime=0&cameraid=null&source=0&type=0.
        return String.format("begintime=%1$d&endtime=%2$d&cameraid=%3$s&source=%4$d&type=%5$d"
                , m_begintime, m_endtime
                , m_cameraId, m_source, m_type);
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
