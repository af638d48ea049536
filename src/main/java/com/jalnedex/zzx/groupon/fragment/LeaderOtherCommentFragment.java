/*
 * Shows a leader's comment list. When the view is built, it posts a first-page request (page 1, 10
 * per page, leader id from the hosting activity) on the thread pool, and the reply reaches
 * handForOtherEvaluation. The pull-to-refresh layout's listener is given the same URL, parameters
 * and handler. The handler fills mCommentList, which the adapter was built on, and switches
 * between the list and the no-data view. isEmpty keeps that choice for onResume, and the hosting
 * activity must implement LeaderOtherCommentListener.
 */
package com.jalnedex.zzx.groupon.fragment;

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
import com.jalnedex.zzx.groupon.adapter.LeaderOtherCommentAdapter;
import com.jalnedex.zzx.groupon.model.LeaderOtherCommentInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LeaderOtherCommentFragment extends Fragment{
	
	private static final String TAG = LeaderOtherCommentFragment.class.getSimpleName();
	/**
	 * The adapter holds this list by reference, so the handler edits it in place and then notifies
	 * the adapter rather than building a new list.
	 */
	private List<LeaderOtherCommentInfo> mCommentList = new ArrayList<LeaderOtherCommentInfo>();
	/**
	 * Set by the handler when a reply yields no list; onResume reads it to show the no-data view
	 * again.
	 */
	private boolean isEmpty = false;
	private ListView mListView;
	private PullToRefreshLayout mPullView;
	
	private View mNoLoadDataView;
	private View mMainView;
	
	LeaderOtherCommentListener mCommentListener;
	private LeaderOtherCommentAdapter mAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the hosting activity implements
		// LeaderOtherCommentListener; requestCommentData reads the leader id through it.
		mCommentListener = (LeaderOtherCommentListener)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = View.inflate(getActivity(), R.layout.fragment_leadercomment, null);
		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		mMainView = view.findViewById(R.id.Fragment01Linear);
		mListView = (ListView)view.findViewById(R.id.comment_list);
		
		// The adapter is set before the request starts, so the handler always has an adapter to
		// notify when the first reply arrives.
		mAdapter = new LeaderOtherCommentAdapter(mCommentList, getActivity());
		mListView.setAdapter(mAdapter);
		
		requestCommentData();
		
		return view;
	}
	
	public interface LeaderOtherCommentListener{
		String getLeaderId();
	}
	
	private void requestCommentData(){
		// Without a listener no request is sent and no refresh listener is set, so the list stays
		// empty.
		if(mCommentListener != null){
			String mCommentUrl = "http://api.sample-host.example/comment/getCommentListByLeader";
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("leaderId", mCommentListener.getLeaderId()));
			nvps.add(new BasicNameValuePair("pageNum", "1"));
			nvps.add(new BasicNameValuePair("pageSize", "10"));
			nvps.add(new BasicNameValuePair("cmntSource", "0"));
			// The refresh listener receives this same URL, parameter list (still page 1) and
			// handler, so its replies take the same path as the first load.
			mPullView.setOnRefreshListener(new ListViewListener(handForOtherEvaluation, mCommentUrl, nvps));
			// The POST runs off the main thread; the handler is bound to the thread that created
			// the fragment and receives the result there.
			ThreadPoolUtils.execute(new HttpPostThread2(handForOtherEvaluation, mCommentUrl, nvps, 0));
		}
	}
	
	Handler handForOtherEvaluation = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what codes 404, 100 and 200 do anything; any other code is ignored. The toasts
			// use the application context, so they do not depend on the fragment being attached.
			if(msg.what == 404){
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "找不到地址", Toast.LENGTH_LONG).show();
			}else if(msg.what == 100){
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(R.string.network_error), Toast.LENGTH_LONG).show();
			}if (msg.what == 200) {
				String data = (String) msg.obj;
				
				if (data != null) {
					// A null parse result is handled like a null body: the no-data view replaces
					// the list and isEmpty becomes true.
					List<LeaderOtherCommentInfo> mList = JsonParser
							.getInstnace().getOtherCommentListByLeader(data);

					if (mList != null) {
						// 如果是下拉则先清空原列表 再重新添加
						if (msg.arg1 == 0) {
							mCommentList.clear();
						}
						
						// Any non-zero arg1 skips the clear, so these rows are appended after the
						// existing ones.
						for (LeaderOtherCommentInfo info : mList) {
							mCommentList.add(info);
						}
						mAdapter.notifyDataSetChanged();
						mNoLoadDataView.setVisibility(View.GONE);
						mMainView.setVisibility(View.VISIBLE);
						isEmpty = false;
					} else {
						mNoLoadDataView.setVisibility(View.VISIBLE);
						mMainView.setVisibility(View.GONE);
						isEmpty = true;
					}
				} else {
					mNoLoadDataView.setVisibility(View.VISIBLE);
					mMainView.setVisibility(View.GONE);
					isEmpty = true;
				}
				mAdapter.notifyDataSetChanged();

			}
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
		// Re-applies the no-data view when the fragment returns, using the state left by the last
		// reply.
		if (isEmpty) {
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
