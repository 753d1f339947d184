/*
 * Holds four purchase-related strings, each defaulting to empty, and prints all four in toString.
 */
package two.sy.lovehome.entity;

public class PurchaseInfo extends BaseEntity {

	/**
	 * With empty defaults, toString shows blank values rather than null for fields never set; a
	 * setter given null still prints null.
	 */
	private String projectstate = "";
	private String nextpruchaseday = "";
	private String purchaseName = "";
	private String purchaseId = "";   
	
	public String getPurchaseId() {
		return purchaseId;
	}
	public void setPurchaseId(String purchaseId) {
		this.purchaseId = purchaseId;
	}
	public String getProjectstate() {
		return projectstate;
	}
	public void setProjectstate(String projectstate) {
		this.projectstate = projectstate;
	}
	public String getNextpruchaseday() {
		return nextpruchaseday;
	}
	public void setNextpruchaseday(String nextpruchaseday) {
		this.nextpruchaseday = nextpruchaseday;
	}
	public String getPurchaseName() {
		return purchaseName;
	}
	public void setPurchaseName(String purchaseName) {
		this.purchaseName = purchaseName;
	}
	@Override
	public String toString() {
		// Lists the fields in an order that differs from the declarations, with purchaseId last.
		return "PurchaseInfo [projectstate=" + projectstate
				+ ", nextpruchaseday=" + nextpruchaseday + ", purchaseName="
				+ purchaseName + ", purchaseId=" + purchaseId + "]";
	}
	
}
