/*
 * Shows the current user's used or unavailable coupons and mirrors the available-coupons fragment,
 * differing only in its adapter and parser call. requestCouponsData posts the user id on a pooled
 * HttpPostThread2 and wires pull-to-refresh to the same handler, URL and parameters.
 * hand.handleMessage turns the result into rows in mCouponsList via getCouponsUnavailableList,
 * then sets the empty-data and spinner views. refreshCoupons, from IMyCouponFragmentListener,
 * reruns the request and assumes onCreateView has already set the views.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.CouponDisableAdapter;
import com.jalnedex.zzx.groupon.listener.IMyCouponFragmentListener;
import com.jalnedex.zzx.groupon.model.CouponsInfo2;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CouponUnavilableFragment extends Fragment implements
		IMyCouponFragmentListener {

	private static final String TAG = CouponUnavilableFragment.class
			.getSimpleName();
	private ListView mListView;
	/**
	 * Given to CouponDisableAdapter once; every later change clears or appends to this same list
	 * before notifying the adapter.
	 */
	private List<CouponsInfo2> mCouponsList = new ArrayList<CouponsInfo2>();
	private CouponDisableAdapter mAdapter;
	private View mNoLoadingData;
	private String mUrl;
	private ProgressBar mLoadingView;
	private PullToRefreshLayout mPullView;
	/**
	 * A what of 404 or 100 only toasts; 200 supplies the JSON string in obj, and any other code is
	 * treated like an error.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json = null;
			if (msg.what == 404) {
				Toast.makeText(
						BaseApplication.getInstance().getApplicationContext(),
						BaseApplication.getInstance().getApplicationContext().getString(R.string.url_address_error),
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 100) {
				Toast.makeText(
						BaseApplication.getInstance().getApplicationContext(),
						BaseApplication.getInstance().getApplicationContext().getString(R.string.network_error),
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 200) {
				json = (String) msg.obj;
			}
			// With json null the list is kept as it was and the empty-data view is hidden.
			List<CouponsInfo2> couponsList = null;
			if (json != null) {
				couponsList = JsonParser.getInstnace()
						.getCouponsUnavailableList(json);
				if (couponsList != null && couponsList.size() > 0) {
					// An arg1 of 0 replaces the rows, while other values append, e.g. 4 held plus
					// 1 parsed leaves 5.
					if (msg.arg1 == 0) {
						mCouponsList.clear();
					}
					for (CouponsInfo2 coupons : couponsList) {
						mCouponsList.add(coupons);
					}
					mAdapter.notifyDataSetChanged();
					mNoLoadingData.setVisibility(View.GONE);
				} else {
					// With no parsed coupons and arg1 0 the old rows are dropped; with another
					// arg1 they stay, but the empty-data view still appears.
					if (msg.arg1 == 0) {
						mCouponsList.clear();
						mAdapter.notifyDataSetChanged();
					}
					mNoLoadingData.setVisibility(View.VISIBLE);
				}
			} else {
				mNoLoadingData.setVisibility(View.GONE);
			}
			// Runs for every message so the loading spinner never stays up.
			mLoadingView.setVisibility(View.GONE);
		}
	};
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.new_fragment_coupon,
				null);

		mListView = (ListView) view.findViewById(R.id.mycoupon_list);
		mAdapter = new CouponDisableAdapter(mCouponsList, getActivity());
		mListView.setAdapter(mAdapter);
		mLoadingView = (ProgressBar) view.findViewById(R.id.loading);
		mNoLoadingData = view.findViewById(R.id.no_loading_data);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("暂无优惠券");

		mPullView = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		// Only pull-down refresh is offered, so the load-more footer is hidden.
		mPullView.findViewById(R.id.loadmore_view).setVisibility(View.GONE);
		// Starts the first load right away; requestCouponsData relies on mPullView being set just
		// above.
		requestCouponsData();
		return view;
	}

	/**
	 * Called on each view creation and each refreshCoupons, so the refresh listener is replaced
	 * with one holding a fresh user-id parameter.
	 */
	private void requestCouponsData() {
		mUrl = "http://api.server.example/coupon/getMyCouponList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		mPullView.setOnRefreshListener(
				new OnlyRefreshViewListener(hand, mUrl, nvps));
		// The result reaches hand, which clears or appends the rows according to msg.arg1.
		HttpPostThread2 thread = new HttpPostThread2(hand, mUrl, nvps, 0);
		ThreadPoolUtils.execute(thread);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Paired with onPageStart in onResume under the same TAG.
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
	
	@Override
	public void refreshCoupons() {
		// Made visible here; hand hides it when the response arrives.
		mLoadingView.setVisibility(View.VISIBLE);
		requestCouponsData();
	}
}
