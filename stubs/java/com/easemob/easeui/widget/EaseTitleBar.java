// Stand-in for EaseUI (the Easemob chat UI library): the title bar of the chat screens, with a left
// layout (back image), a title and a right layout (right image).
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;

public class EaseTitleBar extends RelativeLayout {
	private RelativeLayout leftLayout;
	private ImageView leftImage;
	private LinearLayout titleLayout;
	private TextView titleView;
	private RelativeLayout rightLayout;

	/**
	 * attrs go only to RelativeLayout here, so no title or images are read from XML attributes.
	 * EaseUI's title bar sets them from its own attributes.
	 */
	public EaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		leftImage = (ImageView) findViewById(R.id.left_image);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleView = (TextView) findViewById(R.id.title);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftImageResource(int resId) {
		leftImage.setImageResource(resId);
	}

	public void setLeftLayoutClickListener(OnClickListener listener) {
		leftLayout.setOnClickListener(listener);
	}

	public void setRightLayoutClickListener(OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}

	public void setLeftLayoutVisibility(int visibility) {
		leftLayout.setVisibility(visibility);
	}

	public void setRightLayoutVisibility(int visibility) {
		rightLayout.setVisibility(visibility);
	}

	public RelativeLayout getLeftLayout() {
		return leftLayout;
	}

	public LinearLayout getTitleLayout() {
		return titleLayout;
	}

	public RelativeLayout getRightLayout() {
		return rightLayout;
	}
}
