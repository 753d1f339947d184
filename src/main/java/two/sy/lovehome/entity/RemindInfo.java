/*
 * Wraps a list of Remind items that starts empty, so getList is non-null unless setList(null)
 * runs.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
* 功能：提醒信息的实体类
*/
public class RemindInfo extends BaseEntity{

	
	private List<Remind> list = new ArrayList<Remind>();

	public List<Remind> getList() {
		return list;
	}

	public void setList(List<Remind> list) {
		this.list = list;
	}
	
}
