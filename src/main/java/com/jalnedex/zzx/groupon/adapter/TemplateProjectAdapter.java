/*
 * Binds each TemplateProjectInfo to a row that shows an image, a one-line summary, the owner and a
 * creation date. getView inflates the row layout only when no recycled view is passed, and it
 * caches the child views in a Holder kept in the view's tag. On every call it then writes the
 * item's fields into those views. The summary joins four project fields with single spaces,
 * CommonUtiles.covertDateTimeToDate shortens the date, and the shared ImageLoader loads the image
 * with a fixed size suffix on its URL.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.TemplateProjectInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class TemplateProjectAdapter extends BaseAdapter {


    /**
     * getCount, getItem and getView all index this list directly, so it must not be null and each
     * position must be below its size.
     */
    private List<TemplateProjectInfo> list;

    private Context ctx;
    private final static String TAG = TemplateProjectAdapter.class.getSimpleName();

    public TemplateProjectAdapter(List<TemplateProjectInfo> list, Context ctx){
        this.list = list;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        Holder hold;
        if(convertView == null){
            hold  = new Holder();
            convertView  = View.inflate(ctx,R.layout.template_project_item,null);
            hold.mProjectImage = (ImageView)convertView.findViewById(R.id.template_project_image);
            hold.mProjectAddress = (TextView)convertView.findViewById(R.id.project_address);
            hold.mOwner = (TextView)convertView.findViewById(R.id.project_owner);
            hold.mEvaluate = (TextView)convertView.findViewById(R.id.project_evaluate);
            hold.mCreateTime = (TextView)convertView.findViewById(R.id.create_time);
            hold.mStatus = (TextView)convertView.findViewById(R.id.project_status);

            convertView.setTag(hold);
        }else{

            // A reused row keeps the Holder that was set when it was first inflated, so no
            // findViewById runs for it.
            hold  = (Holder)convertView.getTag();
        }

        //set the value of the ui
        TemplateProjectInfo projectInfo = list.get(position);

        //set the project address
        StringBuilder builder = new StringBuilder();
        // Each field is added as it is returned, so the values A, B, C and 90 give "A B C 90", and
        // a null field shows as the text null.
        builder.append(projectInfo.getProjectSoc()).append(" ")
               .append(projectInfo.getProjectStyle()).append(" ")
               .append(projectInfo.getProjectHouseType()).append(" ")
               .append(projectInfo.getProjectArea());
        hold.mProjectAddress.setText(builder.toString());

        //set the project owner

        hold.mOwner.setText(projectInfo.getProjectOwner());

        //set the create time

       String tempDate = CommonUtiles.covertDateTimeToDate(projectInfo.getProjectCreateTime());

        // The date text is set on every call, so a recycled row never keeps the date of the item
        // it showed before.
        hold.mCreateTime.setText(tempDate);

        StringBuilder imageUrlBuilder = new StringBuilder();
        // Example: an image URL ending in p.jpg is requested as p.jpg?imageView2/1/w/300/h/300.
        imageUrlBuilder.append(projectInfo.getProjectImageUrl()).append("?imageView2/1/w/300/h/300");
        //set the image background
       ImageLoader.getInstance().displayImage(imageUrlBuilder.toString(), hold.mProjectImage, ImageLoaderOptions.getInstance().getImageLoaderOptions(),null);



        return convertView;
    }



    static class Holder{
        ImageView mProjectImage;//项目背景图
        TextView mProjectAddress;//项目地址
        TextView mOwner;//项目的业主
        TextView mEvaluate;//项目的评语
        TextView mCreateTime;
        TextView mStatus;

    }

}
