/*
 * Supplies Gallery cells for a list of BandProductSkuInfo, each showing the material name and an
 * image loaded through Universal Image Loader. Each cell's width is set to one third of the screen
 * width read at construction, so three cells fill the screen across. Cells are cached per position
 * in recordMap rather than taken from convertView, and text and image are rebound on every call.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.BandProductSkuInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BandSubProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<BandProductSkuInfo> mList;
	private int mScreenWidth;   //获得用户手机屏幕的宽度  
	
	/**
	 * Maps a position to its inflated cell. Once a position has a cell, the same view object is
	 * returned for it from then on.
	 */
	private Map<Integer, View> recordMap;
	
	public BandSubProductAdapter(List<BandProductSkuInfo> list, Context context) {
		mContext = context;
		mList = list;
		//动态获取用户手机屏幕的宽度并赋值给全局变量mScreenWidth
   	   WindowManager wm = (WindowManager) mContext.getSystemService(Context.
                WINDOW_SERVICE);
        // The width is read once, so a later change in display width does not resize new cells.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
		recordMap=new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers needing the item must read the list
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (recordMap.get(position)==null) {
			
			convertView = View.inflate(mContext,R.layout.item_grid_subproduct, null);
			// Integer division sets the cell width. For example, a 1080-pixel screen gives
			// 360-pixel cells, and 1081 also gives 360 because the remainder is dropped.
			Gallery.LayoutParams lp = new Gallery.LayoutParams(  
					mScreenWidth / 3, Gallery.LayoutParams.WRAP_CONTENT);   //通过代码设置view的layoutparams  
			convertView.setLayoutParams(lp); 
			
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.templateName = (TextView) convertView
					.findViewById(R.id.template_name);
			convertView.setTag(holder);
			recordMap.put(position, convertView);
			
		} else {
			convertView=recordMap.get(position);
			holder = (ViewHolder) convertView.getTag();

		}

		// Binding runs for both newly inflated and cached cells, and the image call passes no
		// loading listener.
		BandProductSkuInfo template = mList.get(position);
		String url = template.getMaterial_imgurl();
		holder.templateName.setText(template.getMaterial_name());
		ImageLoader.getInstance().displayImage(url, holder.imageView,
				ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);

		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView templateName;
	}
}
