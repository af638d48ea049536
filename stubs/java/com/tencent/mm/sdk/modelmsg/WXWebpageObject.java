// Stand-in for the chat-app SDK class WXWebpageObject (package com.tencent.mm.sdk.modelmsg): the web page a shared message links to.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
