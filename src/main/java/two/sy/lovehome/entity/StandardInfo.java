/*
 * Holds Standard entries in a list created empty; getList hands back that same list, so callers
 * fill it in place.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

public class StandardInfo extends BaseEntity {
	private List<Standard> list = new ArrayList<Standard>();

	public List<Standard> getList() {
		return list;
	}
}
