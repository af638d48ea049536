/*
 * Lists the signed-in user's open projects and lets them send a quote request for the leader ids
 * that came with the launching intent. onCreate fetches the projects by owner id on a worker
 * thread, and the hand handler refills mProjectList in place for the adapter. selectProject keeps
 * at most one row selected and mirrors that row in mProjectId. The send button needs that id
 * before it issues a second request, whose reply goes to sendHand. A successful send, or a
 * non-cancelled result from the create-project screen, closes this screen with RESULT_OK.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.MyNewProjectAdapter;
import com.jalnedex.zzx.groupon.model.MyNewProjectInfo;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNewProjectListActivity extends Activity {

	private static final String TAG = MyNewProjectListActivity.class
			.getSimpleName();

	private static final int APPLY_FOR_OFFER_ACTIVITY = 1;

	private ListView mListView;
	private MyNewProjectAdapter mAdapter;

	private TextView mCreateProject;
	private TextView mSendReq2Leader;

	/**
	 * The adapter holds this same list, so handlers change its contents in place and never assign
	 * a new list.
	 */
	private List<MyNewProjectInfo> mProjectList = new ArrayList<MyNewProjectInfo>();

	/**
	 * Taken straight from the "user_selected_leaders" extra and passed on unchanged, both to
	 * ApplyForOfferActivity and as the leaderIds query value.
	 */
	private String mLeaderIds;

	/**
	 * Id of the selected project; null or empty means nothing is selected, and the send button
	 * then only shows a prompt.
	 */
	private String mProjectId;

	private CustomProgressDialog mDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mynewproject_list);
		mLeaderIds = getIntent().getStringExtra("user_selected_leaders");

		initView();

		// Falls back to an empty user id when no login is stored, so the request is still sent
		// with an empty userId value.
		String userid = getSharedPreferences("login_user_info",
		Context.MODE_PRIVATE).getString("user_id", "");

		StringBuffer url = new StringBuffer("http://api.homedecor.example/");
		url.append("request/getOpenRequestsByOwnerId/json?_=1430791711853&userId=");
		url.append(userid);
		url.append(CommonUtiles.getHttpParameterForPlatformAndVersion()
				.toString());
		ThreadPoolUtils.execute(new HttpGetThread(hand, url.toString(),
				0));
	}

	private void initView() {
		ImageView backbtn = (ImageView) findViewById(R.id.myproject_back);

		mCreateProject = (TextView) findViewById(R.id.create_project);
		mSendReq2Leader = (TextView) findViewById(R.id.send_req2leader);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		mCreateProject.setOnClickListener(myonclick);
		backbtn.setOnClickListener(myonclick);
		mSendReq2Leader.setOnClickListener(myonclick);

		mListView = (ListView) findViewById(R.id.leader_info_list);
		mAdapter = new MyNewProjectAdapter(mProjectList, this);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Toggles the row at position and clears every other row, so at most one project is selected.
	 * With rows A and B and A selected, selectProject(0) deselects A and sets mProjectId to "".
	 * selectProject(1) instead selects B, deselects A and sets mProjectId to B's id. Returns early
	 * on an empty list; otherwise position must be a valid index or get throws.
	 */
	public void selectProject(int position) {
		if(mProjectList == null || mProjectList.size() <= 0) return;	
		mProjectId = mProjectList.get(position).getProjectId();

		for (int i = 0; i < mProjectList.size(); i++) {
			MyNewProjectInfo info = mProjectList.get(i);

			if (i == position) {
				if (info.isSelected()) {
					info.setIsSelected(false);
					mProjectId = "";
				} else {
					info.setIsSelected(true);
					mProjectId = info.getProjectId();
				}

			} else {
				info.setIsSelected(false);
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	private class MyOnClickLietener implements View.OnClickListener {
		public void onClick(View view) {
			int mID = view.getId();

			switch (mID) {
			case R.id.myproject_back:
				finish();
				break;
			case R.id.create_project:
				Intent projectIntent = new Intent(MyNewProjectListActivity.this,
						ApplyForOfferActivity.class);
				projectIntent.putExtra("user_selected_leaders", mLeaderIds);
				startActivityForResult(projectIntent, APPLY_FOR_OFFER_ACTIVITY);
				break;
			case R.id.send_req2leader:
				// Sending is refused until a project has been chosen through selectProject.
				if (mProjectId == null || mProjectId.isEmpty()) {
					Toast.makeText(MyNewProjectListActivity.this, "请选择已有项目",
							Toast.LENGTH_LONG).show();
				} else {
					showDialog();
					StringBuffer url = new StringBuffer(
							"http://www.homedecor.example/api/");
					url.append("request/assignLeadersToReq/json?projectId=");
					url.append(mProjectId);
					url.append("&leaderIds=");
					url.append(mLeaderIds);
					url.append(CommonUtiles
							.getHttpParameterForPlatformAndVersion().toString());
					ThreadPoolUtils.execute(new HttpGetThread(sendHand, url
							.toString(), 0));
				}

				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any code other than RESULT_CANCELED (0) counts, RESULT_OK included. This screen then
		// reports success to its own caller and closes instead of showing the list again.
		if (resultCode != 0) {
			switch (requestCode) {
			case APPLY_FOR_OFFER_ACTIVITY:
				setResult(RESULT_OK, new Intent());
				finish();
				break;
			}
		}
	}

	private void showDialog() {
		mDialog = CustomProgressDialog.createDialog(this);
		mDialog.setMessage("稍后...");
		mDialog.show();
	}

	private void hideDialog() {
		mDialog.dismiss();
	}

	// 发送装修需求报价请求
	Handler sendHand = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Hidden first, so every reply, errors included, ends the wait dialog opened when the
			// send button was pressed.
			hideDialog();
			String result = null;

			// Only what 200 carries a String body in obj. 404 and 100 show a toast, and any other
			// code leaves result null, so no JSON is read.
			if (msg.what == 404) {
				Toast.makeText(MyNewProjectListActivity.this, "找不到地址",
						Toast.LENGTH_LONG).show();

			} else if (msg.what == 100) {
				Toast.makeText(
						MyNewProjectListActivity.this,
						MyNewProjectListActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_LONG)
						.show();

			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}

			if (result != null) {
				try {
					JSONObject obj = new JSONObject(result);
					// getString throws JSONException when "result" is missing; that lands in the
					// catch, which shows the same failure toast as a non-"success" value.
					if (obj.getString("result").equals("success")) {
						Toast.makeText(MyNewProjectListActivity.this, "申请报价成功，稍后您会收到工长报价通知",
								Toast.LENGTH_LONG).show();
						
						setResult(RESULT_OK, new Intent());
						finish();
					} else {
						Toast.makeText(MyNewProjectListActivity.this, "求报价失败，请联系客服",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(MyNewProjectListActivity.this, "求报价失败，请联系客服",
							Toast.LENGTH_LONG).show();
				}
			}

			CommonUtiles.setListViewHeightBasedOnChildren(mListView);
		}
	};

	// 解析获取现有项目请求
	Handler hand = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = null;

			if (msg.what == 404) {
				Toast.makeText(MyNewProjectListActivity.this, "找不到地址",
						Toast.LENGTH_LONG).show();

			} else if (msg.what == 100) {
				Toast.makeText(
						MyNewProjectListActivity.this,
						MyNewProjectListActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_LONG)
						.show();

			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}

			if (result != null) {
				List<MyNewProjectInfo> newList = JsonParser.getInstnace()
						.getMyNewProjectList(result);

				// The list is cleared even when parsing yields null, so the screen then shows no
				// rows rather than stale ones.
				mProjectList.clear();

				if (newList != null) {
					for (MyNewProjectInfo info : newList) {
						mProjectList.add(info);
					}
				}

				mAdapter.notifyDataSetChanged();
			}

			CommonUtiles.setListViewHeightBasedOnChildren(mListView);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page and session timing calls, paired with the matching calls in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

}
