/*
 * Binds a list of material entries to image-only rows, one ImageView per entry. Each inflated row
 * caches its ImageView in a holder so recycled rows skip the lookup. getView either shows a fixed
 * placeholder drawable for a null entry or passes a resized logo URL to the shared ImageLoader
 * with the app-wide display options.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;

import java.util.List;

public class ImageTypeAdapter extends BaseAdapter {

    private static final String TAG = ImageTypeAdapter.class.getSimpleName();
    private Context ctx;
    /**
     * Kept by reference and not copied, so changes the caller makes to this list appear the next
     * time rows are drawn.
     */
    private List<GrouponOrdersInfo.MerchantInfo.MaterialsInfo> list;

    public ImageTypeAdapter(List<GrouponOrdersInfo.MerchantInfo.MaterialsInfo> l, Context context) {
        ctx = context;
        list = l;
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

    private static class ViewHolder {
        private ImageView mImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog.LOG(TAG, "get view at position " + position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.image_type_item, null);

            holder.mImage = (ImageView) convertView.findViewById(R.id.material_img);
            // Storing the holder as the row's tag is what lets the else branch recover it when the
            // row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        GrouponOrdersInfo.MerchantInfo.MaterialsInfo item =  list.get(position);
        
        // A null entry gets the placeholder. Setting it explicitly also replaces any image a
        // recycled row still shows from its former position.
        if(null == item){
        	holder.mImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.no_image));     
        }else{
        	// Appends a fixed query with w 200 and h 100 to the logo URL; for example, a logo of
        	// path/a.png becomes path/a.png?imageView2/2/w/200/h/100.
        	String merchant_portrait_url = item.getLogo() + "?imageView2/2/w/200/h/100";

            ImageLoader.getInstance().displayImage(merchant_portrait_url, holder.mImage, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);

        }        
        return convertView;
    }

}
