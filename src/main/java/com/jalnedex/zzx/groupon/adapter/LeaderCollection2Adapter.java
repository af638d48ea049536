/*
 * Supplies swipeable rows for a list of collected leaders through the swipe library's adapter,
 * which splits building a row from binding it. generateView inflates a row and caches its child
 * views in a Holder, and fillValues binds the leader at a position into that Holder. The row's
 * delete area and select button report the position to a LeaderCollectionListener supplied by the
 * owner; this adapter never changes the list itself. The display follows the plain leader list,
 * with small differences in how the add-items flag and the type label are handled.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.LeaderCollectionInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.List;

public class LeaderCollection2Adapter extends BaseSwipeAdapter {

    private static final String TAG = LeaderCollection2Adapter.class.getSimpleName();

    private List<LeaderCollectionInfo> list;

    private Context ctx;

    private LeaderCollectionListener listener;

    public LeaderCollection2Adapter(List<LeaderCollectionInfo> list, Context ctx, LeaderCollectionListener listener) {
        this.list = list;
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    public int getCount() {
       // There is no null check here, so the list must be non-null from construction on.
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

    private static int mPosition = 0;

    @Override
    public void fillValues(final int position, View convertView) {
        LeaderCollectionInfo leaderInfo = list.get(position);
        // The Holder comes from the tag that generateView set, so fillValues relies on the row
        // having been built by this adapter.
        Holder hold = (Holder) convertView.getTag();

        //设置头像
        String headerUrl = new StringBuilder(String.valueOf(leaderInfo.getDeco_Leader_HeadPhoto())).append("?imageView2/1/w/200/h/200").toString();
        // A fixed size suffix, with larger values than the plain list's, is appended to the photo
        // URL before loading.
        ImageLoader.getInstance().displayImage(headerUrl, hold.mHeaderPhoto, ImageLoaderOptions.getInstance().getImageLoaderOptions());

        hold.mLeaderName.setText(leaderInfo.getDeco_Leader_Name()); // 工长姓名

        // For type "1" the label gets a fixed economy text but is made INVISIBLE, keeping its
        // space in the row, and the quality flag on the photo is hidden the same way; any other
        // type shows both.
        if ("1".equals(leaderInfo.getDeco_LeaderTag_QType())) {   // 1代表经济型。 设置用户类型： 经济型 or 品质工长
            hold.mLeaderType.setText("经济经济");
            hold.mLeaderType.setVisibility(View.INVISIBLE); // 无需显示经济型标签
            hold.mHeaderPhotoQualityFlag.setVisibility(View.INVISIBLE); // 无需显示品质工长标签
        } else {
            hold.mLeaderType.setText("品质工长");
            hold.mLeaderType.setVisibility(View.VISIBLE);
            hold.mHeaderPhotoQualityFlag.setVisibility(View.VISIBLE);// 显示品质工长标签
        }

        String servicevalue = leaderInfo.getDeco_LeaderTag_ServiceRating(); // 工长的服务评级
        double servicemark = CommonUtiles.convertStringToDouble(servicevalue);
        // The double is printed with its decimal part, so a rating of 4 reads "4.0" plus the star
        // character.
        hold.mServiceScore.setText(new StringBuilder(String.valueOf(servicemark)).append("星").toString());  // 服务评分

        String qualityvalue = leaderInfo.getDeco_LeaderTag_QualityRating(); // 工长的质量评级
        double qualitymark = CommonUtiles.convertStringToDouble(qualityvalue);
        hold.mQualityScroe.setText(new StringBuilder(String.valueOf(qualitymark)).append("星").toString()); // 评分

        hold.mRecentGrade.setText(new StringBuilder(String.valueOf(leaderInfo.getDeco_ReqDispatchIndicator_3MonthGrade())).append("分").toString()); // 近三个月积分

        //设置：增项、配件、保障、投诉的标签。
        if ("0".equals(leaderInfo.getDeco_LeaderTag_AddedItem())) {
            // Each flag sets both looks, so a recycled row never keeps the last leader's.
            hold.mAddItemsTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            // Add-items is disabled only for "0" here, so null or any other value shows the active
            // badge.
            hold.mAddItemsTV.setBackgroundResource(R.drawable.disable_layer);
        } else {
            hold.mAddItemsTV.setPadding(CommonUtiles.dip2px(ctx, 3.0), 0, CommonUtiles.dip2px(ctx, 3.0), 0);
            hold.mAddItemsTV.setBackgroundResource(R.drawable.add_layer);
        }

        if (!"0".equals(leaderInfo.getDeco_LeaderTag_AcceType())) {
            // Accessory, safe and complaint use the same literals and branches as the plain leader
            // list: accessory is active only for "0", safe is disabled for "0", and complaint
            // turns black for anything but "0".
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

        // The delete and select views are looked up on every bind and given fresh listeners, so a
        // recycled row reports its current position, not the one it was first bound to.
        View deleteLayout = convertView.findViewById(R.id.delete_layout);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both taps do nothing.
                if (listener != null) {
                    listener.deleteLeader(position);
                }
            }
        });

        View selectView = convertView.findViewById(R.id.refer_price);
        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectLeader(position);
                }
            }
        });
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Called when the swipe adapter needs a new row; it only inflates views and caches them,
        // and fillValues binds all the data and the click listeners.
        View view = View.inflate(ctx, R.layout.new_leader_collection_item, null);

        Holder hold = new Holder();

        hold.mHeaderPhoto = (CircleImageView) view.findViewById(R.id.header_photo);
        hold.mHeaderPhotoQualityFlag = (ImageView) view.findViewById(R.id.header_photo_quality_tag);

        hold.mLeaderName = (TextView) view.findViewById(R.id.leader_name);
        hold.mServiceScore = (TextView) view.findViewById(R.id.service_value);
        hold.mQualityScroe = (TextView) view.findViewById(R.id.quality_value);
        hold.mLeaderType = (TextView) view.findViewById(R.id.leader_type);
        hold.mRecentGrade = (TextView) view.findViewById(R.id.total_credit_value);

        hold.mAccessoryTV = (TextView) view.findViewById(R.id.accessory_btn);
        hold.mAddItemsTV = (TextView) view.findViewById(R.id.addItems_btn);
        hold.mSafeTV = (TextView) view.findViewById(R.id.safe_btn);
        hold.mComplainTV = (TextView) view.findViewById(R.id.complain_btn);

        view.setTag(hold);

        return view;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the swipe layout inside each row so the base adapter can find it and track whether
        // it is open or closed.
        return R.id.swipe_item;
    }



    /**
     * Callbacks the owner implements; each one gets the row's list position, and any change to the
     * list and any redraw are up to the implementer.
     */
    public interface LeaderCollectionListener {
        void deleteLeader(int position);
        void selectLeader(int position);
    }

    static class Holder {
        CircleImageView mHeaderPhoto;
        ImageView mHeaderPhotoQualityFlag;
        TextView mLeaderName;
        TextView mServiceScore;
        TextView mQualityScroe;
        TextView mLeaderType;
        TextView mRecentGrade;

        TextView mAccessoryTV;
        TextView mAddItemsTV;
        TextView mSafeTV;
        TextView mComplainTV;
    }


}
