/*
 * Copies a flat project record into a CreateProject. It reads state, errorMsg, identifiers, room
 * type, standard, city, project state, area, schedule, budget, price, contact details, contract
 * dates, type, style and corpname. Every key is read with getString, so one absent key makes getP
 * throw and no partial project is returned.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.Purchase;

public class GetProjectBaseInfoParse extends BaseParse {

	private CreateProject p;
	private Purchase pur;

	public GetProjectBaseInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new CreateProject();
		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));

		// getString converts numeric JSON values to text, so ids, area, budget and totalprice are
		// all kept as strings.
		p.setId(json.getString("id"));
		p.setStrCustomerId(json.getString("customerid"));
		p.setCustomerlogonname(json.getString("customerlogonname"));
		p.setProjectid(json.getString("projectid"));
		p.setStrName(json.getString("name"));
		p.setStrRoomTypeId(json.getString("roomtypeid"));
		p.setRoomtypename(json.getString("roomtypename"));
		// The standardid key is stored through setStrStandard, while its display name goes to
		// setStandardname.
		p.setStrStandard(json.getString("standardid"));
		p.setStandardname(json.getString("standardname"));
		p.setStrCityId(json.getString("cityid"));
		p.setCityname(json.getString("cityname"));
		p.setStateid(json.getString("stateid"));
		p.setStatename(json.getString("statename"));
		p.setStrArea(json.getString("area"));
		p.setStrProjectbegintime(json.getString("projectbegintime"));
		p.setStrProjectdaysum(json.getString("projectdaysum"));
		p.setStrBudget(json.getString("budget"));
		p.setStrTotalPrice(json.getString("totalprice"));
		p.setStrRealName(json.getString("realname"));
		p.setStrPhone(json.getString("phone"));
		p.setStrAddress(json.getString("address"));
		p.setStrContractBegin(json.getString("contractbegin"));
		p.setStrContractEnd(json.getString("contractend"));

		// Type and style each arrive as a code and a separate name; both are kept.
		p.setStrProjectType(json.getString("projecttype"));
		p.setProjecttypename(json.getString("projecttypename"));
		p.setStrProjectStyle(json.getString("projectstyle"));
		p.setProjectstylename(json.getString("projectstylename"));
		p.setStrCorpName(json.getString("corpname"));

	}

	public CreateProject getP() throws Exception {
		parse();
		return p;
	}

}
