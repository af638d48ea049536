/*
 * Builds one row per band, holding a name, a ViewPager of product images and a horizontal gallery
 * of sub-products. Each position's row, with its pages and nested adapters, is created once and
 * cached in recordMap, and later calls only set the band name again. initViewPager fills the
 * Holder's page list, which ImageViewPageAdapter then displays.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.BandContentInfo;
import com.jalnedex.zzx.groupon.model.BandProductInfo;
import com.jalnedex.zzx.groupon.view.AlignLeftGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BandContentAdapter extends BaseAdapter {
	
	private List<BandContentInfo> list;
	private Context ctx;
	/**
	 * Keyed by position. A row's pager and gallery are built from the item present at its first
	 * display and are not rebuilt on later calls.
	 */
	private Map<Integer,View> recordMap; 
	private static final String TAG = BandContentAdapter.class.getSimpleName();
	
	public BandContentAdapter(List<BandContentInfo> list,Context ctx){
		this.list = list;
		this.ctx = ctx;
		recordMap = new HashMap<Integer,View>();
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
		BandContentInfo info = list.get(position);
		Holder hold = null;
		View view = null;
		if(null == recordMap.get(position)){
			hold = new Holder();
			view = View.inflate(ctx, R.layout.new_band_content_item, null);
			hold.mBandName = (TextView)view.findViewById(R.id.band_name);
			hold.mProductListView = (ViewPager)view.findViewById(R.id.product_list);
			hold.mSubProductListView = (AlignLeftGallery)view.findViewById(R.id.sub_product_list);
			// The pages must exist before ImageViewPageAdapter is created over the same list.
			initViewPager(hold.mListViews,info.getProductList());
			hold.mViewPagerAdapter = new ImageViewPageAdapter(hold.mListViews);		// 获取viewpager的适配器类
			hold.mProductListView.setAdapter(hold.mViewPagerAdapter);					// 给ViewPager设置适配器
			hold.mSubProductAdapter = new BandSubProductAdapter(info.getSubProductList(),ctx);// 套餐子项目的适配器
			hold.mSubProductListView.setAdapter(hold.mSubProductAdapter);
			view.setTag(hold);
			recordMap.put(position, view);
		}else{
			view = recordMap.get(position);
			hold = (Holder) view.getTag();
		}
		// Set on every call, for a cached or a new row, so it follows the current item at this
		// position.
		hold.mBandName.setText(info.getBand());
		
		return view;
		}
	
	// 初始化产品图片的viewpager滑动列表
  	private void initViewPager(List<View> listView ,List<BandProductInfo> productList) 
  	{
  		// Clears the Holder's list first, so it holds only the pages for this product list.
  		listView.clear();
  		
  		int count = productList.size();
  		// Two products get four pages, each product twice, and any other count gives one page per
  		// product. For example, count 2 yields pages 0 to 3 with tags and images 0, 1, 0, 1. Count
  		// 0 yields no pages, so the modulo below is never reached.
  		int pageCount = count == 2 ? 4 : count; // two products are added twice for the wrapping adapter
  		for (int i = 0; i < pageCount; i++) {
  			// 绑定布局文件
  			View itemView = LayoutInflater.from(ctx.getApplicationContext()).inflate(R.layout.new_item_viewpager_band_product, null);
  			final ImageView iv = (ImageView) itemView.findViewById(R.id.template_image);
  			// The tag stores the product index rather than the page index, so duplicated pages map
  			// back to the same product.
  			itemView.setTag(Integer.valueOf(i % count));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
  			String imageUrl = productList.get(i % count).getProduct_img_url();
  			AppLog.LOG(TAG, "image url is " + imageUrl);
  			ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
  			// Stretches each image to fill its page.
  			iv.setScaleType(ImageView.ScaleType.FIT_XY);
  			listView.add(itemView);
  		}
  	}
	
	static class Holder{
		TextView mBandName;
		ViewPager mProductListView;
		AlignLeftGallery mSubProductListView;
		ImageViewPageAdapter mViewPagerAdapter;		
		BandSubProductAdapter mSubProductAdapter;
		List<View> mListViews = new ArrayList<View>();
	}

}
