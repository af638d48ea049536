package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.LeaderSelected2Adapter;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.util.ArrayList;
import java.util.List;

/**
 * 备选工长: the leaders chosen for the current city (PublicWay.leaderListMapStored under the city
 * name). A leader can be taken off the list, and "求报价" sends the chosen leaders' ids to
 * MyNewProjectListActivity, where the request goes to them. Without a login the reservation login
 * comes first; it opens this list again when done.
 */
public class ShoppingListActivity extends BaseActivity {

	private static final String TAG = ShoppingListActivity.class.getSimpleName();
	private ListView mListView;
	private View mNoDataView;
	private LeaderSelected2Adapter mAdapter;
	private List<LeaderInfo> mLeaderList = new ArrayList<LeaderInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_list);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, since the leader screens change the stored choice.
		updateLeaderList();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.leader_selected_list);
		mNoDataView = findViewById(R.id.no_leader_selected);
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.shopping_back).setOnClickListener(myonclick);
		findViewById(R.id.apply_for_offer).setOnClickListener(myonclick);
	}

	private void updateLeaderList() {
		mLeaderList.clear();
		List<LeaderInfo> stored = PublicWay.leaderListMapStored.get(AuthUtil.getCityName());
		if (stored != null) {
			mLeaderList.addAll(stored);
		}
		// The adapter keeps one row per position with that position's remove listener, so a
		// changed list gets a new adapter.
		mAdapter = new LeaderSelected2Adapter(mLeaderList, this);
		mListView.setAdapter(mAdapter);
		mNoDataView.setVisibility(mLeaderList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called by LeaderSelected2Adapter when the remove button of a row is tapped.
	 */
	public void delLeaderClicked(int position) {
		if (position < 0 || position >= mLeaderList.size()) {
			return;
		}
		LeaderInfo info = mLeaderList.get(position);
		List<LeaderInfo> stored = PublicWay.leaderListMapStored.get(AuthUtil.getCityName());
		if (stored != null) {
			stored.remove(info);
		}
		updateLeaderList();
	}

	private void applyForOffer() {
		if (mLeaderList.isEmpty()) {
			Toast.makeText(this, "请先添加备选工长", Toast.LENGTH_SHORT).show();
			return;
		}
		if (CommonUtiles.isEmpty(AuthUtil.getUserId())) {
			startActivity(new Intent(this, LoginForReserveLeaderActivity.class));
			finish();
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (LeaderInfo info : mLeaderList) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(info.getLeaderId());
		}
		Intent intent = new Intent(this, MyNewProjectListActivity.class);
		intent.putExtra("user_selected_leaders", ids.toString());
		startActivity(intent);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shopping_back:
				finish();
				break;
			case R.id.apply_for_offer:
				applyForOffer();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
