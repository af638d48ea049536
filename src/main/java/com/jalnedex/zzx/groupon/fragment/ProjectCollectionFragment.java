/*
 * Shows the signed-in user's favorited projects in a pull-to-refresh grid and lets the user open,
 * book or un-favorite each one. onCreateView wires the grid, its adapter and the click handlers,
 * then posts a request whose reply reaches handForData, which refills mProjectList. Grid positions
 * are indices into that one list, which the adapter, navigation and deletion all share. A long
 * press opens a two-item dialog. Un-favoriting flags the entry and posts a cancel request, and
 * handForCancelCollect then either drops the flagged entry or clears every flag.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.model.ProjectCollectionInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.PullableGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的项目的碎片
 *
 */
@SuppressLint("ValidFragment")
public class ProjectCollectionFragment extends Fragment {
    /**
     * Page name passed to the analytics start and end calls in onResume and onPause.
     */
    private static final String TAG = ProjectCollectionFragment.class.getSimpleName();

    /**
     * Grid View控件，用于存放收藏的项目数据
     */
    private PullableGridView mProjectGridView;
    /**
     * 正在加载中的进度条
     */
    private ProgressBar mLoadingView;
    /**
     * 如果没有加载到数据，提示View与文字
     */
    private View mDataLoadedView;
    /**
     * 存放收藏的项目数据信息的适配器
     */
    private GridViewAdapter mProjectAdapter;
    /**
     * 存放收藏的项目
     */
    private List<ProjectCollectionInfo> mProjectList = new ArrayList<ProjectCollectionInfo>();
    /**
     * 下拉控件
     */
    private PullToRefreshLayout mPullView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.new_fragment_project_collection, null);

        mProjectGridView = (PullableGridView) view.findViewById(R.id.project_list);

        // The adapter reads mProjectList directly, so it can exist before any data arrives;
        // getCount gives 0 until the first reply fills the list.
        mProjectAdapter = new GridViewAdapter();
        mProjectGridView.setAdapter(mProjectAdapter);

        mLoadingView = (ProgressBar) view.findViewById(R.id.loading);
        mDataLoadedView = view.findViewById(R.id.no_loading_data);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        // Sets the title of the empty-state view; handForData shows or hides that view after every
        // reply.
        titleTV.setText("您目前没有收藏的案例");
        mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        // The load-more footer is hidden because only pull-down refresh is wired, in
        // requestProjectsCollection.
        View footerView = view.findViewById(R.id.loadmore_view);
        footerView.setVisibility(View.GONE);
        mProjectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's select_img doubles as a delete-mode flag: GONE means normal mode, and
                // a long press sets it to INVISIBLE, so it stays hidden while still marking the
                // cell.
                final ImageView deleteImg = (ImageView) view.findViewById(R.id.select_img);
                // 如果没有进入删除模式，就将进去下一页
                if (deleteImg.getVisibility() == View.GONE) {
                    gotoNextPage(position);
                } else {
                    // A tap in delete mode only leaves that mode and does not open the project;
                    // getView also resets the flag to GONE whenever the cell is rebound.
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

        mProjectGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入 删除模式
                final ImageView deleteImg = (ImageView) view.findViewById(R.id.select_img);
                if (deleteImg.getVisibility() == View.GONE) {
                    // INVISIBLE rather than VISIBLE keeps the icon out of sight while still
                    // differing from GONE, which is the value the click listener checks.
                    deleteImg.setVisibility(View.INVISIBLE);
                }
                showOperationDialog(position);
                return false;
            }
        });

        // The first load starts as soon as the view exists; its result arrives later on
        // handForData.
        requestProjectsCollection();
        return view;
    }

    private void requestProjectsCollection() {
        // The progress bar is hidden again at the top of handForData, whatever the reply.
        mLoadingView.setVisibility(View.VISIBLE);
        final String url = "http://api.homedeco.example/favorite/getFavoriteProjects4M";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The only parameter is the current user's id, so the reply lists that user's favorites.
        nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
        // Pull-to-refresh is given the same handler, address and parameters, so a refresh reply
        // goes through handForData just like the first load.
        mPullView.setOnRefreshListener(new OnlyRefreshViewListener(handForData, url, nvps));
        // The request runs on a pool thread and reports back through handForData.
        ThreadPoolUtils.execute(new HttpPostThread2(handForData, url, nvps, 0));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is counted under TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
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

    @SuppressLint("HandlerLeak")
    Handler handForData = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread for every outcome, so the spinner is cleared even on errors.
            mLoadingView.setVisibility(View.GONE);
            String resString = null;
            // what carries the outcome: 404 and 100 only show an error toast and leave the list
            // untouched, while 200 carries the response body as a String in obj.
            if (msg.what == 404) {
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance()
                        .getApplicationContext().getResources()
                        .getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {// 网络不给力
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance()
                        .getApplicationContext().getResources()
                        .getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                resString = (String) msg.obj;
            }
            if (resString != null) {
                List<ProjectCollectionInfo> list = JsonParser.getInstnace().getProjectListCollected(resString);
                // A null parse result keeps the previous items. A non-null result replaces them
                // all, even when it is empty, so a refresh that returns nothing clears the grid.
                if (list != null) {
                    mProjectList.clear();
                    for (ProjectCollectionInfo info : list) {
                        mProjectList.add(info);
                    }
                }
                // Redraws after any reply with a body, so the cells match the list that clicks
                // index into.
                mProjectAdapter.notifyDataSetChanged();
            }
            // Checked after every reply, including failures, so a failed first load with no items
            // shows the empty message.
            if (mProjectList.size() == 0) {
                mDataLoadedView.setVisibility(View.VISIBLE);
            } else {
                mDataLoadedView.setVisibility(View.GONE);
            }
        }

    };

    /**
     * 跳转到 收藏的项目 所对应的页面
     *
     * @param position
     */
    private void gotoNextPage(int position) {

        // The position comes straight from the grid, so it indexes mProjectList, which the adapter
        // mirrors one to one.
        Intent intent = new Intent(getActivity(), ProjectDetail2Activity.class);
        intent.putExtra("project_id", mProjectList.get(position).getDeco_Proj_Id());
        // The favorite record id travels to the detail screen together with the project id.
        intent.putExtra("Deco_Favorite_Id", mProjectList.get(position).getDeco_Favorite_Id());

        startActivity(intent);
    }


    /**
     * 点击 立即预订
     */
    public void startReserveOrder(int position) {

        // Reached from the dialog's second item; it sends the fixed product_type B along with the
        // chosen project id.
        Intent intent = new Intent(getActivity(), LoginForReserveDesignActivity.class);
        intent.putExtra("product_type", "B");
        intent.putExtra("project_id", mProjectList.get(position).getDeco_Proj_Id());

        startActivity(intent);
    }

    /**
     * 删除选择的项目（项目收藏，不是删除）
     */
    private void deleteProjectSelected(int position) {

        // Called from the dialog's first item with the long-pressed position.
        final ProjectCollectionInfo info = mProjectList.get(position);
        if (info != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            // The flag marks which entry the reply should remove. The request names the entry only
            // by project id, and handForCancelCollect finds it again by this flag, not by
            // position.
            info.setDeleted(true);
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
            nvps.add(new BasicNameValuePair("projId", info.getDeco_Proj_Id()));
            // The reply goes to handForCancelCollect, which either removes the flagged entry or
            // clears all flags.
            ThreadPoolUtils.execute(new HttpPostThread2(handForCancelCollect,
                    "http://api.homedeco.example/favorite/cancelFavoriteProject", nvps, 0));
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handForCancelCollect = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingView.setVisibility(View.GONE);
            String resString = null;
            boolean cancelled = false;
            // Uses the same outcome codes as handForData: only 200 yields a body to inspect.
            if (msg.what == 404) {
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance()
                        .getApplicationContext().getResources()
                        .getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {// 网络不给力
                Toast.makeText(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance()
                        .getApplicationContext().getResources()
                        .getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                resString = (String) msg.obj;
            }
            if (resString != null) {
                JSONObject jsonObject = null;
                // A body that is not JSON is logged and treated as a failure: no toast is shown,
                // and the flags are reset below.
                try {
                    jsonObject = new JSONObject(resString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    String result = jsonObject.optString("result");
                    // Only a result field equal to success counts. Any other value, including the
                    // empty string optString returns for a missing field, shows the failure toast.
                    if ("success".equals(result)) {
                        cancelled = true;
                        // The entry is removed only after the server confirms, so a failed request
                        // never drops the item locally.
                        deleteLeaderByDeleteTag();
                        Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "取消收藏",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "取消收藏失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // On every other outcome all flags are cleared, so a stale flag cannot make a later
            // success remove the wrong entry.
            if (!cancelled) {
                for (ProjectCollectionInfo item : mProjectList) {
                    item.setDeleted(false);
                }
            }
        }

    };

    /**
     * 删除标记为删除
     */
    private void deleteLeaderByDeleteTag() {

        // Scans in order, removes the first flagged entry and stops. For items [A, B, C] with B
        // flagged, index 1 is removed and the grid redraws A and C.
        for (int i = 0; i < mProjectList.size(); i++) {
            ProjectCollectionInfo info = mProjectList.get(i);
            if (info.isDeleted()) {
                mProjectList.remove(i);
                break;
            }
        }
        mProjectAdapter.notifyDataSetChanged();
    }

    /**
     * Caches a cell's child views in the view's tag, so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView templateName;
        TextView designStyle;
        ImageView selectImg;
    }

    /**
     * Dialog labels; their order fixes the which values 0 and 1 handled in showOperationDialog.
     */
    private static final String[] items = new String[]{"取消收藏", "立即预约"};

    /**
     * 上下文操作菜单：取消收藏、立即预订
     *
     * @param position
     */
    private void showOperationDialog(final int position) {

        // position is captured when the dialog opens, so it refers to the list as it was at that
        // moment.
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // 取消收藏该项目
                                deleteProjectSelected(position);
                                break;
                            case 1: // 立即预约
                                startReserveOrder(position);
                                dialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                });
        customBuilder.show();

    }

    public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        GridViewAdapter() {
            // The inflater comes from the host activity, so the adapter must be built while the
            // fragment is attached, as it is in onCreateView.
            this.inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // The count mirrors mProjectList, so every index handed to getView, the click handlers
            // and the dialog exists in that list.
            return mProjectList == null ? 0 : mProjectList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A new cell is inflated and its views cached only when no recycled view is offered;
            // otherwise the holder stored in the tag is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.new_item_grid_project_collection, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.templateName = (TextView) view.findViewById(R.id.template_name);
                holder.designStyle = (TextView) view.findViewById(R.id.design_style);
                holder.selectImg = (ImageView) view.findViewById(R.id.select_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final ProjectCollectionInfo info = mProjectList.get(position);
            // A missing design style shows fixed placeholder text instead.
            if (CommonUtiles.isEmpty(info.getDeco_Template_DesignStyle())) {
                holder.designStyle.setText("暂无");
            } else {
                holder.designStyle.setText(info.getDeco_Template_DesignStyle());
            }

            // The title joins house type and area with a space; for example, type two-bed and area
            // 85 give "two-bed 85㎡".
            holder.templateName.setText(info.getDeco_Proj_HouseType() + " " + info.getDeco_Proj_Area() + "㎡");

            String imgUrl = info.getDeco_Post_ImgURL();
            // Without an image address the placeholder drawable is set, so a recycled cell does
            // not keep an earlier item's image.
            if (CommonUtiles.isEmpty(imgUrl)) {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.before_loading));
            } else {
                // A fixed resize query is appended to the address, and the image loader then fills
                // the cached ImageView asynchronously.
                imgUrl = imgUrl + "?imageView2/1/w/400/h/300";
                ImageLoader.getInstance().displayImage(imgUrl, holder.imageView,
                        ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
            }

            // Each bind resets the delete-mode flag, so refreshing the adapter takes every cell
            // out of delete mode.
            holder.selectImg.setVisibility(View.GONE);
            return view;
        }
    }
}
