/*
 * Declares what a channel's SDK wrapper offers: setup with an activity and context, user or guest
 * sign-in, sign-out, teardown and payment.
 */
package com.veldavia.common;

import android.app.Activity;
import android.content.Context;

/**
 * 渠道SDK接口
 */
public interface IChannelSdk {
    void initSDK(Activity act, Context ctx);

    void userLogin();

    void userLogout();

    void guestLogin();

    void destorySdk();

    void pay(String uid, String playerId, String playerName, String serverId, String args);
}
