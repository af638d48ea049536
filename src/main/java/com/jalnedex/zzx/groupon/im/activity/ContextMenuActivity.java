/*
 * Shows the long-press choices for one chat message and returns the choice as the result code.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.easemob.chat.EMMessage;
import com.jalnedex.zzx.groupon.R;

/**
 * 长按消息的菜单：复制（仅文本消息）、删除。结果码 1 复制，2 删除，由 ChatFragment 处理
 */
public class ContextMenuActivity extends Activity {

	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_context_menu);

		// The message is read only to decide whether copying applies.
		EMMessage message = (EMMessage) getIntent().getSerializableExtra("message");
		View copy = findViewById(R.id.copy);
		// Copy is offered only for a text message; a null or non-text message leaves delete alone.
		if (message == null || message.getType() != EMMessage.Type.TXT) {
			copy.setVisibility(View.GONE);
		}
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CODE_COPY);
				finish();
			}
		});
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving with back sets no code here, so the caller gets the default
				// RESULT_CANCELED and does nothing.
				setResult(RESULT_CODE_DELETE);
				finish();
			}
		});
	}
}
