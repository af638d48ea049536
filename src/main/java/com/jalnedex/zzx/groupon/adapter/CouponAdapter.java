/*
 * Shows CouponsInfo rows with amount, type label, start time and description, plus an arrow that
 * shows or hides the description. Rows are recycled through convertView with a Holder. The toggle
 * listener is attached once per inflated row and captures that row's holder. Holder also turns the
 * numeric type and status codes into Chinese labels.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.CouponsInfo;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private List<CouponsInfo> list;
	private Context ctx;

	public CouponAdapter(List<CouponsInfo> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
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
	public View getView( int position, View convertView, ViewGroup parent) {
		final CouponsInfo info = list.get(position);
		
		if (convertView == null) {
			final Holder holder = new Holder();
			convertView = View.inflate(ctx, R.layout.coupon_item_selected, null);
			holder.mAmountView = (TextView) convertView.findViewById(R.id.coupon_amount);
			holder.mTypeView = (TextView) convertView.findViewById(R.id.coupon_type);
			holder.mStartTimeView = (TextView) convertView.findViewById(R.id.coupon_time);
			holder.mContentView = (TextView) convertView.findViewById(R.id.coupon_content);
			holder.mArrow = (ImageView) convertView.findViewById(R.id.coupon_arrow);
			// The toggle keys on the description's current visibility. GONE becomes VISIBLE with
			// an up arrow, and any other state becomes GONE with a down arrow.
			holder.mArrow.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					if (holder.mContentView.getVisibility()==View.GONE) {
						holder.mArrow.setImageResource(R.drawable.arrow_up);
						holder.mContentView.setVisibility(View.VISIBLE);
					}else{
						holder.mArrow.setImageResource(R.drawable.arrow_down);
						holder.mContentView.setVisibility(View.GONE);
					}
				}
				
			});
			convertView.setTag(holder);
		}
		// New and reused rows alike show the row's coupon.
		Holder holder = (Holder) convertView.getTag();
		holder.mAmountView.setText(info.getCouponAmount());
		holder.mTypeView.setText(Holder.getCouponType(info.getCouponType()));
		holder.mStartTimeView.setText(info.getCouponStrTime());
		holder.mContentView.setText(info.getCouponDirection());
		
		return convertView;
	}

	static class Holder {
		/** 红包金额  */
		TextView mAmountView;
		/** 红包的类型  */
		TextView mTypeView;
		/** 红包开始日期  */
		TextView mStartTimeView;
		/** 红包内容  */
		TextView mContentView;
		/** 红包的向下三角  */
		ImageView mArrow;
		
		public static String getCouponType(String type) {
			// Codes "1", "2" and "3" map to their labels, and any other code gives "未定义". A null
			// type throws a NullPointerException, because equals is called on the argument.
			return type.equals("1")?"新春红包":type.equals("2")?"团购施工费抵用券":type.equals("3")?"团购设计费抵用券":"未定义";
		}
		public static String getCouponStatus(String status) {
			// Status "1" maps to "未使用" and "2" to "已使用", and anything else gives "未定义". As with
			// the type, a null status throws a NullPointerException.
			return status.equals("1")?"未使用":status.equals("2")?"已使用":"未定义";
		}
	}
}
