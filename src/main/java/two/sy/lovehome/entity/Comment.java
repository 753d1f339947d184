/*
 * One comment entry: title, content, creation time, id and answer. All are strings, and the class
 * is serializable with a fixed version id.
 */
package two.sy.lovehome.entity;

import java.io.Serializable;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All fields start null, and nothing here checks or formats them.
	 */
	private String answer;
	private String content;
	private String createTime;
	private String id;
	private String title;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
