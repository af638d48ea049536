package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.jalnedex.zzx.groupon.activity.FrameActivity2;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

	@Test
	public void launcherStartsTheFrameWithTheApplication() {
		FrameActivity2 frame = launch();
		assertNotNull(BaseApplication.getInstance());
		frame.findViewById(R.id.frame_tab_mine).performClick();
		assertEquals(View.VISIBLE, frame.findViewById(R.id.frame_mine).getVisibility());
	}
}
