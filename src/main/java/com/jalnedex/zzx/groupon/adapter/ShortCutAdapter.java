/*
 * Binds each ShortCutInfo to a cell that holds an image and a caption, and reuses cells through a
 * Holder stored in the view's tag. Items whose type is "W" show only the image, and every other
 * item also shows its title. The shared ImageLoader fetches the image from the item's URL with a
 * fixed suffix added.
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
import com.jalnedex.zzx.groupon.model.ShortCutInfo;

import java.util.List;

public class ShortCutAdapter extends BaseAdapter{
    private Context ctx;
    private List<ShortCutInfo> list;

    private static final String TAG = ShortCutAdapter.class.getSimpleName();

    public ShortCutAdapter(Context ctx, List<ShortCutInfo> list){
        this.ctx = ctx;
        this.list = list;

    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The item is read before the view is bound, so position must be below the list's size.
        final ShortCutInfo info = (ShortCutInfo)getItem(position);
        Holder hold;
        if(convertView == null){
            hold  = new Holder();
            convertView  = View.inflate(ctx, R.layout.item_shortcut_layout,null);
            hold.shortcutName = (TextView)convertView.findViewById(R.id.shortcut_txt);
            hold.shortcutImg = (ImageView)convertView.findViewById(R.id.shortcut_img);
            convertView.setTag(hold);
        }else{
            hold  = (Holder)convertView.getTag();
        }

        // Visibility is set in both branches because a recycled cell may still be GONE or VISIBLE
        // from the item it showed before.
        if("W".equals(info.getType())){
            hold.shortcutName.setVisibility(View.GONE);
        }else{
            hold.shortcutName.setText(info.getTitle());
            hold.shortcutName.setVisibility(View.VISIBLE);
        }


        StringBuilder imageUrlBuilder = new StringBuilder();
        // The suffix goes on every item's URL as given, so a URL ending in a.jpg is requested as
        // a.jpg?imageView2/1/w/300/h/300.
        imageUrlBuilder.append(info.getImageUrl()).append("?imageView2/1/w/300/h/300");
        ImageLoader.getInstance().displayImage(imageUrlBuilder.toString(), hold.shortcutImg, ImageLoaderOptions.getInstance().getImageLoaderOptions(),null);


        return convertView;
    }
       static class Holder{
            ImageView shortcutImg;
            TextView shortcutName;
       }
}
