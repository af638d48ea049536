/*
 * Lists addresses in a ListView whose rows cannot be selected or clicked. Each row shows a mall
 * name, or a fixed non-mall label when the name is missing, above the address. updateView appends
 * the received addresses to the list the adapter shares and refreshes it; entries are only ever
 * added, so each call adds to what earlier calls delivered. Page start and end are reported to the
 * analytics agent on resume and pause.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.listener.IMaterialDetailFragmentListener;
import com.jalnedex.zzx.groupon.listener.IMerchantLocationFragmentListener;
import com.jalnedex.zzx.groupon.model.main_material.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class ExperienceLocationFragment extends Fragment implements IMerchantLocationFragmentListener {
	
	private static final String TAG = ExperienceLocationFragment.class.getSimpleName();
	private ExperienceLoationAdapter adapter;
	/**
	 * The adapter holds this same list instance, so appending here is what changes the rows shown.
	 */
	private List<AddressInfo> mAddresslist = new ArrayList<AddressInfo>();
	private IMaterialDetailFragmentListener mListener;
	private ListView mListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_experience_location, null);
		mListView = (ListView) view.findViewById(R.id.location_listview);
		adapter = new ExperienceLoationAdapter(getActivity(), mAddresslist);
		mListView.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void updateView(List<AddressInfo> addressList) {
		// A null list is ignored. The adapter is created in onCreateView, so a non-null list
		// arriving before the view exists fails on the adapter call.
		if(addressList != null){
			mAddresslist.addAll(addressList);
			adapter.notifyDataSetChanged();
		}
	}
	
	class ExperienceLoationAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private Context mContext;
		private List<AddressInfo> mAddresslist;
		
		public ExperienceLoationAdapter(Context mContext, List<AddressInfo> mAddresslist) {
			super();
			this.mContext = mContext;
			this.mAddresslist = mAddresslist;
			// The inflater comes from the host activity rather than from the context passed in.
			mInflater = LayoutInflater.from(getActivity());
		}
		
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public int getCount() {
			return mAddresslist.size();
		}

		@Override
		public Object getItem(int position) {
			return mAddresslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag instead of looking up their text
			// views again.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_location_fragment, parent, false);
				holder.mLocationName = (TextView)convertView.findViewById(R.id.location_name);
				holder.mLocationValue = (TextView)convertView.findViewById(R.id.location_value);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			AddressInfo info = mAddresslist.get(position);
			// A null entry leaves a recycled row showing whatever it held before.
			if(info != null) {
				// Both a real null and the literal text "null" count as having no mall name.
				if("null".equals(info.getMallName()) || info.getMallName() == null) {
					holder.mLocationName.setText("非卖场");
					holder.mLocationValue.setText(info.getAddress());
				} else {
					holder.mLocationName.setText(info.getMallName());
					holder.mLocationValue.setText(info.getAddress());
				}
					
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		private TextView mLocationName;
		private TextView mLocationValue;
	}
	
	/**
	 * 商家地址列表
	 */
	public interface IMerchantLocationListener {
		public List<AddressInfo> getMerchantAddressList();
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
}
