/*
 * Shows one project's diary entries in a list fetched from the server, with an empty-state view
 * when nothing usable comes back. The host activity must implement DiaryListener: onAttach casts
 * it, and requestProjectDiary reads the project id from it to build the POST parameters. The
 * request runs on a thread pool, and its reply comes back through the Handler hand. The handler
 * parses the JSON, refills mDiaryList (the list the adapter draws) and switches between the list
 * and the empty view. isEmpty keeps the last outcome so onResume can show the empty view again.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.DiaryDetailActivity;
import com.jalnedex.zzx.groupon.adapter.DiaryAdapter;
import com.jalnedex.zzx.groupon.model.DiaryInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ValidFragment")
public class ProjectDiaryFragment extends Fragment {
	
	private static final String TAG = ProjectDiaryFragment.class.getSimpleName();

	private ListView mListView;
	DiaryListener myListener;
	private DiaryAdapter mAdapter;
	/**
	 * The adapter is built over this same list object, so replies must change it in place with
	 * clear and add; assigning a new list would leave the adapter showing old rows.
	 */
	private List<DiaryInfo> mDiaryList = new ArrayList<DiaryInfo>();
	private View mNoLoadDataView;
	PullToRefreshLayout mPullView;
    private View mMainView;
    /**
     * Set true after a reply that was null or parsed to no entries, and false after one with
     * entries.
     */
    private boolean isEmpty = false;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("LeftFragment--->onAttach");
		// Throws ClassCastException unless the host activity implements DiaryListener, so every
		// activity holding this fragment must implement it.
		myListener = (DiaryListener) activity; 
    }
	
	/**
	 * Supplies the value sent as "prjId" in the diary request.
	 */
	public interface DiaryListener{
		public String getProjectId();
	}
	
	/**
	 * Bound to the looper of the thread that creates the fragment, so replies posted from the
	 * worker thread run there and may touch views.
	 */
	Handler hand = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = null;
			// Once the fragment is detached, getActivity() is null, so result stays null and the
			// empty view is shown instead of parsing.
			if (getActivity() != null) {
				result = CommonUtiles.getResponseData(getActivity(), msg);
			}
			if (result != null) {
				List<DiaryInfo> newList = JsonParser.getInstnace().getDiaryList(result);
				// A null or empty parse is handled like a failed request: the empty view is shown
				// and isEmpty is set.
				if (newList != null && newList.size() > 0) {
					// Each reply replaces the whole list rather than appending to it.
					mDiaryList.clear();
					for (DiaryInfo info : newList) {
						mDiaryList.add(info);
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
			// Runs on every path, so the adapter is also refreshed after the empty branches.
			mAdapter.notifyDataSetChanged();
		}
	};
	

	private void requestProjectDiary() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// myListener is set in onAttach and mPullView in onCreateView, so this must not run before
		// both; a null listener would throw NullPointerException here.
		nvps.add(new BasicNameValuePair("prjId", myListener.getProjectId()));
		nvps.add(new BasicNameValuePair("type", "diary"));

		// Pull-to-refresh reuses the same handler, URL and parameter list, so refreshed replies go
		// through hand like the first load.
		mPullView.setOnRefreshListener(new OnlyRefreshViewListener(hand,"http://api.sample-host.example/project_public/listDiary4M",nvps));
		// Starts the first load off the calling thread; the result reaches hand after onCreateView
		// has returned.
		ThreadPoolUtils.execute(new HttpPostThread2(hand, "http://api.sample-host.example/project_public/listDiary4M", nvps, 0));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_project_diary, null);
		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		// The load-more footer is hidden; only pull-down refresh is wired up in this fragment.
		view.findViewById(R.id.loadmore_view).setVisibility(View.GONE);
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		((TextView)view.findViewById(R.id.title)).setText(getResources().getString(R.string.no_comment_data));
		((TextView)view.findViewById(R.id.title)).setText("暂无业主日记");
		mMainView = view.findViewById(R.id.Fragment01Linear);
		mListView = (ListView) view.findViewById(R.id.diary_list);
		mAdapter = new DiaryAdapter(mDiaryList, getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DiaryDetailActivity.class);
				// position indexes mDiaryList directly; this matches the adapter rows because no
				// header views are added.
				String diary_time = mDiaryList.get(position).getScoreTime();
				String diary_subject = mDiaryList.get(position).getScoreSubject();
				String diary_detail = mDiaryList.get(position).getScoreDetail();
				
				intent.putExtra("diary_time", diary_time);
				intent.putExtra("diary_subject", diary_subject);
				intent.putExtra("diary_detail", diary_detail);
				startActivity(intent);
			}
		});
		// Runs only after every view and the adapter exist, because the handler writes to
		// mNoLoadDataView, mMainView and mAdapter.
		requestProjectDiary();  //获取工程日记列表
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page opened in onResume; both calls use TAG as the page name so they
		// pair up.
		MobclickAgent.onPageEnd(TAG); 
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the empty state again, as recorded by the last reply, when the fragment returns to
		// the foreground.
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
