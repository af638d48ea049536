/*
 * Shows a rating screen for a project's leader. If the launching intent carries a usable prior
 * leader score, the screen fills in that score, both rating bars and the comment, and replaces the
 * submit control with a disabled one. Otherwise the user taps one of three faces and submits. The
 * shared click listener records the tapped face in mIndex, submitEvaluateContent turns it into a
 * score and posts form fields on the thread pool, and handForEvaluate receives the reply, showing
 * a toast and closing the screen on success. Analytics page tracking starts in onResume and ends
 * in onPause.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateLeaderActivity extends BaseFragmentActivity {
	private static final String TAG = EvaluateLeaderActivity.class
			.getSimpleName();

	private String mProjectId;
	private String mScore;
	private String mDetail;
	/**
	 * These score strings come from intent extras and may be null, empty or the literal text
	 * "null"; each is checked for all three before parsing.
	 */
	private String mQualityScore;
	private String mServiceScore;
	private String mLeaderComment;
	private String mLeaderScore;

	private TextView mSubmitEvaluateTV;
	private EditText mEvaluateContentET;

	LinearLayout  mGoodValView;
	LinearLayout  mNormalValView;
	LinearLayout  mBadValView;
	ImageView mGoodIV;
	ImageView mNormalIV;
	ImageView mBadIV;
	TextView mGoodTV;
	TextView mNormalTV;
	TextView mBadTV;
	private RatingBar mQualityRateBar;
	private RatingBar mServiceRateBar;

	/**
	 * Index of the selected face (0, 1 or 2), which submitEvaluateContent turns into a score; it
	 * starts at 0, so submitting without tapping a face sends the top score.
	 */
	private int mIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_activity_evaluate_leader);

		// A missing extra yields null here; initView decides from these values whether the screen
		// is read-only.
		mProjectId = getIntent().getStringExtra("project_id");
		mQualityScore = getIntent().getStringExtra("quality_score");
		mServiceScore = getIntent().getStringExtra("service_score");
		mLeaderComment = getIntent().getStringExtra("leader_comment");
		mLeaderScore = getIntent().getStringExtra("leader_score");

		initView();
	}

	private void initView() {

		ImageView backbtn = (ImageView) findViewById(R.id.evaluate_back);

		mGoodValView = (LinearLayout) findViewById(R.id.good_field);
		mNormalValView = (LinearLayout) findViewById(R.id.normal_field);
		mBadValView = (LinearLayout) findViewById(R.id.bad_field);

		mGoodIV = (ImageView) findViewById(R.id.good_img);
		mNormalIV = (ImageView) findViewById(R.id.normal_img);
		mBadIV = (ImageView) findViewById(R.id.bad_img);

		mGoodTV = (TextView) findViewById(R.id.good_text);
		mNormalTV = (TextView) findViewById(R.id.normal_text);
		mBadTV = (TextView) findViewById(R.id.bad_text);

		mEvaluateContentET = (EditText) findViewById(R.id.evaluate_content);
		mSubmitEvaluateTV = (TextView) findViewById(R.id.submit_evlaute);

		mQualityRateBar = (RatingBar) findViewById(R.id.quality_ratingBar);
		mServiceRateBar = (RatingBar) findViewById(R.id.service_ratingBar);
		
		// An existing evaluation is shown read-only
		if(mLeaderScore != null && !mLeaderScore.isEmpty() && !"null".equals(mLeaderScore)){
			// parseFloat throws NumberFormatException on non-numeric text, and that exception
			// would escape onCreate. Examples: "3.5" highlights the middle face, "2" the bottom
			// one, "4.5" leaves the faces as the layout draws them, and "0" or below matches no
			// branch.
			float score = Float.parseFloat(mLeaderScore);
			if (score > 4) {
			} else if (score >= 3) {
				resetScoreView();
				mNormalIV.setImageDrawable(getResources().getDrawable(
						R.drawable.normal_ok));
				mNormalTV.setTextColor(getResources().getColor(
						R.color.normal_ok));
			} else if (score < 3 && score > 0) {
				resetScoreView();
				mBadIV.setImageDrawable(getResources().getDrawable(
						R.drawable.bad_ok));
				mBadTV.setTextColor(getResources().getColor(R.color.bad_ok));
			}
			
			if (mQualityScore != null && !mQualityScore.isEmpty() && !"null".equals(mQualityScore)) {
				float qualityScore = Float.parseFloat(mQualityScore);
				mQualityRateBar.setRating(qualityScore);
			}
			
			if(mServiceScore != null && !mServiceScore.isEmpty() && !"null".equals(mServiceScore)){
				float serviceScore = Float.parseFloat(mServiceScore);
				mServiceRateBar.setRating(serviceScore);
			}
			
			if(mLeaderComment != null){
				mEvaluateContentET.setText(mLeaderComment);
				// Puts the cursor after the prefilled comment rather than at its start.
				mEvaluateContentET.setSelection(mLeaderComment.length());
			}
			
			mSubmitEvaluateTV.setVisibility(View.GONE);
			findViewById(R.id.submit_evlaute_disable).setVisibility(View.VISIBLE);
		}

		// One listener instance serves every control and tells them apart by view id.
		MyOnClickLietener myonclick = new MyOnClickLietener();
		backbtn.setOnClickListener(myonclick);
		mGoodValView.setOnClickListener(myonclick);
		mNormalValView.setOnClickListener(myonclick);
		mBadValView.setOnClickListener(myonclick);
		mSubmitEvaluateTV.setOnClickListener(myonclick);

	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			int mID = v.getId();
			switch (mID) {
			case R.id.evaluate_back:
				EvaluateLeaderActivity.this.finish();
				// Called after finish so that the closing screen uses the roll-down exit
				// animation.
				overridePendingTransition(0, R.anim.roll_down);
				mIndex = 0;
				break;
			case R.id.good_field:
				// Each face branch clears all three faces first, so only the tapped one stays
				// highlighted.
				resetScoreView();
				mGoodIV.setImageDrawable(getResources().getDrawable(
						R.drawable.good_ok));
				mGoodTV.setTextColor(getResources().getColor(R.color.good_ok));
				mIndex = 0;
				break;
			case R.id.normal_field:
				resetScoreView();
				mNormalIV.setImageDrawable(getResources().getDrawable(
						R.drawable.bad_ok));
				mNormalTV.setTextColor(getResources().getColor(
						R.color.normal_ok));
				mIndex = 1;
				break;
			case R.id.bad_field:
				resetScoreView();
				mBadIV.setImageDrawable(getResources().getDrawable(
						R.drawable.normal_ok));
				mBadTV.setTextColor(getResources().getColor(R.color.bad_ok));
				mIndex = 2;
				break;
			case R.id.submit_evlaute:
				submitEvaluateContent();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Returns all three faces to their unselected drawables and the shared unselected colour;
	 * callers then highlight one face.
	 */
	private void resetScoreView() {
		mGoodIV.setImageDrawable(getResources().getDrawable(R.drawable.good_no));
		mGoodTV.setTextColor(getResources().getColor(R.color.good_no));
		mNormalIV.setImageDrawable(getResources().getDrawable(
				R.drawable.bad_no));
		mNormalTV.setTextColor(getResources().getColor(R.color.good_no));
		mBadIV.setImageDrawable(getResources().getDrawable(R.drawable.normal_no));
		mBadTV.setTextColor(getResources().getColor(R.color.good_no));
		
	}

	private void submitEvaluateContent() {

		// Maps the face index to a score: 0 gives 5, 1 gives 3, 2 gives 1.
		int score = 5 - mIndex * 2;

		mScore = score + "";

		// The comment text is wrapped as JSON under "comments", for example {"comments":"fine
		// work"}; empty text is still sent.
		JSONObject detailJob = new JSONObject();

		try {
			detailJob.put("comments", mEvaluateContentET.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// The form fields are the project id, a fixed type and name, the computed score and the
		// JSON detail.
		nvps.add(new BasicNameValuePair("prjId", mProjectId));

		nvps.add(new BasicNameValuePair("type", "Leader"));

		nvps.add(new BasicNameValuePair("score", mScore));
		nvps.add(new BasicNameValuePair("name", "评分"));
		nvps.add(new BasicNameValuePair("detail", detailJob.toString()));

		AppLog.LOG(TAG, "submitEvaluateContent patameter is " + nvps.toString());

		// The post runs off the UI thread, and its outcome comes back as a message to
		// handForEvaluate.
		ThreadPoolUtils.execute(new HttpPostThread2(handForEvaluate,
				"http://api.service.example/project_public/newGrade2", nvps, 0));

	}

	/**
	 * Built as a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on that thread and can show toasts and call finish.
	 */
	Handler handForEvaluate = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String result = null;

			// 404 and 100 only show an error toast; only 200 supplies a result, and any other code
			// leaves result null so nothing further happens.
			if (msg.what == 404) {
				Toast.makeText(
						EvaluateLeaderActivity.this,
						EvaluateLeaderActivity.this.getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {

				Toast.makeText(EvaluateLeaderActivity.this,
						EvaluateLeaderActivity.this.getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
				
			}
			
			AppLog.LOG(TAG, "submitEvaluateContent the result is " + result);
			
			if (result != null) {

				JSONObject job;
				try {
					// A reply that is not valid JSON becomes an empty object, so optString returns
					// "" and the failure toast is shown.
					job = new JSONObject(result);
				} catch (JSONException e) {
					job = new JSONObject();
					e.printStackTrace();
				}

				if (job != null) {
					
					String status = job.optString("result");
					
					// Only an exact "success" value closes the screen; any other value keeps it
					// open so the user can retry.
					if ("success".equals(status)) {
						// 成功评价工长
						Toast.makeText(EvaluateLeaderActivity.this, "完成评价工长",
								Toast.LENGTH_SHORT).show();
						finish();
						return;
					} else {
						// 工长评价失败
						Toast.makeText(EvaluateLeaderActivity.this, "评价工长失败",
								Toast.LENGTH_SHORT).show();
						return;
					}

				}

			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same TAG.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
