/*
 * Base for every parser below. The constructor prints the raw text to standard output and builds
 * the JSONObject that subclasses read in parse(). Malformed text throws JSONException here, before
 * parse() runs.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParse {
	protected String content;
	protected JSONObject json;
	
	public BaseParse(String content) throws JSONException {
		this.content = content;
		System.out.println("content--->"+content);
		json = new JSONObject(content);
	}
	
	protected abstract void parse() throws Exception;
}
