/*
 * Full-screen image browser. It reads a list of image URLs and optional captions from the
 * launching intent, shows one image per ViewPager page, and keeps an "n/total" counter and the
 * caption matched to the selected page. A background thread waits one second and then, through the
 * main-thread handler, slides the top title bar and the bottom caption bar out of view; tapping an
 * image toggles them back. The flag isShow is the shared record of whether the bars are visible,
 * written by the timer handler and by every toggle. The Back image and the Back key both finish
 * the screen with the same slide-down exit animation.
 */
package com.jalnedex.zzx.groupon.activity.solution_b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.BasePagerAdapter;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.BaseViewPager;
import com.jalnedex.zzx.groupon.view.DragImageView;

import java.util.List;

public class TemplateImageActivity  extends Activity{
	private static final String TAG = TemplateImageActivity.class.getSimpleName();
	private ImageView mBack;
	// 项目图片的一个list
	private List<String> mImageUrls = null;
	/**
	 * Captions by page index. When this is null the caption view is never updated, and when it is
	 * null or empty the caption view is hidden.
	 */
	private List<String> mImageNames = null;
	/**
	 * Stays 0 when no URL list was passed, so the counter would then read 1/0.
	 */
	private int mImageCounts = 0;
	private BaseViewPager mViewPager;
	private TextView mImageOrder;
	private TextView mImageNameView;
	
	private LinearLayout mTitleBar;
	private LinearLayout mDescBar;
	/**
	 * True while the title and caption bars are visible. It starts true because both bars are laid
	 * out visible, and the one-second timer hides them.
	 */
	private boolean isShow = true;
	private Thread mthread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_projectimage);
		// Both lists come from string-array-list extras, and the URL list size sets the total
		// shown in the counter.
		mImageUrls =  getIntent().getStringArrayListExtra("com.jalnedex.zzx.groupon.IMAGE_LIST");
		if(mImageUrls!=null)
			mImageCounts = mImageUrls.size();
		mImageNames =  getIntent().getStringArrayListExtra("com.jalnedex.zzx.groupon.IMAGE_NAME_LIST");
		mBack = (ImageView)findViewById(R.id.image_back);
		mTitleBar = (LinearLayout)findViewById(R.id.title_line);
		mDescBar = (LinearLayout)findViewById(R.id.image_name_line);
		mImageNameView = (TextView)findViewById(R.id.image_name);
		// The first caption is set here because the page-change listener is not called for the
		// initial page 0.
		if(mImageNames ==null || mImageNames.size() == 0)
			mImageNameView.setVisibility(View.GONE);
		else
			mImageNameView.setText(mImageNames.get(0));
		mViewPager = (BaseViewPager) findViewById(R.id.imagepager);
		mImageOrder = (TextView)findViewById(R.id.image_activity_title);
		mImageOrder.setText("1/" + mImageCounts);
		// The adapter constructor reads mImageUrls.size(), so this needs the URL list extra to
		// have been present.
		mViewPager.setAdapter(new GuidePageAdapter());
		setListener();
		// 一秒后自动隐藏标题栏和底栏
		mthread =  new Thread(){
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the message is still sent, just earlier.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sending through the handler moves the hide onto the UI thread, since views must
                // not be changed from this worker thread.
                Message msg = hand.obtainMessage();
                hand.sendMessage(msg);//发送消息
            }

        };
            mthread.start();

	}
	/**
	 * Created during field initialisation on the UI thread, so handleMessage runs there; any
	 * message it receives hides the bars and clears isShow.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideTitleBar();
			isShow = false;
		}
	};

	private void showTitleBar() {
		// The title bar slides from one of its own heights above its place (-1.0 relative to self)
		// down to 0 over 300 ms, while the caption bar rises from one height below (+1.0).
		Animation showTopLineAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showTopLineAction.setDuration(300);

		Animation showBottomLineAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showBottomLineAction.setDuration(300);
		mDescBar.startAnimation(showBottomLineAction);
		mDescBar.setVisibility(View.VISIBLE);
		mTitleBar.startAnimation(showTopLineAction);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	private void hideTitleBar() {
		// Reverse of showTitleBar: the top bar moves from 0 to -1.0 of its height and the bottom
		// bar from 0 to +1.0, each over 300 ms, and both end GONE so they take no layout space.
		Animation hideTopLineAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		hideTopLineAction.setDuration(300);
		Animation hideBottomLineAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		hideBottomLineAction.setDuration(300);
		mDescBar.startAnimation(hideBottomLineAction);
		mDescBar.setVisibility(View.GONE);
		mTitleBar.startAnimation(hideTopLineAction);
		mTitleBar.setVisibility(View.GONE);
	}

	
	private void setListener(){
		mBack.setOnClickListener(new  View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.roll_down);
			}});
		// 设置ImagePager滚动到第几张照片了
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				 // ViewPager positions start at 0 while the counter starts at 1, so position 2 of
				 // 5 shows 3/5; the caption is read with the page's own index.
				 int order = position+1;
				 mImageOrder.setText(order + "/" + mImageCounts);
				 if(mImageNames!=null)
					 mImageNameView.setText(mImageNames.get(order-1));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
		});
	}
	
	// 切换标题及底栏的隐藏、显示
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if(!isShow){
				showTitleBar() ;
				isShow = true;
			}
			else{
				hideTitleBar() ;
				isShow = false;
			}
		}
	}
	
	// 适配器，每一个照片的滚动元素
	class  GuidePageAdapter extends  BasePagerAdapter{
		private LayoutInflater inflater;
		public GuidePageAdapter(){
			// The page count is fixed at construction from the URL list size.
			super(mImageUrls.size());
			inflater = LayoutInflater.from(TemplateImageActivity.this);
		}
		 @Override
		 public void setPrimaryItem(ViewGroup container, int position, Object object) {
		  super.setPrimaryItem(container, position, object);
		  
		 }

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Inflated without attaching, then added to the container at index 0 below and
			// returned as the page's key object.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			assert imageLayout != null;
			DragImageView imageView = (DragImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) imageLayout.findViewById(R.id.loading);
			
			// Each page's image toggles the bars, and isShow decides whether this tap shows or
			// hides them.
			imageView.setOnClickListener(new  View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(!isShow){
						showTitleBar() ;
						isShow = true;
					}
					else{
						hideTitleBar() ;
						isShow = false;
					}
				}});
			// Asks for a scaled image by appending a width parameter of half the screen width,
			// using integer division: a 1080 px wide screen gives .../w/540.
			String imageUrl = mImageUrls.get(position) + "?imageView2/2/w/"
					+CommonUtiles.getScreenWidth(TemplateImageActivity.this)/2;
			AppLog.LOG(TAG, "111111111111 TemplateImage url is " + imageUrl);
			// The page's spinner is shown when loading starts and hidden on both failure and
			// completion, so it does not stay up after a request ends.
			ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderOptions.getInstance().getImageLoaderOptions(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				    loading.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loading.setVisibility(View.GONE);
				}
			}, null);

			view.addView(imageLayout, 0);
			return imageLayout;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The Back key is consumed by returning true, and it closes the screen with the same
		// roll_down exit animation as the Back image; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.finish();
			overridePendingTransition(0, R.anim.roll_down);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
    @Override
    protected void onDestroy() {
    	System.gc();
    	super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired with resume and pause, using the class name as
        // the page tag.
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
