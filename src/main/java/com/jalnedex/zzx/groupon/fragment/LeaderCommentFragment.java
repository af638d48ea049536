/*
 * Shows paged comments for one leader, whose id comes from the host activity through
 * LeaderCommentListener. onAttach keeps the host as that listener, and onCreateView wires the
 * adapter and calls requestCommentData, which fetches the first page and also hands the same
 * handler, address and parameters to the pull-to-refresh listener. handForUserEvaluation merges
 * each reply into mCommentList and switches between the list and the empty view, recording the
 * choice in isEmpty for onResume.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.LeaderCommentAdapter;
import com.jalnedex.zzx.groupon.model.LeaderCommentInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class LeaderCommentFragment extends Fragment {
	private static final String TAG = LeaderCommentFragment.class.getSimpleName();
	private PullToRefreshLayout mPullView;	
	private LeaderCommentAdapter mAdapter;
	
	private View mNoLoadDataView;
	private View mMainView;
	
	private ListView mListView;
	private List<LeaderCommentInfo> mCommentList = new ArrayList<LeaderCommentInfo>();
	
	LeaderCommentListener mCommentListener;
	
	/**
	 * Remembers that the last reply had no usable comments so onResume can force the empty view
	 * again.
	 */
	private boolean isEmpty = false;
	
	public interface LeaderCommentListener {
		public String getLeaderId();
	}
	
	/**
	 * Only a 200 reply changes data or views; 404 and 100 just toast, leaving the list and its
	 * visibility as they were.
	 */
	Handler handForUserEvaluation = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);

				if (msg.what == 404) {
					Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "找不到地址", Toast.LENGTH_LONG)
							.show();
				} else if (msg.what == 100) {
					Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "网络不给力，请检查", Toast.LENGTH_LONG)
							.show();
				} else if (msg.what == 200) {

					String result = (String) msg.obj;
					if (result != null) {
						List<LeaderCommentInfo> list = JsonParser.getInstnace().getCommentListByLeader(result);
						if (list != null) {
							// arg1 == 0: refreshed from the first page, replace the old list
							if (msg.arg1 == 0) {
								mCommentList.clear();
							}
							// When arg1 is not 0, the page is appended after the rows already
							// shown.
							for (LeaderCommentInfo info : list) {
								mCommentList.add(info);
							}
							mAdapter.notifyDataSetChanged();
							mNoLoadDataView.setVisibility(View.GONE);
							mMainView.setVisibility(View.VISIBLE);
							isEmpty = false;
						} else {
							// A reply that fails to parse hides the list view even if earlier
							// pages are loaded in mCommentList.
							mNoLoadDataView.setVisibility(View.VISIBLE);
							mMainView.setVisibility(View.GONE);
							isEmpty = true;
						}	
					}else{
						mNoLoadDataView.setVisibility(View.VISIBLE);
						mMainView.setVisibility(View.GONE);	
						isEmpty = true;
					}
					mAdapter.notifyDataSetChanged();
				}
			}
	};  
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement LeaderCommentListener,
		// so every host must implement it.
		mCommentListener = (LeaderCommentListener) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_leadercomment, null);

		mPullView = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
		
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		mMainView = view.findViewById(R.id.Fragment01Linear);
		
		mListView = (ListView) view.findViewById(R.id.comment_list);
		mAdapter = new LeaderCommentAdapter(mCommentList, getActivity());
		mListView.setAdapter(mAdapter);
		
		requestCommentData();
		
		return view;
	}
	
	private void requestCommentData() {
		if (mCommentListener != null) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("leaderId", mCommentListener.getLeaderId()));
			// Always starts at page 1 with 10 comments per page; the initial call below passes 0
			// as its last argument.
			nvps.add(new BasicNameValuePair("pageNum", "1"));
			nvps.add(new BasicNameValuePair("pageSize", "10"));
			
			// Set up before the first fetch and with the same handler, so refresh replies go
			// through the same merge logic as the initial load.
			mPullView.setOnRefreshListener(new ListViewListener(handForUserEvaluation,"http://api.homedeco.example/project_public/getProjectCommentListByLeader", nvps));
			ThreadPoolUtils.execute(new HttpPostThread2(handForUserEvaluation, "http://api.homedeco.example/project_public/getProjectCommentListByLeader", nvps,0));
		}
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
		if(isEmpty){
			mNoLoadDataView.setVisibility(View.VISIBLE);
			mMainView.setVisibility(View.GONE);
		}
		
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

}
