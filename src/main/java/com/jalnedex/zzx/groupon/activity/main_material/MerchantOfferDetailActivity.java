/*
 * Shows one furniture or building-material request together with the merchants' offers for it, and
 * lets the user narrow those offers to one mall. onCreate binds the views, builds the mall popup,
 * sends an asynchronous detail request and prepares the parameters for later offer-list requests.
 * Each request runs on ThreadPoolUtils, and its reply comes back through a Handler field.
 * handForOrderDetail fills the header, the mall filter and the first offer list from the detail
 * reply. handForData reloads offers and malls after a pull or a mall choice. mList and
 * mMerchantList are shared with their adapters, so both handlers edit them in place and then
 * notify.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyNoticesActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.TemplateImageActivity;
import com.jalnedex.zzx.groupon.model.ImageInfo;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderDetailInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferListAndMallsInfo;
import com.jalnedex.zzx.groupon.model.main_material.SubItemInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商家报价详情
 *
 */
public class MerchantOfferDetailActivity extends BaseActivity {
    private static final String TAG = MerchantOfferDetailActivity.class.getSimpleName();

    private ImageView mBackView;
    private View mNoLoadDataView;
    private View mNoNetworkView;

    private ImageView mFilterArrowIV;
    private View mFilterView;
    private ImageView mHeaderImageView;
    private TextView mImageCountTV;
    private TextView mL3TypeNameTV;
    private TextView mL2TypeNameTV;
    private TextView mSizeTitleTV;
    private TextView mSizeValueTV;
    private TextView mPriceValueTV;
    private TextView mAttributTV;
    private TextView mCommentTV;

    private ProgressBar mLoadingView;
    private PullToRefreshLayout mPullView;
    private ListView mListView;

    private RequestOrderDetailInfo mOrderDetailInfo;
    /**
     * Level-one type id taken from the detail reply. It stays null until that reply arrives, and
     * it is passed on as request_type when the back key leaves through the notif_id route.
     */
    private String mL1TypeId;
    private String mRequestId;
    private String mRequestType;
    private String mMallId;
    private String mCode;
    /**
     * Notification id. When it is non-empty, requestOrderDetail asks the notification endpoint
     * instead of the request-detail endpoint.
     */
    private String mNotifyId;

    private RequestOrderOfferAdapter mAdapter;
    /**
     * Backs the mall filter popup. Once a reply with merchants arrives, index 0 is a synthetic 不限
     * entry and the rest are the reply's merchants.
     */
    private List<MerchantInfo> mMerchantList = new ArrayList<MerchantInfo>();
    /**
     * Offer rows shown by mAdapter. The row click listener reads entries by position from this
     * same list object.
     */
    private List<RequestOrderOfferInfo> mList = new ArrayList<RequestOrderOfferInfo>();
    /**
     * Parameters for the offer-list endpoint. They are built once in initOfferListParameter, and
     * the same list object is handed both to the pull listener and to requestOfferListData, so a
     * mall choice edits it in place.
     */
    private List<NameValuePair> mOfferListRequestParameter = new ArrayList<NameValuePair>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_order_detail_offer_list);

        mRequestId = getIntent().getStringExtra("request_id");
        mCode = getIntent().getStringExtra("request_code");
        mRequestType = getIntent().getStringExtra("request_type");

        // Three extra keys are tried in turn: notifId, then notifyId, then notif_id. The first
        // non-empty value is kept.
        mNotifyId = getIntent().getStringExtra("notifId");
        if (CommonUtiles.isEmpty(mNotifyId)) {
            mNotifyId = getIntent().getStringExtra("notifyId");
        }
        if (CommonUtiles.isEmpty(mNotifyId)) {
            mNotifyId = getIntent().getStringExtra("notif_id");
        }


        // initView must run before initFilterPopWin and initOfferListParameter, which use the
        // views it binds. initFilterPopWin must create mMallFilterAdapter before any detail reply
        // can reach handForOrderDetail.
        initView();
        initFilterPopWin();
        requestOrderDetail();
        // mMallId is still null at this point, so the first mallId parameter carries no value
        // until a mall row is picked.
        initOfferListParameter();
    }

    private void initView() {

        mBackView = (ImageView) findViewById(R.id.material_back);
        mNoLoadDataView = findViewById(R.id.no_loading_data);
        TextView title = (TextView) mNoLoadDataView.findViewById(R.id.title);
        title.setText("暂无报价");
        mNoNetworkView = findViewById(R.id.no_network_content);

        mFilterView = findViewById(R.id.offer_filter_field);
        mFilterArrowIV = (ImageView) findViewById(R.id.filter_img);
        mHeaderImageView = (ImageView) findViewById(R.id.request_img);
        mImageCountTV = (TextView) findViewById(R.id.img_count);
        mL3TypeNameTV = (TextView) findViewById(R.id.l3type_name);
        mL2TypeNameTV = (TextView) findViewById(R.id.l2type_name);
        mSizeTitleTV = (TextView) findViewById(R.id.size_title);
        mSizeValueTV = (TextView) findViewById(R.id.size_value);
        mPriceValueTV = (TextView) findViewById(R.id.price_value);
        mAttributTV = (TextView) findViewById(R.id.attribute_value);
        mCommentTV = (TextView) findViewById(R.id.comment_value);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        // Request type 101 gets the furniture title. Every other value, including a missing extra,
        // gets the building-materials title.
        if ("101".equals(mRequestType)) {
            headerTitle.setText("家具详情");
        } else {
            headerTitle.setText("建材详情");
        }

        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.offer_list);
        mAdapter = new RequestOrderOfferAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's merchant id and offer id are forwarded to
                // MaterialOfferedDetailActivity.
                RequestOrderOfferInfo orderInfo = mList.get(position);
                AppLog.LOG(TAG, position + ":position");
                AppLog.LOG(TAG, mList.size() + ":mList size");

                Intent intent = new Intent(
                        MerchantOfferDetailActivity.this, MaterialOfferedDetailActivity.class);
                intent.putExtra("merchant_id", orderInfo.getMerchantId());
                intent.putExtra("material_offer_id", orderInfo.getId());
                startActivity(intent);
            }
        });

        MyOnClickListener myonclick = new MyOnClickListener();
        mBackView.setOnClickListener(myonclick);
        mFilterView.setOnClickListener(myonclick);
        mHeaderImageView.setOnClickListener(myonclick);
    }

    private void updateOrderDetailView() {
        // Nothing in the header changes until a detail reply has been parsed.
        if (mOrderDetailInfo == null) {
            AppLog.LOG(TAG, "mOrderDetailInfo is null");
            return;
        }

        // The header loads the request's image URL with a fixed image-processing query suffix
        // appended.
        String url = mOrderDetailInfo.getImageURL() + "?imageView2/2/w/300";
        ImageLoader.getInstance().displayImage(
                url, mHeaderImageView, ImageLoaderOptions.getInstance().getImageLoaderOptions());

        // A list of three images shows 共3张图片, and an empty list shows the no-image text instead of
        // a count.
        if (mOrderDetailInfo.getImageList().size() == 0) {
            mImageCountTV.setText("暂无图片");
        } else {
            String str = "共" + mOrderDetailInfo.getImageList().size() + "张图片";
            mImageCountTV.setText(str);
        }

        mL3TypeNameTV.setText(mOrderDetailInfo.getL3Type());
        mL2TypeNameTV.setText(mOrderDetailInfo.getL2Type());

        // When the reply has no size title, the layout's own text stays. Otherwise a colon is
        // appended, so a title of Size shows as Size:.
        if (!CommonUtiles.isEmpty(mOrderDetailInfo.getSizeTitle())) {
            mSizeTitleTV.setText(mOrderDetailInfo.getSizeTitle() + ":");
        }
        mSizeValueTV.setText(CommonUtiles.escapeEmptyStr(mOrderDetailInfo.getSizeValue()));

        // The lower and upper price bounds are each passed through escapeEmptyStr and joined with
        // a hyphen.
        mPriceValueTV.setText(
                CommonUtiles.escapeEmptyStr(mOrderDetailInfo.getPriceFrom()) +
                        "-" +
                        CommonUtiles.escapeEmptyStr(mOrderDetailInfo.getPriceTo())
        );

        mCommentTV.setText(mOrderDetailInfo.getComment());

        // Builds one line from every non-empty tag name across all tag groups, each followed by a
        // space. Names Oak and White give "Oak White " with a trailing space. Groups follow
        // HashMap iteration order, which is unspecified, and null groups are skipped.
        HashMap<String, List<SubItemInfo>> tagsMap = mOrderDetailInfo.getTagsMap();
        StringBuffer attributeStr = new StringBuffer();
        if (tagsMap != null) {
            Iterator<String> iter = tagsMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                List<SubItemInfo> list = tagsMap.get(key);
                if (list != null ) {
                    for (SubItemInfo info : list) {
                        if (!CommonUtiles.isEmpty(info.getName())) {
                            attributeStr.append(info.getName());
                            attributeStr.append(" ");
                        }
                    }
                }
            }
        }
        mAttributTV.setText(attributeStr);
    }

    private void showBigImage() {
        // Without a parsed reply or with no images there is nothing to show, so a tap on the
        // header image does nothing.
        if (mOrderDetailInfo == null || mOrderDetailInfo.getImageList() == null
                || mOrderDetailInfo.getImageList().size() <= 0) {
            return;
        }

        ArrayList<String> imageNameList = new ArrayList<>();
        ArrayList<String> imageUrlList = new ArrayList<>();
        // Builds two parallel lists: the image type at index n names the URL at index n.
        for (ImageInfo info : mOrderDetailInfo.getImageList()) {
            imageNameList.add(info.getType());
            imageUrlList.add(info.getImageUrl());
        }
        Intent intent = new Intent(this, TemplateImageActivity.class);
        intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_NAME_LIST", imageNameList);
        intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_LIST", imageUrlList);
        intent.putExtra("com.jalnedex.zzx.groupon.IMAGE_POSITION", 1);

        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void requestOrderDetail() {
        String url = "https://api.service.example/material/main/getRequestDetail";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // When a notification id is present, the request goes to the read-notification endpoint
        // with the notification id and current user id. Otherwise it asks for the request detail
        // by id and code, with withOffers set to 1 so the offers come back in the same reply.
        if (!CommonUtiles.isEmpty(mNotifyId)) {
            url = "https://api.service.example/notif/cgi/read_notif";
            nvps.add(new BasicNameValuePair("notifId", mNotifyId));
            nvps.add(new BasicNameValuePair("acctId", AuthUtil.getUserId()));
        } else {
            nvps.add(new BasicNameValuePair("requestId", mRequestId));
            nvps.add(new BasicNameValuePair("code", mCode));
            nvps.add(new BasicNameValuePair("withOffers", "1"));
        }

        AppLog.LOG(TAG, "get offer detail, parameter is " + nvps.toString());

        // The post runs on the pool thread, and its reply is delivered to handForOrderDetail.
        ThreadPoolUtils.execute(new HttpPostThread2(
                handForOrderDetail, url, nvps, 0));
    }

    /**
     * Created with the activity, so its messages are handled on the thread that built the
     * activity, where views may be touched.
     */
    Handler handForOrderDetail = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A null result is treated as a failed request. The no-network view is shown and the
            // empty-data view hidden.
            String result = CommonUtiles.getResponseData(MerchantOfferDetailActivity.this, msg);
            AppLog.LOG(TAG, "get material data , result is " + result);

            if (result != null) {
                mOrderDetailInfo = JsonParserForMaterial.getInstnace_2()
                        .getUserRequestOrderDetail(result);

                // A reply that cannot be parsed leaves the header, mall list and offer list
                // exactly as they were.
                if (mOrderDetailInfo != null) {

                    mL1TypeId = mOrderDetailInfo.getL1TypeId();

                    updateOrderDetailView();

                    // The mall list is rebuilt only when the reply carries merchants: the 不限 entry
                    // first, then the reply's merchants in their order.
                    if (mOrderDetailInfo.getMerchantList() != null) {
                        AppLog.LOG(TAG, "get material data , size is " + mMerchantList.size());
                        mMerchantList.clear();

                        MerchantInfo mallInfo = new MerchantInfo();
                        mallInfo.setName("不限");
                        mMerchantList.add(mallInfo);
                        mMerchantList.addAll(mOrderDetailInfo.getMerchantList());
                        mMallFilterAdapter.notifyDataSetChanged();
                    }

                    // Offers from the detail reply replace the whole list, not append to it.
                    if (mOrderDetailInfo.getOfferItemList() != null ) {
                        mList.clear();
                        mList.addAll(mOrderDetailInfo.getOfferItemList());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                mNoNetworkView.setVisibility(View.GONE);
                // Decided from mList as it now stands, so after an unparsable reply the empty view
                // reflects the offers already on screen.
                if (mList.size() > 0) {
                    mNoLoadDataView.setVisibility(View.GONE);
                } else {
                    mNoLoadDataView.setVisibility(View.VISIBLE);
                }

            } else {
                mNoNetworkView.setVisibility(View.VISIBLE);
                mNoLoadDataView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts at index 0 with a page size of 10.
     */
    private void initOfferListParameter() {
        mOfferListRequestParameter.add(new BasicNameValuePair("requestId", mRequestId));
        mOfferListRequestParameter.add(new BasicNameValuePair("mallId", mMallId));
        mOfferListRequestParameter.add(new BasicNameValuePair("fromIndex", "0"));
        mOfferListRequestParameter.add(new BasicNameValuePair("pageSize", "10"));
        AppLog.LOG(TAG, "get offer list, parameter is " + mOfferListRequestParameter.toString());

        // Pull-to-refresh posts these same parameters to the offer-list endpoint and reports back
        // to handForData.
        mPullView.setOnRefreshListener(new ListViewListener(
                handForData, "https://api.service.example/material/main/getOfferMaterialsByMerchant", mOfferListRequestParameter));
    }

    Handler handForData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is hidden on every reply, whether it succeeded or failed.
            mLoadingView.setVisibility(View.GONE);

            String result = CommonUtiles.getResponseData(MerchantOfferDetailActivity.this, msg);
            AppLog.LOG(TAG, "get material data , result is " + result);

            if (result != null) {
                RequestOrderOfferListAndMallsInfo info = JsonParserForMaterial.getInstnace_2()
                        .getMaterialOrderOfferList(result);

                if (info != null) {
                    // An arg1 of 0 replaces the offer list. Any other value keeps the earlier
                    // rows, and the new ones are appended.
                    if (msg.arg1 == 0) {
                        mList.clear();
                    }

                    // The mall list is emptied on every parsed reply and refilled only when the
                    // reply carries merchants. A reply without merchants leaves the filter popup
                    // empty.
                    mMerchantList.clear();
                    if (info.getMerchantList() != null) {
                        MerchantInfo mallInfo = new MerchantInfo();
                        mallInfo.setName("不限");
                        mMerchantList.add(mallInfo);
                        for (MerchantInfo minfo : info.getMerchantList() ){
                            mMerchantList.add(minfo);
                        }
                    }
                    mMallFilterAdapter.notifyDataSetChanged();
                    AppLog.LOG(TAG, "get material data , size is " + mMerchantList.size());

                    if (info.getOfferList() != null ) {
                        mList.addAll(info.getOfferList());
                    }
                    mAdapter.notifyDataSetChanged();

                    // Unlike handForOrderDetail, an unparsable reply here changes neither view.
                    mNoNetworkView.setVisibility(View.GONE);
                    if (mList.size() > 0) {
                        mNoLoadDataView.setVisibility(View.GONE);
                    } else {
                        mNoLoadDataView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                mNoNetworkView.setVisibility(View.VISIBLE);
                mNoLoadDataView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows the spinner and fetches offers with the current parameters, including any mall chosen
     * in the popup. handForData hides the spinner again.
     */
    private void requestOfferListData() {
        mLoadingView.setVisibility(View.VISIBLE);
        ThreadPoolUtils.execute(new HttpPostThread2(
                handForData, "https://api.service.example/material/main/getOfferMaterialsByMerchant", mOfferListRequestParameter, 0));
    }


    private PopupWindow mPopWindow;
    private ListView mMallFilterListView;
    private MallFilterAdapter mMallFilterAdapter;
    private void filterByCondition(View v) {
        // Acts as a toggle: a second tap closes the popup, and the arrow is flipped to match.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mFilterArrowIV.setImageDrawable(getResources().getDrawable(R.drawable.filter_down));
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int i = location[1] + CommonUtiles.getStatusBarHeight(MerchantOfferDetailActivity.this);
            // The popup opens directly below the tapped filter row, with no offset.
            mPopWindow.showAsDropDown(v, 0, 0);

            AppLog.LOG(TAG, "yyyyyyyyyyyyyyyyyyyyyyyyy, size is " + mMerchantList.size());
            // The list is refreshed on opening so it reflects any mall data that arrived while the
            // popup was closed.
            mMallFilterAdapter.notifyDataSetChanged();
            mFilterArrowIV.setImageDrawable(getResources().getDrawable(R.drawable.filter_up));
        }
    }

    private void initFilterPopWin() {
        View view = getLayoutInflater().inflate(R.layout.mall_filter_pop, null, false);
        // Full width, content height, and focusable, so the popup takes focus while it is open.
        mPopWindow = new PopupWindow(
                view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击其他区域后自动消失
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        mMallFilterListView = (ListView) view.findViewById(R.id.mall_list);
        mMallFilterAdapter = new MallFilterAdapter(MerchantOfferDetailActivity.this, mMerchantList);
        mMallFilterListView.setAdapter(mMallFilterAdapter);

        mMallFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the 不限 row sets mMallId to whatever id a freshly made MerchantInfo
                // reports.
                MerchantInfo info = mMerchantList.get(position);
                if (info != null) {
                    mMallId = info.getId();
                    // the offer list request must carry the newly selected mall
                    for (int index = 0; index < mOfferListRequestParameter.size(); index++) {
                        if ("mallId".equals(mOfferListRequestParameter.get(index).getName())) {
                            mOfferListRequestParameter.set(index, new BasicNameValuePair("mallId", mMallId));
                        }
                    }
                    // Reloads the offers with the new mall, and the reply lands in handForData.
                    // Dismissing afterwards also triggers the dismiss listener below, which resets
                    // the arrow.
                    requestOfferListData();
                    mPopWindow.dismiss();
                }
            }
        });

        // Runs on every dismissal, whether caused by an outside touch, a row pick or the toggle,
        // so the arrow always points down once the popup is closed.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mFilterArrowIV.setImageDrawable(
                        getResources().getDrawable(R.drawable.filter_down));
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. With a notif_id extra it opens
        // MerchantOfferListActivity with the level-one type. With a notifyId extra it opens
        // MyNoticesActivity on category 1. Otherwise it simply finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!CommonUtiles.isEmpty(getIntent().getStringExtra("notif_id"))) {
                Intent intent = new Intent(this, MerchantOfferListActivity.class);
                intent.putExtra("request_type", mL1TypeId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (!CommonUtiles.isEmpty(getIntent().getStringExtra("notifyId"))) {
                Intent intent = new Intent(this, MyNoticesActivity.class);
                intent.putExtra("category", String.valueOf(1));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }

        // The key is still handed to super after finish(), including for keys other than back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Overwrites mNotifyId with the notif_id extra alone, and refetches the detail only when
        // that extra is present. On first open, this follows the request that onCreate already
        // sent.
        mNotifyId = getIntent().getStringExtra("notif_id");
        if (!CommonUtiles.isEmpty(mNotifyId)) {
            requestOrderDetail();
        }

        // Page tracking starts here and ends in onPause, so each visible period is reported as one
        // page view.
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
     * One listener serves the back arrow, the header image and the filter row, and it branches on
     * the clicked view's id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int mID = v.getId();
            switch (mID) {
                case R.id.material_back:
                    // Mirrors the back-key routing in onKeyDown, except that no request_type extra
                    // is passed to MerchantOfferListActivity.
                    if (!CommonUtiles.isEmpty(getIntent().getStringExtra("notif_id"))) {
                        Intent intent = new Intent(MerchantOfferDetailActivity.this, MerchantOfferListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (!CommonUtiles.isEmpty(getIntent().getStringExtra("notifyId"))) {
                        Intent intent = new Intent(MerchantOfferDetailActivity.this, MyNoticesActivity.class);
                        intent.putExtra("category", String.valueOf(1));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    // Reports RESULT_OK to any caller waiting for a result, then closes with the
                    // roll-down exit animation.
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, R.anim.roll_down);
                    break;

                case R.id.request_img:
                    showBigImage();
                    break;

                case R.id.offer_filter_field:
                    filterByCondition(v);
                    break;
            }
        }
    }
}
