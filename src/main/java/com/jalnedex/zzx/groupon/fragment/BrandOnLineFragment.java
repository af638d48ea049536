/*
 * Builds the banner pager and the category grid, then requests the category tree over HTTP. The
 * handler fills the grid from the reply on the main thread. Subclasses change only the banners,
 * the screen a category opens and the line under each name, through the three protected hooks. The
 * grid adapter and the click handler both index the shared mList, so a position means the same
 * category in both.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.SubCategoryActivity;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.im.activity.ChatLoginActivity;
import com.jalnedex.zzx.groupon.model.BannerInfo;
import com.jalnedex.zzx.groupon.model.main_material.ItemInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * 品牌在线 (first page of FindMaterialsActivity): the brand banners and the building material
 * categories with the number of brands online in each. A category with sub categories opens
 * SubCategoryActivity to pick them; one without opens the chat with its merchants.
 */
public class BrandOnLineFragment extends Fragment {

	/**
	 * getClass gives the runtime class, so CategoryConsultFragment reports its own name to the
	 * page statistics.
	 */
	private final String TAG = getClass().getSimpleName();
	/** 建材的类目编码, the same code BuyBuildingMaterialActivity loads its categories with. */
	static final String BUILDING_TYPE_CODE = "102";
	private ViewPager mViewPager;
	private GridView mGridView;
	private View mLoadingView;
	private View mNoDataView;
	private GridViewAdapter mAdapter;
	/**
	 * Handed to the pager adapter as its pages and read live, so it is rebuilt completely before
	 * each setAdapter.
	 */
	private List<View> mListViews = new ArrayList<View>();
	/**
	 * Rows of the grid. They are replaced only when a reply parses to a list, so a failed reload
	 * keeps the earlier categories.
	 */
	private List<ItemInfo> mList = new ArrayList<ItemInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand_online, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.navigation_pager);
		mLoadingView = view.findViewById(R.id.loading);
		mNoDataView = view.findViewById(R.id.no_loading_data);
		mGridView = (GridView) view.findViewById(R.id.category_grid);
		mAdapter = new GridViewAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is a direct index into mList because GridViewAdapter serves the
				// same list.
				openCategory(mList.get(position));
			}
		});
		// The banners come from data already parsed, so the pager is ready at once, while the grid
		// waits for the network reply.
		initViewPager();
		getProductCategory();
		return view;
	}

	/** The banners of this page: PublicWay.buildingBrandBannerList, filled when the home page data was parsed. */
	protected List<BannerInfo> getBanners() {
		return PublicWay.buildingBrandBannerList;
	}

	/** The screen a category with sub categories opens. */
	protected Class<?> getCategoryScreen() {
		return SubCategoryActivity.class;
	}

	/** The line under a category's name. */
	protected String getCategoryComment(ItemInfo item) {
		return "在线" + item.getBrandCount() + "个品牌";
	}

	/**
	 * One page per banner of getBanners(); exactly two banners are added twice for the wrapping adapter.
	 */
	private void initViewPager() {
		mListViews.clear();
		List<BannerInfo> banners = getBanners();
		// Two banners become four pages: for pages 0 to 3, i % 2 gives banners 0, 1, 0, 1. Three
		// banners give three pages. Zero banners give zero pages, so the loop never takes i % 0
		// and the pager is hidden.
		int pageCount = banners.size() == 2 ? 4 : banners.size();
		for (int i = 0; i < pageCount; i++) {
			View page = LayoutInflater.from(getActivity()).inflate(R.layout.new_item_viewpager_advertisement, null);
			ImageView iv = (ImageView) page.findViewById(R.id.template_image);
			ImageLoader.getInstance().displayImage(banners.get(i % banners.size()).getImageUrl(), iv,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			mListViews.add(page);
		}
		mViewPager.setAdapter(new ImageViewPageAdapter(mListViews));
		// With no banner the pager takes no space at all instead of showing an empty strip.
		mViewPager.setVisibility(mListViews.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private void getProductCategory() {
		// The loading view stays up until the handler runs, whatever the reply is.
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("typeCode", BUILDING_TYPE_CODE));
		ThreadPoolUtils.execute(new HttpPostThread2(handForProductType,
				"http://api.material-shop.example/material/catalog/getSimpleTypeTree", nvps, 0));
	}

	@SuppressLint("HandlerLeak")
	Handler handForProductType = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply can come back after the fragment has left its activity. It then stops
			// here, before touching views or using a null context.
			if (getActivity() == null) {
				return;
			}
			mLoadingView.setVisibility(View.GONE);
			// Null means no usable reply, and the grid then keeps what it had.
			String result = CommonUtiles.getResponseData(getActivity(), msg);
			if (result != null) {
				List<ItemInfo> list = JsonParserForMaterial.parseSubCategoryList(result);
				if (list != null) {
					mList.clear();
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
			// The no-data view follows the final list, so a failed first load with nothing shown
			// ends on the no-data view.
			mNoDataView.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};

	private void openCategory(ItemInfo info) {
		// A null child list and an empty one both count as having no sub categories and go to the
		// chat.
		if (info.getChildItemList() != null && info.getChildItemList().size() > 0) {
			Intent intent = new Intent(getActivity(), getCategoryScreen());
			intent.putExtra("parent_data", info);
			intent.putExtra("furniture_buillding", BUILDING_TYPE_CODE);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), ChatLoginActivity.class);
			intent.putExtra("l1TypeId", BUILDING_TYPE_CODE);
			intent.putExtra("typeId", info.getId());
			// No tags are chosen from this page, so the chat gets an empty JSON array "[]".
			intent.putExtra("tags", new JSONArray().toString());
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	private class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.category_item_layout, parent, false);
				holder = new ViewHolder();
				holder.categoryImgIV = (ImageView) convertView.findViewById(R.id.category_img);
				holder.categoryNameTV = (TextView) convertView.findViewById(R.id.category_name);
				holder.commentTV = (TextView) convertView.findViewById(R.id.category_comment);
				// Hidden once when the row is inflated; recycled rows keep that state, so it is
				// not set again on reuse.
				convertView.findViewById(R.id.unrelease_tag).setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ItemInfo item = mList.get(position);
			holder.categoryNameTV.setText(item.getName());
			// The hook lets the subclass replace the brand count with its own line.
			holder.commentTV.setText(getCategoryComment(item));
			// The suffix is added to the icon address as given by the server before the loader
			// fetches it.
			ImageLoader.getInstance().displayImage(item.getIcon() + "?imageView2/1/w/100/h/100", holder.categoryImgIV,
					ImageLoaderOptions.getInstance().getImageLoaderOptions());
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView categoryImgIV;
		TextView categoryNameTV;
		TextView commentTV;
	}
}
