/*
 * Form screen for requesting a renovation quote. City and contact details are pre-filled from
 * saved login data, the community comes back from SocSelectionActivity, and the room layout comes
 * from a picker dialog through onClick(String). Submitting validates the fields in order, packs
 * them into a bundle and starts DecoRequirementActivity for a result. When that screen returns
 * with anything but a cancel, this one sets RESULT_OK and closes, so the outcome passes back to
 * its own caller.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.CityInfo;
import com.jalnedex.zzx.groupon.view.HouseTypeSelectedDialog;

import java.util.ArrayList;
import java.util.List;

public class ApplyForOfferActivity extends BaseFragmentActivity implements HouseTypeSelectedDialog.OnClickListener {
	private static final String TAG = ApplyForOfferActivity.class.getSimpleName();
	private static final String TAGDIAGLOG = HouseTypeSelectedDialog.class.getSimpleName();
	private ImageView mLogin_back;
	private RadioGroup mRadioGroup;
	private RelativeLayout mCitySpinner,mHouseTypeSpinner;
	private TextView mCityTxtView,mSocTxtView, mApplyforOfferTxtView, mHouseTypeTxtView;
	private EditText mHouseAreaTxtView, mUserNameTxtView, mUserPhoneTxtView;
	/**
	 * Form values copied from the widgets during validation; the four room counts are single-digit
	 * strings taken from the dialog choice.
	 */
	private String mCity, mSoc, mLeaderIds,mHouseType,mArea,mUserName,mUserPhone,mdecotype,mBedroom,
			mLiveroom, mWashroom, mKitchen;
	/**
	 * Each entry is one digit plus a one-character unit, so a combined choice such as "1室1厅1厨1卫"
	 * keeps digits at even offsets, as onClick relies on.
	 */
	private final String[] KITCHEN = {"1厨","2厨","3厨","4厨","5厨","6厨","7厨","8厨"};
	private final String[] LIVINGROOM = {"1厅","2厅","3厅","4厅","5厅","6厅","7厅","8厅"};
	private final String[] BEDROOM = {"1室","2室","3室","4室","5室","6室","7室","8室"};
	private final String[] TOIELT =  {"1卫","2卫","3卫","4卫","5卫","6卫","7卫","8卫"};
	/**
	 * Request code for the community search screen; DECO_REQUIREMENT_ACTIVITY is the code for the
	 * next step.
	 */
	private final int SOC_NAME_SEARCH = 1;
	private List<CityInfo> mList = new ArrayList<CityInfo>();
	private final int DECO_REQUIREMENT_ACTIVITY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_applyfor_offer);
		mLeaderIds = getIntent().getStringExtra("user_selected_leaders");
		initView();
	}

	private void initView() {
		SharedPreferences sp = getSharedPreferences("login_user_info", MODE_PRIVATE);
		// Falls back to a fixed default city when none has been saved.
		mCity = sp.getString("user_city", "北京");
		mLogin_back = (ImageView) findViewById(R.id.Login_back);
		mCitySpinner = (RelativeLayout) findViewById(R.id.deco_city);
		mCityTxtView = (TextView) findViewById(R.id.deco_city_spinner);
		mCityTxtView.setText(mCity);
		mSocTxtView = (TextView) findViewById(R.id.deco_soc_spineer);
		mUserNameTxtView = (EditText) findViewById(R.id.user_nickname);
		mHouseAreaTxtView = (EditText) findViewById(R.id.user_area);
		mHouseTypeSpinner = (RelativeLayout)findViewById(R.id.deco_housetype);
		mHouseTypeTxtView = (TextView) findViewById(R.id.deco_housetype_spineer);
		// The default label and the four counts set below must agree, since the counts are sent
		// even if the dialog is never opened.
		mHouseTypeTxtView.setText("1室1厅1厨1卫");// 初始化显示户型
		mBedroom = "1";
		mLiveroom = "1";
		mWashroom = "1";
		mKitchen = "1";
		mApplyforOfferTxtView = (TextView) findViewById(R.id.applyfor_offer);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		String userPhone = sp.getString("user_mobile", null);
		String userName = sp.getString("user_name", null);
		mUserPhoneTxtView = (EditText) findViewById(R.id.user_phonenumber);
		// Skips a missing phone and also the literal text "null" that may have been stored.
		if(userPhone != null && !userPhone.isEmpty() && !userPhone.equals("null")){
			mUserPhoneTxtView.setText(userPhone);
			mUserPhoneTxtView.setSelection(userPhone.length());
		}
		mUserNameTxtView.setText(userName);
		// The initial decoration type is the button the layout marks as checked; later changes
		// update it through the listener.
		int id = mRadioGroup.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) findViewById(id);
		mdecotype = rb.getText().toString();
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int id = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(id);
				mdecotype = rb.getText().toString();
			}
		});
		MyOnClickLietener myonclick = new MyOnClickLietener();
		mLogin_back.setOnClickListener(myonclick);
		mCitySpinner.setOnClickListener(myonclick);
		mHouseTypeSpinner.setOnClickListener(myonclick);
		mApplyforOfferTxtView.setOnClickListener(myonclick);
		mSocTxtView.setOnClickListener(myonclick);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is RESULT_CANCELED, so a cancelled child screen leaves the form untouched.
		if(resultCode == 0) {
			return;
		}else {
			switch (requestCode) {
			case SOC_NAME_SEARCH:
				String socName = data.getStringExtra("soc_name_result");
				mSocTxtView.setText(socName);
				break;
			// After the requirement step completes, this screen reports success to its caller and
			// closes.
			case DECO_REQUIREMENT_ACTIVITY:
				setResult(RESULT_OK, new Intent());
				finish();
			default:
				break;
			}
		}
	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch (mID) {
			case R.id.Login_back:
				finish();
				break;
			case R.id.deco_soc_spineer:
				Intent socIntent = new Intent(ApplyForOfferActivity.this, SocSelectionActivity.class);
				startActivityForResult(socIntent, SOC_NAME_SEARCH);
				break;
			// The four option arrays go to the dialog under resource-named keys; the chosen layout
			// comes back through onClick(String).
			case R.id.deco_housetype:
				Bundle bundle = new Bundle();
				bundle.putStringArray(getString(R.string.string_picker_dialog_values1), BEDROOM);
				bundle.putStringArray(getString(R.string.string_picker_dialog_values2), LIVINGROOM);
				bundle.putStringArray(getString(R.string.string_picker_dialog_values3), KITCHEN);
				bundle.putStringArray(getString(R.string.string_picker_dialog_values4), TOIELT);
				HouseTypeSelectedDialog dialog = new HouseTypeSelectedDialog();
				dialog.setArguments(bundle);
				dialog.show(getSupportFragmentManager(), TAGDIAGLOG);
				break;
			case R.id.applyfor_offer:
				if(checkApplyForParams()){
					Intent intent = new Intent(ApplyForOfferActivity.this, DecoRequirementActivity.class);
					Bundle bundlee = new Bundle();
					bundlee.putString("house_area", mArea);
					bundlee.putString("house_bedroom", mBedroom);
					bundlee.putString("house_liveroom", mLiveroom);
					bundlee.putString("house_kitchen", mKitchen);
					bundlee.putString("house_washroom", mWashroom);
					bundlee.putString("house_decotype", mdecotype);
					bundlee.putString("user_city", mCity);
					bundlee.putString("user_soc", mSoc);
					bundlee.putString("user_name", mUserName);
					bundlee.putString("user_phone", mUserPhone);
					bundlee.putString("house_type", mHouseType);
					bundlee.putString("user_selected_leaders", mLeaderIds);
					// All form values travel as one nested bundle under a single extra.
					intent.putExtra("user_new_project", bundlee);
					startActivityForResult(intent, DECO_REQUIREMENT_ACTIVITY);
				}
			default:
				break;
			}
		}
	}
	
	//检查所有报价参数是否填写，若没填写弹出Toast提示，若填写，存入全局变量
	private boolean checkApplyForParams() {
		mUserPhone = mUserPhoneTxtView.getText().toString();
		if (mUserPhone.isEmpty()) {
			Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_LONG).show();
		}else {
			mUserName = mUserNameTxtView.getText().toString();
			if(mUserName.isEmpty()){
				Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_LONG).show();
			}else {
				mCity = mCityTxtView.getText().toString();
				if (mCity.isEmpty()) {
					Toast.makeText(this, "请选择所在城市", Toast.LENGTH_LONG).show();
				}else {
					mSoc = mSocTxtView.getText().toString();
					if (mSoc.isEmpty()) {
						Toast.makeText(this, "请输入小区名字", Toast.LENGTH_LONG).show();
					}else {
						mHouseType = mHouseTypeTxtView.getText().toString();
						if (mHouseType.isEmpty()) {
							Toast.makeText(this, "请选择房型", Toast.LENGTH_LONG).show();
						}else {
							mArea = mHouseAreaTxtView.getText().toString();
							if(mArea.isEmpty()){
								Toast.makeText(this, "请输入建筑面积", Toast.LENGTH_LONG).show();
							}else {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(String value) {
		// Fixed offsets pick the digits: for "3室2厅1厨2卫" this gives bedroom 3, living room 2,
		// kitchen 1 and washroom 2.
		mHouseTypeTxtView.setText(value);
		mBedroom = value.substring(0, 1);
		mLiveroom = value.substring(2, 3);
		mKitchen = value.substring(4,5);
		mWashroom = value.substring(6,7);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, closed by onPageEnd in onPause.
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
