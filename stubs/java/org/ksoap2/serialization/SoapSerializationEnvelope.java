/* Stand-in for ksoap2 (see org.ksoap2.SoapEnvelope): the envelope type WebServiceHelper builds. */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/**
	 * No type mappings or dotNet flag here, unlike the ksoap2 class.
	 */
	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
