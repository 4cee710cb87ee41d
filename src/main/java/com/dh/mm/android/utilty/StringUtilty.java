/*
 * Turns Base64 text of compressed data back into a string. It Base64-decodes the text into a byte
 * buffer, inflates that buffer with JZlib's ZInputStream in 1 KB chunks, and decodes the result
 * with the named charset.
 */
package com.dh.mm.android.utilty;

import com.jcraft.jzlib.ZInputStream;

import dh.android.protocol.common.DHBase64Convert;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class StringUtilty {

	public static String decodZipData(String strZip, String strCodingType) {
		// Starting from the input means any IOException, including an unknown charset name,
		// returns the original string unchanged.
		String strRet = strZip;
		ZInputStream unzipIn = null;
		ByteArrayOutputStream unzipOut = null;
		try {
			// Decoded Base64 is about three quarters the length of its text, so twice the string
			// length leaves ample room.
			byte[] szPicBuffer = new byte[strZip.length() << 1];
			int nPicBufferLen = DHBase64Convert.deBase64(strZip, szPicBuffer);

			ByteBuffer bytebuffer = ByteBuffer.wrap(szPicBuffer, 0,
					nPicBufferLen);

			unzipIn = new ZInputStream(new ByteArrayInputStream(
					bytebuffer.array()));
            unzipOut = new ByteArrayOutputStream();
            byte[] nZipBuffer = new byte[1024];
            int nUnzipLen = 0;
            while ((nUnzipLen = unzipIn.read(nZipBuffer)) != -1) {
                unzipOut.write(nZipBuffer, 0, nUnzipLen);
            }
            unzipOut.flush();
			
			strRet = unzipOut.toString(strCodingType);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (unzipIn != null) {
					unzipIn.close();
				}
				if (unzipOut != null) {
					unzipOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strRet;
	}

}
