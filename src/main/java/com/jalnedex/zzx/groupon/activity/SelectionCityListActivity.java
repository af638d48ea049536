/*
 * Lets the user pick a city, either from server-supplied lists of opened and unopened cities or
 * from the city the Baidu location client reports. onCreate wires the views, sets up the location
 * client and posts the city-list request. The location client is started in onResume and stopped
 * in onPause and onDestroy. The reply to the request reaches handForCity, which splits the cities
 * into the two lists behind the grid adapters. Choosing an opened city, by tapping it or the
 * located-city field, goes through saveCityAndGoToNextActivity, which stores the choice via
 * AuthUtil, starts the group-list fetch and finishes; until a city code is stored, the back key
 * and the back button refuse to leave.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.easeui.model.UserGroupInfo;
import com.easemob.util.EMLog;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.CityInfo;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.view.CustomeGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

public class SelectionCityListActivity extends BaseActivity{
	private final static String TAG = "SelectionCityListActivity";
	private CustomeGridView mListViewOpened;
	private CustomeGridView mListViewUnopened;
	private CityNameAdapter mOpenedAdapter;
	private CityNameAdapter mUnopenedAdapter;
	private TextView mGPSLocationCityTV;
	private ProgressBar loadingView;
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only if it still
	 * points at this instance, so a newer instance's handle is not wiped; the toasts below use it
	 * as their context.
	 */
	public static SelectionCityListActivity instance = null;
	ProgressDialog progressDialog;
	
	/**
	 * These lists are shared by reference with the two adapters, so handForCity changes them in
	 * place (clear, then add) and never replaces them, otherwise the grids would keep showing the
	 * old lists.
	 */
	private List<CityInfo> mListOpened = new ArrayList<CityInfo>();
	private List<CityInfo> mListUnopened = new ArrayList<CityInfo>();
	
	/**
	 * City name from the last non-null location fix, with the trailing suffix stripped; null until
	 * such a fix arrives.
	 */
	private String mLocatedCityName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this; 
        SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_city_selection);
		AppLog.LOG(TAG, "the current city code is "+ AuthUtil.getCityCode());
		initView();
		showMapWithLocationClient();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		ThreadPoolUtils.execute(new HttpPostThread2(handForCity, "http://api.appserver.example/suggest/allsite", nvps, 0));
	}
	
	private void initView(){
		loadingView = (ProgressBar) findViewById(R.id.loading);
		mListViewOpened = (CustomeGridView) findViewById(R.id.city_name_list_open);
		mListViewUnopened = (CustomeGridView) findViewById(R.id.city_name_list_unopen);
		mGPSLocationCityTV = (TextView) findViewById(R.id.gps_location_city);
		mOpenedAdapter = new CityNameAdapter(mListOpened, this);
		mUnopenedAdapter = new CityNameAdapter(mListUnopened, this);
		
		mListViewOpened.setAdapter(mOpenedAdapter);
		mListViewUnopened.setAdapter(mUnopenedAdapter);
		// Single selection: clears the flag on every opened city and flags the tapped one so the
		// adapter highlights it, then saves it. Only the opened grid has a click listener, so
		// unopened cities cannot be chosen.
		mListViewOpened.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityInfo info = mListOpened.get(position);
				if(info != null){
					for(CityInfo infoTemp : mListOpened){
						infoTemp.setCity_status(false);
					}
					info.setCity_status(true);
					mOpenedAdapter.notifyDataSetChanged();
					saveCityAndGoToNextActivity(info.getCityCode(), info.getCityName());
				}
			}
		});
		MyOnClickLietener myonclick=new MyOnClickLietener();			
		findViewById(R.id.Login_back).setOnClickListener(myonclick);
		findViewById(R.id.gps_location_city_field).setOnClickListener(myonclick);
	}
	
	private void saveCityAndGoToNextActivity(String cityCode, String cityName){
		// The stored code must be read before storeCityCode below overwrites it. With no earlier
		// choice, the main frame screen is started; otherwise the caller gets the new name and
		// code as an OK result. Storing first would make every call take the result branch.
		if(CommonUtiles.isEmpty(AuthUtil.getCityCode())){  // choose city first time
			Intent intent = new Intent(this, FrameActivity2.class);
			startActivity(intent);
		}
		else{			
			Intent intent = new Intent();
			intent.putExtra("city_name_selected", cityName);
			intent.putExtra("city_code_selected", cityCode);
			setResult(RESULT_OK, intent);
		}
		AuthUtil.storeCityCode(cityCode);
		AuthUtil.storeCityName(cityName);
		// The public-group fetch runs on the pool and its reply goes to handlerGroups, which saves
		// the list through AuthUtil.
		getAllSepcialGroupsFromServer();
		this.finish();
	}
	
	private void showMapWithLocationClient() {  
		String str1 = getResources().getString(R.string.Making_sure_your_location);
		// The spinner stays up until a location callback with a non-null fix dismisses it;
		// cancelling it with back closes the whole screen.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(str1);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				EMLog.d("map", "cancel retrieve location");
				finish();
			}
		});
		progressDialog.show();
		// The client is only configured here; onResume, which follows onCreate, starts it.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型  
		option.setScanSpan(30000);  
		option.setAddrType("all");
		mLocClient.setLocOption(option);

	}
	
	LocationClient mLocClient;  
	/**
	 * Set by each location callback; it decides whether a tap on the located-city field selects
	 * that city or asks for a new fix.
	 */
	private boolean isLocatedSuccess = false;
    public MyLocationListenner myListener = new MyLocationListenner();
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				isLocatedSuccess = false;
				mGPSLocationCityTV.setText("定位失败，请点击重试");
				return;
			}

			EMLog.d("map", "On location change received:" + location);
			EMLog.d("map", "addr:" + location.getAddrStr());
			EMLog.d("map", "city code:" + location.getCityCode());
			EMLog.d("map", "city name:" + location.getCity());
			if (progressDialog != null)
				progressDialog.dismiss();
			
			isLocatedSuccess = true;
			String cityName = location.getCity();
			// Cuts at the first occurrence of the suffix character, so a name that also holds that
			// character earlier is shortened there, not just at the end.
			if(cityName != null && cityName.endsWith("市")){
				cityName = cityName.substring(0, cityName.indexOf("市"));
			}
			// A null city leaves the previous name and label in place even though isLocatedSuccess
			// is now true.
			if(cityName != null){
				mLocatedCityName = cityName;
				mGPSLocationCityTV.setText(mLocatedCityName);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	@Override
	protected void onPause() {
		// Stopping here and restarting in onResume keeps periodic location updates running only
		// while the screen is in front.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if (mLocClient != null) {
			mLocClient.start();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	
	public void back(View v){
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		// With no stored city code the press is swallowed and the user is prompted to pick a city;
		// the back button below follows the same rule.
		if(CommonUtiles.isEmpty(AuthUtil.getCityCode())){
			Toast.makeText(instance, "请选择所在城市", Toast.LENGTH_SHORT).show();
		}else{
			super.onBackPressed();
		}
	}
	
	
	
	private class MyOnClickLietener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch(mID){
			case R.id.Login_back:
				if(CommonUtiles.isEmpty(AuthUtil.getCityCode())){
					Toast.makeText(instance, "请选择所在城市", Toast.LENGTH_SHORT).show();
				}else{
					SelectionCityListActivity.this.finish();
				}
				break;
			case R.id.gps_location_city_field:
				if(isLocatedSuccess){
					// The lookup uses PublicWay.cityListOpened, not mListOpened, so the located
					// city is accepted only if that shared list contains it; an empty code means
					// it is not an opened city.
					String cityCode = getCityCodeIfIsOpenCity(mLocatedCityName);
					if(!CommonUtiles.isEmpty(cityCode)){
						saveCityAndGoToNextActivity(cityCode, mLocatedCityName);
					}else{
						Toast.makeText(instance, "该城市暂未开通，请选择已开通城市。", Toast.LENGTH_SHORT).show();
					}
				}else if(mLocClient != null){
					mLocClient.requestLocation();
				}
				break;
			}
		}
		
	}
	
	private class CityNameAdapter extends BaseAdapter{
		private List<CityInfo> list;
		private Context ctx;
		
		public CityNameAdapter(List<CityInfo> list, Context ctx) {
			this.list = list;
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityInfo info = list.get(position);
			Holder hold;
			// Holder pattern: a recycled row keeps its TextView in the tag. Both highlight
			// branches therefore set color and background, or a reused row would keep the previous
			// city's look.
			if(convertView == null){
				hold = new Holder();
				convertView = View.inflate(ctx, R.layout.list_item_layout, null);
				hold.textView = (TextView) convertView.findViewById(R.id.condition_name);
				convertView.setTag(hold);
			}else{
				hold = (Holder) convertView.getTag();
			}
			hold.textView.setText(info.getCityName());
			if(info.isCity_status()){
				hold.textView.setTextColor(ctx.getResources().getColor(R.color.main_blue));
				hold.textView.setBackgroundResource(R.drawable.item_selected_bg);
			}else{
				hold.textView.setTextColor(ctx.getResources().getColor(R.color.filter_item_name));
				hold.textView.setBackgroundResource(R.drawable.item_unselected_bg);
			}
			return convertView;
		}
		private class Holder{
			TextView textView;
		}
	}
	
	Handler handForCity = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The loading bar is hidden on every reply, even when getResponseData returns null and
			// the lists stay as they were.
			loadingView.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(SelectionCityListActivity.this, msg);
			if(result != null){	
				mListOpened.clear();
				mListUnopened.clear();
				List<CityInfo> list = JsonParser.getInstnace().getCityList(result);
				if(list != null){
					AppLog.LOG(TAG, "search result is "+list.size());
					for(CityInfo info : list){
						// Flags the city matching the stored code so it is drawn highlighted. A
						// city whose type is "online" goes to the opened list; every other type
						// goes to the unopened list.
						if(info.getCityCode().equals(AuthUtil.getCityCode())){
							info.setCity_status(true);
						}
						
						if(info.getCityType().equals("online")){
							mListOpened.add(info);
						}else{
							mListUnopened.add(info);
						}
					}
				}
				mOpenedAdapter.notifyDataSetChanged();
				mUnopenedAdapter.notifyDataSetChanged();
			}
		}
	};
	
	Handler handlerGroups = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(SelectionCityListActivity.this, msg);
			if(result != null){
				List<UserGroupInfo> list = JsonParserForMaterial.getGroupListFromServer(result);
				if(list != null){
					AuthUtil.storeSpecialGroupList(list);
				}
			}
		};
	};
	
	private void getAllSepcialGroupsFromServer(){
		AppLog.LOG(TAG, "getAllSepcialGroupsFromServer is call");
		ThreadPoolUtils.execute(new HttpGetThread(handlerGroups, "http://api.appserver.example/material/im/getPublicGroups", 0));
	}
	
	/**
	 * Returns the code of the first city in PublicWay.cityListOpened whose name matches exactly.
	 * It returns an empty string for an empty name or when no city matches.
	 */
	public static String getCityCodeIfIsOpenCity(String cityName){
		if(!CommonUtiles.isEmpty(cityName)){
			for(CityInfo info : PublicWay.cityListOpened){
				if(info.getCityName().equals(cityName)){
					return info.getCityCode();
				}
			}
		}
		return "";
	}
}
