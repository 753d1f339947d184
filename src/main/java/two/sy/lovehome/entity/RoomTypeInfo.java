/*
 * Holds RoomType entries in a list created empty; getList hands back that same list, so callers
 * fill it in place.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeInfo extends BaseEntity {
	private List<RoomType> list = new ArrayList<RoomType>();

	public List<RoomType> getList() {
		return list;
	}
}
