/*
 * Backs a checkable list of group members to remove, showing each member's logo, name and a check
 * box bound to the entry's checked flag. Each check box is tagged with its row position, and the
 * listener looks up the entry by that tag, so recycled rows update the entry they currently show.
 * Checked flags are written into the caller's list, which is held by reference, so the selection
 * can be read from that list afterwards.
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
import com.jalnedex.zzx.groupon.im.activity.YangDeleteMerchantActivity;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;

import java.util.List;

//删除商家适配器
public class YangDeleteMerchantItemListViewAdapter extends BaseAdapter {
    private YangDeleteMerchantActivity context;
    private LayoutInflater layoutInflater;
    List<YangMerchantHeadPortraitNameInfo> mHeadInfoList;
    private boolean isChecked = false ;

    public YangDeleteMerchantItemListViewAdapter(YangDeleteMerchantActivity context, List<YangMerchantHeadPortraitNameInfo> mHeadInfoList) {
        this.context = context;
        this.mHeadInfoList = mHeadInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mHeadInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHeadInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	public class ViewHolder {
		public CheckBox mDeleteMerchantCheckBox;
		public ImageView mDeleteMerchantPortraitImgv;
		public TextView mDeleteMerchantContext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.yang_delete_merchent_item_listview, null);
			vh = new ViewHolder();
			// The view with id delete_merchant_unchecked_imgv is used as the row's CheckBox.
			vh.mDeleteMerchantCheckBox = (CheckBox) convertView
					.findViewById(R.id.delete_merchant_unchecked_imgv);
			vh.mDeleteMerchantPortraitImgv = (ImageView) convertView
					.findViewById(R.id.delete_merchant_portrait_imgv);
			vh.mDeleteMerchantContext = (TextView) convertView
					.findViewById(R.id.delete_merchant_context);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();

		}

		// Rows are filled only when the list has entries. There is no per-entry null check here,
		// so each entry must be non-null.
		if (mHeadInfoList != null && mHeadInfoList.size() > 0) {
			YangMerchantHeadPortraitNameInfo mHeadlist = mHeadInfoList.get(position);
			vh.mDeleteMerchantContext.setText(mHeadlist.getName());
			String materialImageUrl = mHeadlist
					.getLogo();
			vh.mDeleteMerchantPortraitImgv.setTag(materialImageUrl);
			ImageLoader.getInstance().displayImage(materialImageUrl,
					vh.mDeleteMerchantPortraitImgv, ImageLoaderOptions
							.getInstance().getImageLoaderOptions());

			 // Set before setChecked, since setChecked may call the listener, which finds its
			 // entry through this tag.
			 vh.mDeleteMerchantCheckBox
             .setTag(Integer.valueOf(position));
			vh.mDeleteMerchantCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// For example, a box tagged 2 sets the checked flag of entry 2.
						int position = Integer.parseInt(buttonView.getTag().toString()) ;
						mHeadInfoList.get(position).setChecked(isChecked);

					}
				});

			// Brings the box in line with the stored flag. A change fires the listener, which
			// writes the same value back.
			vh.mDeleteMerchantCheckBox
					.setChecked((mHeadlist.isChecked()));
		}

		return convertView;
	}
}
