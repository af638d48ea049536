package com.jalnedex.zzx.groupon;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.StubServer;

/** Starts the backend stand-in, each test from its seed, and lets tests wait for replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		StubServer.start();
	}

	/** The intro pages shown on the first start are LauncherTest's: every other start opens the frame directly. */
	@Before
	public void introSeen() {
		BaseApplication.getInstance().getSharedPreferences("app_info", 0).edit().putBoolean("guide_shown", true).commit();
	}

	/**
	 * Lets the work a test left running on other threads (requests, image loads, chat threads) reach
	 * its screens, and the screens lay out, within it, not during the next test's set-up; then the
	 * stand-ins go back to their seed.
	 */
	@After
	public void finishRequests() throws Exception {
		followed.clear();
		// images still loading would post to the next test's looper
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().stop();
		}
		for (int i = 0; i < 500 && (appCodeRunsElsewhere() || i == 0); i++) {
			// the screens' layout passes that replies cause come a frame later
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
		}
		// before the next test's app starts the chat
		StubServer.start();
	}

	/** The screens that follow() started in this test, for leave(). */
	private static final List<ActivityController<?>> followed = new ArrayList<ActivityController<?>>();

	/**
	 * Leaves a screen that follow() started, as the back key would, so that its onDestroy stops a code
	 * countdown: the countdown's timer thread would otherwise tick into the next test's set-up.
	 */
	protected static void leave(Activity screen) {
		for (ActivityController<?> run : followed) {
			if (run.get() == screen) {
				run.pause().stop().destroy();
			}
		}
	}

	/** Whether a thread other than this one is running the app's, its libraries' or the stand-ins' code. */
	protected static boolean appCodeRunsElsewhere() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : t.getValue()) {
				if (frame.getClassName().startsWith("com.jalnedex.") || frame.getClassName().startsWith("com.nostra13.")
						|| frame.getClassName().startsWith("com.easemob.")) {
					return true;
				}
			}
		}
		return false;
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

	/** Opens the leader's detail page from the home page's leader list. */
	protected static LeaderDetailActivity leaderDetail(FrameActivity2 frame, String name) {
		frame.findViewById(R.id.more_leaders).performClick();
		Activity leaders = follow(frame);
		AdapterView<?> lv = list(leaders, R.id.Leaders_list);
		waitFor(() -> texts(lv, R.id.leader_name).contains(name));
		lv.getAdapter().getView(texts(lv, R.id.leader_name).indexOf(name), null, lv).findViewById(R.id.leader_info_field).performClick();
		LeaderDetailActivity detail = follow(leaders);
		waitFor(() -> name.equals(text(detail, R.id.leader_name)));
		return detail;
	}

	/** Starts the screen that the given activity has just asked for, the way Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no activity was started");
		}
		if (from.getPackageManager().resolveActivity(intent, 0) == null) {
			fail("the manifest does not declare " + intent.getComponent().getClassName());
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> run = Robolectric.buildActivity(cls, intent).setup();
			followed.add(run);
			return run.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result the finished screen set back to the screen that started it for a result. */
	protected static void returnTo(Activity caller, Activity finished) {
		org.junit.Assert.assertTrue(finished.isFinishing());
		Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
	}

	/** The text of the view with this id under v. */
	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The texts of the view with this id in every row of the list. */
	protected static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return out;
	}

	protected static String lastToast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	protected static AdapterView<?> list(Activity a, int id) {
		return (AdapterView<?>) a.findViewById(id);
	}

	/** Taps the row at pos: the row the list shows, or one made by its adapter. */
	protected static void tapItem(AdapterView<?> list, int pos) {
		int shown = pos - list.getFirstVisiblePosition();
		View row = shown >= 0 && shown < list.getChildCount() ? list.getChildAt(shown) : list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, pos);
	}

	/** Drags a finger across the layout by dy (down when positive, up when negative), as a pull to refresh or to load more. */
	protected static void pull(View layout, float dy) {
		// a frame passes first, so the lists are laid out as on screen
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		long t = SystemClock.uptimeMillis();
		float x = 20, y = dy > 0 ? 40 : 1600;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The value of a field of o's class or of one of its superclasses. */
	protected static Object field(Object o, String name) {
		try {
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (f.getName().equals(name)) {
						f.setAccessible(true);
						return f.get(o);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * The image code that the login screen's code dialog shows: the one the stand-in issued last once the
	 * image has loaded (the image loader may fetch it twice, and each fetch issues a new code).
	 */
	protected static String shownImageCode(AlertDialog dialog) {
		waitFor(() -> ((ImageView) dialog.findViewById(R.id.smscode_img)).getDrawable() != null);
		return StubServer.lastImageCode(CommonUtiles.getDeviceId());
	}

	/**
	 * Another chat account (a merchant's app) sends a text message through the chat stand-in, with
	 * extra attributes (name, value ...).
	 */
	protected static void send(String from, String to, boolean group, String text, String... attrs) {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setFrom(from);
		m.setTo(to);
		if (group) {
			m.setChatType(EMMessage.ChatType.GroupChat);
		}
		for (int i = 0; i < attrs.length; i += 2) {
			m.setAttribute(attrs[i], attrs[i + 1]);
		}
		EMChatManager.getInstance().deliverMessage(m);
	}

	/** Runs the main looper until the condition holds (requests run on real threads and post back). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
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
