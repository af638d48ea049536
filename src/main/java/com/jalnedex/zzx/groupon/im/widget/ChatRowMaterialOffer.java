/*
 * Renders a chat row for a product offer carried in a text message. The body is the product name,
 * and attributes supply prices, ids and an image URL. The layout follows message direction and
 * views are bound once. onSetUpView fills them each time the row is set up and loads the image
 * through the shared ImageLoader with the app's display options.
 */
package com.jalnedex.zzx.groupon.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;

public class ChatRowMaterialOffer extends EaseChatRow{

    private static final String TAG = ChatRowMaterialOffer.class.getSimpleName();

    private TextView mMaterialName;
    private TextView mOriginalPrice;
    private TextView mActualPrice;
    private ImageView mMaterialIV;

    private String mMerchantId;
    private String mMaterialOfferId;

    public ChatRowMaterialOffer(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.em_row_received_pic_txt : R.layout.em_row_sent_pic_txt, this);
    }

    @Override
    protected void onFindViewById() {
        mMaterialIV = (ImageView) findViewById(R.id.material_img);
        mMaterialName = (TextView) findViewById(R.id.material_name);
        mActualPrice = (TextView) findViewById(R.id.material_actual_price);
        mOriginalPrice = (TextView) findViewById(R.id.material_orignal_price);
    }

    @Override
    protected void onSetUpView() {
        // Every attribute read here falls back to "0", so a missing value shows as 0 instead of
        // failing.
        mMerchantId = message.getStringAttribute("merchantId", "0");
        mMaterialOfferId = message.getStringAttribute("attachmentId", "0");
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // The cast requires a text body; other body types throw here.
        mMaterialName.setText(txtBody.getMessage());
        mActualPrice.setText(message.getStringAttribute("discountPrice", "0"));
        mOriginalPrice.setText(message.getStringAttribute("originPrice", "0"));
        // The resize query is always appended, so a missing imageUrl yields the request string
        // 0?imageView2/1/w/100/h/100.
        String imgurl = message.getStringAttribute("imageUrl", "0") + "?imageView2/1/w/100/h/100";
        AppLog.LOG(TAG, "text of material offer is " + imgurl);
        ImageLoader.getInstance().displayImage(imgurl,
                mMaterialIV, ImageLoaderOptions.getInstance().getImageLoaderOptions());
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }

}
