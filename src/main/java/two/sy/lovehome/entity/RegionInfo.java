/*
 * Holds Region entries in a list created empty; getList hands back that same list, so callers fill
 * it in place.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

public class RegionInfo extends BaseEntity {
	private List<Region> list = new ArrayList<Region>();

	public List<Region> getList() {
		return list;
	}
}
