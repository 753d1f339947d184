// Part of the web-service replacement: CiyFactory (the decoration project: dictionaries, projects with their
// stage schedule, reminders, lessons, announcements and online messages), seeded from seed-project.json.
// A project: {id, projectid (its number), customerId, name, roomTypeId, standardId, projectTypeId, projectStyleId,
// cityId, area, begintime, daysum, budget, totalprice, realname, phone, address, corpname, contractbegin,
// contractend, purchaseId, deviceId, password, stages:[{purchaseId, begin}]}; deleting it removes the record.
// Quizzes {id, purchaseId, title} hold questions {id, quizId, content, answer ("A" 对 / "B" 错)}; pictures: "pics".
package wapservice;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CiyFactory {
	/** The fields of CreateProject, in the order the app sends them. */
	private static final String[] FIELDS = { "customerId", "name", "roomTypeId", "standardId", "projectTypeId",
			"projectStyleId", "cityId", "area", "begintime", "daysum", "budget", "totalprice", "realname", "phone",
			"address", "corpname", "contractbegin", "contractend", "purchaseId", "deviceId" };
	/** The fields of UpdateProjectBaseInfo after the project id. */
	private static final String[] UPDATED = { "name", "standardId", "projectTypeId", "projectStyleId", "cityId", "area",
			"daysum", "budget", "totalprice", "realname", "phone", "address", "corpname", "contractbegin", "contractend" };

	public static JSONObject GetRoomType(Store s, Parms p) throws Exception {
		return dictionary(s, "roomtypes", "roomtype");
	}

	public static JSONObject GetProjectStyle(Store s, Parms p) throws Exception {
		return dictionary(s, "projectstyles", "projectstyle");
	}

	public static JSONObject GetProjectType(Store s, Parms p) throws Exception {
		return dictionary(s, "projecttypes", "projecttype");
	}

	public static JSONObject GetStandard(Store s, Parms p) throws Exception {
		return dictionary(s, "standards", "standard");
	}

	/** The stages, in order. */
	public static JSONObject GetProjectPurchase(Store s, Parms p) throws Exception {
		return dictionary(s, "purchases", "purchase");
	}

	/** customerId: whether the customer has a project, and its id. */
	public static JSONObject IsHaveProject(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "customerId", p.get(0));
		return Store.obj("state", "0", "errorMsg", "", "ishaveproject", pr == null ? "0" : "1", "id",
				pr == null ? "" : pr.getString("id"));
	}

	/**
	 * The 20 fields of FIELDS: a project (one a customer) with its number and schedule. The stages follow each
	 * other with their default days; the first begins at begintime, or, for a project under way, the stage
	 * purchaseId does.
	 */
	public static JSONObject CreateProject(Store s, Parms p) throws Exception {
		if (s.find("projects", "customerId", p.get(0)) != null) {
			return Store.fail("您已经立项");
		}
		List<JSONObject> stages = s.list("purchases");
		LocalDate day = LocalDate.parse(p.get(8));
		int started = 0;
		for (int i = 0; i < stages.size(); i++) {
			if (stages.get(i).getString("id").equals(p.get(18))) {
				started = i;
			}
		}
		for (int i = 0; i < started; i++) {
			day = day.minusDays(stages.get(i).getInt("days"));
		}
		JSONArray schedule = new JSONArray();
		for (JSONObject st : stages) {
			schedule.put(Store.obj("purchaseId", st.getString("id"), "begin", day.toString()));
			day = day.plusDays(st.getInt("days"));
		}
		int number = 100000;
		for (JSONObject o : s.list("projects")) {
			number = Math.max(number, o.getInt("projectid"));
		}
		JSONObject pr = Store.obj("id", Store.newId(), "projectid", String.valueOf(number + 1), "password", "",
				"stages", schedule);
		for (int i = 0; i < FIELDS.length; i++) {
			pr.put(FIELDS[i], p.get(i));
		}
		s.list("projects").add(pr);
		return Store.obj("state", "0", "errorMsg", "", "id", pr.getString("id"), "projectid",
				pr.getString("projectid"), "title", pr.getString("name"));
	}

	/** projectId: the project with the names of its choices; unset numbers are "0". */
	public static JSONObject GetProjectBaseInfo(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		JSONObject city = s.find("regions", "code", pr.getString("cityId"));
		JSONObject province = city == null ? null : s.find("regions", "code", city.getString("parent"));
		JSONObject user = s.find("users", "customerId", pr.getString("customerId"));
		return Store.obj("state", "0", "errorMsg", "", "id", pr.getString("id"), "customerid",
				pr.getString("customerId"), "customerlogonname", user == null ? "" : user.getString("loginName"),
				"projectid", pr.getString("projectid"), "name", pr.getString("name"),
				"roomtypeid", pr.getString("roomTypeId"), "roomtypename", name(s, "roomtypes", pr, "roomTypeId"),
				"standardid", pr.getString("standardId"), "standardname", name(s, "standards", pr, "standardId"),
				"cityid", pr.getString("cityId"), "cityname", city == null ? "" : city.getString("name"),
				"stateid", province == null ? "" : province.getString("code"),
				"statename", province == null ? "" : province.getString("name"),
				"area", number(pr, "area"), "projectbegintime", pr.getString("begintime"),
				"projectdaysum", number(pr, "daysum"), "budget", number(pr, "budget"),
				"totalprice", number(pr, "totalprice"), "realname", pr.getString("realname"),
				"phone", pr.getString("phone"), "address", pr.getString("address"),
				"contractbegin", pr.getString("contractbegin"), "contractend", pr.getString("contractend"),
				"projecttype", pr.getString("projectTypeId"), "projecttypename", name(s, "projecttypes", pr, "projectTypeId"),
				"projectstyle", pr.getString("projectStyleId"),
				"projectstylename", name(s, "projectstyles", pr, "projectStyleId"), "corpname", pr.getString("corpname"));
	}

	/** projectId|the 15 fields of UPDATED|: the project's details (room type and begin time stay). */
	public static JSONObject UpdateProjectBaseInfo(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		for (int i = 0; i < UPDATED.length; i++) {
			pr.put(UPDATED[i], p.get(i + 1));
		}
		return Store.ok();
	}

	/** projectId|password: the project account's password. */
	public static JSONObject SetProjectPassword(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		pr.put("password", p.get(1));
		return Store.ok();
	}

	/** projectId: removes the project with its reminders, messages and pictures. */
	public static JSONObject DeleteProject(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		s.list("projects").remove(pr);
		s.list("reminders").removeAll(s.where("reminders", "projectId", p.get(0)));
		s.list("comments").removeAll(s.where("comments", "projectId", p.get(0)));
		s.list("pics").removeAll(s.where("pics", "projectId", p.get(0)));
		return Store.ok();
	}

	/** projectId: the project's stages with their begin dates. */
	public static JSONObject GetProjectPurchaseList(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		JSONArray purchase = new JSONArray();
		JSONArray stages = pr.getJSONArray("stages");
		for (int i = 0; i < stages.length(); i++) {
			JSONObject st = stages.getJSONObject(i);
			purchase.put(Store.obj("purchaseid", st.getString("purchaseId"), "purchasename",
					name(s, "purchases", st, "purchaseId"), "purchasebegin", st.getString("begin")));
		}
		return Store.obj("state", "0", "errorMsg", "", "purchase", purchase);
	}

	/** projectId|purchaseId|yyyy-MM-dd|: moves the stage to the date, and the stages after it by as many days. */
	public static JSONObject ChangePurchaseTime(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		JSONArray stages = pr.getJSONArray("stages");
		long shift = 0;
		for (int i = 0; i < stages.length(); i++) {
			JSONObject st = stages.getJSONObject(i);
			LocalDate begin = LocalDate.parse(st.getString("begin"));
			if (st.getString("purchaseId").equals(p.get(1))) {
				shift = ChronoUnit.DAYS.between(begin, LocalDate.parse(p.get(2)));
			}
			st.put("begin", begin.plusDays(shift).toString());
		}
		return Store.ok();
	}

	/**
	 * projectId: the stage the project is in today and the days until the next one begins (projectstate "1"),
	 * or "0" before the first stage, "2" after the last.
	 */
	public static JSONObject GetProjectPurchaseInfo(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		String today = today();
		JSONArray stages = pr.getJSONArray("stages");
		int i = stageOn(s, pr, today);
		if (i < 0 || i == stages.length()) {
			return Store.obj("state", "0", "errorMsg", "", "projectstate", i < 0 ? "0" : "2", "purchaseid", "",
					"purchasename", "", "nextpurchaseday", "");
		}
		JSONObject st = stages.getJSONObject(i);
		String next = i + 1 < stages.length() ? stages.getJSONObject(i + 1).getString("begin") : end(s, pr);
		return Store.obj("state", "0", "errorMsg", "", "projectstate", "1", "purchaseid", st.getString("purchaseId"),
				"purchasename", name(s, "purchases", st, "purchaseId"), "nextpurchaseday",
				String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(today), LocalDate.parse(next))));
	}

	/**
	 * projectId|date|top|type: the reminders on the date ("" all dates) of the type ("" both): the system ones
	 * ("0") on the day each stage begins, pointing at its first lesson, and the user's own ("1").
	 */
	public static JSONObject GetPurchaseRemind(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		String date = p.get(1);
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray stages = pr.getJSONArray("stages");
		for (int i = 0; i < stages.length() && !p.get(3).equals("1"); i++) {
			JSONObject st = stages.getJSONObject(i);
			if (date.isEmpty() || date.equals(st.getString("begin"))) {
				List<JSONObject> lessons = lessons(s, st.getString("purchaseId"));
				found.add(Store.obj("id", pr.getString("id") + "-" + st.getString("purchaseId"), "type", "0",
						"begintime", st.getString("begin"), "waptopicid", lessons.isEmpty() ? "" : lessons.get(0).getString("id"),
						"content", name(s, "purchases", st, "purchaseId") + "阶段开始了，请查看本阶段的装修知识"));
			}
		}
		for (JSONObject r : s.where("reminders", "projectId", pr.getString("id"))) {
			if (!p.get(3).equals("0") && (date.isEmpty() || date.equals(r.getString("begintime")))) {
				found.add(Store.obj("id", r.getString("id"), "type", "1", "begintime", r.getString("begintime"),
						"waptopicid", r.getString("waptopicid"), "content", r.getString("content")));
			}
		}
		return Store.obj("state", "0", "errorMsg", "", "remind", Store.page(found, 1, top(p.get(2), found.size())));
	}

	/** projectId|date|top: the lessons of the stage the project is in on the date. */
	public static JSONObject GetPurchaseNews(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		JSONArray stages = pr.getJSONArray("stages");
		int i = stageOn(s, pr, p.get(1).isEmpty() ? today() : p.get(1));
		List<JSONObject> found = new ArrayList<JSONObject>();
		if (i >= 0 && i < stages.length()) {
			for (JSONObject n : lessons(s, stages.getJSONObject(i).getString("purchaseId"))) {
				found.add(Store.obj("id", n.getString("id"), "title", n.getString("title")));
			}
		}
		return Store.obj("state", "0", "errorMsg", "", "news", Store.page(found, 1, top(p.get(2), found.size())));
	}

	/** newsId: the lesson, with the next lesson of its stage ("" after the last). */
	public static JSONObject GetNewsDetail(Store s, Parms p) throws Exception {
		JSONObject n = s.find("news", "id", p.get(0));
		if (n == null) {
			return Store.fail("没有该信息");
		}
		List<JSONObject> lessons = lessons(s, n.getString("purchaseId"));
		int i = lessons.indexOf(n);
		return Store.obj("state", "0", "errorMsg", "", "title", n.getString("title"), "content", n.getString("content"),
				"guide", n.getString("guide"), "source", n.getString("source"), "createtime", n.getString("createtime"),
				"questid", n.getString("questid"), "next", i + 1 < lessons.size() ? lessons.get(i + 1).getString("id") : "");
	}

	/** cityname|top: the city's group buys as announcements. */
	public static JSONObject GetGroupBuyList(Store s, Parms p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject g : s.where("groupbuys", "city", ProductFactory.city(p.get(0)))) {
			found.add(Store.obj("name", g.getString("name"), "code", g.getString("id")));
		}
		return Store.obj("state", "0", "errorMsg", "", "promotional", Store.page(found, 1, top(p.get(1), found.size())));
	}

	/**
	 * projectId|top|isNeedResponse|page: the project's messages, newest first, top a page ("1": only those
	 * answered); none is state "1".
	 */
	public static JSONObject GetComment(Store s, Parms p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : s.where("comments", "projectId", p.get(0))) {
			if (!p.get(2).equals("1") || !c.getString("answer").isEmpty()) {
				found.add(0, Store.obj("id", c.getString("id"), "title", c.getString("title"), "content",
						c.getString("content"), "createtime", c.getString("createtime"), "answer", c.getString("answer")));
			}
		}
		if (found.isEmpty()) {
			return Store.fail("暂无留言");
		}
		int size = top(p.get(1), 10);
		return Store.obj("state", "0", "errorMsg", "", "totalNums", String.valueOf(found.size()), "nums",
				Store.pages(found.size(), size), "comment", Store.page(found, p.page(3), size));
	}

	/** title|content|customerId|projectId (the content may hold "|"): a message to the project's staff. */
	public static JSONObject SubmitComment(Store s, Parms p) throws Exception {
		if (s.find("projects", "id", p.fromEnd(0)) == null) {
			return Store.fail("还未立项");
		}
		StringBuilder content = new StringBuilder(p.get(1));
		for (int i = 2; i < p.size() - 2; i++) {
			content.append('|').append(p.get(i));
		}
		s.list("comments").add(Store.obj("id", Store.newId(), "projectId", p.fromEnd(0), "customerId", p.fromEnd(1),
				"title", p.get(0), "content", content.toString(), "createtime",
				Store.now(), "answer", ""));
		return Store.ok();
	}

	/** The index of the project's stage on the day (yyyy-MM-dd): -1 before the first, the count after the last. */
	static int stageOn(Store s, JSONObject pr, String day) throws Exception {
		JSONArray stages = pr.getJSONArray("stages");
		if (day.compareTo(end(s, pr)) >= 0) {
			return stages.length();
		}
		int i = -1;
		while (i + 1 < stages.length() && stages.getJSONObject(i + 1).getString("begin").compareTo(day) <= 0) {
			i++;
		}
		return i;
	}

	/** The day after the project's last stage. */
	static String end(Store s, JSONObject pr) throws Exception {
		JSONArray stages = pr.getJSONArray("stages");
		JSONObject last = stages.getJSONObject(stages.length() - 1);
		return LocalDate.parse(last.getString("begin"))
				.plusDays(s.find("purchases", "id", last.getString("purchaseId")).getInt("days")).toString();
	}

	/** The lessons of a stage, in their order. */
	static List<JSONObject> lessons(Store s, String purchaseId) {
		List<JSONObject> found = s.where("news", "purchaseId", purchaseId);
		found.sort(Comparator.comparingInt(n -> n.optInt("order")));
		return found;
	}

	/** Today as the app writes it (the default time zone). */
	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static JSONObject dictionary(Store s, String list, String key) throws Exception {
		JSONArray items = new JSONArray();
		for (JSONObject d : s.list(list)) {
			items.put(Store.obj("id", d.getString("id"), "name", d.getString("name")));
		}
		return Store.obj("state", "0", "errorMsg", "", key, items);
	}

	/** The name of the dictionary entry whose id the record holds under key, or "". */
	private static String name(Store s, String list, JSONObject record, String key) throws Exception {
		JSONObject d = s.find(list, "id", record.getString(key));
		return d == null ? "" : d.getString("name");
	}

	private static String number(JSONObject pr, String key) throws Exception {
		return pr.getString(key).isEmpty() ? "0" : pr.getString(key);
	}

	/** A top or page-size field, or the default when it is empty. */
	private static int top(String top, int otherwise) {
		return top.isEmpty() ? otherwise : Integer.parseInt(top);
	}

	// 装修大学堂 (lessons and quizzes) and project photos

	/** purchaseId|top: the lessons of a stage, at most top. */
	public static JSONObject GetNewsByPurchase(Store s, Parms p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject n : lessons(s, p.get(0))) {
			found.add(Store.obj("id", n.getString("id"), "title", n.getString("title")));
		}
		return Store.obj("state", "0", "errorMsg", "", "news", Store.page(found, 1, top(p.get(1), found.size())));
	}

	/** purchaseId|num: the quizzes of a stage, at most num. */
	public static JSONObject GetPurchaseQuest(Store s, Parms p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject q : s.where("quizzes", "purchaseId", p.get(0))) {
			found.add(Store.obj("id", q.getString("id"), "content", q.getString("title")));
		}
		return Store.obj("state", "0", "errorMsg", "", "purchaseid", p.get(0), "quest",
				Store.page(found, 1, top(p.get(1), found.size())));
	}

	/** quizId: the quiz's questions (not their answers) and its stage. */
	public static JSONObject GetQuestDetail(Store s, Parms p) throws Exception {
		JSONObject quiz = s.find("quizzes", "id", p.get(0));
		JSONArray quest = new JSONArray();
		for (JSONObject q : s.where("questions", "quizId", p.get(0))) {
			quest.put(Store.obj("id", q.getString("id"), "content", q.getString("content")));
		}
		return Store.obj("state", quiz == null ? "1" : "0", "errorMsg", quiz == null ? "没有该测试" : "", "purchaseid",
				quiz == null ? "" : quiz.getString("purchaseId"), "quest", quest);
	}

	/**
	 * quizId|questionId_answer,...|userId: the percentage of the quiz's questions answered right (an answer
	 * missing is wrong), kept as an attempt; treasure is the number right.
	 */
	public static JSONObject SubmitAnswer(Store s, Parms p) throws Exception {
		List<JSONObject> questions = s.where("questions", "quizId", p.get(0));
		if (questions.isEmpty()) {
			return Store.obj("state", "1", "errorMsg", "没有该测试", "score", "0", "treasure", "0");
		}
		List<String> given = Arrays.asList(p.get(1).split(","));
		int right = 0;
		for (JSONObject q : questions) {
			right += given.contains(q.getString("id") + "_" + q.getString("answer")) ? 1 : 0;
		}
		String score = String.valueOf(Math.round(100.0 * right / questions.size()));
		s.list("attempts").add(Store.obj("quizId", p.get(0), "userId", p.get(2), "answers", p.get(1), "score", score));
		return Store.obj("state", "0", "errorMsg", "", "score", score, "treasure", String.valueOf(right));
	}

	/** projectNumber|password|currentProjectId: the id of the project whose number and (set) password these are. */
	public static JSONObject CheckProjectPassword(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "projectid", p.get(0));
		if (pr == null || pr.getString("password").isEmpty() || !pr.getString("password").equals(p.get(1))) {
			return Store.fail("项目编号或密码错误");
		}
		return Store.obj("state", "0", "errorMsg", "", "projectid", pr.getString("id"));
	}

	/**
	 * customerId|projectId|purchaseId ("" 其他)|b64,b64...|title,title...|memo,memo...: each picture kept with its
	 * own title and memo in "pics" {id, projectId, purchaseId, customerId, picurl, title, memo, createtime}.
	 */
	public static JSONObject UploadPic(Store s, Parms p) throws Exception {
		if (s.find("projects", "id", p.get(1)) == null) {
			return Store.fail("项目不存在");
		}
		String[] pics = p.get(3).split(","), titles = p.get(4).split(",", -1), memos = p.get(5).split(",", -1);
		for (int i = 0; i < pics.length; i++) {
			s.list("pics").add(Store.obj("id", Store.newId(), "projectId", p.get(1), "purchaseId", p.get(2),
					"customerId", p.get(0), "picurl", s.putPicture(pics[i]), "title", i < titles.length ? titles[i] : "",
					"memo", i < memos.length ? memos[i] : "", "createtime",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		}
		return Store.ok();
	}

	/**
	 * listtype|customerId|projectId|type|purchaseId|keyword|page: "0" the project's pictures (type "0" those the
	 * customer uploaded, "1" those others did), "1" those the customer uploaded (projectId "" to any project);
	 * purchaseId "" any stage, "-1" none (其他); newest first, 10 a page.
	 */
	public static JSONObject GetProjectPicList(Store s, Parms p) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject pic : s.list("pics")) {
			boolean mine = pic.getString("customerId").equals(p.get(1));
			boolean ofProject = p.get(2).isEmpty() ? p.get(0).equals("1") : pic.getString("projectId").equals(p.get(2));
			boolean ofType = p.get(0).equals("1") ? mine : p.get(3).isEmpty() || mine == p.get(3).equals("0");
			String stage = p.get(4).equals("-1") ? "" : p.get(4);
			if (ofProject && ofType && (p.get(4).isEmpty() || pic.getString("purchaseId").equals(stage))) {
				found.add(0, Store.obj("id", pic.getString("id"), "projectid", pic.getString("projectId"), "purchaseid",
						pic.getString("purchaseId"), "picurl", pic.getString("picurl"), "title", pic.getString("title"),
						"createtime", pic.getString("createtime"), "memo", pic.getString("memo")));
			}
		}
		return Store.obj("state", "0", "errorMsg", "", "totalNums", String.valueOf(found.size()), "nums",
				Store.pages(found.size(), 10), "pic", Store.page(found, p.page(6), 10));
	}

	/** customerId: the customer's project and those the customer uploaded pictures to, with their numbers. */
	public static JSONObject GetProjectByCustomer(Store s, Parms p) throws Exception {
		JSONArray project = new JSONArray();
		for (JSONObject pr : s.list("projects")) {
			if (pr.getString("customerId").equals(p.get(0)) || s.where("pics", "projectId", pr.getString("id")).stream()
					.anyMatch(pic -> pic.optString("customerId").equals(p.get(0)))) {
				project.put(Store.obj("id", pr.getString("id"), "projectid", pr.getString("projectid")));
			}
		}
		return Store.obj("state", "0", "errorMsg", "", "project", project);
	}

	/** picId|title|memo: the picture's title and memo. */
	public static JSONObject UpdatePic(Store s, Parms p) throws Exception {
		JSONObject pic = s.find("pics", "id", p.get(0));
		if (pic == null) {
			return Store.fail("图片不存在");
		}
		pic.put("title", p.get(1)).put("memo", p.get(2));
		return Store.ok();
	}

	/** projectId|picId: removes the project's picture. */
	public static JSONObject DeletePic(Store s, Parms p) throws Exception {
		JSONObject pic = s.find("pics", "id", p.get(1));
		if (pic == null || !pic.getString("projectId").equals(p.get(0))) {
			return Store.fail("图片不存在");
		}
		s.list("pics").remove(pic);
		return Store.ok();
	}

	// ---- 日程表和提醒 (calendar and reminders) ----

	/** The colour of a day outside the project's schedule (the calendar cell's own grey). */
	private static final String NEUTRAL = "#EBEAEA";

	/**
	 * projectId|first day|last day of a month: one entry a day, in order, with the stage active that day and its
	 * colour (NEUTRAL outside the schedule), ishaveremind "1" when GetPurchaseRemind lists something that day.
	 */
	public static JSONObject GetDailyInfo(Store s, Parms p) throws Exception {
		JSONObject pr = s.find("projects", "id", p.get(0));
		if (pr == null) {
			return Store.fail("项目不存在");
		}
		JSONArray stages = pr.getJSONArray("stages");
		JSONArray purchase = new JSONArray();
		for (LocalDate d = LocalDate.parse(p.get(1)); !d.isAfter(LocalDate.parse(p.get(2))); d = d.plusDays(1)) {
			int i = stageOn(s, pr, d.toString());
			JSONObject st = i < 0 || i == stages.length() ? null
					: s.find("purchases", "id", stages.getJSONObject(i).getString("purchaseId"));
			int reminds = GetPurchaseRemind(s, new Parms(p.get(0) + "|" + d + "||")).getJSONArray("remind").length();
			purchase.put(Store.obj("date", d.toString(), "purchasename", st == null ? "" : st.getString("name"),
					"color", st == null ? NEUTRAL : st.getString("color"), "ishaveremind", reminds > 0 ? "1" : "0"));
		}
		return Store.obj("state", "0", "errorMsg", "", "purchase", purchase);
	}

	/** content|yyyy-MM-dd|projectId|deviceId (the content may hold "|"): a reminder of the user's own (type "1"). */
	public static JSONObject AddRemind(Store s, Parms p) throws Exception {
		if (s.find("projects", "id", p.fromEnd(1)) == null) {
			return Store.fail("还未立项");
		}
		s.list("reminders").add(Store.obj("id", Store.newId(), "projectId", p.fromEnd(1), "type", "1", "content",
				middle(p, 0, 3), "begintime", LocalDate.parse(p.fromEnd(2)).toString(), "waptopicid", "", "deviceId",
				p.fromEnd(0)));
		return Store.ok();
	}

	/** remindId|content|yyyy-MM-dd (the content may hold "|"): the reminder's text and date. */
	public static JSONObject ModifyRemind(Store s, Parms p) throws Exception {
		JSONObject r = s.find("reminders", "id", p.get(0));
		if (r == null) {
			return Store.fail("提醒不存在");
		}
		r.put("begintime", LocalDate.parse(p.fromEnd(0)).toString());
		r.put("content", middle(p, 1, 1));
		return Store.ok();
	}

	/** remindId: removes the reminder. */
	public static JSONObject DeleteRemind(Store s, Parms p) throws Exception {
		JSONObject r = s.find("reminders", "id", p.get(0));
		if (r == null) {
			return Store.fail("提醒不存在");
		}
		s.list("reminders").remove(r);
		return Store.ok();
	}

	/** The fields from first on, less the last ones, joined again with "|" (a free text that held "|"). */
	private static String middle(Parms p, int first, int last) {
		StringBuilder text = new StringBuilder(p.get(first));
		for (int i = first + 1; i < p.size() - last; i++) {
			text.append('|').append(p.get(i));
		}
		return text.toString();
	}
}
