/*
 * Robolectric tests of the lesson-and-quiz screens, run against the web-service replacement that
 * the WithServer rule provides. Each test starts logged in, with a project whose stage pu3 is
 * under way. The tests walk from the dashboard to the stage list, then to a stage's lessons and
 * quizzes, then to a lesson or a quiz, and last to the score screen. Server replies arrive
 * asynchronously, so each step waits with until rather than asserting at once.
 */
package two.sy.lovehome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.WithServer.next;
import static support.WithServer.text;
import static support.WithServer.until;
import static two.sy.lovehome.activity.ProjectJobsTest.shown;
import static two.sy.lovehome.activity.ProjectJobsTest.started;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sy.lovehome.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.WithServer;
import two.sy.lovehome.helper.Const;

/** 装修大学堂: the stages, their lessons and quizzes, a quiz scored by the replacement, then the scoring rules. */
@RunWith(RobolectricTestRunner.class)
public class UniversityTest {
	/**
	 * The user id the app is expected to send with SubmitAnswer; the quiz tests look for it in the
	 * server's call log and pass it on direct calls.
	 */
	static final String USER = "02d9df45-978b-4948-ad2f-9fbb0019cbc0";
	@Rule
	public WithServer app = new WithServer();

	@Before
	public void loginWithProject() throws Exception {
		// The project starts in stage pu3, so stage pu3 and its lessons and quizzes are the ones
		// the tests find.
		project(app, "c-15", "zhang", "1234");
	}

	/** A customer logged in as LoginActivity leaves it, with a project (number 100001) and its password; its id. */
	static String project(WithServer app, String customer, String name, String password) throws Exception {
		app.logIn(customer, name);
		String id = create(app, customer);
		// This goes straight to the server, not through the app, so the password is set without
		// any screen.
		app.server.call("CiyFactory", "SetProjectPassword", id + "|" + password);
		return id;
	}

	/** A project of the customer, in its 水电 stage from today; its id. */
	static String create(WithServer app, String customer) throws Exception {
		// Field 18 of the pipe string is pu3, the stage under way, with begintime day(0).
		// CreateProject then moves the earlier stages back by their default days, so pu3 begins on
		// that date. The empty fields (standard, area, daysum and the rest) stay "" in the record.
		return new JSONObject(app.server.call("CiyFactory", "CreateProject",
				customer + "|新家|rt2||pt1|ps1|310100||" + ProjectJobsTest.day(0) + "||||||||||pu3|")).getString("id");
	}

	/** The dashboard once it knows the project. */
	static ZhuangXiuBaoActivity dashboard() throws Exception {
		ZhuangXiuBaoActivity zxb = Robolectric.buildActivity(ZhuangXiuBaoActivity.class).setup().get();
		// The dashboard learns its project id from a server reply, so the test waits until
		// Const.ProjectId holds it before anyone clicks.
		until("the project", () -> !Const.ProjectId.isEmpty());
		return zxb;
	}

	@Test
	public void stages() throws Exception {
		ZhuangXiuBaoActivity zxb = dashboard();
		zxb.findViewById(R.id.iv_school).performClick();
		UniversityMain_Act main = next(zxb, UniversityMain_Act.class);
		ListView lv = (ListView) main.findViewById(R.id.listView_unMain);
		// Six rows mean the stage list has loaded, one row for each stage in order.
		until("the stages", () -> lv.getChildCount() == 6);
		assertEquals("设计\n拆改\n水电\n泥瓦\n木工\n油漆\n", shown(lv));
		// The third row is 水电, and its intent carries selectId pu3.
		lv.getChildAt(2).performClick();
		assertEquals("pu3", next(main, UniversityDetail_Act.class).getIntent().getStringExtra("selectId"));
	}

	@Test
	public void lessonsAndQuizzesOfAStage() throws Exception {
		UniversityDetail_Act detail = detail("pu3");
		assertEquals("水电开槽的规范\n水管打压试验\n", shown(detail.findViewById(R.id.two_layStudy)));
		assertEquals("水电开槽测试\n水管打压测试\n", shown(detail.findViewById(R.id.two_layExam)));
		// The second lesson row opens the study screen with position 1, its index among the
		// stage's lessons.
		row(detail, R.id.two_layStudy, 1).performClick();
		assertEquals(1, next(detail, UniversityStudy_Act.class).getIntent().getIntExtra("position", 0));
		row(detail, R.id.two_layExam, 1).performClick();
		Intent exam = next(detail, UniversityExam_Act.class).getIntent();
		assertEquals("qz32 水管打压测试", exam.getStringExtra("id") + " " + exam.getStringExtra("title"));
	}

	@Test
	public void studyALessonThenTheNext() throws Exception {
		UniversityDetail_Act detail = detail("pu1");
		row(detail, R.id.two_layStudy, 0).performClick();
		UniversityStudy_Act study = next(detail, UniversityStudy_Act.class);
		// The lesson arrives asynchronously. Its title, lead, source and time come from
		// GetNewsDetail.
		until("the lesson", () -> "量房前要准备什么".equals(text(study, R.id.tv_unTitle)));
		assertEquals("时间：2013-03-01|量房是设计的第一步。|来源：装修大学堂", text(study, R.id.tv_two_untime) + "|"
				+ text(study, R.id.tv_two_unLead) + "|" + text(study, R.id.tv_two_unFrom));
		until("the body", () -> text(study, R.id.tv_unbody).contains("原始图纸"));
		// The first lesson of pu1 shows the quiz button and the second lesson hides it.
		assertEquals(View.VISIBLE, study.findViewById(R.id.btn_toexam).getVisibility());
		study.findViewById(R.id.btn_tonext).performClick();
		until("the next lesson", () -> "看懂设计图纸".equals(text(study, R.id.tv_unTitle)));
		assertEquals(View.GONE, study.findViewById(R.id.btn_toexam).getVisibility());
		// For the last lesson of the stage, GetNewsDetail returns next as "", so this click only
		// raises the toast.
		study.findViewById(R.id.btn_tonext).performClick();
		assertEquals("当前已是最后一课", ShadowToast.getTextOfLatestToast());

		// the server out of reach: said so, and the wait ends
		app.server.stop();
		// The activity is rebuilt with the same intent after the server stops, so its load request
		// fails. The test then checks that the waiting dialog is closed rather than left open.
		Robolectric.buildActivity(UniversityStudy_Act.class, study.getIntent()).setup();
		until("the failure", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void takeAQuiz() throws Exception {
		UniversityDetail_Act detail = detail("pu3");
		row(detail, R.id.two_layStudy, 0).performClick();
		UniversityStudy_Act study = next(detail, UniversityStudy_Act.class);
		until("the quiz button", () -> study.findViewById(R.id.btn_toexam).getVisibility() == View.VISIBLE);
		study.findViewById(R.id.btn_toexam).performClick();
		UniversityExam_Act exam = next(study, UniversityExam_Act.class);
		// Quiz qz31 has three questions, so the list is ready once it holds three rows.
		ListView lv = questions(exam, 3);
		assertEquals("水电开槽的规范\n开槽要横平竖直\n对\n错\n", shown(lv.getChildAt(0)));
		answer(lv, 0, R.id.radio_yes);
		answer(lv, 2, R.id.radio_no);
		// The second question has no answer yet, so submitting is refused with a toast.
		exam.findViewById(R.id.btn_head_right).performClick();
		assertEquals("请填写完整答案!", ShadowToast.getTextOfLatestToast());
		// The right answer to q312 is B, so two of three are right: 100 × 2 / 3 = 66.67, which
		// rounds to 67.
		answer(lv, 1, R.id.radio_yes); // wrong: 可以在承重墙上开横槽
		exam.findViewById(R.id.btn_head_right).performClick();
		until("the score", () -> shadowOf(exam).peekNextStartedActivity() != null);
		// The answers are sent in question order as id_choice, with 对 as A and 错 as B.
		assertTrue(app.server.calls.contains("CiyFactory.SubmitAnswer|qz31|q311_A,q312_A,q313_B|" + USER));
		Intent score = started(exam);
		assertEquals("67 pu3", score.getStringExtra("score") + " " + score.getStringExtra("purchaseid"));
		assertEquals("67", app.server.store.find("attempts", "quizId", "qz31").getString("score"));
	}

	@Test
	public void scoreAndWhatToStudyNext() throws Exception {
		UniversityDetail_Act detail = detail("pu3");
		row(detail, R.id.two_layExam, 1).performClick();
		UniversityExam_Act exam = next(detail, UniversityExam_Act.class);
		// Quiz qz32 has two questions, and both answers here are right, which gives 100%.
		ListView lv = questions(exam, 2);
		answer(lv, 0, R.id.radio_yes);
		answer(lv, 1, R.id.radio_no);
		exam.findViewById(R.id.btn_head_right).performClick();
		until("the score", () -> shadowOf(exam).peekNextStartedActivity() != null);
		UniversityExamScore_Act score = next(exam, UniversityExamScore_Act.class);
		assertEquals("题目:水管打压测试|亲的正确率为100%,超棒的!", text(score, R.id.tv_scroe_title) + "|"
				+ text(score, R.id.tv_score_result));
		ViewGroup study = (ViewGroup) score.findViewById(R.id.two_layStudy);
		until("what to study next", () -> study.getChildCount() == 2);
		assertEquals("水电开槽的规范\n水管打压试验\n", shown(study));
		until("more quizzes", () -> "水电开槽测试\n水管打压测试\n".equals(shown(score.findViewById(R.id.two_layExam))));
		score.findViewById(R.id.btn_reTest).performClick();
		assertEquals("qz32", next(score, UniversityExam_Act.class).getIntent().getStringExtra("id"));
		score.findViewById(R.id.btn_moreTest).performClick();
		assertEquals("pu3", next(score, UniversityDetail_Act.class).getIntent().getStringExtra("selectId"));
	}

	@Test
	public void scoreOfKnownAnswersAndAnUnknownQuiz() throws Exception {
		// Expected scores: all right gives 100 and all wrong gives 0. q311 alone is 1 of 3, that
		// is 33.33, which rounds to 33. The last string is out of order and holds q321_B from
		// another quiz, which is ignored; q311 and q313 are right and q312 is missing, so 2 of 3
		// gives 67.
		String[] answers = { "q311_A,q312_B,q313_B", "q311_B,q312_A,q313_A", "q311_A", "q313_B,q311_A,q321_B" };
		String[] scores = { "100", "0", "33", "67" };
		for (int i = 0; i < answers.length; i++) {
			JSONObject r = new JSONObject(app.server.call("CiyFactory", "SubmitAnswer", "qz31|" + answers[i] + "|" + USER));
			assertEquals(answers[i], scores[i], r.getString("score"));
		}
		// qz99 has no questions, so GetQuestDetail answers with state "1" and 没有该测试, and the
		// screen has nothing to submit.
		UniversityExam_Act exam = Robolectric.buildActivity(UniversityExam_Act.class,
				new Intent().putExtra("id", "qz99").putExtra("title", "?")).setup().get();
		until("the refusal", () -> "没有该测试".equals(ShadowToast.getTextOfLatestToast()));
		exam.findViewById(R.id.btn_head_right).performClick();
		assertEquals("没有需要提交的数据", ShadowToast.getTextOfLatestToast());
	}

	/** A stage's screen, as a stage row opens it, once its lessons and quizzes show. */
	static UniversityDetail_Act detail(String stage) throws Exception {
		UniversityDetail_Act detail = Robolectric.buildActivity(UniversityDetail_Act.class,
				new Intent().putExtra("selectId", stage)).setup().get();
		// Waiting on the second lesson row requires the stage to have at least two lessons and one
		// quiz; otherwise the wait cannot succeed.
		until("lessons and quizzes", () -> row(detail, R.id.two_layStudy, 1) != null
				&& ((ViewGroup) detail.findViewById(R.id.two_layExam)).getChildCount() > 0);
		return detail;
	}

	/**
	 * getChildAt returns null for an index past the last row, which is what the waits in detail()
	 * test for.
	 */
	static View row(Activity a, int list, int i) {
		return ((ViewGroup) a.findViewById(list)).getChildAt(i);
	}

	static ListView questions(UniversityExam_Act exam, int count) throws Exception {
		ListView lv = (ListView) exam.findViewById(R.id.lv_two_exam);
		// The exact count is awaited, because rows appear only after the quiz's questions arrive.
		until("the questions", () -> lv.getChildCount() == count);
		return lv;
	}

	static void answer(ListView lv, int question, int choice) {
		// Clicks the chosen radio button inside that question's row.
		lv.getChildAt(question).findViewById(choice).performClick();
	}
}
