/*
 * Shows the progress of one decoration project across four stages (requirement, offer, measure,
 * three-party contract), plus a contact card for the assigned leader. The data comes in through
 * updateProjectStatusView from the listener interface. That method stores the info, fills the
 * card, then sets stage icons, separator colours and stage titles from string flags ("0"/"1") and
 * count strings. onResume replays the stored info, and the three click handlers read it at click
 * time. The handlers do nothing until info has arrived. The update dereferences the view fields,
 * so onCreateView must run before it.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LeadersOfferListActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.listener.IMyPrjDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CircleImageView;

public class MyProjectLeaderDetailFragment extends Fragment implements IMyPrjDetailFragmentListener {

	private static final String TAG = MyProjectLeaderDetailFragment.class.getSimpleName();

	/**
	 * User-facing stage titles. The 0 and 1 suffixes match the requested flag value or branch in
	 * which each one is shown.
	 */
	private static final String MGR_REQUEST_0 = "请等待3空间为您挑选工长！";
	private static final String MGR_REQUEST_1 = "您已发出报价申请，工长会为您进行报价。";

	/**
	 * The three pieces are joined around two numbers: MGR_OFFERED1 + offer count + MGR_OFFERED2 +
	 * response count + MGR_OFFERED3.
	 */
	private static final String MGR_OFFERED1 = "我们已将您的装修需求发送给";
	private static final String MGR_OFFERED2 = "位推荐工长，其中";
	private static final String MGR_OFFERED3 = "位工长已报价。您可以要求工长尽快前来量房，从而获得更加完整准确的报价。";

	private static final String MGR_MEASURED = "工长已完成量房，设计师会协助您选择工长。";
	private static final String MGR_CONTRACT_SIGNED = "您已完成3方签约，顾问会为您进行全程质量监管。";

	private View mLeaderInfoView;
	private ImageView mLeaderCallIV;
	private TextView mLeaderNameTV;
	private TextView mLeaderMobileTV;
	private CircleImageView mLeaderPhotoIV;
	private LinearLayout mLeaderMeasureLayout;
	private TextView mProjectDetailTV;
	private ImageView mRequirementStatusIV;
	private ImageView mOfferStatusIV;
	private ImageView mMeasureStatusIV;
	private ImageView mContractStatusIV;
	private TextView mSeperateLine1TV;
	private TextView mSeperateLine2TV;
	private TextView mSeperateLine3TV;
	private TextView mRequirementTitleTV;
	private TextView mOfferTV;
	private TextView mMeasuredTitleTV;
	private TextView mContractTitleTV;

	public MyProjectLeaderDetailFragment() {
	}

	/**
	 * Last info passed to updateProjectStatusView. It stays null until the first call, which is
	 * why every handler and reloadStatusView check it.
	 */
	private MyProjectDetailInfo mDetailInfo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {

		// Inflated with a null parent, so the container passed in is ignored and the root's XML
		// layout params are not applied.
		View view = View.inflate(getActivity(),R.layout.new_fragment_project_detail_leader,null);

		mRequirementStatusIV = (ImageView) view.findViewById(R.id.requirement);
		mOfferStatusIV = (ImageView) view.findViewById(R.id.waitfor_offer);
		mMeasureStatusIV = (ImageView) view.findViewById(R.id.leader_measure);
		mContractStatusIV = (ImageView) view.findViewById(R.id.three_contract);

		mSeperateLine1TV = (TextView) view.findViewById(R.id.seperate_line1);
		mSeperateLine2TV = (TextView) view.findViewById(R.id.seperate_line2);
		mSeperateLine3TV = (TextView) view.findViewById(R.id.seperate_line3);

		mRequirementTitleTV = (TextView) view.findViewById(R.id.requirement_title);
		mOfferTV = (TextView) view.findViewById(R.id.waitfor_offer_title);
		mMeasuredTitleTV = (TextView) view.findViewById(R.id.leader_measure_title);
		mContractTitleTV = (TextView) view.findViewById(R.id.three_contract_title);

		TextView categoryTV = (TextView) view.findViewById(R.id.person_name_title);
		categoryTV.setText("工长：");
		mLeaderInfoView = view.findViewById(R.id.contact_person_field);
		// The photo is looked up inside the contact card container rather than the whole layout.
		mLeaderPhotoIV = (CircleImageView) view.findViewById(R.id.contact_person_field).findViewById(R.id.person_photo);
		mLeaderNameTV = (TextView) view.findViewById(R.id.person_name);
		mLeaderMobileTV = (TextView) view.findViewById(R.id.person_mobile);

		mLeaderCallIV = (ImageView) view.findViewById(R.id.person_call);
		// Opens the dialer pre-filled with the leader's number, so the user still has to place the
		// call. It does nothing when info is missing or the number is empty.
		mLeaderCallIV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (mDetailInfo == null) {
					return;
				}
				String phone = mDetailInfo.getDeco_Leader_Mobile();
				if (!CommonUtiles.isEmpty(phone)) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					startActivity(intent);
				}

			}

		});

		mLeaderMeasureLayout = (LinearLayout) view.findViewById(R.id.leader_measure_area);

		// Opens the leaders' offer list, passing the project id, the leader id and the
		// contract-booked flag as extras.
		mLeaderMeasureLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (mDetailInfo != null) {
					Intent intent = new Intent(getActivity(),LeadersOfferListActivity.class);
					intent.putExtra("project_id",mDetailInfo.getDeco_Proj_Id()); // 项目id
					intent.putExtra("project_leaderid",mDetailInfo.getDeco_Proj_Deco_Leader_Id());
					intent.putExtra("project_isBooked",mDetailInfo.getDeco_ProjAudit_MgrContractBooked());

					startActivity(intent); // 启动activity
				}
			}

		});

		mProjectDetailTV = (TextView) view.findViewById(R.id.project_detail_btn);
		mProjectDetailTV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (mDetailInfo != null) {
					Intent intent = new Intent(getActivity(), ProjectDetail2Activity.class);
					intent.putExtra("project_id",mDetailInfo.getDeco_Proj_Id()); // 项目id
					startActivity(intent);
				}
			}

		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same TAG, so each visible period is
		// reported as one page view.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the stored info so the stage views reflect it each time the fragment resumes.
		// Before any info arrives this is a no-op.
		reloadStatusView();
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
	public void updateProjectStatusView(MyProjectDetailInfo info) {
		// A null info is ignored, and the previous state and views stay as they were.
		if (info != null) {

			mDetailInfo = info;
		    updatePersonView();

			String offerCount = info.getOffer_count();
			String responseCount = info.getResponse_count();
			String requested = info.getDeco_ProjAudit_MgrRequested();
			String offered = info.getDeco_ProjAudit_MgrOffered();
			String measured = info.getDeco_ProjAudit_MgrMeasured();
			String contractSigned = info.getDeco_ProjAudit_MgrContractSigned();

			// The requirement stage counts as finished when requested is "1" and offer_count is
			// not "0". A null count also passes this test, because "0".equals(null) is false. If
			// offered is still "0", the offer stage is shown as in progress.
			if ("1".equals(requested) && !"0".equals(offerCount)) {
				mRequirementStatusIV.setImageResource(R.drawable.construct_requirement_3);
				mSeperateLine1TV.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.decoration_finish));
				if ("0".equals(offered)) {
					mOfferStatusIV.setImageResource(R.drawable.waitfor_offer_2);
					mSeperateLine2TV.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.decoration_doing));
				}
			}

			// Marks the offer stage finished. If measured is "0", the measure stage is then shown
			// as in progress.
			if ("1".equals(offered) && "1".equals(requested) && !"0".equals(offerCount)) {
				mOfferStatusIV.setImageResource(R.drawable.waitfor_offer_3);
				mSeperateLine2TV.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.decoration_finish));
				if ("0".equals(measured)) {
					mMeasureStatusIV.setImageResource(R.drawable.measure_2);
					mSeperateLine3TV.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.decoration_doing));
				}
			}

			// Unlike the stages above, this one tests response_count rather than offer_count and
			// does not check requested.
			if ("1".equals(measured) && "1".equals(offered) && !"0".equals(responseCount)) {
				mMeasureStatusIV.setImageResource(R.drawable.measure_3);
				mSeperateLine3TV.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.decoration_finish));
				if ("0".equals(contractSigned)) {
					mContractStatusIV.setImageResource(R.drawable.three_contract_2);
				}
			}

			// Set whenever contractSigned is "1", whatever the earlier flags say.
			if ("1".equals(contractSigned)){
    			mContractStatusIV.setImageResource(R.drawable.three_contract_3);
			}

			// 标题字幕
			if ("1".equals(contractSigned)){
				mContractTitleTV.setText(MGR_CONTRACT_SIGNED);
			}
			// Only the first matching branch sets titles, and no view is ever reset here, so text
			// and icons from an earlier call remain when a later call matches fewer branches.
			if ("0".equals(requested)) {
				mRequirementTitleTV.setText(MGR_REQUEST_0);
			} else if ("1".equals(requested) && "0".equals(offered) && !"0".equals(offerCount)) {
				mOfferTV.setText(MGR_REQUEST_1);
				mRequirementTitleTV.setText("已完成");
			} else if ("0".equals(measured) && "1".equals(offered) && !"0".equals(offerCount)) {
				// These re-read the same values as offerCount and responseCount above.
				String leaderCount = info.getOffer_count();
				String count = info.getResponse_count();
				String text = MGR_OFFERED1 + leaderCount + MGR_OFFERED2 + count + MGR_OFFERED3;
				mMeasuredTitleTV.setText(text);

				// 已完成
				mRequirementTitleTV.setText("已完成");
				mOfferTV.setText("已完成");

			} else if ("1".equals(measured) && !"0".equals(responseCount)) {
				mContractTitleTV.setText(MGR_MEASURED);

				// 已完成
				mRequirementTitleTV.setText("已完成");
				mOfferTV.setText("已完成");
				mMeasuredTitleTV.setText("已完成");
			}
		}
	}

	/**
	 * Lets onResume re-run the full update from the stored info without a new call from the
	 * listener.
	 */
	private void reloadStatusView() {
		if (mDetailInfo != null) {
			updateProjectStatusView(mDetailInfo);
		}
	}

	/**
	 * Only called right after mDetailInfo is assigned, so it is never null here.
	 */
	private void updatePersonView() {
		String mobile = mDetailInfo.getDeco_Leader_Mobile();
		String photourl = mDetailInfo.getDeco_Leader_HeadPhoto();
		String name = mDetailInfo.getDeco_Leader_Name();
		// An empty mobile hides the whole contact card. Nothing in this class makes the card
		// visible again.
		if (CommonUtiles.isEmpty(mobile)) {
			mLeaderInfoView.setVisibility(View.GONE);
		} else {
			// Appends a fixed image-processing query to the URL before loading. A null URL becomes
			// the text "null" followed by this suffix.
			photourl += "?imageView2/2/w/100";
			if ((mLeaderPhotoIV != null)) {
				ImageLoader.getInstance().displayImage(photourl,mLeaderPhotoIV,ImageLoaderOptions.getInstance().getImageLoaderOptions(),null);
			}
			mLeaderNameTV.setText(name);
			mLeaderMobileTV.setText(mobile);
		}
	}
}
