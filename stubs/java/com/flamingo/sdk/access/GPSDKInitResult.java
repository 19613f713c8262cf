/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which is not part of this project:
 * a plain sign-in and payment stand-in with only what the channel layer calls.
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
