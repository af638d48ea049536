/*
 * Fills each list row with one CatItemInfo: its title, a multi-line description, and three labels
 * that wrap the unit price, amount and total price in fixed text. Rows are recycled through a
 * Holder kept in the view's tag, so the five lookups by id run only when a row is first inflated,
 * and later calls just rebind the text.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.CatItemInfo;
import com.jalnedex.zzx.groupon.view.MutiLineTextView;

import java.util.List;

public class RoomOfferDetailAdapter extends BaseAdapter{


    /**
     * Rows in display order; getCount calls size() on it, so it must not be null when the list
     * view asks for rows.
     */
    private List<CatItemInfo> list;

    private Context ctx;
    private final static String TAG = RoomOfferDetailAdapter.class.getSimpleName();

    public RoomOfferDetailAdapter(List<CatItemInfo> list, Context ctx){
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
        // A null convertView means there is no recycled row to reuse; otherwise the Holder stored
        // by setTag below is read back, which works because every row comes from this one layout.
        if(convertView == null){
            hold  = new Holder();
            convertView  = View.inflate(ctx,R.layout.room_offer_detail_item,null);
            hold.mTitleTxtView = (TextView)convertView.findViewById(R.id.title);
            hold.mDescTxtView = (MutiLineTextView)convertView.findViewById(R.id.desc);
            hold.mUnitTxtView = (TextView)convertView.findViewById(R.id.unit_price);
            hold.mAreaTxtView = (TextView)convertView.findViewById(R.id.sum_area);
            hold.mPriceTxtView = (TextView)convertView.findViewById(R.id.sum_price);

            convertView.setTag(hold);
        }else{

            hold  = (Holder)convertView.getTag();
        }

        if(list != null && list.size() > 0){
            CatItemInfo catItemInfo = list.get(position);
            hold.mTitleTxtView.setText(catItemInfo.getTitle());
            hold.mDescTxtView.setText(catItemInfo.getDesc());


            StringBuilder unitBuilder = new StringBuilder();
            // Example: a unit price of 120 gives the text 单价120/平; the amount and total below are
            // built the same way, so an amount of 35 gives 共35平.
            unitBuilder.append("单价").append(catItemInfo.getUnitprice()).append("/平");
            hold.mUnitTxtView.setText(unitBuilder.toString());

            StringBuilder areaBuilder = new StringBuilder();
            areaBuilder.append("共").append(catItemInfo.getAmount()).append("平");
            hold.mAreaTxtView.setText(areaBuilder.toString());

            StringBuilder sumBuilder = new StringBuilder();
            sumBuilder.append("合计").append(catItemInfo.getPrice()).append("元");
            hold.mPriceTxtView.setText(sumBuilder.toString());
        }

        return convertView;
    }



    static class Holder{
        TextView mTitleTxtView;
        MutiLineTextView mDescTxtView;
        TextView mUnitTxtView;
        TextView mAreaTxtView;
        TextView mPriceTxtView;

    }

}
