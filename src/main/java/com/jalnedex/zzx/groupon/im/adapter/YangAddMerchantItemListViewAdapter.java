/*
 * Backs a checkable list of merchants to add. Each row shows a merchant's logo, name and a check
 * box whose state is stored on the matching YangAddAllMerchantInfo. The check box carries its row
 * position as a tag, and its listener reads that tag when fired, so a recycled row writes into the
 * entry it currently shows. The checked flags live in the caller's list, which the adapter holds
 * by reference, so the selection can be read back from that list.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.YangAddMerchantActivity;
import com.jalnedex.zzx.groupon.im.domain.YangAddAllMerchantInfo;

import java.util.List;

//添加商家适配器
public class YangAddMerchantItemListViewAdapter extends BaseAdapter {
    private YangAddMerchantActivity context;
    private LayoutInflater layoutInflater;
    private List<YangAddAllMerchantInfo> mAddMerchantInfo;
    private boolean isChecked = false ;

    public YangAddMerchantItemListViewAdapter(YangAddMerchantActivity context, List<YangAddAllMerchantInfo> mAddMerchantInfo) {
        this.context = context;
        this.mAddMerchantInfo = mAddMerchantInfo;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAddMerchantInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mAddMerchantInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public CheckBox mAddMerchantCheckBox;
        public ImageView mAddMerchantPortraitImgv;
        public TextView mAddMerchantContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.yang_add_merchent_item_listview, null);
            vh = new ViewHolder();
            vh.mAddMerchantCheckBox = (CheckBox) convertView.findViewById(R.id.add_merchant_checkbox);
            vh.mAddMerchantPortraitImgv = (ImageView) convertView.findViewById(R.id.add_merchant_portrait_imgv);
            vh.mAddMerchantContext = (TextView) convertView.findViewById(R.id.add_merchant_context);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();

        }

        // Rows are filled only when the list has entries.
        if (mAddMerchantInfo != null && mAddMerchantInfo.size() > 0) {
            YangAddAllMerchantInfo mMerchantInfo = mAddMerchantInfo.get(position);
            if (mMerchantInfo != null) {
                vh.mAddMerchantContext.setText(mMerchantInfo.getName());
                String materialImageUrl = mMerchantInfo
                        .getLogo();
                // The logo URL is also stored as the image view's tag.
                vh.mAddMerchantPortraitImgv.setTag(materialImageUrl);
                ImageLoader.getInstance().displayImage(materialImageUrl,
                        vh.mAddMerchantPortraitImgv, ImageLoaderOptions
                                .getInstance().getImageLoaderOptions());

                // The tag must change before setChecked below. setChecked can fire the listener,
                // which finds its entry through this tag, so a stale tag would write this row's
                // state into the entry of the row's previous position.
                vh.mAddMerchantCheckBox
                        .setTag(Integer.valueOf(position));
                vh.mAddMerchantCheckBox
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                                // The entry is found through the tag's value; for example, a box
                                // tagged 3 sets the checked flag of entry 3.
                                int position = Integer.parseInt(buttonView.getTag().toString()) ;

                                mAddMerchantInfo.get(position).setChecked(isChecked);

                            }
                        });

                // Restores the stored state. If it differs from the box's current state, the
                // listener fires and writes the same value back to this entry.
                vh.mAddMerchantCheckBox
                        .setChecked(mMerchantInfo.isChecked());
            }
        }

        return convertView;
    }
}
