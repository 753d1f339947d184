// Stand-in for ksoap2-android's SoapEnvelope (not served by a registry): the SOAP 1.1 constants and
// the public fields that com.sy.lovehome.hepler.IAppImpl sets. Written from its callers.
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
