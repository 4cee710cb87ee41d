/*
 * Builds outgoing RTP packets framed for interleaved transport and parses incoming frames back
 * into RTP payloads. sendMediaData wraps the data in a packet with a 4-byte interleave header and
 * advances a per-instance sequence number and timestamp on each call. On the receive side,
 * onRTPData strips one interleave header and passes the body to onData. onData walks the RTP
 * packets in it and forwards each payload through onMediaData to the listener. Both parsers return
 * how many bytes were left unconsumed.
 */
package dh.android.protocol.rtp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RTPTransmitter3_0 {
	/**
	 * Starts at 1 and rises by one per sendMediaData call; being a short, it wraps after 32767.
	 */
	private short m_equenceNum  = 1;
	/**
	 * Advances by a fixed 500 per packet, whatever the data size.
	 */
	private int m_timesatmp     = 1;
	/**
	 * Single packet object reused by onData for every packet it parses.
	 */
	private RTPPacket m_RTPPacket  = new RTPPacket();
	private IRTPListener m_rtpListener = null;
	
	public RTPTransmitter3_0(int nEngineId, IRTPListener rtpListener){
		
		m_rtpListener = rtpListener;
	}
	
	public void onMediaData(RTPPacket.Payload payload){
		
		if(m_rtpListener != null){
			
			m_rtpListener.onRTPData(payload);
		}
	 }
	
    public byte[] sendMediaData(byte[] data, int nLen, int interleaved, int playLoadType)
    {
    	   RTPPacket rtpPacket  = new RTPPacket(1548);
    	   rtpPacket.setMarker(false);
    	   rtpPacket.setPayloadType(playLoadType);
    	   rtpPacket.setSequenceNumber(m_equenceNum);
    	   rtpPacket.setTimestamp(m_timesatmp);
    	   rtpPacket.setPayloadData(data,nLen);

    	   RTPPacket.RTPBuffer sendBuffer = rtpPacket.getRTPBuffer();
    	   int nSize = sendBuffer.length;
    	   // Interleaved frame header: '$', channel, 16-bit big-endian length
    	   byte[] buffer = new byte[nSize + 4];  
    	   System.arraycopy(sendBuffer.buffer, 0, buffer, 4, nSize);  
    	   buffer[0] = (byte) 0x24;
    	   buffer[1] = (byte) interleaved;
    	   // Example: nSize 300 is written as bytes 0x01, 0x2C. Only two bytes are available, so
    	   // sizes above 65535 cannot be represented.
    	   buffer[2] = (byte)((nSize >> 8) & 0xff);
    	   buffer[3] = (byte)(nSize & 0xff);
    	   m_equenceNum ++;
    	   m_timesatmp += 500;
    	   return buffer;
    }
    
    public int onData(int nConnId, byte[] buffer, int nLen){
    	
         int nUnDealLen = nLen;
         int nDealLen   = 0;
         
         ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
         // Each pass parses from offset nDealLen through a slice. Parsing stops on a failed parse,
         // a non-positive packet length, or a packet longer than the bytes left.
         while(nUnDealLen >= 20){
          	
          	((Buffer)byteBuffer).position(nDealLen);  
              boolean bSuccess = m_RTPPacket.setRTPBuffer(byteBuffer.slice(), false);
        	if(bSuccess){
        		int nRTPPacketLen = m_RTPPacket.getPacketLen();
                if(nRTPPacketLen > 0 && (nUnDealLen >= nRTPPacketLen)){
                	onMediaData(m_RTPPacket.getPayloadData());
                	nDealLen += nRTPPacketLen;
                    // Example: nLen 100 holding two 40-byte packets leaves 20 after both, so the
                    // loop tries once more. The leftover count goes back to the caller.
                    nUnDealLen  = nLen - nDealLen ;
                }
                else{
                	break;
                }
                
        	}
        	else{
        		break;
        	}
         }
         
         return nUnDealLen;
    }
    
    public int onRTPData(int nConnId, byte[] buffer, int nLen ) {
 
    	int  nUnDealLen = nLen;
    	int  nDealLen   = 0;
    	
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (nUnDealLen < 20) {
			return nUnDealLen;
		}

        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // The length sits in bytes 2–3 of the interleave header. Read as a signed short, a value
        // with the top bit set comes out negative and takes the return-0 path.
        int nRTPPacketLen = byteBuffer.getShort(2);
        if (nRTPPacketLen <= 0 ) {
             return 0;
		}
        // -1 means the buffer holds less than one full frame (header plus body), as opposed to 0
        // or a positive leftover count.
        if (nUnDealLen < (nRTPPacketLen + 4)) {
            return -1;
		}
        ((Buffer)byteBuffer).position(4);
        byte[] newBuffer = new byte[nRTPPacketLen];
        byteBuffer.get(newBuffer, 0, nRTPPacketLen);
        
        // The whole frame counts as consumed, whatever onData manages to parse from it.
        onData(nConnId, newBuffer, nRTPPacketLen);
        nDealLen   +=  nRTPPacketLen + 4;
        nUnDealLen  = nLen - nDealLen ;
        
        // Only the first frame is handled per call. Example: nLen 120 with a length field of 100
        // leaves 16 bytes.
        return nUnDealLen;
    }
}
