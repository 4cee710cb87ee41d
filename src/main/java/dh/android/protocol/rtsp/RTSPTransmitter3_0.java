/*
 * Carries RTSP requests and interleaved RTP over one TCP connection. Received bytes reach onData,
 * which passes '$'-prefixed blocks to RTPTransmitter3_0 and text through DHRTSPParser. The parser
 * calls onRtspCommand, which routes each reply by command to the IRTSPListener. Voice data is
 * framed by the same RTP transmitter and written back on the connection.
 */
package dh.android.protocol.rtsp;

import com.mm.android.tplayer.ITPListener;
import com.mm.android.tplayer.TPTCPClient;

import dh.android.protocol.rtp.IRTPListener;
import dh.android.protocol.rtp.RTPTransmitter3_0;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RTSPTransmitter3_0 extends TPTCPClient implements ITPListener, IRTSPCommandListener
{
	private IRTSPListener m_listener;
	private DHRTSPParser m_rtspParser;
	private RTPTransmitter3_0 m_RTPTransmitter;

	public RTSPTransmitter3_0(IRTSPListener listener, IRTPListener rtpListener)
	{
		// Registers itself as the TCP client's listener so that received data, disconnects and
		// reconnects come to this object.
		setListener(this);
		m_RTPTransmitter = new RTPTransmitter3_0(0, rtpListener);
		m_listener = listener;
		m_rtspParser = new DHRTSPParser(this);
	}

	public RTPTransmitter3_0 getRTPTransmitter()
	{
		return m_RTPTransmitter;
	}

	/**
	 * 处理具体数据(RTP或RTSP)
	 */
	@Override
	public int onData(int nConnId, byte[] buffer, int nLen)
	{
		// Loops while more than 20 bytes remain, and each handler returns the length left after
		// its block. With nLen 100 and an RTP handler returning 40, the next pass starts at offset
		// 60; a return of 12 ends the loop and 12 is reported back. An RTP failure keeps the
		// remaining count, while an RTSP failure discards it by returning 0.
		int nUnDealLen = nLen;// 未处理的数据长度

		ByteBuffer bb = ByteBuffer.wrap(buffer);

		// Allocated once at full length; each pass copies only the unread tail into its start.
		byte curBuffer[] = new byte[nUnDealLen];// 未处理的缓冲区数据

		while (nUnDealLen > 20)
		{
			int nOffset = nLen - nUnDealLen;
			((Buffer) bb).position(nOffset);
			bb.get(curBuffer, 0, nUnDealLen);

			// both handlers return the remaining unprocessed length, or < 0 on failure
			int nRetLen;
			if (curBuffer[0] == '$')
			{
				nRetLen = m_RTPTransmitter.onRTPData(nConnId, curBuffer, nUnDealLen);
				if (nRetLen < 0)
					break;
			}
			else
			{
				nRetLen = onRTSPData(nConnId, curBuffer, nUnDealLen);
				if (nRetLen < 0)
				{
					nUnDealLen = 0;
					break;
				}
			}

			nUnDealLen = nRetLen;
		}
		return nUnDealLen;
	}

	/**
	 * RTSP数据返回入口
	 */
	public int onRTSPData(int nConnId, byte[] buffer, int nLen)
	{
		// Decodes the bytes as UTF-8 and returns nLen minus what the parser consumed, or -1 when
		// the parser reports failure.
		String strContent = null;
		try
		{
			strContent = new String(buffer, 0, nLen, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		int nDealLen = m_rtspParser.parseStream(strContent);
		if (nDealLen == -1)
			return -1;

		return nLen - nDealLen;
	}

	public int sendMediaData(byte[] data, int nLen, int interleaved, int playLoadType) // 发送语音对讲数据
	{
		// RTPTransmitter3_0 builds the framed packet; this method only writes it on the
		// connection.
		byte[] mediaData = m_RTPTransmitter.sendMediaData(data, nLen, interleaved, playLoadType);
		return write(0, mediaData);
	}

	@Override
	public int onSendDataAck(int nConnId, int nId)
	{
		return 0;
	}

	@Override
	public int onDisconnect(int nConnId)
	{
		if (m_listener != null)
			m_listener.onDisconnect();
		return 0;
	}

	@Override
	public int onReconnect(int nConnId)
	{
		if (m_listener != null)
			m_listener.onReconnect();
		return 0;
	}

	@Override
	public int onRtspCommand(RTSPCommand command)
	{
		// Each reply goes to the matching IRTSPListener callback when a listener exists; other
		// commands are ignored, and the return is 0 in every case.
		switch (command.getCommand())
		{
		case RTSPCommand.OPTIONS:

			if (m_listener != null)
				m_listener.onOptions(command.getDataUnit());
			break;
		case RTSPCommand.DESCRIBE:

			if (m_listener != null)
				m_listener.onDescribe(command.getDataUnit());
			break;
		case RTSPCommand.SETUP:

			if (m_listener != null)
				m_listener.onSetup(command.getDataUnit());
			break;
		case RTSPCommand.PLAY:
			if (m_listener != null)
				m_listener.onPlay(command.getDataUnit());
			break;
		case RTSPCommand.TEARDOWN:

			if (m_listener != null)
				m_listener.onTearDown(command.getDataUnit());
			break;
		default:
			break;
		}

		return 0;
	}
}
