package com.jalnedex.zzx.groupon.im.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.RequestActivity;

/**
 * Chat row for a material request message; a tap opens the group's request.
 */
public class ChatRowMaterialRequest extends EaseChatRow {

    private TextView mComment;

    public ChatRowMaterialRequest(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.em_row_received_material_request : R.layout.em_row_sent_material_request, this);
    }

    @Override
    protected void onFindViewById() {
        mComment = (TextView) findViewById(R.id.material_name);
    }

    @Override
    protected void onSetUpView() {
        // The body text is the request's comment.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        mComment.setText(txtBody.getMessage());
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
        // The request belongs to the group the message was sent to.
        context.startActivity(new Intent(context, RequestActivity.class)
                .putExtra("groupId", message.getTo()));
    }

}
