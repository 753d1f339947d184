/*
 * Maps a project's purchase status onto a PurchaseInfo. It reads state, errorMsg, purchasename,
 * projectstate, purchaseid and nextpurchaseday, all required.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.PurchaseInfo;

public class GetProjectPurchaseInfoParse extends BaseParse {

	private PurchaseInfo p;

	public GetProjectPurchaseInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new PurchaseInfo();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		p.setPurchaseName(json.getString("purchasename"));
		p.setProjectstate(json.getString("projectstate"));
		p.setPurchaseId(json.getString("purchaseid"));
		// The nextpurchaseday value goes through the setter spelled setNextpruchaseday.
		p.setNextpruchaseday(json.getString("nextpurchaseday"));
	}

	public PurchaseInfo getP() throws Exception {
		parse();
		return p;
	}

}
