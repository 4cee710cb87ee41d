/*
 * Builds a request packet with a 32-byte header, laid out according to the version value. The
 * first constructor supplies the fixed binary form used by version 0, and the second supplies the
 * text-body forms used by versions 1 and 2.
 */
package com.mm.android.avnetsdk.protocolstack;

import com.mm.android.audiorecord.ExtByte;
import com.mm.android.avnetsdk.utilty.SequenceHelper;

public class MediaRequest implements IPDU{

    private int m_previewNo;
    private int m_previewType;
    private byte[] m_channelNum;
    private byte[] m_mediaType;
    private int mChannel;
    private int mState;
    private int mConnectId;
    private int mSubType;       /// < 码流类型
    private int mIsProVersion;

    public MediaRequest(int version, byte[] channelNum, byte[] mediaType,
                        int previewNo, int previewType) {
        mIsProVersion = version;
        m_channelNum = channelNum;
        m_mediaType = mediaType;
        m_previewNo =previewNo;
        m_previewType = previewType;
    }

    /**
     * This constructor leaves m_channelNum and m_mediaType null, so calling Serialize with version
     * 0 on an object built here throws NullPointerException.
     */
    public MediaRequest(int version, int channel, int state, int connectId, int subType){
        mIsProVersion = version;
        mChannel = channel;
        mState = state;
        mConnectId = connectId;
        mSubType = subType;
    }

    @Override
    public byte[] Serialize() {
        byte[] bytRequst = null;
        String bodyString = null;
        switch (this.mIsProVersion){
        // Version 0 writes command byte 17 and body length 16 at offset 4, then the preview number
        // at 24 and the type at 25. It copies channel bytes from offset 8 and media type from
        // offset 32. The copies run last, so a channel array longer than 16 bytes overwrites bytes
        // 24 and 25.
        case 0:
            bytRequst = new byte[48];
            bytRequst[0] = 17;
            int dataLen = 16;
            ExtByte.DWORD(bytRequst, 4, dataLen);
            bytRequst[24] = (byte)m_previewNo;
            bytRequst[25] = (byte)m_previewType;
            System.arraycopy(m_channelNum, 0, bytRequst, 8, m_channelNum.length);
            System.arraycopy(m_mediaType, 0, bytRequst, 32, m_mediaType.length);
            break;
        case 1:
            // Example: channel 0, stream 1 and operate 1 give a 52-character body and an 84-byte
            // packet. The length field counts characters, which equals the byte count only because
            // this text is ASCII.
            bodyString = String.format("ChannelName:%d\r\nStream:%d\r\nOperate:%d\r\nProtocol:tcp\r\n\r\n", mChannel, mSubType, mState);
            int nExtlen = bodyString.length();
            bytRequst = new byte[32 + nExtlen];
            bytRequst[0] = 17;
            bytRequst[26] = 0x08;
            System.arraycopy(bodyString.getBytes(), 0, bytRequst, 32, bodyString.length());
            ExtByte.DWORD(bytRequst, 4, nExtlen);
            break;
        case 2:
            bodyString = String.format("TransactionID:%d\r\nMethod:GetParameterNames\r\nParameterName:Dahua.Device.Network.Monitor.General\r\nchannel:%d\r\nstate:%d\r\nConnectionID:%d\r\nstream:%d\r\n\r\n",SequenceHelper.getNextID(), mChannel,mState, mConnectId,mSubType);
            int nExtLen = bodyString.length();
            bytRequst = new byte[32 + nExtLen];
            bytRequst[0] = (byte) 0xF4;
            System.arraycopy(bodyString.getBytes(), 0, bytRequst, 32, bodyString.length());
            ExtByte.DWORD(bytRequst, 4, nExtLen);
            break;
        // An unrecognised version falls through and returns null.
        default:
            break;
        }
        return bytRequst;
    }

    @Override
    public boolean Deserialize(byte[] serialize) {
        return false;
    }
}
