// Stand-in for EaseUI (the Easemob chat UI library): common helpers.
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.model.UserGroupInfo;

public class EaseCommonUtils {

	/** Whether the group is one of the special groups in EaseConstant.sepcialGroupList. */
	public static boolean isContainedSepcialGroup(String groupId) {
		if (EaseConstant.sepcialGroupList != null && groupId != null) {
			for (UserGroupInfo info : EaseConstant.sepcialGroupList) {
				if (groupId.equals(info.groupId)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The stand-in shows no avatar images, so it keeps no image cache to clear. */
	public static void clearGlideCache(Context context) {
	}

	/** One line telling what a message holds: its text, or the kind and name of its file. */
	public static String getMessageDigest(EMMessage message) {
		if (message.getBody() instanceof TextMessageBody) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		String name = message.getBody() instanceof FileMessageBody ? ((FileMessageBody) message.getBody()).getFileName() : "";
		switch (message.getType()) {
		case IMAGE:
			return "[图片] " + name;
		case VIDEO:
			return "[视频] " + name;
		default:
			return "[文件] " + name;
		}
	}
}
