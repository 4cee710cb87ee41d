/*
 * Stand-in for ksoap2 (see org.ksoap2.SoapEnvelope): a SOAP element whose properties are its child
 * elements with text values, kept in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	public final String namespace, name;
	/**
	 * Properties are these two public lists here, unlike ksoap2, which keeps PropertyInfo objects.
	 */
	public final List<String> names = new ArrayList<String>();
	public final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/** The first property of that name as text; "" when there is none. */
	public String getPropertySafelyAsString(String name) {
		int i = names.indexOf(name);
		return i < 0 || values.get(i) == null ? "" : values.get(i).toString();
	}
}
