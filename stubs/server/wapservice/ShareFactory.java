// Part of the web-service replacement: ShareFactory (decoration cases shared by users: their pictures,
// keywords and tags, likes and comments; the calculators' usage log).
package wapservice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareFactory {

	/** customerId or ""|page|cityname: the city's cases (all, or the customer's), newest first, 15 a page. */
	public static JSONObject GeExampleList(Store s, Parms p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : s.where("cases", "city", ProductFactory.city(p.get(2)))) {
			if (p.get(0).isEmpty() || c.getString("customerId").equals(p.get(0))) {
				found.add(c);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("created").compareTo(a.optString("created"));
			}
		});
		List<JSONObject> example = new ArrayList<JSONObject>();
		for (JSONObject c : found) {
			example.add(Store.obj("id", c.getString("id"), "title", c.getString("title"), "picurl",
					url(s, c.getJSONArray("pictures").getJSONObject(0).getString("picurl"))));
		}
		return Store.obj("nums", Store.pages(example.size(), 15), "example", Store.page(example, p.page(1), 15));
	}

	/** exampleId|cityname: the case with its counters and pictures (the main one first). */
	public static JSONObject GetExampleDetail(Store s, Parms p) throws Exception {
		JSONObject c = s.find("cases", "id", p.get(0));
		if (c == null) {
			return Store.fail("没有该案例");
		}
		JSONArray pictures = c.getJSONArray("pictures");
		JSONArray imglist = new JSONArray();
		for (int i = 0; i < pictures.length(); i++) {
			JSONObject pic = pictures.getJSONObject(i);
			imglist.put(Store.obj("picurl", url(s, pic.getString("picurl")), "keyword", c.getString("keyword"),
					"tags", pic.getString("tags")));
		}
		return Store.obj("state", "0", "errorMsg", "", "title", c.getString("title"), "memo", c.getString("memo"),
				"logonname", c.getString("logonname"), "departmentname", c.getString("name"), "area",
				c.getString("area"), "keyword", c.getString("keyword"), "tags",
				pictures.getJSONObject(0).getString("tags"), "favorite", c.getString("favorite"), "sharecount",
				c.getString("sharecount"), "commentscount",
				String.valueOf(s.where("casecomments", "exampleId", c.getString("id")).size()), "imglist", imglist);
	}

	/** exampleId|page: the case's comments, newest first, each followed by its replies; 5 a page. */
	public static JSONObject GetComment(Store s, Parms p) throws Exception {
		List<JSONObject> all = s.where("casecomments", "exampleId", p.get(0));
		List<JSONObject> comment = new ArrayList<JSONObject>();
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject c = all.get(i);
			if (c.getString("parentId").isEmpty()) {
				comment.add(comment(c, "0"));
				for (JSONObject r : all) {
					if (r.getString("parentId").equals(c.getString("id"))) {
						comment.add(comment(r, "1"));
					}
				}
			}
		}
		return Store.obj("totalNums", Store.pages(comment.size(), 5), "comment", Store.page(comment, p.page(1), 5));
	}

	private static JSONObject comment(JSONObject c, String isresponse) throws Exception {
		return Store.obj("id", c.getString("id"), "loginname", c.getString("loginname"), "content",
				c.getString("content"), "createtime", c.getString("createtime"), "isresponse", isresponse);
	}

	/** ""|parent comment id or ""|content|customerId|exampleId (the content may hold "|"): a comment or a reply. */
	public static JSONObject SubmitComment(Store s, Parms p) throws Exception {
		if (s.find("cases", "id", p.fromEnd(0)) == null) {
			return Store.fail("没有该案例");
		}
		JSONObject parent = s.find("casecomments", "id", p.get(1));
		if (!p.get(1).isEmpty() && (parent == null || !parent.getString("parentId").isEmpty())) {
			return Store.fail("不能回复该评论");
		}
		JSONObject user = s.find("users", "customerId", p.fromEnd(1));
		s.list("casecomments").add(Store.obj("id", Store.newId(), "exampleId", p.fromEnd(0), "parentId", p.get(1),
				"customerId", p.fromEnd(1), "loginname", user == null ? "匿名" : user.getString("loginName"),
				"content", String.join("|", Arrays.copyOfRange(p.fields, 2, p.size() - 2)).trim(), "createtime",
				Store.now()));
		return Store.ok();
	}

	/** exampleId: one more like. */
	public static JSONObject UpDateFavorite(Store s, Parms p) throws Exception {
		JSONObject c = s.find("cases", "id", p.get(0));
		if (c == null) {
			return Store.fail("没有该案例");
		}
		c.put("favorite", String.valueOf(Integer.parseInt(c.getString("favorite")) + 1));
		return Store.ok();
	}

	/** cityname: the room types, styles, budgets and colours a case is described with, each a comma list. */
	public static JSONObject GetKeyWord(Store s, Parms p) throws Exception {
		JSONObject answer = Store.ok();
		for (JSONObject k : s.list("casekeywords")) {
			if (!k.getString("key").equals("tags")) {
				answer.put(k.getString("key"), k.getString("values"));
			}
		}
		return answer;
	}

	/** cityname: the tags a case's pictures can carry, a comma list. */
	public static JSONObject GetTags(Store s, Parms p) throws Exception {
		return Store.obj("tags", s.find("casekeywords", "key", "tags").getString("values"));
	}

	/**
	 * customerId|style|roomtype|budget|colour|title|estate|area|memos|pictures|tags|mainFlags|cityname: a new
	 * case. The four picture lists hold one entry a picture, joined with ","; each picture's tags are joined
	 * with "|", so the tags are what lies between the pictures and the main flags.
	 */
	public static JSONObject SendExample(Store s, Parms p) throws Exception {
		String[] pics = p.get(9).split(",");
		String[] tags = String.join("|", Arrays.copyOfRange(p.fields, 10, p.size() - 2)).split(",", -1);
		String[] main = p.fromEnd(1).split(",");
		String memos = p.fields[8];
		List<JSONObject> pictures = new ArrayList<JSONObject>();
		for (int i = 0; i < pics.length; i++) {
			// the main picture first
			pictures.add(main[i].equals("1") ? 0 : i, Store.obj("picurl", s.putPicture(pics[i]), "tags",
					tags[i].trim(), "main", main[i]));
		}
		JSONObject user = s.find("users", "customerId", p.get(0));
		s.list("cases").add(Store.obj("id", Store.newId(), "customerId", p.get(0), "logonname",
				user == null ? "" : user.getString("loginName"), "city", ProductFactory.city(p.fromEnd(0)), "title",
				p.get(5), "name", p.get(6), "area", p.get(7), "keyword",
				String.join("|", p.get(1), p.get(2), p.get(3), p.get(4)),
				// every picture carries the same description
				"memo", memos.substring(0, (memos.length() - pics.length + 1) / pics.length).trim(), "favorite", "0",
				"sharecount", "0", "created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
				"pictures", new JSONArray(pictures)));
		return Store.ok();
	}

	/** customerId: a calculator was used (kept in the list "calculatorlog"). */
	public static JSONObject SendUseManagerInfo(Store s, Parms p) {
		s.list("calculatorlog").add(Store.obj("customerId", p.get(0), "time", System.currentTimeMillis()));
		return Store.ok();
	}

	/** The address of a case picture: a seed image's name, or an upload's address. */
	private static String url(Store s, String picurl) {
		return picurl.startsWith("http") ? picurl : s.url(picurl);
	}
}
