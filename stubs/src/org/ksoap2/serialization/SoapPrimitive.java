// Stand-in for ksoap2-android's SoapPrimitive: the text content of a response element.
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
