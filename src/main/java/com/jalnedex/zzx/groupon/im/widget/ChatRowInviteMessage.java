/*
 * Renders a chat row for invitation messages, using the same two direction-dependent layouts as
 * the first-request row. The row binds only the bubble container. For sent messages onSetUpView
 * hides the timestamp and the bubble. Received messages keep the layout as inflated, and the
 * update and bubble-click hooks do nothing.
 */
package com.jalnedex.zzx.groupon.im.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;

public class ChatRowInviteMessage extends EaseChatRow {

    private static final String TAG = ChatRowInviteMessage.class.getSimpleName();

    private RelativeLayout mBubbleField;
    private String mRequestId;

    public ChatRowInviteMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.em_row_received_material_request : R.layout.em_row_sent_user_request_comment, this);
    }

    @Override
    protected void onFindViewById() {
        mBubbleField = (RelativeLayout) findViewById(R.id.bubble_field);
    }

    @Override
    protected void onSetUpView() {
        // Only sent messages are changed here; a received row is left exactly as the layout and
        // base row set it up.
        if(message.direct == EMMessage.Direct.SEND) { //if send, not show
            timeStampView.setVisibility(View.GONE);
            mBubbleField.setVisibility(View.GONE);
            AppLog.LOG(TAG, "hide othe view, only show comment");
        }
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

}
