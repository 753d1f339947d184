package two.sy.lovehome.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sy.lovehome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import two.sy.lovehome.FakeService;
import two.sy.lovehome.activity.UniversityDetail_Act;
import two.sy.lovehome.activity.UniversityExam_Act;
import two.sy.lovehome.activity.UniversityMain_Act;

@RunWith(RobolectricTestRunner.class)
public class UniversityAdaptersTest {
	private FakeService service;

	@Before
	public void start() throws Exception {
		service = new FakeService();
	}

	@After
	public void stop() {
		service.stop();
	}

	@Test
	public void examAnswersAreSubmittedAsIdAndAnswerPairs() throws Exception {
		service.replies.put("GetQuestDetail", "{\"state\":\"0\",\"errorMsg\":\"\",\"purchaseid\":\"s2\",\"quest\":["
				+ "{\"id\":\"q1\",\"content\":\"水管铺好后要做打压试验\"},{\"id\":\"q2\",\"content\":\"电线可以不穿管直接埋墙\"}]}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniversityExam_Act.class)
				.putExtra("id", "x1").putExtra("title", "水电验收");
		UniversityExam_Act exam = Robolectric.buildActivity(UniversityExam_Act.class, intent).setup().get();
		final ListView lv = (ListView) exam.findViewById(R.id.lv_two_exam);
		FakeService.waitFor(() -> lv.getChildCount() == 2);

		lv.getChildAt(0).findViewById(R.id.radio_yes).performClick();
		lv.getChildAt(1).findViewById(R.id.radio_no).performClick();
		exam.findViewById(R.id.btn_head_right).performClick();

		FakeService.waitFor(() -> service.calls.containsKey("SubmitAnswer"));
		assertEquals("x1|q1_A,q2_B|02d9df45-978b-4948-ad2f-9fbb0019cbc0", service.calls.get("SubmitAnswer"));
	}

	@Test
	public void stageRowOpensItsLessonsAndQuizzes() throws Exception {
		service.replies.put("GetProjectPurchase", "{\"state\":\"0\",\"errorMsg\":\"\",\"purchase\":["
				+ "{\"id\":\"s1\",\"name\":\"设计\"},{\"id\":\"s2\",\"name\":\"水电\"}]}");
		UniversityMain_Act main = Robolectric.buildActivity(UniversityMain_Act.class).setup().get();
		final ListView lv = (ListView) main.findViewById(R.id.listView_unMain);
		FakeService.waitFor(() -> lv.getChildCount() == 2);

		lv.getChildAt(1).performClick();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(UniversityDetail_Act.class.getName(), next.getComponent().getClassName());
		assertEquals("s2", next.getStringExtra("selectId"));
	}
}
