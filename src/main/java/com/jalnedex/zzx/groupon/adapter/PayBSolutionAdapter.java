/*
 * Binds a list of ProjectBillInfo bills to rows of the pay_b_solution_list_item layout, showing
 * subject, description and the actual amount prefixed with ¥. Each position inflates its row once
 * and keeps it in recordMap, so later calls for that position return that same View rather than a
 * recycled one. Unpaid bills show a pay button, greyed and disabled when the bill status is also
 * "0"; paid bills hide the button and show the payment date. Tapping an enabled button opens
 * PayForMoneyManagerActivity for that bill's id.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.model.ProjectBillInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayBSolutionAdapter extends BaseAdapter {
	private final Context mContext;
	private List<ProjectBillInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Row views keyed by list position. getView fills it and nothing here clears it, so it holds
	 * one view for every position that has been shown.
	 */
	private Map<Integer, View>recordMap;
	/**
	 * Padding in pixels equal to 10dp. The constructor computes it once and getView applies it to
	 * the pay button in both unpaid states.
	 */
	private int longth=0;
	
	public PayBSolutionAdapter(Context context,List<ProjectBillInfo>list){
		mContext =context;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;
		recordMap =new HashMap<Integer, View>();
		longth = CommonUtiles.dip2px(mContext, 10);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ProjectBillInfo info = list.get(position);
		// The convertView passed in is not reused. A row is inflated the first time a position is
		// seen, and later calls return the cached view for that position, so a holder always
		// belongs to the same bill index.
		if(recordMap.get(position)==null){
			holder = new ViewHolder();
			convertView =mInflater.inflate(R.layout.pay_b_solution_list_item, parent, false);
			holder.pay_rate =(TextView)convertView.findViewById(R.id.renovation_pay_value);
			holder.pay_amount = (TextView)convertView.findViewById(R.id.pay_amount);
			holder.user_pay_status = convertView.findViewById(R.id.user_pay_status);
			holder.user_pay_time = (TextView)convertView.findViewById(R.id.user_pay_time);
			holder.pay_action =(TextView)convertView.findViewById(R.id.pay_atonce);
			holder.pay_title = (TextView)convertView.findViewById(R.id.renovation_state);
			// Saves the layout's own text colors so the enabled branch can restore them after the
			// disabled branch has replaced them with content_color.
			holder.pay_action_colors = holder.pay_action.getTextColors();
			// Each row view stays tied to one position, so this tag stays correct; the click
			// listener reads it back to find which bill to pay.
			holder.pay_action.setTag(position);
			holder.pay_action.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int index =(Integer)v.getTag();
					ProjectBillInfo info = list.get(index);
					gotoPayAction(info.getDeco_Bill_Id());
				}
			});
			convertView.setTag(holder);
			recordMap.put(position, convertView);
		}else{
			convertView = recordMap.get(position);
			holder =(ViewHolder)convertView.getTag();
		}
		// Pay status "0" is the unpaid case. Within it, bill status "0" selects the disabled
		// button and any other value the active one.
		if("0".equals(info.getDeco_Bill_PayStatus())){
			//未支付
			if("0".equals(info.getDeco_Bill_Status())){
				holder.pay_action.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pay_atonce_disable_layer));
				// The padding is set again after each background change so both button states keep
				// the same 10dp inset.
				holder.pay_action.setPadding(longth, longth, longth, longth);
				holder.pay_action.setTextColor(mContext.getResources().getColor(R.color.content_color));
				holder.pay_action.setEnabled(false);
			}else{
				holder.pay_action.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pay_atonce_layer));
				holder.pay_action.setPadding(longth, longth, longth, longth);
				holder.pay_action.setTextColor(holder.pay_action_colors);
				holder.pay_action.setEnabled(true);
			}
			holder.pay_action.setVisibility(View.VISIBLE);
			holder.user_pay_status.setVisibility(View.GONE);
		}else{
			//已支付
			holder.user_pay_status.setVisibility(View.VISIBLE);
			holder.pay_action.setVisibility(View.GONE);
			// Only the paid branch sets this text. The unpaid branch hides user_pay_status and
			// leaves the time text untouched.
			holder.user_pay_time.setText(CommonUtiles.covertDateTimeToDate(info.getDeco_Bill_PayTime()));
		}
		holder.pay_title.setText(info.getDeco_Bill_Subject());
		holder.pay_rate.setText(info.getDeco_Bill_Desc());
		holder.pay_amount.setText("¥"+info.getDeco_Bill_ActualAmt());
		return convertView;
	}

	class ViewHolder {
		TextView pay_rate;
		TextView pay_amount;
		View user_pay_status;
		TextView pay_action;
		TextView user_pay_time;
		TextView pay_title;
		ColorStateList pay_action_colors;
	}
	
	/**
	 * Starts the payment screen with the bill id under "bill_id" and the constant 3 under
	 * "from_order_page", using the adapter's stored context.
	 */
	private void gotoPayAction(String id){
		Intent intent = new Intent(mContext, PayForMoneyManagerActivity.class);
		intent.putExtra("bill_id", id);
		intent.putExtra("from_order_page", 3);
		mContext.startActivity(intent);
	}

}
