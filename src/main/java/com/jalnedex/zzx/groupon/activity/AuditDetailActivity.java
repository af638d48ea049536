/*
 * Shows one audit record: a header with the material or quality type, a grid of photos from the
 * record's detail JSON, and a list of check items grouped by type. Each check item carries a
 * status icon taken from the record's report. onCreate reads the intent extras and parses the
 * detail JSON into the photo lists and report object. It then binds the views and starts an
 * asynchronous chain: loadAuditJson, loadCheckOptions, initReportData, then initReportList. The
 * check list is built only when both the item JSON and a non-empty option map load; otherwise a
 * toast reports the failure. The photo lists fill once in onCreate and are then read by the grid
 * adapter and the image viewer.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.TemplateImageActivity;
import com.jalnedex.zzx.groupon.fragment.helper.AuditConfigHelper;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.CheckOption;
import com.jalnedex.zzx.groupon.model.CheckOptionMap;
import com.jalnedex.zzx.groupon.model.QualityCheckInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomeGridView;
import com.jalnedex.zzx.groupon.view.DampScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditDetailActivity extends Activity {

    private static final String TAG = AuditDetailActivity.class.getSimpleName();
    /**
     * Deserialized from the "audit_item" extra; initView and initImageList both dereference it, so
     * it must be non-null.
     */
    private AuditInfo mAuditInfo;
    private ImageView mBack;
    /**
     * Name of the q or s file being shown; it picks which detail JSON initImageList reads, which
     * check items load, and whether the header shows the material type.
     */
    private String mJsonFileName;

    private TextView mHeaderTitle;
    private TextView mCheckType;
    private ImageView mCheckIcon;

    private LinearLayout mLinearLayout;
    /**
     * Every parsed check item in JSON order; mapList groups the same items by their type string.
     */
    private List<QualityCheckInfo> mList = new ArrayList<>();
    private HashMap<String, List<QualityCheckInfo>> mapList = new HashMap<>();

    private CustomeGridView mImageGridView;
    /**
     * Photos parsed from the detail JSON; the grid shows one cell per entry.
     */
    private List<ImageInfo> mImageList = new ArrayList<>();

    /**
     * The detail's "report" object, keyed by check item index; null when the detail is empty or
     * has no report, which marks every item unconfirmed.
     */
    private JSONObject mReportObject;
    private View mLoadingView;

    private String mVersion;
    private String mProduct;

    private int mScreenWidth;
    /**
     * Number of parsed check items, used as an offset for view ids in initReportList; stays 0 when
     * nothing parses.
     */
    private int listCount = 0;

    /**
     * Parallel to mImageList: index i holds the comment and URL of photo i, so a grid position
     * selects the same photo in the viewer.
     */
    private ArrayList<String> mImageNameList = new ArrayList<>();
    private ArrayList<String> mImageUrlList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.new_activity_audit_detail);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels; each check item description is laid out at three quarters of it.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        // The audit item arrives serialized as a string: the header title, and the detail of its q or s file.
        mAuditInfo = (AuditInfo) CommonUtiles.String2Object(getIntent()
                .getStringExtra("audit_item"));
        mJsonFileName = getIntent().getStringExtra("audit_file_name");
        mVersion = getIntent().getStringExtra("version");
        mProduct = getIntent().getStringExtra("product");
        // initImageList runs after setContentView because it may hide the photo section views. It
        // runs before initView binds the grid adapter to the lists it fills. A malformed detail
        // string only prints a stack trace and keeps whatever was parsed before the error.
        try {
            initImageList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initView();
        // Started last because both helpers receive mLoadingView, which initView looks up.
        loadAuditJson();
    }

    private void initView() {
        ImageView img = (ImageView) findViewById(R.id.img);
        DampScrollView view = (DampScrollView) findViewById(R.id.damp_scrollview);
        view.setImageView(img);

        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mCheckType = (TextView) findViewById(R.id.check_type);
        mCheckIcon = (ImageView) findViewById(R.id.check_icon);

        boolean isMaterial = isMaterialCheck();
        mCheckType.setText(getResources().getString(isMaterial?R.string.audit_type_material : R.string.audit_type_quality));
        mCheckIcon.setImageDrawable(getResources().getDrawable(isMaterial? R.drawable.audit_material: R.drawable.audit_quality));

        mBack = (ImageView) findViewById(R.id.audit_back);
        mImageGridView = (CustomeGridView) findViewById(R.id.audit_image_list);

        mHeaderTitle.setText(mAuditInfo.getName());

        MyOnClickListener myonclick = new MyOnClickListener();
        mBack.setOnClickListener(myonclick);
        GridViewAdapter mImageAdapter = new GridViewAdapter();
        mImageGridView.setAdapter(mImageAdapter);
        // A tap passes the whole name and URL lists plus the tapped position to
        // TemplateImageActivity, relying on those lists sharing mImageList's order.
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AuditDetailActivity.this,TemplateImageActivity.class);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_NAME_LIST", mImageNameList);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_LIST",mImageUrlList);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", position);
                startActivity(intent);
                AuditDetailActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
        mLoadingView = findViewById(R.id.loading);
    }

    /**
     * Builds the check list by hand, one group per type in sorted key order. Each group gets a
     * header with its first item's category, then one row per item with index, description and
     * status icon, each row followed by a one-dp divider. A group is never empty, because
     * initReportData creates each list with its first item, so list.get(0) is safe. With no parsed
     * items mapList is empty and nothing is added.
     */
    private void initReportList(CheckOptionMap options) {
        mLinearLayout = (LinearLayout) findViewById(R.id.quality_check_list);
        Object[] key = mapList.keySet().toArray();
        // Keys are the items' type strings, so groups appear in natural string order rather than
        // JSON order.
        Arrays.sort(key);
        for (int k = 0; k < key.length; k++) {
            List<QualityCheckInfo> list = mapList.get(key[k]);
            QualityCheckInfo tmp = list.get(0);

            TextView typeTV = new TextView(this);
            typeTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            typeTV.setBackgroundColor(getResources().getColor(R.color.seprate_line));
            typeTV.setPadding(20, 10, 20, 10);
            typeTV.setTextSize(15);
            typeTV.setText(tmp.getCategory());
            typeTV.setTextColor(getResources().getColor(R.color.title_color));
            mLinearLayout.addView(typeTV);

            for (int i = 0; i < list.size(); i++) {
                RelativeLayout.LayoutParams lp_parent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout linearLayout = new RelativeLayout(this);
                linearLayout.setId(list.get(i).getId());
                linearLayout.setPadding(0, 20, 0, 20);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView indexTV = new TextView(this);
                // The index view's id is the item id offset by listCount, and the RIGHT_OF rule
                // below points at that same id; e.g. item id 5 with 10 items gives 15.
                indexTV.setId(list.get(i).getId() + listCount);
                indexTV.setText(list.get(i).getIndex() + ". ");
                indexTV.setTextColor(getResources().getColor(R.color.title_color));
                indexTV.setTextSize(12);
                linearLayout.addView(indexTV, lp);

                int pix = CommonUtiles.dip2px(this, 15);
                RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(pix, pix);
                lp_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_img.addRule(RelativeLayout.CENTER_VERTICAL);
                ImageView imageIV = new ImageView(this);
                imageIV.setId(list.get(i).getId() + listCount * 2);
                imageIV.setLayoutParams(lp_img);
                // Default icon, replaced below once the report has been checked.
                imageIV.setImageResource(R.drawable.passed);
                imageIV.setScaleType(ImageView.ScaleType.FIT_XY);
                linearLayout.addView(imageIV);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.addRule(RelativeLayout.RIGHT_OF, list.get(i).getId() + listCount);
                // Overrides MATCH_PARENT with 75% of the screen, e.g. 810 px on a 1080 px wide
                // screen.
                lp2.width = (int) (mScreenWidth * 0.75);
                TextView contentTV = new TextView(this);
                contentTV.setId(list.get(i).getId() + listCount * 2);
                contentTV.setText(list.get(i).getDescription());
                contentTV.setTextSize(12);
                contentTV.setTextColor(getResources().getColor(R.color.title_color));
                linearLayout.addView(contentTV, lp2);

                mLinearLayout.addView(linearLayout, lp_parent);

                RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtiles.dip2px(this, 1));
                TextView lineTV = new TextView(this);
                lineTV.setBackgroundColor(getResources().getColor(R.color.seprate_line));
                mLinearLayout.addView(lineTV, linelp);

                // With no report, or no entry under this item's index, the unconfirmed icon shows.
                // Otherwise the entry's result and the item's menu type select a CheckOption, and
                // that option's icon URL is loaded.
                if (mReportObject == null) {
                    imageIV.setImageResource(R.drawable.unconfirm);
                } else {
                    JSONObject job = mReportObject.optJSONObject(list.get(i).getIndex());
                    if (job == null) {
                        imageIV.setImageResource(R.drawable.unconfirm);
                    } else {
                        String result = job.optString("result");
                        String menuType = list.get(i).getMenuType();
                        // Menu type "B" with result "E" or "G" is looked up as menu "A", result
                        // "Y"; e.g. an entry {"result":"G"} on a B item uses option (A, Y). A pair
                        // with no matching option falls back to the unconfirmed icon.
                        if ("B".equals(menuType) && ("E".equals(result) || "G".equals(result))) {
                            menuType = "A";
                            result = "Y";
                        }
                        CheckOption checkOption = options.getCheckOption(menuType, result);
                        AppLog.LOG(TAG, "check option menu type" + menuType + " and name " + result + " is " + checkOption);
                        if(checkOption != null)
                            ImageLoader.getInstance().displayImage(checkOption.getIcon(), imageIV, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
                        else
                            imageIV.setImageResource(R.drawable.unconfirm);
                    }
                }


            }
        }
    }

    /**
     * Reads "report" (entries keyed by item index) and "images" from the detail JSON of the audit
     * item's q or s file, whichever this page shows.
     */
    private void initImageList() throws JSONException {
        // The s detail is used only when the file name equals the item's s file name; a null or
        // different name falls back to the q detail.
        String detail = mJsonFileName != null && mJsonFileName.equals(mAuditInfo.getS_json()) ? mAuditInfo.getS_detail() : mAuditInfo.getQ_detail();
        // An empty string or the literal "null" means no detail; the lists stay empty and the
        // photo section is hidden below.
        if (!"".equals(detail) && !"null".equals(detail)) {
            JSONObject detailObj = new JSONObject(detail);
            if (detailObj != null) {
                mReportObject = detailObj.optJSONObject("report");
                JSONObject imageObj = detailObj.optJSONObject("images");
                // When "images" is absent an empty object is iterated and the loop body never
                // runs, so imageObj is non-null wherever it is read inside.
                Iterator<String> imageKeys = (imageObj != null ? imageObj : new JSONObject()).keys();
                while (imageKeys.hasNext()) {
                    String key = imageKeys.next();
                    // An entry is one image keyed by its id, or an array of images keyed by their
                    // check item's index, as AuditDetailFragment reads it.
                    JSONArray jobs = imageObj.optJSONArray(key);
                    // One pass for a single object, otherwise one per array element. E.g.
                    // {"12":{...}} yields one photo with id "12", while
                    // {"3":[{"id":"a"},{"id":"b"}]} yields two photos with ids "a" and "b".
                    for (int i = 0; i < (jobs == null ? 1 : jobs.length()); i++) {
                        ImageInfo info = new ImageInfo();
                        JSONObject job = jobs == null ? imageObj.optJSONObject(key) : jobs.optJSONObject(i);
                        info.setImageComment(job.optString("comment"));
                        info.setImageId(jobs == null ? key : job.optString("id"));
                        info.setImageUrl(job.optString("url"));
                        // All three lists are appended together so their indexes stay aligned.
                        mImageList.add(info);
                        mImageNameList.add(job.optString("comment"));
                        mImageUrlList.add(job.optString("url"));
                    }
                }
            }
        }

        // No photos: hide the supervisor field, both divider lines and the grid.
        if (mImageList.size() == 0) {
            findViewById(R.id.supervisor_field).setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
            findViewById(R.id.audit_image_list).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the check item JSON for this version and file. An empty result shows a toast and stops
     * the chain; otherwise the option map loads next.
     */
    private void loadAuditJson() {
        AuditConfigHelper helper = new AuditConfigHelper(this,mLoadingView);
        helper.loadCheckItemList(mVersion, mJsonFileName, new AuditConfigHelper.CheckItemListener() {
            @Override
            public void onCheckItems(String jsonStr) {
                if(CommonUtiles.isEmpty(jsonStr))
                    Toast.makeText(AuditDetailActivity.this,getResources().getString(R.string.error_get_audit_info_failed),Toast.LENGTH_SHORT).show();
                else
                    loadCheckOptions(jsonStr);
            }
        });
    }

    /**
     * Loads the option map for this version and product, carrying jsonStr into the next step. The
     * list is built only with a non-null, non-empty map, so initReportList never receives null
     * options.
     */
    private void loadCheckOptions(final String jsonStr) {
        AuditConfigHelper helper = new AuditConfigHelper(this,mLoadingView);
        helper.loadCheckOptionMap(mVersion, mProduct, new AuditConfigHelper.CheckOptionListener() {
            @Override
            public void onCheckOptionMap(CheckOptionMap options) {
                if(options == null || options.isEmpty())
                    Toast.makeText(AuditDetailActivity.this,getResources().getString(R.string.error_get_audit_info_failed),Toast.LENGTH_SHORT).show();
                else {
                    initReportData(jsonStr);
                    initReportList(options);
                }
            }
        });
    }

    /**
     * Parses the items, appends them to mList and groups them by type into mapList, keeping JSON
     * order within each group. A null or empty parse returns early and leaves listCount unchanged.
     */
    private void initReportData(String jsonstr) {

        JsonParser.getInstnace();
        List<QualityCheckInfo> list = JsonParser.getQualityCheckItem(jsonstr);
        if (list == null || list.size() <= 0) {
            return;
        }
        listCount = list.size();
        for (QualityCheckInfo info : list) {
            mList.add(info);
            if (mapList.containsKey(info.getType())) {
                mapList.get(info.getType()).add(info);
            } else {
                List<QualityCheckInfo> tmpList = new ArrayList<>();
                tmpList.add(info);
                mapList.put(info.getType(), tmpList);
            }
        }
    }

    /**
     * Only the back button is handled; it closes the screen with the roll_down exit animation.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int mID = view.getId();
            switch (mID) {
                case R.id.audit_back:
                    AuditDetailActivity.this.finish();
                    AuditDetailActivity.this.overridePendingTransition(0, R.anim.roll_down);
                    break;
            }

        }
    }

    /**
     * Feeds mImageList to the grid, keeping a ViewHolder on each recycled cell so findViewById
     * runs only when a cell is first inflated.
     */
    public class GridViewAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        GridViewAdapter() {
            inflater = LayoutInflater.from(AuditDetailActivity.this);
        }

        @Override
        public int getCount() {
            return mImageList == null ? 0 : mImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.new_item_grid_audit_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImageInfo info = mImageList.get(position);
            // Image id "0" shows the bundled no_image drawable instead of loading a URL.
            if("0".equals(info.getImageId())){
                holder.imageView.setImageDrawable(AuditDetailActivity.this.getResources().getDrawable(R.drawable.no_image));
            } else{
                // Loads the photo URL with a fixed query suffix appended; the comment is not shown
                // in the cell.
                String url = info.getImageUrl()+"?imageView2/2/w/200";
                ImageLoader.getInstance().displayImage(url, holder.imageView, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
            }
            return view;
        }
    }

    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Page start and resume here are paired with page end and pause in onPause, both under TAG,
     * for analytics.
     */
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

    /**
     * One photo from the detail JSON: its id, URL and comment.
     */
    private static class ImageInfo {
        String imageId;
        String imageUrl;
        String imageComment;

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageComment() {
            return imageComment;
        }

        public void setImageComment(String imageComment) {
            this.imageComment = imageComment;
        }
    }

    /**
     * True when the file name contains "material" at an index above 0; a null name counts as a
     * quality check.
     */
    private boolean isMaterialCheck(){
        return mJsonFileName != null && mJsonFileName.indexOf("material") > 0;
    }
}
