// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by a registry): writes the
// SOAP 1.1 request that IAppImpl builds (header elements, the method element with string properties,
// .NET style when dotNet is set) and reads the response body's result or Fault.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void write(XmlSerializer w) throws IOException {
		w.setPrefix("i", XSI);
		w.setPrefix("d", XSD);
		w.setPrefix("c", ENC);
		w.setPrefix("v", ENV);
		w.startTag(ENV, "Envelope");
		w.startTag(ENV, "Header");
		if (headerOut != null) {
			for (int i = 0; i < headerOut.length; i++) {
				headerOut[i].write(w);
			}
		}
		w.endTag(ENV, "Header");
		w.startTag(ENV, "Body");
		SoapObject body = (SoapObject) bodyOut;
		String ns = dotNet ? "" : body.namespace;
		w.startTag(ns, body.name);
		if (dotNet) {
			w.attribute(null, "xmlns", body.namespace);
		}
		w.attribute(null, "id", "o0");
		w.attribute(ENC, "root", "1");
		for (int i = 0; i < body.names.size(); i++) {
			Object value = body.values.get(i);
			w.startTag(ns, body.names.get(i));
			if (value == null) {
				w.attribute(XSI, "nil", "true");
			} else {
				// Every non-null value is written with type d:string, whatever its class, whereas
				// ksoap2 types each property by its value's class (an Integer goes out as d:int
				// there).
				w.attribute(XSI, "type", "d:string");
				w.text(value.toString());
			}
			w.endTag(ns, body.names.get(i));
		}
		w.endTag(ns, body.name);
		w.endTag(ENV, "Body");
		w.endTag(ENV, "Envelope");
	}

	/** Reads the Body: its first element is the method response, whose first child is the result. */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		while (!(p.getEventType() == XmlPullParser.START_TAG && "Body".equals(p.getName()))) {
			if (p.next() == XmlPullParser.END_DOCUMENT) {
				throw new IOException("no SOAP Body in response");
			}
		}
		p.nextTag();
		if ("Fault".equals(p.getName())) {
			String code = null, text = null;
			while (!(p.next() == XmlPullParser.END_TAG && "Fault".equals(p.getName()))) {
				if (p.getEventType() == XmlPullParser.START_TAG && "faultcode".equals(p.getName())) {
					code = p.nextText();
				} else if (p.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(p.getName())) {
					text = p.nextText();
				}
			}
			bodyIn = new SoapFault(code, text);
			return;
		}
		SoapObject response = new SoapObject(p.getNamespace(), p.getName());
		bodyIn = response;
		if (p.nextTag() != XmlPullParser.START_TAG) {
			return;
		}
		String ns = p.getNamespace(), name = p.getName();
		StringBuilder text = new StringBuilder();
		boolean element = false;
		int depth = p.getDepth();
		while (!(p.next() == XmlPullParser.END_TAG && p.getDepth() == depth)) {
			if (p.getEventType() == XmlPullParser.TEXT) {
				text.append(p.getText());
			} else if (p.getEventType() == XmlPullParser.START_TAG) {
				element = true;
			}
		}
		// Child elements inside the result are dropped here and leave an empty SoapObject, whereas
		// ksoap2 parses them into nested properties.
		if (element || text.length() == 0) {
			response.addProperty(name, new SoapObject(ns, name));
		} else {
			response.addProperty(name, new SoapPrimitive(ns, name, text.toString()));
		}
	}

	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject response = (SoapObject) bodyIn;
		return response == null || response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}
}
