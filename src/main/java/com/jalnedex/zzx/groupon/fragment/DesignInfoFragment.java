/*
 * Shows one project's details in a single inflated layout: owner, creation date, community, house
 * type and area, request, the leader's photo, name and type, commitment badges, margin, complaint
 * count, two star scores and a comment. Data arrives through updateView, which stores the project
 * and redraws only while the fragment is added. onResume redraws from the stored project, so data
 * delivered while detached is shown on return. Tapping the leader block opens the leader detail
 * screen for the stored project's leader. Page start and end are reported to the analytics agent
 * on resume and pause.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.listener.IPrjInfoFragmentListener;
import com.jalnedex.zzx.groupon.model.NewProjectDetailInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.math.BigDecimal;

public class DesignInfoFragment extends Fragment implements IPrjInfoFragmentListener {

	private static final String TAG = DesignInfoFragment.class.getSimpleName();

	private TextView mOwnerTV;

	private TextView mProjectTimeTV;

	private TextView mProjectSocTV;

	private TextView mProjectAreaTV;

	private TextView mProjectRequestTV;

	
	private CircleImageView mLeaderPhoto;

	private TextView mLeaderNameTV;

	private TextView mLeaderTypeTV;

	/**
	 * The fields ending in IV are text views used as badges; their background switches to a grey
	 * or safe layer depending on the data.
	 */
	private TextView mAccessoryIV;

	private TextView mAdditmeIV;

	private TextView mSafeIV;

	private TextView mComplainIV;

	private TextView mAccessoryTV;

	private TextView mAdditemTV;

	private TextView mSafeTV;

	private TextView mComplainTV;

	private TextView mServiceValueTV;

	private TextView mQualityValueTV;

	private RatingBar mServiceRating;

	private RatingBar mQualityRating;

	private TextView mCommentTV;

	private ImageView mLeaderQualityFlaogIV;
	
	/**
	 * Latest project passed to updateView; while it is null, reloadInfoView draws nothing and a
	 * leader tap does nothing.
	 */
	private NewProjectDetailInfo mProjectDetailInfo = null;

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

		View resultView = null;
		// With no host activity no layout is inflated, the fragment has no view, and every view
		// field stays null.
		if (getActivity() == null) {
			return null;
		}
		// Inflated with no parent, so the container passed in is not used.
		resultView = View.inflate(getActivity(),
				R.layout.new_fragment_construct_info, null);

		mOwnerTV = (TextView) resultView.findViewById(R.id.project_owner);
		mProjectTimeTV = (TextView) resultView.findViewById(R.id.project_time);
		mProjectSocTV = (TextView) resultView.findViewById(R.id.project_soc);
		mProjectAreaTV = (TextView) resultView.findViewById(R.id.project_area);
		mProjectRequestTV = (TextView) resultView
				.findViewById(R.id.project_request);
		mLeaderQualityFlaogIV = (ImageView) resultView.findViewById(R.id.header_photo_quality_tag);
		mLeaderPhoto = (CircleImageView) resultView
				.findViewById(R.id.leader_photo);
		mLeaderNameTV = (TextView) resultView.findViewById(R.id.leader_name);
		mLeaderTypeTV = (TextView) resultView.findViewById(R.id.leader_type);
		mAccessoryIV = (TextView) resultView.findViewById(R.id.accessory_btn);
		mAccessoryTV = (TextView) resultView.findViewById(R.id.accessory_value);
		mAdditmeIV = (TextView) resultView.findViewById(R.id.addItems_btn);
		mAdditemTV = (TextView) resultView.findViewById(R.id.additem_value);
		mSafeIV = (TextView) resultView.findViewById(R.id.safe_btn);
		mSafeTV = (TextView) resultView.findViewById(R.id.safe_value);
		mComplainIV = (TextView) resultView.findViewById(R.id.complain_btn);
		mComplainTV = (TextView) resultView.findViewById(R.id.complain_value);
		mServiceValueTV = (TextView) resultView.findViewById(R.id.service_attitude);
		mQualityValueTV = (TextView) resultView.findViewById(R.id.decorate_quality);
		mServiceRating = (RatingBar) resultView.findViewById(R.id.service_evaluate);
		mQualityRating = (RatingBar) resultView.findViewById(R.id.quality_evaluate);
		mCommentTV = (TextView) resultView.findViewById(R.id.user_comment);
		// The whole leader block is the tap target, not only the photo or the name.
		View leaderInfoField = resultView.findViewById(R.id.leaderinfo_field);
		leaderInfoField.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoLeaderDetail();
			}
		});

		return resultView;
	}
	
	private void gotoLeaderDetail(){
		// The tap is ignored unless both a project and a host activity exist; the leader id
		// travels under the "leader_id" extra key.
		if(mProjectDetailInfo != null && getActivity() != null){
			Intent intent = new Intent();
			intent.setClass(getActivity(), LeaderDetailActivity.class);
			intent.putExtra("leader_id", mProjectDetailInfo.getDeco_Leader_Id());
			startActivity(intent);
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

		// Redraws before the page start is recorded, so a project stored by updateView while not
		// added appears as soon as the fragment resumes.
		reloadInfoView();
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
	public void updateView(NewProjectDetailInfo projectDetailInfo) {
		mProjectDetailInfo = projectDetailInfo;
		// When not added, only the stored project changes and onResume draws it later.
		if (isAdded()) {
			reloadInfoView();
		}
	}

	private void reloadInfoView(){
		// Padding for the badge views: 5 pixels by default, or 3dp converted to pixels when an
		// activity is available.
		int edge = 5;
		if(getActivity() != null){
			edge = CommonUtiles.dip2px(getActivity(), 3);
		}
		if (mProjectDetailInfo != null) {
			mOwnerTV.setText(mProjectDetailInfo.getDeco_Proj_Owner());
			mProjectTimeTV.setText(CommonUtiles.covertDateTimeToDate(mProjectDetailInfo
					.getDeco_Proj_CrtTime()));
			mProjectSocTV.setText(mProjectDetailInfo.getDeco_Proj_Soc());
			// The literal text "null" in either field counts as no data; otherwise type "A" and
			// area "90" give "A 90㎡".
			if("null".equals(mProjectDetailInfo.getDeco_Proj_HouseType()) || "null".equals(mProjectDetailInfo.getDeco_Proj_Area())) {
				mProjectAreaTV.setText("暂无");
			} else {
				String houseArea = mProjectDetailInfo.getDeco_Proj_HouseType() + " " + mProjectDetailInfo.getDeco_Proj_Area() + "㎡";
				mProjectAreaTV.setText(houseArea);
			}
			mProjectRequestTV.setText(mProjectDetailInfo.getDeco_Proj_Desc());
			// Appends a query suffix asking the image host for a 200 by 200 version of the head
			// photo.
			String photoUrl = mProjectDetailInfo.getDeco_Leader_HeadPhoto() + "?imageView2/1/w/200/h/200";

			ImageLoader.getInstance().displayImage(photoUrl, mLeaderPhoto,
					ImageLoaderOptions.getInstance().getImageLoaderOptions());

			mLeaderNameTV.setText(mProjectDetailInfo.getDeco_Leader_Name());
			// Only quality tag "0" shows the quality label and the flag; any other value shows the
			// certified label and hides the flag with INVISIBLE, which keeps its space in the
			// layout.
			if("0".equals(mProjectDetailInfo.getDeco_LeaderTag_QType())){
				mLeaderTypeTV.setText("品质工长");
				mLeaderQualityFlaogIV.setVisibility(View.VISIBLE);
			}else{
				mLeaderTypeTV.setText("认证工长");
				mLeaderQualityFlaogIV.setVisibility(View.INVISIBLE);
			}

			String additem = mProjectDetailInfo
					.getDeco_LeaderTag_AddedItem();
			// Empty leaves the text and badge as they were. Codes 1 to 3 map to a commitment level
			// and every other number keeps the "not yet committed" text; text that is not an
			// integer makes parseInt throw. Only "0" greys the badge.
			if (!CommonUtiles.isEmpty(additem)) {
				int number = Integer.parseInt(additem);
				String add = "暂未承诺";
				switch (number) {
				case 1:
					add = "零增项";
					break;
				case 2:
					add = "小于5%";
					break;
				case 3:
					add = "小于10%";
					break;
				}
				mAdditemTV.setText(add);
				if("0".equals(additem)){
					mAdditmeIV.setBackgroundResource(R.drawable.disable_layer);
					mAdditmeIV.setPadding(edge, 0, edge, 0);
				}
			}

			String accessory = mProjectDetailInfo
					.getDeco_LeaderTag_AcceType();
			// Empty shows the placeholder, "0" shows platform authentication, and any other value
			// shows leader management.
			if (CommonUtiles.isEmpty(accessory)) {

				mAccessoryTV.setText("暂无");
			} else if ("0".equals(accessory)) {
				mAccessoryTV.setText(getActivity().getResources().getText(
						R.string.platform_authentication));
			} else {
				mAccessoryTV.setText(getActivity().getResources().getText(
						R.string.leader_management));
			}
			// The badge is greyed for every value except "0", including an empty value.
			if(!"0".equals(accessory)){
				mAccessoryIV.setBackgroundResource(R.drawable.disable_layer);
				mAccessoryIV.setPadding(edge, 0, edge, 0);
			}
			

			String safe = mProjectDetailInfo
					.getDeco_ReqDispatchIndicator_Margins();
			// An empty margin leaves both views as they were. Values strictly between 0 and 0.5
			// show as zero with a grey badge, so "0.3" gives "0万元", while "0" or "0.5" take the
			// other branch.
			if (CommonUtiles.isEmpty(safe)) {
			}else{
				float fValue = Float.parseFloat(safe);
				if(fValue > 0f && fValue < 0.5f){
					mSafeIV.setBackgroundResource(R.drawable.disable_layer);
					mSafeTV.setText("0万元");
				}else{
					// Values with a decimal point go through CommonUtiles.convertStringToDouble
					// before display; whole numbers are shown as given, so "3" gives "3万元".
					if(safe.contains(".")){
						mSafeIV.setBackgroundResource(R.drawable.safe_layer);
						mSafeTV.setText((CommonUtiles.convertStringToDouble(safe)) +"万元");
					}else{
						mSafeIV.setBackgroundResource(R.drawable.safe_layer);
						mSafeTV.setText(safe +"万元");
					}
				}
				mSafeIV.setPadding(edge, 0, edge, 0);
				
			}

			String complain = mProjectDetailInfo
					.getDeco_ReqDispatchIndicator_Complaint();
			// Empty leaves both views as they were; otherwise the count is shown, so "2" gives
			// "2投诉", and any count other than "0" greys the badge.
			if(CommonUtiles.isEmpty(complain)){
				
			}else{
				mComplainTV.setText(complain + "投诉");
				if(!"0".equals(complain)){
					mComplainIV.setBackgroundResource(R.drawable.disable_layer);
					mComplainIV.setPadding(edge, 0, edge, 0);
				}
				
			}

			String serService = mProjectDetailInfo.getDeco_Proj_ServiceScore();
			String quality = mProjectDetailInfo.getDeco_Proj_QualityScore();
			// Zero stands for no score, both when the text is empty and when a value rounds down
			// to 0.0.
			float service = 0f;
			float qualityValue = 0f;
			
			if (!CommonUtiles.isEmpty(serService)) {
				service = Float.parseFloat(serService);
				// The float's shortest decimal form is rounded half-up to one decimal, so "4.25"
				// gives 4.3 and "4.35" gives 4.4.
				BigDecimal b=new BigDecimal(Float.toString(service));  
				service = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
			}
			if (!CommonUtiles.isEmpty(quality)) {
				qualityValue = Float.parseFloat(quality);
				BigDecimal b=new BigDecimal(Float.toString(qualityValue));  
				qualityValue = b.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
			}
			// A score that is zero after rounding, such as "0.04", hides the bar and shows the
			// no-rating text instead.
			if (service == 0f) {
				mServiceValueTV.setText("暂无星级");
				mServiceRating.setVisibility(View.GONE);
			} else {
				mServiceValueTV.setText(service + "星");
				mServiceRating.setVisibility(View.VISIBLE);
				mServiceRating.setRating(service);
			}
			if (qualityValue == 0f) {
				mQualityValueTV.setText("暂无星级");
				mQualityRating.setVisibility(View.GONE);
			} else {
				mQualityValueTV.setText(qualityValue + "星");
				mQualityRating.setVisibility(View.VISIBLE);
				mQualityRating.setRating(qualityValue);
			}
			String comments = mProjectDetailInfo.getDeco_Proj_Comments();
			// Empty comments leave the layout's existing text in place.
			if (!CommonUtiles.isEmpty(comments))
				mCommentTV.setText(comments);
		}
	}
}
