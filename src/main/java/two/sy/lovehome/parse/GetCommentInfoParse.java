/*
 * Builds a CommentInfo from a comment-list response by branching on the state string. A state of
 * "1" keeps the server's errorMsg. A state of "0" reads the paging counts and turns each entry of
 * the comment array into a Comment added to the info's list.
 */
package two.sy.lovehome.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import two.sy.lovehome.entity.Comment;
import two.sy.lovehome.entity.CommentInfo;

public class GetCommentInfoParse extends BaseParse {

	private CommentInfo p;
	private Comment r;

	public GetCommentInfoParse(String content) throws JSONException {
		super(content);
	}

	@Override
	protected void parse() throws Exception {
		p = new CommentInfo();
		String stat = json.getString("state");
		p.setState(stat);

		// Any state other than "1" or "0" leaves errorMsg unset and the list empty.
		if (stat.equals("1")) {
			p.setErrorMsg(json.getString("errorMsg"));
		} else if (stat.equals("0")) {
			p.setErrorMsg("");
			// Both counts fall back to "0" when absent. For example, totalNums "25" and nums "3"
			// give totalCount 25 and totalPage 3. A non-numeric value throws
			// NumberFormatException.
			p.setTotalCount(Integer.parseInt(json.optString("totalNums", "0")));
			p.setTotalPage(Integer.parseInt(json.optString("nums", "0")));

			JSONArray ja = json.getJSONArray("comment");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject j = (JSONObject) ja.getJSONObject(i);
				r = new Comment();

				// Every Comment key is required; one missing key aborts the whole parse.
				r.setId(j.getString("id"));
				r.setTitle(j.getString("title"));
				r.setContent(j.getString("content"));
				r.setCreateTime(j.getString("createtime"));
				r.setAnswer(j.getString("answer"));

				p.getList().add(r);
			}
		}

	}

	public CommentInfo getP() throws Exception {
		parse();
		return p;
	}

}
