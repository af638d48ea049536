/*
 * Lists the projects tied to a leader and opens a project's detail screen on tap. On view creation
 * it posts page 1 (6 per page, constrPhase 0, the leader id from the hosting activity and the
 * current user id) on the thread pool. It also gives the same request to the pull-to-refresh
 * listener, and both answer through handForLeaderProject. The handler hides the loading bar, fills
 * mProjectList, which the adapter shares, and switches between the list and the no-data view. The
 * hosting activity must implement LeaderProjectListener.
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

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.adapter.ProjectAdapter;
import com.jalnedex.zzx.groupon.model.LeaderProjectInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 领军人详情页 代理工程部分
 */
public class LeaderProjectFragment extends Fragment{
	
	private static final String TAG = LeaderProjectFragment.class.getSimpleName();
	/**
	 * The adapter and the click handler both read this list, so a row position is used directly as
	 * an index here.
	 */
	private List<LeaderProjectInfo> mProjectList = new ArrayList<LeaderProjectInfo>();
	private ListView mListView;
	private boolean isEmpty = false;
	private View mNoLoadDataView;
	private ProgressBar mLoadingView;
	private View mMainView;
	private PullToRefreshLayout pullView;
	private ProjectAdapter mAdapter;
	private String mProjectUrl;
	
	private LeaderProjectListener mLeaderListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the activity implements LeaderProjectListener; onAttach
		// runs before onCreateView, so requestLeaderProjects finds it set.
		mLeaderListener = (LeaderProjectListener)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_leaderproject, null);
		mLoadingView = (ProgressBar) view.findViewById(R.id.loading);
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		mMainView = view.findViewById(R.id.Fragment02Linear);
		mListView = (ListView)view.findViewById(R.id.project_list);
		// Attached before the request starts, so the handler always has an adapter to notify.
		mAdapter = new ProjectAdapter(mProjectList, getActivity());
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ProjectDetail2Activity.class);
				// Passes the tapped project's id under the extra project_id, taking the entry at
				// the same position in mProjectList that was given to the adapter.
				intent.putExtra("project_id", mProjectList.get(position).getProjectId());
				startActivity(intent);
			}
		});
		
		
		// Looked up before requestLeaderProjects, which sets the refresh listener on it.
		pullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		
		requestLeaderProjects();
		return view;
	}
	
	private void requestLeaderProjects(){
		mProjectUrl =  "http://api.sample-host.example/project_public/getProjectListByLeader";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("pageNum", "1"));
		nvps.add(new BasicNameValuePair("pageSize", "6"));
		nvps.add(new BasicNameValuePair("constrPhase", "0"));
		nvps.add(new BasicNameValuePair("leaderId", mLeaderListener.getLeaderId()));
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		// The refresh listener gets this same parameter list, which still asks for page 1 with 6
		// rows.
		pullView.setOnRefreshListener(new ListViewListener(handForLeaderProject, mProjectUrl, nvps));
		AppLog.LOG(TAG, "requestLeaderProjects url is " + mProjectUrl);
		ThreadPoolUtils.execute(new HttpPostThread2(handForLeaderProject, mProjectUrl, nvps, 0));
		
	}
	
	
	
	Handler handForLeaderProject = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading bar is hidden on every reply, whether or not it carries data.
			mLoadingView.setVisibility(View.GONE);
			String data = null;
			// While the fragment is detached, getActivity() is null, so data stays null and the
			// reply is shown as no data.
			if(getActivity() != null){
				data = CommonUtiles.getResponseData(getActivity(), msg);
			}
			if (data != null) {
				// A null body and a null parse result both end in the no-data view with isEmpty
				// set.
				List<LeaderProjectInfo> mList = JsonParser.getInstnace()
						.getProjectsByLeader(data);
				
				if (mList != null) {
					// 如果是下拉则先清空原列表 再重新添加
					if (msg.arg1 == 0) {
						mProjectList.clear();
					}
					// An arg1 of 0 cleared the list above; any other arg1 appends these rows after
					// the ones already shown.
					for (LeaderProjectInfo projectInfo : mList) {
						mProjectList.add(projectInfo);
					}
					mAdapter.notifyDataSetChanged();
					CommonUtiles.setListViewHeightBasedOnChildren(mListView);
					mMainView.setVisibility(View.VISIBLE);
					mNoLoadDataView.setVisibility(View.GONE);
					isEmpty = false;
				} else {
					mMainView.setVisibility(View.GONE);
					mNoLoadDataView.setVisibility(View.VISIBLE);
					isEmpty = true;
				}
			} else {
				mMainView.setVisibility(View.GONE);
				mNoLoadDataView.setVisibility(View.VISIBLE);
				isEmpty = true;
			}
			mAdapter.notifyDataSetChanged();
		}
		
	};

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
	
	public interface LeaderProjectListener{
		String getLeaderId();
	}

}
