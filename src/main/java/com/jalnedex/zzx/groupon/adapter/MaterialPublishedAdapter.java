/*
 * Shows a merchant's published materials as adapter rows, each with an image, a name, the platform
 * price and the original price. getView follows the recycling pattern: it inflates a row only when
 * no recycled view is given, keeps the looked-up child views in a ViewHolder set as the view's
 * tag, and rebinds on every call from the MyMaterialsInfo at that position.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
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
import com.jalnedex.zzx.groupon.model.MyMaterialsInfo;

import java.util.List;

public class MaterialPublishedAdapter extends BaseAdapter {
    private static final String TAG = MaterialPublishedAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private List<MyMaterialsInfo> mMaterialInfo ;
    private Context mContext;

    public MaterialPublishedAdapter(Context context, List<MyMaterialsInfo> info){
    	mContext=context;
        mMaterialInfo = info;
        mInflater =  LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
    	// Logs the backing list each time the count is asked for.
    	AppLog.LOG(TAG, "this is adapter "+mMaterialInfo);
        return mMaterialInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mMaterialInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
            // Inflating against parent without attaching lets the row take the parent's layout
            // parameters while the AdapterView adds it itself.
            convertView = mInflater.inflate(R.layout.item_list_merchandise_fragment,parent, false);
            
            viewHolder.mProductImg = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.mProductName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.mPlatformPrice = (TextView) convertView.findViewById(R.id.platform_price);
            viewHolder.mOriginalPrice = (TextView) convertView.findViewById(R.id.original_price);
            convertView.setTag(viewHolder);
        }else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Binding happens only for a non-null entry.
        MyMaterialsInfo info = mMaterialInfo.get(position);
        if(info != null){
        	String mMaterialImgvUrl=info.getLogo();
        	 ImageLoader.getInstance().displayImage(mMaterialImgvUrl, viewHolder.mProductImg,
                     ImageLoaderOptions.getInstance().getImageLoaderOptions());
        	 // The item's id is stored on the image view as its tag, replacing the one set for
        	 // whatever item this recycled view showed before.
        	 viewHolder.mProductImg.setTag(info.getId());
        	viewHolder.mProductName.setText(info.getName());
        	// Prices get a yuan sign and a space, so a price of 99 shows as ¥ 99.
        	viewHolder.mPlatformPrice.setText("¥ " + info.getPrice());
        	viewHolder.mOriginalPrice.setText("¥ " + info.getOriginPrice()); 
        	      	
        }
        return convertView;
    }

    /**
     * Child views looked up once per inflated row, so rebinding skips findViewById.
     */
    class ViewHolder {
    	private ImageView mProductImg;
        private TextView mProductName;        
        private TextView mPlatformPrice;
        private TextView mOriginalPrice;            
    }

}
