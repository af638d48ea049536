// Stand-in for the chat-app SDK class WXAPIFactory (package com.tencent.mm.sdk.openapi), and through the IWXAPI it makes, for the chat app.
// The stand-in chat app accepts every request: a sign-in (SendAuth) answers with the code
// "stubcode-" followed by a random hex string, a share (SendMessageToWX) answers ERR_OK. The answer
// starts the app's <package>.wxapi.WXEntryActivity with an Intent whose extras handleIntent reads.
// The chat app keeps the last message shared to it (lastShare), as a chat shows what was posted.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
	private static SendMessageToWX.Req lastShare;

	/** The last share request the stand-in chat app received, or null. */
	public static synchronized SendMessageToWX.Req lastShare() {
		return lastShare;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StubWXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubWXAPI(context);
	}

	private static class StubWXAPI implements IWXAPI {
		private static final String EXTRA_TYPE = "stub_wx_resp_type";
		private static final String EXTRA_ERRCODE = "stub_wx_resp_errcode";
		private static final String EXTRA_TRANSACTION = "stub_wx_resp_transaction";
		private static final String EXTRA_CODE = "stub_wx_auth_code";
		private static final String EXTRA_STATE = "stub_wx_auth_state";
		private final Context context;

		StubWXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendMessageToWX.Req) {
				synchronized (WXAPIFactory.class) {
					lastShare = (SendMessageToWX.Req) req;
				}
			}
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_CODE, "stubcode-" + UUID.randomUUID().toString().replace("-", ""));
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			BaseResp resp;
			if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra(EXTRA_CODE);
				authResp.state = intent.getStringExtra(EXTRA_STATE);
				resp = authResp;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
