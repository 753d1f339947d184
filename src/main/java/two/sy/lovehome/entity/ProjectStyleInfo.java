/*
 * Wraps a list of ProjectStyle items that starts empty, so getList returns null only after
 * setList(null).
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
* 功能： 获取装修风格的类
*/
public class ProjectStyleInfo extends BaseEntity {

	private List<ProjectStyle> list = new ArrayList<ProjectStyle>();

	public List<ProjectStyle> getList() {
		return list;
	}

	public void setList(List<ProjectStyle> list) {
		this.list = list;
	}
	
}
