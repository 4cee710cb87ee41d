/*
 * Stand-in for ksoap2 (not served by the registries here): only the members WebServiceHelper calls.
 * Not ksoap2's code. A SOAP 1.1 envelope: bodyOut is the request written by HttpTransportSE, bodyIn
 * the reply's first Body element, read back as a SoapObject.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
