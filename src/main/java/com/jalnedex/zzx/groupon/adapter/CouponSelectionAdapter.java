/*
 * Shows a list of coupons, one row per entry, with amount, type name, usage text and validity
 * range, styled by the coupon's type code. Each row also has a selection icon and a description
 * panel that an arrow toggles open and closed. Rows are inflated once per position and kept in
 * recordMap instead of reusing convertView, so each position keeps its own view and holder,
 * including whether its panel is open. Taps on the background or the select icon go through
 * handleCouponSelected, which keeps at most one coupon selected by clearing every flag before
 * setting the tapped one.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.CouponsInfo2;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSelectionAdapter extends BaseAdapter{
	/**
	 * Maps a list position to the row first inflated for it; entries are only added here, so a
	 * position gets the same view back on every later bind.
	 */
	private Map<Integer, View> recordMap;
	/**
	 * Held by reference; handleCouponSelected writes selection flags straight onto these objects.
	 */
	private List<CouponsInfo2> list;
	private Context ctx;
	public CouponSelectionAdapter(List<CouponsInfo2> list,Context ctx) {
		super();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final CouponsInfo2 couponInfo = list.get(position);
		final Holder holder;
		// convertView from the list is ignored; a new row is built only when this position has
		// none cached yet.
		if(recordMap.get(position) == null){
			holder = new Holder();
			convertView = View.inflate(ctx, R.layout.coupon_item_selected, null);
			holder.mCouponBg = (ImageView) convertView.findViewById(R.id.coupon_background);
			holder.mCouponImg = (ImageView) convertView.findViewById(R.id.coupon_img);
			holder.mArrowIcon = (ImageView)convertView.findViewById(R.id.arrow_icon);
			holder.mCouponType = (TextView)convertView.findViewById(R.id.coupon_type);
			holder.mCouponValueTV = (TextView)convertView.findViewById(R.id.coupon_value);
			holder.mCouponTimeTV = (TextView)convertView.findViewById(R.id.coupon_time);
			holder.mUnitTV = (TextView)convertView.findViewById(R.id.money_unit);
			holder.mContentView = (TextView)convertView.findViewById(R.id.coupon_content);
			holder.mSelectIcon = (ImageView)convertView.findViewById(R.id.select_icon);
			holder.mCouponDescView = convertView.findViewById(R.id.coupon_desc);
			
			// The position is stored once in the tag because the row stays bound to this position;
			// the click handlers read it back from the tag.
			holder.mArrowIcon.setTag(position);
			holder.mArrowIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					final CouponsInfo2 couponInfo = list.get(position);
					if(couponInfo != null){
						String ptype = couponInfo.getDeco_Coupon_PType();
						// Both stay 0 for any type code other than the four handled below; every
						// handled type uses the same image while the panel is open.
						int up_src = 0;
						int down_src = 0;
						if("SG".equals(ptype)){
							down_src = R.drawable.coupon_desc_design_visible;
							up_src = R.drawable.coupon_desc_design_invisible;
						}else if("SJ".equals(ptype)){
							down_src = R.drawable.coupon_desc_work_visible;
							up_src = R.drawable.coupon_desc_design_invisible;
						}else if("GW".equals(ptype)){
							down_src = R.drawable.coupon_desc_design_visible;
							up_src = R.drawable.coupon_desc_design_invisible;
						}else if("ZC".equals(ptype)){
							down_src = R.drawable.coupon_desc_material_visible;
							up_src = R.drawable.coupon_desc_design_invisible;
						}
						
						// Anything not GONE counts as open, so a click on an open panel hides it
						// and shows the down arrow, and a click on a hidden one shows it and the
						// up arrow.
						if(holder.mCouponDescView.getVisibility() == View.GONE){
							holder.mArrowIcon.setImageResource(up_src);
							holder.mCouponDescView.setVisibility(View.VISIBLE);
						}
						else{
							holder.mArrowIcon.setImageResource(down_src);
							holder.mCouponDescView.setVisibility(View.GONE);
						}
					}
				}
			});
			
			holder.mSelectIcon.setTag(position);
			// The select icon and the background share one handler, so tapping either toggles
			// selection.
			holder.mSelectIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handleCouponSelected(v, holder);
				}
			});
			
			holder.mCouponBg.setTag(position);
			holder.mCouponBg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handleCouponSelected(v, holder);
				}
			});
			
			// The holder rides on the row's tag so the cached branch below can recover it.
			convertView.setTag(holder);
			recordMap.put(position, convertView);
		}else{
			convertView = recordMap.get(position);
			holder = (Holder) convertView.getTag();
		}
		
		if(couponInfo != null){
			// The icon is reset from the flag on every bind; this is how rows unselected by
			// handleCouponSelected pick up the change after notifyDataSetChanged.
			if(couponInfo.isSelected()){
				holder.mSelectIcon.setImageResource(R.drawable.coupon_select);
			}else{
				holder.mSelectIcon.setImageResource(R.drawable.coupon_unselect);
			}
			
			holder.mCouponValueTV.setText(couponInfo.getDeco_Coupon_Amount());
			holder.mCouponType.setText(couponInfo.getDeco_Coupon_PTypeName());
			String ptype = couponInfo.getDeco_Coupon_PType();
			// For an unrecognised type code none of these branches runs, and the row keeps the
			// images and colours from its earlier bind or layout.
			if("SG".equals(ptype)){
				holder.mCouponImg.setImageResource(R.drawable.coupon_design);
				holder.mCouponBg.setImageResource(R.drawable.coupon_bg1);
				holder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_visible);
				
				holder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
				holder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
				holder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
			}else if("SJ".equals(ptype)){
				holder.mCouponImg.setImageResource(R.drawable.coupon_work);
				holder.mCouponBg.setImageResource(R.drawable.coupon_bg2);
				holder.mArrowIcon.setImageResource(R.drawable.coupon_desc_work_visible);
				
				holder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_work));
				holder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_work));
				holder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_work));
			}else if("GW".equals(ptype)){
				holder.mCouponImg.setImageResource(R.drawable.coupon_design);
				holder.mCouponBg.setImageResource(R.drawable.coupon_bg3);
				holder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_visible);
				
				holder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
				holder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
				holder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
			}else if("ZC".equals(ptype)){
				holder.mCouponBg.setImageResource(R.drawable.coupon_bg4);
				holder.mCouponImg.setImageResource(R.drawable.coupon_material);
				holder.mArrowIcon.setImageResource(R.drawable.coupon_desc_material_visible);
				
				holder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_material));
				holder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_material));
				holder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_material));
			}
			// The type branches above always set the closed-panel arrow; this puts back the open
			// arrow when the cached row's panel is showing, so a rebind does not undo the toggle.
			if (holder.mCouponDescView.getVisibility() == View.VISIBLE) {
				holder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_invisible);
			}
			
			holder.mContentView.setText(couponInfo.getDeco_Coupon_Direction());
			
			// Both dates pass through CommonUtiles and are joined as "from - to", then a label is
			// put in front.
			String time = CommonUtiles.covertDateTimeToDate(couponInfo.getDeco_Coupon_Store_ValidFrom())+
					" - "+CommonUtiles.covertDateTimeToDate(couponInfo.getDeco_Coupon_Store_ValidTo());
			holder.mCouponTimeTV.setText("有效期"+time);
		}

		return convertView;
	}
	
	/**
	 * With three coupons and the first selected, tapping the third clears all flags, sets the
	 * third and calls notifyDataSetChanged, so the first row rebinds to the unselected icon.
	 * Tapping an already selected coupon only clears its own flag and icon; no other row changes,
	 * so there is no refresh.
	 */
	private void handleCouponSelected(View v, Holder holder){
		int position = (Integer)v.getTag();
		final CouponsInfo2 couponInfo = list.get(position);
		if(couponInfo != null){
			if(!couponInfo.isSelected()){
				
				for(CouponsInfo2 info : list){
					info.setSelected(false);
				}
				
				holder.mSelectIcon.setImageResource(R.drawable.coupon_select);
				couponInfo.setSelected(true);
				notifyDataSetChanged();
			}else{
				holder.mSelectIcon.setImageResource(R.drawable.coupon_unselect);
				couponInfo.setSelected(false);
			}
		}
	}
	
	/**
	 * Views looked up once when a row is inflated; the description panel is a plain View, since
	 * only its visibility is used.
	 */
	static class Holder{
		ImageView mCouponBg;
		ImageView mCouponImg;
		ImageView mArrowIcon;
		TextView mCouponType;
		TextView mCouponValueTV;
		TextView mCouponTimeTV;
		TextView mUnitTV;
		TextView mContentView;
		ImageView mSelectIcon;
		View mCouponDescView;
	}
}
