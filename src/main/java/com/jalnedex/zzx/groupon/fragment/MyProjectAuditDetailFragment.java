/*
 * Shows a four-stage supervision progress view for a project (pre-work check, work start, progress
 * audit, work finish) and the assigned supervisor's photo, name and phone. Project data is pushed
 * in through updateProjectStatusView, which stores it and redraws at once when the view exists;
 * otherwise onResume redraws from the stored data through reloadStatusView. updateView first fills
 * or hides the supervisor block through updatePersonView. It then maps three status strings, where
 * "1" means done, onto stage images, connector colors and title texts. The call icon opens the
 * dialer with the supervisor's number, and the detail button opens the project detail screen for
 * the stored project id.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.listener.IMyPrjDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CircleImageView;

/**
 * 我的订单项目---监理督导情况
 */
@SuppressLint("ValidFragment")
public class MyProjectAuditDetailFragment extends Fragment implements IMyPrjDetailFragmentListener {
    /**
     * Used as the page name, so the onPageStart and onPageEnd calls pair up.
     */
    private final static String TAG = MyProjectAuditDetailFragment.class.getSimpleName();

    /**
     * Taken from the last info received; it is null until then, so the detail button sends a null
     * extra before any data arrives.
     */
    private String mProjectId;

    /**
     * Last non-null info received. The click listeners read it, and the redraw methods require it
     * to be non-null.
     */
    private MyProjectDetailInfo mDetailInfo;

    private ImageView mPreCheckWorkStatusIV;

    private ImageView mOpenWorkStatusIV;

    private ImageView mFinishWorkStatusIV;

    private ImageView mProgressAuditStatusIV;

    private View mSupervisorInfoView;

    /**
     * Connector views between the stages; their background switches to the finished or in-progress
     * color as stages advance.
     */
    private TextView mSeperateLine1TV, mSeperateLine2TV, mSeperateLine3TV;

    private CircleImageView mSupervisorPhotoIV;

    private TextView mPreCheckTitleTV, mOpendWorkTitleTV, mFinishWorkTitleTV, mProgressTitleTV;

    private TextView mSupervisorNameTV;

    private TextView mSupervisorMobileTV;

    private ImageView mSupervisorCallIV;

    private TextView mProjectDetailTV;

    /**
     * Title for the finish stage once all work is done, shown with the link line appended.
     */
    private final static String ALL_WORK_STATUS = "恭喜您，马上可以搬进新房啦。\n感谢您几个月以来，对平台的支持与信任。最后祝您阖家欢乐。";

    private final static String ALL_WORK_STATUS_LINK = "\n请打开 http://www.decor-platform.example/project/detail?id=5805 查看";

    /**
     * Pre-check title while the pre-work check status is "0".
     */
    private final static String OPEN_STATUS_0 = "您的过程监管还未开始！";

    /**
     * Progress title once the pre-check is done but work has not opened.
     */
    private final static String OPEN_STATUS_1 = "施工已开始，家装顾问会进行全程质量监管。";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.new_fragment_project_detail_audit, null);
        mPreCheckWorkStatusIV = (ImageView)view.findViewById(R.id.base_construct);
        mOpenWorkStatusIV = (ImageView)view.findViewById(R.id.start_working);
        mFinishWorkStatusIV = (ImageView)view.findViewById(R.id.finish_task);
        mProgressAuditStatusIV = (ImageView)view.findViewById(R.id.progress_audit);

        mSeperateLine1TV = (TextView)view.findViewById(R.id.seperate_line1);
        mSeperateLine2TV = (TextView)view.findViewById(R.id.seperate_line2);
        mSeperateLine3TV = (TextView)view.findViewById(R.id.seperate_line3);

        mPreCheckTitleTV = (TextView)view.findViewById(R.id.base_construct_title);
        mOpendWorkTitleTV = (TextView)view.findViewById(R.id.start_working_title);
        mProgressTitleTV = (TextView)view.findViewById(R.id.progress_audit_title);
        mFinishWorkTitleTV = (TextView)view.findViewById(R.id.finish_task_title);

        mSupervisorInfoView = view.findViewById(R.id.contact_person_field);
        mSupervisorPhotoIV = (CircleImageView)view.findViewById(R.id.person_photo);
        mSupervisorNameTV = (TextView)view.findViewById(R.id.person_name);
        mSupervisorMobileTV = (TextView)view.findViewById(R.id.person_mobile);
        mSupervisorCallIV = (ImageView)view.findViewById(R.id.person_call);
        mSupervisorCallIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks can come before any data arrives; they do nothing then.
                if (mDetailInfo == null) {
                    return;
                }
                String phone = mDetailInfo.getDeco_Supervisor_Mobile();
                if (!CommonUtiles.isEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });

        mProjectDetailTV = (TextView)view.findViewById(R.id.project_detail_btn);
        mProjectDetailTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProjectDetail2Activity.class);
                intent.putExtra("project_id", mProjectId);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from stored data on every resume, which covers data that arrived while no view
        // existed.
        reloadStatusView();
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

    @Override
    public void updateProjectStatusView(MyProjectDetailInfo info) {
        // A null info is ignored, leaving the earlier data and views as they were.
        if (info != null) {
            mDetailInfo = info;
            mProjectId = info.getDeco_Proj_Id();
            // getView() is null before onCreateView and after the view is destroyed; then only the
            // data is stored, and onResume draws it later.
            if (getView() != null) {
                updateView();
            }
        }
    }

    /**
     * 设置三个状态的样式
     */
    private void updateView() {
        updatePersonView();
        String baseConstructStatus = mDetailInfo.getDeco_ProjAudit_PreworkCheckStatus();
        String openWorkStatus = mDetailInfo.getDeco_ProjAudit_OpenStatus();
        String finishWorkStatus = mDetailInfo.getDeco_ProjAudit_AllWorkStatus();

        // Statuses are compared as strings, with "1" as done and "0" as not done; any other value,
        // null included, matches neither. Example: pre-check "1", open "0" and finish "0" mark the
        // pre-check done and the first connector finished, and set the start stage and second
        // connector to their in-progress forms. The next two blocks are skipped, and the title
        // chain takes its third branch.
        if ("1".equals(baseConstructStatus)) {
            mPreCheckWorkStatusIV.setImageDrawable(getResources().getDrawable(
                    R.drawable.base_construct_3));
            mSeperateLine1TV
                    .setBackgroundColor(getResources().getColor(R.color.decoration_finish));
            if ("0".equals(openWorkStatus)) {
                mOpenWorkStatusIV.setImageDrawable(getResources()
                        .getDrawable(R.drawable.start_work_2));
                mSeperateLine2TV.setBackgroundColor(getResources().getColor(
                        R.color.decoration_doing));

            }
        }

        // Requires the pre-check as well, so an open status of "1" on its own changes nothing
        // here.
        if ("1".equals(openWorkStatus)
                && "1".equals(baseConstructStatus)) {
            mOpenWorkStatusIV.setImageDrawable(getResources().getDrawable(R.drawable.start_work_3));
            mSeperateLine2TV.setBackgroundColor(getResources().getColor(
                    R.color.decoration_finish));

            if ("0".equals(finishWorkStatus)) {
                mFinishWorkStatusIV.setImageDrawable(getResources().getDrawable(
                        R.drawable.finish_work_2));
            }
        }


        // Checks only finish and open. With all three statuses at "1", the three blocks run in
        // turn, and every stage image ends in its done form and every connector in the finished
        // color.
        if ("1".equals(finishWorkStatus)
                && "1".equals(openWorkStatus)) {
            mProgressAuditStatusIV.setImageDrawable(getResources().getDrawable(
                    R.drawable.progress_audit_3));
            mSeperateLine3TV.setBackgroundColor(getResources().getColor(
                    R.color.decoration_finish));
            mFinishWorkStatusIV.setImageDrawable(getResources().getDrawable(
                    R.drawable.finish_work_3));
        }

        // Only the first matching branch sets titles, and a finish of "1" wins whatever the others
        // hold; titles not set here keep their layout text or earlier text.
        if ("1".equals(finishWorkStatus)) {
            mFinishWorkTitleTV.setText(ALL_WORK_STATUS + ALL_WORK_STATUS_LINK);
            mOpendWorkTitleTV.setText("已完成");
            mPreCheckTitleTV.setText("已完成");
            mProgressTitleTV.setText("已完成");
        }else if("0".equals(baseConstructStatus)){
            mPreCheckTitleTV.setText(OPEN_STATUS_0);
        }else if("1".equals(baseConstructStatus)  && "0".equals(openWorkStatus)){
            mProgressTitleTV.setText(OPEN_STATUS_1);
            mPreCheckTitleTV.setText("已完成");
        }else if("0".equals(finishWorkStatus)  && "1".equals(openWorkStatus)){
            mPreCheckTitleTV.setText("已完成");
            mOpendWorkTitleTV.setText("已完成");
            mProgressTitleTV.setText("已完成");
        }
    }

    /**
     * 更新家监品字段的配置
     */
    private void updatePersonView() {
        String mobile = mDetailInfo.getDeco_Supervisor_Mobile();
        String photourl = mDetailInfo.getDeco_Supervisor_HeadPhoto();
        String name = mDetailInfo.getDeco_Supervisor_Name();
        // An empty mobile hides the whole supervisor block, so the name and photo are not shown
        // even when present.
        if (CommonUtiles.isEmpty(mobile)) {
            // 没有配置家监品人员
            mSupervisorInfoView.setVisibility(View.GONE);
        } else {
            // A fixed query suffix is appended to the photo URL, and the shared ImageLoader then
            // loads it asynchronously with options from the ImageLoaderOptions singleton.
            photourl = photourl + "?imageView2/2/w/100";
            ImageLoader.getInstance().displayImage(photourl, mSupervisorPhotoIV,
                    ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
            mSupervisorNameTV.setText(name);
            mSupervisorMobileTV.setText(mobile);
        }

    }

    /**
     * 重新设置状态的样式，各种不同的阶段进行不同的样式设定适配逻辑
     */
    private void reloadStatusView() {
        // Skips resumes that happen before any data has arrived, since updateView and
        // updatePersonView read mDetailInfo without checking it.
        if(mDetailInfo != null){
            updateView();
        }
    }
}
