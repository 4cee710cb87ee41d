/*
 * Holds one SDP media entry: track ID, RTP payload type (97 by default), direction and media kind;
 * SDPTYPE is its lookup key.
 */
package dh.android.protocol.rtsp;

public class SDPInfo
{
    public enum ORIENTATION
    {
        ORI_UNKNOE, SEND_ONLY, RECV_ONLY
    }

    public enum MEDIATYPE
    {
        MEDIO_UNKNOE, AUDIO, VIDEO
    }

    public enum SDPTYPE
    {
    	VIDEO_RECV_ONLY, VIDEO_SEND_ONLY, AUDIO_RECV_ONLY, AUDIO_SEND_ONLY
    }

    public int trackID = 0;

    public int payloadType = 97;

    public ORIENTATION orientation = ORIENTATION.ORI_UNKNOE;

    public MEDIATYPE mediaType = MEDIATYPE.MEDIO_UNKNOE;
}
