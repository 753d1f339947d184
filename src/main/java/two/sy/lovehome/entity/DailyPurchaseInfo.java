/*
 * Response with a list of Purchase items and BaseEntity's state and error message; the list starts
 * empty.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

public class DailyPurchaseInfo extends BaseEntity {
	private List<Purchase> list = new ArrayList<Purchase>();

	public List<Purchase> getList() {
		return list;
	}
}
