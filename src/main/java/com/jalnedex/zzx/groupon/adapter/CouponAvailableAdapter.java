/*
 * Feeds a list of CouponsInfo2 coupons into an Android list view, building one row per coupon with
 * a per-type image, background, text colour and an expandable description. getView inflates a row
 * only the first time a position is asked for and keeps it in recordMap. Later calls for that
 * position get back the same view, and its Holder comes from the view's tag. Binding then
 * refreshes amount, type name, style, direction text and validity dates on every call. A click on
 * the arrow icon toggles the row's description and swaps the arrow image, and binding reads that
 * visibility so the arrow stays consistent when the row is redrawn.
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
public class CouponAvailableAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The count is read from the list on every call, so it tracks whatever the list holds at
        // that moment.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id of their own; the position doubles as the id.
        return position;
    }

    /**
     * Coupons to show, indexed by list position; getView and the arrow's click listener both look
     * up entries here.
     */
    private List<CouponsInfo2> list;
    /**
     * Used to inflate rows and to resolve colour resources while binding.
     */
    private Context ctx;

    public CouponAvailableAdapter(List<CouponsInfo2> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
        // The cache must exist before the first getView call, which is why it is created in the
        // constructor.
        recordMap = new HashMap<Integer, View>();
    }

    /**
     * Maps a position to the row view built for it; entries are added in getView and never removed
     * in this class, so a row lives as long as the adapter does.
     */
    private Map<Integer, View> recordMap;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder viewHolder;
        final CouponsInfo2 couponInfo = list.get(position);
        // A row is built only when this position has no cached view; the convertView handed in by
        // the list is not reused and is overwritten in both branches.
        if (recordMap.get(position) == null) {

            viewHolder = new Holder();

            convertView = View.inflate(ctx, R.layout.coupon_item_available,
                    null);
            viewHolder.mCouponBg = (ImageView) convertView
                    .findViewById(R.id.coupon_background);
            viewHolder.mCouponImg = (ImageView) convertView
                    .findViewById(R.id.coupon_img);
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
            // The position goes on the arrow's tag so the click handler can find its coupon; for a
            // cached row it stays the position the row was first built for.
            viewHolder.mArrowIcon.setTag(position);
            viewHolder.mArrowIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    CouponsInfo2 couponInfo = list.get(position);
                    if (couponInfo != null) {
                        // Both stay 0 when the type is none of the four codes below.
                        int up_src = 0;
                        int down_src = 0;
                        String ptype = couponInfo.getDeco_Coupon_PType();
                        // Every type uses the same drawable while the description is shown; only
                        // the collapsed-state arrow differs, e.g. SJ gives
                        // coupon_desc_work_visible and ZC gives coupon_desc_material_visible.
                        if ("SG".equals(ptype)) {
                            up_src = R.drawable.coupon_desc_design_invisible;
                            down_src = R.drawable.coupon_desc_design_visible;
                        } else if ("SJ".equals(ptype)) {
                            up_src = R.drawable.coupon_desc_design_invisible;
                            down_src = R.drawable.coupon_desc_work_visible;
                        } else if ("GW".equals(ptype)) {
                            up_src = R.drawable.coupon_desc_design_invisible;
                            down_src = R.drawable.coupon_desc_design_visible;
                        } else if ("ZC".equals(ptype)) {
                            up_src = R.drawable.coupon_desc_design_invisible;
                            down_src = R.drawable.coupon_desc_material_visible;
                        }
                        // Shown description: hide it and put back the type's collapsed arrow.
                        // Hidden description: show it and use the shared expanded arrow.
                        if (viewHolder.mCouponDescView.getVisibility() == View.VISIBLE) {
                            viewHolder.mArrowIcon.setImageResource(down_src);
                            viewHolder.mCouponDescView
                                    .setVisibility(View.GONE);
                        } else {
                            viewHolder.mArrowIcon.setImageResource(up_src);
                            viewHolder.mCouponDescView
                                    .setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Storing the holder as the view's tag lets the cached branch below recover the child
            // views without calling findViewById again.
            convertView.setTag(viewHolder);
            recordMap.put(position, convertView);
        } else {
            convertView = recordMap.get(position);

            viewHolder = (Holder) convertView.getTag();
        }
        // This binding runs for new and cached rows alike, so text, images and colours are set
        // again on every call.
        if(couponInfo != null){
            viewHolder.mCouponValueTV.setText(couponInfo.getDeco_Coupon_Amount());
            viewHolder.mCouponType.setText(couponInfo.getDeco_Coupon_PTypeName());
            //填充图片和样式
            String ptype = couponInfo.getDeco_Coupon_PType();
            // For example, a coupon of type SJ gets the coupon_work image, the coupon_bg2
            // background and the coupon_work colour on the amount, type name and currency unit. GW
            // shares SG's image, arrow and colour but uses coupon_bg3, and any other code leaves
            // images and colours untouched.
            if("SG".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_design);
                viewHolder.mCouponBg.setImageResource(R.drawable.coupon_bg1);
                viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_visible);
                viewHolder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
                viewHolder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
                viewHolder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
            }else if("SJ".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_work);
                viewHolder.mCouponBg.setImageResource(R.drawable.coupon_bg2);
                viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_work_visible);
                viewHolder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_work));
                viewHolder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_work));
                viewHolder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_work));
            }else if("GW".equals(ptype)){
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_design);
                viewHolder.mCouponBg.setImageResource(R.drawable.coupon_bg3);
                viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_visible);
                viewHolder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
                viewHolder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
                viewHolder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_design));
            }else if("ZC".equals(ptype)){
                viewHolder.mCouponBg.setImageResource(R.drawable.coupon_bg4);
                viewHolder.mCouponImg.setImageResource(R.drawable.coupon_material);
                viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_material_visible);
                viewHolder.mCouponValueTV.setTextColor(ctx.getResources().getColor(R.color.coupon_material));
                viewHolder.mCouponType.setTextColor(ctx.getResources().getColor(R.color.coupon_material));
                viewHolder.mUnitTV.setTextColor(ctx.getResources().getColor(R.color.coupon_material));
            }
            // Replaces the type arrow set above when the description is already open, matching the
            // image the click handler shows in that state.
            if (viewHolder.mCouponDescView.getVisibility() == View.VISIBLE) {
                viewHolder.mArrowIcon.setImageResource(R.drawable.coupon_desc_design_invisible);
            }
            //填写满多少，打折情况
            viewHolder.mContentView.setText(couponInfo.getDeco_Coupon_Direction());
            //填充时间
            String start = CommonUtiles.covertDateTimeToDate(couponInfo.getDeco_Coupon_Store_ValidFrom());
            String end = CommonUtiles.covertDateTimeToDate(couponInfo.getDeco_Coupon_Store_ValidTo());
            // The period reads as the start and end dates joined by a spaced hyphen, after the
            // validity label.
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
        TextView mUnitTV;
    }

}
