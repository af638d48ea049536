/*
 * Feeds a sticky-header grid of filter tags: each cell shows a ConditionInfo tag name, highlighted
 * when its active flag is "1", and each header shows the item's category. Headers are grouped by
 * the numeric category order from getHeaderId, while the SectionIndexer data (section start
 * positions and category names) comes from runs of equal category text in list order. The section
 * arrays are not built in the constructor, so initAdapterData or restore must run before the
 * section methods are used. clear empties only the section arrays and leaves the items and cells
 * in place.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.ConditionInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterPopMenuAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter, SectionIndexer {

	protected static final String TAG = FilterPopMenuAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
    private int[] mSectionIndices;
    private List<ConditionInfo> mItems;
    private Context ctx;
    private String[] mSectionLetters;
    public FilterPopMenuAdapter(Context context, List<ConditionInfo> items) {
        this.ctx = context;
        this.mItems = items;
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * Order matters: getSectionLetters reads mSectionIndices, so the indices must be computed
     * first.
     */
    public void initAdapterData(){
    	mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * A new section starts wherever an item's category differs from the one before it. For
     * example, categories [A, A, B, B, B, A] give starts [0, 2, 5]: a category that reappears
     * later opens a new section. A null or empty list gives an empty array.
     */
    private int[] getSectionIndices() {
    	int [] mSectionIndices = null;
    	if(mItems==null ||mItems.size()<1){
    		mSectionIndices = new int[0];
            return mSectionIndices;
    	}
    	
    	ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        String lastFirstChar = mItems.get(0).getDeco_DesignTag_Category();
        sectionIndices.add(0);
        for (int i = 1; i < mItems.size(); i++) {
            if (!mItems.get(i).getDeco_DesignTag_Category().equals(lastFirstChar)) {
            	lastFirstChar = mItems.get(i).getDeco_DesignTag_Category();
                sectionIndices.add(i);
            }
        }
        mSectionIndices = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            mSectionIndices[i] = sectionIndices.get(i);
        }
        return mSectionIndices;
    }

    private String[] getSectionLetters() {
    	// Each section's name is the category at its start, e.g. starts [0, 2, 5] over [A, A, B,
    	// B, B, A] give [A, B, A].
    	if(mItems==null ||mItems.size()<1 ||mSectionIndices==null){
    		String[] mSectionLetters = new String[0];
            return mSectionLetters;
    	}
    	
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = mItems.get(mSectionIndices[i]).getDeco_DesignTag_Category();
        }
        return letters;
    }
    
	@Override
	public boolean areAllItemsEnabled() {
		// Tells the list that not every item is enabled, so it checks isEnabled for each position.
		return false;
	}

	@Override
	public int getCount() {
		// Unlike the section helpers, this assumes mItems is non-null.
		return mItems.size();
	}

	@Override
	public long getHeaderId(int position) {
		// The category order string is parsed as a long, so it must be numeric text or a
		// NumberFormatException is thrown. Adjacent items with the same value share one sticky
		// header.
		return Long.parseLong(mItems.get(position).getDeco_DesignTag_CategoryOrder());
	}

	@Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.list_header_layout, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.condition_type);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        ConditionInfo item = getItem(position);
        // header shows the item's category
        holder.textView.setText(item.getDeco_DesignTag_Category());
        return convertView;
    }

	@Override
	public ConditionInfo getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 	ViewHolder holder;
	        if (convertView == null) {
	            holder = new ViewHolder();
	            convertView = mInflater.inflate(R.layout.list_item_layout, parent, false);
	            holder.textView = (TextView) convertView.findViewById(R.id.condition_name);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }

	        ConditionInfo item = getItem(position);
	        
	        holder.textView.setText(item.getDeco_DesignTag_Name());
	        // The tag is rewritten on every bind, so a recycled cell always carries the category
	        // of the item it now shows.
	        holder.textView.setTag(item.getDeco_DesignTag_Category());
	        // Only the exact string "1" selects the highlighted colour and background. Both
	        // branches set both, so a recycled cell never keeps the previous item's state.
	        if(item.getDeco_DesignTag_Active().equals("1")){
	        	holder.textView.setTextColor(ctx.getResources().getColor(R.color.main_blue));
	        	holder.textView.setBackgroundResource(R.drawable.item_selected_bg);
	        }else{
	        	holder.textView.setTextColor(ctx.getResources().getColor(R.color.filter_item_name));
	        	holder.textView.setBackgroundResource(R.drawable.item_unselected_bg);
	        }
	        return convertView;
	}
	
	/**
	 * The items stay in place; afterwards getPositionForSection returns 0, getSectionForPosition
	 * returns -1 and getSections returns an empty array until restore runs.
	 */
	public void clear() {
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the sections from the current mItems, the same as initAdapterData, then redraws.
     */
    public void restore() {
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }
	
	@Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range sections are clamped. With starts [0, 2, 5], section 7 becomes 2 and
        // returns 5, and section -1 becomes 0 and returns 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start greater than position. With starts [0, 2, 5],
        // position 3 stops at i=2 and returns 1, position 0 returns 0, and position 6 falls
        // through to 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Null until initAdapterData or restore has run.
        return mSectionLetters;
    }
	
    protected class HeaderViewHolder {
        public TextView textView;
    }

    protected class ViewHolder {
        public TextView textView;
    }
}
