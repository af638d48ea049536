/*
 * Binds a list of GrouponOrdersInfo orders to list rows, turning each order's status into a status
 * label, an action label and a set of visible controls. getView inflates a row once, keeps its
 * child views in a ViewHolder stored as the row's tag, and rebinds them each time the row is
 * reused. Click listeners read the row position back from view tags and start other screens
 * through the hosting GrouponOrderListActivity, so the adapter works only inside that activity.
 * The action label's text doubles as the key that decides which screen its click opens.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.OrderConfirmBuyActivity;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity;
import com.jalnedex.zzx.groupon.im.activity.MerchantDetailActivity;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class GrouponOrderAdapter extends BaseAdapter{
	
	private static final String TAG = GrouponQuotationAdapter.class.getSimpleName();
	
	/**
	 * Must be a GrouponOrderListActivity, because getView casts it to that type on every call; any
	 * other Context fails there with a ClassCastException.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference as passed in. getCount, getItem and the click listeners all read this same
	 * list, and the listeners look entries up in it at click time rather than at bind time.
	 */
	private List<GrouponOrdersInfo> mOrdersInfoList;

	public GrouponOrderAdapter(Context context, List<GrouponOrdersInfo> GrouponOrdersInfoList){
		mContext = context;
		mOrdersInfoList = GrouponOrdersInfoList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mOrdersInfoList.size();
	}

	@Override
	public GrouponOrdersInfo getItem(int position) {
		return mOrdersInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Resolved once per bind and declared final so the click listeners created below can
		// capture it.
		final GrouponOrderListActivity activity = (GrouponOrderListActivity) mContext;
		final ViewHolder holder;
		// With no row to recycle, the layout is inflated and each child is looked up once into a
		// new holder. A recycled row instead brings back the holder stored in its tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_list_groupon_order, null);
			holder = new ViewHolder();
			holder.mOrderTitle = 					(TextView) convertView.findViewById(R.id.order_title);
			holder.mOrderTitleContent = 		(TextView) convertView.findViewById(R.id.order_title_content);
			holder.mOrderMerchantName = 	(TextView) convertView.findViewById(R.id.order_merchant_name);
			holder.mOrderPriceNumber = 		(TextView) convertView.findViewById(R.id.order_price_number);
			holder.mOrderQuotationBottomContent = (TextView) convertView.findViewById(R.id.order_quotation_bottom_content);
			holder.mOrderMerchantLogo = 	(ImageView) convertView.findViewById(R.id.order_merchant_logo);
			holder.mOrderImgv1 = 						(ImageView) convertView.findViewById(R.id.order_imgv1);
			holder.mOrderImgv2 = 						(ImageView) convertView.findViewById(R.id.order_imgv2);
			holder.mOrderImgv3 = 						(ImageView) convertView.findViewById(R.id.order_imgv3);
			holder.mOrderImgv4 = 						(ImageView) convertView.findViewById(R.id.order_imgv4);
			holder.mOrderQuotationNumber = (TextView) convertView.findViewById(R.id.order_quotation_number);
			holder.mOrderImgvLayout = 			(LinearLayout) convertView.findViewById(R.id.order_imgv_layout);
			holder.mOrderCompleteLogo = 		(ImageView) convertView.findViewById(R.id.order_complete_logo);
			holder.mOrderQutationButtonMenu = (RelativeLayout) convertView.findViewById(R.id.order_quotation_bottom_menu);
			holder.mOrderMerchantLayout = 	(RelativeLayout) convertView.findViewById(R.id.order_merchant_layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GrouponOrdersInfo info = getItem(position);
		// Rows whose item or merchant is null are cleared instead of bound.
		if(info != null && info.getMerchant()!=null) {
			
			holder.mOrderTitle.setText(info.getTitle());
			// The price is written through CommonUtiles rather than set directly, and it is
			// written for every bound order regardless of status.
			CommonUtiles.setBillValueForTextView(info.getPrice(), holder.mOrderPriceNumber , false);
			
			// Statuses "1" to "5" each choose the status label, the action label, and whether the
			// completion logo and the menu button show. Status "3" is split on getCertUploaded:
			// "1" shows only the completion logo, and "0" also offers the upload action. Every
			// branch sets the visibility of all four of these views, because the row may be
			// recycled from an order with another status.
			String orderStatus = info.getOrderStatus();
			if("1".equals(orderStatus)) {
				holder.mOrderTitleContent.setText("待付款");
				holder.mOrderTitleContent.setTextColor(mContext.getResources().getColor(R.color.order_wait_paymentolor_color));
				holder.mOrderTitleContent.setVisibility(View.VISIBLE);
				// This label text is matched word for word in the action click handler below, so
				// changing a label here means changing that comparison too.
				holder.mOrderQuotationBottomContent.setText("付款");
				holder.mOrderCompleteLogo.setVisibility(View.GONE);
				holder.mOrderQuotationBottomContent.setVisibility(View.VISIBLE);
				holder.mOrderQutationButtonMenu.setVisibility(View.GONE);
			} else if("2".equals(orderStatus)) {
				holder.mOrderTitleContent.setText("待成交");
				holder.mOrderTitleContent.setTextColor(mContext.getResources().getColor(R.color.order_wait_paymentolor_color));
				holder.mOrderTitleContent.setVisibility(View.VISIBLE);
				// Status 2 takes its label from the confirm_buy_offline string resource, and the
				// click handler compares the label against that same resource.
				holder.mOrderQuotationBottomContent.setText(mContext.getResources().getString(R.string.confirm_buy_offline));
				holder.mOrderCompleteLogo.setVisibility(View.GONE);
				holder.mOrderQuotationBottomContent.setVisibility(View.VISIBLE);
				// Status 2 is the only status that shows the menu button, whose click hands the
				// merchant's mobile number to the activity.
				holder.mOrderQutationButtonMenu.setVisibility(View.VISIBLE);
			} else if("3".equals(orderStatus) && "1".equals(info.getCertUploaded())) {
				holder.mOrderTitleContent.setVisibility(View.GONE);
				holder.mOrderQuotationBottomContent.setVisibility(View.GONE);
				holder.mOrderCompleteLogo.setVisibility(View.VISIBLE);
				holder.mOrderQutationButtonMenu.setVisibility(View.GONE);
			} else if("3".equals(orderStatus) && "0".equals(info.getCertUploaded())) {
				holder.mOrderTitleContent.setVisibility(View.GONE);
				holder.mOrderQuotationBottomContent.setText("上传合同赠免单");
				holder.mOrderQuotationBottomContent.setVisibility(View.VISIBLE);
				holder.mOrderCompleteLogo.setVisibility(View.VISIBLE);
				holder.mOrderQutationButtonMenu.setVisibility(View.GONE);
			} else if("4".equals(orderStatus)) {
				holder.mOrderTitleContent.setVisibility(View.VISIBLE);
				holder.mOrderTitleContent.setText("已取消");
				holder.mOrderTitleContent.setTextColor(mContext.getResources().getColor(R.color.order_cancel_color));
				holder.mOrderQuotationBottomContent.setText("联系商家");
				holder.mOrderCompleteLogo.setVisibility(View.GONE);
				holder.mOrderQuotationBottomContent.setVisibility(View.VISIBLE);
				holder.mOrderQutationButtonMenu.setVisibility(View.GONE);
			} else if("5".equals(orderStatus)) {
				holder.mOrderTitleContent.setVisibility(View.VISIBLE);
				holder.mOrderTitleContent.setText("订单已退");
				holder.mOrderTitleContent.setTextColor(mContext.getResources().getColor(R.color.order_cancel_color));
				holder.mOrderQuotationBottomContent.setVisibility(View.GONE);
				holder.mOrderCompleteLogo.setVisibility(View.GONE);
				holder.mOrderQuotationBottomContent.setVisibility(View.GONE);
				holder.mOrderQutationButtonMenu.setVisibility(View.GONE);
			}

			// Opens the merchant detail screen with a "username" extra made of the merchant id and
			// a "merchant_" prefix; for example, id 42 gives "merchant_42".
			holder.mOrderMerchantLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, MerchantDetailActivity.class);
					intent.putExtra("username", "merchant_" + info.getMerchant().getId());
					activity.startActivity(intent);
				}
			});

			// The listener reads the row position back from this tag and looks the entry up in the
			// list at click time. It checks the entry and its merchant for null before reading the
			// mobile number.
			holder.mOrderQutationButtonMenu.setTag(position);
			holder.mOrderQutationButtonMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					if(mOrdersInfoList.get(position) != null && mOrdersInfoList.get(position).getMerchant() != null) {
						String phoneNumber = mOrdersInfoList.get(position).getMerchant().getMobile();
						activity.showOrderMenu(v, phoneNumber);
					}
				}
			});
			holder.mOrderQuotationBottomContent.setTag(position);
			// Dispatches on the label's current text. The offline-confirm and contract-upload
			// labels open OrderConfirmBuyActivity, the contact label opens the merchant screen,
			// and the pay label opens PayForMoneyManagerActivity with the bill id, order id, code
			// and a from_order_page value of 8. Text matching none of these does nothing.
			holder.mOrderQuotationBottomContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					GrouponOrdersInfo o = mOrdersInfoList.get(pos);
					String content = holder.mOrderQuotationBottomContent.getText().toString();
					if(content.equals(mContext.getResources().getString(R.string.confirm_buy_offline))
							|| content.equals("上传合同赠免单")) {
						// This branch reads the order id and code from the entry captured at bind
						// time, while the other branches use the entry found by the tag position.
						Intent intent = new Intent(activity, OrderConfirmBuyActivity.class);
						intent.putExtra("id", info.getOrderId());
						intent.putExtra("code", info.getCode());
						activity.startActivity(intent);
					} else if(content.equals("联系商家")){
						Intent intent = new Intent(mContext, MerchantDetailActivity.class);
						intent.putExtra("username", "merchant_" + o.getMerchant().getId());
						activity.startActivity(intent);
					} else if(content.equals("付款")) {
						Intent intent = new Intent(activity, PayForMoneyManagerActivity.class);
						intent.putExtra("bill_id", o.getBillId());
						intent.putExtra("order_id", o.getOrderId());
						intent.putExtra("code", o.getCode());
						intent.putExtra("from_order_page", 8);
						activity.startActivity(intent);
					}
				}
			});

			GrouponOrdersInfo.MerchantInfo merchantInfo = info.getMerchant();
			if(merchantInfo != null){

				// The name is set first and then replaced with placeholder text when
				// CommonUtiles.isEmpty reports it empty.
				holder.mOrderMerchantName.setText(merchantInfo.getName());
				if(CommonUtiles.isEmpty(merchantInfo.getName())){
					holder.mOrderMerchantName.setText("暂无");
				}
				String mMerchantImgvUrl = merchantInfo.getLogo();
				// The logo view is tagged with the order id before the image loader is asked to
				// fill it.
				holder.mOrderMerchantLogo.setTag(info.getOrderId());
				ImageLoader.getInstance().displayImage(mMerchantImgvUrl, holder.mOrderMerchantLogo,
						ImageLoaderOptions.getInstance().getImageLoaderOptions());
				
				// The count covers all materials, but at most four thumbnails are drawn: 6
				// materials show a count of 6 and only the first four logos.
				int number = merchantInfo.getMaterials().size();
				holder.mOrderQuotationNumber.setText("共" + number + "件");
				
				// Slots beyond the material count are set to INVISIBLE rather than GONE, so they
				// keep their space. For example, 2 materials fill slots 1 and 2 and hide 3 and 4.
				// Each case also makes its used slots VISIBLE again, because a recycled row may
				// have hidden them.
				if(number > 0) {
					if(number == 1) {
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(0).getLogo(), holder.mOrderImgv1,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						holder.mOrderImgv2.setVisibility(View.INVISIBLE);
						holder.mOrderImgv3.setVisibility(View.INVISIBLE);
						holder.mOrderImgv4.setVisibility(View.INVISIBLE);
						holder.mOrderImgv1.setVisibility(View.VISIBLE);
					} else if(number == 2) {
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(0).getLogo(), holder.mOrderImgv1,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(1).getLogo(), holder.mOrderImgv2,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						holder.mOrderImgv3.setVisibility(View.INVISIBLE);
						holder.mOrderImgv4.setVisibility(View.INVISIBLE);
						holder.mOrderImgv1.setVisibility(View.VISIBLE);
						holder.mOrderImgv2.setVisibility(View.VISIBLE);
					} else if(number == 3) {
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(0).getLogo(), holder.mOrderImgv1,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(1).getLogo(), holder.mOrderImgv2,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(2).getLogo(), holder.mOrderImgv3,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						holder.mOrderImgv4.setVisibility(View.INVISIBLE);
						holder.mOrderImgv1.setVisibility(View.VISIBLE);
						holder.mOrderImgv2.setVisibility(View.VISIBLE);
						holder.mOrderImgv3.setVisibility(View.VISIBLE);
					} else if(number >= 4) {
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(0).getLogo(), holder.mOrderImgv1,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(1).getLogo(), holder.mOrderImgv2,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(2).getLogo(), holder.mOrderImgv3,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						ImageLoader.getInstance().displayImage(merchantInfo.getMaterials().get(3).getLogo(), holder.mOrderImgv4,
								ImageLoaderOptions.getInstance().getImageLoaderOptions());
						holder.mOrderImgv1.setVisibility(View.VISIBLE);
						holder.mOrderImgv2.setVisibility(View.VISIBLE);
						holder.mOrderImgv3.setVisibility(View.VISIBLE);
						holder.mOrderImgv4.setVisibility(View.VISIBLE);
					}
				} else {
					holder.mOrderImgv1.setVisibility(View.INVISIBLE);
					holder.mOrderImgv2.setVisibility(View.INVISIBLE);
					holder.mOrderImgv3.setVisibility(View.INVISIBLE);
					holder.mOrderImgv4.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// Clears a possibly recycled row: texts are blanked and listeners removed, so a tap
			// cannot act on the previous order. The pending merchant logo load is cancelled before
			// the image is cleared, so a late load from the earlier order cannot fill this row.
			holder.mOrderTitle.setText("");
			holder.mOrderTitleContent.setVisibility(View.GONE);
			holder.mOrderPriceNumber.setText("");
			holder.mOrderMerchantName.setText("");
			holder.mOrderQuotationNumber.setText("");
			holder.mOrderCompleteLogo.setVisibility(View.GONE);
			holder.mOrderQuotationBottomContent.setVisibility(View.GONE);
			holder.mOrderQuotationBottomContent.setOnClickListener(null);
			holder.mOrderQutationButtonMenu.setVisibility(View.GONE);
			holder.mOrderQutationButtonMenu.setOnClickListener(null);
			holder.mOrderMerchantLayout.setOnClickListener(null);
			ImageLoader.getInstance().cancelDisplayTask(holder.mOrderMerchantLogo);
			holder.mOrderMerchantLogo.setImageDrawable(null);
			holder.mOrderImgv1.setVisibility(View.INVISIBLE);
			holder.mOrderImgv2.setVisibility(View.INVISIBLE);
			holder.mOrderImgv3.setVisibility(View.INVISIBLE);
			holder.mOrderImgv4.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once per inflated row; getView stores
	 * the holder as the row's tag.
	 */
	public class ViewHolder{
		
		private TextView mOrderTitle;
		public TextView mOrderTitleContent;
		private TextView mOrderMerchantName;
		private TextView mOrderPriceNumber;
		private TextView mOrderQuotationBottomContent;
		private ImageView mOrderMerchantLogo;
		private ImageView mOrderImgv1;
		private ImageView mOrderImgv2;
		private ImageView mOrderImgv3;
		private ImageView mOrderImgv4;
		private TextView mOrderQuotationNumber;
		private LinearLayout mOrderImgvLayout;
		private ImageView mOrderCompleteLogo;
		private RelativeLayout mOrderQutationButtonMenu;
		
		private RelativeLayout mOrderMerchantLayout;
	}

}
