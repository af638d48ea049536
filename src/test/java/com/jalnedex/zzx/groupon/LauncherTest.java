package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.utils.AuthUtil;

import org.junit.Test;
import org.robolectric.Shadows;

public class LauncherTest extends AppTestBase {

	@Test
	public void launcherStartsTheFrameWithTheApplication() {
		FrameActivity2 frame = launch();
		assertNotNull(BaseApplication.getInstance());
		frame.findViewById(R.id.frame_tab_mine).performClick();
		assertEquals(View.VISIBLE, frame.findViewById(R.id.frame_mine).getVisibility());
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
