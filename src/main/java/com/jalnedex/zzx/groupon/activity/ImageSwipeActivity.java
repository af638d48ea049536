/*
 * Shows a full-screen image pager built from intent extras: a list of image URLs, an optional
 * parallel list of names and a start index. GuidePageAdapter inflates one page per URL and loads
 * its image with Universal Image Loader while driving that page's progress bar. Tapping an image
 * toggles the top title bar and the bottom name bar, and isShow records which state the bars are
 * in. The page-change listener keeps the "n/total" counter and the name line matched to the
 * visible page. The back button and back key both close the screen with a roll-down exit
 * animation.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.BasePagerAdapter;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.BaseViewPager;
import com.jalnedex.zzx.groupon.view.DragImageView;

import java.util.List;

public class ImageSwipeActivity extends Activity {

	private static final String TAG = ImageSwipeActivity.class.getSimpleName();

	private ImageView mBack;
	private BaseViewPager mViewPager;

	private LinearLayout mTitleBar;
	private LinearLayout mDescBar;

	private TextView mImageNameView;
	private TextView mImageOrder;

	private int mImageCounts;
	private int mImagePositon;

	private List<String> mImageUrls = null;
	private List<String> mImageNames = null;

	/**
	 * Both bars start visible, so the first tap hides them.
	 */
	private boolean isShow = true;

	private Thread mthread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.activity_image_swipe);

		// The URL list is required, because size() on a missing extra throws. The names list is
		// optional but is indexed by page position, so it must be at least as long as the URL
		// list.
		mImageUrls = getIntent().getStringArrayListExtra(
				"com.jalnedex.zzx.groupon.IMAGE_LIST");
		mImageCounts = mImageUrls.size();

		mImageNames = getIntent().getStringArrayListExtra(
				"com.jalnedex.zzx.groupon.IMAGE_NAME_LIST");

		mImagePositon = getIntent().getIntExtra(
				"com.jalnedex.zzx.groupon.IMAGE_POSITION", 0);

		mBack = (ImageView) findViewById(R.id.image_back);
		mTitleBar = (LinearLayout) findViewById(R.id.title_line);
		mDescBar = (LinearLayout) findViewById(R.id.image_name_line);
		mImageNameView = (TextView) findViewById(R.id.image_name);

		if (mImageNames == null) {
			mImageNameView.setVisibility(View.GONE);
		} else {
			mImageNameView.setText(CommonUtiles.escapeEmptyStr(mImageNames
					.get(mImagePositon)));
		}
		mViewPager = (BaseViewPager) findViewById(R.id.imagepager);
		mImageOrder = (TextView) findViewById(R.id.image_activity_title);
		// The counter is one-based: start index 2 with 5 images shows "3/5".
		mImageOrder.setText((mImagePositon + 1) + "/" + mImageCounts);

		mViewPager.setAdapter(new GuidePageAdapter());

		// Jumps to the start page once the adapter exists.
		mViewPager.setCurrentItem(mImagePositon);

		setListener();

	}

	/**
	 * Slides the top bar down from one own-height above and the bottom bar up from one own-height
	 * below over 300 ms, then marks both visible.
	 */
	private void showTitleBar() {

		Animation showTopLineAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showTopLineAction.setDuration(300);

		Animation showBottomLineAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		showBottomLineAction.setDuration(300);

		mDescBar.startAnimation(showBottomLineAction);
		mDescBar.setVisibility(View.VISIBLE);
		mTitleBar.startAnimation(showTopLineAction);
		mTitleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses showTitleBar: each bar slides from rest to one own-height off its edge over 300 ms,
	 * then both are set GONE.
	 */
	private void hideTitleBar() {

		Animation hideTopLineAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		hideTopLineAction.setDuration(300);

		Animation hideBottomLineAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		hideBottomLineAction.setDuration(300);

		mDescBar.startAnimation(hideBottomLineAction);
		mDescBar.setVisibility(View.GONE);
		mTitleBar.startAnimation(hideTopLineAction);
		mTitleBar.setVisibility(View.GONE);
	}

	private void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ImageSwipeActivity.this.finish();
				overridePendingTransition(0, R.anim.roll_down);

			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int i) {
				// Pager positions are zero-based, so position 0 shows "1/total".
				int index = i + 1;
				mImageOrder.setText(index + "/" + mImageCounts);

				if (mImageNames != null) {
					mImageNameView.setText(CommonUtiles
							.escapeEmptyStr(mImageNames.get(i)));
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling never runs and the custom
		// exit animation applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.roll_down);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Asks the runtime for a garbage collection before the activity is torn down; this is only
		// a hint to the VM.
		System.gc();

		super.onDestroy();
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Performs the same toggle as the tap handler set on each image page.
			if (!isShow) {
				showTitleBar();
				isShow = true;
			} else {
				hideTitleBar();
				isShow = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	class GuidePageAdapter extends BasePagerAdapter {

		private LayoutInflater inflater = LayoutInflater
				.from(ImageSwipeActivity.this);

		public GuidePageAdapter() {
			// The page count given to the base adapter is the number of URLs.
			super(mImageUrls.size());
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			DisplayMetrics dm = new DisplayMetrics();
			ImageSwipeActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					container, false);
			assert imageLayout != null;
			final DragImageView imageView = (DragImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			// Tapping the image toggles the title and name bars
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isShow) {
						showTitleBar();
						isShow = true;
					} else {
						hideTitleBar();
						isShow = false;
					}
				}
			});

			// Appends a fixed processing query to every URL, which assumes the stored URLs carry
			// no query string of their own.
			String imageUrl = mImageUrls.get(position)
					+ "?imageMogr2/format/jpg";

			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							loading.setProgress(0);
							loading.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							loading.setVisibility(View.GONE);
						}
					}, new ImageLoadingProgressListener() {
						@Override
						public void onProgressUpdate(String imageUri,
								View view, int current, int total) {
							// Converts bytes to a percentage, for example 512 of 2048 gives 25;
							// with a total of 0 the float division yields infinity or NaN instead
							// of throwing.
							loading.setProgress(Math.round(100.0f * current
									/ total));
						}
					});

			// The inflated layout is added to the container and returned as this position's key
			// object, as the PagerAdapter contract requires.
			container.addView(imageLayout, 0);

			return imageLayout;
		}
	}

}
