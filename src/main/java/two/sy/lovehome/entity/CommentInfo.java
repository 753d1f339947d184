package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of comments with total count and page count, alongside BaseEntity's state and error
 * message. The list starts empty.
 */
public class CommentInfo extends BaseEntity {
	private List<Comment> list = new ArrayList<Comment>();
	private int totalCount;
	/**
	 * Both int fields stay 0 until set.
	 */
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

	public List<Comment> getList() {
		return list;
	}
}
