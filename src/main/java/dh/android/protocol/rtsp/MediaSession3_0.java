/*
 * Drives an RTSP session over the one TCP connection held by RTSPTransmitter3_0. A Play call
 * connects and arms an OPTIONS keep-alive, then sends DESCRIBE and SETUP. After each request it
 * blocks on m_eventReciveSetup until the onDescribe or onSetup callback, run from the
 * transmitter's receive path, sets and notifies it. The SDP map from DESCRIBE supplies the track
 * IDs, and the first successful SETUP reply supplies the session ID and triggers a second SETUP
 * for an audio track. Later PLAY, PAUSE, seek and TEARDOWN requests reuse that session, and every
 * request takes a fresh CSeq registered with SequenceCounter under its method name.
 */
package dh.android.protocol.rtsp;

import android.util.Log;

import com.dh.mm.android.utilty.Event;

import dh.android.protocol.rtp.IRTPListener;

import java.util.HashMap;

public class MediaSession3_0 extends MediaSession implements IRTSPListener
{
    /**
     * Passed to the transmitter as the keep-alive span when the connection is made.
     */
    private final long KEEP_LIVE_INTERVAL = 40;
    /**
     * Selects talk mode: true sets up the audio receive track and then the audio send track, false
     * the video track and then the audio receive track.
     */
    private boolean mIsTalk = false;
    private RTSPTransmitter3_0 m_RTSPTransmitter;
    private String m_strURL;
    private String m_strIP;
    /**
     * Session ID from the first successful SETUP reply, sent with every later request.
     */
    private String m_strSession;
    private int m_nRtspServPort;

    private DHRTSPOptionsRequest m_reqOptions;
    /**
     * Serves both as the monitor Play waits on and as a flag: callbacks call setEvent, and Play
     * checks bSet after each wait to tell a reply from a timeout.
     */
    private Event m_eventReciveSetup;
    /**
     * Status of the most recent SETUP reply; Play returns -2 when it is not 200.
     */
    private int m_nStatusCode;
    /**
     * False until the first successful SETUP reply has been handled; onSetup uses it to tell that
     * reply from the reply for the second track.
     */
    private boolean m_bIsRequest;
    /**
     * Interleaved channel for outgoing voice, parsed from the second SETUP reply in talk mode; 0
     * until then.
     */
    private int interleaved = 0;

    /**
     * Media entries from the DESCRIBE reply, keyed by direction and media type; null before
     * DESCRIBE and after Stop().
     */
    private HashMap<SDPInfo.SDPTYPE, SDPInfo> mSdpInfo;
    private IRTPListener m_rtpListener;

    public MediaSession3_0(IRTPListener rtpListener)
    {
        m_RTSPTransmitter = new RTSPTransmitter3_0(this, rtpListener);
        m_rtpListener = rtpListener;
        m_strURL = null;
        m_strIP = null;
        m_strSession = null;
        m_nRtspServPort = 0;

        m_reqOptions = null;
        m_eventReciveSetup = new Event(false);
        m_bIsRequest = false;
    }

    public void setIsTalk(boolean isTalk)
    {
        mIsTalk = isTalk;
    }

    @Override
    public int Play(String strURL, String clock)
    {
        // Cleared so that the next successful SETUP reply is handled as the first one of this
        // session.
        m_bIsRequest = false;
        m_strURL = strURL;
        parseURL(strURL);

        int ret = connectRtspServ();
        if (ret != 0)
            return ret;

        // The DESCRIBE reply is handled on the transmitter's receive path by onDescribe, which
        // stores mSdpInfo and notifies this monitor.
        describe(strURL);

        Log.d("aa", "onDescribe start");
        synchronized (m_eventReciveSetup)
        {
            try
            {
                m_eventReciveSetup.wait(15000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        Log.d("aa", "onDescribe midle " + (mSdpInfo == null));
        // No reply within 15000 ms, or a reply without SDP, ends the session with TEARDOWN and
        // close.
        if (!m_eventReciveSetup.bSet || mSdpInfo == null)
        {
            Stop(strURL);
            return -1;
        }
        // Cleared before SETUP so that the next bSet check reflects only the SETUP reply, not the
        // earlier DESCRIBE one.
        m_eventReciveSetup.resetEvent();

        int nMediaID;
        // Talk mode sets up the audio receive track first, otherwise the video track; if the SDP
        // lacks that entry, the get returns null and reading trackID throws.
        if (!mIsTalk)
            nMediaID = mSdpInfo.get(SDPInfo.SDPTYPE.VIDEO_RECV_ONLY).trackID;
        else
            nMediaID = mSdpInfo.get(SDPInfo.SDPTYPE.AUDIO_RECV_ONLY).trackID;
        // Only the first SETUP is sent here; onSetup sends the second one itself once this reply
        // is 200.
        setup(strURL, nMediaID, null);
        synchronized (m_eventReciveSetup)
        {
            try
            {
                m_eventReciveSetup.wait(15000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // The wait ends on the first SETUP reply, so PLAY goes out without waiting for the reply
        // to the second SETUP.
        if (!m_eventReciveSetup.bSet)
        {
            Stop(strURL);
            return -1;
        }

        // A non-200 reply still wakes the wait, so the status is checked separately.
        if (m_nStatusCode != 200)
            return -2;

        return play(strURL);
    }

    /**
     * Runs the same DESCRIBE, SETUP and PLAY handshake as Play(String, String) on strURL, without
     * the debug logging.
     */
    @Override
    public int Play(String strURL, String url, String clock)
    {
        m_bIsRequest = false;
        m_strURL = strURL;
        parseURL(strURL);

        int ret = connectRtspServ();
        if (ret != 0)
            return ret;

        describe(strURL);

        synchronized (m_eventReciveSetup)
        {
            try
            {
                m_eventReciveSetup.wait(15000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        if (!m_eventReciveSetup.bSet || mSdpInfo == null)
        {
            Stop(strURL);
            return -1;
        }
        m_eventReciveSetup.resetEvent();

        int nMediaID;
        if (!mIsTalk)
            nMediaID = mSdpInfo.get(SDPInfo.SDPTYPE.VIDEO_RECV_ONLY).trackID;
        else
            nMediaID = mSdpInfo.get(SDPInfo.SDPTYPE.AUDIO_RECV_ONLY).trackID;

        setup(strURL, nMediaID, null);
        synchronized (m_eventReciveSetup)
        {
            try
            {
                m_eventReciveSetup.wait(15000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        if (!m_eventReciveSetup.bSet)
        {
            Stop(strURL);
            return -1;
        }

        if (m_nStatusCode != 200)
            return -2;

        return play(strURL);
    }

    /**
     * Handshake with no DESCRIBE: a single SETUP over the DHTP transport, then a PLAY with range 0
     * to 0 and the stored session.
     */
    @Override
    public int Play(String strURL)
    {
        m_strURL = strURL;
        parseURL(strURL);

        int ret = connectRtspServ();
        if (ret != 0)
            return ret;

        setup();

        synchronized (m_eventReciveSetup)
        {
            try
            {
                m_eventReciveSetup.wait(15000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        // A timeout here leads to Stop(), which also clears mSdpInfo.
        if (!m_eventReciveSetup.bSet)
        {
            Stop();
            return -1;
        }

        ret = connectRtpServ();
        if (ret != 0)
        {
            Stop();
            return ret;
        }

        return play();
    }

    /**
     * Removes the ITPListener that the transmitter registered as itself and clears the SDP map. It
     * then sends TEARDOWN for m_strURL and waits 100 ms before closing the connection; it returns
     * -1 in every case.
     */
    @Override
    public int Stop()
    {
        m_RTSPTransmitter.setListener(null);
        mSdpInfo = null;
        teardown();
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        m_RTSPTransmitter.close();

        return -1;
    }

    /**
     * Same as Stop(), but tears down the given URL and leaves mSdpInfo in place.
     */
    @Override
    public int Stop(String url)
    {
        m_RTSPTransmitter.setListener(null);
        teardown(url);
        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        m_RTSPTransmitter.close();
        return -1;
    }

    private void parseURL(String strURL)
    {
        int nPos = strURL.indexOf(':');
        nPos = strURL.indexOf(':', nPos + 1);
        int nPosE = strURL.indexOf('/', nPos);
        try
        {
            // no port in the URL: RTSP's own, 554
            m_nRtspServPort = nPos < 0 ? 554 : Integer.valueOf(strURL.substring(nPos + 1, nPosE));
        }
        catch (NumberFormatException e)
        {
            // A non-numeric port leaves 0, which is then passed to connect.
            m_nRtspServPort = 0;
            e.printStackTrace();
        }

        nPos = strURL.indexOf("/");
        nPosE = strURL.indexOf(':', nPos);
        if (nPosE < 0)
            nPosE = strURL.indexOf('/', nPos + 2);
        m_strIP = strURL.substring(nPos + 2, nPosE);
    }

    /**
     * Connects with 15000 as the last connect argument. It then builds the OPTIONS request once
     * and installs its bytes as the keep-alive packet; heartbeat relies on m_reqOptions existing
     * from this call.
     */
    private int connectRtspServ()
    {
        int ret = m_RTSPTransmitter.connect(m_strIP, m_nRtspServPort, 15000);
        if (ret != 0)
            return ret;

        if (m_reqOptions == null)
            m_reqOptions = new DHRTSPOptionsRequest();

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "OPTIONS");
        m_reqOptions.setCSeq(seq);

        DHRTSPStack pkt = m_reqOptions.serialize();
        m_RTSPTransmitter.setKeepLiveBuf(pkt.packet().getBytes());
        m_RTSPTransmitter.setKeepLiveSpan(KEEP_LIVE_INTERVAL);
        return 0;
    }

    private int connectRtpServ()
    {
        return 0;
    }

    /**
     * Sends DESCRIBE for strURL; the parser turns the reply into a DHRTSPDescribeResponse and
     * delivers it to onDescribe.
     */
    private int describe(String strURL)
    {
        DHRTSPDescribeRequest req = new DHRTSPDescribeRequest();
        req.setURL(strURL);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "DESCRIBE");
        req.setCSeq(seq);

        DHRTSPStack pkt = req.serialize();

        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * SETUP used by Play(String): transport RTP/AVP/DHTP;unicast, with no track or session.
     */
    private int setup()
    {
        DHRTSPSetupRequest req = new DHRTSPSetupRequest();
        req.setURL(m_strURL);
        req.setTransport("RTP/AVP/DHTP;unicast");

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "SETUP");
        req.setCSeq(seq);

        DHRTSPStack pkt = req.serialize();

        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * SETUP for one SDP track over interleaved TCP channels 0-1; session is null for the first
     * track and the stored session ID for the second.
     */
    private int setup(String url, int nTrackID, String session)
    {
        DHRTSPSetupRequest3_0 req = new DHRTSPSetupRequest3_0();
        req.setURL(url);
        req.setTransport("RTP/AVP/TCP; interleaved=0-1");

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "SETUP");
        req.setCSeq(seq);

        req.setTrackID(nTrackID);
        req.setSession(session);

        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * PLAY with range 0 to 0 and the stored session, sent by Play(String).
     */
    public int play()
    {
        DHRTSPPlayRequest req = new DHRTSPPlayRequest();
        req.setURL(m_strURL);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "PLAY");
        req.setCSeq(seq);

        req.setSession(m_strSession);

        req.setRange(0, 0);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * PLAY for the given URL with zero content length, sent by the multi-argument Play variants
     * after the first SETUP reply.
     */
    public int play(String url)
    {
        DHRTSPPlayRequest3_0 req = new DHRTSPPlayRequest3_0();
        req.setURL(url);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "PLAY");
        req.setCSeq(seq);

        req.setSession(m_strSession);

        req.setContentLength(0);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * TEARDOWN of m_strURL, carrying whatever session ID is currently stored.
     */
    private int teardown()
    {
        DHRTSPTearDownRequest req = new DHRTSPTearDownRequest();
        req.setURL(m_strURL);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "TEARDOWN");
        req.setCSeq(seq);

        req.setSession(m_strSession);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    private int teardown(String url)
    {
        DHRTSPTearDownRequest req = new DHRTSPTearDownRequest();
        req.setURL(url);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "TEARDOWN");
        req.setCSeq(seq);

        req.setSession(m_strSession);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    @Override
    public int pause(boolean bPause)
    {
        // bPlay is the inverse of bPause: true builds a PLAY-type request, false a PAUSE.
        boolean bPlay = false;
        if(bPause)
        	bPlay = false;
        else
        	bPlay = true;
        DHRTSPPausePlayRequest3_0 req = new DHRTSPPausePlayRequest3_0(bPlay);
        req.setURL(m_strURL);

        int seq = SequenceCounter.getSequnceNum();
        // The registered method name follows the request kind: PLAY to resume, PAUSE to pause.
        if(bPlay)
        	SequenceCounter.putMethod(seq, "PLAY");
        else
        	SequenceCounter.putMethod(seq, "PAUSE");
        req.setCSeq(seq);

        req.setSession(m_strSession);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * Repositions playback to the given clock value with a PLAY-type request on the current
     * session.
     */
    @Override
    public int move(String clock)
    {
        DHRTSPPlayBackInFileRequest3_0 req = new DHRTSPPlayBackInFileRequest3_0();
        req.setURL(m_strURL);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "PLAY");
        req.setCSeq(seq);

        req.setSession(m_strSession);
        req.setClock(clock);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * Seeks by sending a PLAY whose range runs from offset to 86400, at speed 1.000, with the seek
     * flag set.
     */
    public int move(long offset)
    {
        DHRTSPPlayRequest3_0 req = new DHRTSPPlayRequest3_0();
        req.setURL(m_strURL);

        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "PLAY");
        req.setCSeq(seq);

        req.setSession(m_strSession);

        req.setRange(offset, 86400);
        req.setSpeed("1.000");
        req.setSeek(true);
        DHRTSPStack pkt = req.serialize();
        return m_RTSPTransmitter.write(-1, pkt.packet().getBytes());
    }

    /**
     * Sends voice data framed by the RTP transmitter on the channel parsed from the second SETUP
     * reply, using the AUDIO_SEND_ONLY payload type. It needs that entry in mSdpInfo, so it throws
     * after Stop() or when the SDP lacks the entry.
     */
    @Override
    public int sendVoiceData(byte[] buffer, int len)
    {
        return m_RTSPTransmitter.sendMediaData(buffer, len, interleaved, mSdpInfo.get(SDPInfo.SDPTYPE.AUDIO_SEND_ONLY).payloadType);
    }

    /**
     * Disconnects reported by the transmitter are passed straight to the RTP listener; reconnects
     * are ignored.
     */
    @Override
    public int onDisconnect()
    {
        return m_rtpListener.onDisconnect();
    }

    @Override
    public int onReconnect()
    {
        return 0;
    }

    /**
     * A null reply returns -1 without signalling, so Play waits out its 15000 ms.
     */
    @Override
    public int onDescribe(IDataUnit dataUnit)
    {
        if (dataUnit == null)
            return -1;

        DHRTSPDescribeResponse rep = (DHRTSPDescribeResponse) dataUnit;

        try
        {
            // Delays the wake-up by 50 ms and yields before taking the monitor.
            Thread.sleep(50);
            Thread.yield();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        synchronized (m_eventReciveSetup)
        {
            m_eventReciveSetup.setEvent();
            m_eventReciveSetup.notify();
            // Assigned inside the same synchronized block as notify, so Play cannot resume and
            // read mSdpInfo until it is set.
            mSdpInfo = rep.getSDPINfo();

            Log.d("aa", "onDescribe back");
        }
        return 0;
    }

    /**
     * Handles both SETUP replies of a session: the first stores the session and chains the second
     * SETUP, and the second, in talk mode, yields the interleaved channel. Every non-null reply,
     * 200 or not, wakes Play.
     */
    @Override
    public int onSetup(IDataUnit dataUnit)
    {
        if (dataUnit == null)
            return -1;

        DHRTSPSetupResponse3_0 rep = (DHRTSPSetupResponse3_0) dataUnit;
        m_nStatusCode = rep.getStatusCode();

        if (rep.getStatusCode() == 200)
        {
            if (!m_bIsRequest)
            {
                m_strSession = rep.getSession();
                if (mIsTalk)
                {
                    // The second track is set up only when the SDP lists it; otherwise the session
                    // continues with one track.
                    if (mSdpInfo.containsKey(SDPInfo.SDPTYPE.AUDIO_SEND_ONLY))
                    {
                        int nTrack = mSdpInfo.get(SDPInfo.SDPTYPE.AUDIO_SEND_ONLY).trackID;
                        setup(m_strURL, nTrack, m_strSession);
                    }
                }
                else
                {
                    if (mSdpInfo.containsKey(SDPInfo.SDPTYPE.AUDIO_RECV_ONLY))
                    {
                        int nTrack = mSdpInfo.get(SDPInfo.SDPTYPE.AUDIO_RECV_ONLY).trackID;
                        setup(m_strURL, nTrack, m_strSession);
                    }
                }
                // Set even when no second SETUP was sent, so any later 200 reply is treated as the
                // second.
                m_bIsRequest = true;
            }
            else
            {
                if (mIsTalk)
                {
                    // interleaved channel from "...interleaved=N-M"
                    String str = rep.getTransport();
                    // For RTP/AVP/TCP;interleaved=2-3, start lands after '=' and end at '-',
                    // giving channel 2; the first '=' and the first '-' in the string are used.
                    int start = str.indexOf("=") + 1;
                    int end = str.indexOf("-");
                    interleaved = Integer.parseInt(str.substring(start, end));
                }
            }

        }
        try
        {
            Thread.sleep(50);
            Thread.yield();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        // Notified after m_nStatusCode and m_strSession are written, so Play sees both once it
        // reacquires the monitor.
        synchronized (m_eventReciveSetup)
        {
            m_eventReciveSetup.setEvent();
            m_eventReciveSetup.notify();
        }

        return 0;
    }

    /**
     * PLAY, TEARDOWN and OPTIONS replies are acknowledged without action.
     */
    @Override
    public int onPlay(IDataUnit dataUnit)
    {
        return 0;
    }

    @Override
    public int onTearDown(IDataUnit dataUnit)
    {
        return 0;
    }

    @Override
    public int onOptions(IDataUnit dataUnit)
    {
        return 0;
    }

    /**
     * Restamps the shared OPTIONS request with a fresh CSeq, replaces the keep-alive bytes and
     * lets the transmitter send them; m_reqOptions must already exist from connectRtspServ.
     */
    @Override
    public int heartbeat()
    {
        int seq = SequenceCounter.getSequnceNum();
        SequenceCounter.putMethod(seq, "OPTIONS");
        m_reqOptions.setCSeq(seq);
        DHRTSPStack pkt = m_reqOptions.serialize();
        m_RTSPTransmitter.setKeepLiveBuf(pkt.packet().getBytes());

        return m_RTSPTransmitter.heartbeat();
    }
}
