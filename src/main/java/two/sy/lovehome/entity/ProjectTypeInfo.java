/*
 * Wraps a list of ProjectType items that starts empty, so getList returns null only after
 * setList(null).
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
* 功能：获取装修类型的类
*/
public class ProjectTypeInfo extends BaseEntity {
	
	private List<ProjectType> list = new ArrayList<ProjectType>();

	public List<ProjectType> getList() {
		return list;
	}

	public void setList(List<ProjectType> list) {
		this.list = list;
	}
	
	
}
