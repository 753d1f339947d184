/*
 * Response carrying an id, a project id and a title on top of BaseEntity's state and error
 * message; all are unchecked strings.
 */
package two.sy.lovehome.entity;

public class CreateProjectRes extends BaseEntity {
	private String id;
	private String projectid;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
