/*
 * Shows an order's images as list rows and, when one is tapped, opens ImageSwipeActivity with the
 * URLs of all the images. Each bind loads the entry's URL with a fixed query suffix, or a
 * placeholder drawable for a null entry, and refreshes imgUrlList through syncImgUrlList. A tap
 * rebuilds that list again, works out where the tapped image sits among the non-null entries, and
 * passes both values through the hosting GrouponOrderDetailActivity.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.ImageSwipeActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderDetailActivity;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;

import java.util.ArrayList;
import java.util.List;

public class GrouponOrderImageAdapter extends BaseAdapter
{
    private static final String TAG = GrouponOrderImageAdapter.class.getSimpleName();

    private Context ctx;
    
    private List<GrouponOrdersInfo.ImagesInfo> list;
    
    /**
     * Holds the bare URLs of the non-null entries in list order. Every syncImgUrlList call clears
     * and refills it, and the click handler passes it as the image list extra.
     */
    public ArrayList<String> imgUrlList = new ArrayList<String>();

    public GrouponOrderImageAdapter(List<GrouponOrdersInfo.ImagesInfo> list, Context ctx)
    {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    private static class ViewHolder
    {
        private ImageView mImage;
    }	

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	AppLog.LOG(TAG, "get view at position "+position);
    	
    	ViewHolder holder = null;
        if(convertView == null)
        {
        	holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.image_type_item, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.material_img);        
            
            convertView.setTag(holder);
        }else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        GrouponOrdersInfo.ImagesInfo mInfo = list.get(position);
        
        if(mInfo == null)
        {
        	holder.mImage.setImageDrawable(ctx.getResources().getDrawable(R.drawable.no_image));
        } else {
        	// The displayed URL gets a fixed query suffix, while imgUrlList keeps the URL without
        	// it. String.valueOf turns a null URL into the text "null" instead of throwing.
        	String mImgUrl = new StringBuilder(String.valueOf(mInfo.getUrl())).append("?imageView2/2/w/200/h/200").toString();
        	ImageLoader.getInstance().displayImage(mImgUrl, holder.mImage, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
        	
        	// Called here only to refresh imgUrlList; the returned index is dropped.
        	syncImgUrlList(position);
        }
        
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be a GrouponOrderDetailActivity, or this cast throws
                // when the image is tapped.
                GrouponOrderDetailActivity activity = (GrouponOrderDetailActivity) ctx;

                Intent intent = new Intent(activity, ImageSwipeActivity.class);
                int index = syncImgUrlList(position);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_LIST", imgUrlList);
                // The row's index among the non-null entries is passed as the start index into the URL list.
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", index);

                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        
        return convertView;
    }

    /**
     * Rebuilds imgUrlList from the non-null entries and returns how many of them come before
     * position. For [A, null, B, C] and position 3, the list becomes [A, B, C] and the result is
     * 2, which points at C. Each call walks the whole list.
     */
    private int syncImgUrlList(int position)
    {
        imgUrlList.clear();
        int index = 0;
        for (int i = 0; i < list.size(); i++)
        {
            GrouponOrdersInfo.ImagesInfo info = list.get(i);
            if (info == null)
            {
                continue;
            }
            if (i < position)
            {
                index++;
            }
            imgUrlList.add(info.getUrl());
        }
        return index;
    }
}
