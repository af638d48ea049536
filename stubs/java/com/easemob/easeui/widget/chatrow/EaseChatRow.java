// Stand-in for EaseUI (the Easemob chat UI library): base of a message row. A subclass inflates its
// layout into the row and finds its views once; for each message shown the base sets the
// timestamp and the clicks, then the subclass fills its views.
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.jalnedex.zzx.groupon.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class EaseChatRow extends LinearLayout {
	/** A message within this time of the one before shows no timestamp. */
	private static final long TIMESTAMP_GAP = 30 * 1000;

	protected LayoutInflater inflater;
	protected Context context;
	protected BaseAdapter adapter;
	protected EMMessage message;
	protected int position;
	protected TextView timeStampView;
	protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);
		onInflatView();
		timeStampView = (TextView) findViewById(R.id.timestamp);
		onFindViewById();
	}

	/** Shows the message in the row. */
	public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
		this.message = message;
		this.position = position;
		this.itemClickListener = itemClickListener;
		if (timeStampView != null) {
			EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
			if (previous != null && message.getMsgTime() - previous.getMsgTime() < TIMESTAMP_GAP) {
				timeStampView.setVisibility(View.GONE);
			} else {
				timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
				timeStampView.setVisibility(View.VISIBLE);
			}
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (EaseChatRow.this.itemClickListener == null || !EaseChatRow.this.itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
					onBubbleClick();
				}
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (EaseChatRow.this.itemClickListener != null) {
					EaseChatRow.this.itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
				}
				return true;
			}
		});
		onSetUpView();
	}

	/** Inflates the row's layout into this row. */
	protected abstract void onInflatView();

	/** Finds the row's views. */
	protected abstract void onFindViewById();

	/** Refreshes the row after the message's state changed. */
	protected abstract void onUpdateView();

	/** Fills the row's views from the message. */
	protected abstract void onSetUpView();

	/** A click on the message the fragment did not take. */
	protected abstract void onBubbleClick();
}
