/*
 * Response that adds a project id string to BaseEntity's state and error message.
 */
package two.sy.lovehome.entity;

public class CheckPassword extends BaseEntity {
	private String projectid;

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}
}
