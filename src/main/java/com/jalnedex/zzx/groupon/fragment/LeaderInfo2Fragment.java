/*
 * Shows one leader's details, which the host screen pushes in through updateView, and turns a tap
 * on the phone field into a reservation flow. updateView stores the LeaderDetailInfo2, fills the
 * text views if they exist, and builds a LeaderInfo carrying the fields the reservation screen
 * needs. onResume repeats the fill, so data that arrived before the views were inflated still
 * appears. Tapping the phone view calls applyForLeader. That method makes the LeaderInfo the only
 * entry for the current city in the shared PublicWay.leaderListMapStored map, then starts
 * LoginForReserveLeaderActivity.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LoginForReserveLeaderActivity;
import com.jalnedex.zzx.groupon.listener.ILeaderDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.LeaderDetailInfo2;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.util.ArrayList;
import java.util.List;

/**
 * 双月学长详情界面Fragment （对应Intent_Leader_Detail2）
 */
@SuppressLint("ValidFragment")
public class LeaderInfo2Fragment extends Fragment implements ILeaderDetailFragmentListener {

    /**
     * Used as the page name for the MobclickAgent start and end calls in onResume and onPause.
     */
    private static final String TAG = LeaderInfo2Fragment.class.getSimpleName();

    /** 学长进驻城市 */
    private TextView mLeaderCity;

    /** 学长所在公司 */
    private TextView mLeaderCompany;

    /** 学长从业年限 */
    private TextView mLeaderExperience;

    /** 学长联系电话 */
    private TextView mLeaderPhone;

    /** 学长邮箱 */
    private TextView mLeaderEmail;

    /** 自我描述 */
    private TextView mMyDescription;

    /** 与学长详情界面父Activity共享的双月学长数据类 */
    private LeaderDetailInfo2 mLeaderDetail;

    /** 与学长详情界面父Activity共享，当需要转到Intent_Login_Leader接口进行学长预约时，该参数数据类用于传输 */
    private LeaderInfo mLeaderInfo;


    /**
     * 构造函数
     */
    public LeaderInfo2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = View.inflate(getActivity(), R.layout.new_fragment_leaderinfo, null);

        // 学长进驻城市
        mLeaderCity = (TextView) view.findViewById(R.id.leader_city);

        // 学长所在单位
        mLeaderCompany = (TextView) view.findViewById(R.id.leader_company);

        // 学长从业年限
        mLeaderExperience = (TextView) view.findViewById(R.id.leader_experience);

        // 学长联系电话
        mLeaderPhone = (TextView) view.findViewById(R.id.leader_phone);
        // 学长邮箱
        mLeaderEmail = (TextView) view.findViewById(R.id.leader_email);

        // 自我描述
        mMyDescription = (TextView) view.findViewById(R.id.my_description);

        // MyOnClickListener
        MyOnClickListener myonclick = new MyOnClickListener();

        // Only the phone view gets a listener, and tapping it starts a reservation rather than a
        // call.
        mLeaderPhone.setOnClickListener(myonclick);

        return view;
    }

    /**
     * 申请学长
     */
    private void applyForLeader() {

        // mLeaderInfo stays null until updateView has received a non-null detail, so a tap before
        // the data arrives does nothing.
        if (mLeaderInfo != null) {

            String cityname = AuthUtil.getCityName();

            // An existing list for the city is emptied and refilled with only this leader. A city
            // not yet in the map gets a new one-element list. Either way the city maps to exactly
            // one leader afterwards.
            if (PublicWay.leaderListMapStored.containsKey(cityname)) {
                PublicWay.leaderListMapStored.get(cityname).clear();
                PublicWay.leaderListMapStored.get(cityname).add(mLeaderInfo);

            } else {
                List<LeaderInfo> newList = new ArrayList<>();
                newList.add(mLeaderInfo);
                PublicWay.leaderListMapStored.put(cityname, newList);
            }

            // The Intent carries no extras, so the chosen leader reaches the next screen only
            // through the shared map filled above.
            Intent intent_login = new Intent(getActivity(), LoginForReserveLeaderActivity.class);
            startActivity(intent_login);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session that onResume started with the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Refills the views on every resume. This covers an updateView call that ran before
        // onCreateView, when the views were still null and the fill was skipped.
        refreshLeaderInfoView();

        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 刷新view
     */
    private void refreshLeaderInfoView() {

        // mLeaderCity stands in for all the views, since onCreateView assigns them together. If no
        // detail has arrived yet, the views keep their layout defaults.
        if (mLeaderDetail != null && mLeaderCity != null) {

            // 学长进驻城市
            mLeaderCity.setText(CommonUtiles.escapeEmptyStr(mLeaderDetail.getDeco_Leader_WorkCity()));

            // 学长所在单位
            mLeaderCompany.setText(CommonUtiles.escapeEmptyStr(mLeaderDetail.getDeco_Leader_Company()));

            // 学长从业年限
            mLeaderExperience.setText(mLeaderDetail.getDeco_Leader_WorkYear() + "年");

            // 学长邮箱
            mLeaderEmail.setText(CommonUtiles.escapeEmptyStr(mLeaderDetail.getDeco_Leader_Mail()));

            // 自我描述
            mMyDescription.setText(CommonUtiles.escapeEmptyStr(mLeaderDetail.getDeco_Leader_SelfDesc()));

        }
    }

    @Override
    public void updateView(LeaderDetailInfo2 info) {

        // May run before the views exist. In that case refreshLeaderInfoView skips the fill and
        // onResume performs it later.
        mLeaderDetail = info;
        refreshLeaderInfoView();

        // 由双月详情页面转去Intent_Login_Leader，需要使用LeaderInfo类型的参数传递所必依赖的数据
        // 所以需要将双月LeaderDetailInfo2类型转换成LeaderInfo类型。
        convertLeaderDetailToLeaderInfo();
    }

    /**
     * 根据LeaderDetailInfo2，为进入学长预约登录界面准备leaderinfo所需的必要数据
     */
    private void convertLeaderDetailToLeaderInfo() {

        if (mLeaderDetail != null) {

            // A fresh LeaderInfo is built on each update, so a later detail replaces the earlier
            // one instead of merging with it.
            mLeaderInfo = new LeaderInfo();

            // 学长id
            mLeaderInfo.setLeaderId(mLeaderDetail.getDeco_Leader_Id());

            // 学长头像图片id
            mLeaderInfo.setHeaderPhoto(mLeaderDetail.getDeco_Leader_HeadPhoto());

            // 学长名字
            mLeaderInfo.setLeaderName(mLeaderDetail.getDeco_Leader_Name());

            // 学长Type
            mLeaderInfo.setDeco_LeaderTag_QType(mLeaderDetail.getDeco_LeaderTag_QType());
            // ServiceRating
            mLeaderInfo.setDeco_LeaderTag_ServiceRating(mLeaderDetail.getDeco_LeaderTag_ServiceRating());
            // QualityRating
            mLeaderInfo.setDeco_LeaderTag_QualityRating(mLeaderDetail.getDeco_LeaderTag_QualityRating());
            // 学长3个月评分
            mLeaderInfo.setDeco_ReqDispatchIndicator_3MonthGrade(mLeaderDetail.getDeco_ReqDispatchIndicator_3MonthGrade());
            // 增值项目情况
            mLeaderInfo.setLeaderAddItems(mLeaderDetail.getDeco_Leader_AddedItems());

            // 学长所属层次
            mLeaderInfo.setDeco_LeaderTag_AcceType(mLeaderDetail.getDeco_AccGroup_Type());

            // 客户指派订单数相关
            mLeaderInfo.setDeco_ReqDispatchIndicator_Margins(mLeaderDetail.getDeco_ReqDispatchIndicator_Margins());
            mLeaderInfo.setDeco_ReqDispatchIndicator_Complaint(mLeaderDetail.getDeco_ReqDispatchIndicator_Complaint());

        }
    }

    /**
     * My OnClickListener
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {

            // Only leader_phone is handled; taps from any other id fall through to the empty
            // default.
            final int mID = view.getId();

            switch (mID) {
                case R.id.leader_phone: {
                    applyForLeader();
                    break;
                }

                default:
                    break;
            }
        }
    }

}
