package com.jalnedex.zzx.groupon;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.activity.FrameActivity2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stub.StubServer;

/** Starts the backend stand-in once for the test JVM and lets tests wait for replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		StubServer.start();
	}

	/**
	 * Lets the replies of requests a test left running reach their screens, and the screens lay out,
	 * within it, not during the next test's set-up.
	 */
	@After
	public void finishRequests() throws Exception {
		Field pool = com.jalnedex.zzx.groupon.thread.ThreadPoolUtils.class.getDeclaredField("POOL");
		pool.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
		for (int i = 0; i < 250 && requests.getActiveCount() > 0; i++) {
			Thread.sleep(20);
		}
		// the screens' layout passes they cause come a frame later
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	/**
	 * Stores the stand-in's seeded account 10001 the way LoginActivity.saveLoginInfos does, for jobs that
	 * need an account (the login job itself is driven through LoginActivity in its own test).
	 */
	protected static void signedIn() {
		BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).edit()
				.putString("user_id", "10001").putString("user_mobile", "13800000001")
				.putString("user_name", "张先生").putString("user_type", "phone").commit();
	}

	/** Starts the app from its launcher. */
	protected static FrameActivity2 launch() {
		return Robolectric.buildActivity(FrameActivity2.class).setup().get();
	}

	/** Taps the entry with this label on the frame's account page; gives the frame back. */
	protected static FrameActivity2 tapEntry(FrameActivity2 frame, String label) {
		frame.findViewById(R.id.frame_tab_mine).performClick();
		ViewGroup entries = (ViewGroup) frame.findViewById(R.id.frame_mine_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			if (label.contentEquals(((TextView) entries.getChildAt(i)).getText())) {
				entries.getChildAt(i).performClick();
				return frame;
			}
		}
		throw new AssertionError("no entry " + label);
	}

	/** Starts the screen that the given activity has just asked for, the way Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no activity was started");
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (requests run on real threads and post back). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("condition not reached in time");
				}
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
