/*
 * Shows a grid of worker entries fetched from the server. onCreate builds the views, then posts
 * the fetch to a thread pool with handForData as the reply target. The pull-to-refresh listener is
 * given that same handler, so every response, whether from the first load or a refresh, goes
 * through handleMessage. handleMessage parses the JSON into mWorkerGroupList and tells
 * GridViewAdapter to redraw. mWorkerGroupList is the one store shared by the handler and the
 * adapter. A back button closes the screen and a reserve button opens the reservation flow.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.WorkersInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomeGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @function 装修工长活动
 * 
 */
public class WorkerGroupActivity extends BaseActivity {
	private static final String TAG = WorkerGroupActivity.class.getSimpleName();
	/**
	 * Filled only by handForData and read by GridViewAdapter. It is changed in place on the main
	 * thread and never reassigned.
	 */
	private List<WorkersInfo> mWorkerGroupList = new ArrayList<WorkersInfo>();
	private ProgressBar mLoadingView;
	private PullToRefreshLayout mPullView;
	private CustomeGridView mGroupGridView;
	private GridViewAdapter mGroupAdapter;
	 @Override  
     protected void onCreate(Bundle savedInstanceState) {  
		 super.onCreate(savedInstanceState);
		 // The no-title feature has to be requested before setContentView, because requesting a
		 // window feature after content is set throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	     setContentView(R.layout.new_activity_worker_group);
	     // initView must run first, because sendRequestForData uses mLoadingView and mPullView,
	     // which stay null until initView looks them up.
	     initView();	     
	     sendRequestForData();
	 }

	 private void sendRequestForData() {		// 请求班组数据	 	
	        // Shows the spinner and hides the pull view and the load-more footer until handForData
	        // gets a reply.
	        mLoadingView.setVisibility(View.VISIBLE);
	        mPullView.setVisibility(View.GONE);
	        findViewById(R.id.loadmore_view).setVisibility(View.GONE);
	        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		    // The refresh listener gets the same handler, endpoint and parameter list as the first
		    // request, so a pull-to-refresh reply is handled exactly like the initial load.
		    mPullView.setOnRefreshListener(new OnlyRefreshViewListener(
			    		handForData,"http://api.example/project_public/getCWorkers4M", nvps));
		    // Runs the POST off the main thread, and the reply comes back as a Message to
		    // handForData.
		    ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.example/project_public/getCWorkers4M", nvps,0));		    	    
	    }
	 /**
	  * Built with the no-argument constructor while the activity is constructed, so it is bound to
	  * the main thread's Looper and may touch views directly.
	  */
	 Handler handForData = new Handler(){
		  
	 	@Override
	     public void handleMessage(Message msg) 
	 	{
	         super.handleMessage(msg);
	         // Any reply, success or failure, hides the spinner and shows the grid again.
	         mLoadingView.setVisibility(View.GONE);
	         mPullView.setVisibility(View.VISIBLE);
	         
	         String result = null;
	         // Codes 404 and 100 only show an error toast with the matching resource string.
	         // result stays null, so the grid keeps what it already shows.
	         if (msg.what == 404) {
	 	    	Toast.makeText(WorkerGroupActivity.this,WorkerGroupActivity.this.getResources().getString(R.string.url_address_error),Toast.LENGTH_SHORT).show();
	          } else if (msg.what == 100) {
	          	Toast.makeText(WorkerGroupActivity.this,WorkerGroupActivity.this.getResources().getString(R.string.network_error),Toast.LENGTH_SHORT).show();
	          }else if (msg.what == 200) {
	         	 result = (String) msg.obj;
	          }
	         
	         if (result != null) {
			    List<WorkersInfo> list = JsonParser.getInstnace().getWorkerInfoList(result);
			    Log.d(TAG, "handForData list.size is " + (list == null ? 0 : list.size()));
			    // A null parse leaves the old items on screen, and an empty list clears them. For
			    // example, a refresh returning 3 items replaces a previous 5, and getCount then
			    // returns 3 after the notify.
			    if (null != list) {
				    mWorkerGroupList.clear();
				    for (WorkersInfo group : list) {
				    	mWorkerGroupList.add(group);
					}
				    mGroupAdapter.notifyDataSetChanged();
			    }
			}
	 	}  
	  };  
	   
 	 private void initView() 
	  {  
 		 mLoadingView = (ProgressBar) findViewById(R.id.loading);
 	     mPullView = (PullToRefreshLayout)findViewById(R.id.refresh_view);
 	     mGroupGridView = (CustomeGridView)findViewById(R.id.worker_list);
 	     mGroupAdapter = new GridViewAdapter();
 	     mGroupGridView.setAdapter(mGroupAdapter);
 	     
 		 MyOnClickListener myonclick = new MyOnClickListener();
         ImageView ivBack = (ImageView) findViewById(R.id.accessory_back);
         ivBack.setOnClickListener(myonclick);
         TextView tvReserve = (TextView) findViewById(R.id.reserve_pacakge);
         tvReserve.setOnClickListener(myonclick);
      }
	  
	  @Override
	  public void onResume() {  
	      super.onResume();  
	      MobclickAgent.onPageStart(TAG);					// 友盟统计
	      MobclickAgent.onResume(this);      
	  }  
	       
	  @Override
	  public void onPause() {  
	      super.onPause();  
	      MobclickAgent.onPageEnd(TAG);						// 友盟统计
	      MobclickAgent.onPause(this);
	  } 
	  
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int mID = view.getId();
			switch (mID) {
			case R.id.accessory_back:
				finish();
				// Called right after finish so the closing screen uses the roll_down animation
				// instead of the default one.
				overridePendingTransition(0, R.anim.roll_down);
				break;
			case R.id.reserve_pacakge:
				// 立即预约
				CommonReserveSolutionC.StartReserveCSolution(WorkerGroupActivity.this,"");
				break;
			default:
				break;
			}
		}
	}
	public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(WorkerGroupActivity.this);
        GridViewAdapter() {
        }
        @Override
        public int getCount() {
            // Returns 0 for a null list, otherwise one cell per stored worker.
            return mWorkerGroupList == null ? 0 : mWorkerGroupList.size();
        }
        @Override
        public Object getItem(int position) 
        {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a cell only when the grid offers no recycled view. A recycled view already
            // carries its ViewHolder in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.new_item_grid_worker_group,parent, false);
                holder = new ViewHolder();
                assert convertView != null;
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.templateName = (TextView) convertView.findViewById(R.id.template_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorkersInfo group = mWorkerGroupList.get(position);
            holder.templateName.setText(group.getDesc());
            // Appends a fixed query suffix to the image URL before handing it to the shared
            // ImageLoader.
            String url = group.getImgURL() + "?imageView2/1/w/500/h/500";
            ImageLoader.getInstance().displayImage(url, holder.imageView,ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
            return convertView;
        }
    }
	/**
	 * Caches a cell's two child views so getView skips findViewById on recycled cells.
	 */
	static class ViewHolder {
	    ImageView imageView;
	    TextView templateName;
	}
}
