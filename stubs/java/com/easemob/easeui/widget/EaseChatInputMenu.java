// Stand-in for EaseUI (the Easemob chat UI library): the chat's input menu: a row of extend items
// (picture ...) the fragments register, a text box and a send button.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseChatInputMenu extends LinearLayout {

	public interface ChatInputMenuListener {
		void onSendMessage(String content);
	}

	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}

	private final LinearLayout extendMenu;
	private final EditText editText;
	private ChatInputMenuListener listener;

	/**
	 * Here the constructor builds the whole menu, just a text box and a send button, and no init
	 * call is needed. EaseUI's input menu is filled by init and also offers emoji and voice input.
	 */
	public EaseChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		HorizontalScrollView extendScroll = new HorizontalScrollView(context);
		extendMenu = new LinearLayout(context);
		extendMenu.setOrientation(HORIZONTAL);
		extendScroll.addView(extendMenu);
		addView(extendScroll);

		LinearLayout inputRow = new LinearLayout(context);
		inputRow.setOrientation(HORIZONTAL);
		editText = new EditText(context);
		inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button sendButton = new Button(context);
		sendButton.setText("发送");
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				if (content.trim().length() > 0 && listener != null) {
					editText.setText("");
					listener.onSendMessage(content);
				}
			}
		});
		inputRow.addView(sendButton);
		addView(inputRow);
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public void registerExtendMenuItem(String name, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener clickListener) {
		TextView item = new TextView(getContext());
		item.setText(name);
		item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
		item.setPadding(16, 8, 16, 8);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onClick(itemId, v);
			}
		});
		extendMenu.addView(item);
	}

	public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener clickListener) {
		registerExtendMenuItem(getContext().getString(nameRes), drawableRes, itemId, clickListener);
	}
}
