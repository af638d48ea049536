/*
 * Lets the user edit a list of room renovation requirements, one row per RoomRequirementInfo, with
 * a room name, an area field and six spinners for floor, wall and ceiling work and removal. Each
 * edit is written straight back into the item the row currently shows. Rows are recycled through
 * convertView, and the holder keeps the current item and the five fixed spinner listeners, which
 * are pointed at the new item on every bind. The ceiling-work spinner gets a new adapter and
 * listener on each bind because its choices depend on the room type. getIndex turns a stored
 * option string back into a spinner position.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.RoomRequirementInfo;

import java.util.List;

public class DecoRequirementAdapter extends BaseAdapter {
	private List<RoomRequirementInfo> list;
	private Context ctx;
	/**
	 * The option strings themselves are stored in RoomRequirementInfo, and getIndex matches them
	 * by exact text, so changing a label here changes what is saved and what an existing value
	 * maps to.
	 */
	private static final String[] dimian_gaizao_list = new String[] {"铺地板", "铺瓷砖", "不改造"};
	private static final String[] dimian_chaichu_list = new String[] {"无拆除项", "拆除旧地板", "拆除旧瓷砖"};
	private static final String[] qiangmian_gaizao_list = new String[] {"刷墙漆", "贴壁纸", "贴瓷砖", "不改造"};
	private static final String[] qiangmian_chaichu_list = new String[] {"无拆除项", "拆除旧墙砖", "铲墙皮"};
	private static final String[] dingmian_gaizao_list = new String[] {"刷墙漆", "不改造"};
	/**
	 * Alternative ceiling-work choices, used for two of the room types instead of
	 * dingmian_gaizao_list.
	 */
	private static final String[] dingmian_gaizao_list2 = new String[] {"刷墙漆", "铝扣板吊顶"};
	private static final String[] dingmian_chaichu_list = new String[] {"无拆除项", "铲墙皮"};
	SpinnerItemSelectedListener mListener;

	public DecoRequirementAdapter(List<RoomRequirementInfo> list, Context ctx) {
		super();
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
		final RoomRequirementInfo reqInfo = list.get(position);
		final Holder holder;
		// A recycled row already has its listeners and five adapters; only the values are rebound
		// below.
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(ctx, R.layout.deco_requirement_item, null);
			holder.mRoomTypeTxtView = (TextView)convertView.findViewById(R.id.user_area_title);
			holder.mRoomAreaExtView = (EditText)convertView.findViewById(R.id.user_area);
			holder.mFloorSpinner = (Spinner)convertView.findViewById(R.id.dimian_gaizao_spinner);
			holder.mFloorOldSpinner = (Spinner)convertView.findViewById(R.id.dimian_chaichu_spinner);
			holder.mWallSpinner = (Spinner)convertView.findViewById(R.id.qiangmian_gaizao_spinner);
			holder.mWallOldSpinner = (Spinner)convertView.findViewById(R.id.qiangmian_chaichu_spinner);
			holder.mCeilSpinner = (Spinner)convertView.findViewById(R.id.dingmian_gaizao_spinner);
			holder.mCeilOldSpinner = (Spinner)convertView.findViewById(R.id.dingmian_chaichu_spinner);
			
			// Writes through holder.mReqInfo rather than the reqInfo captured here, so after
			// recycling the area goes to the item the row now shows.
			holder.mRoomAreaExtView.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					holder.mReqInfo.setRoomArea(s.toString());
				}
			});
			
			ArrayAdapter<String> liveroomAdapter1 = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dimian_gaizao_list);
	    	liveroomAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mFloorSpinner.setAdapter(liveroomAdapter1);
			// Built with the first item the row showed; the bind step below repoints each listener
			// at the current item.
			SpinnerItemSelectedListener mListener1 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter1);
			holder.mFloorSpinner.setOnItemSelectedListener(mListener1);
			
			ArrayAdapter<String> liveroomAdapter2 = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dimian_chaichu_list);
	    	liveroomAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mFloorOldSpinner.setAdapter(liveroomAdapter2);
			SpinnerItemSelectedListener mListener2 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter2);
			holder.mFloorOldSpinner.setOnItemSelectedListener(mListener2);
			
			ArrayAdapter<String> liveroomAdapter3 = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, qiangmian_gaizao_list);
	    	liveroomAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mWallSpinner.setAdapter(liveroomAdapter3);
			SpinnerItemSelectedListener mListener3 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter3);
			holder.mWallSpinner.setOnItemSelectedListener(mListener3);
			
			ArrayAdapter<String> liveroomAdapter4 = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, qiangmian_chaichu_list);
	    	liveroomAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mWallOldSpinner.setAdapter(liveroomAdapter4);
			SpinnerItemSelectedListener mListener4 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter4);
			holder.mWallOldSpinner.setOnItemSelectedListener(mListener4);
			
			ArrayAdapter<String> liveroomAdapter5 = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dingmian_chaichu_list);
	    	liveroomAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mCeilOldSpinner.setAdapter(liveroomAdapter5);
			SpinnerItemSelectedListener mListener5 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter5);
			holder.mCeilOldSpinner.setOnItemSelectedListener(mListener5);
			// The ceiling-work listener is left out because that spinner gets a new listener on
			// every bind.
			holder.mListeners = new SpinnerItemSelectedListener[] {mListener1, mListener2, mListener3, mListener4, mListener5};
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// Must run before the setText and setSelection calls below: setText triggers
		// afterTextChanged, and a changed selection fires the listeners, so both write to whatever
		// item the holder and listeners point at.
		holder.mReqInfo = reqInfo;
		for (SpinnerItemSelectedListener l : holder.mListeners) l.mReqInfo = reqInfo;
		holder.mRoomTypeTxtView.setText(reqInfo.getRoomDisplayName());
		holder.mRoomAreaExtView.setText(reqInfo.getRoomArea());
		// A stored value that matches no option, or is null, selects index 0; if that changes the
		// selection, the listener stores that first option into the item.
		holder.mFloorSpinner.setSelection(getIndex(dimian_gaizao_list, reqInfo.getDimianGaiZao()), true);
		holder.mFloorOldSpinner.setSelection(getIndex(dimian_chaichu_list, reqInfo.getDimianChaiChu()), true);
		holder.mWallSpinner.setSelection(getIndex(qiangmian_gaizao_list, reqInfo.getQiangmianGaiZao()), true);
		holder.mWallOldSpinner.setSelection(getIndex(qiangmian_chaichu_list, reqInfo.getQiangmianChaiChu()), true);
		holder.mCeilOldSpinner.setSelection(getIndex(dingmian_chaichu_list, reqInfo.getDingmianChaiChu()), true);
		
		String roomType = reqInfo.getRoomType();
		// roomType must not be null here. For any room type other than these four, the ceiling
		// spinner is left as it was: no adapter on a new row, or the previous item's adapter and
		// listener on a recycled one.
		if(roomType.equals("客厅") || roomType.equals("卧室")){
			
			ArrayAdapter<String> liveroomAdapter6 = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dingmian_gaizao_list);
	    	liveroomAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mCeilSpinner.setAdapter(liveroomAdapter6);
			holder.mCeilSpinner.setSelection(getIndex(dingmian_gaizao_list, reqInfo.getDingmianGaiZao()), true);
			SpinnerItemSelectedListener mListener6 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter6);
			holder.mCeilSpinner.setOnItemSelectedListener(mListener6);
			
		}else if(roomType.equals("卫生间") || roomType.equals("厨房")){
			
			ArrayAdapter<String> liveroomAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, dingmian_gaizao_list2);
	    	liveroomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			holder.mCeilSpinner.setAdapter(liveroomAdapter);
			holder.mCeilSpinner.setSelection(getIndex(dingmian_gaizao_list2, reqInfo.getDingmianGaiZao()), true);
			SpinnerItemSelectedListener mListener6 = new SpinnerItemSelectedListener(reqInfo, liveroomAdapter);
			holder.mCeilSpinner.setOnItemSelectedListener(mListener6);
			
		}
		return convertView;
	}
	
	/**
	 * Linear search comparing each option to value; a null value matches nothing. For example,
	 * looking up the second entry of dingmian_chaichu_list gives 1, and any unknown string, a null
	 * array or an empty array gives 0.
	 */
	public static int getIndex(String[] list, String value){
		if(list == null || list.length == 0) return 0;
		for(int i=0; i<list.length; i++){
			if(list[i].equals(value))
				return i;
		}
		return 0;
	}
	
	/**
	 * One instance per spinner; it turns the chosen position into text through its own adapter and
	 * picks the field to set from the spinner's view id. The outer adapter reassigns mReqInfo on
	 * each bind.
	 */
	public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

		private ArrayAdapter<String> mAdapter;
		private RoomRequirementInfo mReqInfo;

		public SpinnerItemSelectedListener(RoomRequirementInfo reqInfo, ArrayAdapter<String> adapter1) {
			mReqInfo = reqInfo;
			mAdapter = adapter1;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// An id that matches none of the cases is ignored.
			switch (parent.getId()) {
			case R.id.dimian_gaizao_spinner:
				String value = mAdapter.getItem(position);
				mReqInfo.setDimianGaiZao(value);
				break;

			case R.id.dimian_chaichu_spinner:
				String value2 = mAdapter.getItem(position);
				mReqInfo.setDimianChaiChu(value2);
				break;

			case R.id.qiangmian_gaizao_spinner:
				String value3 = mAdapter.getItem(position);
				mReqInfo.setQianmianGaiZao(value3);
				break;

			case R.id.qiangmian_chaichu_spinner:
				String value4 = mAdapter.getItem(position);
				mReqInfo.setQiangmianChaiChu(value4);
				break;
			case R.id.dingmian_gaizao_spinner:
				String value5 = mAdapter.getItem(position);
				mReqInfo.setDingmianGaiZao(value5);
				break;

			case R.id.dingmian_chaichu_spinner:
				String value6 = mAdapter.getItem(position);
				mReqInfo.setDingmianChaiChu(value6);
				break;
			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
	
	/**
	 * mReqInfo is the item currently bound to the row, read by the area watcher; mListeners holds
	 * the five fixed spinner listeners so each bind can repoint them.
	 */
	static class Holder{
		TextView mRoomTypeTxtView;
		EditText mRoomAreaExtView;
		Spinner mFloorSpinner;
		Spinner mFloorOldSpinner;
		Spinner mWallSpinner;
		Spinner mWallOldSpinner;
		Spinner mCeilSpinner;
		Spinner mCeilOldSpinner;
		RoomRequirementInfo mReqInfo;
		SpinnerItemSelectedListener[] mListeners;
	}
}
