/*
 * Robolectric tests that drive the account screens through their own click handlers. They cover
 * phone login with an image code and SMS code, WeChat sign-in followed by phone binding, nickname
 * and avatar changes, clearing the cache, the update check, advice, the branch list and logout.
 * Each test begins with launch() and reaches screens through entries on the frame's account page.
 * Results are handed back with result(), as the system would. Server answers are awaited with
 * waitFor and checked through AuthUtil, the chat and push managers, toasts and StubServer's record
 * of sent SMS codes.
 */
package com.jalnedex.zzx.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.jalnedex.zzx.groupon.activity.AdviseAndReplyActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.NicknameActivity;
import com.jalnedex.zzx.groupon.activity.PersonalInfoActivity;
import com.jalnedex.zzx.groupon.activity.PhoneModifyActivity;
import com.jalnedex.zzx.groupon.activity.SettingActivity;
import com.jalnedex.zzx.groupon.activity.myself.AboutActivity;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stub.StubServer;

/** Login by phone and by WeChat, personal info, settings, about and logout. */
public class AccountJobsTest extends AppTestBase {

	/** Taps an entry of the frame's account page and starts the screen it asks for. */
	private static <T extends Activity> T open(FrameActivity2 frame, String label) {
		// T is inferred from the variable the caller assigns to, such as SettingActivity setting =
		// open(frame, "设置").
		return follow(tapEntry(frame, label));
	}

	/** With no account stored, the settings' advice entry asks for login. */
	private static LoginActivity openLogin(SettingActivity setting) {
		// This works only while nobody is logged in. Once signed in, the same click opens the
		// advice screen, as later tests check.
		setting.findViewById(R.id.advise_field).performClick();
		return follow(setting);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Sends the result of a finished screen back to the screen that started it. */
	private static void result(Activity from, Activity finished) {
		// The finished screen's starting intent is used as the request, so from's onActivityResult
		// sees the result code and data that the finished screen set.
		Shadows.shadowOf(from).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
				Shadows.shadowOf(finished).getResultIntent());
	}

	/** Image code, then SMS code, as the login screen asks for them. */
	private static void requestSmsCode(LoginActivity login, String phone) {
		type(login, R.id.Login_user, phone);
		login.findViewById(R.id.check_code_btn).performClick();
		// The code is read back from what the dialog shows, so the entry always matches it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.smscode)).setText(shownImageCode(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A wrong code keeps the dialog open, as the next test shows, so the dialog closing marks
		// the code as accepted.
		waitFor(() -> !dialog.isShowing());
	}

	/** Confirms the image code dialog and lets the stand-in's answer reach the login screen. */
	private static void confirm(LoginActivity login, AlertDialog dialog) throws InterruptedException {
		// handleSms is read from the login screen through field(), so the loop below can watch
		// that handler's queue.
		Handler answers = (Handler) field(login, "handleSms");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the dialog hands the click to the screen through the main looper
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Polls every 20 ms for up to 750 rounds, about 15 s, until a message with what 200 is
		// queued. The loop ends either way without failing.
		for (int i = 0; i < 750 && !answers.hasMessages(200); i++) {
			Thread.sleep(20);
		}
		// Runs the queued answer on the main looper so the screen has handled it before the caller
		// checks.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private static void signInWithWeChat(LoginActivity login) {
		login.findViewById(R.id.login_weixin).performClick();
		follow(login);
		// Returns only once AuthUtil holds a non-empty EM user name.
		waitFor(() -> !AuthUtil.getEMUserName().isEmpty());
	}

	@Test
	public void loginWithImageAndSmsCode() {
		SettingActivity setting = open(launch(), "设置");
		LoginActivity login = openLogin(setting);
		requestSmsCode(login, "13912340001");
		assertEquals("短信验证码发送成功，请查收", lastToast());
		// The code is taken from what StubServer recorded for this number, so no fixed code is
		// needed.
		type(login, R.id.Login_password, StubServer.lastSmsCode("13912340001"));
		login.findViewById(R.id.Login_OK).performClick();
		waitFor(login::isFinishing);

		assertTrue(AuthUtil.isLoggedIn());
		assertEquals("13912340001", AuthUtil.getUserMobile());
		assertEquals("用户0001", AuthUtil.getUserName());
		// The chat session must belong to the stored EM user, and a push token must exist for
		// "user" plus the new user id.
		assertEquals(AuthUtil.getEMUserName(), EMChatManager.getInstance().getCurrentUser());
		assertNotNull(XGPushManager.tokenOf("user" + AuthUtil.getUserId()));
		// back on the settings, the advice screen opens for the new account
		result(setting, login);
		AdviseAndReplyActivity advise = follow(setting);
		// The advice screen opens with the id of the account that just logged in.
		assertEquals(AuthUtil.getUserId(), advise.getIntent().getStringExtra("user_id"));
	}

	@Test
	public void loginRefusesBadPhoneAndCodes() throws Exception {
		LoginActivity login = openLogin(open(launch(), "设置"));
		// Three refusals are checked by their toasts: no number, a number the screen rejects, and
		// the login button with that same number. None of them opens the image code dialog.
		login.findViewById(R.id.check_code_btn).performClick();
		assertEquals("请输入手机号", lastToast());
		type(login, R.id.Login_user, "12912340002");
		login.findViewById(R.id.check_code_btn).performClick();
		assertEquals("请输入正确的手机号", lastToast());
		login.findViewById(R.id.Login_OK).performClick();
		assertEquals("请输入正确的手机号", lastToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// wrong image codes send no SMS, and the code stays waiting for the right one
		type(login, R.id.Login_user, "13912340002");
		login.findViewById(R.id.check_code_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText vcode = (EditText) dialog.findViewById(R.id.smscode);
		vcode.setText("AB");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "请输入4位验证码".equals(lastToast()));
		String shown = shownImageCode(dialog);
		// Picks a four-letter code that is sure to differ from the one shown.
		vcode.setText(shown.equals("AAAA") ? "BBBB" : "AAAA");
		confirm(login, dialog);
		// Two wrong confirmations in a row leave the dialog open for another try and record no SMS
		// for the number.
		confirm(login, dialog);
		assertNull(StubServer.lastSmsCode("13912340002"));
		vcode.setText(shown);
		// The shown code, entered at last, gets the SMS sent.
		confirm(login, dialog);
		assertEquals("短信验证码发送成功，请查收", lastToast());
		assertNotNull(StubServer.lastSmsCode("13912340002"));

		// a wrong SMS code is refused by the server
		type(login, R.id.Login_password, "000000");
		// The server refuses the wrong SMS code, so the user stays logged out and the login screen
		// stays open.
		login.findViewById(R.id.Login_OK).performClick();
		waitFor(() -> "用户名或密码错误, 登录失败".equals(lastToast()));
		assertFalse(AuthUtil.isLoggedIn());
		assertFalse(login.isFinishing());
	}

	@Test
	public void weChatSignInThenBindPhone() {
		FrameActivity2 frame = launch();
		LoginActivity login = openLogin(open(frame, "设置"));
		signInWithWeChat(login);
		assertTrue(login.isFinishing());
		assertEquals("微信用户小周", AuthUtil.getUserName());
		assertEquals(AuthUtil.getEMUserName(), EMChatManager.getInstance().getCurrentUser());

		PersonalInfoActivity info = open(frame, "个人信息");
		assertEquals("绑定手机号", text(info, R.id.bind_phone));
		info.findViewById(R.id.modify_phone).performClick();
		PhoneModifyActivity phone = follow(info);
		// Ten digits are refused on the screen with a toast; the eleven-digit number after it
		// reaches the server.
		type(phone, R.id.user_bindphone, "1380000000");
		phone.findViewById(R.id.get_verifycode).performClick();
		assertEquals("请输入正确的11位手机号", lastToast());
		type(phone, R.id.user_bindphone, "13800000002");
		phone.findViewById(R.id.get_verifycode).performClick();
		waitFor(() -> StubServer.lastSmsCode("13800000002") != null);
		String code = StubServer.lastSmsCode("13800000002");

		// Uses the same trick as the image code: a code sure to differ from the recorded one.
		type(phone, R.id.msg_verifycode, code.equals("000000") ? "111111" : "000000");
		phone.findViewById(R.id.bindnewphone_save).performClick();
		waitFor(() -> "短信验证码错误".equals(lastToast()));
		// the phone has its own account: the screen asks before merging it
		type(phone, R.id.msg_verifycode, code);
		phone.findViewById(R.id.bindnewphone_save).performClick();
		// String.valueOf turns the CharSequence message, even a null one, into text that contains
		// can test.
		waitFor(() -> String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("继续执行绑定"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(phone::isFinishing);
		result(info, phone);
		assertEquals("13800000002", text(info, R.id.bind_phone));
		leave(phone);
	}

	@Test
	public void personalInfoChangesNicknameAndAvatar() throws Exception {
		// Writes an account straight into the login_user_info preferences, so the screens start
		// signed in as a phone user without any login flow.
		BaseApplication.getInstance().getSharedPreferences("login_user_info", 0).edit().putString("user_id", "10002")
				.putString("user_mobile", "13800000002").putString("user_name", "李女士").putString("user_type", "phone").commit();
		PersonalInfoActivity info = open(launch(), "个人信息");
		assertEquals("李女士", text(info, R.id.user_nickname));
		assertEquals("13800000002", text(info, R.id.bind_phone));
		info.findViewById(R.id.modify_phone).performClick();
		// For this phone account, the modify-phone row starts no screen.
		assertNull(Shadows.shadowOf(info).getNextStartedActivity());

		info.findViewById(R.id.modify_nickname).performClick();
		NicknameActivity nick = follow(info);
		assertEquals("李女士", text(nick, R.id.nickname_phone));
		type(nick, R.id.nickname_phone, "李小姐");
		nick.findViewById(R.id.nickname_save).performClick();
		waitFor(nick::isFinishing);
		result(info, nick);
		assertEquals("李小姐", text(info, R.id.user_nickname));

		// the picked picture, cropped, is uploaded and served back by its new address
		info.findViewById(R.id.modify_photo).performClick();
		// Item 0 leads to a pick request, which gets a media uri as its answer. The crop request
		// that follows is answered with a 320×320 bitmap in its "data" extra.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
		Bitmap picked = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		Shadows.shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		// The stored photo URL switches to the avatar address for user 10002 once the upload has
		// been answered.
		waitFor(() -> AuthUtil.getUserPhotoUrl().contains("/account/avatar/10002"));
		assertEquals("头像上传成功", lastToast());
		try (InputStream in = new URL(AuthUtil.getUserPhotoUrl()).openStream()) {
			// 0xFF 0xD8 is the JPEG start-of-image marker, so the avatar comes back as a JPEG.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}

	@Test
	public void settingsClearCacheCheckUpdateAndSendAdvice() throws Exception {
		signedIn();
		// A 2048-byte file in the app cache dir makes the shown size non-zero before clearing.
		File cached = new File(BaseApplication.getInstance().getCacheDir(), "page.json");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		SettingActivity setting = open(launch(), "设置");
		assertNotEquals("0B", text(setting, R.id.cache_size));
		setting.findViewById(R.id.clear_cach_field).performClick();
		// The size text is awaited until it reads 0B; only then is the file checked to be gone.
		waitFor(() -> "0B".equals(text(setting, R.id.cache_size)));
		assertFalse(cached.exists());

		setting.findViewById(R.id.version_field).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The update check answers with a dialog whose title names the new version.
		assertEquals("发现新版本V3.0.0", String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		setting.findViewById(R.id.advise_field).performClick();
		AdviseAndReplyActivity advise = follow(setting);
		type(advise, R.id.comment_edit, "希望增加夜间模式");
		advise.findViewById(R.id.submit_comment).performClick();
		waitFor(advise::isFinishing);
		assertEquals("提交成功", lastToast());
	}

	@Test
	public void adviceRefusesEmptyText() {
		signedIn();
		SettingActivity setting = open(launch(), "设置");
		setting.findViewById(R.id.advise_field).performClick();
		AdviseAndReplyActivity advise = follow(setting);
		advise.findViewById(R.id.submit_comment).performClick();
		assertEquals("请写下您的建议，再提交。", lastToast());
		// blank text is sent, and the server refuses it
		type(advise, R.id.comment_edit, "   ");
		advise.findViewById(R.id.submit_comment).performClick();
		waitFor(() -> "提交失败".equals(lastToast()));
		assertFalse(advise.isFinishing());
	}

	@Test
	public void aboutListsTheBranches() {
		AboutActivity about = open(launch(), "关于我们");
		ListView list = (ListView) about.findViewById(R.id.branch_list);
		// The list fills from the server's answer, so the wait is on the adapter count. When it
		// reaches 3, the loading view must already be hidden.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// A null convertView makes the adapter build row 0 fresh so its address text can be read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("朝阳区建国路88号装修体验中心", ((TextView) row.findViewById(R.id.branch_address)).getText().toString());
		assertEquals(View.GONE, about.findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void logoutClearsAccountAndChatAndLoginIsAskedAgain() {
		FrameActivity2 frame = launch();
		LoginActivity login = openLogin(open(frame, "设置"));
		signInWithWeChat(login);
		String userChat = EMChatManager.getInstance().getCurrentUser();

		PersonalInfoActivity info = open(frame, "个人信息");
		info.findViewById(R.id.user_logout).performClick();
		// Item 0 of the logout dialog confirms the logout, which finishes the screen at once.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(info.isFinishing());
		assertFalse(AuthUtil.isLoggedIn());
		// the chat goes back to the device's public account
		waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);
		// A chat user is set again after logout, and it must differ from the WeChat user from
		// before.
		assertNotEquals(userChat, EMChatManager.getInstance().getCurrentUser());
		assertFalse(AuthUtil.getEMLoginType());

		SettingActivity setting = open(frame, "设置");
		setting.findViewById(R.id.advise_field).performClick();
		// Once logged out, the advice entry starts LoginActivity instead of the advice screen.
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}
}
