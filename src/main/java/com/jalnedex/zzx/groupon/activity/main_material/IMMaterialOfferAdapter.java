/*
 * Binds a list of RequestOrderOfferInfo offers into rows. Each row shows the merchant logo and
 * name, the offer date, the product image and name, both prices, and a collect star. When the
 * adapter is built with isCollected true, the star is hidden. Otherwise, tapping the star flips
 * the offer's collect status, asks the hosting MaterialOfferedListAndCollectionListActivity to
 * collect or uncollect it by offer id, and shows a centered toast with a matching icon. The star's
 * listener is attached once per inflated row and finds its offer through a position tag that is
 * set on every bind.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class IMMaterialOfferAdapter extends BaseAdapter {

	private final Context mContext;
	private LayoutInflater mInflater;
	private List<RequestOrderOfferInfo> list;
	/**
	 * True when the rows come from an already collected list; the star is then hidden.
	 */
	private boolean isCollected = false;
	/**
	 * Holds the last toast shown; each tap replaces it.
	 */
	private Toast toast;
	public IMMaterialOfferAdapter(Context context,List<RequestOrderOfferInfo> list,boolean isCollected) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.isCollected = isCollected;
	}

	@Override
	public int getCount() {
		// The list passed in must be non-null, since its size is read directly.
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
		final RequestOrderOfferInfo info = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.im_material_offer_item_layout, parent, false);
			holder.merchant_logo = (ImageView) convertView.findViewById(R.id.merchant_logo);
			holder.merchant_name = (TextView) convertView.findViewById(R.id.merchant_name);
			holder.offer_time = (TextView) convertView.findViewById(R.id.offer_time);
			
			holder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.platform_price = (TextView) convertView.findViewById(R.id.platform_price);
			holder.original_price = (TextView) convertView.findViewById(R.id.original_price);
			holder.collect_img = (ImageView) convertView.findViewById(R.id.collect_img);
			// Attached only when a row is inflated. Reused rows keep this listener and depend on
			// the position tag that is set below on every bind.
			holder.collect_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the Integer position, unboxed here, so the offer is read from
					// list at click time.
					RequestOrderOfferInfo info = list.get((int)v.getTag());
					if (info != null) {
						// The status is flipped on the local item before the activity request is
						// made. The cast requires the adapter to be built with
						// MaterialOfferedListAndCollectionListActivity as its context.
						if (info.isCollectStatus()) { // 取消收藏
							info.setCollectStatus(false);
							((MaterialOfferedListAndCollectionListActivity)mContext).cancelCollectionOfferedMaterial(info.getId());
							toast = Toast.makeText(mContext, "取消收藏成功！", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							// The toast's view is cast to LinearLayout and given the toast_black
							// background. An icon is inserted at index 0 so it sits before the
							// message text.
							LinearLayout toastView = (LinearLayout) toast.getView();
							
							toastView.setBackgroundDrawable (mContext.getResources().getDrawable(R.color.toast_black));
							ImageView imageCodeProject = new ImageView(mContext);
							imageCodeProject.setImageResource(R.drawable.material_offer_detail_uncollect);
							toastView.addView(imageCodeProject,0);
							toast.show();
						} else {
							info.setCollectStatus(true);
							((MaterialOfferedListAndCollectionListActivity)mContext).collectOfferedMaterail(info.getId());
							toast = Toast.makeText(mContext, "添加收藏成功！", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							LinearLayout toastView = (LinearLayout) toast.getView();
							
							toastView.setBackgroundDrawable (mContext.getResources().getDrawable(R.color.toast_black));
							ImageView imageCodeProject = new ImageView(mContext);
							imageCodeProject.setImageResource(R.drawable.material_offer_detail_collect);
							toastView.addView(imageCodeProject,0);
							toast.show();
						}
					}
				}
			});
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要指向当前位置
		holder.collect_img.setTag(position);
		// Both image URLs get the same fixed query suffix. getMerchantInfo is dereferenced
		// directly, so each offer must carry merchant info.
		String murl = info.getMerchantInfo().getLogo() + "?imageView2/1/w/100/h/100";
		ImageLoader.getInstance().displayImage(murl, holder.merchant_logo,ImageLoaderOptions.getInstance().getImageLoaderOptions());
		String purl = info.getLogo() + "?imageView2/1/w/100/h/100";
		ImageLoader.getInstance().displayImage(purl, holder.product_img,ImageLoaderOptions.getInstance().getImageLoaderOptions());
		holder.merchant_name.setText(info.getMerchantInfo().getName());
		holder.offer_time.setText(CommonUtiles.covertDateTimeToDate(info.getSubmitTime()));
		holder.product_name.setText(info.getName());
		holder.original_price.setText(info.getOriginPrice());
		// Only the platform price gets the ￥ sign; the original price is shown as stored.
		holder.platform_price.setText("￥" + info.getPrice());
		if (isCollected) {
			holder.collect_img.setVisibility(View.GONE);
		} else {
			// The star's drawable follows the item's current collect status. For example, after a
			// tap sets it to true, the next bind shows the collect icon.
			if (info.isCollectStatus()) {
				holder.collect_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.material_offer_detail_collect));
			} else {
				holder.collect_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.material_offer_detail_uncollect));
			}
		}
	
		return convertView;
	}

	class ViewHolder {
		ImageView merchant_logo;
		TextView merchant_name;
		TextView offer_time;
		ImageView product_img;
		TextView product_name;
		TextView order_price;
		TextView platform_price;
		TextView original_price;
		ImageView collect_img;
	}
}
