/*
 * Declares the game-facing calls of a distribution channel. initChannelManager supplies the
 * activity and context, which the SDK, sign-in, player report and payment calls then go without.
 */
package com.veldavia.common;

import android.app.Activity;
import android.content.Context;

/**
 * 渠道管理器接口
 */
public interface IChannelManager {
    void initChannelManager(Activity activity, Context context);

    String getChannelId();

    void initSDK();

    void login();

    void logout();

    void destorySDK();

    void updatePlayerInfo(String uid, String playerId, String level, String nickName, String serverId);

    void pay(String uid, String playerId, String playerName, String serverId, String args);
}
