/*
 * Shows every foreman's quote for one project in a pull-to-refresh grid and lets the owner move a
 * quote forward, either by requesting an on-site measurement or by choosing that foreman for the
 * contract. onCreate reads the project id, the project's current leader id and a booked flag from
 * the intent. It then starts a background POST whose reply handForData parses into mLeaderList
 * before refreshing GridViewAdapter. A row's button click records its TextView and offer ids in
 * activity fields and sends an update request. handForContract or handForContract2 then changes
 * that recorded TextView when the server reports success.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.MyProjectLeaderOfferlInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CircleImageView;
import com.jalnedex.zzx.groupon.view.PullableGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工长竞标列表
 */
public class LeadersOfferListActivity extends Activity {
    /**
     * Used both as the log tag and as the page name reported to the analytics agent in onResume
     * and onPause.
     */
    private static final String TAG = LeadersOfferListActivity.class
            .getSimpleName();
    private PullableGridView mOfferGridView;
    /**
     * Backing list for the adapter; handForData clears and refills this same instance so the
     * adapter's view of it stays current.
     */
    private List<MyProjectLeaderOfferlInfo> mLeaderList = new ArrayList<MyProjectLeaderOfferlInfo>();
    private ImageView mBackIV;
    private GridViewAdapter mLeaderAdapter;
    private PullToRefreshLayout mPullView;
    private ProgressBar mLoadingView;

    /**
     * Sent in the list URL path and as the Deco_Proj_Id field of both update requests.
     */
    private String mProjectId;

    private View mNoLoadingData;
    /**
     * Leader already attached to the project; getView treats null or empty as no leader chosen and
     * otherwise compares it with each offer's leader id.
     */
    private String mProjectLeaderId;
    /**
     * Booked flag from the intent; the value "1" makes getView disable the action button on every
     * submitted offer.
     */
    private String mLeaderIsBooked;
    /**
     * Set on each action-button click and read by the contract confirmation dialog text.
     */
    private String mLeaderName;
    /**
     * Button of the most recent click only; the reply handlers and the measurement dialog change
     * its text, so a later click redirects where an earlier reply lands.
     */
    private TextView mTmpOfferStatusTV;
    /**
     * Stashed together with mTmpOfferId when the contract dialog opens, and read by its confirm
     * button.
     */
    private String mTmpLeaderId;
    private String mTmpOfferId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        setContentView(R.layout.new_activity_leader_offerlist);

        // Extras are read once here; getView compares against the leader id and booked flag on
        // every bind.
        mProjectId = getIntent().getStringExtra("project_id");
        mProjectLeaderId = getIntent().getStringExtra("project_leaderid");
        mLeaderIsBooked = getIntent().getStringExtra("project_isBooked");

        // initView must run first because requestProjectData immediately uses mLoadingView and
        // mPullView.
        initView();
        requestProjectData();
    }

    /**
     * 根据项目ID获取竞标的工长列表
     */
    private void requestProjectData() {
        // Spinner stays up and the grid stays hidden until handForData receives its first message,
        // whatever its code.
        mLoadingView.setVisibility(View.VISIBLE);
        mPullView.setVisibility(View.GONE);

        String url = "http://api.app-backend.example/request/getPrjOffersById4M/"
                + mProjectId;
        AppLog.LOG(TAG, "my project url is " + url);
        // No form fields are sent; the project id travels in the URL path instead.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The pull gesture reuses the same URL, parameters and handler, so refresh replies are
        // handled exactly like the first load.
        mPullView.setOnRefreshListener(new OnlyRefreshViewListener(handForData,
                url, nvps));
        // Runs the POST on the shared pool; its outcome comes back as a Message to handForData on
        // the main thread.
        ThreadPoolUtils.execute(new HttpPostThread2(handForData, url,
                nvps, 0));

    }

    /**
     * 下拉刷新数据
     */
    Handler handForData = new Handler() {
        // Created as a field on the main thread, so all list and view updates in these handlers
        // happen there.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, including errors, swaps the spinner for the grid.
            mLoadingView.setVisibility(View.GONE);
            mPullView.setVisibility(View.VISIBLE);

            String result = null;
            // Codes follow the post thread's convention here: 404 and 100 only show an error
            // toast, and 200 carries the response text in obj.
            if (msg.what == 404) {
                Toast.makeText(
                        LeadersOfferListActivity.this,
                        LeadersOfferListActivity.this.getResources().getString(
                                R.string.url_address_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        LeadersOfferListActivity.this,
                        LeadersOfferListActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }
            // Only a 200 reply reaches parsing; after an error the grid and the empty-state view
            // keep their previous state.
            if (result != null) {

                List<MyProjectLeaderOfferlInfo> tmpList = JsonParser
                        .getInstnace().getMyProjectLeaderOffers(result);

                // A null parse result leaves the old rows in place, yet the refresh and empty
                // check below still run on them; on a first load that fails to parse, the list
                // stays empty and the no-offers view appears.
                if (tmpList != null) {
                    mLeaderList.clear();
                    for (MyProjectLeaderOfferlInfo leaderOffer : tmpList) {
                        mLeaderList.add(leaderOffer);
                    }
                }
                mLeaderAdapter.notifyDataSetChanged();
                // Empty-state view is toggled from the list size after the refill, e.g. zero
                // offers shows it and one or more hides it.
                if (mLeaderList.size() == 0) {
                    mNoLoadingData.setVisibility(View.VISIBLE);
                } else {
                    mNoLoadingData.setVisibility(View.GONE);
                }
            }
        };
    };

    private void initView() {
        mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        // 暂无数据的提示界面
        mNoLoadingData = this.findViewById(R.id.no_loading_data);
        // The empty-state layout is reused, so its title is replaced with the no-offers text here.
        TextView noloadingTitle = (TextView) mNoLoadingData
                .findViewById(R.id.title);
        noloadingTitle.setText(this.getResources().getString(
                R.string.no_leader_offer));

        mBackIV = (ImageView) findViewById(R.id.offer_back);

        // Load-more footer is hidden; the grid only reloads through the pull gesture.
        findViewById(R.id.loadmore_view).setVisibility(View.GONE);

        mOfferGridView = (PullableGridView) findViewById(R.id.offer_list);
        mLeaderAdapter = new GridViewAdapter();
        mOfferGridView.setAdapter(mLeaderAdapter);
        // Tapping a row opens the offer detail screen only when its status is "已提交"; rows with any
        // other status ignore taps.
        mOfferGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Position indexes mLeaderList directly because getItem returns null.
                if ("已提交".equals(mLeaderList.get(position).getDeco_Offer_Status())) {
                    Intent intent = new Intent(LeadersOfferListActivity.this,
                            ProjectOfferActivity.class);
                    intent.putExtra("project_id", mProjectId);
                    intent.putExtra("offer_id", mLeaderList.get(position)
                            .getDeco_Offer_Id());
                    startActivity(intent);
                }
            }

        });

        MyOnClickListener myonclick = new MyOnClickListener();
        mBackIV.setOnClickListener(myonclick);
    }

    /**
     * 业主选择该工长并要求量房和报价
     */
    private void requestLeaderSelectionAndMeasure(String leaderId,
            String bidStatus, String offerId) {
        // Measurement request: four form fields naming the project, leader, new bid status and
        // offer; the click handler passes "选定报价" as the status.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("Deco_Proj_Id", mProjectId));
        nvps.add(new BasicNameValuePair("Deco_Proj_Deco_Leader_Id", leaderId));
        nvps.add(new BasicNameValuePair("Deco_Proj_BidStatus", bidStatus));
        nvps.add(new BasicNameValuePair("Deco_Offer_Id", offerId));
        // Reply goes to handForContract, which shows the measurement dialog on success.
        ThreadPoolUtils.execute(new HttpPostThread2(handForContract,
                "http://api.app-backend.example/request/updateBidStat",
                nvps, 0));
    }

    /**
     * 业主选择该工长签订合同
     */
    private void requestLeaderSelectionAndContract(String leaderId,
            String bidStatus, String offerId) {
        // Same endpoint and fields as the measurement request; only the reply handler differs, and
        // the contract dialog passes "报价结束" as the status.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("Deco_Proj_Id", mProjectId));
        nvps.add(new BasicNameValuePair("Deco_Proj_Deco_Leader_Id", leaderId));
        nvps.add(new BasicNameValuePair("Deco_Proj_BidStatus", bidStatus));
        nvps.add(new BasicNameValuePair("Deco_Offer_Id", offerId));
        ThreadPoolUtils.execute(new HttpPostThread2(handForContract2,
                "http://api.app-backend.example/request/updateBidStat",
                nvps, 0));
    }

    /**
     * Handles the measurement reply: success means the JSON field "result" equals "success", which
     * opens the measurement dialog; anything else shows a retry toast.
     */
    Handler handForContract = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = null;
            if (msg.what == 404) {
                Toast.makeText(
                        LeadersOfferListActivity.this,
                        LeadersOfferListActivity.this.getResources().getString(
                                R.string.url_address_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        LeadersOfferListActivity.this,
                        LeadersOfferListActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj != null) {
                        // optString yields an empty string when the key is missing, so a reply
                        // without "result" counts as failure.
                        String status = obj.optString("result");
                        if ("success".equals(status)) {
                            showDialogForLeaderMeasure();
                        } else {
                            Toast.makeText(LeadersOfferListActivity.this,
                                    "请求失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // Unparseable JSON shows the same retry toast as a failed status.
                    e.printStackTrace();
                    Toast.makeText(LeadersOfferListActivity.this,
                            "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
    };
    /**
     * Handles the contract reply; on success it relabels the clicked button as the selected
     * foreman and disables it, without any dialog.
     */
    Handler handForContract2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = null;
            if (msg.what == 404) {
                Toast.makeText(
                        LeadersOfferListActivity.this,
                        LeadersOfferListActivity.this.getResources().getString(
                                R.string.url_address_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        LeadersOfferListActivity.this,
                        LeadersOfferListActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj != null) {
                        String status = obj.optString("result");
                        if ("success".equals(status)) {
                            // Null only if no action button has been clicked yet.
                            if (mTmpOfferStatusTV != null) {
                                mTmpOfferStatusTV.setText("已选定这位工长签合同");
                                mTmpOfferStatusTV.setEnabled(false);
                            }
                        } else {
                            Toast.makeText(LeadersOfferListActivity.this,
                                    "请求失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LeadersOfferListActivity.this,
                            "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
    };

    /**
     * Shown after a successful measurement request; only pressing OK relabels the clicked button
     * to the waiting-for-call text and disables it.
     */
    private void showDialogForLeaderMeasure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("与工长签约");
        builder.setMessage("请求量房成功，工长稍后会联系您");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mTmpOfferStatusTV != null) {
                    mTmpOfferStatusTV.setText("等待工长电话联系量房");
                    mTmpOfferStatusTV.setEnabled(false);
                }
                dialog.dismiss();
            }

        });
        builder.show();
    }

    /**
     * Asks for confirmation before the contract request; cancel only dismisses, so nothing is
     * sent.
     */
    private void showDialogForLeaderContract() {
        // mLeaderName was set by the click that opened this dialog.
        String content = "您确定要选定" + mLeaderName + "签约吗？选定之后将不能再继续选择其他的工长签约";
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("温馨提示");
        builder.setMessage(content);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }

        });

        builder.setPositiveButton("立即选定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the stashed ids rather than captured values; they hold the offer from the
                // click that opened this dialog, since the click sets them just before showing it.
                requestLeaderSelectionAndContract(mTmpLeaderId, "报价结束",
                        mTmpOfferId);
                dialog.dismiss();
            }

        });
        builder.show();
    }

    /**
     * Only the back image is wired to this listener; other ids fall through the switch untouched.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int mID = view.getId();
            switch (mID) {
            case R.id.offer_back:
                finish();
                // Called right after finish so the exit uses roll_down with no enter animation.
                overridePendingTransition(0, R.anim.roll_down);
                break;

            }
        }
    }

    /**
     * Binds one grid cell per offer and owns the action-button click logic that drives the two
     * update requests.
     */
    public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Caches the inflated row for each position and returns it on later binds instead of using
         * convertView, so each position keeps its own view and listener for the adapter's
         * lifetime.
         */
        private Map<Integer, View> recordMap = new HashMap<Integer, View>();

        GridViewAdapter() {
            inflater = LayoutInflater.from(LeadersOfferListActivity.this);
        }

        @Override
        public int getCount() {
            // Zero rows when the list is null.
            return mLeaderList == null ? 0 : mLeaderList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; callers read mLeaderList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            // Data is taken fresh on every bind, even when the row view comes from the cache.
            final MyProjectLeaderOfferlInfo info = mLeaderList.get(position);
            ViewHolder holder;
            View view;
            // First bind of a position inflates and wires the row; later binds reuse the cached
            // view and only refresh its content.
            if (recordMap.get(position) == null) {
                view = inflater.inflate(R.layout.new_item_grid_leader_offer,
                        parent, false);
                holder = new ViewHolder();
                assert view != null;

                holder.headerPhoto = (CircleImageView) view
                        .findViewById(R.id.header_photo);
                holder.leaderName = (TextView) view
                        .findViewById(R.id.leader_name);
                holder.leaderType = (TextView) view
                        .findViewById(R.id.leader_type);
                holder.headerPhone = (TextView) view
                        .findViewById(R.id.leader_phone);
                holder.mHeaderPhotoQualityTag = (ImageView) view
                        .findViewById(R.id.header_photo_quality_tag);

                holder.leaderAccessory = (TextView) view
                        .findViewById(R.id.accessory_btn);
                holder.leaderAddItem = (TextView) view
                        .findViewById(R.id.addItems_btn);
                holder.leaderSafe = (TextView) view.findViewById(R.id.safe_btn);
                holder.leaderComplain = (TextView) view
                        .findViewById(R.id.complain_btn);

                holder.service_value = (RatingBar) view
                        .findViewById(R.id.service_evaluate);
                holder.service_score = (TextView) view
                        .findViewById(R.id.service_attitude);
                holder.quality_value = (RatingBar) view
                        .findViewById(R.id.quality_evaluate);
                holder.quality_score = (TextView) view
                        .findViewById(R.id.decorate_quality);

                holder.recentScore = (TextView) view
                        .findViewById(R.id.recent_score);
                holder.historyProjects = (TextView) view
                        .findViewById(R.id.history_projects);
                holder.currentProjects = (TextView) view
                        .findViewById(R.id.current_projects);
                holder.totalPrice = (TextView) view
                        .findViewById(R.id.total_price);
                holder.leaderComment = (TextView) view
                        .findViewById(R.id.leader_comment);
                holder.offer_status = (TextView) view
                        .findViewById(R.id.leader_offer_btn);

                view.setTag(holder);
                // Cached before the listener is set; the listener is attached once per position.
                recordMap.put(position, view);

                // 选定工长
                holder.offer_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the list at click time through the captured position, so after a
                        // refresh the click acts on whichever offer now sits at that index.
                        MyProjectLeaderOfferlInfo item = mLeaderList.get(position);
                        mTmpOfferStatusTV = (TextView) v;
                        // The action is chosen from the button's current label, which the status
                        // logic below sets; a disabled button receives no clicks.
                        String title = mTmpOfferStatusTV.getText().toString();
                        mLeaderName = item.getDeco_Leader_Name();
                        // The measurement path sends the request at once, while the contract path
                        // first asks for confirmation.
                        if ("要求量房，精确报价".equals(title)) {
                            // 要求量房
                            requestLeaderSelectionAndMeasure(
                                    item.getDeco_Offer_Leader_Id(), "选定报价",
                                    item.getDeco_Offer_Id());
                        } else if ("选定工长，签定合同".equals(title)) {
                            // 选定工长签合同
                            mTmpLeaderId = item.getDeco_Offer_Leader_Id();
                            mTmpOfferId = item.getDeco_Offer_Id();
                            showDialogForLeaderContract();
                        }
                    }

                });

            } else {
                view = recordMap.get(position);
                holder = (ViewHolder) view.getTag();
            }

            // Appends a size suffix to the photo URL asking for a 100 by 100 image, loaded with
            // the shared image options.
            String url = info.getDeco_Leader_HeadPhoto()
                    + "?imageView2/1/w/100/h/100";
            ImageLoader.getInstance().displayImage(url, holder.headerPhoto,
                    ImageLoaderOptions.getInstance().getImageLoaderOptions());
            holder.leaderName.setText(info.getDeco_Leader_Name());
            // QType "1" gets the certified label, padded background and hidden quality tag; any
            // other value, including null, gets the quality label with the tag shown.
            if ("1".equals(info.getDeco_LeaderTag_QType())) {
                holder.leaderType.setText("认证工长");
                holder.mHeaderPhotoQualityTag.setVisibility(View.INVISIBLE);
                // Three dp on each side, converted to pixels for the current screen.
                holder.leaderType.setPadding(
                        CommonUtiles.dip2px(LeadersOfferListActivity.this, 3),
                        0,
                        CommonUtiles.dip2px(LeadersOfferListActivity.this, 3), 0);
                holder.leaderType
                        .setBackgroundResource(R.drawable.leader_type_economy_layer);
            } else {
                holder.leaderType.setText("品质工长");
                holder.mHeaderPhotoQualityTag.setVisibility(View.VISIBLE);
            }
            holder.headerPhone.setText(CommonUtiles.escapeEmptyStr(info
                    .getDeco_Leader_Mobile()));

            // Empty rating shows "0"; longer values are cut to three characters, not rounded, e.g.
            // "4.666" becomes "4.6" and displays as "4.6星".
            String servicevalue = info.getDeco_LeaderTag_ServiceRating();
            if (CommonUtiles.isEmpty(servicevalue)) {
                servicevalue = "0";
            } else {
                if (servicevalue.length() > 3) {
                    servicevalue = servicevalue.substring(0, 3);
                }
            }
            holder.service_score.setText(servicevalue + "星");
            String qualityvalue = info.getDeco_LeaderTag_QualityRating();
            if (CommonUtiles.isEmpty(qualityvalue)) {
                qualityvalue = "0";
            } else {
                if (qualityvalue.length() > 3) {
                    qualityvalue = qualityvalue.substring(0, 3);
                }
            }

            holder.quality_score.setText(qualityvalue + "星");
            // Missing three-month grade shows as "0分".
            String grade = info.getDeco_ReqDispatchIndicator_3MonthGrade();
            if (CommonUtiles.isEmpty(grade)) {
                grade = "0";
            }
            holder.recentScore.setText(grade + "分");
            // Shared three-dp horizontal padding applied to every badge restyled below.
            int tmp = CommonUtiles.dip2px(LeadersOfferListActivity.this, 3);
            // Added-items badge is greyed unless the flag is exactly "1", so null also greys it.
            if (!("1".equals(info.getDeco_Leader_AddedItems()))) {
                holder.leaderAddItem.setBackgroundResource(R.drawable.disable_layer);
                holder.leaderAddItem.setPadding(tmp, 0, tmp, 0);
            }
            // Accessory badge is greyed for any type other than "0", including null.
            if(!"0".equals(info.getDeco_AccGroup_Type())){
                holder.leaderAccessory.setBackgroundResource(R.drawable.disable_layer);
                holder.leaderAccessory.setPadding(tmp, 0, tmp, 0);
            }

            // Deposit badge is greyed only for exactly "0"; a null value leaves it as laid out.
            if ("0".equals(info.getDeco_ReqDispatchIndicator_Margins())) {
                holder.leaderSafe.setBackgroundResource(R.drawable.disable_layer);
                holder.leaderSafe.setPadding(tmp, 0, tmp, 0);
            }
            // Complaint badge turns black for any value other than "0", including null.
            if(!"0".equals(info.getDeco_ReqDispatchIndicator_Complaint())){
                holder.leaderComplain
                        .setBackgroundResource(R.drawable.black_layer);
                holder.leaderComplain.setPadding(tmp, 0, tmp, 0);
            }

            // Completed and ongoing project counts default to "0" when empty and are shown with
            // "个".
            String historyPrjCount = info
                    .getDeco_ReqDispatchIndicator_CompletedDeco();
            if (CommonUtiles.isEmpty(historyPrjCount)) {
                historyPrjCount = "0";
            }
            holder.historyProjects.setText(historyPrjCount + "个");
            String underPrjCount = info
                    .getDeco_ReqDispatchIndicator_UnderDeco();
            if (CommonUtiles.isEmpty(underPrjCount)) {
                underPrjCount = "0";
            }
            holder.currentProjects.setText(underPrjCount + "个");

            holder.leaderComment.setText(CommonUtiles.escapeEmptyStr(info
                    .getDeco_Offer_Comments()));

            String offerStatus = info.getDeco_Offer_Status();
            // Not-submitted or changed-requirement offers show the waiting label both on the price
            // and on the button, which is disabled.
            if ("未提交".equals(offerStatus) || "需求变更".equals(offerStatus)) {
                holder.offer_status.setText("等待工长报价");
                holder.totalPrice.setTextColor(getResources().getColor(
                        R.color.black));
                holder.offer_status.setEnabled(false);
                holder.totalPrice.setText("等待工长报价");
            } else if ("已提交".equals(offerStatus)) {
                // Submitted offers show the price in red with "元".
                holder.totalPrice.setText(info.getDeco_Offer_Price() + "元");
                holder.totalPrice.setTextColor(getResources().getColor(
                        R.color.red));

                String offerSelected = info.getDeco_Offer_Selected();
                // Selected flag "0" enables the measurement action; "1" moves on to the contract
                // stage.
                if ("0".equals(offerSelected)) {
                    holder.offer_status.setText("要求量房，精确报价");
                    holder.offer_status.setEnabled(true);
                } else if ("1".equals(offerSelected)) {
                    // With no project leader the contract action is enabled; with a different
                    // leader the button shows the waiting label, disabled. If the leader matches
                    // this offer, neither branch runs and the button keeps its existing text and
                    // state.
                    if (mProjectLeaderId == null || "".equals(mProjectLeaderId)) {
                        holder.offer_status.setText("选定工长，签定合同");
                        holder.offer_status.setEnabled(true);
                    } else if (mProjectLeaderId != null
                            && !info.getDeco_Offer_Leader_Id().equals(
                                    mProjectLeaderId)) {
                        holder.offer_status.setText("等待工长电话联系量房");
                        holder.offer_status.setEnabled(false);
                    }
                }
                
                // Booked flag "1" overrides the above for submitted offers: the matching leader's
                // row is labelled as selected, and every such row's button is disabled, e.g.
                // leader "L7" booked leaves only L7's label changed but all buttons off.
                if("1".equals(mLeaderIsBooked)){
                    if (info.getDeco_Offer_Leader_Id().equals(
                            mProjectLeaderId)) {
                        holder.offer_status.setText("已选定这位工长签合同");
                    }
                    holder.offer_status.setEnabled(false);
                }
            }

            return view;
        }

    }
    
    /**
     * Holds the looked-up child views of one inflated row; stored as the row's tag and read back
     * on cached binds.
     */
    static class ViewHolder {
        CircleImageView headerPhoto;
        TextView leaderName, leaderType, headerPhone;
        ImageView mHeaderPhotoQualityTag;

        TextView leaderAccessory, leaderAddItem, leaderSafe, leaderComplain;

        RatingBar service_value;
        TextView service_score;
        RatingBar quality_value;
        TextView quality_score;

        TextView recentScore;
        TextView historyProjects;
        TextView currentProjects;

        TextView totalPrice;
        TextView leaderComment;
        TextView offer_status;
    }
    
    /**
     * Page start and resume are reported under TAG and paired with the end and pause calls in
     * onPause.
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
}
