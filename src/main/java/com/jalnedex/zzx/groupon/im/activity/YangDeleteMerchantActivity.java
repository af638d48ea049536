/*
 * Shows the merchants passed in by the caller as a checkable list and lets the user pick some to
 * remove from a group. The caller supplies a group id and a parcelable list of merchants; the
 * activity builds the list adapter, wires a select-all row and per-item taps, and keeps a running
 * selection count in the delete button label. Pressing delete gathers the checked merchants, asks
 * for confirmation in a dialog, and on confirmation hands the group id and the chosen merchants
 * back as an OK result. Page time is reported to the analytics SDK in onResume and onPause.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.adapter.YangDeleteMerchantItemListViewAdapter;
import com.jalnedex.zzx.groupon.im.adapter.YangDeleteMerchantItemListViewAdapter.ViewHolder;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 在商区里面删除商家的界面
 */
public class YangDeleteMerchantActivity extends Activity implements OnClickListener{
	
	/**控件**/
	
	/*返回的小imageview的控件*/
	private ImageView mBackImgv;
	/*删除的按钮*/
	private TextView mDeleteButton;
	/*全选控件*/
	private RelativeLayout mCheckAllLayout;
	/*自定义的盛放list的listview*/
	private ListView mListView;
	/*自定义的全选的checkBox*/
	private CheckBox mCheckBox;
	
	
	/*一些用到的集合**/
	
	/*删除的商户集合*/
	List<YangMerchantHeadPortraitNameInfo> list;
	
	/*存放在商区里面商户信息的集合*/
	List<YangMerchantHeadPortraitNameInfo> mHeadInfoList;
	/*删除的集合，用来保存最后删除的是哪些*/
	List<YangMerchantHeadPortraitNameInfo> mDeleteList;
	
	/*删除商户列表的自定义adapter*/
	private YangDeleteMerchantItemListViewAdapter mAdapter;
	/*组id*/
	String groupId;
	
	/*是否选中全选的变量*/
	private Boolean isCheck = true;
	/*选中的个数*/
	int number = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yang_activity_delete_merchant);
		init();
		
	}
	
	/**
	 * 初始化函数
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void init() {
		/*取出组id*/
		groupId = getIntent().getStringExtra("id");
		Bundle bundle = new Bundle(); 
		// The merchant list comes from the "list" extra; the same objects are shared with the
		// adapter, and their checked flags are what the delete button later reads.
		mHeadInfoList = getIntent().getExtras().getParcelableArrayList("list");
		
		/*打印商户列表*/
		AppLog.LOG("tag", "this is merchant" + mHeadInfoList);
		
		/**
		 * 各个控件重的初始化
		 */
		mBackImgv = (ImageView) findViewById(R.id.delete_merchant_back);
		mDeleteButton = (TextView) findViewById(R.id.delete_marchant_button);
		/*刷新全选的checkBox*/
		refreshCheckBox();
		
		mCheckBox = (CheckBox) findViewById(R.id.delete_all_checkbox);
		
		
		mBackImgv.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);

		/*删除商户的自定义adapter**/
		mAdapter = new YangDeleteMerchantItemListViewAdapter(this, mHeadInfoList);
		
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * 刷新全选的数据
	 */
	public void refreshCheckBox(){
		
		mCheckAllLayout = (RelativeLayout) findViewById(R.id.delete_all_layout);
		// isCheck holds what the next tap on the select-all row will do: true selects every
		// merchant, false clears them all.
		mCheckAllLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//设置所有商户的选中状态
				for (YangMerchantHeadPortraitNameInfo selectUser : mHeadInfoList) {
					selectUser.setChecked(isCheck);
				}
				
				//同步可见Item的CheckBox
				for (int i = 0; i < mListView.getChildCount(); i++) {  
					ViewHolder holder = (ViewHolder) mListView.getChildAt(i).getTag();  
					holder.mDeleteMerchantCheckBox.setChecked(isCheck);  
		        }  
				
				if(isCheck){
					mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_selected));
					// With everything selected the count jumps to the full list size, e.g. 6
					// merchants gives the label "删除(6)".
					number = mHeadInfoList.size();
					mDeleteButton.setText("删除("+number+")");
					isCheck = false;
				}else{
					mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_unselected));
					number = 0;
					mDeleteButton.setText("");
					isCheck = true;
				}
				
			}
		});
		
		mListView = (ListView) findViewById(R.id.delete_merchant_listview);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 取得可见Item的范围
				int start = mListView.getFirstVisiblePosition();
				int end = mListView.getLastVisiblePosition();
				// 只处理点击位置在可见范围内的情况
				if (position >= start && position <= end) {
					// 取得ListView上面显示的Item
					View view1 = mListView.getChildAt(position - start);
					// 取出存储在Item的Holder类
					ViewHolder holder = (ViewHolder) view1.getTag();
					// 设置CheckBox的状态
					if (holder.mDeleteMerchantCheckBox.isChecked()) {
						holder.mDeleteMerchantCheckBox.setChecked(false);
						number--;
					} else {
						holder.mDeleteMerchantCheckBox.setChecked(true);
						number++;
					}

					// Keeps the select-all icon and flag in step with the count: with 4 merchants,
					// reaching 4 shows the selected icon so the next select-all tap clears, while
					// any partial count leaves the next tap selecting all.
					if (number == 0) {
						
						mDeleteButton.setText("");
						mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_unselected));
						isCheck = true;
					} else if (number == mHeadInfoList.size()) {
						mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_selected));
						isCheck = false;
						mDeleteButton.setText("删除("+number+")");
					} else {
						mCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_member_unselected));
						isCheck = true;
						mDeleteButton.setText("删除("+number+")");
					}
					
				}
				
			}
			
		});
	}
	
	/**
	 * 实现事件的函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.delete_merchant_back:
			onBackPressed();
			break;
		//删除的按钮
		case R.id.delete_marchant_button:
			
			list = new ArrayList<YangMerchantHeadPortraitNameInfo>();
			/*保存选中删除的marchant的姓名*/
			StringBuffer stringBuffer = new StringBuffer();
			// Each checked merchant adds its name plus a "、" separator to the buffer and joins the
			// result list, in list order.
			for(YangMerchantHeadPortraitNameInfo infoList : mHeadInfoList){
				
				if(infoList.isChecked()){
					
					/*是否选中这个Marchant**/
					stringBuffer.append(infoList.getName() + "、");
					list.add(infoList);
				}
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			
			// When nothing is checked no message is set, so the dialog shows only its title and
			// buttons, and confirming returns an empty list.
			if(list != null && list.size() > 0){
				
				if(list.size() <= 3){
					// For three or fewer names the trailing separator is cut off, e.g. "A、B、"
					// becomes "A、B".
					String string = stringBuffer.substring(0, stringBuffer.length() - 1);
					builder.setMessage("您确定要删除商户"+string+"吗？");
				}else if(list.size() > 3){
					
					String[] split = stringBuffer.toString().split("、");
					
					int num = list.size();
					// For more than three, only the first three names are shown and the total is
					// counted, e.g. 5 selected reads "A、B、C等5位商家".
					builder.setMessage("您确定要删除"+split[0]+"、"+split[1]+"、"+split[2]+"等"+num+"位商家吗？");
				}
			
			}
			/*设置确定按钮**/
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
					/*将结果传回给调用方**/
					Intent intent = new Intent();
					intent.putExtra("id", groupId);
					intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
					// -1 equals Activity.RESULT_OK, which tells the caller that the id and list
					// extras are present.
					setResult(-1, intent);
					finish();
					
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	//TAG
	private static final String TAG = YangDeleteMerchantActivity.class.getSimpleName();
	
	@Override
	public void onResume() {
		super.onResume();
		//统计时长
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//统计页面	
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
}
