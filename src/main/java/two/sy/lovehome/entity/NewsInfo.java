/*
 * Response wrapping a list of News items; the list starts empty.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

public class NewsInfo extends BaseEntity {
	private List<News> list = new ArrayList<News>();

	public List<News> getList() {
		return list;
	}
}
