/*
 * Builds the rows of a leader list: each row shows a leader's photo, name, type, two star ratings,
 * a recent score and four flag badges, plus a reserve button. Rows are not recycled in the usual
 * way: each position gets its own inflated row, kept in recordMap and returned on later calls, and
 * only the data binding is redone each time. Tapping the info area or the photo opens the leader's
 * detail page. Tapping the reserve button shows a toast if the leader is marked unavailable;
 * otherwise it stores the leader in a static per-city map and opens the login-for-reserve screen.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LeaderDetailActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveLeaderActivity;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leader2Adapter extends BaseAdapter {

    private static final String TAG = Leader2Adapter.class.getSimpleName();

    private List<LeaderInfo> list;

    private Context ctx;

    /**
     * Maps a list position to the row built for it; getView adds entries and nothing in this class
     * removes them, so the map holds one view for each position that has been shown.
     */
    private Map<Integer, View> recordMap;

    /**
     * Horizontal padding for the leader type label: 3 dp converted to pixels once, in the
     * constructor.
     */
    private int distance = 0;

    public Leader2Adapter(List<LeaderInfo> list, Context ctx) {
        this.list = list;
        this.ctx = ctx;

        recordMap = new HashMap<Integer, View>();

        distance = CommonUtiles.dip2px(ctx, 3.0);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView still dereference it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LeaderInfo leaderInfo = list.get(position);

        Holder hold = null;

        // The row is looked up by position and convertView is ignored, so a position always gets
        // back the same view object and the click listeners bound below keep matching its index.
        if (recordMap.get(position) == null) {

            hold = new Holder();
            convertView = View.inflate(ctx, R.layout.new_leader_item, null);

            hold.mHeaderPhoto = (CircleImageView) convertView.findViewById(R.id.header_photo);
            hold.mHeaderPhotoQualityTag = (ImageView) convertView.findViewById(R.id.header_photo_quality_tag);

            hold.mLeaderName = (TextView) convertView.findViewById(R.id.leader_name);
            hold.mServiceScore = (TextView) convertView.findViewById(R.id.service_value);
            hold.mQualityScroe = (TextView) convertView.findViewById(R.id.quality_value);
            hold.mLeaderType = (TextView) convertView.findViewById(R.id.leader_type);
            hold.mRecentGrade = (TextView) convertView.findViewById(R.id.total_credit_value);

            hold.mAccessoryTV = (TextView) convertView.findViewById(R.id.accessory_btn);
            hold.mAddItemsTV = (TextView) convertView.findViewById(R.id.addItems_btn);
            hold.mSafeTV = (TextView) convertView.findViewById(R.id.safe_btn);
            hold.mComplainTV = (TextView) convertView.findViewById(R.id.complain_btn);

            hold.mSelectLeaderIV = (ImageView) convertView.findViewById(R.id.refer_price);
            hold.mLeaderInfoField = (LinearLayout) convertView.findViewById(R.id.leader_info_field);

            convertView.setTag(hold);
            recordMap.put(position, convertView);

            // The position is stored in the button's tag and read back on click to fetch the
            // LeaderInfo currently at that index.
            hold.mSelectLeaderIV.setTag(position);
            hold.mSelectLeaderIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaderInfo tmpInfo = list.get((Integer) v.getTag());
                    // A leader whose availability flag is "0" cannot be reserved, so only a toast
                    // appears; any other value, including null, goes on to the reservation.
                    if (tmpInfo != null && "0".equals(tmpInfo.getDeco_Leader_isAvailable())) {
                        Toast.makeText(ctx, ctx.getResources().getString(R.string.stop_reserve_leader), Toast.LENGTH_SHORT).show();
                    } else {
                        applyforLeader(tmpInfo);
                    }
                }
            });

            // The info area and the photo both open the detail page for the position this row was
            // built for.
            hold.mLeaderInfoField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNextPage(position);
                }
            });

            hold.mHeaderPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNextPage(position);
                }
            });

        } else {
            convertView = recordMap.get(position);
            hold = (Holder) convertView.getTag();
        }

        //设置头像
        String headerUrl = new StringBuilder(String.valueOf(leaderInfo.getHeaderPhoto())).append("?imageView2/1/w/100/h/100").toString();
        // A fixed query suffix with size values is appended to the photo URL, and every bind
        // reloads the photo into the circular view.
        ImageLoader.getInstance().displayImage(headerUrl, hold.mHeaderPhoto, ImageLoaderOptions.getInstance().getImageLoaderOptions());

        hold.mLeaderName.setText(leaderInfo.getLeaderName()); // 工长姓名

        // For type "1" the type label is removed from the layout with GONE, while the quality tag
        // is only made INVISIBLE, so the photo area keeps its size; the hidden label still gets
        // its padding and background.
        if ("1".equals(leaderInfo.getDeco_LeaderTag_QType())) {   // 1代表经济型。 设置用户类型： 经济型 or 品质工长
            hold.mLeaderType.setVisibility(View.GONE); // 无需显示经济型标签
            hold.mHeaderPhotoQualityTag.setVisibility(View.INVISIBLE); // 无需显示品质工长标签
            hold.mLeaderType.setPadding(distance, 0, distance, 0);
            hold.mLeaderType.setBackgroundResource(R.drawable.leader_type_economy_layer);
        } else {
            hold.mLeaderType.setText("品质工长");
            hold.mLeaderType.setVisibility(View.VISIBLE);
            hold.mHeaderPhotoQualityTag.setVisibility(View.VISIBLE);// 显示品质工长标签
            hold.mLeaderType.setPadding(distance, 0, distance, 0);
            hold.mLeaderType.setBackgroundResource(R.drawable.leader_type_layer);
        }

        String servicevalue = leaderInfo.getDeco_LeaderTag_ServiceRating(); // 工长的服务评级
        double servicemark = CommonUtiles.convertStringToDouble(servicevalue);
        // String.valueOf of a double always prints a decimal part, so a rating of 4 appears as
        // "4.0" followed by the star character.
        hold.mServiceScore.setText(new StringBuilder(String.valueOf(servicemark)).append("星").toString());  // 服务评分

        String qualityvalue = leaderInfo.getDeco_LeaderTag_QualityRating(); // 工长的质量评级
        double qualitymark = CommonUtiles.convertStringToDouble(qualityvalue);
        hold.mQualityScroe.setText(new StringBuilder(String.valueOf(qualitymark)).append("星").toString()); // 评分

        hold.mRecentGrade.setText(new StringBuilder(String.valueOf(leaderInfo.getDeco_ReqDispatchIndicator_3MonthGrade())).append("分").toString()); // 近三个月积分

        //设置：增项、配件、保障、投诉的标签。
        if (!"1".equals(leaderInfo.getLeaderAddItems())) {
            // Each badge compares a fixed literal with its flag, so a null flag takes the branch
            // the literal does not: null disables add-items and accessory, shows the safe badge
            // and makes the complaint badge black. The senses differ: add-items is active for "1",
            // accessory is active for "0", safe is disabled for "0", and complaint is black for
            // anything but "0".
            hold.mAddItemsTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mAddItemsTV.setBackgroundResource(R.drawable.disable_layer);
        } else {
            hold.mAddItemsTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mAddItemsTV.setBackgroundResource(R.drawable.add_layer);
        }

        if (!"0".equals(leaderInfo.getDeco_LeaderTag_AcceType())) {
            hold.mAccessoryTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mAccessoryTV.setBackgroundResource(R.drawable.disable_layer);
        } else {
            hold.mAccessoryTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mAccessoryTV.setBackgroundResource(R.drawable.accessory_layer);
        }

        if ("0".equals(leaderInfo.getDeco_ReqDispatchIndicator_Margins())) {
            hold.mSafeTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mSafeTV.setBackgroundResource(R.drawable.disable_layer);
        } else {
            hold.mSafeTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mSafeTV.setBackgroundResource(R.drawable.safe_layer);
        }

        if (!"0".equals(leaderInfo.getDeco_ReqDispatchIndicator_Complaint())) {
            hold.mComplainTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mComplainTV.setBackgroundResource(R.drawable.black_layer);
        } else {
            hold.mComplainTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mComplainTV.setBackgroundResource(R.drawable.complain_layer);
        }

        //设置预约按钮
        if ("0".equals(leaderInfo.getDeco_Leader_isAvailable())) {
            // Availability "0" puts the stop image on the reserve button, matching the toast check
            // in the click handler; both branches set an image, so a change in availability shows
            // on the next bind.
            hold.mSelectLeaderIV.setImageDrawable(BitmapUtils.readBitmapDrawable(ctx, R.drawable.stop_reserve_order));
        } else {
            hold.mSelectLeaderIV.setImageDrawable(ctx.getResources().getDrawable(R.drawable.leader_refer));
        }

        return convertView;
    }

    static class Holder {
        CircleImageView mHeaderPhoto;
        ImageView mHeaderPhotoQualityTag;
        TextView mLeaderName;
        TextView mServiceScore;
        TextView mQualityScroe;
        TextView mLeaderType;
        TextView mRecentGrade;

        TextView mAccessoryTV;
        TextView mAddItemsTV;
        TextView mSafeTV;
        TextView mComplainTV;

        ImageView mSelectLeaderIV;
        LinearLayout mLeaderInfoField;

    }

    private void gotoNextPage(int position) {
        // Reads the leader at the clicked position from the current list and passes its id under
        // the key "leader_id" to the detail activity.
        LeaderInfo info = list.get(position);
        Intent intent = new Intent();
        intent.setClass(ctx, LeaderDetailActivity.class);
        intent.putExtra("leader_id", info.getLeaderId());

        ctx.startActivity(intent);
    }

    /**
     * @param info
     * 申请预约工长
     */
    private void applyforLeader(LeaderInfo info) {
        // The chosen leader is handed over through the static map keyed by the current city name;
        // an existing list is cleared first, so after this call the city's entry holds just this
        // one leader.
        String cityname = AuthUtil.getCityName();
        if (PublicWay.leaderListMapStored.containsKey(cityname)) {
            PublicWay.leaderListMapStored.get(cityname).clear();
            PublicWay.leaderListMapStored.get(cityname).add(info);
        } else {
            List<LeaderInfo> newList = new ArrayList<LeaderInfo>();
            newList.add(info);
            PublicWay.leaderListMapStored.put(cityname, newList);
        }

        // The login-for-reserve screen starts only after the map has been updated.
        Intent intent_login = new Intent(ctx, LoginForReserveLeaderActivity.class);
        ctx.startActivity(intent_login);
    }

}
