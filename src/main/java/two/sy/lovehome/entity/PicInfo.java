package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of Pic items with total count and total page count, plus BaseEntity's state and error
 * message. The list starts empty, and the counts stay 0 until set.
 */
public class PicInfo extends BaseEntity {
	private List<Pic> list = new ArrayList<Pic>();
	private int totalCount;
	private int totalPage;

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<Pic> getList() {
		return list;
	}
}
