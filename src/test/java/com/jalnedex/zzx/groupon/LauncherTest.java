package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.GuideActivity;
import com.jalnedex.zzx.groupon.utils.AuthUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class LauncherTest extends AppTestBase {

	@Test
	public void launcherStartsTheFrameWithTheApplication() {
		FrameActivity2 frame = launch();
		assertNotNull(BaseApplication.getInstance());
		frame.findViewById(R.id.frame_tab_mine).performClick();
		assertEquals(View.VISIBLE, frame.findViewById(R.id.frame_mine).getVisibility());
	}

	/** The first start shows the four intro pages; the last one's button enters the frame, and later starts open it directly. */
	@Test
	public void theFirstStartShowsTheIntroPagesWhoseLastEntersTheFrame() {
		BaseApplication.getInstance().getSharedPreferences("app_info", 0).edit().clear().commit();
		FrameActivity2 first = Robolectric.buildActivity(FrameActivity2.class).setup().get();
		assertTrue(first.isFinishing());
		GuideActivity guide = follow(first);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		guide.findViewById(R.id.guide_enter).performClick();
		assertTrue(guide.isFinishing());
		FrameActivity2 frame = follow(guide);
		assertNull(Shadows.shadowOf(frame).getNextStartedActivity());
		assertNotNull(frame.findViewById(R.id.frame_mine));
	}

	/**
	 * A city code is always at hand (AuthUtil gives a default until one is stored), so every start opens the
	 * frame directly, its home page on the stored or the default city.
	 */
	@Test
	public void everyStartOpensTheHomePageOfTheStoredOrDefaultCity() {
		FrameActivity2 first = launch();
		assertNull(Shadows.shadowOf(first).getNextStartedActivity());
		assertEquals("北京", ((TextView) first.findViewById(R.id.first_info_text)).getText().toString());
		AuthUtil.storeCityCode("3101000000");
		AuthUtil.storeCityName("上海");
		FrameActivity2 second = launch();
		assertNull(Shadows.shadowOf(second).getNextStartedActivity());
		assertEquals("上海", ((TextView) second.findViewById(R.id.first_info_text)).getText().toString());
		AdapterView<?> leaders = (AdapterView<?>) second.findViewById(R.id.leader_list);
		waitFor(() -> leaders.getAdapter().getCount() == 1);
	}
}
