/*
 * String constants for the IM chat screens: a broadcast action, message attribute keys, list item
 * identifiers, account and group or contact change actions, a prompt text and a base URL. Because
 * the class extends EaseConstant, callers can reach the library's constants and these through this
 * one class.
 */
package com.jalnedex.zzx.groupon.im.activity;

import com.easemob.easeui.EaseConstant;

/**
 * Constant definition in the demo
 * 
 */
public class ChatConstant extends EaseConstant{
	//广播接收
	public static final String NEW_MESSAGE_COMMING = "new_message_comming";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	
	//业务相关字段
	//用于标识是文本还是语音
    public static final String MESSAGE_ATTR_IS_VOICE = "is_voice_call";
    //用于标识是视频还是语音
    public static final String MESSAGE_ATTR_IS_VIDEO = "is_video_call";
    public static final String MESSAGE_ATTR_IS_TEXT = "is_text_call";
    public static final String MESSAGE_ATTR_IS_IMAGE = "is_image_call";
    
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * The `item_` values identify special list entries rather than real user or group ids.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * User-facing prompt text with an embedded line break.
     */
    public static final String MATERIAL_REQUEST_COMMENT = "我已填写了需求单，\n请查看后报价。";
    /**
     * Base URL only; nothing here appends to it.
     */
    public static final String CHAT_HEADER_PHOTO_BASE_URL = "http://api.app-host.example/material/im/photoByEaseId/";

}
