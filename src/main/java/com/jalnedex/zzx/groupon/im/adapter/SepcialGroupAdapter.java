/*
 * Lists, one row per group, the groups from the static sepcialGroupList in EaseConstant that the
 * user has not joined, showing each group's subject and welcome text. The constructor fills a
 * private list by filtering that shared static list, so the rows change only when copyDataList
 * runs again. getView recycles rows through a holder and shows a logo badge unless the group's
 * type is "1".
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.model.UserGroupInfo;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;

import java.util.ArrayList;
import java.util.List;

public class SepcialGroupAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * A filtered copy of the shared list that holds the same UserGroupInfo objects, not copies of
     * them.
     */
    private List<UserGroupInfo> mGroupList = new ArrayList<>();
    
    public SepcialGroupAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        copyDataList();
    }

    public void copyDataList() {
        // Clearing first keeps repeated calls from appending groups that are already in the list.
        mGroupList.clear();

        // If there is no shared list, the adapter ends up with no rows.
        if (EaseConstant.sepcialGroupList != null) {
            for (UserGroupInfo info : EaseConstant.sepcialGroupList) {
                //0 代表是未加入团的;
                if (info.isJoined.equals("0")) {
                    mGroupList.add(info);
                }
            }
        }
        AppLog.LOG("TAG", "&&&&&&&&&&111111111 size of list is " + mGroupList.size());
    }

  
    /**
     * Returns the same entry as getItem, typed as UserGroupInfo.
     */
    public UserGroupInfo getInfoClickedByPosition(int position){
        return mGroupList.get(position);
    }

    @Override
    public int getCount() {
        AppLog.LOG("TAG", "&&&&&&&&&&2222222 size of list is " + mGroupList.size());
        return mGroupList.size();
    }

    @Override
    public UserGroupInfo getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
    if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.conversation_item_unlogin, null);
            vh = new ViewHolder();
            vh.avatarIV = (ImageView) convertView.findViewById(R.id.avatar);
            vh.messageTV = (TextView) convertView.findViewById(R.id.message);
            vh.nameTV = (TextView) convertView.findViewById(R.id.name);
            vh.tuan_logoTV = (ImageView) convertView.findViewById(R.id.tuan_logo);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


      
        UserGroupInfo info = mGroupList.get(position);
        vh.nameTV.setText(info.groupSubject);
		// Visibility is set in both branches because a recycled row keeps the badge state of its
		// previous group. A null type fails this test and shows the badge.
		if("1".equals(info.type)){
			vh.tuan_logoTV.setVisibility(View.GONE);
			vh.messageTV.setText(info.welcomeText);
		}else{
			vh.tuan_logoTV.setVisibility(View.VISIBLE);

		  vh.messageTV.setText(info.welcomeText);
		}

        return convertView;
    }

    public class ViewHolder{
        public ImageView avatarIV;
        public TextView messageTV;
        public TextView nameTV;
        public ImageView tuan_logoTV;
    }
}
