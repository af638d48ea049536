// Stand-in for the chat-app SDK class WXMediaMessage (package com.tencent.mm.sdk.modelmsg): a shared message with its title, text and thumbnail.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
