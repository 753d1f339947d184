package two.sy.lovehome.entity;

import java.io.Serializable;

/**
 * One yes/no exam question. UniversityExamAdapter writes the chosen answer into it and reads it
 * back when rows are rebound.
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts non-null, so comparisons and serialization work before any answer is chosen.
	 */
	private String answer = "";
	private String id;
	private String title;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
