/*
 * Binds LeaderInfo records to rows showing a photo, name, service and quality ratings, a recent
 * grade, four badge views whose backgrounds follow string flags, and a reserve button. Instead of
 * recycling, getView keeps one inflated row per position in recordMap and ignores convertView, so
 * each position keeps its own view and listeners. Tapping the photo or the info area opens
 * LeaderDetailActivity through gotoNextPage. Tapping the reserve button shows a toast when the
 * leader is unavailable; otherwise applyforLeader stores the leader in
 * PublicWay.leaderListMapStored under the current city name and opens
 * LoginForReserveLeaderActivity.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveLeaderActivity;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstPageLeaderAdapter extends  BaseAdapter{
	private static final String TAG = FirstPageLeaderAdapter.class.getSimpleName();

	private Context ctx;
	private List<LeaderInfo> list;
	/**
	 * Maps a position to the row inflated for it; the shown code only adds entries, so each row
	 * and its listeners stay tied to one position.
	 */
	private Map<Integer, View> recordMap;
	public FirstPageLeaderAdapter(List<LeaderInfo> list,Context ctx) {
		this.list = list;
		this.ctx = ctx;
		this.recordMap = new HashMap<Integer, View>();
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return  (list == null ? 0 : list.size());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder hold;
		LeaderInfo leaderInfo = list.get(position);	
		String headerPhotoUrl;
		int padding;
		// Keyed by position rather than convertView: the first call for a position inflates the
		// row and attaches listeners, and later calls get the same view back. The binding below
		// runs on both paths, so a changed item at that index is redrawn.
		if (recordMap.get(position) == null) {	
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.new_leader_item, null);			
			hold.mHeaderPhoto = (CircleImageView) convertView.findViewById(R.id.header_photo);
			hold.mHeaderPhotoQualityTag = (ImageView) convertView.findViewById(R.id.header_photo_quality_tag);
			hold.mLeaderName = (TextView) convertView.findViewById(R.id.leader_name);
			hold.mServiceScore = (TextView) convertView.findViewById(R.id.service_value);
			hold.mQualityScroe = (TextView) convertView.findViewById(R.id.quality_value);
			hold.mLeaderType = (TextView) convertView.findViewById(R.id.leader_type);
			hold.mRecentGrade = (TextView) convertView.findViewById(R.id.total_credit_value);
			
			hold.mAccessoryTV = (TextView) convertView.findViewById(R.id.accessory_btn);
			hold.mAddItemsTV = (TextView) convertView.findViewById(R.id.addItems_btn);
			hold.mSafeTV = (TextView) convertView.findViewById(R.id.safe_btn);
			hold.mComplainTV = (TextView) convertView.findViewById(R.id.complain_btn);
			hold.mSelectLeaderIV = (ImageView) convertView.findViewById(R.id.refer_price);
			hold.mLeaderInfoField = (LinearLayout) convertView.findViewById(R.id.leader_info_field);
			convertView.setTag(hold);	
			
			recordMap.put(position, convertView);
			
			// The position, not the item, is stored, so the click handler looks up whatever item
			// is at that index when it fires.
			hold.mSelectLeaderIV.setTag(position);
			
			hold.mSelectLeaderIV.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					LeaderInfo tmpInfo = list.get((Integer)(v.getTag()));
					// An availability flag of "0" only shows a toast. A null item skips this check
					// and is still passed to applyforLeader.
					if(null!=tmpInfo){
						if("0".equals(tmpInfo.getDeco_Leader_isAvailable())){
							Toast.makeText(ctx,ctx.getResources().getString(R.string.stop_reserve_leader), Toast.LENGTH_SHORT).show();
							return;
						}
					}
					applyforLeader(tmpInfo);
				}
			});					
			
			hold.mLeaderInfoField.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Captures the position the row was created for, which matches because each
					// position owns its row.
					gotoNextPage(position);
				}
			});	
			
			hold.mHeaderPhoto.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					gotoNextPage(position);
				}
			});	
		}else{			
			convertView = recordMap.get(position);
			hold = (Holder) convertView.getTag();			
		}
		
		// The photo URL gets a suffix with width 100 and height 100 parameters before it is loaded
		// asynchronously.
		headerPhotoUrl = leaderInfo.getHeaderPhoto()+"?imageView2/1/w/100/h/100";
		ImageLoader.getInstance().displayImage(headerPhotoUrl, hold.mHeaderPhoto,ImageLoaderOptions.getInstance().getImageLoaderOptions());
		hold.mLeaderName.setText(leaderInfo.getLeaderName());
		
		// A type of "1" hides both the type label and the quality tag, though padding and the
		// economy background are still applied to the hidden label. Any other value, null
		// included, shows the label and the tag.
		if("1".equals(leaderInfo.getDeco_LeaderTag_QType())){
			hold.mLeaderType.setVisibility(View.GONE);
			hold.mHeaderPhotoQualityTag.setVisibility(View.INVISIBLE);
			padding = CommonUtiles.dip2px(ctx, 3);
			hold.mLeaderType.setPadding(padding, 0, padding, 0);
			hold.mLeaderType.setBackgroundResource(R.drawable.leader_type_economy_layer);
		}else{
			hold.mLeaderType.setText("品质工长");
			hold.mLeaderType.setVisibility(View.VISIBLE);
			hold.mHeaderPhotoQualityTag.setVisibility(View.VISIBLE);
		}
		


        String servicevalue = leaderInfo.getDeco_LeaderTag_ServiceRating();
		// The rating is appended as a double, so Java prints a fractional part; a parsed 4 shows
		// as "4.0星".
		double servicemark = CommonUtiles.convertStringToDouble(servicevalue);
		hold.mServiceScore.setText(servicemark+"星");
		String qualityvalue = leaderInfo.getDeco_LeaderTag_QualityRating();
		double qualitymark = CommonUtiles.convertStringToDouble(qualityvalue);
		hold.mQualityScroe.setText(qualitymark+"星");
		
		hold.mRecentGrade.setText(leaderInfo.getDeco_ReqDispatchIndicator_3MonthGrade()+"分");
		AppLog.LOG(TAG, "leaderInfo.getLeaderAddItems()"+leaderInfo.getLeaderAddItems());
		// Every badge gets the same 3dp horizontal padding; only the background depends on its
		// flag. Here "1" selects the add-items background and anything else the disabled one.
		if("1".equals(leaderInfo.getLeaderAddItems())){
			hold.mAddItemsTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mAddItemsTV.setBackgroundResource(R.drawable.add_layer);
		}else{			
			hold.mAddItemsTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mAddItemsTV.setBackgroundResource(R.drawable.disable_layer);
		}	
		
		// The accessory badge works the other way round: any value other than "0" disables it, and
		// only "0" shows the accessory background.
		if(!"0".equals(leaderInfo.getDeco_LeaderTag_AcceType())){
			hold.mAccessoryTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mAccessoryTV.setBackgroundResource(R.drawable.disable_layer);
		}else{			
			hold.mAccessoryTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mAccessoryTV.setBackgroundResource(R.drawable.accessory_layer);
		}
		
		// A margins value of "0" disables the safe badge; any other value shows it.
		if("0".equals(leaderInfo.getDeco_ReqDispatchIndicator_Margins())){
			hold.mSafeTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mSafeTV.setBackgroundResource(R.drawable.disable_layer);
		}else{			
			hold.mSafeTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mSafeTV.setBackgroundResource(R.drawable.safe_layer);
		}		
		
		// A complaint value other than "0" selects black_layer, and only "0" shows the complain
		// background.
		if(!"0".equals(leaderInfo.getDeco_ReqDispatchIndicator_Complaint())){
			hold.mComplainTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mComplainTV.setBackgroundResource(R.drawable.black_layer);
		}else{			
			hold.mComplainTV.setPadding(CommonUtiles.dip2px(ctx, 3), 0, CommonUtiles.dip2px(ctx, 3), 0);
			hold.mComplainTV.setBackgroundResource(R.drawable.complain_layer);
		}
		
		// An unavailable leader ("0") shows the stop-reserve image, loaded through BitmapUtils;
		// any other value shows the regular reserve image.
		if("0".equals(leaderInfo.getDeco_Leader_isAvailable())){
			hold.mSelectLeaderIV.setImageDrawable(BitmapUtils.readBitmapDrawable(ctx, R.drawable.stop_reserve_order));
		}else{
			hold.mSelectLeaderIV.setImageDrawable(ctx.getResources().getDrawable(R.drawable.leader_refer));
		}
		
		return convertView;
	}
	
	 private void gotoNextPage(int position){
			// Reads the list at click time, so it uses the item currently at this position, not
			// the one bound when the row was built.
			LeaderInfo info = list.get(position);

			Intent intent = new Intent();
			intent.setClass(ctx, LeaderDetailActivity.class);
			intent.putExtra("leader_id", info.getLeaderId());
			intent.putExtra("leader_mobile", info.getLeaderMobile());
			intent.putExtra("leader_photo_url", info.getHeaderPhoto());
			intent.putExtra("leader_name", info.getLeaderName());
			intent.putExtra("leader_accessory", info.getDeco_LeaderTag_AcceType());
			intent.putExtra("leader_additem", info.getLeaderAddItems());
			intent.putExtra("leader_safe", info.getDeco_ReqDispatchIndicator_Margins());
			intent.putExtra("leader_complain", info.getDeco_ReqDispatchIndicator_Complaint());
			intent.putExtra("leader_type", info.getDeco_LeaderTag_QType());
			ctx.startActivity(intent);
	    }
	 
	private void applyforLeader(LeaderInfo info){
		 String cityname = AuthUtil.getCityName();
		 // The city's stored list is emptied in place and left holding only this leader, e.g. [A,
		 // B] becomes [info]. An existing list object is reused, so anything holding it sees the
		 // change; a new single-item list is stored only when the city has none.
		 if(PublicWay.leaderListMapStored.containsKey(cityname)){
			 PublicWay.leaderListMapStored.get(cityname).clear();
			 PublicWay.leaderListMapStored.get(cityname).add(info);
		 }else{
			 List<LeaderInfo> newList = new ArrayList<LeaderInfo>();
			 newList.add(info);
			 PublicWay.leaderListMapStored.put(cityname, newList);
		 }

		 Intent intent_login = new Intent(ctx,LoginForReserveLeaderActivity.class);	
		ctx.startActivity(intent_login);			
	 }
	
	/**
	 * Caches a leader row's child views; it is stored as the row's tag and fetched back together
	 * with the cached row.
	 */
	static class Holder{
		CircleImageView mHeaderPhoto;
		ImageView mHeaderPhotoQualityTag;
		TextView mLeaderName;
		TextView mServiceScore;
		TextView mQualityScroe;
		TextView mLeaderType;
		TextView mRecentGrade;
		TextView mAccessoryTV;
		TextView mAddItemsTV;
		TextView mSafeTV;
		TextView mComplainTV;
		ImageView mSelectLeaderIV;
		LinearLayout mLeaderInfoField;
		
	}
}
