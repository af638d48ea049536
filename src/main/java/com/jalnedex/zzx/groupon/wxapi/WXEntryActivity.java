/*
 * Shows a two-button sheet that shares a project, merchant or group-buy web page to WeChat, and
 * also receives WeChat callbacks for shares and for login. onCreate turns the intent extras into a
 * URL, title and description, and handleIntent routes any WeChat response to onResp. A share
 * response reports the channel, kept in the static subchannel, to the server. A login response
 * starts a chain of background HTTP requests whose replies land in hand1, hand2, handpost and
 * handForLogin in that order: code to token, token to WeChat profile, profile to app login, then
 * chat account login. The share click handlers finish the activity right after sending.
 */
package com.jalnedex.zzx.groupon.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.im.domain.IMAccountInfo;
import com.jalnedex.zzx.groupon.im.helper.HuanXinAccountHelper;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.LoadImg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享与微信登录回调
 */
public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    /**
     * Created and registered in onCreate and unregistered in onDestroy; both share helpers and
     * every incoming WeChat callback go through it.
     */
    private IWXAPI api;

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Downloads the optional share thumbnail for both share buttons.
     */
    private LoadImg mLoadImg;
    /**
     * Share target set by the onCreate switch; it stays null when the source matches no case, and
     * the friend button may append to it.
     */
    private String mWebUrl;
    private String mTitle;
    private String mDescription;
    private String mShareId;
    private String mSharePhotoUrl;
    /**
     * Null until saveWXLoginInfos stores the server user id; registerXgPush reads it, so the save
     * has to run first.
     */
    private String mUserId;
    /**
     * Holds one of the FROM_ constants below; their values 0 to 4 are the case labels of the
     * onCreate switch.
     */
    private int mFromSource;

    public static final int FROM_DESIGNER_PROJECT = 0;
    public static final int FROM_LEADER_PROJECT = 1;
    public static final int FROM_MYSELF_PROJECT = 2;
    public static final int FROM_MERCHANT_DETAIL = 3;
    public static final int FROM_GROUPON_DETAIL = 4;

    /**
     * mUnusedView is the area outside the buttons and only closes the sheet; the other two call
     * shareProjectToFriend and shareProjectToGroup.
     */
    private LinearLayout mUnusedView, mWeiXinFriendView, mWeiXinGroupView;

    // 标识此次分享的是朋友圈还是朋友，分享成功后上报给服务器
    private static String subchannel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since Android rejects window feature requests once
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_info);

        // Intent过来的是分享url参数
        mShareId = getIntent().getStringExtra("share_id");
        // 分享图片url
        mSharePhotoUrl = getIntent().getStringExtra("share_photo_url");
        // 分享来源
        mFromSource = getIntent().getIntExtra("share_from_source", 0);
        // 根据不同的请求来源组织请求参数
        switch (mFromSource) {
            // A missing share_from_source extra defaults to 0, so this design-project branch is
            // also the fallback; openType ends empty here and is filled only for
            // FROM_MYSELF_PROJECT.
            case 0:
                mTitle = "晒一个装修案例";
                mDescription = "嗯一个人家的装修案例，还不错，大伙儿可以点评点评！";
                // 装修案例
                mWebUrl = "http://www.homedeco.example/project/detail?id="
                        + mShareId
                        + "&userid="
                        + AuthUtil.getUserId()
                        + "&isOwner=y&openType=";
                break;
            // Leader and merchant pages carry the id as a path segment rather than a query
            // parameter.
            case 1:
                mWebUrl = "http://www.homedeco.example/manager/detail/" + mShareId;
                mTitle = "我家的装修师傅";
                mDescription = "装修不容易，给我家的装修师傅点个赞，有谁需要可以联系！";
                break;
            // Same page as case 0 with different text; the friend button later appends complete,
            // turning openType= into openType=complete.
            case 2:
                mTitle = "我家的装修";
                mDescription = "装修不容易，终于弄完了，辛苦并快乐着，大伙儿给暖暖房吧！";
                mWebUrl = "http://www.homedeco.example/project/detail?id=" + mShareId
                        + "&userid=" + AuthUtil.getUserId() + "&isOwner=y&openType=";
                break;
            // Title and description come from the caller's extras and are null if absent; only the
            // URL is built here.
            case 3:
                mTitle = getIntent().getStringExtra("merchant_title");
                mDescription = getIntent().getStringExtra("merchant_desc");
                mWebUrl = "http://www.homedeco.example/merchant/detail/" + mShareId;
                break;
            // The group-buy case takes the whole URL from the caller instead of building one from
            // mShareId.
            case 4:
                mWebUrl = getIntent().getStringExtra("groupon_url");
                mTitle = getIntent().getStringExtra("groupon_title");
                mDescription = getIntent().getStringExtra("groupon_desc");
                break;
        }

        mUnusedView = (LinearLayout) findViewById(R.id.unused_field);
        mWeiXinFriendView = (LinearLayout) findViewById(R.id.share_friend);
        mWeiXinGroupView = (LinearLayout) findViewById(R.id.share_group);

        // Listeners are attached here but can only fire after onCreate returns, by which point api
        // and mLoadImg are set.
        setListener();

        mLoadImg = new LoadImg(this);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // 在Activity的onCreate方法中，调用handleIntent方法，并实现 IWXAPIEventHandler 接口。
        api.handleIntent(getIntent(), this);
    }

    private void setListener() {
        // Each handler calls overridePendingTransition right after finish so the slide-down exit
        // animation applies to this close.
        mUnusedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXEntryActivity.this.finish();
                overridePendingTransition(0, R.anim.out_from_down);
            }
        });
        mWeiXinFriendView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the self-project source changes the URL, and only for this button; the
                // group button sends it unchanged.
                switch (mFromSource) {
                    case FROM_MYSELF_PROJECT:
                        // 我的案例晒一晒
                        mWebUrl = mWebUrl + "complete";
                        break;
                    default:
                        break;
                }

                // The request goes out before finish, and the sheet closes without waiting for a
                // pending thumbnail download or WeChat's answer.
                shareProjectToFriend();

                WXEntryActivity.this.finish();
                overridePendingTransition(0, R.anim.out_from_down);

            }
        });

        mWeiXinGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProjectToGroup();

                WXEntryActivity.this.finish();
                overridePendingTransition(0, R.anim.out_from_down);
            }
        });
    }

    /**
     * Picks the thumbnail: none when there is no photo URL, otherwise a 144 by 144 crop requested
     * through the appended query; shareFriends falls back to the launcher icon on a null bitmap.
     */
    private void shareProjectToFriend() {
        String photoUrl = mSharePhotoUrl;
        // 分享图片使用144 * 144缩略图
        if (CommonUtiles.isEmpty(photoUrl)) {
            shareFriends(mWebUrl, mTitle, mDescription, null);
        } else {
            // Example: a photo URL p becomes p?imageView2/1/h/144/w/144, so p must not already
            // carry a query string.
            photoUrl = photoUrl + "?imageView2/1/h/144/w/144";
            Bitmap bitmap = mLoadImg.loadImage(null, photoUrl,
                    new LoadImg.ImageDownloadCallBack() {
                        @Override
                        public void onImageDownload(ImageView imageView,
                                                    Bitmap bitmap) {
                            // Shares once the download callback delivers the bitmap.
                            shareFriends(mWebUrl, mTitle, mDescription, bitmap);
                        }
                    });
            // When loadImage hands back a bitmap directly, the share goes out here without waiting
            // for the callback.
            if (null != bitmap) {
                shareFriends(mWebUrl, mTitle, mDescription, bitmap);
            }
        }
    }

    /**
     * Same thumbnail rules as shareProjectToFriend, but sends through shareGroup, which takes no
     * separate title.
     */
    private void shareProjectToGroup() {
        String photoUrl = mSharePhotoUrl;
        if (CommonUtiles.isEmpty(photoUrl)) {
            shareGroup(mWebUrl, mDescription, null);
        } else {
            photoUrl = photoUrl + "?imageView2/1/h/144/w/144";
            Bitmap bitmap = mLoadImg.loadImage(null, photoUrl,
                    new LoadImg.ImageDownloadCallBack() {
                        @Override
                        public void onImageDownload(ImageView imageView,
                                                    Bitmap bitmap) {
                            shareGroup(mWebUrl, mDescription, bitmap);
                        }
                    });
            if (null != bitmap) {
                shareGroup(mWebUrl, mDescription, bitmap);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the sheet and consumes the key; every other key keeps the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerApp call in onCreate.
        super.onDestroy();
        // 将该app从微信中卸载
        api.unregisterApp();
    }

    /**
     * Sends the page to a WeChat chat session with title, description and thumbnail, and records
     * wechatMoments for the later channel report.
     */
    private void shareFriends(String url, String title, String descript,
                              Bitmap bitmap) {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = descript;

        // Without a downloaded image the launcher icon is decoded instead, so both branches set
        // thumbData.
        if (null == bitmap) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
        } else {
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
        }

        // Set before sendReq because sendWecharChannelToServer reads it when WeChat's answer
        // arrives; being static, it outlives this instance, which finishes right after sending.
        subchannel = "wechatMoments";
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");// transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession targets a single chat, while shareGroup uses WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
        AppLog.LOG(TAG, "Share weixin to shareFriend url is " + url);
    }

    /**
     * Like shareFriends but posts to the WeChat timeline scene, uses the description as the only
     * title text and tags the share as wechatFriend.
     */
    private void shareGroup(String url, String descript, Bitmap bitmap) {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = descript;

        if (null == bitmap) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
        } else {
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
        }

        subchannel = "wechatFriend";
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq arg0) {
        // Requests started from WeChat are only acknowledged with a toast; nothing else is done
        // with them.
        Toast.makeText(this, "onReq hello world", Toast.LENGTH_LONG).show();
    }

    // 分享成功则上报分享渠道，登录成功则用返回的code换取access_token
    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        // Every outcome shows a result toast and then finishes; the later login steps run in the
        // handlers, not here.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                AppLog.LOG(TAG, "BaseResp result is " + resp.getType());
                result = R.string.errcode_success;
                // 2：发送消息到微信，1：微信授权登录
                if (resp.getType() == 2) {
                    sendWecharChannelToServer(resp);
                } else if (resp.getType() == 1) {
                    try{
                    // Exchanges the one-time auth code for an access token on a pool thread; the
                    // reply reaches hand1.
                    SendAuth.Resp respdata = (SendAuth.Resp) resp;
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                            + "YOUR_WECHAT_APP_ID"
                            + "&secret="
                            + "YOUR_WECHAT_APP_SECRET"
                            + "&code="
                            + respdata.code
                            + "&grant_type=authorization_code";
                    ThreadPoolUtils.execute(new HttpGetThread(hand1, url, 0));
                    }catch(Exception e){

                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        AppLog.LOG(TAG, "11111111111BaseResp result is " + resp.toString());
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        this.finish();
    }

    private String buildTransaction(final String type) {
        // Type prefix plus the current milliseconds, e.g. webpage and 1234 give webpage1234; a
        // null type yields only the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * First login step: reads access_token and openid from the token reply and requests the user
     * profile, whose reply goes to hand2. Codes 404 and 100 show not-found and network-error
     * toasts.
     */
    Handler hand1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                Toast.makeText(WXEntryActivity.this, "找不到地址",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        WXEntryActivity.this,
                        WXEntryActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                if (result != null) {
                    try {
                        JSONObject tokenJson = new JSONObject(result);
                        // getString throws JSONException when the key is absent; that is caught
                        // below and only printed.
                        String accessToken = tokenJson.getString("access_token");
                        if (accessToken == null) {
                            Toast.makeText(WXEntryActivity.this, result,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            String wxtOpenid = tokenJson.getString("openid");
                            String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                                    + accessToken + "&openid=" + wxtOpenid;
                            ThreadPoolUtils.execute(new HttpGetThread(hand2,
                                    url, 0));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }

    };

    /**
     * Second login step: copies the profile fields into the app server's weixin login URL and
     * requests it, with the reply going to handpost.
     */
    Handler hand2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                Toast.makeText(WXEntryActivity.this, "找不到地址",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        WXEntryActivity.this,
                        WXEntryActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                if (result != null) {
                    JSONObject userJson;
                    try {
                        userJson = new JSONObject(result);
                        // All eight fields are required; a missing one throws JSONException, which
                        // shows its message and stops the login.
                        String openid = userJson.getString("openid");
                        String country = userJson.getString("country");
                        String province = userJson.getString("province");
                        String city = userJson.getString("city");
                        String nickname = userJson.getString("nickname");
                        String sex = userJson.getString("sex");
                        String headimgurl = userJson.getString("headimgurl");
                        String unionid = userJson.getString("unionid");
                        StringBuilder url = new StringBuilder("http://api.homedeco.example/");
                        String loginPath = "account/weixinLogin?openid=";
                        url.append(loginPath);
                        url.append(openid).append("&country=").append(country);
                        url.append("&province=").append(province).append("&city=").append(city);
                        try {
                            // Only the nickname is URL-encoded, e.g. a space becomes +; the other
                            // values are appended as they are. If encoding fails, the nickname
                            // parameter is left out.
                            String nicknames = URLEncoder.encode(nickname, "UTF-8");
                            url.append("&nickname=").append(nicknames);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        url.append("&sex=").append(sex).append("&headimgurl=").append(headimgurl);
                        url.append("&unionid=").append(unionid).append("&userfrom=android");
                        ThreadPoolUtils.execute(new HttpGetThread(handpost, url.toString(), 0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(WXEntryActivity.this, e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Third login step: on status success it saves the user, registers for push, restarts the chat
     * session and closes the login screen; any other status shows a failure toast.
     */
    Handler handpost = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                Toast.makeText(WXEntryActivity.this, "找不到地址",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        WXEntryActivity.this,
                        WXEntryActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                AppLog.LOG(TAG,  "the result of login weixin is received: " + (result != null));
                if (result != null) {
                    JSONObject respJson;
                    try {
                        respJson = new JSONObject(result);
                        // getString throws when status is absent; that JSONException is only
                        // printed, with no toast.
                        String state = respJson.getString("status");
                        if (state.equals("success")) {
                            // Has to precede registerXgPush, which reads the mUserId set here.
                            saveWXLoginInfos(respJson);
                            registerXgPush();
                            //使微信登录与环信账户创建
                            EMChatManager.getInstance().logout();
                            HuanXinAccountHelper.getHuanXinAccountAndPwd("public", AuthUtil.getUserId(), handForLogin);

                            // Closes the login screen only when one is held in the static
                            // LoginActivity field.
                            if(LoginActivity.lactivity != null){
                                LoginActivity.lactivity.closeActivity(true);
                            }

                        } else {
                            Toast.makeText(WXEntryActivity.this, "微信登录失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
    };

    //获取环信账号后登录环信服务器
    Handler handForLogin = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getResponseData yields the body or null; on null nothing happens.
            String result = CommonUtiles.getResponseData(WXEntryActivity.this, msg);
            if(result != null){
                // On success it stores the chat id, password and login type before logging in with
                // them; on failure the server's error message is shown.
                if(JsonParser.isSuccess(result)){
                    IMAccountInfo info = JsonParser.getInstnace().getEaseAccount(result);
                    if(info != null){
                        AuthUtil.storeEMUserName(info.easeAccountId);
                        AuthUtil.storeEMPassword(info.easePassword);
                        AuthUtil.storeEMLoginType(true);
                        AppLog.LOG(TAG , "after login app, login huanxin server");
                        HuanXinAccountHelper.loginHuanxinServer( WXEntryActivity.this, info.easeAccountId, info.easePassword, null);
                    }
                }else {
                    Toast.makeText(WXEntryActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void registerXgPush() {
        // Skipped when no user id was saved. The id gets a user prefix to form the push account,
        // e.g. 42 becomes user42, and the field keeps the prefixed form.
        if (!CommonUtiles.isEmpty(mUserId)) {
            mUserId = "user" + mUserId;
            AppLog.LOG("TPush", "login user is " + mUserId);
            // Results are only logged; a failed registration does not stop the login.
            XGPushManager.registerPush(this, mUserId,
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            AppLog.LOG("TPush", "注册成功，设备token为：" + data);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            AppLog.LOG("TPush", "注册失败，错误码：" + errCode
                                    + ",错误信息：" + msg);
                        }
                    });
        }
    }

    /**
     * Copies the user object of the login reply into the login_user_info preferences, tagging the
     * login type as weixin, and keeps the id in mUserId. A missing key throws JSONException to the
     * caller before commit, so nothing is saved then.
     */
    protected void saveWXLoginInfos(JSONObject obj) throws JSONException{
        if (null != obj) {
            JSONObject jo = obj.getJSONObject("user");
            if (null != jo) {
                SharedPreferences sp = getSharedPreferences("login_user_info",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("user_id", jo.getString("id"));
                edit.putString("user_mobile", jo.getString("mobile"));
                edit.putString("user_name", jo.getString("name"));
                edit.putString("user_token", jo.getString("token"));
                edit.putString("user_unionid", jo.getString("unionid"));
                edit.putString("user_photo", jo.getString("photo"));
                edit.putString("user_crttime", jo.getString("crttime"));
                edit.putString("user_type", "weixin");
                // commit writes synchronously, so the values are stored before registerXgPush and
                // the chat login run.
                edit.commit();
                mUserId = jo.getString("id");
            }
        }
    }

    /**
     * 发送渠道信息
     */
    private void sendWecharChannelToServer(BaseResp resp) {
        // Reports a completed share as a POST form; the reply only reaches handForChannel for
        // logging.
        String url = "http://api.homedeco.example/operdata/recordShare";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // 案例分享渠道
        nvps.add(new BasicNameValuePair("channel", "wechat"));
        // The subchannel pair is added only for the two known values, so an empty subchannel, as
        // before any share in this process, leaves it out.
        if (subchannel.equals("wechatMoments")) {
            nvps.add(new BasicNameValuePair("subchannel", "wechatMoments"));
        } else if (subchannel.equals("wechatFriend")) {
            nvps.add(new BasicNameValuePair("subchannel", "wechatFriend"));
        }
        // 案例分享类型
        nvps.add(new BasicNameValuePair("type", "project"));
        // 案例记录的ID
        SharedPreferences sp = getSharedPreferences("login_user_info",
                Context.MODE_PRIVATE);
        // objid comes from project_share_weichat and userid from user_id, each sent as an empty
        // string when the key is absent.
        nvps.add(new BasicNameValuePair("objid", sp.getString(
                "project_share_weichat", "")));
        //从本地shareprefernces中获取用户ID
        nvps.add(new BasicNameValuePair("userid", sp.getString("user_id", "")));
        AppLog.LOG(TAG, "parameters is " + nvps.toString());
        ThreadPoolUtils.execute(new HttpPostThread2(handForChannel, url, nvps,
                0));

    }

    /**
     * Success bodies are only logged; codes 404 and 100 show the same toasts as the login
     * handlers.
     */
    Handler handForChannel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                Toast.makeText(WXEntryActivity.this, "找不到地址",
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        WXEntryActivity.this,
                        WXEntryActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                AppLog.LOG(TAG, "result is  " + result);
            }
        }
    };
}
