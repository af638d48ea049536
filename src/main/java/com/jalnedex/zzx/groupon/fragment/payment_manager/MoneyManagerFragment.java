/*
 * Shows a project's payment arrangement: the pay-method label and the contract price, plus a bill
 * list when the pay method is "4". When there is no detail info or pay method, it shows a no-data
 * view instead. Detail info arrives through setDetailInfo and is only stored. updateView runs in
 * onActivityCreated and in onResume, so the screen reflects whatever was set before those
 * callbacks. A project-detail button opens the detail activity with the project id.
 */
package com.jalnedex.zzx.groupon.fragment.payment_manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.adapter.MoneyManagerAdapter;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectBillInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MoneyManagerFragment extends Fragment {
	
	private static final String TAG = MoneyManagerFragment.class.getSimpleName();
	
	private static final String[] PayMethods = {"3-3-3-1 直接支付给工长",
											    "3-3-3-1 线下装修资金托管",
											    "施工结束后一次性付款给工长",
											    "3-3-3-1 线上装修资金托管"};
	
	public static final int[] IMAGE_SRC_ID = {
		R.drawable.preware,
		R.drawable.water_elec,
		R.drawable.brick,
		R.drawable.oil
	};
	/**
	 * My Project detail info
	 */
	private MyProjectDetailInfo mDetailInfo;
	
	/**
	 * Project Bill List
	 */
	private List<ProjectBillInfo> mProjectBillList = new ArrayList<ProjectBillInfo>();
	
	/**
	 * List View Bill Date
	 */
	private ListView mListView;
	
	/**
	 * The adapter is built over mProjectBillList itself. updateView therefore refills that same
	 * list in place and notifies the adapter; assigning a new list to the field would leave the
	 * adapter showing the old one.
	 */
	private MoneyManagerAdapter mAdapter;
	
	private TextView mPayMethodTV;
	
	private TextView mPayAmountTV;
	
	private TextView mProjectDetailTV;
	
	private View mContentView;
	
	private View mNoDataView;
	
	private View mHeaderView;
	
	/**
	 * Android needs a public no-argument constructor to re-create the fragment, so the data is
	 * passed by setter rather than through the constructor.
	 */
	public MoneyManagerFragment() {
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.new_fragment_money_manager, null);
		TextView title = (TextView)view.findViewById(R.id.title);
		// The title text is fixed here whether or not data is present.
		title.setText("无资金托管服务");
		mNoDataView = view.findViewById(R.id.no_loading_data);
		
		mHeaderView = view.findViewById(R.id.money_manager_header);
		
		mContentView = view.findViewById(R.id.money_manager_content);

		mPayMethodTV = (TextView)view.findViewById(R.id.money_type);
		
		mPayAmountTV = (TextView)view.findViewById(R.id.money_value);
		
		mProjectDetailTV = (TextView)view.findViewById(R.id.project_detail_btn);
		
		mListView = (ListView)view.findViewById(R.id.pay_list);
		
		// Init ListView and Connect to adapter
		mAdapter = new MoneyManagerAdapter(getActivity(), mProjectBillList);
		mListView.setAdapter(mAdapter);
		
		// Project detail button click listener
		mProjectDetailTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks made before any detail info has been set do nothing.
				if (mDetailInfo != null) {
					Intent intent = new Intent(getActivity(), ProjectDetail2Activity.class);
					intent.putExtra("project_id", mDetailInfo.getDeco_Proj_Id());
					startActivity(intent);
				}
			}
		});
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On first display this runs and then onResume runs it again; both calls read the same
		// fields.
		updateView();
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateView();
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
	
	private void updateView() {
		// Relies on the views from onCreateView, so it must not run before the view exists.
		// Integer.parseInt throws NumberFormatException if the pay method is not numeric.
		if (mDetailInfo != null && !CommonUtiles.isEmpty(mDetailInfo.getDeco_ProjAudit_MgrPayMethod())) {
			mNoDataView.setVisibility(View.GONE);
			mHeaderView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.VISIBLE);
			int payindex = Integer.parseInt(mDetailInfo.getDeco_ProjAudit_MgrPayMethod());
			mPayMethodTV.setText(mDetailInfo.getDeco_ProjAudit_MgrPayMethodText() + ":");
			mPayAmountTV.setText("¥" + mDetailInfo.getDeco_ProjAudit_MgrContractPrice());
			// Only pay method "4" fills the bill list. For other methods the list keeps whatever
			// it held before. If the bill list is null, the previous rows also stay.
			if (payindex == 4) {
				List<ProjectBillInfo> list = mDetailInfo.getmProjectSGBillList();
				if (list != null) {
					mProjectBillList.clear();
					for (ProjectBillInfo info : list) {
						mProjectBillList.add(info);
					}
				}
			mAdapter.notifyDataSetChanged();
			// Runs after notifyDataSetChanged so the height is computed from the refreshed rows.
			CommonUtiles.setListViewHeightBasedOnChildren(mListView);
			}
		} else {
			mHeaderView.setVisibility(View.GONE);
			mContentView.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Only stores the info; the view updates at the next onActivityCreated or onResume.
	 */
	public void setDetailInfo(MyProjectDetailInfo detailInfo) {
		mDetailInfo = detailInfo;
	}
}
