/*
 * Wraps a list of CreateProject items that starts empty; toString prints it as list=[...], using
 * each item's pipe-joined toString.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
* 功能：创建项目的信息实体类
*/
public class CreateProjectInfo extends BaseEntity{

	private List<CreateProject> list = new ArrayList<CreateProject>();

	public List<CreateProject> getList() {
		return list;
	}

	public void setList(List<CreateProject> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "CreateProjectInfo [list=" + list + "]";
	}
	
}
