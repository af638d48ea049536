/*
 * Builds a material requirement from a template of attributes fetched for the category passed as
 * furniture_buillding. The template reply fills mKeys with its visible attribute keys.
 * AttributeAdapter lists them with each attribute's title and the value shown for it. Tapping a
 * row opens a selection screen when the template has dictionary options for the key, and an input
 * screen otherwise. onActivityResult turns each answer into submit values in submitParameterMap or
 * submitTagsMap, and into display text in mShownValues. Submitting hands both maps to the
 * reservation screen, and a successful reservation closes this one.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.Constants;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;
import com.jalnedex.zzx.groupon.model.main_material.AttributeInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestTemplateInfo;
import com.jalnedex.zzx.groupon.model.main_material.SubAttributeInfo;
import com.jalnedex.zzx.groupon.model.main_material.TypeInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发布需求：按品类（furniture_buillding）的需求模板列出属性。有选项的属性在AttriSelectionActivity里选，
 * 价格、描述和尺寸在AttriInputActivity里填；提交交给LoginForReserveDesignActivity（product_type为material），
 * 发布成功后关闭本页，失败时从结果页返回本页修改。
 */
public class MaterialRequirementActivity extends BaseActivity {

	/**
	 * Request codes that tell onActivityResult whether an attribute screen or the reservation
	 * screen answered.
	 */
	private static final int ATTRIBUTE_ACTIVITY = 1;
	private static final int RESERVE_ACTIVITY = 2;

	private String mL1TypeId;
	private RequestTemplateInfo mTemplate;
	/**
	 * Keys of the visible template attributes, in the order the template map yields them, with one
	 * row per key.
	 */
	private List<String> mKeys = new ArrayList<String>();
	/** 每个属性显示的已选/已填内容 */
	private HashMap<String, String> mShownValues = new HashMap<String, String>();
	/** 提交参数，键与AttriInputActivity读取的一致：priceFrom、priceTo、comment、尺寸各项（毫米） */
	private HashMap<String, String> submitParameterMap = new HashMap<String, String>();
	/** 以标签提交的属性（Constants.REQUIREMENT_ATTRIBUTE_TAG_TYPE）：键为属性，值为逗号分隔的id */
	private HashMap<String, String> submitTagsMap = new HashMap<String, String>();
	private AttributeAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_material_requirement);
		mL1TypeId = getIntent().getStringExtra("furniture_buillding");
		// Stored once here so that the category id goes with every submission.
		submitParameterMap.put("l1TypeId", mL1TypeId);

		ListView listView = (ListView) findViewById(R.id.attribute_list);
		mAdapter = new AttributeAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				editAttribute(mKeys.get(position));
			}
		});
		View.OnClickListener myonclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.header_back) {
					finish();
				} else {
					Intent intent = new Intent(MaterialRequirementActivity.this, LoginForReserveDesignActivity.class);
					intent.putExtra("product_type", "material");
					intent.putExtra("furniture_buillding", mL1TypeId);
					// The maps are sent as they stand when submit is tapped; edits made after
					// returning go out with the next submit.
					intent.putExtra("material_parameter", submitParameterMap);
					intent.putExtra("material_tags", submitTagsMap);
					startActivityForResult(intent, RESERVE_ACTIVITY);
				}
			}
		};
		findViewById(R.id.header_back).setOnClickListener(myonclick);
		findViewById(R.id.submit_request).setOnClickListener(myonclick);

		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("l3TypeId", mL1TypeId));
		// A single request, so its flag is 0 and the handler does not check it.
		ThreadPoolUtils.execute(new HttpPostThread2(handForTemplate, "http://api.example/material/main/getReqTmplByType", nvps, 0));
	}

	Handler handForTemplate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.loading).setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(MaterialRequirementActivity.this, msg);
			if (result != null) {
				// A null or unreadable template leaves the list empty, so no row can be tapped and
				// editAttribute never runs without mTemplate.
				mTemplate = JsonParserForMaterial.parserTemplateByType(result);
				if (mTemplate != null) {
					mKeys.clear();
					for (String key : mTemplate.typeAttributesMap.keySet()) {
						// Hidden attributes get no row, though their keys stay in the template
						// map.
						if (mTemplate.typeAttributesMap.get(key).visible) {
							mKeys.add(key);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	private void editAttribute(String key) {
		AttributeInfo info = mTemplate.typeAttributesMap.get(key);
		List<TypeInfo> options = mTemplate.dictDataMap.get(key);
		Intent intent;
		// Keys with dictionary options go to the selection screen. Every other key goes to the
		// input screen, whose answers onActivityResult handles by key.
		if (options != null) {
			intent = new Intent(this, AttriSelectionActivity.class);
			intent.putExtra("attribute_name", info.title);
			intent.putExtra("selection_multiple", info.multiple);
			// The earlier choice is sent back: from the tags map if this key was stored there,
			// otherwise from the parameter map, or null before any choice.
			intent.putExtra("selection_tags", submitTagsMap.containsKey(key) ? submitTagsMap.get(key) : submitParameterMap.get(key));
			intent.putExtra("selection_data", CommonUtiles.Object2String(options));
		} else {
			intent = new Intent(this, AttriInputActivity.class);
			intent.putExtra("attribute_info", info);
			// The input screen gets the whole parameter map, whose keys match the ones listed on
			// submitParameterMap.
			intent.putExtra("material_parameter", submitParameterMap);
		}
		// onActivityResult picks its branch from the attribute_key that the screen returns.
		intent.putExtra("selection_key", key);
		startActivityForResult(intent, ATTRIBUTE_ACTIVITY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled attribute screen changes nothing. A reservation that did not end with
		// RESULT_OK returns here with every entry kept for editing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == RESERVE_ACTIVITY) {
			finish();
			return;
		}
		String key = data.getStringExtra("attribute_key");
		if ("price".equals(key)) {
			submitParameterMap.put("priceFrom", data.getStringExtra("attribute_from_value"));
			submitParameterMap.put("priceTo", data.getStringExtra("attribute_from_to"));
			// Shown as from-to, so 100 and 500 become 100-500.
			mShownValues.put(key, data.getStringExtra("attribute_from_value") + "-" + data.getStringExtra("attribute_from_to"));
		} else if ("desc".equals(key)) {
			submitParameterMap.put("comment", data.getStringExtra("attribute_value"));
			mShownValues.put(key, data.getStringExtra("attribute_value"));
		} else if ("size".equals(key)) {
			HashMap<String, String> values = (HashMap<String, String>) data.getSerializableExtra("attribute_keys");
			StringBuilder shown = new StringBuilder();
			// Walks the template's sub-attributes rather than the returned map, so only known size
			// keys are stored or cleared.
			for (SubAttributeInfo sub : mTemplate.typeAttributesMap.get(key).subAttrList) {
				String value = values.get(sub.key);
				// A lone dot is skipped because Float.parseFloat cannot read it.
				if (!CommonUtiles.isEmpty(value) && !".".equals(value)) {
					// 以米输入，按毫米提交
					submitParameterMap.put(sub.key, String.valueOf(Math.round(Float.parseFloat(value) * 1000)));
					shown.append(sub.name).append(value).append("米 ");
				} else {
					// A cleared field removes its earlier value so that it is not submitted.
					submitParameterMap.remove(sub.key);
				}
			}
			// trim drops the space left after the last part.
			mShownValues.put(key, shown.toString().trim());
		} else {
			// The selection screen returns the chosen TypeInfo list serialized to a string.
			List<TypeInfo> chosen = (List<TypeInfo>) CommonUtiles.String2Object(data.getStringExtra("attribute_value"));
			StringBuilder ids = new StringBuilder(), names = new StringBuilder();
			for (TypeInfo info : chosen) {
				ids.append(ids.length() > 0 ? "," : "").append(info.getId());
				// Ids are joined with commas for submitting and names with 、 for display, so ids 3
				// and 7 give 3,7.
				names.append(names.length() > 0 ? "、" : "").append(info.getName());
			}
			// Tag-type attributes keep a trailing comma, so ids 3 and 7 are stored as 3,7, and
			// other keys as 3,7.
			if (Arrays.asList(Constants.REQUIREMENT_ATTRIBUTE_TAG_TYPE).contains(key)) {
				// LoginForReserveDesignActivity joins the values as they are and splits at commas
				submitTagsMap.put(key, ids.append(",").toString());
			} else {
				submitParameterMap.put(key, ids.toString());
			}
			// Each new choice replaces the whole display text.
			mShownValues.put(key, names.toString());
		}
		// Redraws every row so that the edited attribute shows its new text.
		mAdapter.notifyDataSetChanged();
	}

	private class AttributeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mKeys.size();
		}

		@Override
		public Object getItem(int position) {
			return mKeys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MaterialRequirementActivity.this).inflate(R.layout.item_optional_cat, parent, false);
			}
			String key = mKeys.get(position);
			((TextView) convertView.findViewById(R.id.material_tag_title)).setText(mTemplate.typeAttributesMap.get(key).title);
			((TextView) convertView.findViewById(R.id.material_tag_content)).setText(CommonUtiles.escapeEmptyStr(mShownValues.get(key)));
			// Attributes not yet edited have no mShownValues entry and pass null to escapeEmptyStr
			// above.
			return convertView;
		}
	}
}
