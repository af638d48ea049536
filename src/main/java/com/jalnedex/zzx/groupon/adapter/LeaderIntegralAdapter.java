/*
 * Lists a leader's point records, one row per record with its label, credited points, creation
 * time and project name. The constructor takes only the context; data arrives later through
 * initListDat, which swaps the list reference without notifying the view, so the caller must call
 * notifyDataSetChanged afterwards for the rows to appear. Until then getCount returns 0, so the
 * list view does not request rows while the list is null.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.LeaderIntegralInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class LeaderIntegralAdapter extends BaseAdapter {

	private List<LeaderIntegralInfo> list;
	private Context ctx;

	public LeaderIntegralAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public void initListDat(List<LeaderIntegralInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing while no data has been set.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LeaderIntegralInfo info = list.get(position);

		Holder hold;

		if (convertView == null) {

			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.leader_integral_item, null);

			hold.mIntegralNameTV = (TextView) convertView
					.findViewById(R.id.integral_name);
			hold.mProjectSocTV = (TextView) convertView
					.findViewById(R.id.project_soc);
			hold.mLeaderScoreTV = (TextView) convertView
					.findViewById(R.id.leader_score);
			hold.mCreateTimeTV = (TextView) convertView
					.findViewById(R.id.create_time);

			convertView.setTag(hold);

		} else {

			hold = (Holder) convertView.getTag();

		}

		hold.mIntegralNameTV.setText(info.getDeco_CreditRecord_Display());
		// The credit gets a plus sign before it and a points unit after it, e.g. a credit of 5
		// shows as "+5分".
		hold.mLeaderScoreTV.setText("+" + info.getDeco_CreditRecord_Credit()
				+ "分");
		hold.mCreateTimeTV.setText(CommonUtiles.covertDateTimeToDateHM(info
				.getDeco_CreditRecord_CrtTime()));

		// The project name is written when non-empty, otherwise the field is cleared.
		if (!CommonUtiles.isEmpty(info.getDeco_Proj_Soc())) {

			hold.mProjectSocTV.setText(info.getDeco_Proj_Soc());
		} else {
			// Clearing matters because rows are recycled; without it a reused row would keep the
			// previous record's project name.
			hold.mProjectSocTV.setText("");
		}

		return convertView;
	}

	static class Holder {
		TextView mIntegralNameTV;
		TextView mProjectSocTV;
		TextView mLeaderScoreTV;
		TextView mCreateTimeTV;
	}

}
