/*
 * Shows the categories of one room chosen in ProjectOfferActivity. onCreate decodes the room from
 * the "room_offer_info" string extra and takes its category list; then initView titles the screen
 * with the room name and hands that list to a RoomOfferAdapter. The back button finishes with the
 * roll_down exit animation, and resume and pause report the page to the analytics agent.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.RoomOfferAdapter;
import com.jalnedex.zzx.groupon.model.CatInfo;
import com.jalnedex.zzx.groupon.model.RoomInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class RoomOfferActivity extends Activity {
	
    private static final String TAG = RoomOfferActivity.class.getSimpleName();
    
    private TextView mHeaderBarTxtView;
    private ProgressBar mLoadingView;
    
    private ListView mListView;
    private RoomOfferAdapter mAdapter;
    /**
     * Taken straight from mRoomInfo and not changed afterwards, so the adapter shows the
     * categories as decoded.
     */
    private List<CatInfo> mCatInfoList;
    private RoomInfo mRoomInfo;
    
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView( R.layout.activity_room_offer );
        
        String roominfo = this.getIntent().getStringExtra("room_offer_info");
        // Must be decoded before initView, which reads the room's name and categories; the string
        // comes from Object2String in ProjectOfferActivity.
        mRoomInfo = (RoomInfo) CommonUtiles.String2Object(roominfo);
        mCatInfoList = mRoomInfo.getCats();
        
        initView();
    }
    
    private void initView() {
    	mHeaderBarTxtView = (TextView) findViewById(R.id.main_title);
    	mHeaderBarTxtView.setText(mRoomInfo.getName());
    	
    	View.OnClickListener backListener = new View.OnClickListener(){
    		
			@Override
			public void onClick(View v) {
				RoomOfferActivity.this.finish();
				// Called after finish so the closing screen slides out with roll_down and no enter
				// animation plays.
				overridePendingTransition(0, R.anim.roll_down);
			}
    	};
    	
    	ImageView backbtn = (ImageView)findViewById(R.id.myproject_back);
    	backbtn.setOnClickListener(backListener);
    	
    	mListView = (ListView) findViewById(R.id.room_offer_list);
    	mAdapter = new RoomOfferAdapter(mCatInfoList, this);
        mListView.setAdapter(mAdapter);
    }
    
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
