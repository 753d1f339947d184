/*
 * Base for response objects: a state string and an error message, both plain text. Subclasses add
 * their own payload and inherit serializability.
 */
package two.sy.lovehome.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorMsg;
	private String state;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
