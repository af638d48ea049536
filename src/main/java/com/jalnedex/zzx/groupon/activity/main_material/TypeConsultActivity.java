/*
 * Presents the children of a parent category, received as a serialized extra, in a grid where each
 * cell can be marked or unmarked, then forwards the marks to ChatLoginActivity. The extras are
 * read in onCreate, which fills mList before initView attaches the adapter and the click
 * listeners. A cell click flips the flag stored on its SubItemInfo, keeps mTagsList in step, and
 * asks the adapter to redraw. Submitting sends the level-one type id, the parent id and the marked
 * ids as a JSON array string.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatLoginActivity;
import com.jalnedex.zzx.groupon.model.main_material.ItemInfo;
import com.jalnedex.zzx.groupon.model.main_material.SubItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TypeConsultActivity extends BaseActivity {
    private final static String TAG = TypeConsultActivity.class.getSimpleName();
    /**
     * Request code checked in onActivityResult; a matching successful result ends this screen.
     */
    private static final int NEW_USER_REQUIREMENT_ACTIVITY = 1;

    private GridView mGridView;
    private GridViewAdapter mAdapter;
    /**
     * Backing list for the grid, filled once in onCreate from the parent's children, in their
     * original order.
     */
    private List<SubItemInfo> mList = new ArrayList<SubItemInfo>();
    private ItemInfo mParentInfo;
    /**
     * Forwarded as-is under "l1TypeId"; stays null when the intent lacks the extra.
     */
    private String mL1TypeId;
    /**
     * Marked ids in click order; selecting appends, and deselecting removes the first equal
     * string.
     */
    private List<String> mTagsList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_type_consult);
        mL1TypeId = getIntent().getStringExtra ("furniture_buillding");
        // Without a parent extra the grid has no cells and the header keeps its layout text.
        mParentInfo = (ItemInfo) getIntent().getSerializableExtra("parent_data");
        if (mParentInfo != null && mParentInfo.getChildItemList()!= null) {
            // Adds the parent's own SubItemInfo instances, so flags set later are visible through
            // either list.
            for (SubItemInfo info : mParentInfo.getChildItemList()) {
                mList.add(info);
            }
        }
        // Called last, since the header title and the adapter rely on the data loaded above.
        initView();
    }

    private void initView() {
        if (mParentInfo != null) {
            ((TextView)findViewById(R.id.header_title)).setText(mParentInfo.getName());
        }

        mGridView = (GridView) findViewById(R.id.selection_list);
        mAdapter = new GridViewAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setItemStyleSelected(view, position);
            }
        });

        MyOnClickListener myonclick = new MyOnClickListener();
        findViewById(R.id.header_back).setOnClickListener(myonclick);
        findViewById(R.id.submit_request).setOnClickListener(myonclick);
    }

    /**
     * Reads the item at position and inverts its flag. An unmarked item with id "12" becomes
     * marked and "12" joins mTagsList, and a repeat click unmarks it and drops "12". The grid is
     * then refreshed so the cell colours follow the flag. The view parameter goes unused.
     */
    private void setItemStyleSelected(final View view, final int position) {
        SubItemInfo info = mList.get(position);
        if (info != null) {
            if (info.isSelected()) {
                info.setSelected(false);
                mTagsList.remove(info.getId());
            } else {
                info.setSelected(true);
                mTagsList.add(info.getId());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reacts only to RESULT_OK for request code 1 by finishing; other combinations do nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NEW_USER_REQUIREMENT_ACTIVITY:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking opens here and closes in onPause, keyed by the class name.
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
     * Grid View Adapter
     */
    public class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(TypeConsultActivity.this);
        GridViewAdapter() {
        }

        @Override
        public int getCount() {
            return  mList == null ? 0 : mList.size();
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
            ViewHolder viewholder;
            // Builds a fresh cell and its ViewHolder only when the grid supplies no reusable view;
            // otherwise the holder stored as the view's tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sub_category_item_layout, parent, false);
                viewholder = new ViewHolder();
                viewholder.textView = (TextView) convertView.findViewById(R.id.condition_name);
                viewholder.backgroudView = (FrameLayout) convertView.findViewById(R.id.condition_field);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            SubItemInfo item = mList.get(position);
            viewholder.textView.setText(item.getName());
            // A marked item gets the disabled-layer background with white text, and an unmarked
            // one the normal layer with black; both are set every time so reused cells never keep
            // stale colours.
            if (item.isSelected()) {
                viewholder.backgroudView.setBackgroundDrawable(getResources().getDrawable(R.drawable.material_category_disable_layer));
                viewholder.textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewholder.backgroudView.setBackgroundDrawable(getResources().getDrawable(R.drawable.material_category_layer));
                viewholder.textView.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }

        protected class ViewHolder {
            public TextView textView;
            public FrameLayout backgroudView;
        }
    }

    /**
     * Let layer listen to click events
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // Back and submit share this handler and are told apart by view id.
            int mID = arg0.getId();
            switch (mID) {
                case R.id.header_back:
                    finish();
                    break;

                case R.id.submit_request:
                    Intent intent = new Intent(TypeConsultActivity.this, ChatLoginActivity.class);
                    intent.putExtra("l1TypeId", mL1TypeId);
                    intent.putExtra("typeId", mParentInfo.getId());
                    // The tag list becomes a JSON array string, e.g. ["12","4"] for ids marked in
                    // that order, or [] when none are marked.
                    intent.putExtra("tags", new JSONArray(mTagsList).toString());
                    startActivity(intent);
                    break;
            }
        }
    }
}
