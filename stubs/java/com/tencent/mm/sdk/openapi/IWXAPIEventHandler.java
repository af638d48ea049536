// Stand-in for the chat-app SDK class IWXAPIEventHandler (package com.tencent.mm.sdk.openapi): receives what the chat app sends back.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
