/*
 * Wraps a list of Promotional items that starts empty, so getList returns null only after
 * setList(null).
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
* 功能：保存优惠协议的类
*/
public class PromotionalInfo extends BaseEntity {
	private List<Promotional> list = new ArrayList<Promotional>();

	public List<Promotional> getList() {
		return list;
	}

	public void setList(List<Promotional> list) {
		this.list = list;
	}
	
}
