package com.jalnedex.zzx.groupon.fragment.payment_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.PayBSolutionAdapter;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectBillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方案: the design bills (the "SJ" bill list) of the project passed in through setDetailInfo,
 * each with its pay button or pay time. Without bills it shows the no-data view.
 */
@SuppressLint("ValidFragment")
public class PaymentBSolutionFragment extends Fragment {

	private static final String TAG = PaymentBSolutionFragment.class.getSimpleName();
	private MyProjectDetailInfo mDetailInfo;
	private List<ProjectBillInfo> mBillList = new ArrayList<ProjectBillInfo>();
	private ListView mListView;
	private PayBSolutionAdapter mAdapter;
	private View mNoDataView;

	public PaymentBSolutionFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_payment_b_solution, null);
		mNoDataView = view.findViewById(R.id.no_loading_data);
		mListView = (ListView) view.findViewById(R.id.pay_list);
		mAdapter = new PayBSolutionAdapter(getActivity(), mBillList);
		mListView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Detail info set after the view was built shows from the next resume on.
		updateView();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	private void updateView() {
		List<ProjectBillInfo> list = mDetailInfo == null ? null : mDetailInfo.getmProjectSJBillList();
		mBillList.clear();
		if (list != null) {
			mBillList.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
		mListView.setVisibility(mBillList.isEmpty() ? View.GONE : View.VISIBLE);
		mNoDataView.setVisibility(mBillList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Only stores the reference; the screen shows it at the next updateView.
	 */
	public void setDetailInfo(MyProjectDetailInfo detailInfo) {
		mDetailInfo = detailInfo;
	}
}
