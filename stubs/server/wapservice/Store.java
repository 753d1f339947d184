// Part of the web-service replacement: its in-memory data, named lists of JSON records loaded from
// seed.json, plus the pictures uploaded to it, and small helpers the factories share.
package wapservice;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Store {
	/** The seed files, one per part of the data; a missing one is skipped. */
	private static final String[] SEEDS = { "seed.json", "seed-catalogue.json", "seed-share.json",
			"seed-rebate.json", "seed-project.json" };
	final String base;
	private final Map<String, List<JSONObject>> lists = new HashMap<String, List<JSONObject>>();
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final byte[] placeholder;

	Store(String base) {
		this.base = base;
		try {
			for (String file : SEEDS) {
				InputStream in = resource(file);
				if (in == null) {
					continue;
				}
				JSONObject seed = new JSONObject(new String(WapServer.read(in), "UTF-8"));
				for (Iterator<String> it = seed.keys(); it.hasNext();) {
					String name = it.next();
					JSONArray array = seed.getJSONArray(name);
					for (int i = 0; i < array.length(); i++) {
						list(name).add(array.getJSONObject(i));
					}
				}
			}
			placeholder = WapServer.read(resource("placeholder.png"));
		} catch (Exception e) {
			throw new IllegalStateException("seed data", e);
		}
	}

	private static InputStream resource(String name) {
		return Store.class.getResourceAsStream(name);
	}

	/** The named list, created empty when it is not in the seed. */
	public List<JSONObject> list(String name) {
		List<JSONObject> list = lists.get(name);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			lists.put(name, list);
		}
		return list;
	}

	/** The records of a list whose key holds the value. */
	public List<JSONObject> where(String name, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : list(name)) {
			if (value.equals(o.optString(key))) {
				found.add(o);
			}
		}
		return found;
	}

	/** The first record whose key holds the value, or null. */
	public JSONObject find(String name, String key, String value) {
		List<JSONObject> found = where(name, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The time now, as the app shows record times. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static String newId() {
		return UUID.randomUUID().toString();
	}

	/** A JSON object from key, value pairs. */
	public static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	public static JSONObject ok() {
		return obj("state", "0", "errorMsg", "");
	}

	public static JSONObject fail(String message) {
		return obj("state", "1", "errorMsg", message);
	}

	/** Page page (from 1) of size records, as a JSON array. */
	public static JSONArray page(List<JSONObject> all, int page, int size) {
		JSONArray array = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			array.put(all.get(i));
		}
		return array;
	}

	public static String pages(int count, int size) {
		return String.valueOf((count + size - 1) / size);
	}

	/** The address of a seed image. */
	public String url(String image) {
		return base + "/img/" + image;
	}

	/** Keeps an uploaded picture (Base64, whitespace ignored) and returns its address. */
	public String putPicture(String base64) {
		String id = newId();
		pictures.put(id, Base64.getMimeDecoder().decode(base64));
		return base + "/pic/" + id + ".jpg";
	}

	byte[] image(String path) {
		if (path.startsWith("/img/")) {
			return placeholder;
		}
		synchronized (this) {
			return pictures.get(path.substring("/pic/".length()).replace(".jpg", ""));
		}
	}
}
