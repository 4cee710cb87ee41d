/*
 * Checks, without a camera, the wire rules the LAN jobs depend on. These are the 32-byte header
 * shared by JSON requests, the routing of answers in one received buffer to the operations waiting
 * on their sequence numbers, and how a device's return code becomes the SDK's last error and each
 * call's result. Packets are read as little-endian through le(), JSON bodies start at byte 32, and
 * answer() builds replies in that layout. answering() gives a CDevice that answers every sequenced
 * request at once, so config calls run without a network.
 */
package com.mm.android.avnetsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.mm.android.avnetsdk.module.config.CNetInfoConfig;
import com.mm.android.avnetsdk.module.config.CWLANConfig;
import com.mm.android.avnetsdk.module.device.CDevice;
import com.mm.android.avnetsdk.module.device.COperateData;
import com.mm.android.avnetsdk.module.device.CTcpSocket;
import com.mm.android.avnetsdk.operate.COperate;
import com.mm.android.avnetsdk.operate.OpType;
import com.mm.android.avnetsdk.param.AV_IN_NetInfo;
import com.mm.android.avnetsdk.param.AV_IN_Transmit;
import com.mm.android.avnetsdk.param.AV_OUT_NetInfo;
import com.mm.android.avnetsdk.param.AV_OUT_Transmit;
import com.mm.android.avnetsdk.protocolstack.Afk_dvrdevice_info;
import com.mm.android.avnetsdk.protocolstack.IPDU;
import com.mm.android.avnetsdk.protocolstack.MulticastDeviceSearchRequest;
import com.mm.android.avnetsdk.protocolstack.json.NetAPP_GetUPnPStatusRequest;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_GetConfigResponse;
import com.mm.android.avnetsdk.protocolstack.json.WLAN_SetConfigRequest;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the LAN jobs rest on: packet headers, answers matched by sequence, return codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanRulesTest {
	/**
	 * Read as a little-endian int, these four bytes are 0x12345678, the value the JSON body must
	 * carry as its session.
	 */
	private static final byte[] SESSION = { 0x78, 0x56, 0x34, 0x12 };

	private static ByteBuffer le(byte[] packet) {
		return ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static JSONObject body(byte[] packet) throws Exception {
		// The body is everything after the 32-byte header.
		return new JSONObject(new String(packet, 32, packet.length - 32, StandardCharsets.UTF_8));
	}

	/** A device's JSON answer: 0xF6, the JSON length at 4, the sequence at 8, the code at 12. */
	private static byte[] answer(int sequence, int code, String json) {
		byte[] text = json.getBytes(StandardCharsets.UTF_8);
		ByteBuffer packet = le(new byte[32 + text.length]);
		// Absolute puts fill the header without moving the position, which is then set to 32 so
		// the body follows; answer(6, 0, "{}") gives 34 bytes, with 2 at offset 4 and 6 at offset
		// 8.
		packet.put(0, (byte) 0xF6).putInt(4, text.length).putInt(8, sequence).put(12, (byte) code).position(32);
		return packet.put(text).array();
	}

	@Test
	public void jsonRequestsShareOneHeaderAndLanSearchHasItsLength() throws Exception {
		byte[] set = new WLAN_SetConfigRequest(42, SESSION, "{\"SSID\":\"shop\"}").Serialize();
		byte[] upnp = new NetAPP_GetUPnPStatusRequest(43, SESSION).Serialize();
		for (byte[] packet : new byte[][] { set, upnp }) {
			assertEquals((byte) 0xF6, packet[0]);
			// The body length appears at both offset 4 and offset 16.
			assertEquals(packet.length - 32, le(packet).getInt(4));
			assertEquals(packet.length - 32, le(packet).getInt(16));
			// The session bytes are copied unchanged into bytes 24 to 27.
			assertArrayEquals(SESSION, Arrays.copyOfRange(packet, 24, 28));
			assertEquals(0x12345678, body(packet).getInt("session"));
			// The header's sequence equals the body's id; for the set request, both are 42.
			assertEquals(le(packet).getInt(8), body(packet).getInt("id"));
		}
		assertEquals(42, le(set).getInt(8));
		assertEquals("configManager.setConfig", body(set).getString("method"));
		assertEquals("shop", body(set).getJSONObject("params").getJSONObject("table").getString("SSID"));
		// A request with no parameters leaves params out of its body.
		assertFalse(body(upnp).has("params"));
		assertNull(new WLAN_SetConfigRequest(44, SESSION, "[1]").Serialize()); // a config must be an object

		byte[] search = new MulticastDeviceSearchRequest().Serialize();
		// For the multicast search, only the length at offset 16 and the method are checked.
		assertEquals(search.length - 32, le(search).getInt(16));
		assertEquals("devDiscover.search", body(search).getString("method"));
	}

	@Test
	public void answersReachTheOperationWaitingForTheirSequence() throws Exception {
		CTcpSocket socket = new CTcpSocket();
		// The socket and its operation data are linked both ways before any data is fed in.
		COperateData operateData = new COperateData(socket);
		socket.setOperateData(operateData);
		COperate five = new COperate(OpType.NULL), six = new COperate(OpType.NULL);
		five.setSRPDU(null, new WLAN_GetConfigResponse());
		six.setSRPDU(null, new WLAN_GetConfigResponse());
		// Operations wait under sequences 5 and 6, each holding the response object its answer is
		// parsed into.
		operateData.add(5, five);
		operateData.add(6, six);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(answer(6, 0, "{\"params\":{\"SSID\":\"six\"}}"));
		// Sequence 99 has no waiting operation, so its answer must not reach five or six.
		stream.write(answer(99, 0, "{\"params\":{\"SSID\":\"nobody's\"}}"));
		stream.write(answer(5, 0, "{\"params\":{\"SSID\":\"five\"}}"));
		// A 32-byte packet with 0xB0 first and 3 at offset 9; the socket keeps its raw bytes as
		// the login answer.
		byte[] login = new byte[32];
		login[0] = (byte) 0xB0;
		login[9] = 3;
		stream.write(login);
		// Only 20 bytes of the next packet are written, fewer than its 32-byte header.
		stream.write(answer(7, 0, "{}"), 0, 20); // the start of the next packet
		// Padded to 4096 bytes as a read buffer would be; onData is told the real length.
		byte[] received = Arrays.copyOf(stream.toByteArray(), 4096);
		// onData returns 20, the count of bytes left over from the incomplete packet.
		assertEquals(20, socket.onData(1, received, stream.size()));

		// Although six arrived before five, each answer reaches its own operation.
		assertTrue(five.getWaitEvent().bSet && six.getWaitEvent().bSet);
		assertEquals("five", ((WLAN_GetConfigResponse) five.getRecvPDU()).mWLANConfig.getString("SSID"));
		assertEquals("six", ((WLAN_GetConfigResponse) six.getRecvPDU()).mWLANConfig.getString("SSID"));
		assertTrue(socket.m_registerEvent.bSet); // the login answer
		assertEquals(3, socket.m_registerAck[9]);
	}

	/** A device that answers every request at once with the given code and JSON. */
	private static CDevice answering(int code, String json) {
		// Each request is answered in memory with its own sequence, and the call returns 0.
		CDevice device = new CDevice(null) {
			@Override
			public int pushAsSequenceOperate(IPDU request, IPDU response, int sequence, int wait) {
				response.Deserialize(answer(sequence, code, json));
				return 0;
			}
		};
		device.getDevInfo().configVersion = Afk_dvrdevice_info.config_version_type.f6;
		return device;
	}

	@Test
	public void returnCodesSetTheLastError() {
		// Each pair maps a returned code to the last error it should set: 1 gives -1, 2 gives
		// AV_Illegal_Param, 3 gives AV_CAN_NOT_SET_NOW, 4 gives AV_NO_PERMISSION, and 9 gives -2.
		int[][] codes = { { 1, -1 }, { 2, AVNetSDK.AV_Illegal_Param }, { 3, AVNetSDK.AV_CAN_NOT_SET_NOW },
				{ 4, AVNetSDK.AV_NO_PERMISSION }, { 9, -2 } };
		CWLANConfig wlan = new CWLANConfig();
		AV_IN_Transmit in = new AV_IN_Transmit();
		in.methodContent = "{\"SSID\":\"shop\"}";
		for (int[] code : codes) {
			CDevice device = answering(code[0], "{\"result\":false}");
			// Cleared before each call, so each assert sees only that call's error.
			CManager.instance().setLastError(0);
			assertFalse(wlan.getConfig(device, in, new AV_OUT_Transmit()));
			assertEquals(code[1], CManager.instance().getLastError());
			CManager.instance().setLastError(0);
			assertFalse(wlan.search(device, in, new AV_OUT_Transmit()));
			assertEquals(code[1], CManager.instance().getLastError());
			CManager.instance().setLastError(0);
			assertFalse(new CNetInfoConfig().getNetInfo(device, new AV_IN_NetInfo(), new AV_OUT_NetInfo()));
			assertEquals(code[1], CManager.instance().getLastError());
			CManager.instance().setLastError(0);
			// a set takes codes above 4 as done, and the device's result as success
			assertEquals(code[0] > 4, wlan.setConfig(device, in, new AV_OUT_Transmit()));
			// For code 9, the set returns true and leaves the error at 0; for codes 1 to 4, it
			// returns false with the same error as the reads.
			assertEquals(code[0] > 4 ? 0 : code[1], CManager.instance().getLastError());
		}
		AV_OUT_Transmit out = new AV_OUT_Transmit();
		// With code 0, setConfig returns true, while out.success follows the device's result
		// field.
		assertTrue(wlan.setConfig(answering(0, "{\"result\":false}"), in, out));
		assertFalse(out.success);
		assertTrue(wlan.setConfig(answering(0, "{\"result\":true}"), in, out));
		assertTrue(out.success);
	}
}
