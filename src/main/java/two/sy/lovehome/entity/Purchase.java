/*
 * One stage entry: id, name, begin text, color, date and a reminder flag kept as text.
 * UniversityMainAdapter shows its name and passes its id on when the row is tapped.
 */
package two.sy.lovehome.entity;

import java.io.Serializable;

public class Purchase implements Serializable {
	private static final long serialVersionUID = 1L;
	private String begin;
	private String color;
	private String date;
	private String id;
	/**
	 * The flag is a string, so callers compare its text.
	 */
	private String ishaveremind;
	private String name;

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIshaveremind() {
		return ishaveremind;
	}

	public void setIshaveremind(String ishaveremind) {
		this.ishaveremind = ishaveremind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
