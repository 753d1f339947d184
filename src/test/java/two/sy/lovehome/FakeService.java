package two.sy.lovehome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sy.lovehome.hepler.IAppImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: a local CallFunction endpoint that answers set JSON replies per function and keeps
 * the parmList each function was called with; and a wait that runs the main looper.
 */
public class FakeService {
	private static final Pattern CALL = Pattern.compile(
			"<strFunction[^>]*>([^<]*)</strFunction><parmList[^>]*>([^<]*)</parmList>");
	public final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	public final Map<String, String> calls = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public FakeService() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			Matcher m = CALL.matcher(body.toString("UTF-8"));
			m.find();
			calls.put(m.group(1), m.group(2).replace("&amp;", "&"));
			String json = replies.getOrDefault(m.group(1), "{\"state\":\"1\",\"errorMsg\":\"\"}");
			byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
					+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><CallFunctionResponse>"
					+ "<CallFunctionResult>" + json.replace("&", "&amp;").replace("<", "&lt;")
					+ "</CallFunctionResult></CallFunctionResponse></soap:Body></soap:Envelope>")
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		IAppImpl.servicesURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, for at most 5 seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
