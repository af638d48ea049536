package com.jalnedex.zzx.groupon.fragment.payment_manager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.listener.IMyPrjDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;

/**
 * 支付管理 tab of MyProjectDetailActivity. It holds a PaymentManagerMenuFragment in its container
 * and passes the project detail on to it; the menu swaps the money manager or the payment plan in
 * below itself. MyProjectDetailActivity finds this tab by its class name when it attaches.
 */
@SuppressLint("ValidFragment")
public class PaymentManagerFragment extends Fragment implements IMyPrjDetailFragmentListener {

	private static final String TAG = PaymentManagerFragment.class.getSimpleName();
	private static final String MENU_TAG = "payment_manager_menu";
	private PaymentManagerMenuFragment mMenuFragment;
	private MyProjectDetailInfo mDetailInfo;

	public PaymentManagerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.fragment_payment_manager, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The menu lives in the activity's fragment manager (the menu itself swaps its children
		// there). A menu left from an earlier view of this tab is replaced by a fresh one.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment oldMenu = fm.findFragmentByTag(MENU_TAG);
		if (oldMenu != null) {
			transaction.remove(oldMenu);
		}
		mMenuFragment = new PaymentManagerMenuFragment();
		// Set before the menu builds its view, which opens the money manager for an unpaid bill.
		mMenuFragment.setDetailInfo(mDetailInfo);
		transaction.add(R.id.payment_manager_container, mMenuFragment, MENU_TAG);
		transaction.commit();
	}

	@Override
	public void updateProjectStatusView(MyProjectDetailInfo prjDetailInfo) {
		mDetailInfo = prjDetailInfo;
		if (mMenuFragment != null) {
			mMenuFragment.updateProjectStatusView(prjDetailInfo);
		}
	}
}
