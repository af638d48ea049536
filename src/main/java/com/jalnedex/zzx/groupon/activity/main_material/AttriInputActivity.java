/*
 * Shows an editing screen for one attribute, chosen by the "selection_key" extra: a free-text
 * description, a low/high price pair, or one numeric field per sub-attribute of the AttributeInfo
 * extra. onCreate reads the extras, and initView then builds the matching inputs in code. Each
 * EditText gets an id counted from baseId and is prefilled from the "material_parameter" map. When
 * the finish button is tapped, finishEditData looks up those same ids, checks price input, and
 * returns the entered text to the caller through setResult before closing.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.main_material.AttributeInfo;
import com.jalnedex.zzx.groupon.model.main_material.SubAttributeInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;

public class AttriInputActivity extends BaseActivity {

	private static final String TAG = AttriInputActivity.class.getSimpleName();

	private LinearLayout mLinearLayout;
	/**
	 * Margin and padding in pixels, set in onCreate to 20dp converted for screen density; it stays
	 * 0 until then.
	 */
	private int paddingset = 0;
	private String key;
	private AttributeInfo info;
	/**
	 * First id given to generated EditTexts; the render methods and finishEditData both assume
	 * field i has id baseId + i.
	 */
	private final int baseId = 10001;
	/**
	 * Previously submitted values from the caller, used only to prefill fields; may be null, in
	 * which case every field starts empty.
	 */
	private HashMap<String, String> submitParameterMap;
	/**
	 * Labels and map keys for the two price rows, indexed in parallel: row 0 is the lower bound,
	 * row 1 the upper.
	 */
	private String[] priceTitle = {"最低价：", "最高价："};
	private String[] pricekeys = {"priceFrom", "priceTo"};
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_material_input);
		
		key = getIntent().getStringExtra("selection_key");
		info = (AttributeInfo) getIntent().getSerializableExtra("attribute_info");
		submitParameterMap = (HashMap<String, String>) getIntent().getSerializableExtra("material_parameter");
		mLinearLayout = ((LinearLayout) findViewById(R.id.attri_input_field));
		// Converted before initView runs, because the render methods read paddingset when sizing
		// rows.
		paddingset = CommonUtiles.dip2px(this, 20);
		
		initView();
	}

	private void initView() {
		TextView mTextView = ((TextView) findViewById(R.id.header_title));
		// key and info are used here without checks, so both extras must be present; an unknown
		// key leaves the field area empty but the buttons still work.
		mTextView.setText(info.title);

		if (key.equals("desc")) {
			renderDescView();
		} else if(key.equals("price")){
			renderPriceView();
		} else if(key.equals("size")){
			renderSizeView();
		}
		
		MyOnClickListener myonclick = new MyOnClickListener();
		TextView topRight = (TextView) findViewById(R.id.finish_btn);
		topRight.setOnClickListener(myonclick);
		findViewById(R.id.header_back).setOnClickListener(myonclick);
	}

	private void renderDescView() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtiles.dip2px(this, 100));
		// These margins are raw pixels, not the density-scaled paddingset used by the other views.
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		EditText descET = new EditText(this);
		// The single description field takes baseId itself, which is the id finishEditData looks
		// up for the "desc" key.
		descET.setId(baseId);
		descET.setLayoutParams(lp);
		descET.setTextSize(15);
		descET.setHint("描述备注");
		descET.setGravity(Gravity.TOP);
		descET.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_layer));
		mLinearLayout.addView(descET);
		
		if(submitParameterMap != null) {
			// Prefilled from the "comment" entry; a missing entry gives null, which the EditText
			// shows as empty.
			descET.setText(submitParameterMap.get("comment"));
		}
	}
	
	private void renderPriceView() {
		// Two rows: i = 0 builds the lower-price field with id baseId, and i = 1 builds the
		// upper-price field with id baseId + 1.
		for(int i = 0; i < 2; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = paddingset;
			lp.rightMargin = paddingset;
			lp.topMargin = paddingset;
			
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(lp);
			
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp1.rightMargin = 20;
			TextView title = new TextView(this);
			title.setText(priceTitle[i]);
			title.setTextSize(15);
			title.setLayoutParams(lp1);
			linearLayout.addView(title);
			
			LinearLayout.LayoutParams from_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the input take the row width left over after the label.
			from_lp.weight = 1;
			EditText fromPriceET = new EditText(this);
			fromPriceET.setHint("单位（元）");
			fromPriceET.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
			fromPriceET.setId(baseId + i);
			fromPriceET.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
			fromPriceET.setPadding(paddingset, paddingset, paddingset, paddingset);
			fromPriceET.setLayoutParams(from_lp);
			linearLayout.addView(fromPriceET);
			if(submitParameterMap != null) {
				fromPriceET.setText(submitParameterMap.get(pricekeys[i]));
				// Moves the cursor to the end of the prefilled text.
				fromPriceET.setSelection(fromPriceET.getText().toString().length());
			}
			
			mLinearLayout.addView(linearLayout);
		}
	}
	
	private void renderSizeView() {
		// With no sub-attributes nothing is drawn.
		if(info == null || info.subAttrList == null) {
			return;
		}
		for(int i = 0; i < info.subAttrList.size(); i++) {
			SubAttributeInfo attriInfo = info.subAttrList.get(i);
			AppLog.LOG(TAG, "yyyyyyyyyyyyyy name is " + attriInfo.name);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = paddingset;
			lp.rightMargin = paddingset;
			lp.topMargin = paddingset;
			
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(lp);
	
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp1.rightMargin = 20;
			TextView title = new TextView(this);
			title.setText(attriInfo.name);
			title.setTextSize(15);
			title.setLayoutParams(lp1);
			linearLayout.addView(title);
	
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			EditText valueET = new EditText(this);
			valueET.setHint("单位（米）");
			valueET.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
			// Ids follow subAttrList order, and finishEditData walks the list in the same order to
			// read the values back.
			valueET.setId(baseId + i);
			valueET.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
			valueET.setPadding(paddingset, paddingset, paddingset, paddingset);
			valueET.setLayoutParams(lp2);
			linearLayout.addView(valueET);
			
			mLinearLayout.addView(linearLayout);
			if(submitParameterMap != null) {
				String value = submitParameterMap.get(attriInfo.key);
				if(!CommonUtiles.isEmpty(value)) {
					// stored value is divided by 1000 for display
					float num  = Float.parseFloat(value)/1000.f;
					// For example, a stored "1500" parses to 1500, becomes 1.5f and is shown as
					// "1.5"; a non-numeric stored value makes parseFloat throw
					// NumberFormatException.
					valueET.setText(num + "");
					valueET.setSelection(valueET.getText().toString().length());
				}
			}
		}
	}
	
	/**
	 * Reads the generated fields by their ids and returns them to the caller; only a successful
	 * path calls setResult, and the price path keeps the screen open when its check fails.
	 */
	private void finishEditData(){
		AppLog.LOG(TAG, "yyyyyyyyyyyyyyyyyyyyy key is " + key);
		if(key.equals("desc")) {
			EditText et = (EditText) mLinearLayout.findViewById(baseId);
			if(et != null) {
				Intent intent = new Intent();
				intent.putExtra("attribute_key", key);
				intent.putExtra("attribute_value", et.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if(key.equals("price")) {
			EditText et_from = (EditText) mLinearLayout.findViewById(baseId);
			if(et_from != null) {
				EditText et_to = (EditText) mLinearLayout.findViewById(baseId + 1);
				if(et_to != null) {
					// The result is sent only when both texts parse and low <= high; otherwise a
					// toast is shown and the screen stays open.
					if(checkPriceValidity(et_from.getText().toString(), et_to.getText().toString())) {
						Intent intent = new Intent();
						intent.putExtra("attribute_key", key);
						intent.putExtra("attribute_from_value", et_from.getText().toString());
						intent.putExtra("attribute_from_to", et_to.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		} else if(key.equals("size")) {
			int i = 0;
			HashMap<String, String> attriKeyMap = new HashMap<String, String>();
			HashMap<String, String> attriValueMap = new HashMap<String, String>();
			// With no sub-attributes the activity still finishes, but without setResult, so the
			// caller receives the default canceled result.
			if(info.subAttrList != null && info.subAttrList.size() > 0) {
				for(SubAttributeInfo subInfo : info.subAttrList) {
					EditText et = (EditText) mLinearLayout.findViewById(baseId + i);
					if(et != null) {
						// Each value is stored twice, by sub-attribute key in attriKeyMap and by
						// display name in attriValueMap; if two sub-attributes share a name or
						// key, only the last value is kept.
						attriKeyMap.put(subInfo.key, et.getText().toString());
						attriValueMap.put(subInfo.name, et.getText().toString());
					}
					// i advances even when a field is not found, so it stays aligned with the ids
					// given at render time.
					i++;
				}
				Intent intent = new Intent();
				intent.putExtra("attribute_key", key);
				intent.putExtra("attribute_values", attriValueMap);
				intent.putExtra("attribute_keys", attriKeyMap);
				setResult(RESULT_OK, intent);
			}
			finish();
		}
	}
	
	/**
	 * Returns true only for two non-empty numbers with from <= to. For example, "10" and "5" fails
	 * with the "more than" toast, while "5" and "5" passes; unparseable text shows the same toast
	 * as empty input.
	 */
	private boolean checkPriceValidity(String priceFrom, String priceTo){
		boolean valid = false;
		if(CommonUtiles.isEmpty(priceFrom) || CommonUtiles.isEmpty(priceTo)) {
			Toast.makeText(this, getResources().getString(R.string.price_from_or_price_to_empty), Toast.LENGTH_SHORT).show();
		} else {
			float pricef;
			float pricet;
			try {
				pricef = Float.parseFloat(priceFrom);
				pricet = Float.parseFloat(priceTo);
			} catch (NumberFormatException e) {
				Toast.makeText(this, getResources().getString(R.string.price_from_or_price_to_empty), Toast.LENGTH_SHORT).show();
				return false;
			}
			if(pricef > pricet) {
				Toast.makeText(this, getResources().getString(R.string.price_from_more_than_price_to), Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with the end call in onPause under the same TAG.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	 
	 /**
	  * Back closes without setting a result; the finish button runs finishEditData, which decides
	  * whether to return data.
	  */
	 private class MyOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View view) {
				int mID = view.getId();
				switch (mID) {
				case R.id.header_back:
					finish();
					break;
				case R.id.finish_btn:
					finishEditData();
					break;
				}
			}
	 }
	 
}
