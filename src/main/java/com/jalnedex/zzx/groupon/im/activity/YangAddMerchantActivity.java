/*
 * Lets the user pick merchants to add to a group chat from the merchants the server lists for that
 * group. The group id comes from the "id" extra, and merchants whose account id is in the "ids"
 * extra are left out. mAddMerchantInfo feeds the adapter and is changed by both the select-all row
 * and the per-row taps. Those taps keep a running count in total and the confirm label, with
 * isCheck deciding what the next select-all tap does. Confirm saves each checked merchant as a
 * chat contact and inserts an invite notice into the group. It then returns the checked ids,
 * prefixed "merchant_", to the caller along with the group id.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseUser;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.adapter.YangAddMerchantItemListViewAdapter;
import com.jalnedex.zzx.groupon.im.domain.YangAddAllMerchantInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YangAddMerchantActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = YangAddMerchantActivity.class.getSimpleName();
	private ImageView mBackImgv;
	private TextView mConfirmButton;
	private CheckBox mAddAllCheckBox;
	private RelativeLayout mCheckAllLayout;
	private ListView mAddListView;
	private ProgressBar mAddProgressBar;
	/**
	 * The list behind the adapter; filled only by the network handler after filtering out
	 * merchants already in the group.
	 */
	private List<YangAddAllMerchantInfo> mAddMerchantInfo = new ArrayList<YangAddAllMerchantInfo>();
	private YangAddMerchantItemListViewAdapter mAdapter;

	String groupId;
    private RelativeLayout mAddMerchantPromptLayout;
    /**
     * Account ids to exclude from the list, read from the "ids" extra.
     */
    private ArrayList<String> ids;
	/**
	 * Number of checked rows as tracked by taps; drives the confirm label and the select-all icon.
	 */
	int total= 0;
	/**
	 * True means the next select-all tap checks everything; false means it clears everything.
	 */
	private Boolean isCheck = true;
	YangAddAllMerchantInfo info = new YangAddAllMerchantInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yang_activity_add_merchant);
		init();
		getAllMerchant();
		
	}

	private void init() {
		groupId = getIntent().getStringExtra("id");
		ids = getIntent().getStringArrayListExtra("ids");
		AppLog.LOG("applog", "applog" + ids);
		mCheckAllLayout = (RelativeLayout) findViewById(R.id.add_all_layout);
		mCheckAllLayout.setVisibility(View.GONE);
		mAddProgressBar = (ProgressBar) findViewById(R.id.add_progressBar);
		mAddProgressBar.setVisibility(View.VISIBLE);
		mAddMerchantPromptLayout = (RelativeLayout) findViewById(R.id.add_merhant_prompt_layout);
		mAddMerchantPromptLayout.setVisibility(View.GONE);
		mBackImgv = (ImageView) findViewById(R.id.add_merchant_back);
		mConfirmButton = (TextView) findViewById(R.id.add_merchant_confirm_button);
		mAddAllCheckBox=(CheckBox) findViewById(R.id.add_all_checkbox);
		// Must run before setAdapter below, because it is the method that looks up and assigns
		// mAddListView.
		refreshItemCheckBox();
		mBackImgv.setOnClickListener(this);
		mConfirmButton.setOnClickListener(this);
		mAdapter = new YangAddMerchantItemListViewAdapter(this, mAddMerchantInfo);
        mAddListView.setAdapter(mAdapter);

	}
	public void refreshItemCheckBox(){
		mCheckAllLayout = (RelativeLayout) findViewById(R.id.add_all_layout);
		mCheckAllLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			for(YangAddAllMerchantInfo info :mAddMerchantInfo){
			 info.setChecked(isCheck);
			}
			// Only on-screen rows have child views, so this loop syncs the visible checkboxes with
			// the model change above.
			for(int i =0;i<mAddListView.getChildCount();i++){
				YangAddMerchantItemListViewAdapter.ViewHolder  vh = (YangAddMerchantItemListViewAdapter.ViewHolder)  mAddListView.getChildAt(i).getTag();
				 
				vh.mAddMerchantCheckBox.setChecked(isCheck);

			}
			   if(isCheck){
				   mAddAllCheckBox
				               .setBackgroundDrawable(getResources()
						                .getDrawable(R.drawable.icon_member_selected));
				   // Selecting all sets the count to the list size; with 3 merchants the label
				   // shows the confirm text with (3) and isCheck flips to false.
				   total = mAddMerchantInfo.size();
				    mConfirmButton.setText("确认("+total+")");
				     isCheck = false;
			   }else{
				   mAddAllCheckBox
				               .setBackgroundDrawable(getResources()
						                .getDrawable(R.drawable.icon_member_unselected));
				   total = 0;
				    mConfirmButton.setText("");
				    isCheck = true;
			   }		
             }	
		});
		mAddListView=(ListView) findViewById(R.id.add_merchant_listview);
		mAddListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
                 // The position is an adapter index, but getChildAt indexes visible children only,
                 // so the first visible position is subtracted: first visible 5 and clicked 7
                 // gives child 2.
                 int firstVisiblePosition =  mAddListView.getFirstVisiblePosition();
                 int lastVisiblePosition = mAddListView.getLastVisiblePosition();
                 if(position >=firstVisiblePosition&& position<=lastVisiblePosition){
                 View view1 = mAddListView.getChildAt(position-firstVisiblePosition);
                 YangAddMerchantItemListViewAdapter.ViewHolder vh = (YangAddMerchantItemListViewAdapter.ViewHolder) view1.getTag();
                 if(vh.mAddMerchantCheckBox.isChecked()){
                	 vh.mAddMerchantCheckBox.setChecked(false);
                	 total--;
                 }else{
                	 vh.mAddMerchantCheckBox.setChecked(true);
                	 total++;
                 }
                 // Three label states: zero checked clears the label, all checked shows the
                 // selected icon, and anything in between shows the count with the select-all icon
                 // off. For example, 3 merchants all selected then one tapped gives total 2, the
                 // unselected icon and isCheck true, so the next select-all tap checks all again.
                 if(total ==0){
                	   mConfirmButton.setText("");
					   mAddAllCheckBox
					   .setBackgroundDrawable(getResources()
							   .getDrawable(R.drawable.icon_member_unselected));
					   isCheck = true;
                 }else if(total ==mAddMerchantInfo.size()){
                	 mAddAllCheckBox
                	 .setBackgroundDrawable(getResources()
                			 .getDrawable(R.drawable.icon_member_selected));
                	 isCheck = false;
                	 mConfirmButton.setText("确认("+total+")");  
                 }else{
                	 mAddAllCheckBox
                	 .setBackgroundDrawable(getResources()
                			 .getDrawable(R.drawable.icon_member_unselected));
                	 isCheck = true;
                	 mConfirmButton.setText("确认("+total+")");  
                 }
                
           }
			}                 
		});
      }
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_merchant_back:
            onBackPressed();
			break;
		case R.id.add_merchant_confirm_button:
			// Saves contacts and posts the invite on its own thread; the result intent is built on
			// a second thread.
			addMerchantAvatarAndNick();
			new Thread(new Runnable() {
				public void run() {
					List<String> list=getMemberChecked();
					Intent intent = new Intent(YangAddMerchantActivity.this,YangGroupMerchantActivity.class);
					intent.putExtra("groupId", groupId);
					   AppLog.LOG("aaa", "999"+list);
					// The caller reads the chosen ids under "checkedDateIds" and the group under
					// "groupId".
					intent.putStringArrayListExtra("checkedDateIds", (ArrayList<String>) list);
					setResult(RESULT_OK,intent);
					finish();
				}
			}).start();
			break;

		default:
			break;
		}
		
	}

	/**
	 * Builds "merchant_" plus the id for each item whose model flag is checked; returns an empty
	 * list when none are.
	 */
	private List<String> getMemberChecked() {
		ArrayList<String> checkedDateIds = new ArrayList<String>();
		for(YangAddAllMerchantInfo info :mAddMerchantInfo){
			if(info.isChecked()){
				checkedDateIds.add("merchant_"+info.getId());
			}
			   AppLog.LOG("cccc", "ccccc" + checkedDateIds.size());
		}
    	return checkedDateIds;
	}
	/**
	 * For each checked merchant, stores a chat contact under "merchant_" plus its id with its logo
	 * and name, and joins the names with "、" for the notice text.
	 */
	private void addMerchantAvatarAndNick() {
		new Thread(){
			public void run() {
						int num = 0;
						StringBuilder  inviteMember = new StringBuilder();
                         for(int i=0; i<mAddMerchantInfo.size();i++){
                        	 YangAddAllMerchantInfo info = mAddMerchantInfo.get(i);
                        	 if(info.isChecked()){
                        		 EaseUser user = new EaseUser("merchant_"+info.getId());
                        		 user.setAvatar(info.getLogo());
                        		 user.setNick(info.getName());
                        		 DemoHelper.getInstance().saveContact(user);
                        		 inviteMember.append(info.getName() + "、");
                        		  num ++;
                        	 }
                         }
                         // With nothing checked, no notice is inserted and no broadcast is sent.
                         if(num == 0){
                        	 return;
                         }
                         // drop the trailing separator
                         String inviteStr = inviteMember.substring(0, inviteMember.length() -1 );
                   	StringBuilder inviteMsg = new StringBuilder("您邀请");
                              inviteMsg.append(inviteStr);
                              // Fewer than three names end with the plain join phrase; three or
                              // more also state the count, so four merchants produce the names
                              // followed by the 4-merchants phrase.
                              if(num <3){
                            	  inviteMsg.append("加入群聊");
                                          }else
                                           {
                            	  inviteMsg.append("等"+num+"位商户加入群聊");
                                            }
                         // Adds the notice locally to the group's conversation, then the
                         // "new_message_comming" broadcast tells listeners a new message exists.
                         DemoHelper.getInstance().insertCustomMessage(groupId, inviteMsg.toString(), false);
                         Intent intent = new Intent("new_message_comming");
                                    sendBroadcast(intent);
		
                         }
		  }.start();
	}
	/**
	 * Posts the group id to the merchants-by-group endpoint on a pool thread, and the reply lands
	 * in handForProductType.
	 */
	private void getAllMerchant() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	    nvps.add(new BasicNameValuePair("groupId", groupId.toString()));
	    AppLog.LOG("aaaa", "333"+nvps.toString());
		HttpPostThread2 httpPostthread = new HttpPostThread2(handForProductType,
				"http://api.sample-host.example/material/merchant/getMerchantsByGroup",nvps,0);
		ThreadPoolUtils.execute(httpPostthread);
		
	}

	Handler handForProductType = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mAddProgressBar.setVisibility(View.GONE);
		    // getResponseData turns the message into the body string; a null result leaves the
		    // list empty and the prompt hidden.
		    String result =  CommonUtiles.getResponseData(YangAddMerchantActivity.this, msg);
		    if(result !=null){
		    	List<YangAddAllMerchantInfo> list = JsonParserForMaterial.parseGategotyList(result);
		    	mAddMerchantPromptLayout.setVisibility(View.GONE);
		    	// skip merchants that are already members
		    	for(YangAddAllMerchantInfo info :list){
		    		// A merchant is kept only if its account id is not already in ids, so existing
		    		// members are not offered again.
		    		if(!ids.contains(info.easeAccountId)){
		    			mAddMerchantInfo.add(info);
		    		}
		    	}
               // An empty filtered list shows the no-merchants prompt and hides select-all;
               // otherwise the select-all row becomes visible.
               if(mAddMerchantInfo ==null||mAddMerchantInfo.size()<=0){
            	   mAddMerchantPromptLayout.setVisibility(View.VISIBLE);
            	   mCheckAllLayout.setVisibility(View.GONE);
               }else{
            	   mAddMerchantPromptLayout.setVisibility(View.GONE);
            	   mCheckAllLayout.setVisibility(View.VISIBLE);
               }
		    	// Tells the adapter that the list it was given has new entries so the rows get
		    	// drawn.
		    	mAdapter.notifyDataSetChanged();
		    }
		}
	};
	@Override
	public void onResume() {
		super.onResume();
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
