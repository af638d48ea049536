/*
 * Shows the service section of a product detail screen: an after-sales text, a delivery/install
 * value and a list of title/content tag rows built from a tag JSON object and a list of tag
 * entities. Data arrives through updateService, which caches it in fields and, once onCreateView
 * has bound the views, writes it straight to them. onResume writes the cached data again, so data
 * delivered before the view existed still appears. Both paths read the same JSON shape: an array
 * under a key, whose first object's "name" field gives the shown value. Page start and end are
 * reported to the analytics agent on resume and pause.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.listener.IMaterialFragmentListener;
import com.jalnedex.zzx.groupon.model.main_material.MaterialOptionInfo;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情--服务
 */
@SuppressLint("ValidFragment")
public class MaterialServiceFragment extends Fragment implements IMaterialFragmentListener {
    /**
     * Used as the page name, so the onPageStart and onPageEnd calls pair up.
     */
    private static final String TAG = MaterialServiceFragment.class.getSimpleName();

    /**
     * Receives one inflated row per matching tag through initTag.
     */
    private LinearLayout mOptionalTags;

    private TextView mPostSalesView;

    /**
     * Last after-sales text passed to updateService, kept so onResume can show it once the view
     * exists.
     */
    private String mPostSales;

    private TextView mInstallView;

    /**
     * Maps a key to a JSON array whose first object's "name" field is displayed; both the fixed
     * install key and each tag title are looked up here.
     */
    private JSONObject mTagJson;

    private List<MaterialOptionInfo.TagEntity> mTagData;

    /**
     * Set in onCreateView once the view fields are bound; until then, updates only cache data,
     * because those fields are still null.
     */
    private boolean viewCreated = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_material_service, null);
        mOptionalTags = (LinearLayout)view.findViewById(R.id.optional_tags);
        mPostSalesView = (TextView)view.findViewById(R.id.merchant_post_sales);
        mInstallView = (TextView)view.findViewById(R.id.merchant_install_value);
        viewCreated = true;
        
        return view;
    }
    
    
    
    /**
     * Inflates the row without attaching it and then adds it explicitly, so each call appends
     * exactly one row after the existing ones.
     */
    private void initTag(String title, String content) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_optional_tag,
                mOptionalTags, false);
        TextView tag_title = (TextView)view.findViewById(R.id.material_tag_title);
        tag_title.setText(title);
        
        TextView tag_content = (TextView)view.findViewById(R.id.material_tag_content);
        tag_content.setText(content);
        mOptionalTags.addView(view);
    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume started under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the cached data, which covers updates that arrived before onCreateView ran.
        if(viewCreated){
            if(!CommonUtiles.isEmpty(mPostSales)){
                mPostSalesView.setText(mPostSales);
            }
            
            if(mTagJson != null && mTagJson.optString("配送/安装") != null){
                // Only the first element's name is shown; an empty array makes getJSONObject(0)
                // throw, which is caught and only logged, leaving the text unchanged.
                JSONArray jay = mTagJson.optJSONArray("配送/安装");
                if(jay!=null){
                    try {
                        mInstallView.setText(jay.getJSONObject(0).optString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            if(mTagData != null){
                // Cleared first so that each resume rebuilds the rows from scratch.
                mOptionalTags.removeAllViews();
                for(MaterialOptionInfo.TagEntity tag : mTagData){
                    // Only non-null, visible entities keyed deliveryInstall (any letter case) get
                    // a row. For example, a tag titled T whose array in mTagJson is [{"name":"N"}]
                    // becomes the row "T： " / "N"; with no array under T, the content stays empty.
                    if(tag != null && tag.isVisible() && tag.getKey().equalsIgnoreCase("deliveryInstall")){
                        String content = "";
                        String title = tag.getTitle();
                        if(mTagJson != null && mTagJson.optJSONArray(title) != null){
                            JSONArray tags = mTagJson.optJSONArray(title);
                            if (tags != null && tags.length() > 0) {
                                JSONObject js = tags.optJSONObject(0);
                                if(js != null){
                                    content = js.optString("name");
                                }
                            }
                        }
                        // A full-width colon and a space are appended to the title.
                        initTag(tag.getTitle() + "： ", content);
                    }
                }
            }
        }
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

   
    @Override
    public void updateDetail(String size, String model, JSONObject tagJson, List<MaterialOptionInfo.TagEntity> tagData) {

    }

    @Override
    public void updateService(String postSalse, JSONObject tagJson, List<MaterialOptionInfo.TagEntity> tagData) {
        // Stored before any view work, so a later onResume can show the data even when no view
        // exists yet.
        mPostSales = postSalse;
        mTagJson = tagJson;
        mTagData = tagData;
        if(viewCreated){
            if(!CommonUtiles.isEmpty(mPostSales)){
                mPostSalesView.setText(mPostSales);
            }
            // Reads the tagJson argument, which matches mTagJson after the assignment above.
            if(tagJson != null && tagJson.optString("配送/安装") != null){
                JSONArray jay = tagJson.optJSONArray("配送/安装");
                if(jay!=null){
                    try {
                        mInstallView.setText(jay.getJSONObject(0).optString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            if(mTagData != null ){
                for(MaterialOptionInfo.TagEntity tag : mTagData){
                    if(tag != null && tag.isVisible() && tag.getKey().equalsIgnoreCase("deliveryInstall")){
                        String content = "";
                        String title = tag.getTitle();
                        if(mTagJson != null && mTagJson.optJSONArray(title) != null){
                            JSONArray tags = mTagJson.optJSONArray(title);
                            if (tags != null && tags.length() > 0) {
                                JSONObject js = tags.optJSONObject(0);
                                if(js != null){
                                    content = js.optString("name");
                                }
                            }
                        }
                        initTag(tag.getTitle() + "： ", content);
                    }
                }
            }
        }
    }

    @Override
    public void updateMall(MerchantInfo mInfo) {
        
    }

}
