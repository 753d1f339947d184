// Part of the web-service replacement: the parmList fields (joined with "|" by the app), trimmed,
// with the text "null" read as empty and missing trailing fields read as empty.
package wapservice;

public class Parms {
	final String[] fields;

	Parms(String parmList) {
		fields = parmList.split("\\|", -1);
	}

	public String get(int i) {
		if (i < 0 || i >= fields.length) {
			return "";
		}
		String v = fields[i].trim();
		return "null".equals(v) ? "" : v;
	}

	/** Field i counted from the end (0 = the last), for lists whose middle fields may hold "|". */
	public String fromEnd(int i) {
		return get(fields.length - 1 - i);
	}

	public int size() {
		return fields.length;
	}

	public int page(int i) {
		try {
			return Math.max(1, Integer.parseInt(get(i)));
		} catch (NumberFormatException e) {
			return 1;
		}
	}
}
