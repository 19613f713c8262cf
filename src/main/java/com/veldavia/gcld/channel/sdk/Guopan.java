package com.veldavia.gcld.channel.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.veldavia.common.IChannelSdk;
import com.veldavia.gcld.channel.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the game's channel interface to the IGPApi SDK: SDK callbacks are turned into native
 * messages or toasts, and per-call data is packed into SDK request objects. initSDK must run
 * first, since every other method uses the stored activity, and most also use mIGPApi, which is
 * assigned only once initSDK's posted runnable runs.
 */
public class Guopan implements IChannelSdk {

    private static final String TAG = "channel-guopan";
    /**
     * Set to true by userLogout just before the SDK logout call, and never reset here.
     */
    private boolean isGameLogout;
    private String m_userData;
    private Activity activity;
    private Context context;
    private IGPApi mIGPApi;
    /**
     * A single payment object shared by all pay calls; each successful parse overwrites its fields
     * rather than building a new one.
     */
    private GPSDKGamePayment payParam = new GPSDKGamePayment();
    /**
     * Becomes true only when the init callback reports code 0; userLogin checks it so a login is
     * not started on an SDK that failed to initialise.
     */
    private boolean mIsInitSuc = false;
    private int m_money;
    /**
     * These five fields are filled only by transform, one per recognised key.
     */
    private String m_serverId;
    private String m_serverName;
    private String m_playerId;
    private String m_playerName;
    private String m_playerLv;

    /**
     * Receives the result of mIGPApi.initSdk from initSDK.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            Log.i(TAG, "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            // Codes 1 to 3 show a long toast; any other nonzero code is only logged above and
            // otherwise ignored.
            switch (initResult.mInitErrCode) {
                case 0:
                    Log.i(TAG, "初始化回调:初始化成功");
                    // The flag is set before login is started, so a userLogin arriving later is
                    // allowed through; success therefore starts a login with no separate userLogin
                    // call.
                    mIsInitSuc = true;
                    mIGPApi.login(activity.getApplication(), mUserObsv);
                    break;
                case 1: {
                    Toast.makeText(activity,
                            "初始化回调:初始化网络错误", Toast.LENGTH_LONG).show();
                }
                break;
                case 2: {
                    Toast.makeText(activity,
                            "初始化回调:初始化配置错误", Toast.LENGTH_LONG).show();
                }
                break;
                case 3: {
                    Toast.makeText(activity,
                            "初始化回调:游戏需要更新", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    };

    /**
     * Shared login observer, used by the init callback, userLogin and the SDK logout callback, so
     * every successful login ends up here.
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            switch (result.mErrCode) {
                case 0:
                    Log.i(TAG, "登录回调:登录成功");
                    // The credentials are read back from the API at callback time, not taken from
                    // the result object.
                    String uin = mIGPApi.getLoginUin();
                    String logintoken = mIGPApi.getLoginToken();
                    String accountname = mIGPApi.getAccountName();
                    // One message is built by calling nativeMessageBegin, adding state 1, the
                    // channel id, the action and the three credentials, then nativeMessageEnd;
                    // fields must be added between the two calls.
                    ChannelManager.nativeMessageBegin();
                    ChannelManager.nativeAddInt("state", 1);
                    ChannelManager.nativeAddString("channelId", ChannelManager.getInstance().getChannelId());
                    ChannelManager.nativeAddString("action", "login");
                    ChannelManager.nativeAddString("uin", uin);
                    ChannelManager.nativeAddString("logintoken", logintoken);
                    ChannelManager.nativeAddString("accountname", accountname);
                    ChannelManager.nativeMessageEnd();
                    break;
                // Codes other than 0 and 1 produce neither a message nor a toast.
                case 1:
                    Toast.makeText(activity, "登录失败登录失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            // A null result is dropped without any feedback.
            if (payResult != null) {
                showPayResult(payResult);
            }
        }
    };

    //上报数据回调
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            // The result is handled on the UI thread, but only logged; a failure is not retried or
            // passed on.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        Log.e(TAG, "上报数据回调:成功");
                    } else {
                        Log.e(TAG, "上报数据回调:失败");
                    }
                }
            });

        }
    };

    @Override
    public void initSDK(Activity act, Context ctx) {

        // These must be stored before the runnable is posted, because the runnable and all later
        // methods read activity.
        this.context = ctx;
        this.activity = act;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIGPApi = GPApiFactory.getGPApi();
                // The inner event observer is registered before initSdk so SDK-side logout and
                // account switches are caught from the start.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {

                    @Override
                    public void onSdkLogout() {
                        Log.i(TAG, "sdk登出回调:登录成功");
                        // Reports the logout with state 1 and action logout, then immediately
                        // starts a fresh login whose result arrives through mUserObsv.
                        ChannelManager.nativeMessageBegin();
                        ChannelManager.nativeAddInt("state", 1);
                        ChannelManager.nativeAddString("channelId", ChannelManager.getInstance().getChannelId());
                        ChannelManager.nativeAddString("action", "logout");
                        ChannelManager.nativeMessageEnd();

                        mIGPApi.login(activity.getApplication(), mUserObsv);
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                        Log.i(TAG, "sdk切换回调:登录成功");
                        // Credentials of the newly selected account are read first, then two
                        // messages are sent in order: a logout and then a login carrying them.
                        String uin = mIGPApi.getLoginUin();
                        String logintoken = mIGPApi.getLoginToken();
                        String accountname = mIGPApi.getAccountName();
                        ChannelManager.nativeMessageBegin();
                        ChannelManager.nativeAddInt("state", 1);
                        ChannelManager.nativeAddString("channelId", ChannelManager.getInstance().getChannelId());
                        ChannelManager.nativeAddString("action", "logout");
                        ChannelManager.nativeMessageEnd();
                        ChannelManager.nativeMessageBegin();
                        ChannelManager.nativeAddInt("state", 1);
                        ChannelManager.nativeAddString("channelId", ChannelManager.getInstance().getChannelId());
                        ChannelManager.nativeAddString("action", "login");
                        ChannelManager.nativeAddString("uin", uin);
                        ChannelManager.nativeAddString("logintoken", logintoken);
                        ChannelManager.nativeAddString("accountname", accountname);
                        ChannelManager.nativeMessageEnd();
                    }
                });
                mIGPApi.initSdk(activity, "YOUR_APP_ID", "YOUR_APP_KEY", mInitObsv);

            }
        });
    }

    @Override
    public void userLogin() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Before successful init the call does nothing and is not queued; init success
                // starts its own login instead.
                if (mIsInitSuc) {
                    mIGPApi.login(activity.getApplication(), mUserObsv);
                }
            }
        });
    }

    @Override
    public void userLogout() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is written on the UI thread, in the same runnable and before the SDK
                // logout.
                isGameLogout = true;
                mIGPApi.logout();
            }
        });
    }

    @Override
    public void guestLogin() {
        //什么都不需要做
    }


    @Override
    public void destorySdk() {
        // The posted runnable is empty, so no SDK resources are released here.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }

        });
    }

    @Override
    public void pay(final String uid, final String playerId, final String playerName, final String  serverId,final String args) {
        Log.e(TAG, "aaaaa " + uid);
        Log.e(TAG, "bbbbb " + playerId);
        Log.e(TAG, "ccccc " + playerName);
        Log.e(TAG, "ddddd " + serverId);
        Log.e(TAG, "eeeee " + args);

        try {
            JSONObject jsonArgs = new JSONObject(args);

            int money = jsonArgs.getInt("money");
            String orderId = jsonArgs.getString("orderId");
            int gold = jsonArgs.getInt("gold");
            String itemID = jsonArgs.getString("itemId");

            // 自己的计费点
            String subjectId = String.format("%s_%s_%s", itemID, playerId, serverId);
            // For gold 60 the item name is 60金币, used both as the name and as the payment
            // description.
            String itemName = String.format("%d金币", gold);
            String itemDes = String.format("%d", money);

            payParam.mItemName = itemName;
            payParam.mPaymentDes = itemName;
            // Integer division truncates, e.g. money 600 gives a price of 6, and 650 also gives 6.
            payParam.mItemPrice = money / 100;
            payParam.mItemCount = 1;
            payParam.mCurrentActivity = activity;

            payParam.mSerialNumber = orderId;
            payParam.mItemId = itemID;
            // Joins server, order, item, uid and player with underscores, e.g. 3, o9, p1, u7, 42
            // give 3_o9_p1_u7_42.
            payParam.mReserved = String.format("%s_%s_%s_%s_%s", serverId, orderId, itemID, uid, playerId);

            payParam.mPlayerId = playerId;        //游戏角色ID号
            payParam.mPlayerNickName = playerName;    //游戏角色名称
            payParam.mServerId = serverId;        //游戏服id
            // The server name is derived from the id by appending 服, e.g. server 3 becomes 3服;
            // updatePlayerInfo derives it the same way.
            payParam.mServerName = serverId + "服";        //游戏服名称
            // Fixed at 10, as the inline comment's game-currency-to-yuan rate, whatever the
            // amounts in args.
            payParam.mRate = 10;//游戏币和人民币的兑换比例
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The purchase is posted to the UI thread, and its outcome is delivered to mPayObsv and
        // then showPayResult.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIGPApi.buy(payParam, mPayObsv);
            }
        });
    }

    /**
     * Maps each SDK pay result code to a log line and a short toast; tips is empty, so the toast
     * text is just the label, and unlisted codes fall to default, which includes the result's own
     * text.
     */
    void showPayResult(GPPayResult result) {
        String tips = "";
        switch (result.mErrCode) {
            case 0:
                Log.i(TAG, "支付回调:购买成功");
                show(activity, tips + "succ");
                break;
            case 4:
                Log.i(TAG, "支付回调:用户取消");
                show(activity, tips + "用户取消");
                break;
            case -1:
                Log.e(TAG, "支付回调:无登陆");
                show(activity, tips + "无登陆");
                break;
            case 1:
                Log.e(TAG, "支付回调:用户被限制");
                show(activity, tips + "用户被限制");
                break;
            case 2:
                Log.i(TAG, "支付回调:余额不足");
                show(activity, tips + "余额不足");
                break;
            case -2:
                Log.e(TAG, "支付回调:参数错误");
                show(activity, tips + "参数错误");
                break;
            case 5:
                Log.e(TAG, "支付回调:服务器错误");
                show(activity, tips + "服务器错误");
                break;
            case 6:
                // Codes 6 to 8 are the background polling outcomes: still polling, succeeded in
                // the background, or timed out.
                Log.i(TAG, "支付回调:后台正在轮循购买");
                show(activity, tips + "后台正在轮循购买");
                break;
            case 7:
                Log.i(TAG, "支付回调:后台购买成功");
                show(activity, tips + "后台购买成功");
                break;
            case 8:
                Log.e(TAG, "支付回调:后台购买超时");
                show(activity, tips + "后台购买超时");
                break;
            case 3:
                Log.i(TAG, "支付回调:该订单已经完成");
                show(activity, tips + "该订单已经完成");
                break;
            case 9:
                Log.e(TAG, "支付回调:登录态失效");
                show(activity, tips + "登录态失效");
                break;
            case 1000:
                Log.e(TAG, "支付回调:其他错误");
                show(activity, tips + "其他错误");
                break;
            default:
                Log.e(TAG, "支付回调:未知错误 " + result.toString());
                show(activity, tips + "fail " + result.toString());
                break;
        }
    }


    /**
     * Static, so it takes the context explicitly; always uses the short toast duration, unlike the
     * long toasts in the init and login callbacks.
     */
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void enterGame() {
        // Posts an empty runnable; no SDK call is made on entering the game.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    public void createRole() {
        // Posts an empty runnable; creating a role reports nothing to the SDK.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    public void updatePlayerInfo(String uid,String playerId, String level, String nickName, String serverId) {
        // Called on the caller's thread rather than posted to the UI thread, and mIGPApi must
        // already be set by initSDK.
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        // The report type is the fixed value 100 for every upload made here.
        gpsdkPlayerInfo.mType = 100;
        gpsdkPlayerInfo.mGameLevel = level;//等级
        gpsdkPlayerInfo.mPlayerId = playerId; //roldId
        gpsdkPlayerInfo.mPlayerNickName = nickName;//游戏角色名称
        gpsdkPlayerInfo.mServerId = serverId;//服id
        gpsdkPlayerInfo.mServerName = serverId + "服";//服名称

        Log.e(TAG, "上报的信息为:"+gpsdkPlayerInfo.mGameLevel+";"+gpsdkPlayerInfo.mPlayerId+";"+gpsdkPlayerInfo.mPlayerNickName+";"+gpsdkPlayerInfo.mServerId+";"+gpsdkPlayerInfo.mServerName);
        // The upload's outcome is handled by mGPUploadPlayerInfoObsv, which only logs it.
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);

    }

    /**
     * Matches the key exactly and case-sensitively; a later call with the same key overwrites the
     * value, and unknown keys are only logged.
     */
    public void transform(String key,String value){

        // A null key throws NullPointerException here, because equals is called on the key itself.
        if(key.equals("serverId")) {
            m_serverId = value;
        }else if(key.equals("serverName")) {
            m_serverName = value;
        }else if(key.equals("playerId")) {
            m_playerId = value;
        }else if(key.equals("playerName")) {
            m_playerName = value;
        }else if(key.equals("playerLevel")) {
            m_playerLv = value;
        }else {
            Log.e(TAG, "key is " + key +", value is "+ value);
        }
    }

    private void cpInvokeCert() {
        // Before initSDK's runnable has assigned mIGPApi this returns silently.
        if (mIGPApi != null) {
            mIGPApi.queryCertInfo(new IGPQueryCertInfoObsv() {
                @Override
                public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                    // Only a query with code 0 is looked at further; if the player is already
                    // certified the age is logged, otherwise the certification window is opened.
                    if (gpQueryCertResult.mErrCode == 0) {
                        Log.i(TAG, "查询是否已实名认证：" + gpQueryCertInfo.mHasCertified);
                        if (gpQueryCertInfo.mHasCertified) {
                            Log.i(TAG, "玩家年龄：" + gpQueryCertInfo.mAge);
                        } else {
                            mIGPApi.openCertWindow(new IGPOpenCertWindowObsv() {
                                @Override
                                public void onOpenCertWindowFinish(GPOpenCertWindowResult gpOpenCertWindowResult) {
                                    // Codes 0 and 1 are only logged; code 2 runs a second query so
                                    // the age becomes available after certifying.
                                    switch (gpOpenCertWindowResult.mErrCode) {
                                        case 0:
                                            Log.i(TAG, "调起实名弹窗失败，请勿在此重复调起");
                                            break;
                                        case 1:
                                            Log.i(TAG, "玩家本次取消实名认证");
                                            break;
                                        case 2:
                                            Log.i(TAG, "实名认证成功，可调用query查询");
                                            mIGPApi.queryCertInfo(new IGPQueryCertInfoObsv() {
                                                @Override
                                                public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                                                    // The second query logs the age only when it
                                                    // succeeds and shows the player as certified; other
                                                    // outcomes are dropped.
                                                    if (gpQueryCertResult.mErrCode == 0 && gpQueryCertInfo.mHasCertified) {
                                                        Log.i(TAG, "玩家的年龄：" + gpQueryCertInfo.mAge);
                                                    }
                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                        }
                    } else {
                        // Any nonzero query code ends the check here with just a log line.
                        Log.i(TAG, "查询认证信息失败，可能是未登录、未初始化等原因");
                    }
                }
            });
        }
    }
}
