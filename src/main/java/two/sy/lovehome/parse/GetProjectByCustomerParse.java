/*
 * Collects a customer's projects into a CreateProjectInfo. Only id and projectid are read from
 * each entry of the project array; no state or errorMsg is read.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.CreateProjectInfo;

public class GetProjectByCustomerParse extends BaseParse {

	private CreateProjectInfo p;
	private CreateProject n;

	public GetProjectByCustomerParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new CreateProjectInfo();

		JSONArray ja = json.getJSONArray("project");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = (JSONObject) ja.getJSONObject(i);
			n = new CreateProject();

			n.setId(j.getString("id"));
			n.setProjectid(j.getString("projectid"));
			p.getList().add(n);
			// Prints each project and then the finished info to standard output, using their
			// toString.
			System.out.println("n=-->" + n.toString());
		}

		System.out.println("p=-->" + p.toString());

	}

	public CreateProjectInfo getP() throws Exception {
		parse();
		return p;
	}

}
