/*
 * One article: title, source, date, guide text, content, its own id, a next value and a question
 * id, all as strings. It extends BaseEntity, so the same object also carries a response state and
 * error message.
 */
package two.sy.lovehome.entity;

public class News extends BaseEntity {
	private String content;
	private String date;
	private String guide;
	private String id;
	/**
	 * Kept as plain text; nothing here resolves it.
	 */
	private String next;
	private String questid;
	private String source;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getGuide() {
		return guide;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public String getQuestid() {
		return questid;
	}

	public void setQuestid(String questid) {
		this.questid = questid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
