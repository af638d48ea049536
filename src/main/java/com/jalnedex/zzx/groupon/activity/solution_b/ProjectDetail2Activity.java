/*
 * Shows one project's detail screen: it fetches the project's detail JSON for the id passed in the
 * intent, fills an image pager with one of four image groups, and hands the parsed detail to info
 * and audit fragments. Network calls run on a thread pool and report back through Handlers that
 * branch on msg.what 200, 404 or 100, so all UI updates happen in handleMessage on the main
 * thread. Login state is read from the "login_user_info" preferences in onCreate and read again in
 * onActivityResult after login request 17. Favourite toggling chooses the set or cancel endpoint
 * from mIsCollected, and the collect handlers update that flag on success. Each pager rebuild
 * clears and refills the shared lists mListViews, mImageDescList, mImageNameList and
 * mImageUrlList, which the page-change listener and the full-screen viewer then read.
 */
package com.jalnedex.zzx.groupon.activity.solution_b;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseFragmentActivity;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.adapter.ProjectDetailViewPagerAdapter;
import com.jalnedex.zzx.groupon.fragment.ProjectCommentFragment;
import com.jalnedex.zzx.groupon.fragment.ProjectDiaryFragment;
import com.jalnedex.zzx.groupon.listener.IPrjAuditFragmentListener;
import com.jalnedex.zzx.groupon.listener.IPrjInfoFragmentListener;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.NewProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectImageInfo;
import com.jalnedex.zzx.groupon.model.TemplateImageInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the diary and comment fragments through the overridden getters below, which give them the
 * project id, the login state and string lookup.
 */
public class ProjectDetail2Activity extends BaseFragmentActivity implements ProjectDiaryFragment.DiaryListener,ProjectCommentFragment.CommentListener {
	private static final String TAG = ProjectDetail2Activity.class.getSimpleName();
	private ImageView mBack;
	private ProgressBar mLoadingView;
	private ViewPager mViewPager;
	private TextView mDesignTV, mLayoutTV, mConstructTV, mFinishTV;
	private ImageView mReserveDesignView;
	private ImageView mCollectionIV;
	private TextView mConllectionTV;
	private ImageView mShareInfoView;
	private TextView mImageIndexTV, mImageNameTV;
	private ViewPager mTabViewPager;
	/**
	 * Page views of the image group now shown; when it holds exactly one view, the pager's touch
	 * listener consumes the touches.
	 */
	private List<View> mListViews = new ArrayList<View>();
	/**
	 * These group lists stay null until a detail response parses, so a tab clicked before then
	 * passes null and gets the single placeholder page.
	 */
	private List<TemplateImageInfo> mDesignImageList;
	private List<ProjectImageInfo> mConstructImageList;
	private List<ProjectImageInfo> mFinishImageList;
	private List<TemplateImageInfo> mDesignLayoutImageList;
	private List<AuditInfo> mAuditList;
	private List<TemplateImageInfo> mAllImageList;
	/**
	 * mUserId is the empty string when no user is stored, which is how logged-out is detected.
	 */
	private String mUserId, mProjectId,mProjectThumbnail;
	/**
	 * mImageNameList and mImageUrlList feed the full-screen viewer, and mImageDescList feeds the
	 * index and caption on page change; every pager rebuild clears all three first.
	 */
	private ArrayList<String> mImageNameList = new ArrayList<String>();
	private ArrayList<String> mImageDescList = new ArrayList<String>();
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	/**
	 * Set in onAttachFragment; while null, the detail update for that fragment is skipped.
	 */
	private IPrjInfoFragmentListener mInfoListener = null;
	private IPrjAuditFragmentListener mAuditListener = null;
	private NewProjectDetailInfo mProjectDetailInfo;
	/**
	 * mIsCollected starts from the intent extra and is flipped only by the collect and cancel
	 * handlers on a "success" reply.
	 */
	private boolean mIsLogin = false, mIsCollected = false;
	/**
	 * Padding in pixels, reapplied after each background change because setting a background
	 * drawable can replace a view's padding.
	 */
	private int mDistance = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_projectdetail);
		SharedPreferences preferences = getSharedPreferences("login_user_info", MODE_PRIVATE);
		mUserId = preferences.getString("user_id", "");
		// Logged in means a non-empty user_id in preferences; no server check is made.
		if (CommonUtiles.isEmpty(mUserId)) {
			mIsLogin = false;
		} else {
			mIsLogin = true;
		}
		Intent intent = getIntent();
		mProjectId = intent.getStringExtra("project_id");
		// A favourite id that is null, empty, "null" or "0" means not collected; any other value
		// means collected.
		String favorite_id = intent.getStringExtra("Deco_Favorite_Id");
        if(favorite_id == null|| "".equals(favorite_id) || "null".equals(favorite_id) ||"0".equals(favorite_id)){
        	mIsCollected = false;
        }else{
        	mIsCollected = true;
        }

		mDistance = CommonUtiles.dip2px(this, 5f);
		// Order matters: initView finds mViewPager and mLoadingView, which initImageViewPager and
		// requestProjectDetailData then use.
		initView();
		initImageViewPager();
		requestProjectDetailData();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.project_back);
		mLoadingView = (ProgressBar) findViewById(R.id.detail_loading);
		mViewPager = (ViewPager) findViewById(R.id.navigation_pager);
		mDesignTV = (TextView) findViewById(R.id.design_template_btn);
		mLayoutTV = (TextView) findViewById(R.id.layout_btn);
		mConstructTV = (TextView) findViewById(R.id.construct_btn);
		mFinishTV = (TextView) findViewById(R.id.finish_btn);
		mReserveDesignView = (ImageView) findViewById(R.id.reserve_field);
		mCollectionIV = (ImageView) findViewById(R.id.collect_btn);
		mConllectionTV =(TextView) findViewById(R.id.collection_title);
		mShareInfoView = (ImageView) findViewById(R.id.wexin_share);
		mImageIndexTV = (TextView) findViewById(R.id.image_index);
		mImageNameTV = (TextView) findViewById(R.id.image_desc);
		mTabViewPager = (ViewPager) findViewById(R.id.project_detail_pager);
		// The tab pager gets the project id at construction, so its fragments do not wait for the
		// detail response.
		ProjectDetailViewPagerAdapter lvpAdaper = new ProjectDetailViewPagerAdapter(getSupportFragmentManager(), mProjectId);
		mTabViewPager.setAdapter(lvpAdaper);
		TabPageIndicator tabindicator = (TabPageIndicator)findViewById(R.id.indicator);
		tabindicator.setViewPager(mTabViewPager);
		
		// The collect button shows the intent's favourite state until a collect or cancel reply
		// changes it.
		if(mIsCollected){
			mConllectionTV.setText("已收藏");
			mCollectionIV.setImageResource(R.drawable.ic_collect);
		}else{
			mConllectionTV.setText("收藏");
			mCollectionIV.setImageResource(R.drawable.ic_uncollect);
		}
		MyOnClickLietener myonclick = new MyOnClickLietener();
		mDesignTV.setOnClickListener(myonclick);
		mLayoutTV.setOnClickListener(myonclick);
		mConstructTV.setOnClickListener(myonclick);
		mFinishTV.setOnClickListener(myonclick);
		mBack.setOnClickListener(myonclick);
		mReserveDesignView.setOnClickListener(myonclick);
		mShareInfoView.setOnClickListener(myonclick);
		findViewById(R.id.wexin_share).setOnClickListener(myonclick);
		// The whole collect field is clickable, not only the icon inside it.
		findViewById(R.id.collect_design_field).setOnClickListener(myonclick);
		
	}
	/**
	 * One listener serves every button and dispatches on the clicked view's id.
	 */
	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int mID = view.getId();
			switch (mID) {
			case R.id.wexin_share:
				shareWeiXin();
				break;
				
			// Construct and finish images are ProjectImageInfo, so they use
			// updateProjectImageViewPager; design and layout use the TemplateImageInfo path.
			case R.id.finish_btn:
				changeImageTypeButton(mFinishTV);
				updateProjectImageViewPager(mFinishImageList);
				break;
			// Same exit animation as the hardware back key in onKeyDown.
			case R.id.project_back:
				finish();
				overridePendingTransition(0, R.anim.roll_down);
				break;
			case R.id.reserve_field:
				startReserveOrder();
				break;
			case R.id.collect_design_field:
				collectDesignProject();
				break;
			case R.id.design_template_btn:
				changeImageTypeButton(mDesignTV);
				updateImageViewPager(mDesignImageList);
				break;
			case R.id.layout_btn:
				changeImageTypeButton(mLayoutTV);
				updateImageViewPager(mDesignLayoutImageList);
				break;
			case R.id.construct_btn:
				changeImageTypeButton(mConstructTV);
				updateProjectImageViewPager(mConstructImageList);
				break;
			}
		}

	}

	
	/**
	 * Builds the VR page URL by appending the image id to a fixed path and opens VRActivity with
	 * it.
	 */
	private void showVR(String imageId){
		Intent intent = new Intent(ProjectDetail2Activity.this, VRActivity.class);
		String url = "http://www.designhome.example/design/pano_vr/" + imageId;
		intent.putExtra("com.jalnedex.zzx.groupon.PANORAMICACTIVITY", url);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Resets all four group tabs to the unselected style, then highlights the given one; a null
	 * argument changes nothing.
	 */
	private void changeImageTypeButton(TextView typeTV) {
		if (typeTV != null) {
			clearButtonStyle();
			typeTV.setTextColor(getResources().getColor(R.color.main_blue));
			typeTV.setBackgroundResource(R.drawable.filter_selected_layer);
			typeTV.setPadding(mDistance, mDistance, mDistance, mDistance);
		}
	}

	/**
	 * Saves the project id to preferences, then opens the share screen only once the detail has
	 * loaded. The source flag is 2 when the logged-in user owns the project and 0 otherwise, and
	 * the thumbnail comes from the detail handler.
	 */
	private void shareWeiXin() {
		SharedPreferences sp = getSharedPreferences("login_user_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("project_share_weichat", mProjectId);
		editor.commit();
		
		if (mProjectDetailInfo != null) {
			String ownerid = mProjectDetailInfo.getDeco_Proj_Deco_User_Id();
			int from = 0;
			if(mUserId!=null && mUserId.equals(ownerid)){
				from = 2;
			}
			Intent intent = new Intent(this,WXEntryActivity.class);
			intent.putExtra("share_id", mProjectId);
			intent.putExtra("share_from_source", from);
			intent.putExtra("share_photo_url", mProjectThumbnail);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_up, R.anim.out_from_down);
		}
	}

	private void clearButtonStyle() {
		int txtColor = getResources().getColor(R.color.black);
		mDesignTV.setTextColor(txtColor);
		mDesignTV.setBackgroundResource(R.drawable.filter_unselected_layer);
		mDesignTV.setPadding(mDistance, mDistance, mDistance, mDistance);
		mLayoutTV.setTextColor(txtColor);
		mLayoutTV.setBackgroundResource(R.drawable.filter_unselected_layer);
		mLayoutTV.setPadding(mDistance, mDistance, mDistance, mDistance);
		mConstructTV.setTextColor(txtColor);
		mConstructTV.setBackgroundResource(R.drawable.filter_unselected_layer);
		mConstructTV.setPadding(mDistance, mDistance, mDistance, mDistance);
		mFinishTV.setTextColor(txtColor);
		mFinishTV.setBackgroundResource(R.drawable.filter_unselected_layer);
		mFinishTV.setPadding(mDistance, mDistance, mDistance, mDistance);
	}

	/**
	 * Receives the detail request result; it hides the loader first whatever the outcome, and on
	 * 404 or 100 it only shows a toast because result stays null.
	 */
	Handler handForData = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(ProjectDetail2Activity.this,
						getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(ProjectDetail2Activity.this,
						getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			if (result != null) {
				// If parsing returns null, none of the group lists or fragments are updated.
				mProjectDetailInfo = JsonParser.getInstnace().getDesignProjectDetailInfo(result);
				if (mProjectDetailInfo != null) {
					mDesignImageList = mProjectDetailInfo.getmDesignImageList();
					mDesignLayoutImageList = mProjectDetailInfo.getmDesignLayoutImageList();
					mConstructImageList = mProjectDetailInfo.getmConstructImageList();
					mFinishImageList = mProjectDetailInfo.getmFinishImageList();
					mAuditList = mProjectDetailInfo.getmAuditInfoList();
					mAllImageList = mProjectDetailInfo.getAllImageList();
					// Shows the first non-empty group in the order design, layout, construct,
					// finish; for example, an empty design list with three layout images
					// highlights the layout tab and builds three pages. If all four are null or
					// empty, the pager is left as it was.
					if (mDesignImageList != null && mDesignImageList.size() > 0) {
						updateImageViewPager(mDesignImageList);
					} else if (mDesignLayoutImageList != null && mDesignLayoutImageList.size() > 0) {
						changeImageTypeButton(mLayoutTV);
						updateImageViewPager(mDesignLayoutImageList);
					} else if (mConstructImageList != null && mConstructImageList.size() > 0) {
						changeImageTypeButton(mConstructTV);
						updateProjectImageViewPager(mConstructImageList);
					} else if (mFinishImageList != null && mFinishImageList.size() > 0) {
						changeImageTypeButton(mFinishTV);
						updateProjectImageViewPager(mFinishImageList);
					}
					// Fragments that attach after this point do not receive this update.
					if (mInfoListener != null) {
						mInfoListener.updateView(mProjectDetailInfo);
					}
					if (mAuditListener != null) {
						mAuditListener.updateListView(mAuditList, mProjectId);
					}
					// The thumbnail is stored only after a successful parse, which is also when
					// shareWeiXin starts to proceed.
					mProjectThumbnail = mProjectDetailInfo.getDeco_Template_Thumbnail();
				}
			}
		}
	};

	/**
	 * The body parameter list is empty; the project id travels in the URL path.
	 */
	private void requestProjectDetailData() {
		mLoadingView.setVisibility(View.VISIBLE);
		String url = "http://api.designhome.example/project_public/getPrjDetail/" + mProjectId;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		AppLog.LOG(TAG, "requestProjectDetailData url is " + url.toString());
		ThreadPoolUtils.execute( new HttpPostThread2(handForData, url, nvps, 0));
	}

	private void initImageViewPager() {
		// With exactly one page the listener returns true and consumes the touch; otherwise it
		// returns false and leaves the touch to the pager.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if((mListViews!=null && mListViews.size()==1)){
					return true;
				}else{
					return false;
				}
				
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position modulo the description count maps repeated pages back to their image;
				// with two images built as four pages, position 3 gives index 1 and shows "2/2".
				int index = position % mImageDescList.size();
				int sum = mImageDescList.size();
				String name = mImageDescList.get(index);
				mImageIndexTV.setText(String.valueOf(index + 1) + "/" + sum);
				mImageNameTV.setText(name);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Rebuilds the pager for template images, clearing all shared lists first so entries from the
	 * previous group do not remain.
	 */
	private void updateImageViewPager(List<TemplateImageInfo> list) {
		mImageDescList.clear();
		mImageNameList.clear();
		mImageUrlList.clear();
		mListViews.clear();
		// count stays 1 for a null or empty list, so exactly one placeholder page is built.
		int count = 1;
		if (list != null && list.size() != 0) {
			count = list.size();
			// Index and caption are set here for the first page, since onPageSelected is not
			// called for the first page after setAdapter.
			mImageIndexTV.setText("1/" + count);
			mImageNameTV.setText(list.get(0).getTemplateImageTabText());
		} 
		
		// For two images pages 0 to 3 are built, and i % count gives images 0, 1, 0, 1.
		int pageCount = count == 2 ? 4 : count; // two images are added twice for the wrapping adapter
		for (int i = 0; i < pageCount; i++) {
			@SuppressLint("InflateParams") final View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.new_item_viewpager_desigimage, null);
			ImageView iv = (ImageView) viewgroup.findViewById(R.id.template_image);
			// The tag is the image's position passed to the full-screen viewer. The placeholder's
			// tag is 999, and taps on it are ignored.
			viewgroup.setTag(i % count);
			
			
			if(list==null || list.size()  == 0 ){
				viewgroup.setTag(999);
			}
			// Default tap opens the full-screen viewer; set3DPlayListener replaces this listener
			// on panorama images.
			viewgroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if((Integer)view.getTag()!=999){
						showBigImage(view);
					}
					
				}
			});
			if (list != null && list.size() != 0) {
				// The image URL gets a fixed query suffix before loading; the full-screen list
				// stores the URL without it.
				String imageUrl = list.get(i % count).getTemplateImageUrl() + "?imageView2/2/w/400";
				ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions());
				TextView tv = (TextView) viewgroup.findViewById(R.id.image_name);
				// An empty description leaves the layout's own text in the caption.
				String imageDesc =list.get(i % count).getTemplateImageTabText();
				if (!CommonUtiles.isEmpty(imageDesc)) {
					tv.setText(imageDesc);
				}
				
				// Called for every page, duplicates included; its own i < list.size() check keeps
				// duplicates out of the viewer lists.
				set3DPlayListener(viewgroup, list, i);
				// Only the first count pages add a description, so mImageDescList has one entry
				// per image.
				if (i < count) {
					mImageDescList.add(list.get(i).getTemplateImageTabText());
				}
			} else {
				iv.setImageDrawable(BitmapUtils.readBitmapDrawable(this, R.drawable.no_image));
			}

			mListViews.add(viewgroup);
		}
		// A new adapter is created on each rebuild from the freshly filled page list.
		mViewPager.setAdapter(new ImageViewPageAdapter(mListViews));
		// Hides the loader here too, so a rebuild from a tab click also ends with it hidden.
		mLoadingView.setVisibility(View.GONE);
	}
	
	/**
	 * The view's integer tag becomes the start position in the full-screen viewer; a null view
	 * does nothing.
	 */
	private void showBigImage(View view){
		if(view!=null){
			Intent intent = new Intent(ProjectDetail2Activity.this, TemplateImageActivity.class);
			intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_NAME_LIST", mImageNameList);
			intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_LIST", mImageUrlList);
			// The tag is the image's position. It indexes mImageNameList and mImageUrlList, which
			// leave out panorama images.
			intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", (Integer)view.getTag());
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * A panorama image has all three pano fields non-empty: it shows the play and VR icons, the VR
	 * icon opens showVR with the image id, and a tap on the page opens the panoramic viewer. Any
	 * other image is added to the name and URL lists on its first pass only.
	 */
	private void set3DPlayListener(View viewgroup,final List<TemplateImageInfo> list,final int i) {
		// i % size maps a repeated page back to its image.
		TemplateImageInfo templateInfo = list.get(i % list.size());
		if (!CommonUtiles.isEmpty(templateInfo.getDeco_TemplateImages_PanoHtml5()) && !CommonUtiles.isEmpty(templateInfo.getDeco_TemplateImages_PanoFlash()) && !CommonUtiles.isEmpty(templateInfo.getDeco_TemplateImages_PanoSN())) {
			ImageView playicon = (ImageView) viewgroup.findViewById(R.id.play_icon);
			playicon.setVisibility(View.VISIBLE);
			ImageView vrIcon = (ImageView) viewgroup.findViewById(R.id.vr_icon);
			vrIcon.setVisibility(View.VISIBLE);
			vrIcon.setTag(templateInfo.getTemplateImageId());
			vrIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String id = (String) v.getTag();
					showVR(id);
				}
			});
			// Captured as final so the click listener below can build the viewer URL from it.
			final String html5 = list.get(i % list.size()).getDeco_TemplateImages_PanoHtml5();
			viewgroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ProjectDetail2Activity.this, PanoramicActivity.class);
					// Only the html5 value is filled in; the flash parameter is sent empty.
					String url = "http://m.designhome.example/design/pano_view?html5=" + html5 + "&flash=";
					intent.putExtra("com.jalnedex.zzx.groupon.PANORAMICACTIVITY", url);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
		}else if (i < list.size()) {
			mImageNameList.add(list.get(i).getTemplateImageTabText());
			mImageUrlList.add(list.get(i).getTemplateImageUrl());
		}
	}

	/**
	 * Same rebuild as updateImageViewPager for ProjectImageInfo, but with no panorama case: every
	 * image's description and URL go into all three lists, so each page tag matches its viewer
	 * position.
	 */
	private void updateProjectImageViewPager(List<ProjectImageInfo> list) {
		mImageDescList.clear();
		mImageNameList.clear();
		mImageUrlList.clear();
		mListViews.clear();
		int count = 1;
		if (list != null && list.size() != 0) {
			count = list.size();
			mImageIndexTV.setText("1/" + count);
			mImageNameTV.setText(list.get(0).getProject_image_desc());
		} 
		
		int pageCount = count == 2 ? 4 : count; // two images are added twice for the wrapping adapter
		for (int i = 0; i < pageCount; i++) {
			@SuppressLint("InflateParams") final View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.new_item_viewpager_desigimage, null);
			ImageView iv = (ImageView) viewgroup.findViewById(R.id.template_image);
			viewgroup.setTag(i % count);
			
			if(list==null || list.size()  == 0 ){
				viewgroup.setTag(999);
			}
			viewgroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if((Integer)view.getTag()!=999){
						showBigImage(view);
					}
					
				}
			});
			if (list != null && list.size() != 0) {
				String imageUrl = list.get(i % count).getProjectImageUrl() + "?imageView2/2/w/400";
				// Same loading as the template path, with an explicit null listener argument.
				ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
				TextView tv = (TextView) viewgroup.findViewById(R.id.image_name);
				// Caption is set even when the description is empty, unlike the template path.
				tv.setText(list.get(i % count).getProject_image_desc());
				if (i < count) {
					mImageNameList.add(list.get(i).getProject_image_desc());
					mImageDescList.add( list.get(i).getProject_image_desc());
					mImageUrlList.add(list.get(i).getProjectImageUrl());
				}
			} else {
				iv.setImageDrawable(BitmapUtils.readBitmapDrawable(this, R.drawable.no_image));
			}

			mListViews.add(viewgroup);
		}
		mViewPager.setAdapter(new ImageViewPageAdapter(mListViews));
		mLoadingView.setVisibility(View.GONE);
	}

	/**
	 * Supplies the project id to a fragment through the activity.
	 */
	@Override
	public String getProjectId() {
		return mProjectId;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.roll_down);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public String getCommentProjectId() {
		return mProjectId;
	}

	/**
	 * Picks fragments by simple class name, so renaming those fragment classes would stop their
	 * updates without an error. A failed cast is caught and ignored, and super is still called.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			String fragmentName = fragment.getClass().getSimpleName();
			if (fragmentName.equals("DesignInfoFragment")) {
				mInfoListener = (IPrjInfoFragmentListener) fragment;
			} else if (fragmentName.equals("DesignAuditFragment")) {
				mAuditListener = (IPrjAuditFragmentListener) fragment;
			}
		} catch (Exception e) {
			// fragment does not implement the expected listener; ignored
		}
		super.onAttachFragment(fragment);
	}

	/**
	 * Opens the reservation screen with product type "B" and the project id; no login check is
	 * made here.
	 */
	public void startReserveOrder() {
		Intent intent = new Intent(this, LoginForReserveDesignActivity.class);
		intent.putExtra("product_type", "B");
		intent.putExtra("project_id", mProjectId);
		startActivity(intent);
	}
	
	/**
	 * Handles the collect reply: "success" in the result field switches the button to collected
	 * and sets mIsCollected; any other value shows a failure toast, and unparsable JSON is only
	 * printed.
	 */
	Handler handForCollect = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(ProjectDetail2Activity.this,
						getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(ProjectDetail2Activity.this,
						getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			if (result != null ) {
				JSONObject resp = null;
				try {
					resp = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				};
				if(resp!=null){
					String status = resp.optString("result");
					if("success".equals(status)){
						mCollectionIV.setImageResource(R.drawable.ic_collect);
						// The tag records which drawable is shown.
						mCollectionIV.setTag(R.drawable.ic_collect);
						mConllectionTV.setText("已收藏");
						Toast.makeText(ProjectDetail2Activity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						mIsCollected = true;
					}else{
						Toast.makeText(ProjectDetail2Activity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	/**
	 * Mirror of handForCollect for cancelling: on "success" it restores the uncollected icon and
	 * text and clears mIsCollected.
	 */
	Handler handForCancelCollect = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(ProjectDetail2Activity.this,
						getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(ProjectDetail2Activity.this,
						getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			if (result != null ) {
				JSONObject resp = null;
				try {
					resp = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				};
				if(resp!=null){
					String status = resp.optString("result");
					if("success".equals(status)){
						mCollectionIV.setImageResource(R.drawable.ic_uncollect);
						mCollectionIV.setTag(R.drawable.ic_uncollect);
						mConllectionTV.setText("收藏");
						Toast.makeText(ProjectDetail2Activity.this, "取消收藏", Toast.LENGTH_SHORT).show();
						mIsCollected = false;
					}else{
						Toast.makeText(ProjectDetail2Activity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
	
	/**
	 * Logged-out users are sent to login instead; otherwise mIsCollected picks the set or cancel
	 * endpoint, both called with userId and projId. The flag changes only when the reply handler
	 * sees success.
	 */
	public void collectDesignProject() {
		if (!mIsLogin) {
			startLogin();
		} else {
			if (!mIsCollected) {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("userId", mUserId));
				nvps.add(new BasicNameValuePair("projId", mProjectId));
				AppLog.LOG(TAG, "*****handFor collect parameter is  " + nvps.toString());
				ThreadPoolUtils.execute( new HttpPostThread2(handForCollect, "http://api.designhome.example/favorite/setFavoriteProject", nvps, 0));
			} else {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("userId", mUserId));
				nvps.add(new BasicNameValuePair("projId", mProjectId));
				ThreadPoolUtils.execute( new HttpPostThread2(handForCancelCollect, "http://api.designhome.example/favorite/cancelFavoriteProject", nvps, 0));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 is RESULT_CANCELED, so a cancelled login changes nothing. Request 17 comes
		// from startLogin; a true login_result re-reads user_id, and any other result marks the
		// user logged out.
		if (resultCode != 0) {
			switch (requestCode) {
			case 17:
				boolean loginResult = data.getBooleanExtra("login_result",false);
				if (loginResult) {
					SharedPreferences preferences = getSharedPreferences("login_user_info",MODE_PRIVATE);
					mUserId = preferences.getString("user_id","");
					if (CommonUtiles.isEmpty(mUserId)) {
						mIsLogin = false;
					} else {
						mIsLogin = true;
					}
				} else {
					mIsLogin = false;
				}
				break;
			}
		}
	}

	private void showMenuBar() {
		Animation mPrivateDisappearAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mPrivateDisappearAnim.setDuration(300);
	}

	/**
	 * Analytics sessions are reported in pairs, onResume here and onPause below.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns the login flag set in onCreate and updated after a login result.
	 */
	@Override
	public boolean isLoginIn() {
		return mIsLogin;
	}
	
	/**
	 * Request code 17 must match the case in onActivityResult for the login result to be read.
	 */
	@Override
	public void startLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 17);
	}

	/**
	 * Lets a caller resolve a string resource through this activity's resources.
	 */
	@Override
	public String getStringByResourceId(int strid) {
		return getResources().getString(strid);
	}
}
