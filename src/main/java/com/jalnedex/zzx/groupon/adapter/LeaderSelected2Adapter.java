/*
 * Binds a list of LeaderInfo entries to rows showing a leader's photo, name, type label, service,
 * quality and recent scores, and four feature badges. getView inflates a row only the first time a
 * position is asked for, stores it in recordMap under that position with a Holder as its tag, and
 * returns that same View on later calls, so the recycled view passed in is not used. Every call
 * rebinds the row from the current LeaderInfo. Tapping a row's selection area calls
 * delLeaderClicked with that row's position on the context, so the adapter must be built with a
 * ShoppingListActivity.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.ShoppingListActivity;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderSelected2Adapter extends BaseAdapter {
	private static final String TAG = LeaderSelected2Adapter.class.getSimpleName();
	private List<LeaderInfo> list;
	private Context ctx;
	/**
	 * One inflated row per list position, filled lazily by getView; entries are added but never
	 * removed here, so a position keeps its first View even if the list changes.
	 */
	private Map<Integer, View> recordMap;

	public LeaderSelected2Adapter(List<LeaderInfo> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
		recordMap = new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View recycledView, ViewGroup parent) {

		LeaderInfo leaderInfo = list.get(position);
		Holder hold = null;
		View convertView = null;
		// A position is inflated only once; a later call for it, such as position 3 after
		// scrolling back, returns the stored View and its Holder instead of the recycled one.
		if (recordMap.get(position) == null) {
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.new_leader_selected_item, null);
			hold.mHeaderPhoto = (CircleImageView) convertView.findViewById(R.id.header_photo);
			hold.mHeaderPhotoQualityFlag = (ImageView) convertView.findViewById(R.id.header_photo_quality_tag);
			hold.mLeaderName = (TextView) convertView.findViewById(R.id.leader_name);
			hold.mServiceScore = (TextView) convertView.findViewById(R.id.service_value);
			hold.mQualityScroe = (TextView) convertView.findViewById(R.id.quality_value);
			hold.mLeaderType = (TextView) convertView.findViewById(R.id.leader_type);
			hold.mRecentGrade = (TextView) convertView.findViewById(R.id.total_credit_value);
			hold.mAccessoryTV = (TextView) convertView.findViewById(R.id.accessory_btn);
			hold.mAddItemsTV = (TextView) convertView.findViewById(R.id.addItems_btn);
			hold.mSafeTV = (TextView) convertView.findViewById(R.id.safe_btn);
			hold.mComplainTV = (TextView) convertView.findViewById(R.id.complain_btn);
			hold.mSelectedLeader = (ImageView) convertView.findViewById(R.id.select_lead);
			hold.mSelectedLeaderLayout = (LinearLayout) convertView.findViewById(R.id.select_lead_layout);
			hold.mLeaderInfoField = (LinearLayout) convertView.findViewById(R.id.leader_info_field);


			// The listener captures the position the row was built for, and since this View stays
			// tied to that position, the index handed to delLeaderClicked matches the row. The
			// cast throws ClassCastException on tap if ctx is not a ShoppingListActivity.
			hold.mSelectedLeaderLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((ShoppingListActivity)ctx).delLeaderClicked(position);
				}
			});

			convertView.setTag(hold);
			recordMap.put(position, convertView); // 将position的View存下来放到集合里
		} else {
			convertView = recordMap.get(position);
			hold = (Holder) convertView.getTag();
		}

		// The photo URL gets a fixed query suffix appended before ImageLoader loads it into the
		// circular view.
		String headerUrl = leaderInfo.getHeaderPhoto() + "?imageView2/1/w/200/h/200";
		ImageLoader.getInstance().displayImage(headerUrl, hold.mHeaderPhoto, ImageLoaderOptions.getInstance().getImageLoaderOptions());
		hold.mLeaderName.setText(leaderInfo.getLeaderName());

		// Only a type value of exactly "1" takes the first label, hides the quality flag while
		// keeping its space, and gives the label 3dp side padding and its own background; any
		// other value, including null, takes the second label and shows the flag.
		if ("1".equals(leaderInfo.getDeco_LeaderTag_QType())) {
			hold.mLeaderType.setText("认证工长");
			hold.mHeaderPhotoQualityFlag.setVisibility(View.INVISIBLE);
			int paddLength =  CommonUtiles.dip2px(ctx, 3);
			hold.mLeaderType.setPadding(paddLength, 0, paddLength, 0);
			hold.mLeaderType.setBackgroundResource(R.drawable.leader_type_economy_layer);
		} else {
			hold.mLeaderType.setText("品质工长");
			hold.mHeaderPhotoQualityFlag.setVisibility(View.VISIBLE);
		}

		String servicevalue = leaderInfo.getDeco_LeaderTag_ServiceRating();
		// An empty rating shows as 0分; a longer one keeps only its first three characters, so
		// "4.75" becomes "4.7" (cut, not rounded) and shows as 4.7分.
		if(CommonUtiles.isEmpty(servicevalue)) {
			servicevalue = "0";
			
		} else {
			if(servicevalue.length() > 3){
				servicevalue = servicevalue.substring(0, 3);

			}
		}
		
		hold.mServiceScore.setText(servicevalue+"分");
		
		String qualityvalue = leaderInfo.getDeco_LeaderTag_QualityRating();
		// The quality rating follows the same empty and three-character rule as the service
		// rating.
		if(CommonUtiles.isEmpty(qualityvalue)) {
			qualityvalue = "0";
		} else {
			if(qualityvalue.length() > 3){
				qualityvalue = qualityvalue.substring(0, 3);

			}
		}
		
		hold.mQualityScroe.setText(qualityvalue+"分");

		hold.mRecentGrade.setText(leaderInfo.getDeco_ReqDispatchIndicator_3MonthGrade()+"分");
		
		// Each badge below only ever gets a disabled or dark background with 3dp side padding;
		// nothing here puts the default back. A null flag fails the equals test, so add-items is
		// styled disabled unless its flag is exactly "1".
		if(!"1".equals(leaderInfo.getLeaderAddItems())) {
			int paddLength =  CommonUtiles.dip2px(ctx, 3);
			hold.mAddItemsTV.setPadding(paddLength, 0, paddLength, 0);
			hold.mAddItemsTV.setBackgroundResource(R.drawable.disable_layer);
		}
		
		// Accessories are styled disabled unless the flag is exactly "0", so null also disables
		// them.
		if(!"0".equals(leaderInfo.getDeco_LeaderTag_AcceType())) {
			int paddLength =  CommonUtiles.dip2px(ctx, 3);
			hold.mAccessoryTV.setPadding(paddLength, 0, paddLength, 0);
			hold.mAccessoryTV.setBackgroundResource(R.drawable.disable_layer);
		}
		
		// The deposit badge is the reverse case: it is styled disabled only when its flag equals
		// "0", so null leaves it untouched.
		if("0".equals(leaderInfo.getDeco_ReqDispatchIndicator_Margins())) {
			int paddLength =  CommonUtiles.dip2px(ctx, 3);
			hold.mSafeTV.setPadding(paddLength, 0, paddLength, 0);
			hold.mSafeTV.setBackgroundResource(R.drawable.disable_layer);
		}
		
		// The complaint badge switches to the dark background for any complaint value other than
		// "0", including null.
		if(!"0".equals(leaderInfo.getDeco_ReqDispatchIndicator_Complaint())) {
			int paddLength =  CommonUtiles.dip2px(ctx, 3);
			hold.mComplainTV.setPadding(paddLength, 0, paddLength, 0);
			hold.mComplainTV.setBackgroundResource(R.drawable.black_layer);
		}

		return convertView;

	}

	/**
	 * Holds the child views looked up once per inflated row; it is stored as the row's tag and
	 * read back when the cached row is returned again.
	 */
	static class Holder {

		CircleImageView mHeaderPhoto;
		ImageView mHeaderPhotoQualityFlag;
		TextView mLeaderName;
		TextView mServiceScore;
		TextView mQualityScroe;
		TextView mLeaderType;
		TextView mRecentGrade;
		TextView mAccessoryTV;
		TextView mAddItemsTV;
		TextView mSafeTV;
		TextView mComplainTV;
		ImageView mSelectedLeader;
		boolean mIsSelected = false;
		LinearLayout mLeaderInfoField;
		LinearLayout mSelectedLeaderLayout;
	}

}
