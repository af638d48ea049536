/*
 * Builds a report screen for one check type. onCreateView reads the audit item and the file and
 * version names from the host activity's intent. It parses that type's detail JSON into a top
 * image grid and a saved report object, then starts two chained async loads through
 * AuditConfigHelper: the check item list, then the check option map. Only when both succeed does
 * initReportData group the items and initReportList draw one section per type, each item with an
 * image grid and a status icon. The type must be set before onCreateView, either by the
 * constructor or from saved state.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.Constants;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.ImageSwipeActivity;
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

/**
 * 验收报告view
 */
public class AuditDetailFragment extends Fragment {


    /**
     * Used both as the log tag and as the analytics page name.
     */
    private final static String TAG = AuditDetailFragment.class.getSimpleName();

    /**
     * Read from the intent extra "version" and passed to both AuditConfigHelper loads.
     */
    private String mVersion;

    /**
     * Taken from "audit_qfile_name" when type equals the first entry of Constants.CHECK_TYPES,
     * otherwise from "audit_sfile_name".
     */
    private String mJsonFileName;

    private String mProduct;

    private CustomeGridView mImageGridView;//审核图片

    /**
     * Assigned in initView, which runs before loadAuditJson, so both helpers receive the looked-up
     * view.
     */
    private View mLoadingView;

    /**
     * Deserialized from the string extra "audit_item"; its q or s detail string holds the images
     * and report JSON.
     */
    private AuditInfo mAuditInfo;

    /**
     * The "report" object of the detail JSON, keyed by item index. It is null when the detail is
     * empty or has no report, and then every item gets the unconfirm icon.
     */
    private JSONObject mReportObject;

    private List<QualityCheckInfo> mList = new ArrayList<QualityCheckInfo>();

    /**
     * Check items grouped by getType(). Each list keeps parser order, and sections are drawn in
     * sorted key order.
     */
    private HashMap<String, List<QualityCheckInfo>> mapList = new HashMap<String, List<QualityCheckInfo>>();

    private LinearLayout mLinearLayout;

    /**
     * Number of parsed items, used as an offset when making view ids. For example, item id 3 with
     * 10 items gives the index text id 13 and the icon id 23.
     */
    private int listCount = 0;

    /**
     * Screen width in pixels; report row text is sized from it.
     */
    private int mScreenWidth;

    /**
     * Comments of the top-grid images, kept in step with mImageUrlList so index i in both lists
     * describes the same image.
     */
    private ArrayList<String> mImageNameList = new ArrayList<String>();

    private ArrayList<String> mImageUrlList = new ArrayList<String>();

    private boolean dataInited = false;

    private boolean networkError = false;

    //当前加载的页号
    private int curPageNo = 0;

    /**
     * Selects between the q and s detail strings and between the two file name extras.
     */
    private String type;

    /**
     * Used when the system recreates the fragment; type is then null until onCreate restores it.
     */
    public AuditDetailFragment() {
        AppLog.LOG(TAG, "new fragment instance. ");
    }

    public AuditDetailFragment(String type) {
        this();
        this.type = type;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLog.LOG(TAG, "onAttach for type " + this.type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.LOG(TAG, "onCreate for type " + this.type);
        super.onCreate(savedInstanceState);
        // A type given to the constructor wins. Only a recreated instance reads the value that
        // onSaveInstanceState stored under "type".
        if (this.type == null && savedInstanceState != null) {
            this.type = savedInstanceState.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.LOG(TAG, "onCreateView for type " + this.type);
        View view = View.inflate(getActivity(), R.layout.fragment_audit_detail, null);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Stored before any report row is built, because initReportList sizes content text from
        // it.
        mScreenWidth = wm.getDefaultDisplay().getWidth();

        // Every input comes from the hosting activity's intent, so that activity must supply these
        // extras.
        mAuditInfo = (AuditInfo) CommonUtiles.String2Object(getActivity().getIntent().getStringExtra("audit_item"));
        if (this.type.equals(Constants.CHECK_TYPES[0])) {
            mJsonFileName = getActivity().getIntent().getStringExtra("audit_qfile_name");
        } else {
            mJsonFileName = getActivity().getIntent().getStringExtra("audit_sfile_name");
        }
        mVersion = getActivity().getIntent().getStringExtra("version");
        mProduct = getActivity().getIntent().getStringExtra("product");
        try {
            List<ImageInfo> imgList = initImageList(view);
            // With no images, the supervisor field, both separator lines and the top grid are
            // hidden.
            if (imgList.size() == 0) {
                view.findViewById(R.id.supervisor_field).setVisibility(View.GONE);
                view.findViewById(R.id.line1).setVisibility(View.GONE);
                view.findViewById(R.id.line2).setVisibility(View.GONE);
                view.findViewById(R.id.audit_image_list).setVisibility(View.GONE);
            }
            // Order matters: initImageList fills mReportObject and the name and URL lists, and
            // initView sets mLoadingView before loadAuditJson hands it to the helper.
            initView(view, imgList);
            loadAuditJson(view);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(BaseApplication.getInstance().getApplicationContext(), getResources().getString(R.string.error_get_audit_info_failed), Toast.LENGTH_SHORT).show();
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated without its constructor argument.
        outState.putString("type", this.type);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so analytics times the page while it is visible.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void initView(View view, List<ImageInfo> imgList) {
        //阻尼滑动
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // The header image is handed to the damping scroll view.
        DampScrollView dmview = (DampScrollView) view.findViewById(R.id.damp_scrollview);
        dmview.setImageView(img);

        mImageGridView = (CustomeGridView) view.findViewById(R.id.audit_image_list);
        GridViewAdapter mImageAdapter = new GridViewAdapter(imgList);
        mImageGridView.setAdapter(mImageAdapter);
        // Positions line up with mImageNameList and mImageUrlList because initImageList fills the
        // adapter list and both lists in the same order.
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ImageSwipeActivity.class);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_NAME_LIST", mImageNameList);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_LIST", mImageUrlList);
                intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", position);
                startActivity(intent);
            }
        });

        mLoadingView = view.findViewById(R.id.loading);
    }

    /**
     * Appends rows to quality_check_list. For each type key a header shows the first item's
     * category. Each item then gets a row with its index, its description and a status icon, a
     * grid of that item's images, and a separator. It needs mapList filled by initReportData and
     * runs only after the option map has loaded.
     */
    private void initReportList(CheckOptionMap options, View v) {

        mLinearLayout = (LinearLayout) v.findViewById(R.id.quality_check_list);
        //先排个序
        Object[] key = mapList.keySet().toArray();

        // Keys are Strings, so they sort in natural string order; for example "10" comes before
        // "2".
        Arrays.sort(key);

        for (int k = 0; k < key.length; k++) {
            List<QualityCheckInfo> list = mapList.get(key[k]);

            // Each list in mapList is created holding one item, so get(0) has an entry.
            QualityCheckInfo tmp = list.get(0);

            TextView typeTV = new TextView(getActivity());

            LinearLayout.LayoutParams typeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            typeTV.setLayoutParams(typeLp);
            typeTV.setBackgroundColor(getResources().getColor(R.color.seprate_line));
            typeTV.setPadding(20, 10, 20, 10);
            typeTV.setTextSize(15);
            typeTV.setText(tmp.getCategory());

            mLinearLayout.addView(typeTV);

            for (int i = 0; i < list.size(); i++) {
                RelativeLayout.LayoutParams lp_parent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout linearLayout = new RelativeLayout(getActivity());
                linearLayout.setId(list.get(i).getId());

                linearLayout.setPadding(0, 20, 0, 20);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView indexTV = new TextView(getActivity());

                // Offset by listCount so the content text can be placed RIGHT_OF this view through
                // a distinct id.
                indexTV.setId(list.get(i).getId() + listCount);

                indexTV.setText(list.get(i).getIndex() + ". ");

                indexTV.setTextSize(12);

                linearLayout.addView(indexTV, lp);

                int pix = CommonUtiles.dip2px(getActivity(), 15);

                RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(pix, pix);

                lp_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                lp_img.addRule(RelativeLayout.CENTER_VERTICAL);

                ImageView imageIV = new ImageView(getActivity());
                imageIV.setId(list.get(i).getId() + listCount * 2);

                imageIV.setLayoutParams(lp_img);

                // A default that is replaced later in the same pass, either by the option's icon
                // or by unconfirm.
                imageIV.setImageResource(R.drawable.passed);

                linearLayout.addView(imageIV);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp2.addRule(RelativeLayout.RIGHT_OF, list.get(i).getId() + listCount);

                // For example, a 1080 px wide screen gives an 810 px content width.
                lp2.width = (int) (mScreenWidth * 0.75);

                TextView contentTV = new TextView(getActivity());
                contentTV.setId(list.get(i).getId() + listCount * 2);
                contentTV.setText(list.get(i).getDescription());
                contentTV.setTextSize(12);
                linearLayout.addView(contentTV, lp2);

                mLinearLayout.addView(linearLayout, lp_parent);

                //加上图片
                LinearLayout.LayoutParams ll_para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                LinearLayout ll = new LinearLayout(getActivity());

                ll.setOrientation(LinearLayout.VERTICAL);

                ll.setPadding(5, 5, 5, 5);

                //line
                TextView mlineTV = new TextView(getActivity());
                mlineTV.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtiles.dip2px(getActivity(), 1)));
                mlineTV.setBackgroundColor(getResources().getColor(R.color.seprate_line));
                ll.addView(mlineTV);

                CustomeGridView mGridV = new CustomeGridView(getActivity());
                mGridV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mGridV.setHorizontalSpacing(5);
                mGridV.setNumColumns(3);
                mGridV.setGravity(Gravity.CENTER);
                mGridV.setVerticalSpacing(5);
                mGridV.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // formatImageList returns three lists in step for this item's index: [0] ImageInfo
                // for the adapter, [1] comments, [2] URLs.
                List[] imgs = null;
                try {
                    imgs = formatImageList(list.get(i).getIndex());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GridViewAdapter mImageAdapter = new GridViewAdapter(imgs[0]);
                final ArrayList<String> nameList = (ArrayList<String>) imgs[1];
                final ArrayList<String> urlList = (ArrayList<String>) imgs[2];
                mGridV.setAdapter(mImageAdapter);
                // Each item's grid opens the swipe screen with only that item's comments and URLs,
                // captured as final locals.
                mGridV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), ImageSwipeActivity.class);
                        intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_NAME_LIST", nameList);
                        intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_LIST", urlList);
                        intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", position);
                        startActivity(intent);
                    }
                });
                ll.addView(mGridV);
                mLinearLayout.addView(ll, ll_para);
                // The container is added even when empty and then hidden, so rows keep their order
                // and no gap shows.
                if (imgs[0].size() == 0) {
                    ll.setVisibility(View.GONE);
                }
                //添加线条
                RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtiles.dip2px(getActivity(), 1));

                TextView lineTV = new TextView(getActivity());
                lineTV.setBackgroundColor(getResources().getColor(R.color.seprate_line));
                mLinearLayout.addView(lineTV, linelp);

                // Icon choice: no report object, or no report entry for this index, gives
                // unconfirm. Otherwise the entry's "result" and the item's menu type are looked up
                // in options; a match loads the option's icon URL, and no match gives unconfirm.
                if (mReportObject == null) {
                    imageIV.setImageResource(R.drawable.unconfirm);
                } else {
                    JSONObject job = mReportObject.optJSONObject(list.get(i).getIndex());
                    if (job == null) {
                        imageIV.setImageResource(R.drawable.unconfirm);
                    } else {
                        String result = job.optString("result");
                        String menuType = list.get(i).getMenuType();
                        CheckOption checkOption = options.getCheckOption(menuType, result);
                        AppLog.LOG(TAG, "check option menu type" + menuType + " and name " + result + " is " + checkOption);
                        if (checkOption != null) {
                            ImageLoader.getInstance().displayImage(checkOption.getIcon(), imageIV,
                                    ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
                        } else {
                            imageIV.setImageResource(R.drawable.unconfirm);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the images for one item index from the same detail JSON that initImageList reads.
     * Only the "images" key equal to index contributes, and its value is read as an array of
     * objects with comment, id and url. An empty or "null" detail, or a missing "images" object,
     * returns three empty lists.
     */
    private List[] formatImageList(String index) throws JSONException {
        List[] res = new List[3];
        List<ImageInfo> imgList = new ArrayList<ImageInfo>();
        ArrayList<String> imgNameList = new ArrayList<String>();
        ArrayList<String> imgUrlList = new ArrayList<String>();
        res[0] = imgList;
        res[1] = imgNameList;
        res[2] = imgUrlList;
        String detail;
        if (this.type.equals(Constants.CHECK_TYPES[0])) {
            detail = mAuditInfo.getQ_detail();
        } else {
            detail = mAuditInfo.getS_detail();
        }
        // Both an empty string and the literal text "null" are treated as no detail.
        if (!"".equals(detail) && !"null".equals(detail)) {
            JSONObject detailObj = new JSONObject(detail);
            if (detailObj != null) {
                JSONObject imageObj = detailObj.optJSONObject("images");
                if (imageObj != null) {
                    Iterator<String> imageKeys = imageObj.keys();
                    while (imageKeys.hasNext()) {
                        String key = imageKeys.next();
                        if (key.equals(index)) {
                            JSONArray jobs = imageObj.optJSONArray(key);
                            // A key whose value is not an array gives a null jobs, which ends the
                            // loop with no entries.
                            for (int i = 0; jobs != null && i < jobs.length(); i++) {
                                JSONObject ejob = (JSONObject) jobs.get(i);
                                ImageInfo einfo = new ImageInfo();
                                einfo.setImageComment(ejob.optString("comment"));
                                einfo.setImageId(ejob.optString("id"));
                                // The images key is recorded as the image index; initImageList
                                // does the same only for array entries.
                                einfo.setImageIndex(key);
                                einfo.setImageUrl(ejob.optString("url"));
                                res[0].add(einfo);
                                res[1].add(ejob.optString("comment"));
                                res[2].add(ejob.optString("url"));
                            }
                        }
                    }
                    return res;
                }
            }
        }
        return res;
    }

    /**
     * Parses this type's detail JSON, stores its "report" object, and flattens every image under
     * "images" into one list. An object value counts as one image whose id is the key. Any other
     * value is read as an array of image objects that carry their own id. Comments and URLs are
     * appended to the member lists in the same order as the returned list.
     */
    private List<ImageInfo> initImageList(View v) throws JSONException {
        List<ImageInfo> imgList = new ArrayList<ImageInfo>();
        String detail;
        if (this.type.equals(Constants.CHECK_TYPES[0])) {
            detail = mAuditInfo.getQ_detail();
        } else {
            detail = mAuditInfo.getS_detail();
        }
        if (!"".equals(detail) && !"null".equals(detail)) {
            JSONObject detailObj = new JSONObject(detail);
            if (detailObj != null) {
                // Stored before the images check, so status icons still work when the detail has
                // no images.
                mReportObject = detailObj.optJSONObject("report");
                JSONObject imageObj = detailObj.optJSONObject("images");
                if (imageObj != null) {

                    Iterator<String> imageKeys = imageObj.keys();
                    while (imageKeys.hasNext()) {
                        String key = imageKeys.next();
                        ImageInfo info = new ImageInfo();
                        JSONObject job = imageObj.optJSONObject(key);
                        if (job != null) {
                            info.setImageComment(job.optString("comment"));
                            // For a single-object entry the key itself becomes the image id;
                            // GridViewAdapter shows a placeholder when that id is "0".
                            info.setImageId(key);
                            info.setImageUrl(job.optString("url"));
                            imgList.add(info);
                            mImageNameList.add(job.optString("comment"));
                            mImageUrlList.add(job.optString("url"));
                        } else {
                            JSONArray jobs = imageObj.optJSONArray(key);
                            for (int i = 0; i < jobs.length(); i++) {
                                JSONObject ejob = (JSONObject) jobs.get(i);
                                ImageInfo einfo = new ImageInfo();
                                einfo.setImageComment(ejob.optString("comment"));
                                einfo.setImageId(ejob.optString("id"));
                                einfo.setImageIndex(key);
                                einfo.setImageUrl(ejob.optString("url"));
                                imgList.add(einfo);
                                mImageNameList.add(ejob.optString("comment"));
                                mImageUrlList.add(ejob.optString("url"));
                            }
                        }
                    }
                    // Returning inside the branch gives the same result as the final return; both
                    // yield whatever was collected.
                    return imgList;
                }
            }
        }
        return imgList;
    }

    /**
     * The first of the two chained loads: it fetches the check item JSON for mVersion and
     * mJsonFileName, then passes the text on to loadCheckOptions.
     */
    private void loadAuditJson(final View v) {
        AuditConfigHelper helper = new AuditConfigHelper(getActivity(), mLoadingView);
        helper.loadCheckItemList(mVersion, mJsonFileName, new AuditConfigHelper.CheckItemListener() {
            @Override
            public void onCheckItems(final String jsonStr) {
                // The callback may arrive after the fragment has left its activity. This guard
                // stops getResources and view building in that case.
                if (!isAdded()) {
                    return;
                }
                // An empty result shows a toast and ends the chain, so no report rows are built.
                if (CommonUtiles.isEmpty(jsonStr)) {
                    Toast.makeText(BaseApplication.getInstance().getApplicationContext(), getResources().getString(R.string.error_get_audit_info_failed), Toast.LENGTH_SHORT).show();
                } else {
                    loadCheckOptions(jsonStr, v);
                }
            }
        });
    }

    /**
     * The second load fetches the option map for mVersion and mProduct. Items are parsed and drawn
     * only if the map is non-null and non-empty, so report rows need both loads to succeed.
     */
    private void loadCheckOptions(final String jsonStr, final View v) {
        AuditConfigHelper helper = new AuditConfigHelper(getActivity(), mLoadingView);
        helper.loadCheckOptionMap(mVersion, mProduct, new AuditConfigHelper.CheckOptionListener() {
            @Override
            public void onCheckOptionMap(CheckOptionMap options) {
                if (!isAdded()) {
                    return;
                }
                if (options == null || options.isEmpty()) {
                    Toast.makeText(BaseApplication.getInstance().getApplicationContext(), getResources().getString(R.string.error_get_audit_info_failed), Toast.LENGTH_SHORT).show();
                } else {
                    initReportData(jsonStr);
                    initReportList(options, v);
                }
            }
        });
    }

    /**
     * Parses the items and groups them by type. For example, types A, B, A give mapList {A:
     * [first, third], B: [second]} and a listCount of 3. A null or empty parse leaves listCount
     * and both collections unchanged.
     */
    private void initReportData(String jsonstr) {
        List<QualityCheckInfo> list = JsonParser.getQualityCheckItem(jsonstr);
        if (list != null && list.size() > 0) {
            listCount = list.size();
            for (QualityCheckInfo info : list) {
                mList.add(info);
                if (mapList.containsKey(info.getType())) {
                    mapList.get(info.getType()).add(info);
                } else {
                    List<QualityCheckInfo> tmpList = new ArrayList<QualityCheckInfo>();
                    tmpList.add(info);
                    mapList.put(info.getType(), tmpList);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Clears both status flags together.
     */
    private void resetStatus() {
        dataInited = false;

        networkError = false;
    }

    /**
     * Holds one image's id, url and comment, plus the images key it came from when it was read
     * from an array.
     */
    private static class ImageInfo {

        String imageId;

        String imageUrl;

        String imageComment;

        String imageIndex;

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

        public String getImageIndex() {
            return imageIndex;
        }

        public void setImageIndex(String imageIndex) {
            this.imageIndex = imageIndex;
        }
    }


    /**
     * Caches a grid cell's ImageView in the view's tag, so reused cells skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
    }


    /**
     * Turns a list of ImageInfo into image cells. It is shared by the top grid and by each item's
     * grid in the report list.
     */
    public class GridViewAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<ImageInfo> mImageList;

        GridViewAdapter(List<ImageInfo> imgList) {
            inflater = LayoutInflater.from(getActivity());
            mImageList = imgList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return (mImageList == null) ? 0 : mImageList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; the click listeners look up the tapped position in their own lists
            // instead.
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
            // New cells are inflated without attaching to the parent and given a holder; recycled
            // cells reuse the holder stored in their tag.
            if (view == null) {
                view = inflater.inflate(
                        R.layout.new_item_grid_audit_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //显示图片
            ImageInfo info = mImageList.get(position);
            // An image id of "0" shows the no_image drawable instead of loading anything.
            if ("0".equals(info.getImageId())) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            } else {
                // A fixed query suffix is appended to the stored URL before it is handed to the
                // shared ImageLoader.
                String url = info.getImageUrl() + "?imageView2/2/w/200";
                ImageLoader.getInstance()
                        .displayImage(url, holder.imageView, ImageLoaderOptions.getInstance().getImageLoaderOptions(),
                                null);
            }
            return view;
        }

    }
}
