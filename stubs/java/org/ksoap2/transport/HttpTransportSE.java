/*
 * Stand-in for ksoap2 (see org.ksoap2.SoapEnvelope): posts the envelope's bodyOut as a SOAP 1.1
 * request over HTTP and reads the reply's first Body element into bodyIn. A fault, a non-200 status
 * or a reply without a Body element throws IOException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		SoapObject out = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(SoapEnvelope.ENV).append("\"><v:Header /><v:Body><n0:").append(out.name)
				.append(" xmlns:n0=\"").append(escape(out.namespace)).append("\">");
		for (int i = 0; i < out.names.size(); i++) {
			String name = out.names.get(i);
			Object value = out.values.get(i);
			xml.append('<').append(name).append('>').append(value == null ? "" : escape(value.toString()))
					.append("</").append(name).append('>');
		}
		xml.append("</n0:").append(out.name).append("></v:Body></v:Envelope>");

		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setConnectTimeout(timeout);
		http.setReadTimeout(timeout);
		http.setDoOutput(true);
		http.setRequestMethod("POST");
		http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		http.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		try {
			try (OutputStream os = http.getOutputStream()) {
				os.write(xml.toString().getBytes("UTF-8"));
			}
			if (http.getResponseCode() != 200)
				throw new IOException("HTTP " + http.getResponseCode());
			Element reply;
			try (InputStream in = http.getInputStream()) {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				NodeList body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
				reply = body.getLength() == 0 ? null : firstElement(body.item(0));
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				// Parse failures are wrapped in IOException here, where ksoap2's call() throws
				// XmlPullParserException.
				throw new IOException(e);
			}
			// Unlike ksoap2, which stores a SOAP fault in bodyIn and leaves call() to return
			// normally, this stub throws IOException for a fault.
			if (reply == null || ("Fault".equals(reply.getLocalName()) && SoapEnvelope.ENV.equals(reply.getNamespaceURI())))
				throw new IOException(reply == null ? "no SOAP body" : "SOAP fault: " + reply.getTextContent());
			SoapObject in = new SoapObject(reply.getNamespaceURI(), reply.getLocalName());
			// Each child element is flattened to its text content, so nested elements lose their
			// structure, where ksoap2 would build nested SoapObjects.
			for (Node n = firstElement(reply); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					in.addProperty(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
			envelope.bodyIn = in;
		} finally {
			http.disconnect();
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
