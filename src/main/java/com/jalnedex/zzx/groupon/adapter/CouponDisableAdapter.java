/*
 * Shows CouponsInfo2 coupons as greyed rows from the coupon_item_unavailable layout. It caches one
 * built row per position in recordMap and keeps the Holder in the row's tag. Amount, type name,
 * type image, direction and validity dates are rebound on every getView call. Its arrow click
 * toggles the description without looking up the coupon, and binding sets the arrow from the
 * description's current visibility, so a redraw keeps arrow and description in step.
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

/**
 * 查看我的优惠券的Adapter
 *
 */
public class CouponDisableAdapter extends BaseAdapter {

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
     * Coupons to show, indexed by the list position that getView receives.
     */
    private List<CouponsInfo2> list;
    private Context ctx;

    public CouponDisableAdapter(List<CouponsInfo2> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;

        recordMap = new HashMap<Integer, View>();
    }

    /**
     * Maps a position to its built row view; entries are added by getView and not removed in this
     * class.
     */
    private Map<Integer, View> recordMap;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder viewHolder;
        final CouponsInfo2 couponInfo = list.get(position);
        // Inflates only on the first request for a position; later calls reuse the cached row and
        // ignore the convertView passed in.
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
            // The click handler here does not read this tag; it toggles the captured holder of its
            // own row directly.
            viewHolder.mArrowIcon.setTag(position);
            viewHolder.mArrowIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // GONE opens the description with coupon_desc_visible; any other visibility
                    // closes it with coupon_desc_invisible.
                    if (viewHolder.mCouponDescView.getVisibility() == View.GONE) {
                        viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_visible);
                        viewHolder.mCouponDescView
                                .setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_invisible);
                        viewHolder.mCouponDescView
                                .setVisibility(View.GONE);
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
            viewHolder.mCouponValueTV.setText(couponInfo.getDeco_Coupon_Amount());
            viewHolder.mCouponType.setText(couponInfo.getDeco_Coupon_PTypeName());
            String ptype = couponInfo.getDeco_Coupon_PType();
            // Only the type image depends on the code, e.g. ZC gives coupon_zc_unavailable and GW
            // gives coupon_other_unavailable; an unknown code leaves the image as it was.
            if("SG".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_sg_unavailable);
            }else if("SJ".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_sj_unavailable);
            }else if("GW".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_other_unavailable);
            }else if("ZC".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_zc_unavailable);
            }
            // The arrow follows the description's current visibility, and the expired background
            // is set the same way for every type on every bind.
            viewHolder.mArrowIcon.setImageResource(
                    viewHolder.mCouponDescView.getVisibility() == View.VISIBLE
                            ? R.drawable.coupon_desc_visible : R.drawable.coupon_desc_invisible);
            viewHolder.mCouponBg.setImageResource(R.drawable.coupon_bg_expired);
            // Direction text and the validity period are filled last, the period as start and end
            // dates joined by a spaced hyphen after the label.
            viewHolder.mContentView.setText(couponInfo.getDeco_Coupon_Direction());
            String start = CommonUtiles.covertDateTimeToDate(couponInfo.getDeco_Coupon_Store_ValidFrom());
            String end = CommonUtiles.covertDateTimeToDate(couponInfo.getDeco_Coupon_Store_ValidTo());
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
