/*
 * Adapter for a user's project list. Each row shows a project picture, a product type badge,
 * community, house and creation date, plus a leader, designer and supervisor block with photo,
 * name, phone and dial button. getView builds a row once per position, caches it in recordMap with
 * its Holder, and rebinds data on every call. Buttons open CreateDiaryActivity or
 * EvaluateLeaderActivity with project extras, or the dialer for a contact's number. A missing
 * mobile number switches that contact's block to a placeholder title.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.CreateDiaryActivity;
import com.jalnedex.zzx.groupon.activity.EvaluateLeaderActivity;
import com.jalnedex.zzx.groupon.model.MyProject2Info;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProject2Adapter extends BaseAdapter {
	/**
	 * Cache from list position to its built row; entries persist for the adapter's lifetime.
	 */
	private Map<Integer, View> recordMap = null;
	private List<MyProject2Info> list;
	private Context ctx;
	/**
	 * Horizontal padding in pixels, computed once by CommonUtiles.dip2px from 3 and reapplied to
	 * the type badge on every bind.
	 */
	private int paddingDistants = 0;
	private final static String TAG = MyProject2Adapter.class.getSimpleName();

	public MyProject2Adapter(List<MyProject2Info> data, Context context) {
		this.list = data;
		this.ctx = context;
		recordMap = new HashMap<Integer, View>();
		paddingDistants = CommonUtiles.dip2px(context, 3);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyProject2Info info = list.get(position);
		View view = null;
		Holder holder = null;
		// Only the first request for a position inflates the row, looks up its children and
		// attaches listeners; later requests take the row from recordMap.
		if (recordMap.get(position) == null) {
			holder = new Holder();
			view = View.inflate(ctx, R.layout.new_my_project_item, null);
			holder.projectImage = (ImageView) view
					.findViewById(R.id.project_image);
			holder.projectSoc = (TextView) view.findViewById(R.id.project_soc);
			holder.projectHouse = (TextView) view
					.findViewById(R.id.project_housetype);
			holder.createTime = (TextView) view
					.findViewById(R.id.project_creattime);
			holder.diaryView = (TextView) view.findViewById(R.id.create_diary);
			holder.projectType = (TextView) view.findViewById(R.id.product_type);

			holder.leaderFieldView = (LinearLayout) view
					.findViewById(R.id.leader_field);
			holder.designerFieldView = (LinearLayout) view
					.findViewById(R.id.designer_field);
			holder.supervisorFieldView = (LinearLayout) view
					.findViewById(R.id.supervisor_field);

			holder.evaluateLeader = (TextView) view
					.findViewById(R.id.evalute_leader_txt);

			holder.callLeader = (ImageView) view.findViewById(R.id.leader_call);
			holder.callDesigner = (ImageView) view
					.findViewById(R.id.designer_call);
			holder.callSupervisor = (ImageView) view
					.findViewById(R.id.supervisor_call);

			holder.leaderPhoto = (CircleImageView) view
					.findViewById(R.id.leader_photo);
			holder.designerPhoto = (CircleImageView) view
					.findViewById(R.id.designer_photo);
			holder.supervisorPhoto = (CircleImageView) view
					.findViewById(R.id.supervisor_photo);

			holder.leaderName = (TextView) view.findViewById(R.id.leader_name);
			holder.designerName = (TextView) view
					.findViewById(R.id.designer_name);
			holder.supervisorName = (TextView) view
					.findViewById(R.id.supervisor_name);

			holder.leaderPhone = (TextView) view.findViewById(R.id.leader_phone);
			holder.designerPhone = (TextView) view
					.findViewById(R.id.designer_phone);
			holder.supervisorPhone = (TextView) view
					.findViewById(R.id.supervisor_phone);

			holder.leaderNameTitle = (TextView) view
					.findViewById(R.id.leader_name_title);
			holder.designerNameTitle = (TextView) view
					.findViewById(R.id.designer_name_title);
			holder.superivsorNameTitle = (TextView) view
					.findViewById(R.id.supervisor_name_title);
			
			holder.line_vertical = (TextView) view.findViewById(R.id.line_vertical);

			view.setTag(holder);
			recordMap.put(position, view);

			// These listeners are attached only while the row is first built, so they use the info
			// object read on that first call for this position.
			holder.diaryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ctx, CreateDiaryActivity.class);
					intent.putExtra("project_id", info.getDeco_Proj_Id());
					ctx.startActivity(intent);
				}
			});

			holder.evaluateLeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The project id, the stored quality and service scores, the leader comment
					// and the owner score go to the evaluation screen as extras.
					Intent intent = new Intent(ctx, EvaluateLeaderActivity.class);
					intent.putExtra("project_id", info.getDeco_Proj_Id());
					intent.putExtra("quality_score", info.getQualityScore());
					intent.putExtra("service_score", info.getServiceScore());
					intent.putExtra("leader_comment",info.getLeader_comment());
					intent.putExtra("leader_score",info.getDeco_Proj_OwnerScore());
					ctx.startActivity(intent);
				}
			});

			holder.callLeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phone = info.getDeco_Leader_Mobile();
					// An empty number makes the tap do nothing; otherwise ACTION_DIAL opens the
					// dialer with the number filled in, which needs no call permission.
					if (!CommonUtiles.isEmpty(phone)) {
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phone));
						ctx.startActivity(intent);
					}
				}
			});

			holder.callDesigner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phone = info.getDeco_Designer_Mobile();
					if (!CommonUtiles.isEmpty(phone)) {
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phone));
						ctx.startActivity(intent);
					}
				}
			});

			holder.callSupervisor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phone = info.getDeco_Supervisor_Mobile();
					if (!CommonUtiles.isEmpty(phone)) {
						Intent intent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + phone));
						ctx.startActivity(intent);
					}
				}
			});

		} else {
			view = recordMap.get(position);
			holder = (Holder) view.getTag();
		}
		// Picks the first usable picture in order: post image, then private post, then template
		// thumbnail. A value counts as missing when it is null, empty or the literal text "null".
		// Example: url1 "null", url2 "" and url3 set give url3.
		String url = "";
		String url1 = info.getDeco_Post_ImgURL();
		String url2 = info.getDeco_Proj_PriPost();
		String url3 = info.getDeco_Template_Thumbnail();
		if (url1 == null || url1.isEmpty() || url1.equals("null")) {
			if (url2 == null || url2.isEmpty() || url2.equals("null")) {
				if (url3 == null || url3.isEmpty() || url3.equals("null")) {

				} else {
					url = url3;
				}
			} else {
				url = url2;
			}
		} else {
			url = url1;
		}
		// Every image URL in this method gets the same query suffix before loading; with no usable
		// picture, only the suffix is passed to the loader.
		url += "?imageView2/2/w/100";
		ImageLoader.getInstance().displayImage(url, holder.projectImage,
				ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);

		// Types other than "A" or "B" leave the badge background unchanged.
		String type = info.getDeco_ProjAudit_Product();
		holder.projectType.setText(type);
		if ("A".equals(type)) {
			holder.projectType.setBackgroundResource(R.drawable.product_a_layer);
		} else if ("B".equals(type)) {
			holder.projectType.setBackgroundResource(R.drawable.product_b_layer);
		}
		// setBackgroundResource can replace the view's padding with the drawable's own, so the
		// padding is set after it.
		holder.projectType
				.setPadding(paddingDistants, 0, paddingDistants, 0);

		holder.projectSoc.setText(info.getDeco_Proj_Soc());
		holder.projectHouse.setText(info.getDeco_Proj_HouseType()
				+ info.getDeco_Proj_Area());
		holder.createTime.setText(CommonUtiles.covertDateTimeToDate(info
				.getDeco_Proj_CrtTime()));
		
		// Only the status "1" enables the evaluate button and gives it the list colour; any other
		// value, null included, greys it out and disables clicks.
		if ("1".equals(info.getDeco_ProjAudit_AllWorkStatus())) {
			holder.evaluateLeader.setTextColor(ctx.getResources().getColor(R.color.myprj_list_item));
			holder.evaluateLeader.setEnabled(true);
		} else {
			holder.evaluateLeader.setTextColor(ctx.getResources().getColor(R.color.gray_1));
			holder.evaluateLeader.setEnabled(false);
		}

		// An empty mobile number marks that role as not yet assigned, and the matching block below
		// switches to a placeholder.
		final String leaderMobile = info.getDeco_Leader_Mobile();
		final String designerMobile = info.getDeco_Designer_Mobile();
		final String supervisorMobile = info.getDeco_Supervisor_Mobile();
		
		// With no leader, the evaluate button and the vertical divider are hidden as well as the
		// leader's name, phone and dial button.
		if (CommonUtiles.isEmpty(leaderMobile)) {
			holder.leaderNameTitle.setText("您尚未选定工长");
			holder.leaderName.setVisibility(View.GONE);
			holder.leaderPhone.setVisibility(View.GONE);
			holder.callLeader.setVisibility(View.GONE);
			
			holder.evaluateLeader.setVisibility(View.GONE);
			holder.line_vertical.setVisibility(View.GONE);
		} else {
			// url is reused for the head photo, which gets the same suffix as the project picture.
			url = info.getDeco_Leader_HeadPhoto();
			url += "?imageView2/2/w/100";
			ImageLoader.getInstance().displayImage(url, holder.leaderPhoto,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			holder.leaderName.setText(info.getDeco_Leader_Name());
			holder.leaderPhone.setText(info.getDeco_Leader_Mobile());
		}

		// The designer placeholder hides only the designer's own views; the evaluate button is not
		// touched here.
		if (CommonUtiles.isEmpty(designerMobile)) {
			holder.designerNameTitle.setText("请等待3空间为您分配设计师");
			holder.designerName.setVisibility(View.GONE);
			holder.designerPhone.setVisibility(View.GONE);
			holder.callDesigner.setVisibility(View.GONE);
		} else {
			url = info.getDeco_Designer_HeadPhoto();
			url += "?imageView2/2/w/100";
			ImageLoader.getInstance().displayImage(url, holder.designerPhoto,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			holder.designerName.setText(info.getDeco_Designer_Name());
			holder.designerPhone.setText(info.getDeco_Designer_Mobile());
		}

		// The supervisor block follows the same rule as the designer block, with its own
		// placeholder title.
		if (CommonUtiles.isEmpty(supervisorMobile)) {
			holder.superivsorNameTitle.setText("请等待3空间为您分配顾问");
			holder.supervisorName.setVisibility(View.GONE);
			holder.supervisorPhone.setVisibility(View.GONE);
			holder.callSupervisor.setVisibility(View.GONE);
		} else {
			url = info.getDeco_Supervisor_HeadPhoto();
			url += "?imageView2/2/w/100";
			ImageLoader.getInstance().displayImage(url, holder.supervisorPhoto,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			holder.supervisorName.setText(info.getDeco_Supervisor_Name());
			holder.supervisorPhone.setText(info.getDeco_Supervisor_Mobile());
		}


		return view;
	}

	/**
	 * View references looked up once per row and stored as the row's tag, so rebinding skips
	 * findViewById.
	 */
	static class Holder {
		ImageView projectImage, callLeader, callDesigner, callSupervisor;
		TextView projectSoc, projectHouse, projectType, createTime, evaluateLeader,diaryView;
		LinearLayout designerFieldView, supervisorFieldView, leaderFieldView;
		CircleImageView leaderPhoto, designerPhoto, supervisorPhoto;
		TextView leaderName, supervisorName, designerName;
		TextView leaderPhone, supervisorPhone, designerPhone;
		TextView leaderNameTitle, designerNameTitle, superivsorNameTitle;
		TextView line_vertical;
	}
}
