/*
 * Customizes the chat SDK's chat screen for single chats (chatType 1), groups (2) and chat rooms
 * (3). onCreateView builds the order popup, and setUpView registers this fragment as the SDK
 * listener, refreshes group data on a background thread and styles the title bar by chat type and
 * the conversation's ext field. It also starts HTTP requests whose Handlers later set the title,
 * cache merchant contacts, record a first reply or show a group bulletin. Incoming and outgoing
 * messages are tagged or rendered through a "type" attribute, which picks custom chat rows and
 * bubble-click targets. A red unread-offer dot (unreadTV) is kept in step with a per-conversation
 * count stored through AuthUtil.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.DownGrouponOrderActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.activity.MaterialImageLibraryActivity;
import com.jalnedex.zzx.groupon.activity.ShowWebUrlActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedDetailActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedListAndCollectionListActivity;
import com.jalnedex.zzx.groupon.im.domain.RobotUser;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.im.widget.ChatRowFirstRequest;
import com.jalnedex.zzx.groupon.im.widget.ChatRowMaterialOffer;
import com.jalnedex.zzx.groupon.im.widget.ChatRowMaterialRequest;
import com.jalnedex.zzx.groupon.model.BulletinInfo;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * chat fragment; chatType is 1 for single chat, 2 for group chat and 3 for chat room.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener, View.OnClickListener {
    // extend menu item ids
    private static final int ITEM_VIDEO = 11;
    /**
     * Extend-menu item ids; ITEM_VIDEO shares the value 11 with REQUEST_CODE_SELECT_VIDEO, but the
     * two are used in separate places: menu clicks and activity results.
     */
    private static final int ITEM_FILE = 12;
    private static final int ITEM_MATERIAL_IMAGE = 15;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on these values to
     * decide what to do with the returned data.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int MATERIAL_IMAGE_LIBRARY_ACTIVITY = 101;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;

    private static final int REQUEST_CODE_CONTEXT_MENU = 14;

    /**
     * Request code for the login screen started by checkLoginStatus; a successful result rejoins
     * the chat room.
     */
    private static final int LOGIN_REQUEST_CODE = 273;

    /**
     * Custom row view types 1 to 10, one sent/received pair per kind; getCustomChatRowTypeCount
     * returns 10 to cover all of them.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    private static final int MESSAGE_TYPE_SENT_MATERIAL_OFFER_CALL = 5;
    private static final int MESSAGE_TYPE_RECV_MATERIAL_OFFER_CALL = 6;
    private static final int MESSAGE_TYPE_SENT_MATERIAL_REQUEST_CALL = 7;
    private static final int MESSAGE_TYPE_RECV_MATERIAL_REQUEST_CALL = 8;
    private static final int MESSAGE_TYPE_SENT_FIRST_REQUEST_CALL = 9;
    private static final int MESSAGE_TYPE_RECV_FIRST_REQUEST_CALL = 10;


    /**
     * Group for a group chat; first read from the local cache, then replaced by the server copy
     * from a background thread.
     */
    EMGroup mGroup;

    private PopupWindow mPopWindow;

    /**
     * Set only in the groupon branch of updateTitleBar; the other branch creates a local ImageView
     * with the same name, so this field stays null there.
     */
    TextView offerBtn = null;

    private TextView mBulletinContentView;
    /**
     * Last group-status result; read by the bulletin click handler, which returns early while it
     * is null.
     */
    private BulletinInfo mBulletinInfo;
    private boolean isRobot;

    /**
     * Last title built by updateTitle, including the member count; passed as the page title when a
     * web bulletin is opened.
     */
    String str2;

    /**
     * Unread-offer dot, created only for group chats in updateTitleBar; in other chats it stays
     * null, so every user checks it first.
     */
    TextView unreadTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The popup is built before the base view, so it exists by the time the groupon order
        // button can be clicked.
        initFilterPopWin();


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // Registers this fragment as the listener before the base setup runs, so the avatar,
        // bubble, menu and row-provider callbacks below are used.
        setChatFragmentListener(this);
        if (chatType == 1) {
            // A single chat counts as a robot chat when its id is a key in the helper's robot map;
            // outgoing messages are then flagged in onSetMessageAttributes.
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }


        } else if (chatType == 2) {
            // The cached group gives an immediate value; the thread below then fetches the server
            // copy, stores it locally and refreshes the title.
            mGroup = EMGroupManager.getInstance().getGroup(toChatUsername);

            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        mGroup = EMGroupManager.getInstance().getGroupFromServer(toChatUsername);
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(mGroup);

                        AppLog.LOG("EaseChatFragment", "size of members from server group, is " + mGroup.getAffiliationsCount());
                        // The fragment may be detached by the time the network call returns, so
                        // the title update is skipped when there is no activity.
                        if (getActivity()!=null) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // updateTitle touches views, so it is posted to the UI thread
                                    // instead of being run on the worker thread.
                                    updateTitle();
                                }
                            });
                        }
                    } catch (EaseMobException e) {
                        // A failed server fetch is only logged; the cached group, if any, stays in
                        // use.
                        e.printStackTrace();
                        AppLog.LOG("EaseChatFragment", "message of EaseMobException is  " + e.getMessage());
                    }

                }
            }).start();

        }
        super.setUpView();
        AppLog.LOG("EaseChatFragment", "the current group id is " + toChatUsername);
        // Styles the title bar and sets its right-hand actions according to chatType and the
        // conversation's ext field.
        initTitleBar();

        if (chatType == 1) {
            // A locally known nickname is used at once; otherwise the merchant lookup runs, and
            // handlerMerchant sets the title when it answers.
            EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
            if (user != null && user.getNick() != null) {
                titleBar.setTitle(user.getNick());
            } else {
                getMerchantNickFromServer();
            }

            // The first-reply log is sent only while the conversation's ext field is not
            // "has_reply".
            if(!"has_reply".equals(conversation.getExtField())){
                // handlerForReply sets the ext field to "has_reply" after the server confirms, so
                // this call stops once a reply has been recorded.
                recordImportantActivity(toChatUsername);
            }

        } else if (chatType == 2) {
        	// The answer arrives in handleForGroupStatus, which may fill mBulletinInfo and show
        	// the bulletin bar.
        	getGroupStatusFromServer();
        }
        
        // Bulletin clicks branch on the type: "C" opens the group detail for this group id, and
        // "W" opens the bulletin URL in a web page titled with str2; other types do nothing.
        mBulletinContentView = (TextView) getView().findViewById(R.id.groupon_notice);
        mBulletinContentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mBulletinInfo == null){
					return;
				}
				if(mBulletinInfo.getBulletin_type().equals("C")){
					Intent intent = new Intent(getActivity(),GrouponDetailActivity.class);
	                intent.putExtra("group_id", toChatUsername);
	                startActivity(intent);
				}else if(mBulletinInfo.getBulletin_type().equals("W")){
					Intent intent = new Intent(getActivity(),ShowWebUrlActivity.class);
					intent.putExtra("push_title", str2);
					intent.putExtra("push_url", mBulletinInfo.getBulletin_url());
					startActivity(intent);
				}
			}
		});
    }

    /**
     * Sets the header colour and back icon, then chooses the right-hand bar: hidden in chat rooms,
     * a single group-list button for "type_user" conversations, and the full bar from
     * updateTitleBar otherwise.
     */
    private void initTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.headerbar_color));
        ImageView leftImg = (ImageView) titleBar.getLeftLayout().findViewById(R.id.left_image);
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_back1));

        if (chatType == 3) {
            titleBar.setRightLayoutVisibility(View.GONE);
        } else if ("type_user".equals(conversation.getExtField())) {
            updateRightBar();
        } else {
            updateTitleBar();
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks messages read before leaving so that the unread counts elsewhere are
                // cleared.
                if (conversation!=null) {
                    conversation.markAllMessagesAsRead();
                }
                // Returns to the main frame unless the chat was opened from the groupon order
                // detail page, then closes this activity; onBackPressed follows the same rule.
                String fromPage = fragmentArgs.getString("from_page");
                if (!"groupon_order_detail".equals(fromPage)) {
                    gotoFrameActivity();
                }
                getActivity().finish();
            }
        });
    }

    private void gotoFrameActivity() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing FrameActivity2 to the front and drops the
        // activities above it instead of stacking a new copy.
        Intent intent = new Intent(getActivity(), FrameActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chat rooms keep their own title; for other chats updateTitle only changes it when a
        // local group exists for this id.
        if (chatType != 3) {
            updateTitle();
        }
    }

    private void updateTitle() {
        EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
        if (group != null) {
            AppLog.LOG("EaseChatFragment", "updateTitle is call, size of members from local group, is " + group.getAffiliationsCount());
            // The shown count is the affiliation count minus one, floored at 0; for example 5
            // affiliations show "(4)" and 0 show "(0)".
            int memberCount = group.getAffiliationsCount();
            if (memberCount > 0) {
                memberCount -= 1;
            } else {
                memberCount = 0;
            }

            String groupname = group.getGroupName();
            // Names longer than 8 characters are shortened. For groupon/user chats, "ABCDEFGHIJ"
            // loses substring(4, 9) = "EFGHI" and becomes "ABCD...J". For other chats it loses
            // substring(6, 10) and becomes "ABCDEF...群". replace() swaps every occurrence of the
            // cut text.
            if (!CommonUtiles.isEmpty(groupname) && groupname.length() > 8) {
                if ("type_groupon".equals(conversation.getExtField()) || "type_user".equals(conversation.getExtField())) {
                    groupname = groupname.replace(groupname.substring(4, groupname.length() - 1), "...");
                } else {
                    groupname = groupname.replace(groupname.substring(6, groupname.length()), "...群");
                }

            }
            groupname = groupname + "(" + memberCount + ")";
            titleBar.setTitle(groupname);
            str2=groupname;
        }
    }


    /**
     * Widens the right layout to 90dp and pins the list icon to its right edge. The icon opens the
     * merchant-group page, the group-merchant page (for a result) or the single-chat page,
     * depending on chat type and ext field. Group chats also get an offer area to the left of the
     * icon.
     */
    private void updateTitleBar() {
        RelativeLayout rightLayout = titleBar.getRightLayout();
        ViewGroup.LayoutParams rightLayoutLp = rightLayout.getLayoutParams();
        rightLayoutLp.width = CommonUtiles.dip2px(getActivity(), 90);
        rightLayout.setLayoutParams(rightLayoutLp);

        ImageView rightImg = (ImageView) rightLayout.findViewById(R.id.right_image);
        RelativeLayout.LayoutParams rightImgLp = (RelativeLayout.LayoutParams) rightImg.getLayoutParams();
        rightImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImgLp.rightMargin = CommonUtiles.dip2px(getActivity(), 10);
        rightImg.setLayoutParams(rightImgLp);

        rightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chatType == 2) {
                    if ("type_groupon".equals(conversation.getExtField())) {
                        Intent intent = new Intent(getActivity(), LookMerchantGroupActivity.class);
                        intent.putExtra("groupId", toChatUsername);
                        startActivity(intent);

                    } else {
                        // Started for a result so that onActivityResult can refresh the messages
                        // and title under REQUEST_CODE_GROUP_DETAIL.
                        startActivityForResult(new Intent(getActivity(), YangGroupMerchantActivity.class).
                                                putExtra("groupId", toChatUsername),
                                REQUEST_CODE_GROUP_DETAIL);
                    }
                } else if (chatType == 1) {
                    Intent intent = new Intent(getActivity(), YangSingleChatActivity.class);
                    intent.putExtra("conversation_id", toChatUsername);
                    startActivity(intent);
                }
            }
        });

        if (chatType == 2) {
            rightImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_group_chat_list));

            // The 40dp offer area is placed LEFT_OF the list icon, which needs that icon's view
            // id, and is centred vertically.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtiles.dip2px(getActivity(), 40),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout offer_field = new RelativeLayout(getActivity());
            lp.addRule(RelativeLayout.LEFT_OF, rightLayout.findViewById(R.id.right_image).getId());
            lp.rightMargin = CommonUtiles.dip2px(getActivity(), 5);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            offer_field.setLayoutParams(lp);

            RelativeLayout.LayoutParams offerlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            View tmp;
            // Groupon chats get a text "订单" button and a visible groupon tag; other groups get an
            // offer-list icon and a hidden tag.
            if ("type_groupon".equals(conversation.getExtField())) {
                offerBtn = new TextView(getActivity());
                offerBtn.setLayoutParams(offerlp);
                offerBtn.setPadding(10, 10, 10, 10);
                offerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.groupon_order_btn_layer));
                offerBtn.setText("订单");
                offerBtn.setTextColor(getResources().getColor(R.color.white));

                titleBar.getTitleLayout().findViewById(R.id.groupon_tag).setVisibility(View.VISIBLE);
                tmp = offerBtn;
            } else {
                ImageView offerBtn = new ImageView(getActivity());
                offerBtn.setLayoutParams(offerlp);

                offerBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_offer_list));
                titleBar.getTitleLayout().findViewById(R.id.groupon_tag).setVisibility(View.GONE);
                tmp = offerBtn;
            }
            offer_field.addView(tmp);
            // An 8dp dot aligned to the top-right corner of the offer area, over the button.
            RelativeLayout.LayoutParams unreadlp = new RelativeLayout.LayoutParams(CommonUtiles.dip2px(getActivity(), 8),
                    CommonUtiles.dip2px(getActivity(), 8));
            unreadlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            unreadTV = new TextView(getActivity());
            unreadTV.setLayoutParams(unreadlp);
            unreadTV.setBackgroundResource(R.drawable.chat_unread_count_bg);
            offer_field.addView(unreadTV);

            // Sets the dot from the stored count before the area is shown, so a pending offer is
            // visible right away.
            updateHotPointInHeaderBar();

            rightLayout.addView(offer_field);

            // In groupon chats the button toggles the order popup. Otherwise it clears the dot,
            // resets the stored count to 0 and opens the offer list for this conversation.
            tmp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("type_groupon".equals(conversation.getExtField())) {
                        addFourItems(v);
                    } else {
                        unreadTV.setVisibility(View.GONE);
                        AuthUtil.storeNewOffer(toChatUsername, 0);
                        Intent intent = new Intent(getActivity(), MaterialOfferedListAndCollectionListActivity.class);
                        intent.putExtra("conversation_id", toChatUsername);
                        startActivity(intent);
                    }

                }
            });
        } else if (chatType == 1) {
            rightImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_single_chat_list));
        }
    }

    /**
     * Builds a 120dp focusable popup with two order actions, both handled by this fragment's
     * onClick. A background drawable is set because, on older platform versions, the popup only
     * dismisses on outside touches or back when it has a background.
     */
    private void initFilterPopWin() {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.advance_order_popwindow_menu, null, false);
        mPopWindow = new PopupWindow(view,
                CommonUtiles.dip2px(getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout grouponOrder = (LinearLayout) view
                .findViewById(R.id.groupon_order_layout);
        LinearLayout lookGrouponOrder = (LinearLayout) view
                .findViewById(R.id.look_groupon_order_layout);

        grouponOrder.setOnClickListener(this);
        lookGrouponOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each action dismisses the popup first: one starts a new order for this group id, and the
        // other opens the order list.
        switch (v.getId()) {
            case R.id.groupon_order_layout:
                mPopWindow.dismiss();

                Intent intent = new Intent(getActivity(), DownGrouponOrderActivity.class);
                intent.putExtra("group_id", toChatUsername);
                startActivity(intent);

                break;
            case R.id.look_groupon_order_layout:
                mPopWindow.dismiss();

                Intent intent_tuan = new Intent(getActivity(), GrouponOrderListActivity.class);
                startActivity(intent_tuan);
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the popup: a second click while it is showing closes it; otherwise it drops below
     * the clicked view, shifted 10px left.
     */
    private void addFourItems(View v) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            View rightImg = offerBtn;
            int[] location = new int[2];
            rightImg.getLocationOnScreen(location);

            mPopWindow.showAsDropDown(v, -10, 0);
        }

    }

    /**
     * Right bar for "type_user" conversations: the same 90dp sizing and right-pinned icon as
     * updateTitleBar, but its only action opens the merchant-group page for this id.
     */
    private void updateRightBar() {
        RelativeLayout rightLayout = titleBar.getRightLayout();
        ViewGroup.LayoutParams rightLayoutLp = rightLayout.getLayoutParams();
        rightLayoutLp.width = CommonUtiles.dip2px(getActivity(), 90);
        rightLayout.setLayoutParams(rightLayoutLp);


        ImageView rightImg = (ImageView) rightLayout.findViewById(R.id.right_image);
        RelativeLayout.LayoutParams rightImgLp = (RelativeLayout.LayoutParams) rightImg.getLayoutParams();
        rightImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImgLp.rightMargin = CommonUtiles.dip2px(getActivity(), 10);
        rightImg.setLayoutParams(rightImgLp);

        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_group_chat_list));

        rightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LookMerchantGroupActivity.class);
                intent.putExtra("groupId", toChatUsername);
                startActivity(intent);
            }
        });

    }

    private void updateHotPointInHeaderBar() {
        // The stored count is set to 1 by a new offer message and to 0 when offers are viewed; any
        // value above 0 shows the dot.
        int hasNewOffer = AuthUtil.getNewOffer(toChatUsername);
        if (hasNewOffer > 0) {
            unreadTV.setVisibility(View.VISIBLE);
        } else {
            unreadTV.setVisibility(View.GONE);
        }

    }

    /**
     * Handles the merchant lookup reply. Skipped if the fragment is detached. The first entry's
     * name becomes the title, and every entry is cached as a contact "merchant_<id>" with its logo
     * and name, so later avatar and nick lookups find it.
     */
    Handler handlerMerchant = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if(getActivity() != null){
                String result = CommonUtiles.getResponseData(getActivity(), msg);
                if (result != null) {
                    List<YangMerchantHeadPortraitNameInfo> list = JsonParserForMaterial.getMerchantHeadPortaitName(result);
                    if (list != null && list.size() > 0) {
                        List<EaseUser> userList = new ArrayList<EaseUser>();
                        titleBar.setTitle(list.get(0).getName());
                        for (YangMerchantHeadPortraitNameInfo info : list) {
                            AppLog.LOG("EaseChatFragment", "info.getId" + info.getId());
                            EaseUser user = new EaseUser("merchant_" + info.getId());
                            user.setAvatar(info.getLogo());
                            user.setNick(info.getName());
                            userList.add(user);
                        }
                        AppLog.LOG("EaseChatFragment", "size of userlist is " + userList.size());
                        DemoHelper.getInstance().updateContactList(userList);
                    }
                }
            }

        }
    };

    @Override
    public void onBackPressed() {
        // Same rule as the title-bar back button: return to the main frame unless opened from the
        // groupon order detail.
        String fromPage = fragmentArgs.getString("from_page");
        if (!"groupon_order_detail".equals(fromPage)) {
            gotoFrameActivity();
        }
        super.onBackPressed();
    }

    @Override
    protected void registerExtendMenuItem() {
        // The conversation is loaded here if not yet set, because its ext field is read just
        // below.
        if (conversation == null){
            conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        }             
        // The material-image item is added only for group chats whose ext field is neither
        // "type_groupon" nor "type_user".
        if (chatType == 2 && !"type_groupon".equals(conversation.getExtField()) 
        		&& !"type_user".equals(conversation.getExtField())) {
        	inputMenu.registerExtendMenuItem(R.string.em_material_image, R.drawable.em_chat_material_offer_selector, ITEM_MATERIAL_IMAGE, extendMenuItemClickListener);
        }
        super.registerExtendMenuItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the long-press context menu: 1 copies the text body, 2 deletes the message
        // and refreshes the list, and 3 returns early in chat rooms, skipping the RESULT_OK
        // handling below.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
            case 1: // copy
                clipboard.setText(((TextMessageBody) contextMenuMessage.getBody()).getMessage());
                break;
            case 2: // delete
                conversation.removeMessage(contextMenuMessage.getMsgId());
                messageList.refresh();
                break;
            case 3: // forward
                if (chatType == 3) {
                    return;
                }
                break;
            default:
                break;
            }
        }
        // Only successful results from the screens started here are acted on; a cancelled picker
        // or login leaves the chat unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_GROUP_DETAIL:
                messageList.refresh();
                updateTitle();
                break;
            case REQUEST_CODE_SELECT_VIDEO: // 发送选中的视频
                if (data != null) {
                    int duration = data.getIntExtra("dur", 0);
                    String videoPath = data.getStringExtra("path");
                    // The video thumbnail is written as a JPEG at quality 100 to a timestamped
                    // file in the image path. The stream is closed in finally; any exception skips
                    // sending the video.
                    File file = new File(PathUtil.getInstance().getImagePath(), "thvideo"
                            + System.currentTimeMillis());
                    try {
                        Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } finally {
                            fos.close();
                        }
                        sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case REQUEST_CODE_SELECT_FILE: // 发送选中的文件
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        sendFileByUri(uri);
                    }
                }
                break;
            case MATERIAL_IMAGE_LIBRARY_ACTIVITY:
            	// Paths picked in the material library are sent as separate image messages.
            	ArrayList<String> imagePathList = data.getStringArrayListExtra("image_path_list");
            	sendMaterialImages(imagePathList);
            	break;
            case LOGIN_REQUEST_CODE:
                AppLog.LOG("EaseChatFragment", "refresh chat list");
                // After a successful login the chat room is left and joined again, and the message
                // list is reloaded.
                EMChatManager.getInstance().leaveChatRoom(toChatUsername);
                onChatRoomViewCreation();
                refreshMessageList();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The robot flag is set only for robot chats.
        if (isRobot) {
            message.setAttribute("em_robot_message", isRobot);
        }
        // Every outgoing message carries the user name and a photo URL built from the sender id
        // with 100x100 size parameters, so receivers can show name and avatar.
        message.setAttribute("name", AuthUtil.getUserName());
        message.setAttribute("headphoto", "http://api.chatshop.example/material/im/photoByEaseId/" + message.getFrom() + "?width=100&height=100");
        AppLog.LOG("EaseChatFragment", "headephoto is http://api.chatshop.example/material/im/photoByEaseId/" + message.getFrom());
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Supplies the provider that maps the "type" and call attributes to the custom rows below.
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
        // Merchant ids contain "merchant_"; outside chat rooms these open the merchant detail,
        // with "single_chat" set to "1" in single chats. Other avatars in plain conversations open
        // the request page, and groupon/user conversations do nothing.
        if (username.contains("merchant_") && chatType != 3) {
            Intent intent = new Intent(getActivity(), MerchantDetailActivity.class);
                                
            if (chatType == 1) {
            	intent.putExtra("single_chat", "1");      	
            }

            intent.putExtra("groupid", toChatUsername);
            intent.putExtra("username", username);
            startActivity(intent);
        } else if (!"type_groupon".equals(conversation.getExtField()) && !"type_user".equals(conversation.getExtField())) {
            Intent intent = new Intent(getActivity(), RequestActivity.class);
            intent.putExtra("groupId", toChatUsername);
            startActivity(intent);
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        boolean result = false;

        // Messages without a "type" attribute read as "0" and are not handled here. Returning true
        // marks the click as handled; false leaves it to the base behaviour.
        String type = message.getStringAttribute("type", "0");
        if ("1".equals(type)) {
            if (unreadTV != null) {
                unreadTV.setVisibility(View.GONE);
                // For type "1" the stored count is reset only when the dot exists, that is, in
                // group chats; type "3" below resets it in every chat.
                AuthUtil.storeNewOffer(toChatUsername, 0);
            }
            // Merchant and offer ids come from message attributes, defaulting to "0"; the group id
            // is added only in group chats.
            String merchantid = message.getStringAttribute("merchantId", "0");
            String materialOfferId = message.getStringAttribute("attachmentId", "0");

            Intent intent = new Intent(getActivity(), MaterialOfferedDetailActivity.class);
            intent.putExtra("merchant_id", merchantid);
            intent.putExtra("material_offer_id", materialOfferId);
            if(chatType == 2){
                intent.putExtra("from_group_id", toChatUsername);
            }
            startActivity(intent);
            result = true;
        }else if ("3".equals(type)) {
            if (unreadTV != null) {
                unreadTV.setVisibility(View.GONE);
            }
            AuthUtil.storeNewOffer(toChatUsername, 0);
            Intent intent = new Intent(getActivity(), MaterialOfferedListAndCollectionListActivity.class);
            intent.putExtra("conversation_id", toChatUsername);
            startActivity(intent);
            result = true;
        }

        return result;

    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The menu result comes back under REQUEST_CODE_CONTEXT_MENU, where copy, delete and
        // forward are handled.
        Intent intent = new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message);
        startActivityForResult(intent, REQUEST_CODE_CONTEXT_MENU);
        return;
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
        // The video grid returns "dur" and "path" extras, which onActivityResult turns into a
        // thumbnail and a video message.
        case ITEM_VIDEO:
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
            break;
        case ITEM_FILE: // 文件
            selectFileFromLocal();
            break;
        case ITEM_MATERIAL_IMAGE:
        	// The library is opened for this group, and its picked paths return under
        	// MATERIAL_IMAGE_LIBRARY_ACTIVITY.
        	Intent intent2 = new Intent(getActivity(), MaterialImageLibraryActivity.class);
        	intent2.putExtra("group_id", toChatUsername);
        	startActivityForResult(intent2, MATERIAL_IMAGE_LIBRARY_ACTIVITY);
        	
        default:
            break;
        }
        // 不覆盖已有的点击事件
        return false;
    }

      /**
       * Reply to the first-reply log: when the server reports success, the ext field becomes
       * "has_reply", so setUpView does not send the log again.
       */
      Handler handlerForReply = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = CommonUtiles.getResponseData(getActivity(), msg);
            if (result != null) {
                if (JsonParser.isSuccess(result)) {
                    conversation.setExtField("has_reply");
                    AppLog.LOG("EaseChatFragment", "already record first single chat of user");
                }
            }
        }
    };

    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 any openable file can be chosen; either result returns under
        // REQUEST_CODE_SELECT_FILE and is sent with sendFileByUri.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            // from API 19 on, pick from images
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    public void refreshMessageList() {
        messageList.refresh();
    }

    @Override
    public void onEvent(com.easemob.EMNotifierEvent event) {
        // The base handling runs first; this override adds current-chat refresh, notifications and
        // the offer dot.
        super.onEvent(event);
        
        Log.d("TAG", "get event new message, 111111111111username is " + event.getData().toString());
        
        switch (event.getEvent()) {
        case EventNewMessage: {
            EMMessage message = (EMMessage) event.getData();
            String username = null;
            // group message
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getTo();
            } else {
                // single chat message
                username = message.getFrom();
            }
            Log.d("TAG", "get event new message, username is " + username);
            
            Log.d("TAG", "get event new message, toChatUsername is " + toChatUsername);
            
           
            // if the message is for current conversation
            if (username.equals(toChatUsername)) {
                // A message for the open chat refreshes the list and selects the last row, and it
                // vibrates and plays a tone unless this chat is in the do-not-disturb list;
                // messages for other chats go to the helper's new-message check.
                messageList.refreshSelectLast();
                if (!DemoHelper.getInstance().getDisturbUserList().containsKey(toChatUsername)) {
                    EaseUI.getInstance().getNotifier().viberateAndPlayTone(message);
                }
            } else {
                DemoHelper.getInstance().checkNewMsg(message);
            }
            
            // A message whose type attribute is "1" shows the dot and stores 1 under the current
            // chat id, when the dot exists.
            String type = message.getStringAttribute("type", "0");
            if ("1".equals(type)) {
                if (unreadTV != null) {
                    unreadTV.setVisibility(View.VISIBLE);
                    AuthUtil.storeNewOffer(toChatUsername, 1);
                }
            }
            
        }
            break;
        case EventNewCMDMessage:
            AppLog.LOG("EaseChatFragment", "user receive a unvarnished transmission");
            break;
        default:
            break;
        }
    }

    /**
     * 获取此用户的昵称 头像
     */
    private void getMerchantNickFromServer() {
        // Posts merchantIds set to the chat id; the reply is handled by handlerMerchant, which
        // sets the title and caches the contacts.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("merchantIds", toChatUsername));
        AppLog.LOG("EaseChatFragment", "get name of merchant , parameter is " + nvps.toString());

         ThreadPoolUtils.execute(new HttpPostThread2(handlerMerchant,
         "http://api.chatshop.example/material/merchant/getMerchantsByIds", nvps, 0));
      
    }

    @Override
    public boolean checkLoginStatus() {
        // Only chat rooms need the IM login. When it is missing, the room is left, the login
        // screen is started for a result, and true is returned; every other case returns false.
        boolean result = false;
        if (chatType == 3) {
            if (!AuthUtil.getEMLoginType()) {
                AppLog.LOG("EaseChatFragment", "to Chat username is " + toChatUsername);
                EMChatManager.getInstance().leaveChatRoom(toChatUsername);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
                result = true;
            }
        }

        return result;
    }

    /**
     * Maps text messages to custom rows. Voice-call is checked before video-call, and both before
     * the "type" attribute. For example, a received text with type "2" gives row type 8, and a
     * sent one gives 7.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Must equal the number of distinct row types returned below: ten values, 1 to 10.
            return 10;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            int type = 0;
            if(message.getType() == EMMessage.Type.TXT){
                AppLog.LOG("EaseChatFragment", "get custom chat row type, the type of message is text");
                if (message.getBooleanAttribute("is_voice_call", false)){
                    AppLog.LOG("EaseChatFragment", "get custom chat row type, the type of message is text MESSAGE_ATTR_IS_VOICE_CALL");
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL 
                            : MESSAGE_TYPE_SENT_VOICE_CALL;
                }else if(message.getBooleanAttribute("is_video_call", false)){
                    AppLog.LOG("EaseChatFragment", "get custom chat row type, the type of message is text MESSAGE_ATTR_IS_VIDEO_CALL");
                    return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL 
                            : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }else {

                    String type_ext = message.getStringAttribute("type", "0");
                    AppLog.LOG("EaseChatFragment", "getCustomChatRowType, type is " + type_ext);
                    if ("1".equals(type_ext)) {
                        return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_MATERIAL_OFFER_CALL
                                : MESSAGE_TYPE_SENT_MATERIAL_OFFER_CALL;
                    }else if ("2".equals(type_ext)) {
                        return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_MATERIAL_REQUEST_CALL
                                : MESSAGE_TYPE_SENT_MATERIAL_REQUEST_CALL;
                    } else if ("3".equals(type_ext)) {
                        return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FIRST_REQUEST_CALL
                                : MESSAGE_TYPE_SENT_FIRST_REQUEST_CALL;
                    }
                }
            }
            // Non-text messages and texts without a recognized marker return 0 here, and
            // getCustomChatRow returns null for them.
            return type;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if(message.getType() == EMMessage.Type.TXT){
                // voice call or video call
                if (message.getBooleanAttribute("is_voice_call", false) ||
                        message.getBooleanAttribute("is_video_call", false)) {
                    // Voice and video calls share one row class; only the row type number tells
                    // them apart.
                    return new ChatRowVoiceCall(getActivity(), message, position, adapter);
                }else{
                    AppLog.LOG("EaseChatFragment", "send a pic and text message");

                    String type_ext = message.getStringAttribute("type", "0");
                    AppLog.LOG("EaseChatFragment", "getCustomChatRow, type is " + type_ext);
                    if ("1".equals(type_ext)) {

                    	return new ChatRowMaterialOffer(getActivity(), message, position, adapter);
                    }
                    else if ("2".equals(type_ext)) {
                    	AppLog.LOG("EaseChatFragment", "new ChatRowMaterialRequest");
                    	return new ChatRowMaterialRequest(getActivity(), message, position, adapter);
                    }
                    else if ("3".equals(type_ext)) {
                    	AppLog.LOG("EaseChatFragment", "new ChatRowFirstRequest");
                    	return new ChatRowFirstRequest(getActivity(), message, position, adapter);
                    }
                }
            }
            return null;
        }

        
    }

    @Override
    public void insertCommentMessageForRequest() {

    }

    @Override
    public void recordImportantActivity(String merchantid ) {
        // The log is sent only when the chat was opened with a "from_group_id" argument; otherwise
        // nothing is recorded and "has_reply" is never set.
        String groupid = fragmentArgs.getString("from_group_id");
        if (!CommonUtiles.isEmpty(groupid)) {
            StringBuilder url = new StringBuilder("http://api.chatshop.example/material/im/logChatActivity?");
            url.append("type=1&");
            url.append("groupId=");
            url.append(groupid).append("&merchantId=");
            if (!CommonUtiles.isEmpty(merchantid)) {

                 // Only the part after the last "_" is sent as merchantId, so "merchant_42" sends
                 // "42"; an empty id leaves the parameter blank.
                 String[] ary = merchantid.split("_");
                 url.append(ary[ary.length - 1]);
             
            }
            url.append(CommonUtiles.getHttpParameterForPlatformAndVersion().toString());

            AppLog.LOG("EaseChatFragment", "record merchant reply, url is " + url.toString());
            // A GET on the pool, with the reply going to handlerForReply.
            ThreadPoolUtils.execute(new HttpGetThread(handlerForReply, url.toString(), 0));

        }
    }


    private void sendMaterialImages(ArrayList<String> list){
    	// A null or empty list sends nothing; otherwise each path becomes one image message, in
    	// list order.
    	if(list!=null && list.size()!=0)
    	{
    		for(String path: list){
    			AppLog.LOG("EaseChatFragment", "send material image, path is " + path);
    			sendImageMessage(path);
    		}
    	}
    	
    }
    
    private void getGroupStatusFromServer(){
    	// Posts this group's id; handleForGroupStatus processes the answer.
    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    	nvps.add(new BasicNameValuePair("groupId",toChatUsername));
    	ThreadPoolUtils.execute(new HttpPostThread2(handleForGroupStatus,
    			"http://api.chatshop.example/material/im/getGroupStatus", nvps, 0));
    }
    
    Handler handleForGroupStatus = new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		String result = null;
	    	// The response is read only while the fragment is attached; otherwise result stays
	    	// null and nothing happens.
	    	if(getActivity()!=null){
      		  result = CommonUtiles.getResponseData(getActivity(), msg);
    		}
    		if(result!=null){
    			
    			if(JsonParser.isSuccess(result)){
    				mBulletinInfo = JsonParserForMaterial.getGroupStatus(result);
    				// The bulletin is shown only for group status "0" with group type "2".
    				// mBulletinInfo is stored even when hidden, and a failed request shows the
    				// server's error message in a toast.
    				if(mBulletinInfo != null && mBulletinInfo.getGroupStatus().equals("0") && mBulletinInfo.getGroupType().equals("2")){
    					mBulletinContentView.setText(mBulletinInfo.getBulletin_text());
    					mBulletinContentView.setVisibility(View.VISIBLE);
    				}
    			}else{
    				Toast.makeText(getActivity(), JsonParserForMaterial.getErroMsg(result), Toast.LENGTH_SHORT).show();
    			}
    		}
    	}
    };
 }
