/*
 * Serializable reminder record with begintime, content, id, type and waptopicid, each a String
 * with a plain getter and setter. Nothing here parses or checks a value, so begintime stays text
 * in whatever format it was given, and any field never set stays null.
 */
package two.sy.lovehome.entity;

import java.io.Serializable;

public class Remind implements Serializable {
	private static final long serialVersionUID = 1L;
	private String begintime;
	private String content;
	private String id;
	private String type;
	private String waptopicid;

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWaptopicid() {
		return waptopicid;
	}

	public void setWaptopicid(String waptopicid) {
		this.waptopicid = waptopicid;
	}
}
