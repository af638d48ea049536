/*
 * Menu screen with two entries, each of which swaps a child payment fragment into a container, and
 * a project-detail button. Detail info arrives through setDetailInfo or updateProjectStatusView
 * and is handed to a child only when that child is opened. Opening a child hides the menu and the
 * detail button. The Back key restores both and pops the back stack. If the info's pay alert
 * equals "unpay_bill" when the view is created, the money fragment opens straight away.
 */
package com.jalnedex.zzx.groupon.fragment.payment_manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.listener.IMyPrjDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;

@SuppressLint("ValidFragment")
public class PaymentManagerMenuFragment extends Fragment implements IMyPrjDetailFragmentListener {
	
	private static final String TAG = PaymentManagerMenuFragment.class.getSimpleName();
	
	/**
	 * Project Detail Button
	 */
	private TextView mProjectDetailTV;
	
	/**
	 * Both children are created anew in every onCreateView, so a rebuilt view never reuses earlier
	 * child instances.
	 */
	private MoneyManagerFragment mMoneyFragment1;
	
	private PaymentBSolutionFragment mMoneyFragment2;
	
	private View mMoneyMangerView;
	
	private View mPayBSolutionView;
	
	private View mMenuFieldView;
	
	private MyProjectDetailInfo mDetailInfo;

	
	public PaymentManagerMenuFragment() {}
	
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
		View view = View.inflate(getActivity(), R.layout.new_fragment_payment_manager_menu, null);
		
		mMenuFieldView = view.findViewById(R.id.payment_menu_field);

		mMoneyMangerView = view.findViewById(R.id.money_mananger);
		
		mPayBSolutionView = view.findViewById(R.id.pay_b_solution);
		
		mProjectDetailTV = (TextView)view.findViewById(R.id.project_detail_btn);
		
		// Create the two fragments that are swapped into the container
		mMoneyFragment1 = new MoneyManagerFragment();
		
		mMoneyFragment2 = new PaymentBSolutionFragment();
		
		// Set onClick Listener
		MyOnClickListener myonclick = new MyOnClickListener();
		mMoneyMangerView.setOnClickListener(myonclick);
		mPayBSolutionView.setOnClickListener(myonclick);
		mProjectDetailTV.setOnClickListener(myonclick);
		// The root view must be focused to receive key events; without this the Back listener
		// below is not called.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean mIsListenerWorking = false;
				// Back is consumed only while a child is shown, meaning the menu is GONE. In that
				// case it restores the menu and pops every back-stack entry. When the menu is
				// already visible it returns false, so the activity handles Back as usual.
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					Log.i("PAYMENT", "onKey Back listener is working!!!");
					mIsListenerWorking = true;
					if (mMenuFieldView.getVisibility() == View.GONE) {
						mMenuFieldView.setVisibility(View.VISIBLE);
			        	mProjectDetailTV.setVisibility(View.VISIBLE);
						getFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
					} 
					else {
						mIsListenerWorking = false;
						return mIsListenerWorking;
					}		
				}
				return mIsListenerWorking;
			}
		});
		// This auto-open works only if setDetailInfo was called before the view was created; info
		// set later has no effect here.
		if (mDetailInfo != null && "unpay_bill".equals(mDetailInfo.getAlertPay())) {
			mMoneyFragment1.setDetailInfo(mDetailInfo);
			changeFragment(mMoneyFragment1);
		}
		return view;
	}
	
	/**
	 * Each swap is added to the back stack so popBackStack can undo it. Hiding the menu field is
	 * what marks "child shown" for the Back listener.
	 */
	private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_menu, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        mMenuFieldView.setVisibility(View.GONE);
        mProjectDetailTV.setVisibility(View.GONE);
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
	
	public void setDetailInfo(MyProjectDetailInfo detailInfo) {
		mDetailInfo = detailInfo;
	}
	
	
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Routes the three clickable views that share this listener by their id.
			int mID = v.getId();
			switch(mID) {
			
			case R.id.money_mananger:{
				// Info is passed at click time, so the child gets the latest value, which may be
				// null; MoneyManagerFragment then shows its no-data view.
				mMoneyFragment1.setDetailInfo(mDetailInfo);
				changeFragment(mMoneyFragment1);
				break;
			}
			case R.id.pay_b_solution:{
				mMoneyFragment2.setDetailInfo(mDetailInfo);
				changeFragment(mMoneyFragment2);
				break;
			}

			// As with the child's own button, nothing happens while the detail info is null.
			case R.id.project_detail_btn:{
				if (mDetailInfo != null) {
					Intent intent = new Intent(getActivity(), ProjectDetail2Activity.class);
					intent.putExtra("project_id", mDetailInfo.getDeco_Proj_Id());
					startActivity(intent);
				}
				break;
			}
			}
		}
		
	}

	/**
	 * Only stores the info. A child already on screen keeps the info it was given, and the new
	 * value reaches a child on the next menu click.
	 */
	@Override
	public void updateProjectStatusView(MyProjectDetailInfo info) {
		mDetailInfo = info;
	}
	
}
