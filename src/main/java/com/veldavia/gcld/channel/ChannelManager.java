/*
 * Forwards login, logout, player, payment and role calls to one Guopan object created in
 * initChannelManager, which also starts crash reporting tagged with the channel id and app version
 * name. Calls to the forwarding methods before initChannelManager find channelSdk null. The static
 * native methods take typed key-value entries and are implemented outside Java.
 */
package com.veldavia.gcld.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.veldavia.common.IChannelManager;
import com.veldavia.common.platform.CrashReportBugly;
import com.veldavia.gcld.channel.sdk.Guopan;

/**
 * 渠道管理器
 */
public class ChannelManager implements IChannelManager {
    private static final ChannelManager instance = new ChannelManager();
    public int channelId = 0;

    private Activity activity;
    private Context context;
    private final String TAG = "ChannelManager";
    private Guopan channelSdk;

    /**
     * Returns this package's versionName. Before initChannelManager the activity is null, so the
     * exception is caught and the empty string is returned.
     */
    public String getVersion(){
        String version = "";
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  version;
    }

    public ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return instance;
    }

    @Override
    public void initChannelManager(Activity activity, Context context) {
        this.context  = context;
        this.activity = activity;
        // Each call makes a new Guopan object that replaces any earlier one.
        channelSdk = new Guopan();
        channelSdk.initSDK(activity, context);
        /**
         * 初始化 bugly 崩溃上报
         */
        CrashReportBugly.initSDK(activity, this.context, getChannelId(),getVersion());
    }

    @Override
    public String getChannelId() {
        return "and_guopan";
    }

    @Override
    public void initSDK() {


    }

    @Override
    public void login() {
        Log.e(TAG, "@@@ user login ");
        channelSdk.userLogin();
    }

    @Override
    public void logout() {
        channelSdk.userLogout();
    }

    @Override
    public void destorySDK() {
        channelSdk.destorySdk();
    }
    @Override
    public void updatePlayerInfo(String uid,String playerId, String level, String nickName, String serverId) {
        Log.e(TAG, uid+" "+playerId+" "+level+" "+nickName+" "+serverId);
        // Crash reports are tagged with the uid before the data goes to the channel SDK.
        CrashReportBugly.setUserId(uid);
        channelSdk.updatePlayerInfo(uid,playerId,level,nickName,serverId);
    }

    @Override
    public void pay(String uid, String playerId, String playerName, String serverId, String args) {
        channelSdk.pay(uid, playerId, playerName, serverId, args);
    }
    public void enterGame(String serverID)
    {
        channelSdk.enterGame();
    }
    public void createRole(String serverID)
    {
        channelSdk.createRole();
    }


    public void transform(String key,String value)
    {
        channelSdk.transform(key, value);
    }

    public static native void nativeMessageBegin();
    public static native void nativeMessageEnd();
    public static native void nativeAddBoolean(String key, boolean value);
    public static native void nativeAddInt(String key, int value);
    public static native void nativeAddFloat(String key, float value);
    public static native void nativeAddString(String key, String value);

}
