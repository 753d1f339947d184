/*
 * Response with a list of questions, the purchase id they belong to, and BaseEntity's state and
 * error message; the list starts empty.
 */
package two.sy.lovehome.entity;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfo extends BaseEntity {
	private List<Question> list = new ArrayList<Question>();
	private String purchaseid;

	public String getPurchaseid() {
		return purchaseid;
	}

	public void setPurchaseid(String purchaseid) {
		this.purchaseid = purchaseid;
	}

	public List<Question> getList() {
		return list;
	}
}
