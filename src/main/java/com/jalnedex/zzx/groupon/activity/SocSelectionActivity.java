/*
 * Looks up community names in the user's city as the user types, and returns the chosen name to
 * the caller. Each text change bumps a request counter and, for non-empty text, posts the city and
 * keyword to the suggestion service on the thread pool with that counter as the flag. handForSoc
 * drops any reply whose arg1 no longer matches, then refills mSocList, which SocAdapter reads
 * directly. The city comes from the login preferences, and is 北京 when none is stored. Tapping a
 * row or the confirm button ends the screen through returnSocName.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.SocNameInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 小区选择 for ApplyForOfferActivity. As the user types, the communities of the user's city whose
 * names contain the text are looked up and listed; tapping one, or confirming the typed name
 * itself, returns it as "soc_name_result" with RESULT_OK.
 */
public class SocSelectionActivity extends BaseActivity {

	private static final String TAG = SocSelectionActivity.class.getSimpleName();
	private static final String SOC_SUGGEST_URL = "http://api.appserver.example/suggest/soc";
	private EditText mSocNameET;
	private ListView mSocListView;
	private View mLoadingView;
	private SocAdapter mAdapter;
	private List<SocNameInfo> mSocList = new ArrayList<SocNameInfo>();
	private String mCity;
	/**
	 * Counts the lookups sent. Each request carries its number as the flag, and a reply for an
	 * older text than the latest one is dropped.
	 */
	private int mRequestNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_soc_selection);
		// The same city ApplyForOfferActivity shows on its form.
		mCity = getSharedPreferences("login_user_info", MODE_PRIVATE).getString("user_city", "北京");
		initView();
	}

	private void initView() {
		mLoadingView = findViewById(R.id.loading);
		mSocNameET = (EditText) findViewById(R.id.soc_name_input);
		mSocListView = (ListView) findViewById(R.id.soc_list);
		mAdapter = new SocAdapter();
		mSocListView.setAdapter(mAdapter);
		mSocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mSocList, the same list the adapter draws, so the tapped row
				// and the returned name match.
				returnSocName(mSocList.get(position).getComm());
			}
		});
		mSocNameET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed first, so text of only spaces counts as empty and clears the list
				// instead of searching.
				searchSoc(s.toString().trim());
			}
		});
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.soc_back).setOnClickListener(myonclick);
		findViewById(R.id.soc_confirm).setOnClickListener(myonclick);
	}

	private void searchSoc(String keyword) {
		// Bumped even for empty text, so replies still in flight are ignored after the box is
		// cleared: typing a (1), then ab (2), then deleting all (3) drops the replies flagged 1
		// and 2.
		mRequestNo++;
		if (CommonUtiles.isEmpty(keyword)) {
			mSocList.clear();
			mAdapter.notifyDataSetChanged();
			mLoadingView.setVisibility(View.GONE);
			return;
		}
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("city", mCity));
		nvps.add(new BasicNameValuePair("keyword", keyword));
		// The current counter travels as the flag so that the reply can be matched to this
		// keyword.
		ThreadPoolUtils.execute(new HttpPostThread2(handForSoc, SOC_SUGGEST_URL, nvps, mRequestNo));
	}

	@SuppressLint("HandlerLeak")
	Handler handForSoc = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A stale reply also leaves the loading view alone, because the newer request is still
			// pending.
			if (msg.arg1 != mRequestNo) {
				return;
			}
			mLoadingView.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(SocSelectionActivity.this, msg);
			// A failed or unreadable reply leaves the previous suggestions on screen.
			if (result == null) {
				return;
			}
			List<SocNameInfo> list = JsonParser.getInstnace().getSocNameList(result);
			mSocList.clear();
			// A null parse result empties the list rather than keeping the old names.
			if (list != null) {
				mSocList.addAll(list);
			}
			mAdapter.notifyDataSetChanged();
		}
	};

	private void returnSocName(String socName) {
		Intent intent = new Intent();
		intent.putExtra("soc_name_result", socName);
		// The back button finishes without setting a result, so only this path hands a name back.
		setResult(RESULT_OK, intent);
		finish();
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.soc_back:
				finish();
				break;
			case R.id.soc_confirm:
				// A community missing from the list can still be given by its typed name.
				String name = mSocNameET.getText().toString().trim();
				if (CommonUtiles.isEmpty(name)) {
					Toast.makeText(SocSelectionActivity.this, "请输入小区名字", Toast.LENGTH_SHORT).show();
				} else {
					returnSocName(name);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One row per community: its name, then its district and business area.
	 */
	private class SocAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads mSocList live, so every change to it must be followed by notifyDataSetChanged,
			// as searchSoc and handForSoc do.
			return mSocList.size();
		}

		@Override
		public Object getItem(int position) {
			return mSocList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled rows are reused, and both of their texts are overwritten below.
				convertView = View.inflate(SocSelectionActivity.this, R.layout.item_soc_name, null);
			}
			SocNameInfo info = mSocList.get(position);
			((TextView) convertView.findViewById(R.id.soc_comm)).setText(info.getComm());
			// JsonParser stores the county through setBuzSec and the business area through
			// setCountry, so getBuzSec reads the county here.
			((TextView) convertView.findViewById(R.id.soc_area)).setText(info.getBuzSec() + " " + info.getCountry());
			return convertView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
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
