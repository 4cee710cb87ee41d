/*
 * Builds the binary request that asks a device for its UPnP status: a 32-byte header followed by a
 * UTF-8 JSON body naming the method "netApp.getUPnPStatus". The session id goes in twice, once as
 * raw bytes in the header and once as an integer inside the JSON. Serialize returns null if
 * building or encoding the JSON fails, and Deserialize does nothing useful.
 */
package com.mm.android.avnetsdk.protocolstack.json;

import com.mm.android.avnetsdk.protocolstack.IPDU;
import com.mm.android.audiorecord.ExtByte;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the device's UPnP status
 */
public class NetAPP_GetUPnPStatusRequest implements IPDU {
    public byte[] m_session;
    public int m_nSequenceID;

    public NetAPP_GetUPnPStatusRequest(int nSequenceID, byte[] session) {
        m_nSequenceID = nSequenceID;
        m_session = session;
    }

    @Override
    public
    byte[] Serialize() {
        JSONObject mJsonRequest;
        byte[] JsonByteBuf;
        int nJsonLen = 0;
        byte[] buffer;
        try {
            // m_session must hold at least 4 bytes. A shorter array makes getInt(0) throw an
            // exception that neither catch clause handles.
            ByteBuffer b = ByteBuffer.wrap(m_session);
            // the session id is stored little-endian
            b.order( ByteOrder.LITTLE_ENDIAN);
            int nSessionID = b.getInt(0);
            mJsonRequest =new JSONObject();
            mJsonRequest.put("method", "netApp.getUPnPStatus");
            mJsonRequest.put("params", null);
            mJsonRequest.put("id",m_nSequenceID);
            mJsonRequest.put("session",nSessionID);
            JsonByteBuf = mJsonRequest.toString().getBytes("utf-8");
            nJsonLen = JsonByteBuf.length;
            // The header is a fixed 32 bytes, so a 60-byte JSON body gives a 92-byte buffer with
            // the body starting at offset 32.
            buffer =new byte[nJsonLen+32];
            buffer[0] = (byte)0xF6;
            // The header fields are: byte 0 is 0xF6, the DWORD at offset 4 is the body length, the
            // DWORD at 8 is the sequence id, the DWORD at 16 repeats the body length, and bytes 24
            // to 27 are copied from the session.
            ExtByte.DWORD(buffer, 4, nJsonLen);
            //sequence id
            ExtByte.DWORD(buffer, 8, m_nSequenceID);
            //nJsonLen
            ExtByte.DWORD(buffer, 16, nJsonLen);
            //session
            System.arraycopy(m_session, 0, buffer, 24, 4);
            System.arraycopy(JsonByteBuf, 0, buffer, 32, nJsonLen);
            return buffer;
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean Deserialize(byte[] serialize) {

        return false;
    }
}
