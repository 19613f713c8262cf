/*
 * Fixed settings for the channel SDK; channel matches the id ChannelManager.getChannelId returns.
 */
package com.veldavia.gcld.channel.sdk;

public class Constant {

    public static final int appId = 0;
    public static final String appKey = "YOUR_APP_KEY";
    public static final String channel = "and_guopan";
    public static final String payKey = "YOUR_PAY_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
}
