/*
 * Supplies the rows of a "my project" list of leaders, each showing name, phone, offer price, a
 * reference project, service and quality ratings, an added item label, an account type label and a
 * header photo. getView reuses rows through a Holder kept in the view tag and rewrites every field
 * on each bind, so values from a leader shown earlier in the same row do not carry over. An offer
 * price of "0" marks a leader without an offer: the price is blank and the offer area ignores
 * clicks. Header photos load through the shared ImageLoader instance with the app-wide display
 * options.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.ProjectOfferActivity;
import com.jalnedex.zzx.groupon.model.LeaderInfoForMyPrj;
import com.jalnedex.zzx.groupon.utils.LoadImg;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.List;

/**
 * 我的项目里的工长列表
 */
public class LeaderForMyPrjAdapter extends BaseAdapter {

	/**
	 * Held by reference as given; getCount and getView read it directly, so changes the caller
	 * makes show once the list view is refreshed.
	 */
	private List<LeaderInfoForMyPrj> list;
	private Context ctx;
	private LoadImg loadImg;

	public LeaderForMyPrjAdapter(List<LeaderInfoForMyPrj> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
		loadImg = new LoadImg(ctx);
	}

	@Override
	public int getCount() {
		// Logs the current size on every call, and the list view calls this whenever it lays out.
		AppLog.LOG("LeaderForMyPrjAdapter", "the size of list is "
				+ list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = v;
		// Declared final so the click listener created below can capture the record for this
		// position.
		final LeaderInfoForMyPrj leaderInfo = list.get(position);
		Holder hold;
		if (view == null) {
			hold = new Holder();
			view = View.inflate(ctx, R.layout.leader_item_myproj, null);
			hold.mHeaderPhoto = (CircleImageView) view
					.findViewById(R.id.header_photo);
			hold.mLeaderName = (TextView) view.findViewById(R.id.leader_name);
			hold.mServiceRating = (RatingBar) view
					.findViewById(R.id.service_evaluate);
			hold.mQualityRating = (RatingBar) view
					.findViewById(R.id.quality_evaluate);
			hold.mServiceScore = (TextView) view
					.findViewById(R.id.service_score);
			hold.mQualityScroe = (TextView) view.findViewById(R.id.value_quality);
			hold.mPhoneNum = (TextView) view.findViewById(R.id.phone_num);
			hold.mOtherMaterial = (TextView) view
					.findViewById(R.id.other_material);
			hold.mMoreItems = (TextView) view.findViewById(R.id.more_items);
			hold.mRefProject = (TextView) view
					.findViewById(R.id.offer_ref_project);
			hold.mPrice = (TextView) view.findViewById(R.id.offer_price);
			hold.mLeaderOfferField = (LinearLayout) view.findViewById(R.id.leader_offer);

			view.setTag(hold);
		} else {
			hold = (Holder) view.getTag();
		}

		// Bound on every call so a recycled row checks its current leader
		hold.mLeaderOfferField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a price other than "0" opens ProjectOfferActivity; the intent carries no
				// extras, so the opened screen receives nothing about which leader was tapped.
				if(!leaderInfo.getOfferPrice().equals("0")) {
					Intent intent = new Intent(ctx, ProjectOfferActivity.class);
					ctx.startActivity(intent);
				}
			}
		});

		hold.mLeaderName.setText(leaderInfo.getLeaderName());
		hold.mPhoneNum.setText(leaderInfo.getLeaderMobile());
		// A price of "0" leaves the field empty instead of showing "0元"; otherwise a price such as
		// "12000" shows as "12000元".
		if(!leaderInfo.getOfferPrice().equals("0")) {
			hold.mPrice.setText(new StringBuilder(String.valueOf(leaderInfo
					.getOfferPrice())).append("元").toString());
		} else {
			hold.mPrice.setText("");
		}
		// The literal text "null", not a null reference, marks a missing reference project;
		// otherwise community, house type and area are joined with a square-metre unit, e.g. A, B
		// and 90 give "AB90㎡".
		if(!leaderInfo.getProjectSoc1().equals("null") && !leaderInfo.getProjectHouseType1().equals("null")) {
			hold.mRefProject.setText(new StringBuilder(String.valueOf(leaderInfo
					.getProjectSoc1()))
					.append(leaderInfo.getProjectHouseType1())
					.append(leaderInfo.getProjectArea1()).append("㎡").toString());
		} else {
			hold.mRefProject.setText("暂无");
		}
		// Rounds to one decimal: 4.26 becomes 42.6, rounds to 43 and divides back to 4.3. A score
		// below 0.05, such as 0.04, rounds to 0 and is then shown as not yet rated.
		float serviceScore = (float) (Math.round(leaderInfo
				.getLeaderSerivceScore() * 10.0) / 10.0);
		float qualityScore = (float) (Math.round(leaderInfo
				.getLeaderQualityScore() * 10d) / 10d);
		// A zero score hides the rating bar and shows a placeholder text; the else branch has to
		// make the bar visible again because a recycled row may have hidden it.
		if (serviceScore == 0) {
			hold.mServiceScore.setText("暂无业主评分");
			hold.mServiceRating.setVisibility(View.GONE);
		} else {
			hold.mServiceScore.setText(serviceScore + "星");
			hold.mServiceRating.setVisibility(View.VISIBLE);
			hold.mServiceRating.setRating(serviceScore);
		}
		if (qualityScore == 0) {
			hold.mQualityScroe.setText("暂无业主评分");
			hold.mQualityRating.setVisibility(View.GONE);
		} else {
			hold.mQualityScroe.setText(qualityScore + "星");
			hold.mQualityRating.setVisibility(View.VISIBLE);
			hold.mQualityRating.setRating(qualityScore);
		}
		if (leaderInfo.getLeaderAddedItem() != null) {
			// The added item code must be an integer string; codes 1 to 3 each pick their own
			// label and every other number falls back to the generic label.
			int material = Integer.parseInt(leaderInfo.getLeaderAddedItem());
			String materialName;
			switch (material) {
			case 1:
				materialName = ctx.getString(R.string.addedItems1);
				break;
			case 2:
				materialName = ctx.getString(R.string.addedItems2);
				break;
			case 3:
				materialName = ctx.getString(R.string.addedItems3);
				break;
			default:
				materialName = ctx.getString(R.string.addedItems_other);
				break;
			}

			hold.mMoreItems.setText(materialName);
		} else {
			hold.mMoreItems.setText("");
		}
		// Only an account group type of "0" gives the platform authentication label; null or any
		// other value gives the leader management label.
		if (leaderInfo.getAccGroupType() != null
				&& leaderInfo.getAccGroupType().equalsIgnoreCase("0")) {
			hold.mOtherMaterial
					.setText(ctx.getString(R.string.platform_authentication));
		} else {
			hold.mOtherMaterial
					.setText(ctx.getString(R.string.leader_management));
		}
		String headerUrl = leaderInfo.getLeaderHeadPhoto();
		// The URL is stored as the view tag before the asynchronous load starts.
		hold.mHeaderPhoto.setTag(headerUrl);
		ImageLoader.getInstance().displayImage(
				headerUrl,
				hold.mHeaderPhoto,
				ImageLoaderOptions.getInstance().getImageLoaderOptions());

		return view;
	}

	/**
	 * Row view cache; mQualityScroe holds the quality score text next to mQualityRating.
	 */
	static class Holder {
		TextView mLeaderName;
		TextView mServiceScore;
		TextView mQualityScroe;
		TextView mPhoneNum;
		TextView mOtherMaterial;
		TextView mMoreItems;
		TextView mRefProject;
		TextView mPrice;
		CircleImageView mHeaderPhoto;
		RatingBar mServiceRating;
		RatingBar mQualityRating;
		LinearLayout mLeaderOfferField;
	}

}
