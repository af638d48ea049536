/*
 * Collects a renovation request for quotes. It takes the house details passed in the launching
 * intent and fetches a generated per-room requirement from the server. The user can then adjust
 * the rooms, water, electrical work and start month before the result is posted. Two handlers,
 * both created on the main thread, split the flow: hand fills the room list and spinners from the
 * GET reply and reveals the form, and submitHand closes the wait dialog and ends the screen with
 * RESULT_OK on success. The server's requirement JSON is kept in mReqDetailJSONBj and edited in
 * place at submit time, so a submit relies on the first reply having been handled.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.DecoRequirementAdapter;
import com.jalnedex.zzx.groupon.model.HouseRequirementInfo;
import com.jalnedex.zzx.groupon.model.RoomRequirementInfo;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecoRequirementActivity extends Activity {
	private static final String TAG = DecoRequirementActivity.class.getSimpleName();
	
	private ImageView mLogin_back;

	private TextView mSubmitRequirement;
	
	private ProgressBar mLoadingView;
	private Spinner mWaterSpinner, mElecSpinner;
	private EditText mDecoRequirementDesc;
	private ScrollView mMainView;
	private Spinner mWorkTimeSpinner;
	/**
	 * House details copied from the intent bundle in onCreate; the area, room counts and
	 * decoration type feed the GET query, and several are sent again unchanged in the submit POST.
	 */
	private String mArea, mBedroom, mLiveroom;
	private String mKitchen, mWashroom,mDecotype,mCity,mSoc;
	private String mUserName,mPhoneNumber,mHouseType;
	private String mLeaderIdSelected;
	/**
	 * Backing list shared with mAdapter; hand appends the parsed rooms here and then notifies the
	 * adapter, so this must stay the list passed to the adapter in initView.
	 */
	private List<RoomRequirementInfo> mRoomInfoList = new ArrayList<RoomRequirementInfo>();
	
	private ListView mListView = null;
	private DecoRequirementAdapter mAdapter = null;
	
	private HouseRequirementInfo mReqinfo;
	
	/**
	 * Choices offered by both the water and the electrical spinner; the parsed requirement's water
	 * and elec values are looked up in this array to preselect them.
	 */
	private static final String []water_elec_list = {"局部改造", "全面改造", "不改造"};
	/**
	 * Static and so shared by every instance; initDateData overwrites all twelve slots with the
	 * current year plus month numbers 1 to 12 before the work-time spinner is built.
	 */
	private static final String []work_time_list = new String[12];
	
	private String mReqDetail;
	/**
	 * The "result" object of the GET reply, kept as JSON so getReqDetailString can patch room and
	 * water/elec fields into it and resend it as Deco_Proj_ReqDetail.
	 */
	private JSONObject mReqDetailJSONBj = null;
	private CustomProgressDialog mDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_deco_requirement);
		
		// The launching intent must carry this bundle; each value below is read from it as a
		// string and is null if its key is absent.
		Bundle mBundle = getIntent().getBundleExtra("user_new_project");
		mArea = mBundle.getString("house_area");
		mBedroom = mBundle.getString("house_bedroom");
		mLiveroom = mBundle.getString("house_liveroom");
		mKitchen = mBundle.getString("house_kitchen");
		mWashroom = mBundle.getString("house_washroom");
		mDecotype = mBundle.getString("house_decotype");
		mCity = mBundle.getString("user_city");
		mSoc = mBundle.getString("user_soc");
		mUserName = mBundle.getString("user_name");
		mPhoneNumber = mBundle.getString("user_phone");
		
		mHouseType = mBundle.getString("house_type");
		
		mLeaderIdSelected = mBundle.getString("user_selected_leaders");
		
		// Views and the adapter must exist before the request starts, because hand touches them
		// when the reply arrives.
		initView();
		
		String urr = "http://api.example/";
		StringBuffer url = new StringBuffer();
		url.append(urr);
		url.append("requirement/genReqDetail?");
		url.append("area="); url.append(mArea); url.append("&");
		url.append("bedroom="); url.append(mBedroom); url.append("&");
		url.append("liveroom="); url.append(mLiveroom); url.append("&");
		url.append("kitchen="); url.append(mKitchen); url.append("&");
		url.append("washroom="); url.append(mWashroom); url.append("&");
		url.append("decotype="); url.append(mDecotype);
		url.append(CommonUtiles.getHttpParameterForPlatformAndVersion().toString());
		AppLog.LOG(TAG, "DecoRequirementActivity, url" + url.toString());
		// The reply is delivered to hand on the main thread.
		ThreadPoolUtils.execute(new HttpGetThread(hand, url.toString(), 0));
	}
	
	private void initView(){
		mLoadingView = (ProgressBar)findViewById(R.id.loading);
		mMainView = (ScrollView) findViewById(R.id.project_requirement_main);
		// Hidden until hand has parsed a requirement; only the loading bar shows meanwhile.
		mMainView.setVisibility(View.GONE);
		mLogin_back = (ImageView)findViewById(R.id.Login_back);
		mListView = (ListView)findViewById(R.id.deco_requirement_list);
		mAdapter = new DecoRequirementAdapter(mRoomInfoList, this);
		mListView.setAdapter(mAdapter);
		
		mWaterSpinner = (Spinner) findViewById(R.id.water_spinner);
		mElecSpinner = (Spinner)findViewById(R.id.elect_spinner);
		mWorkTimeSpinner = (Spinner)findViewById(R.id.work_time_spinner);
		
		mSubmitRequirement = (TextView) findViewById(R.id.housetype_into_next);
		mDecoRequirementDesc = (EditText)findViewById(R.id.other_req_info);
		
		MyOnClickLietener myonclick = new MyOnClickLietener();
		mLogin_back.setOnClickListener(myonclick);
		mSubmitRequirement.setOnClickListener(myonclick);
		
	}
	
	@SuppressLint("HandlerLeak")
	Handler submitHand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideDialog();
			if (msg.what == 404) {
				Toast.makeText(DecoRequirementActivity.this, getResources().getString(R.string.url_address_error), 
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100){
				Toast.makeText(DecoRequirementActivity.this, getResources().getString(R.string.network_error), 
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				 String result = (String)msg.obj;
				 AppLog.LOG(TAG, "DecoRequirementActivityresult is " +result);
				 if (result != null) {
					 try {
						JSONObject jay = new JSONObject(result);
						String resultFlag = jay.getString("result");
						if (resultFlag.equals("success")) {
							Toast.makeText(DecoRequirementActivity.this, "申请报价成功，稍后您会收到工长报价通知", 
									Toast.LENGTH_LONG).show();
							// The caller receives RESULT_OK with an empty intent, so no data goes
							// back.
							setResult(Activity.RESULT_OK, new Intent());
							finish();
						} else {
							Toast.makeText(DecoRequirementActivity.this, "申请报价失败，请重试", 
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(DecoRequirementActivity.this, "申请报价失败，请重试", 
								Toast.LENGTH_LONG).show();
					}
				 }
			}
		}
	};
	
	/**
	 * Builds the form fields for createReq and posts them; showDialog runs first, and submitHand
	 * dismisses it whatever the reply.
	 */
	private void sendProjectRequest() {
		showDialog();
		
		String url = "http://api.example/request/createReq";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		// The id, image and tags are sent empty, and the modified flag, bid status and change_flag
		// are constants; the city, community, house type, area, owner and decoration type come
		// from the intent.
		nvps.add(new BasicNameValuePair("Deco_Proj_Id", ""));
		nvps.add(new BasicNameValuePair("Deco_Proj_City", mCity));
		nvps.add(new BasicNameValuePair("Deco_Proj_Soc", mSoc));
		nvps.add(new BasicNameValuePair("Deco_Proj_HouseType", mHouseType));
		nvps.add(new BasicNameValuePair("Deco_Proj_Area", mArea));
		// Must run before the next add, because it sets mReqDetail from the edited requirement
		// JSON; if it hits a JSONException the field carries whatever mReqDetail held before,
		// which is null on a first submit.
		getReqDetailString();
		nvps.add(new BasicNameValuePair("Deco_Proj_ReqDetail", mReqDetail));
		SharedPreferences sp = getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		// The logged-in user's id from shared preferences; it is null when none is stored, and the
		// pair is added either way.
		String userId = sp.getString("user_id", null);
		nvps.add(new BasicNameValuePair("Deco_Proj_Deco_User_Id", userId));
		nvps.add(new BasicNameValuePair("Deco_Proj_OwnerPhone", mPhoneNumber));
		nvps.add(new BasicNameValuePair("Deco_Proj_Owner", mUserName));
		nvps.add(new BasicNameValuePair("Deco_Proj_Modified", "0"));
		nvps.add(new BasicNameValuePair("Deco_Proj_DecoType", mDecotype));
		nvps.add(new BasicNameValuePair("Deco_Proj_BidStatus", "求报价"));
		// The selected work-time label, for example the current year followed by 3月 when the third
		// entry is chosen.
		nvps.add(new BasicNameValuePair("Deco_Proj_Start_Month", (String)mWorkTimeSpinner.getSelectedItem()));
		nvps.add(new BasicNameValuePair("Deco_Proj_Desc", mDecoRequirementDesc.getText().toString()));
		nvps.add(new BasicNameValuePair("Deco_Post_Image", ""));
		// Leader ids handed over by the launching screen, sent as a single string.
		nvps.add(new BasicNameValuePair("selLeaderIds", mLeaderIdSelected)); 
		nvps.add(new BasicNameValuePair("change_flag", "1")); 
		nvps.add(new BasicNameValuePair("tags", "")); 
		
		AppLog.LOG(TAG, "request parameter is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(submitHand, url, nvps, 0));
	}
	
	/**
	 * Fills the three spinners once the requirement has been parsed, so it is called only from
	 * hand after mReqinfo is non-null.
	 */
	private void updateOtherView(){
		ArrayAdapter<String> water_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
				water_elec_list);
		water_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<String> elec_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
				water_elec_list);
		elec_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Each spinner gets its own adapter over the same array.
		mWaterSpinner.setAdapter(water_adapter);
		mElecSpinner.setAdapter(elec_adapter);
		// getIndex maps the parsed water value to its position in water_elec_list for the initial
		// choice.
		mWaterSpinner.setSelection(DecoRequirementAdapter.getIndex(water_elec_list, mReqinfo.getWater()));
		mElecSpinner.setSelection(DecoRequirementAdapter.getIndex(water_elec_list, mReqinfo.getElec()));
		
		initDateData();
		
		ArrayAdapter<String> workTimeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, 
				work_time_list);
		workTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mWorkTimeSpinner.setAdapter(workTimeAdapter);
		int month = getMonthIndex();
		// Preselects the current month: month 3 becomes position 2, whose label ends in 3月; the
		// true argument animates the change.
		mWorkTimeSpinner.setSelection(month - 1, true);
	}
	
	private void initDateData(){
		// Only the year part is formatted here; the loop adds month numbers without zero padding.
		SimpleDateFormat df =  new SimpleDateFormat("yyyy年"); 
		String currYear = df.format(new Date());
		for (int i = 0; i < 12; i++) {
			// Entry i is the year text, then i+1, then 月, so position 0 is January and position 11
			// is December.
			work_time_list[i] = currYear + (i + 1) + "月";
		}
	}
	/**
	 * Returns the current month as 1 to 12 by formatting the year and month and cutting out the
	 * digits before 月; in March that text is 03, which parses to 3.
	 */
	private int getMonthIndex(){
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy年MM月"); 
		String currYearMonth = sdf.format(new Date());
		int index = currYearMonth.indexOf("月");
		AppLog.LOG(TAG, "currYearMonth is " + currYearMonth);
		// both month digits follow the four year digits and the year mark
		return Integer.parseInt(currYearMonth.substring(5, index));
	}
	
	/**
	 * Dispatches the two clickable views wired in initView: back closes the screen without a
	 * result, and the submit button starts the POST.
	 */
	private class MyOnClickLietener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch (mID) {
			case R.id.Login_back:
				finish();
				break;
			// 申请报价
			case R.id.housetype_into_next:
				sendProjectRequest();
				break;
			default:
				break;
			}
		}}
		
	@SuppressLint("HandlerLeak")	
	Handler hand = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				Toast.makeText(DecoRequirementActivity.this, "找不到地址", 
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 100){
				 Toast.makeText(DecoRequirementActivity.this, getResources().getString(R.string.network_error), 
						 Toast.LENGTH_LONG).show();
			} else if (msg.what == 200) {
				 String result = (String)msg.obj;
				 
				 if (result != null) {
					 JSONObject jay = null;
					try {
						jay = new JSONObject(result);
						// If this fails, the stack trace is printed and mReqDetailJSONBj keeps its
						// earlier value, but the parsing below still runs.
						mReqDetailJSONBj = jay.getJSONObject("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					mReqinfo = JsonParser.getInstnace().genReqHouseDetail(result);
					
					if (mReqinfo != null) {
						List<RoomRequirementInfo> roomList = mReqinfo.getRoomRequirementInfo();
						AppLog.LOG(TAG, "roomList size is " + roomList.size());
						
						if (roomList != null) {
							for (RoomRequirementInfo reqinfo : roomList) {
								// The room objects the parser returned are added as references,
								// not copies, so edits made through the adapter change these same
								// objects.
								mRoomInfoList.add(reqinfo);
							}
							mAdapter.notifyDataSetChanged();
						}
						
						// Needs mReqinfo, which is why it sits inside the non-null check.
						updateOtherView();
						
						// Sizes the list to fit all its rows, since it sits inside the ScrollView.
						CommonUtiles.setListViewHeightBasedOnChildren(mListView);
						mMainView.setVisibility(View.VISIBLE);
					}
					
					// The spinner stops for any non-null reply; the form shows only when parsing gave mReqinfo.
					mLoadingView.setVisibility(View.GONE);
				}
			}
		}
	};
	
	/**
	 * Writes the user's edits back into mReqDetailJSONBj and serialises it into mReqDetail. JSON
	 * room i is paired with list entry i, so the server's rooms array and the parsed room list
	 * must share order and length.
	 */
	private void getReqDetailString(){
		List<RoomRequirementInfo> roomRequirementInfo = mReqinfo.getRoomRequirementInfo();
		try {
			List<RoomRequirementInfo> roomList = roomRequirementInfo;
			JSONArray jay = mReqDetailJSONBj.getJSONArray("rooms");
			AppLog.LOG(TAG, "before update, mReqDetail String is "  + mReqDetailJSONBj.toString());
			if (jay != null && jay.length() > 0) {
				for (int i = 0; i < jay.length(); i++) {
					RoomRequirementInfo reqInfo = roomList.get(i);
					JSONObject roomObj = jay.getJSONObject(i);
					// Each room's area and its new and removed floor, wall and ceiling values
					// overwrite the fields of the same names in the server JSON.
					roomObj.put("area", reqInfo.getRoomArea());
					
					roomObj.put("floor", reqInfo.getDimianGaiZao());
					roomObj.put("floor_old", reqInfo.getDimianChaiChu());
					
					roomObj.put("wall", reqInfo.getQiangmianGaiZao());
					roomObj.put("wall_old", reqInfo.getQiangmianChaiChu());
					
					roomObj.put("ceil", reqInfo.getDingmianGaiZao());
					roomObj.put("ceil_old", reqInfo.getDingmianChaiChu());
				}
			}
			
			// The selected spinner labels replace the water and elec values, so each is one of the
			// three water_elec_list strings.
			mReqDetailJSONBj.put("water",(String)mWaterSpinner.getSelectedItem());
			mReqDetailJSONBj.put("elec",(String)mElecSpinner.getSelectedItem());
			mReqDetail = mReqDetailJSONBj.toString();
			
			AppLog.LOG(TAG, "update mReqDetail String is "  + mReqDetail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showDialog() {
	    // A new dialog is created on each submit and stored in mDialog so hideDialog can dismiss
	    // it.
	    mDialog = CustomProgressDialog.createDialog(this);
	    mDialog.setMessage("稍后...");
	    mDialog.show();
	  }
	
	private void hideDialog(){
		  // Dismisses the dialog from the latest showDialog; submitHand calls it for every reply.
		  mDialog.dismiss();
	  }
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to the analytics SDK under TAG; onPause ends the same page name, so
		// starts and ends pair up.
		MobclickAgent.onPageStart(TAG); 	 
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
