/*
 * One picture record: URL, title, memo, creation time, id, project and purchase ids, and pre and
 * next values, all strings. Through BaseEntity it is serializable, so lists of it can travel in an
 * intent, as the big-photo screen expects.
 */
package two.sy.lovehome.entity;

public class Pic extends BaseEntity {
	private String createtime;
	private String id;
	private String memo;
	private String next;
	/**
	 * The adapters and the big-photo screen pass this URL to ImageDownloader.
	 */
	private String picurl;
	private String pre;
	private String projectid;
	private String purchaseid;
	private String title;

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setPre(String pre) {
		this.pre = pre;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public void setPurchaseid(String purchaseid) {
		this.purchaseid = purchaseid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
