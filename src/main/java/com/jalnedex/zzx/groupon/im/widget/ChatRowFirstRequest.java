/*
 * Renders a chat row for text messages, and its look depends on direction and message attributes.
 * The base row calls onInflatView to pick a layout, onFindViewById to bind views, then onSetUpView
 * to fill them from the message. Received messages only show the body text. Sent messages hide the
 * timestamp and show one of three things: a first-request card listing matched group members, an
 * add-group comment taken from an attribute, or the plain body.
 */
package com.jalnedex.zzx.groupon.im.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseExpandGridView;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.YangGroupMerchantActivity;
import com.jalnedex.zzx.groupon.im.adapter.MerchantGridViewAdapter;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.ArrayList;
import java.util.List;

public class ChatRowFirstRequest extends EaseChatRow {

    private static final String TAG = ChatRowFirstRequest.class.getSimpleName();

    private RelativeLayout mBubbleField;
    private String mRequestId;
    private TextView mComment;
    private View merchantFieldView;
    private TextView mShowTime;
    private TextView mRequestComment;
    private EaseExpandGridView merchantGridView;

    public ChatRowFirstRequest(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Both directions share the ids bound below, so each layout must contain them or the later
        // calls on those views throw.
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.em_row_received_material_request : R.layout.em_row_sent_user_request_comment, this);
    }

    @Override
    protected void onFindViewById() {
        mBubbleField = (RelativeLayout) findViewById(R.id.bubble_field);
        mComment = (TextView) findViewById(R.id.material_name);
        mShowTime = (TextView) findViewById(R.id.timestamp);
        merchantFieldView = findViewById(R.id.merchant_head_field);
        // Tapping the merchant header opens the merchant activity, passing the message recipient
        // as the group id.
        merchantFieldView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, YangGroupMerchantActivity.class)
                        .putExtra("groupId", message.getTo()));
            }
        });
        mRequestComment = (TextView) findViewById(R.id.request_comment);
        merchantGridView = (EaseExpandGridView) findViewById(R.id.merchant_gridview);
        // The header starts hidden and the comment visible; onSetUpView decides the final state.
        merchantFieldView.setVisibility(View.GONE);
        mComment.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSetUpView() {
        // Both are reset on every setup, so only the first-request branch below can make them
        // visible again.
        mBubbleField.setVisibility(View.GONE);
        merchantFieldView.setVisibility(View.GONE);
        // The cast requires a text body; any other body type throws ClassCastException here.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        String msgContent = txtBody.getMessage();
        if(message.direct == EMMessage.Direct.SEND) { //if send, not show
            //show comment
            timeStampView.setVisibility(View.GONE);
            // The flag is compared as a string, and a missing attribute falls back to "0", so only
            // an explicit "1" takes this branch.
            if(message.getStringAttribute("is_first_request", "0").equals("1")) { //this is request first
                String memberids = message.getStringAttribute("memberids_in_group", "");
                List<String> copyList = new ArrayList<String>();
                mComment.setVisibility(View.VISIBLE);
                mComment.setText(msgContent);
                if(!CommonUtiles.isEmpty(memberids)){
                    // The list arrives as a bracketed, quoted string. The first and last
                    // characters are cut, the rest is split on commas, and each entry then loses
                    // its surrounding quotes, so ["a","b"] yields a and b.
                    String[] memberAry = memberids.substring(1, memberids.length() - 1).split(",");
                    if(memberAry != null){
                        for(int i = 0; i < memberAry.length; ++ i){
                            String memberid = memberAry[i];
                            if(!CommonUtiles.isEmpty(memberid)){
                                memberid = memberid.substring(1, memberid.length() - 1);
                                // The sender is left out, so if the sender is a, the grid shows
                                // only b and the count below is 1.
                                if(!memberid.equals(message.getFrom())){
                                    copyList.add(memberid);
                                }
                            }
                        }
                    }
                    // With a non-empty member string the card replaces the plain comment;
                    // otherwise the comment text stays visible in the bubble.
                    merchantFieldView.setVisibility(View.VISIBLE);
                    mComment.setVisibility(View.GONE);
                    MerchantGridViewAdapter adapter = new MerchantGridViewAdapter(context, copyList);
                    merchantGridView.setAdapter(adapter);
                    // The number of remaining members is placed between a fixed prefix and a
                    // string resource.
                    mRequestComment.setText("亲，本群为您匹配了" + copyList.size() + context.getResources().getString(R.string.first_request_comment));
                }
                mBubbleField.setVisibility(View.VISIBLE);
            } else if(!message.getStringAttribute("add_group_comment", "0").equals("0")){ //show add group
                msgContent = message.getStringAttribute("add_group_comment", "0");
                mComment.setVisibility(View.VISIBLE);
                mComment.setText(msgContent);
            } else {
                mComment.setVisibility(View.VISIBLE);
                mComment.setText(msgContent);
            }
            AppLog.LOG(TAG, "hide othe view, only show comment");
        } else {
            mComment.setVisibility(View.VISIBLE);
            mComment.setText(msgContent);
        }
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

}
