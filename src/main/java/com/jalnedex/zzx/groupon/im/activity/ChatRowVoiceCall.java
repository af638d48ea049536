/*
 * Draws a call record in the chat list as one line of text, with the received or sent layout
 * picked by the message's direction. It expects the message body to be a text body.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jalnedex.zzx.groupon.R;

/**
 * Chat row for a voice or video call record; it shows the message text.
 */
public class ChatRowVoiceCall extends EaseChatRow {

    private TextView contentvView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received records use the received-call layout and every other direction uses the sent
        // one, attached directly to this row.
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.em_row_received_voice_call : R.layout.em_row_sent_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        contentvView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The cast holds only for text-body messages; any other body type would throw here.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        contentvView.setText(txtBody.getMessage());
    }

    /**
     * A call record has no send or read state to refresh, and a tap on it does nothing.
     */
    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

}
