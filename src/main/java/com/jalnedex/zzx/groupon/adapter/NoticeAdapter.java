/*
 * Adapter that lists notices with title, time, digest and an optional picture. Unlike the
 * cached-row adapters, it reuses the convertView the list passes in and keeps a Holder in the view
 * tag. Because of that, every field is rebound on each call. Each getView call is logged through
 * AppLog along with its arguments.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.NoticeItemInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private List<NoticeItemInfo> list;
	private Context ctx;
	private final static String TAG = NoticeAdapter.class.getSimpleName();

	public NoticeAdapter(List<NoticeItemInfo> data, Context context) {
		this.list = data;
		this.ctx = context;
	}

	@Override
	public int getCount() {
		return this.list.size();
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
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Logs every call, so scrolling a long list produces one log line per bound row.
		AppLog.LOG(TAG, "Adaptor getView arg0 " + arg0 + " arg1 " + arg1
				+ " arg2 " + arg2);
		NoticeItemInfo info = list.get(arg0);
		View v = arg1;
		Holder hold;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// children are looked up once.
		if (v == null) {
			hold = new Holder();
			v = View.inflate(ctx, R.layout.item_notice, null);
			hold.mDesc = (TextView) v.findViewById(R.id.notice_desc);
			hold.mTime = (TextView) v.findViewById(R.id.notice_time);
			hold.mTitle = (TextView) v.findViewById(R.id.notice_title);
			hold.mLogo = (ImageView) v.findViewById(R.id.notice_logo);
			v.setTag(hold);
		} else {
			// A recycled row still holds the previous notice's values until the fields below
			// overwrite them.
			hold = (Holder) v.getTag();
		}

		// Each text field shows the notice's value, or is cleared when that value is empty.
		if (info.getDeco_Notif_Subject() != null && !CommonUtiles.isEmpty(info.getDeco_Notif_Subject())) {
			hold.mTitle.setText(info.getDeco_Notif_Subject());
		} else {
			hold.mTitle.setText("");
		}
		if (info.getDeco_Notif_CrtTime() != null && !CommonUtiles.isEmpty(info.getDeco_Notif_CrtTime())) {
			hold.mTime.setText(info.getDeco_Notif_CrtTime());
		} else {
			hold.mTime.setText("");
		}
		if (info.getDeco_Notif_Digest() != null && !CommonUtiles.isEmpty(info.getDeco_Notif_Digest())) {
			hold.mDesc.setText(info.getDeco_Notif_Digest());
		} else {
			hold.mDesc.setText("");
		}
		// Visibility is set in both branches because a recycled row may come from a notice whose
		// logo was hidden.
		if (info.getDeco_Notif_PicUrl() != null && !CommonUtiles.isEmpty(info.getDeco_Notif_PicUrl())) {
			hold.mLogo.setVisibility(View.VISIBLE);
			// The picture URL gets a fixed query suffix before loading.
			String url = info.getDeco_Notif_PicUrl() + "?imageView2/2/w/500/h/400";
			ImageLoader.getInstance().displayImage(url, hold.mLogo, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
		} else {
			hold.mLogo.setVisibility(View.GONE);
		}

		return v;
	}

	/**
	 * Child views cached in the row tag so recycled rows skip findViewById.
	 */
	static class Holder {
		ImageView mLogo;
		TextView mTitle;
		TextView mDesc;
		TextView mTime;
	}

}
