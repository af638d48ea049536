/*
 * Lists CouponsInfo coupons as rows built from the coupon_item_unavailable layout, using a
 * per-position row cache. getView inflates a row once, stores it in recordMap and its Holder in
 * the view tag, then rebinds amount, type label, direction and validity on every call. The type
 * label comes from MyCouponsActivity.COUPON_TYPES, indexed by the coupon's numeric type string.
 * Clicking the arrow toggles the description view and switches between the expanded and collapsed
 * arrow images.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.myself.MyCouponsActivity;
import com.jalnedex.zzx.groupon.model.CouponsInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看我的优惠券的Adapter
 *
 */
public class CouponConsumedAdapter extends BaseAdapter {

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

    /**
     * Coupons shown here, looked up by position in both getView and the arrow's click handler.
     */
    private List<CouponsInfo> list;
    private Context ctx;

    public CouponConsumedAdapter(List<CouponsInfo> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;

        recordMap = new HashMap<Integer, View>();
    }

    /**
     * Maps a position to its built row view; filled by getView and not cleared in this class.
     */
    private Map<Integer, View> recordMap;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder viewHolder;
        final CouponsInfo couponInfo = list.get(position);
        // Only a position with no cached row is inflated; the supplied convertView is replaced
        // either way.
        if (recordMap.get(position) == null) {

            viewHolder = new Holder();

            convertView = View.inflate(ctx,
                    R.layout.coupon_item_unavailable, null);
            viewHolder.mCouponBg = (ImageView) convertView.findViewById(R.id.coupon_background);
            viewHolder.mCouponImg = (ImageView) convertView.findViewById(R.id.coupon_img);
            viewHolder.mArrowIcon = (ImageView) convertView
                    .findViewById(R.id.arrow_icon);
            viewHolder.mCouponType = (TextView) convertView
                    .findViewById(R.id.coupon_type);
            viewHolder.mCouponValueTV = (TextView) convertView
                    .findViewById(R.id.coupon_value);
            viewHolder.mCouponTimeTV = (TextView) convertView
                    .findViewById(R.id.coupon_time);
            viewHolder.mUnitTV = (TextView) convertView
                    .findViewById(R.id.money_unit);
            viewHolder.mContentView = (TextView) convertView
                    .findViewById(R.id.coupon_content);
            viewHolder.mCouponDescView = convertView
                    .findViewById(R.id.coupon_desc);
            // The click handler reads its position back from this tag rather than from the
            // enclosing parameter.
            viewHolder.mArrowIcon.setTag(position);
            viewHolder.mArrowIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    CouponsInfo couponInfo = list.get(position);
                    if(couponInfo != null){
                        // A GONE description is opened with the expanded arrow; any other
                        // visibility is treated as open and gets closed.
                        if (viewHolder.mCouponDescView.getVisibility() == View.GONE) {
                            viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_visible);
                            viewHolder.mCouponDescView
                                    .setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_invisible);
                            viewHolder.mCouponDescView
                                    .setVisibility(View.GONE);
                        }
                    }
                }
            });

            convertView.setTag(viewHolder);
            recordMap.put(position, convertView);
        } else {
            convertView = recordMap.get(position);

            viewHolder = (Holder) convertView.getTag();
        }
        if(couponInfo != null){
            viewHolder.mCouponValueTV.setText(couponInfo.getCouponAmount());
            String type = couponInfo.getCouponType();
            // An empty type skips the label and all three images, leaving those views as they are.
            if(!CommonUtiles.isEmpty(type)){
                // The type is a 1-based number: "1" picks COUPON_TYPES[0] and "2" picks
                // COUPON_TYPES[1]. A non-numeric string makes parseInt throw
                // NumberFormatException, and a value outside 1 to the array length throws
                // ArrayIndexOutOfBoundsException.
                int index = Integer.parseInt(type);
                viewHolder.mCouponType.setText(MyCouponsActivity.COUPON_TYPES[index - 1]);
                // Every type gets the same image, arrow and expired background; only the label
                // varies.
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_design);
                viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_visible);
                viewHolder.mCouponBg.setImageResource(R.drawable.coupon_bg_expired);
            }
            viewHolder.mContentView.setText(couponInfo.getCouponDirection());
            // Validity is shown as start and end dates joined by a spaced hyphen after the label.
            String start = CommonUtiles.covertDateTimeToDate(couponInfo.getCouponStrTime());
            String end = CommonUtiles.covertDateTimeToDate(couponInfo.getCouponEndTime());
            String time =  start + " - " + end;
            viewHolder.mCouponTimeTV.setText("有效期" + time);

        }

        return convertView;
    }

    static class Holder {
        TextView mCouponValueTV;
        TextView mCouponType;
        TextView mCouponTimeTV;
        ImageView mCouponBg;
        ImageView mCouponImg;
        ImageView mArrowIcon;
        TextView mContentView;
        View mCouponDescView;
        TextView mUnitTV;//￥符号
    }

}
