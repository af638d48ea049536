/*
 * Shows the design phase of a project as four steps (booking, payment, measuring, finished
 * solution), each with an icon, a connector line colour and a caption, plus a row with the
 * designer's contact details. The host passes a MyProjectDetailInfo to updateProjectStatusView.
 * That method stores it, fills the designer row, sets the step icons for product "B", then calls
 * setDesignStatusContent for the captions. onResume replays the stored info through
 * reloadStatusView, so the views are rebuilt when the page is shown again. The step views are used
 * without null checks, so onCreateView must have run before an update arrives.
 */
package com.jalnedex.zzx.groupon.fragment;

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
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

/**
 * 
 * @category 我的项目详情—设计状态Fragment
 * 
 */
public class MyProjectDesignDetailFragment extends Fragment implements IMyPrjDetailFragmentListener{
	/**
	 * Page name passed to MobclickAgent when the page starts in onResume and ends in onPause.
	 */
	private static final String TAG = MyProjectDesignDetailFragment.class.getSimpleName();
	
	private ImageView mDesignStatusIV;
	private ImageView mPayStatusIV;
	private ImageView mMeasureStatusIV;
	private ImageView mSolutionStatusIV;
	private TextView mSeperateLine1TV;
	private TextView mSeperateLine2TV;
	private TextView mSeperateLine3TV;
	private TextView mSeperateLine4TV;
	private TextView mDesignTitleTV;
	private TextView mPayTitleTV;
	private TextView mMeasureTitleTV;
	private TextView mSolutionTitleTV;
    private View mDesignerInfoView;
    private CircleImageView mDesignerPhotoIV;
    private TextView mDesignerNameTV;
    private TextView mDesignerMobileTV;
    private ImageView mDesignerCallIV;
    private TextView mProjectDetailTV;
	
	/**
	 * Last project info received. It is null until the first update, and the dial button and
	 * reloadStatusView check it.
	 */
	private MyProjectDetailInfo mDetailInfo;
	private String mOppId;
	/**
	 * Taken from the project info and used both as the detail-screen extra and in the completion
	 * link. It stays null until the first update.
	 */
	private String mProjectId;
    /** 自定义loading框  */    
    private CustomProgressDialog mDialog = null;

	
	@Override
    public void onAttach(Activity activity) {
	    super.onAttach(activity);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
    }

	private static final String DESIGN_REQUESTED_0 = "您尚未在平台预约设计";
	private static final String DESIGN_REQUESTED_1 = "您已完成预约，客服会尽快与您联系，请保持电话畅通。";
	private static final String DESIGN_PAYED = "您已完成支付，设计师会与您预约量房的时间。";
	private static final String DESIGN_MEASURED = "您已完成量房，设计师正马不停蹄的设计，请耐心等待。";
	private static final String DESIGN_COMPLEMENT = "您的设计已完成";
	/**
	 * setDesignStatusContent replaces the trailing "id=" with "id=" plus the project id to build
	 * the link shown in the caption.
	 */
	private static final String DESIGN_COMPLEMENT_LINK = "\n请打开 http://www.decor-platform.example/project/detail?id= 查看";
	private static final String PRODUCT_A_FOR_DESIGN = "您尚未预定设计服务，如需升级服务请联系客服.";
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = View.inflate(getActivity(), R.layout.new_fragment_project_detail_design, null);
		
		mDesignStatusIV = (ImageView) v.findViewById(R.id.reserve_design);	//设计状态
		mPayStatusIV = (ImageView) v.findViewById(R.id.pay_design);		//支付状态
		mMeasureStatusIV = (ImageView) v.findViewById(R.id.measure_design);	//量房状态
		mSolutionStatusIV = (ImageView) v.findViewById(R.id.solution_design);	//完成方案状态
		
		mSeperateLine1TV = (TextView) v.findViewById(R.id.seperate_line1);
		mSeperateLine2TV = (TextView) v.findViewById(R.id.seperate_line2);
		mSeperateLine3TV = (TextView) v.findViewById(R.id.seperate_line3);
		
		mDesignTitleTV = (TextView) v.findViewById(R.id.design_title);	//设计状态
		mPayTitleTV = (TextView) v.findViewById(R.id.pay_title);		//支付状态
		mMeasureTitleTV = (TextView) v.findViewById(R.id.measure_title);	//量房状态
		mSolutionTitleTV = (TextView) v.findViewById(R.id.solution_title);	//完成方案状态
		
        // The contact row comes from a shared person layout, so its title is relabelled for a
        // designer here.
        TextView tv = (TextView) v.findViewById(R.id.person_name_title);
        tv.setText("设计师：");
        mDesignerInfoView = v.findViewById(R.id.contact_person_field);
        mDesignerPhotoIV = (CircleImageView) v.findViewById(R.id.person_photo);
        mDesignerNameTV = (TextView) v.findViewById(R.id.person_name);
        mDesignerMobileTV = (TextView) v.findViewById(R.id.person_mobile);
        mDesignerCallIV = (ImageView) v.findViewById(R.id.person_call);
        mDesignerCallIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 项目详情尚未加载时不拨号
                if (mDetailInfo == null) {
                    return;
                }
                // A click does nothing when the mobile number is empty. ACTION_DIAL only opens the
                // dialer with the number filled in; it does not place the call.
                String phone = mDetailInfo.getDeco_Designer_Mobile();
                if (!CommonUtiles.isEmpty(phone)) {
                    Intent i = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + phone));
                    startActivity(i);
                }
            }
        });

        //项目详情
        mProjectDetailTV = (TextView) v.findViewById(R.id.project_detail_btn);
        mProjectDetailTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProjectDetail2Activity.class);
                // A null project id is sent under the key "project_id" if the info has not arrived
                // yet.
                intent.putExtra("project_id", mProjectId);
                startActivity(intent);
            }
        });
	    return v;
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
    }

	@Override
    public void onPause() {
	    super.onPause();
	    /*退出页面*/
        MobclickAgent.onPageEnd(TAG); 
    }

	@Override
    public void onResume() {
	    super.onResume();
	    // Runs before the page-start event. On a first resume with no stored info it does nothing.
	    reloadStatusView();
	    /*进入页面*/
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
	 * @category 更新项目状态显示
	 * @param detailInfo 项目详情
	 */
	@Override
	public void updateProjectStatusView(MyProjectDetailInfo detailInfo){
		// A null argument is ignored, so the previously shown state stays.
		if(detailInfo != null){
			mDetailInfo = detailInfo;
            mProjectId = detailInfo.getDeco_Proj_Id();

            // updatePersonView reads mDetailInfo, so the field must be assigned first, as it is
            // just above.
            updatePersonView();
			
			String product = detailInfo.getDeco_ProjAudit_Product();
			String designStr = detailInfo.getDeco_ProjAudit_DesignRequested();	//设计
			String solutionStr = detailInfo.getDeco_ProjAudit_DesignCompleted();	//完成设计方案
			String measureStr = detailInfo.getDeco_ProjAudit_DesignMeasured();	//量房
			String payStr = detailInfo.getDeco_ProjAudit_PaymentStatus();		//支付

			Activity activity = getActivity();
			// getResources needs the fragment to be attached, so the views are only touched while
			// it is added to an activity.
			if(isAdded() && activity != null){
				//产品类型为B时
				if("B".equals(product)){
					//1.设计状态 and 支付状态
					if("1".equals(designStr)){
						//设计状态为已完成
						mDesignStatusIV.setImageResource(R.drawable.reserve_3);
						mSeperateLine1TV.setBackgroundColor(getResources().getColor(R.color.decoration_finish));
						
						if("0".equals(payStr)){
							//未支付
							mPayStatusIV.setImageResource(R.drawable.pay_2);
							mSeperateLine2TV.setBackgroundColor(getResources().getColor(R.color.decoration_doing));
						}
					}
					
					//2.支付状态 and 量房状态
					if("1".equals(payStr) && "1".equals(designStr)){
						//支付已完成
						mPayStatusIV.setImageResource(R.drawable.pay_3);
						mSeperateLine2TV.setBackgroundColor(getResources().getColor(R.color.decoration_finish));
						
						if("0".equals(measureStr)){
							//未量房
							mMeasureStatusIV.setImageResource(R.drawable.measure_2);
							mSeperateLine3TV.setBackgroundColor(getResources().getColor(R.color.decoration_doing));
						}
					}
					
					//3.量房状态 and 完成设计方案状态
					if("1".equals(measureStr) && "1".equals(payStr)){
						//量房已完成
						mMeasureStatusIV.setImageResource(R.drawable.measure_3);
						// This caption is also written by setDesignStatusContent, which runs right
						// after the icon updates.
						mSeperateLine3TV.setBackgroundColor(getResources().getColor(R.color.decoration_finish));
						mMeasureTitleTV.setText("已完成");
						mMeasureTitleTV.setTextColor(getResources().getColor(R.color.main_blue));
						
						// The solution is the last step, so no connector line is coloured after
						// it.
						if("0".equals(solutionStr)){
							//未完成设计方案
							mSolutionStatusIV.setImageResource(R.drawable.solution_2);
						}
					}
					
					//4.设计完成方案
					if("1".equals(solutionStr) && "1".equals(measureStr)){
						//完成设计方案
						mSolutionStatusIV.setImageResource(R.drawable.solution_3);
						// For product "B" with the solution flag "1", setDesignStatusContent then
						// replaces this text with the completion message and link.
						mSolutionTitleTV.setText("已完成");
						mSolutionTitleTV.setTextColor(getResources().getColor(R.color.main_blue));
					}
				}
				
				//设置状态文字说明
				setDesignStatusContent();
			}
		}
	}
	
	/**
	 * @category 重新载入状态显示
	 */
	private void reloadStatusView(){
		// Replays the stored info, which also re-runs updatePersonView and the caption logic.
		if(mDetailInfo != null){
			updateProjectStatusView(mDetailInfo);
		}
	}
	
	/**
	 * @category 设置设计状态文字说明
	 */
	private void setDesignStatusContent(){
		if(mDetailInfo != null){
			String product = mDetailInfo.getDeco_ProjAudit_Product();
			String solutionCompleted = mDetailInfo.getDeco_ProjAudit_DesignCompleted();
			String designRequest = mDetailInfo.getDeco_ProjAudit_DesignRequested();
			String paymentStatus = mDetailInfo.getDeco_ProjAudit_PaymentStatus();
			String designMeasured = mDetailInfo.getDeco_ProjAudit_DesignMeasured();
			
			if("B".equals(product)){
				// Checked outside the else-if chain below, so the completion caption is set
				// whatever stage the other flags report.
				if("1".equals(solutionCompleted)){
					mSolutionTitleTV.setText(DESIGN_COMPLEMENT + DESIGN_COMPLEMENT_LINK.replace("id=", "id=" + mProjectId));
				}
				// Only the first matching case applies. Flag values other than "0" or "1" match no
				// case and leave the captions as they were. Example: design "1", pay "1", measured
				// "0" takes the third case and shows the payment message under the measuring step.
				if("0".equals(designRequest)){
					//未在平台预约设计
					mDesignTitleTV.setText(DESIGN_REQUESTED_0);
				}else if("1".equals(designRequest) && "0".equals(paymentStatus)){
					//设计预约成功，未支付
					mDesignTitleTV.setText("已完成");
					// The caption under the payment step tells the user to wait for the call from
					// customer service.
					mPayTitleTV.setText(DESIGN_REQUESTED_1);
					
				}else if("0".equals(designMeasured) && "1".equals(designRequest) && "1".equals(paymentStatus)){
					//设计预约成功完成支付，未量房
					mMeasureTitleTV.setText(DESIGN_PAYED);
					mDesignTitleTV.setText("已完成");
					mPayTitleTV.setText("已完成");
					
				}else if("1".equals(designMeasured)){
					//完成量房，未设计
					mMeasureTitleTV.setText("已完成");
					// This case marks booking and payment done without checking their own flags.
					mDesignTitleTV.setText("已完成");
					mPayTitleTV.setText("已完成");
					// Stops this case from overwriting the completion caption set at the top of
					// the method.
					if(!"1".equals(solutionCompleted)){
						mSolutionTitleTV.setText(DESIGN_MEASURED);
					}
				}
			}else if("A".equals(product)){
				//对于A类产品 说明设计没有预约上 所以需要咨询客服
				mDesignTitleTV.setText(PRODUCT_A_FOR_DESIGN);
			}
		}
	}
	
	/** 显示进度框*/
	private void showDialog(){
        // Each call creates a new dialog and replaces the stored reference, so hideDialog
        // dismisses only the most recent one.
        mDialog = CustomProgressDialog.createDialog(getActivity());
        mDialog.setMessage("稍后...");
        mDialog.show();
    }
     
    /** 隐藏进度框*/
    private void hideDialog(){
        // mDialog starts as null, so showDialog must have run before this is called.
        mDialog.dismiss();
    }
    
    /**
     * @category 更新联系人及联系人方式的内容view
     */
    private void updatePersonView() {
        // Called only from updateProjectStatusView, after mDetailInfo has been set.
        String number = mDetailInfo.getDeco_Designer_Mobile();
        String photourl = mDetailInfo.getDeco_Designer_HeadPhoto();
        String name = mDetailInfo.getDeco_Designer_Name();
        if (mDesignerInfoView != null) {
            // With no mobile number the whole contact row is hidden, including the photo and name.
            if (CommonUtiles.isEmpty(number)) {
                mDesignerInfoView.setVisibility(View.GONE);
            } else {
                // A fixed image-processing query is appended to the photo URL before the image is
                // loaded into the round image view.
                photourl += "?imageView2/2/w/100";
                ImageLoader.getInstance().displayImage(photourl, mDesignerPhotoIV,
                        ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
                mDesignerNameTV.setText(name);
                mDesignerMobileTV.setText(number);
            }
        }
    }
}
