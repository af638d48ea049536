/*
 * Shows one buyer's request for a group, taking the group id and an isAvatar flag from the
 * launching intent. onCreate binds the views, then getRequestByGroupId posts the group id on a
 * pool thread. The result comes back through handleForGetRequest on the main thread, which hides
 * the spinner and parses the reply into mRequestInfo. It then fills in the owner's name and photo
 * and adds one inflated row per category/value pair. Analytics page timing is paired across
 * onResume and onPause.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.RequestInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 买家需求
 */
public class RequestActivity extends Activity {

	/**
	 * Request code whose OK result is passed straight back to this activity's caller.
	 */
	private static final int OFFER_MATERIAL_SELECT =102;

	private static final String TAG = RequestActivity.class.getSimpleName();
	
	
	private ImageView mBack;
	private TextView mUserNameView;
	private ImageView mUserPhotoView;
	private LinearLayout mOptionalCats;
	/**
	 * Taken from the "groupId" extra and sent as the only POST parameter.
	 */
	private String mGroupId;
   
	/**
	 * Receives the HTTP outcome in msg.what: 404 and 100 show error toasts, and 200 carries the
	 * response body string in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	Handler handleForGetRequest = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
             // The spinner is hidden for every outcome, errors included, so it never stays up
             // after a reply.
             mLoadingView.setVisibility(View.GONE);
             String result = null;
			if (msg.what == 404) {
				Toast.makeText(
						RequestActivity.this,
						getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(
						RequestActivity.this,
						getResources()
								.getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;

			}
             // result is non-null only on the 200 path, so the error cases stop here after their
             // toast.
             if(result !=null){
            	 if (JsonParser.isSuccess(result)) {
            		mRequestInfo = JsonParser.parseGetRequest(result);
         			// If the reply reports success but cannot be parsed, the method returns and
         			// the name, photo and rows stay empty.
         			if(mRequestInfo == null){
         				return ;
         			}
         			mUserNameView.setText(mRequestInfo.getOwner());
         			// request a 100px wide thumbnail
         			String phoneurl = mRequestInfo.getOwnerPhoto() +"?imageView2/2/w/100";
         			 ImageLoader.getInstance().displayImage(phoneurl, mUserPhotoView, 
									 ImageLoaderOptions.getInstance().getImageLoaderOptions());
         			List<RequestInfo.CatEntity> cats = mRequestInfo.getCats();
         			// Adds one row per category in the order the parser returns them, each showing
         			// the category name and its value.
         			for (RequestInfo.CatEntity cat : cats) {	
         				 initTag(cat.getCat(),cat.getVal());
					}
            	 }else{
            		 Toast.makeText(RequestActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
            	 }
             }

			
		}
    	   
       };
	/**
	 * Set only when a successful reply parses; stays null otherwise.
	 */
	private RequestInfo mRequestInfo;
	private TextView mTitleView;
	private View mLoadingView;
	/**
	 * From the "isAvatar" extra, default false; when true the title switches to the owner-details
	 * text.
	 */
	private boolean isAvatar;
       
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_request);
    	mGroupId = getIntent().getStringExtra("groupId");
    	isAvatar = getIntent().getBooleanExtra("isAvatar", false);
    	initView();
    	getRequestByGroupId();
    }
    
    
	private void initView() {
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mTitleView = (TextView) findViewById(R.id.title);
		if(isAvatar){
			mTitleView.setText("业主详情");
		}
		mUserNameView = (TextView) findViewById(R.id.user_name);
		mUserPhotoView = (ImageView) findViewById(R.id.user_photo);
		mOptionalCats = (LinearLayout) findViewById(R.id.optional_tags);
		mBack = (ImageView) findViewById(R.id.header_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();
			}
		});
	}


	private void initTag(String cat,String val) {
		// Passing the parent with attachToRoot false applies the container's layout params, while
		// the addView below does the single insertion.
		View view = LayoutInflater.from(this).inflate(R.layout.item_optional_cat, mOptionalCats, false);
		TextView tag_title = (TextView) view.findViewById(R.id.material_tag_title);
		tag_title.setText(cat);
		TextView tag_content = (TextView) view.findViewById(R.id.material_tag_content);
		tag_content.setText(val);
		mOptionalCats.addView(view);
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for OFFER_MATERIAL_SELECT forwards its data and closes this screen;
		// every other code or cancel is ignored.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case OFFER_MATERIAL_SELECT:
				setResult(RESULT_OK, data);
				finish();
				break;
            default:
				break;
			}
		}
	}
	private void getRequestByGroupId() {
		// Shown before the request; handleForGetRequest hides it again when any reply arrives.
		mLoadingView.setVisibility(View.VISIBLE);
		String url ;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId",mGroupId));
		url = "http://api.sample-host.example/material/main/getRequestByGroupId";
		
		AppLog.LOG(TAG, "get user request by groupid, parameter is " + nvps.toString());
		HttpPostThread2 httpPostThread = new HttpPostThread2(
				handleForGetRequest, url, nvps, 0);
		// Runs the POST off the main thread, and the reply comes back through the handler.
		ThreadPoolUtils.execute(httpPostThread);
	}
    
	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause use the same TAG so the analytics time spans
		// pair up.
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
