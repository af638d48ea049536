/*
 * Shows the signed-in user's favorited leaders in a list and lets a row be un-favorited, opened in
 * detail, or chosen for a reservation. onCreateView builds the adapter and list, then posts a
 * fetch whose reply reaches handForData, which refills mLeaderList and toggles the empty-state
 * view. Un-favoriting sets the row's deleted flag before posting the cancel request, and
 * handForCancelCollect then either drops the flagged row or clears every flag, so the flag is the
 * only link between that request and its row. Choosing a leader converts the entry to a
 * LeaderInfo, stores it in PublicWay's per-city map and opens the login-for-reserve screen.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveLeaderActivity;
import com.jalnedex.zzx.groupon.adapter.LeaderCollection2Adapter;
import com.jalnedex.zzx.groupon.model.LeaderCollectionInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderCollectionFragment extends Fragment {
	private static final String TAG = LeaderCollectionFragment.class.getSimpleName();
	
	private ProgressBar mLoadingView;
	private LeaderCollection2Adapter mAdapter;
	
	private ListView mLeaderListView;
	/**
	 * Passed to the adapter at construction and afterwards only changed in place, by the handlers
	 * and deleteLeaderByDeleteTag.
	 */
	private List<LeaderCollectionInfo> mLeaderList = new ArrayList<LeaderCollectionInfo>();
	private View mDataLoadedView;
	/**
	 * Receives the fetch reply: 404 and 100 only show an error toast, and only 200 yields a result
	 * string in msg.obj; any other outcome leaves result null, which skips the refill but still
	 * updates the empty view.
	 */
	Handler handForData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			AppLog.LOG(TAG, "leader collection is "+result);
			
			if (result != null) {
				List<LeaderCollectionInfo> list = JsonParser.getInstnace().getLeaderListCollected(result);
				// A null parse keeps the previous rows, while a non-null list, even an empty one,
				// replaces them all.
				if (list != null) {
					mLeaderList.clear();
					for (LeaderCollectionInfo leaderInfo : list) {
						mLeaderList.add(leaderInfo);
					}
				}
				
				mAdapter.notifyDataSetChanged();
				// Called after notifyDataSetChanged so the helper works on the refreshed rows.
				CommonUtiles.setListViewHeightBasedOnChildren(mLeaderListView);
			} 
				
			// Checked on every reply, so a failed first fetch leaves the empty-state view showing.
			if (mLeaderList.size() == 0) {
				mDataLoadedView.setVisibility(View.VISIBLE);
			} else {
				mDataLoadedView.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Receives the cancel-favorite reply. Only a parseable body whose "result" field equals
	 * "success" removes the flagged row; every other outcome, including error codes and bad JSON,
	 * resets all flags so the row stays.
	 */
	Handler handForCancelCollect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			
			if (result != null) {
				JSONObject resp = null;
				// A malformed body only prints the stack trace; resp stays null and is treated
				// below as a failure.
				try {
					resp = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (resp != null) {
					String status = resp.optString("result");
					if ("success".equals(status)) {
						deleteLeaderByDeleteTag();
						Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
					} else {
						clearDeleteTag();
						Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					clearDeleteTag();
				}
			} else {
				clearDeleteTag();
			}
		}
	};
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.new_fragment_leader_collection, null);
		mLeaderListView = (ListView) view.findViewById(R.id.Leaders_list);
		mLoadingView = (ProgressBar) view.findViewById(R.id.loading);
		mAdapter = new LeaderCollection2Adapter(mLeaderList, getActivity(), new LeaderCollection2Adapter.LeaderCollectionListener() {
			
			@Override
			public void deleteLeader(int position) {
				// The row is flagged rather than removed now, because the reply handler gets no
				// position and finds the row through this flag; it is taken out only once the
				// server reports success.
				LeaderCollectionInfo deletedLeader = mLeaderList.get(position);
				if (deletedLeader != null) {
					mLoadingView.setVisibility(View.VISIBLE);
					mAdapter.closeItem(position);
					deletedLeader.setDeleted(true);
					
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
					nvps.add(new BasicNameValuePair("leaderId", deletedLeader.getDeco_Leader_Id()));
					ThreadPoolUtils.execute(new HttpPostThread2(handForCancelCollect, "http://api.homedeco.example/favorite/cancelFavoriteLeader", nvps, 0));
				}
				
			}

			@Override
			public void selectLeader(int position) {
				LeaderCollectionInfo leaderInfo = mLeaderList.get(position);
				if (leaderInfo != null) {
					applyforLeader(leaderInfo);
				}
			}
			
		});
		mLeaderListView.setAdapter(mAdapter);
		mLeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gotoLeaderDetailPage(position);
				
			}
		});
		
		// Looked up before requestLeaderCollection runs, since the reply handler toggles this
		// view.
		mDataLoadedView = view.findViewById(R.id.no_loading_data);
		TextView tv = (TextView) view.findViewById(R.id.title);
		tv.setText("您当前没有已收藏的工长，在工长页面点击“收藏工长”按钮可以把工长加到此处");
		tv.setTextSize(10);
		
		// Called only from onCreateView, so the list is fetched once per view creation, not on
		// every resume.
		requestLeaderCollection();
		return view;
	} 
	
	/**
	 * Shows the spinner and posts the user id plus a fixed leaderType parameter; the reply goes to
	 * handForData, which hides the spinner again.
	 */
	private void requestLeaderCollection() {
		mLoadingView.setVisibility(View.VISIBLE);
		String url = "http://api.homedeco.example/favorite/getFavoriteLeaders4M";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("leaderType", "leader_type"));
		ThreadPoolUtils.execute(new HttpPostThread2(handForData, url, nvps, 0));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	//在取消收藏后，从列表中移除已标记删除的工长，刷新listview
	private void deleteLeaderByDeleteTag() {
		// Removes only the first flagged entry; breaking right after remove also avoids skipping
		// the element that shifts into this index.
		for (int index = 0; index < mLeaderList.size(); index++) {
			LeaderCollectionInfo leaderInfo = mLeaderList.get(index);
			if (leaderInfo.isDeleted()) {
				mLeaderList.remove(index);
				break;
			}
		}
		
		mAdapter.notifyDataSetChanged();
		
		// Only shows the empty view and never hides it, since a removal cannot turn an empty list
		// into a non-empty one.
		if (mLeaderList.size() == 0) {
			mDataLoadedView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Run on any failed cancel so a flag left over from that request cannot make a later success
	 * remove a different row.
	 */
	private void clearDeleteTag() {
		for (LeaderCollectionInfo leaderInfo : mLeaderList) {
			leaderInfo.setDeleted(false);
		}
	}
	
	/**
	 * Opens the detail screen for the tapped row, passing only its leader id as the "leader_id"
	 * extra.
	 */
	private void gotoLeaderDetailPage(int position) {
		LeaderCollectionInfo leaderInfo = mLeaderList.get(position);
		if (leaderInfo != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LeaderDetailActivity.class);
			intent.putExtra("leader_id", leaderInfo.getDeco_Leader_Id());
			startActivity(intent);
		}
	}
	
	/**
	 * Copies the fields the reservation flow reads from a favorite entry into a new LeaderInfo; a
	 * null entry gives a null result.
	 */
	private LeaderInfo convertLeaderDetailToLeaderInfo(LeaderCollectionInfo leaderDetail) {
		LeaderInfo leaderInfo = null;
		if (leaderDetail == null) {
			leaderInfo = null;
		} else {
			leaderInfo = new LeaderInfo();
			leaderInfo.setLeaderId(leaderDetail.getDeco_Leader_Id());
			leaderInfo.setDeco_Leader_isAvailable(leaderDetail.getDeco_Leader_isAvailable());
			leaderInfo.setHeaderPhoto(leaderDetail.getDeco_Leader_HeadPhoto());
			leaderInfo.setLeaderName(leaderDetail.getDeco_Leader_Name());
			leaderInfo.setDeco_LeaderTag_QType(leaderDetail.getDeco_LeaderTag_QType());
			leaderInfo.setDeco_LeaderTag_ServiceRating(leaderDetail.getDeco_LeaderTag_ServiceRating());
			leaderInfo.setDeco_LeaderTag_QualityRating(leaderDetail.getDeco_LeaderTag_QualityRating());
			leaderInfo.setDeco_ReqDispatchIndicator_3MonthGrade(leaderDetail.getDeco_ReqDispatchIndicator_3MonthGrade());
			leaderInfo.setLeaderAddItems(leaderDetail.getDeco_LeaderTag_AddedItem());
			leaderInfo.setDeco_LeaderTag_AcceType(leaderDetail.getDeco_LeaderTag_AcceType());
			leaderInfo.setDeco_ReqDispatchIndicator_Margins(leaderDetail.getDeco_ReqDispatchIndicator_Margins());
			leaderInfo.setDeco_ReqDispatchIndicator_Complaint(leaderDetail.getDeco_ReqDispatchIndicator_Complaint());
		}
		
		return leaderInfo;
	}
	
	private void applyforLeader(LeaderCollectionInfo leaderCollectInfo) {
		LeaderInfo leaderInfo = convertLeaderDetailToLeaderInfo(leaderCollectInfo);
		// An availability value of "0" blocks the reservation with a toast, and nothing is stored
		// or opened.
		if (leaderInfo != null && "0".equals(leaderInfo.getDeco_Leader_isAvailable() )) {
			Toast.makeText(BaseApplication.getInstance().getApplicationContext(), getActivity().getResources().getString(R.string.stop_reserve_leader), Toast.LENGTH_SHORT).show();
			return;
		}
		String cityname= AuthUtil.getCityName();
		// Keeps exactly one leader in the current city's list: an existing list is emptied and
		// refilled, otherwise a one-element list is added. For example, a city already holding
		// three leaders ends with just this one.
		if (PublicWay.leaderListMapStored.containsKey(cityname)) {
			PublicWay.leaderListMapStored.get(cityname).clear();
			PublicWay.leaderListMapStored.get(cityname).add(leaderInfo);
		} else {
			List<LeaderInfo> list = new ArrayList<LeaderInfo>();
			list.add(leaderInfo);
			PublicWay.leaderListMapStored.put(cityname, list);
		}
		
		Intent intent_login = new Intent();
		intent_login.setClass(getActivity(), LoginForReserveLeaderActivity.class);
		startActivity(intent_login);
	}

}
