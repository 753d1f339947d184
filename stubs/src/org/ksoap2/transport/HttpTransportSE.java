// Stand-in for ksoap2-android's HttpTransportSE (not served by a registry): POSTs the envelope to the
// URL with the SOAPAction header and hands the response (also a 500 Fault, gzip or not) to the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer xw = new KXmlSerializer();
		xw.setOutput(request, "UTF-8");
		env.write(xw);
		xw.flush();

		// No connect or read timeout is set here, so the JDK default of no timeout applies,
		// whereas ksoap2's transport applies its own default timeout to the connection.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("Accept-Encoding", "gzip");
		connection.setFixedLengthStreamingMode(request.size());
		OutputStream os = connection.getOutputStream();
		request.writeTo(os);
		os.close();

		InputStream is;
		if (connection.getResponseCode() >= 400) {
			is = connection.getErrorStream();
			if (connection.getResponseCode() != 500 || is == null) {
				connection.disconnect();
				throw new IOException("HTTP request failed, HTTP status: " + connection.getResponseCode());
			}
		} else {
			is = connection.getInputStream();
		}
		if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
			is = new GZIPInputStream(is);
		}
		try {
			KXmlParser xp = new KXmlParser();
			xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xp.setInput(is, null);
			env.parse(xp);
		} finally {
			is.close();
			connection.disconnect();
		}
	}
}
