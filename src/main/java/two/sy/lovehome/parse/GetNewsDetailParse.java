/*
 * Fills a single News object from flat top-level keys: state, errorMsg, title, content, questid,
 * guide, source, createtime and next. Every key is required.
 */
package two.sy.lovehome.parse;

import org.json.JSONException;

import two.sy.lovehome.entity.News;

public class GetNewsDetailParse extends BaseParse{

	private News p;

	public GetNewsDetailParse(String content) throws JSONException {
		super(content);
		// This runs after the base constructor, so the same text is printed twice.
		System.out.println("again-->"+content);
	}

	@Override
	protected void parse() throws Exception {
		p = new News();

		p.setState(json.getString("state"));
		p.setErrorMsg(json.getString("errorMsg"));
		
		p.setTitle(json.getString("title"));
		p.setContent(json.getString("content"));
		p.setQuestid(json.getString("questid"));
		p.setGuide(json.getString("guide"));
		p.setSource(json.getString("source"));
		// The createtime key is stored through setDate.
		p.setDate(json.getString("createtime"));
		p.setNext(json.getString("next"));

	}
	
	public News getP() throws Exception {
		parse();
		return p;
	}

}
