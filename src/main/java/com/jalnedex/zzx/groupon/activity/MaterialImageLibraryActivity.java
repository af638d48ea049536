/*
 * Shows a pull-to-refresh grid of reference images for the group id passed in the starting intent,
 * lets the user toggle images, and returns the local file paths of the chosen ones to the caller.
 * requestMaterialImageList posts the first page on the thread pool and registers a refresh
 * listener with the same URL and parameters. Replies from both go to handData, which fills the
 * shared mList that GridViewAdapter draws from. A tap flips an item's isSelected flag and records
 * its disk-cache path, and sendImagesToChat gathers the selected paths into the result intent.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.MaterialImageInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.view.PullableGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MaterialImageLibraryActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = MaterialImageLibraryActivity.class
			.getSimpleName();
	private PullableGridView mMaterialImageGridView;

	private GridViewAdapter mAdapter;

	/**
	 * Backing list shared by the adapter, the click listener and sendImagesToChat; grid positions
	 * are indexes into it.
	 */
	private List<MaterialImageInfo> mList = new ArrayList<MaterialImageInfo>();

	private String mGroupId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_material_image_list);
		mGroupId = getIntent().getStringExtra("group_id");
		initView();
		requestMaterialImageList();
	}

	private void initView() {
		findViewById(R.id.material_image_back).setOnClickListener(this);
		findViewById(R.id.send_images).setOnClickListener(this);

		mMaterialImageGridView = (PullableGridView) findViewById(R.id.material_image_list);
		mAdapter = new GridViewAdapter();
		mMaterialImageGridView.setAdapter(mAdapter);
		mMaterialImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageView selectFlag = (ImageView) view
						.findViewById(R.id.select_flag);
				// The tapped row's flag is set here directly rather than through
				// notifyDataSetChanged; getView redraws it from isSelected whenever the row is
				// rebound.
				MaterialImageInfo info = mList.get(position);
				if (info.isSelected) {
					info.isSelected = false;
					selectFlag.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_member_unselected));
				} else {
					selectFlag.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_selected));
					info.isSelected = true;
					// The lookup key is imageUrl, the suffixed URL getView loaded, so a file is
					// found only after getView has set imageUrl and the image has reached the disk
					// cache; otherwise imagePath keeps its earlier value and, if still empty,
					// sendImagesToChat leaves the image out.
					File file = ImageLoader.getInstance().getDiskCache()
							.get(info.imageUrl);
					if (file != null) {
						info.imagePath = file.getAbsolutePath();
					}
				}
			}

		});
	}
	
	private void requestMaterialImageList() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The first request asks for ten images from index 0; ListViewListener gets the same
		// handler, URL and parameters, so pulls on the refresh layout also answer through
		// handData.
		nvps.add(new BasicNameValuePair("groupId",mGroupId));				
		nvps.add(new BasicNameValuePair("fromIndex","0"));
		nvps.add(new BasicNameValuePair("pageSize","10"));
		AppLog.LOG(TAG, "get all material image, parameter is "+nvps.toString());
		((PullToRefreshLayout) findViewById(R.id.refresh_view))
				.setOnRefreshListener(new ListViewListener(handData,
						"http://api.decor-app.example/material/main/getRefImagesByGroupId", nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handData,"http://api.decor-app.example/material/main/getRefImagesByGroupId", nvps, 0));
	}	
	
	/**
	 * Handles every page reply; a null result from getResponseData shows the no-network view. An
	 * arg1 of 0 clears mList before adding. Any other arg1 appends, and an empty page then only
	 * shows a toast and returns, leaving the empty-state views as they were.
	 */
	Handler handData = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.loading).setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(
					MaterialImageLibraryActivity.this, msg);
			if (result != null) {
				List<MaterialImageInfo> list = JsonParserForMaterial
						.getMaterialImagesList(result);
				// A null list leaves mList unchanged, but the empty-data view still follows its
				// current size.
				if (list != null) {
                    if(msg.arg1==0){
                        mList.clear();
                    }else if(list.size()==0){
                        Toast.makeText(MaterialImageLibraryActivity.this,"全部加载完毕",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
				}
                if(mList.size()==0){
                    findViewById(R.id.no_loading_data).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.no_loading_data).setVisibility(View.GONE);
                }
				findViewById(R.id.no_network_content).setVisibility(View.GONE);
			} else {
				findViewById(R.id.no_loading_data).setVisibility(View.GONE);
				findViewById(R.id.no_network_content).setVisibility(View.VISIBLE);
			}
		};
	};
	
	public class GridViewAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater
				.from(MaterialImageLibraryActivity.this);

		GridViewAdapter() {
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through ViewHolder. An empty url shows the placeholder; otherwise the
		 * suffixed URL is loaded and stored in info.imageUrl, so the click listener finds the
		 * cached file under the same key. For example "a.jpg" becomes "a.jpg?imageView2/2/w/600".
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v = convertView;
			if (v == null) {
				v = inflater.inflate(R.layout.new_item_grid_material_image,
						parent, false);
				holder = new ViewHolder();
				assert v != null;
				holder.imageView = (ImageView) v.findViewById(R.id.image);
				holder.selectImg = (ImageView) v.findViewById(R.id.select_flag);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}			
			MaterialImageInfo info = (MaterialImageInfo)getItem(position);			
			String url = info.url;
			if(CommonUtiles.isEmpty(url)){
				holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.before_loading));
			}else{
				url = url+"?imageView2/2/w/600";
				ImageLoader.getInstance().displayImage(
						url,holder.imageView,
						ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
				info.imageUrl = url;
			}
			// The flag is set on every bind because a recycled view still holds the previous
			// item's drawable.
			if (info.isSelected) {
				holder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected));
			} else {
				holder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_member_unselected));
			}
			return v;
		}
	}

	static class ViewHolder {
		ImageView imageView;
		ImageView selectImg;
	}

	// -----------------------------Life Cycle------------------------------//

	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking for the Umeng analytics SDK, paired with the calls in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(MaterialImageLibraryActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(MaterialImageLibraryActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.material_image_back:
			finish();
			break;
		case R.id.send_images:
			sendImagesToChat();
			break;
		}

	}

	/**
	 * Returns, in list order, the paths of items that are selected and have a non-empty cached
	 * path; if none qualify, a toast is shown and the screen stays open.
	 */
	private void sendImagesToChat() {
		ArrayList<String> imagePathList = new ArrayList<String>();
		for (MaterialImageInfo info : mList) {
			if (info.isSelected && !CommonUtiles.isEmpty(info.imagePath)) {
				imagePathList.add(info.imagePath);
			}
		}
		if (imagePathList.size()==0) {
			Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			// The caller reads the paths from the image_path_list extra of a RESULT_OK result.
			intent.putStringArrayListExtra("image_path_list", imagePathList);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
