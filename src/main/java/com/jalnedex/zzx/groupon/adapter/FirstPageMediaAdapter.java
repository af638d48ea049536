/*
 * Supplies the rows of a list of media items, and each row shows an item's image, title and source
 * taken from the MediaInfo at its position. A row is inflated once and then recycled, and a Holder
 * kept in its tag lets a rebind skip the view lookups. The constructor keeps a reference to the
 * list it is given, so that list is the adapter's backing data.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.MediaInfo;

import java.util.List;

public class FirstPageMediaAdapter extends BaseAdapter {

    private static final String TAG = FirstPageMediaAdapter.class.getSimpleName();

    private List<MediaInfo> list;

    private Context ctx;

    public FirstPageMediaAdapter(List<MediaInfo> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still dereference it, so they
        // rely on the list being set whenever the count is above zero.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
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
        MediaInfo mediaInfo = list.get(position);

        Holder hold = null;

        // A fresh row inflates the item layout and caches its three child views in a Holder; a
        // recycled row reuses the Holder found in its tag.
        if (convertView == null) {
            hold = new Holder();
            convertView = View.inflate(ctx, R.layout.new_media_item, null);

            hold.mMediaContent = (TextView) convertView.findViewById(R.id.media_content);
            hold.mMediaImage = (ImageView)convertView.findViewById(R.id.media_photo);
            hold.mMediaTitle = (TextView)convertView.findViewById(R.id.media_title);

            convertView.setTag(hold);
        } else {
            hold = (Holder) convertView.getTag();
        }

        // Every bind sets the image, the source and the title, so a recycled row shows only this
        // item's values.
        String headerUrl = mediaInfo.getNewsImage();
        ImageLoader.getInstance().displayImage(headerUrl, hold.mMediaImage, ImageLoaderOptions.getInstance().getImageLoaderOptions());
        // The item's source, not a body text, fills the view with the content id.
        hold.mMediaContent.setText(mediaInfo.getSource());
        hold.mMediaTitle.setText(mediaInfo.getTitle());

        return convertView;
    }

    static class Holder {
        ImageView mMediaImage;
        TextView mMediaContent;
        TextView mMediaTitle;
    }

}
