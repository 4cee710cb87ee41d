package dh.android.protocol.rtsp;

import dh.android.protocol.http.DHHttpStack;

/** An RTSP/1.0 message: the same text form as HTTP/1.1 (start line, head fields, body). */
public class DHRTSPStack extends DHHttpStack {
}
