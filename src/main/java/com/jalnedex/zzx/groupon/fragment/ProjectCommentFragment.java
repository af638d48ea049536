/*
 * Lists the comments on one project and lets a logged-in user post a new one. The host activity
 * must implement CommentListener, which supplies the project id, login state, string resources and
 * a login screen; onAttach casts the activity to it. onCreateView loads the first page through
 * requestCommentData, whose replies reach handForComments. A posted comment's reply goes to
 * handForNewComment, which on success clears the input and reloads the first page. isEmpty records
 * whether the empty-state view should show, and onResume reapplies it.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.ProjectCommentAdapter;
import com.jalnedex.zzx.groupon.model.CommentInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectCommentFragment extends Fragment {
	private static final String TAG = ProjectCommentFragment.class.getSimpleName();
	private ListView mListView;
	private TextView mCommitTV;
	private EditText mContentET;
	/**
	 * Holds the text read at the moment of submit; commitNewComment sends this value, not the live
	 * field.
	 */
	private String mContent;
	private String mCommentUrl;
	private View mNoLoadDataView;
	private ProjectCommentAdapter mCommentAdapter;
	private List<CommentInfo> mCommentList = new ArrayList<CommentInfo>();
	/**
	 * Set in onAttach from the host activity and used by the submit button and handForComments.
	 */
	CommentListener myListener;
	/**
	 * True after a reply left the list empty; onResume uses it to restore the empty-state layout.
	 */
	private boolean isEmpty = false;
	PullToRefreshLayout mPullView;
	ProgressBar mLoadingView;

	public interface CommentListener {
		String getCommentProjectId();

		boolean isLoginIn();

		String getStringByResourceId(int resId);

		void startLogin();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements CommentListener.
		myListener = (CommentListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_project_comment, null);

		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		mCommitTV = (TextView) view.findViewById(R.id.commit_comment);
		mContentET = (EditText) view.findViewById(R.id.edit_comment);
		mLoadingView = (ProgressBar) view.findViewById(R.id.loading);
		mListView = (ListView) view.findViewById(R.id.comment_list);

		mCommentAdapter = new ProjectCommentAdapter(mCommentList, getActivity());
		mListView.setAdapter(mCommentAdapter);
		// Taps on comments are accepted but do nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
			}
		});

		mCommitTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked first, so a logged-out user is sent to login even with text
				// typed, and nothing is posted.
				if (!myListener.isLoginIn()) {
					myListener.startLogin();
					return;
				}

				mContent = mContentET.getText().toString();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Runs before the empty check, so the keyboard closes on both outcomes.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				// Content that CommonUtiles.isEmpty rejects shows a prompt instead of being
				// posted.
				if (CommonUtiles.isEmpty(mContent)) {
					Toast.makeText(getActivity(), "请填写您的评论！", Toast.LENGTH_LONG).show();
				} else {
					commitNewComment();
				}
			}
		});

		requestCommentData();
		return view;
	}

	private void requestCommentData() {
		mLoadingView.setVisibility(View.VISIBLE);
		// The host's project id is part of the address, so each project fetches its own comments.
		mCommentUrl = "http://api.homedeco.example/comment/listCommentsBase/" + myListener.getCommentProjectId();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type", "project"));
		// Always asks for the first ten comments, starting at index 0.
		nvps.add(new BasicNameValuePair("fromIndex", "0"));
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		// Pull gestures get the same handler, address and parameter list, so their replies go
		// through handForComments.
		mPullView.setOnRefreshListener(new ListViewListener(handForComments, mCommentUrl, nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handForComments, mCommentUrl, nvps, 0));
	}

	private void commitNewComment() {
		String url = "http://api.homedeco.example/comment/newComment/" + myListener.getCommentProjectId() + "/json";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Sends the text captured on submit together with the user id and the type project.
		nvps.add(new BasicNameValuePair("content", mContent));
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("type", "project"));
		ThreadPoolUtils.execute(new HttpPostThread2(handForNewComment, url, nvps, 0));
	}

	@SuppressLint("HandlerLeak")
	Handler handForNewComment = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String resString = null;
			// 404 and 100 only show a toast; 200 carries the response body in obj.
			if (msg.what == 404) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "找不到地址", Toast.LENGTH_LONG)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "网络不给力，请检查", Toast.LENGTH_LONG)
						.show();
			} else if (msg.what == 200) {
				resString = (String) msg.obj;
			}
			if (resString != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(resString);
					if (jsonObject != null) {
						final String result = jsonObject.optString("result");
						// Only a result of success clears and unfocuses the input and reloads the
						// first page, so the new comment appears after the reload; any other
						// result shows nothing.
						if ("success".equals(result)) {
							mContentET.setText("");
							mContentET.clearFocus();
							requestCommentData();
						}
					}
				} catch (JSONException e) {
					// Only a body that is not valid JSON shows the retry toast.
					e.printStackTrace();
					Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "评论提交失败，请重试", Toast.LENGTH_LONG)
							.show();
				}
			}
		}

	};

	@SuppressLint("HandlerLeak")
	Handler handForComments = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is hidden even when the fragment is detached; everything below is
			// skipped in that case, since it reaches the activity through myListener.
			mLoadingView.setVisibility(View.GONE);
			if (getActivity() != null) {
                String resString = null;
                if (msg.what == 404) {
                    Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
                            myListener.getStringByResourceId(R.string.url_address_error), Toast.LENGTH_LONG).show();
                } else if (msg.what == 100) {// 网络不给力
                    Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
                            myListener.getStringByResourceId(R.string.network_error), Toast.LENGTH_LONG).show();
                } else if (msg.what == 200) {
                    resString = (String) msg.obj;
                }
                if (resString != null) {
                    List<CommentInfo> newList = JsonParser.getInstnace().getCommentList(resString);
                    // A non-empty page replaces or extends the list and shows it. An empty or
                    // unparsed page switches to the empty state only when no comments are held, so
                    // an empty later page keeps the existing ones.
                    if (newList != null && newList.size() > 0) {
                        // arg1 为 0 表示刷新，先清空旧数据
                        if (msg.arg1 == 0) {
                            mCommentList.clear();
                        }
                        for (int i = 0; i < newList.size(); i++) {
                            CommentInfo info = newList.get(i);
                            mCommentList.add(info);
                        }
                        mCommentAdapter.notifyDataSetChanged();
                        mNoLoadDataView.setVisibility(View.GONE);
                        mPullView.setVisibility(View.VISIBLE);
                        isEmpty = false;
                    } else if (mCommentList.isEmpty()) {
                        mNoLoadDataView.setVisibility(View.VISIBLE);
                        mPullView.setVisibility(View.GONE);
                        isEmpty = true;
                    }
                } else if (mCommentList.isEmpty()) {
                    mNoLoadDataView.setVisibility(View.VISIBLE);
                    mPullView.setVisibility(View.GONE);
                    isEmpty = true;
                }
                // Redraws in every branch, failures included.
                mCommentAdapter.notifyDataSetChanged();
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
		// Reapplies the empty layout recorded by handForComments when the fragment resumes.
		if (isEmpty) {
			mNoLoadDataView.setVisibility(View.VISIBLE);
			mPullView.setVisibility(View.GONE);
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
