/*
 * Shows a project's acceptance stages and opens a detail screen for a tapped stage. updateListView
 * supplies the project id and calls loadProjAuditData, which asks the audit service, cached or
 * not, for a ProjCheckInfo that auditListener stores before copying its stages into mAuditList.
 * Because data may arrive before or after the views exist, the auditsInited and viewCreated flags
 * decide whether reloadListView shows the spinner or the results. onResume redraws from the stored
 * data, and the project id survives recreation through the saved-instance bundle.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.helper.PullDownHandler;
import com.jalnedex.zzx.groupon.activity.solution_b.NewAuditDetailActivity;
import com.jalnedex.zzx.groupon.adapter.AuditStateAdapter;
import com.jalnedex.zzx.groupon.listener.IPrjAuditFragmentListener;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.ProjCheckInfo;
import com.jalnedex.zzx.groupon.service.ServiceFactory;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.service.base.Service;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.ArrayList;
import java.util.List;

public class DesignAuditFragment extends Fragment implements IPrjAuditFragmentListener {
	private static final String TAG = DesignAuditFragment.class.getSimpleName();
	private ListView mListView;
	private TextView mProductAuditTypeTV;
	private TextView mAuditStateTV;
	private AuditStateAdapter mStateAdapter;
	private List<AuditInfo> mAuditList = new ArrayList<AuditInfo>();
	private View mLoadingView;
	private PullToRefreshLayout mPullView;
	/**
	 * Set by updateListView or restored in onCreate; loading does nothing while it is empty.
	 */
	private String mProjectId;
	/**
	 * Becomes true on the first service answer, even a null one, and is never reset.
	 */
	private boolean auditsInited = false;
	/**
	 * Guards every view access, because the service callback can run before onCreateView.
	 */
	private boolean viewCreated = false;
	/**
	 * Kept from the last successful answer; item clicks and the report title read its product and
	 * version.
	 */
	private ProjCheckInfo checkInfo;
	
	public DesignAuditFragment() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Restores the id only when none was set yet, so an id passed through updateListView wins
		// over the saved one.
		if(CommonUtiles.isEmpty(mProjectId)){
			if(null != savedInstanceState){
				AppLog.LOG(TAG, "************************try to restore project id from saved state ");
				mProjectId = savedInstanceState.getString("project_id");
			}
		}
	}

	/**
	 * Shared by every load, so cached and refresh answers both land in the same fields.
	 */
	private BaseObjectListener auditListener = new BaseObjectListener(getActivity()){

		@Override
		public void onFinish() {
			if(viewCreated){
				mLoadingView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onObject(Object object) {
			// Set before the null check, so a failed answer still stops reloadListView from
			// showing the spinner.
			auditsInited=true;
			if(null != object){
				 checkInfo = (ProjCheckInfo)object;
				 AppLog.LOG(TAG, "check info version "+checkInfo.getVersion());
				 AppLog.LOG(TAG, "check info product "+checkInfo.getProduct());
				populateAuditList(checkInfo.getAuditList());
				reloadListView();
			}else{
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
						BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.error_get_audit_info_failed),
						Toast.LENGTH_SHORT).show();
			}
		}};
	
	/**
	 * Passes fromCache through to the service factory: updateListView asks with true and
	 * pull-to-refresh with false.
	 */
	private void loadProjAuditData(boolean fromCache){
		if(!CommonUtiles.isEmpty(mProjectId)){
			Service service = ServiceFactory.getAuditService(getActivity(),fromCache);
			service.getById(mProjectId, null, auditListener);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),
				R.layout.new_fragment_audit_list, null);

		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mProductAuditTypeTV = (TextView) view.findViewById(R.id.product_audit_type);
		mAuditStateTV = (TextView) view.findViewById(R.id.audit_state);
		mListView = (ListView) view.findViewById(R.id.audit_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Items exist only after onObject has stored checkInfo, so the reads of checkInfo
				// below have data to use.
				AuditInfo audit = mAuditList.get(position);

				Intent intent = new Intent(getActivity(),
						NewAuditDetailActivity.class);
				intent.putExtra("audit_item",
						CommonUtiles.Object2String(audit));
				intent.putExtra("audit_qfile_name", audit.getQ_json());
				intent.putExtra("audit_sfile_name", audit.getS_json());
				intent.putExtra("version", checkInfo.getVersion());
				intent.putExtra("product",checkInfo.getProduct());
				startActivity(intent);
			}
		});
		mLoadingView = view.findViewById(R.id.loading);

		mPullView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				loadProjAuditData(false);
				// Hands the layout to a PullDownHandler through an empty message delayed by 1000
				// ms, independent of when the data returns.
				new PullDownHandler(pullToRefreshLayout).sendEmptyMessageDelayed(
						0, 1000L);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			}
		});
		mStateAdapter = new AuditStateAdapter(mAuditList, getActivity());
		mListView.setAdapter(mStateAdapter);
		// Set only after the adapter is attached, so reloadListView and onFinish never touch unset
		// views.
		viewCreated = true;
		return view;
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
		AppLog.LOG(TAG, "fragment resume");
		super.onResume();
		// Redraws from the stored data, which may have arrived while the view did not exist.
		reloadListView();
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

	private void populateAuditList(List<AuditInfo> audits){
		// A null or empty result keeps the previous stages, e.g. 3 shown stay 3 after an empty
		// reply.
		if (null != audits && !audits.isEmpty()) {
				mAuditList.clear();
			mAuditList.addAll(audits);
		}
	}
	
	private void reloadListView() {
		// Before any answer the spinner is shown, but only if the views exist.
		if(!auditsInited ){
			if(viewCreated){
				mLoadingView.setVisibility(View.VISIBLE);
			}
		}else{
			if(viewCreated){
				mLoadingView.setVisibility(View.GONE);
				if (mAuditList.size() > 0) {
					int auditing = 0;
					for (AuditInfo info : mAuditList) {
						// Status "0" counts as still in progress; e.g. 4 stages with one at "0"
						// give audited 3 and a 3/4 label.
						if ("0".equals(info.getStatus())) {
							auditing++;
						}
					}
					int audited = mAuditList.size() - auditing;
					
					mProductAuditTypeTV.setText(new StringBuilder(getProductDisplayName(checkInfo.getProduct())).append("方案验收报告").toString());
					mAuditStateTV.setText(new StringBuilder().append(audited).append("/").append(mAuditList.size()).append("阶段").toString());
					mStateAdapter.notifyDataSetChanged();
				} else {
					// With no stages the title falls back to the A product, whatever checkInfo
					// holds.
					mProductAuditTypeTV.setText("A方案验收报告");
					mAuditStateTV.setText("暂无验收数据");
				}
			}
		}		
	}

	private String getProductDisplayName(String product){
		// Maps an empty product or "A1" to "A"; any other value, such as "B2", is shown unchanged.
		return TextUtils.isEmpty(product)||"A1".equals(product)?"A":product;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the fragment is recreated.
		outState.putString("project_id", mProjectId);
	}

	@Override
	public void updateListView(List<AuditInfo> auditlist, String projectId) {
		// The auditlist argument is not used; the stages come from the service instead.
		this.mProjectId = projectId;
		loadProjAuditData(true);
	}
}
