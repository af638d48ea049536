/*
 * Lists project bills, one row per ProjectBillInfo, with a pay button, amount, description,
 * platform and acceptance status, stage image, audit text and an optional coupon. Like the leader
 * list, getView inflates each position once, keeps that View in recordMap and returns it on later
 * calls, then rebinds every field from the current bill. The pay button's click reads the bill at
 * its row's position and calls gotoPayAction, which opens PayForMoneyManagerActivity with that
 * bill's id. longth is computed once in the constructor and reused as the disabled button's
 * padding.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.fragment.payment_manager.MoneyManagerFragment;
import com.jalnedex.zzx.groupon.model.ProjectBillInfo;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyManagerAdapter extends BaseAdapter {

    /**
     * Maps each position to the one View inflated for it; nothing here clears it, so a position
     * always returns its first View.
     */
    private Map<Integer, View> recordMap;
    private List<ProjectBillInfo> list;
    /**
     * 10dp converted to pixels, used on all four sides of the disabled pay button.
     */
    private int longth = 0;
    private LayoutInflater mInflater;
    private final Context mContext;

    public MoneyManagerAdapter(Context context, List<ProjectBillInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
        recordMap = new HashMap<Integer, View>();
        longth = CommonUtiles.dip2px(mContext, 10);// 自定义的按钮背景效果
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
        ProjectBillInfo info = list.get(position);
        ViewHolder viewHolder = null;
        View view = null;
        // 每个position缓存一个View
        if (recordMap.get(position) == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.money_manager_list_item, parent, false);
            viewHolder.pay_action = (TextView) view.findViewById(R.id.pay_atonce);
            // The button's original text colors are saved before any state change so the enabled
            // branch can restore them after a disabled state set a different color.
            viewHolder.pay_action_colors = viewHolder.pay_action.getTextColors();
            viewHolder.audit_status = (TextView) view.findViewById(R.id.audit_status);
            viewHolder.pay_amount = (TextView) view.findViewById(R.id.pay_amount);
            viewHolder.pay_rate = (TextView) view.findViewById(R.id.renovation_pay_value);
            viewHolder.platform_pay_status = (TextView) view.findViewById(R.id.platform_pay_status);
            viewHolder.user_pay_status = view.findViewById(R.id.user_pay_status);
            viewHolder.user_pay_time = (TextView) view.findViewById(R.id.user_pay_time);
            viewHolder.audit_state_text = (TextView) view.findViewById(R.id.renovation_state);
            viewHolder.coupon_amount = (TextView) view.findViewById(R.id.coupon_amount);
            viewHolder.coupon_name = (TextView) view.findViewById(R.id.coupon_name);
            viewHolder.coupon_field = view.findViewById(R.id.coupon_field);
            viewHolder.pay_state_img = (ImageView) view.findViewById(R.id.renovation_img);

            // The position is stored on the button and read back on click; because this View is
            // only ever returned for this position, the tag stays in step with the row.
            viewHolder.pay_action.setTag(position);
            viewHolder.pay_action.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bill is looked up at click time, so it is whatever entry the list holds
                    // at that index then.
                    ProjectBillInfo info = list.get((Integer) v.getTag());
                    gotoPayAction(info.getDeco_Bill_Id());
                }
            });

            view.setTag(viewHolder);
            recordMap.put(position, view); // 将position的View存下来放到集合里
        } else {
            view = recordMap.get(position);
            viewHolder = (ViewHolder) view.getTag();
        }

        String pay_state = info.getDeco_Bill_PayStatus();
        // Pay status "0" means unpaid: the pay button shows and the planned amount is displayed.
        // Within that, bill status "0" disables the button with its grey background, 10dp padding
        // and content color; any other status clears background and padding, restores the saved
        // colors and enables it. Both branches set every one of these properties, so a cached row
        // can switch cleanly either way.
        if ("0".equals(pay_state)) {
            String isPayAction = info.getDeco_Bill_Status();
            if ("0".equals(isPayAction)) {
                viewHolder.pay_action
                        .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pay_atonce_disable_layer));
                viewHolder.pay_action.setPadding(longth, longth, longth, longth);
                viewHolder.pay_action.setTextColor(mContext.getResources().getColor(R.color.content_color));
                viewHolder.pay_action.setEnabled(false);
            } else {
                viewHolder.pay_action.setBackgroundDrawable(null);
                viewHolder.pay_action.setPadding(0, 0, 0, 0);
                viewHolder.pay_action.setTextColor(viewHolder.pay_action_colors);
                viewHolder.pay_action.setEnabled(true);
            }
            viewHolder.pay_action.setVisibility(View.VISIBLE);
            viewHolder.user_pay_status.setVisibility(View.GONE);
            viewHolder.pay_amount.setText("¥" + info.getDeco_Bill_Amount());

        } else {
            // Any other pay status, including null, hides the button, shows the paid block with
            // the date from covertDateTimeToDate, and displays the actual paid amount instead of
            // the planned one.
            viewHolder.user_pay_status.setVisibility(View.VISIBLE);
            viewHolder.pay_action.setVisibility(View.GONE);
            viewHolder.user_pay_time.setText(CommonUtiles.covertDateTimeToDate(info.getDeco_Bill_PayTime()));
            viewHolder.pay_amount.setText("¥" + info.getDeco_Bill_ActualAmt());
        }
        viewHolder.pay_rate.setText(info.getDeco_Bill_Desc());

        String platformPayAction = info.getDeco_Bill_PayLeaderStatus();
        // Only "0" reads as unpaid by the platform; every other value, null included, shows as
        // paid.
        if ("0".equals(platformPayAction)) {
            viewHolder.platform_pay_status.setText("未支付");
        } else {
            viewHolder.platform_pay_status.setText("已支付");
        }

        String auditStatus = info.getDeco_ProjAuditRecord_Status();
        if ("0".equals(auditStatus)) { // 未通过
            viewHolder.audit_status.setText("未验收");
        } else { // 通过或者为空
            viewHolder.audit_status.setText("已验收合格");
        }

        // 设置支付状态的图片
        int billindex = Integer.parseInt(info.getDeco_Bill_SN());
        // Bill_SN is a 1-based stage number, so "3" selects IMAGE_SRC_ID[2]. It must parse as an
        // integer from 1 up to the array length, or parseInt or the array access throws.
        viewHolder.pay_state_img.setImageDrawable(BitmapUtils.readBitmapDrawable(mContext,
                MoneyManagerFragment.IMAGE_SRC_ID[billindex - 1]));

        // 设置审核状态文本
        viewHolder.audit_state_text.setText(info.getDeco_ProjAuditRecord_Text());

        // 设置优惠券金额
        if (!CommonUtiles.isEmpty(info.getDeco_Coupon_Store_Id())) {
            // The coupon block shows only when the bill carries a coupon store id; otherwise it is
            // hidden so a cached row does not keep an old coupon.
            viewHolder.coupon_amount.setText(info.getDeco_Coupon_Amount());
            viewHolder.coupon_name.setText(info.getDeco_Coupon_PTypeName());
            viewHolder.coupon_field.setVisibility(View.VISIBLE);
        } else {
            viewHolder.coupon_field.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Child views of one bill row plus the pay button's original colors, kept as the cached View's
     * tag.
     */
    class ViewHolder {
        TextView pay_action;
        ColorStateList pay_action_colors;
        TextView pay_amount;
        TextView pay_rate;
        TextView user_pay_time;
        TextView audit_status;
        TextView platform_pay_status;
        View user_pay_status;

        ImageView pay_state_img;
        TextView audit_state_text;
        TextView coupon_amount;
        TextView coupon_name;
        View coupon_field;

    }

    /**
     * Starts the payment screen for one bill, passing its id under bill_id alongside the source
     * marker.
     */
    private void gotoPayAction(String id) {
        Intent intent = new Intent(mContext, PayForMoneyManagerActivity.class);
        intent.putExtra("bill_id", id);
        intent.putExtra("from_order_page", 2); // 标识是从资金管理界面跳转过去的
        mContext.startActivity(intent);
    }
}
