/*
 * Binds DiaryInfo entries to rows showing the subject, time, a digest and a comment count. It uses
 * the same Holder-in-tag reuse as the other list adapters, and empty fields fall back so that no
 * row is left blank.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.DiaryInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

/**
 * 业主日记列表: one row per diary entry with its subject, time, digest and comment count.
 */
public class DiaryAdapter extends BaseAdapter {

	private static final String TAG = DiaryAdapter.class.getSimpleName();
	/**
	 * Caller's list, read live. The caller must call notifyDataSetChanged after changing it.
	 */
	private List<DiaryInfo> list;
	private Context ctx;

	public DiaryAdapter(List<DiaryInfo> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold;
		// First use inflates item_diary and caches its four text views; a reused row gets them
		// back from its tag.
		if (convertView == null) {
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.item_diary, null);
			hold.mSubject = (TextView) convertView.findViewById(R.id.diary_subject);
			hold.mTime = (TextView) convertView.findViewById(R.id.diary_time);
			hold.mDigest = (TextView) convertView.findViewById(R.id.diary_digest);
			hold.mCommentNum = (TextView) convertView.findViewById(R.id.diary_comment_num);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		DiaryInfo info = list.get(position);
		hold.mSubject.setText(info.getScoreSubject());
		hold.mTime.setText(info.getScoreTime());
		// Without a digest the row shows the start of the diary text itself.
		hold.mDigest.setText(CommonUtiles.isEmpty(info.getScoreDigest()) ? info.getScoreDetail() : info.getScoreDigest());
		// An empty or missing count shows as zero. For example, a null count gives 评论(0) and "12"
		// gives 评论(12).
		String num = CommonUtiles.isEmpty(info.getCommentNum()) ? "0" : info.getCommentNum();
		hold.mCommentNum.setText("评论(" + num + ")");
		return convertView;
	}

	static class Holder {
		TextView mSubject;
		TextView mTime;
		TextView mDigest;
		TextView mCommentNum;
	}
}
