/*
 * Stand-in for the channel SDK (com.flamingo.sdk.access), which is not part of this project:
 * a plain sign-in and payment stand-in with only what the channel layer calls.
 */
package com.flamingo.sdk.access;

import android.content.Context;

import java.util.Random;
import java.util.UUID;

/**
 * Gives the one API instance. Init and login always succeed and make a session of their own;
 * logout ends it and raises the SDK's logout event; buy never takes payment and answers
 * user-cancelled (4); the player is never certified and the certification window is cancelled.
 */
public class GPApiFactory {
    private static final IGPApi api = new StandInApi();

    public static IGPApi getGPApi() {
        return api;
    }

    private static class StandInApi implements IGPApi {
        private final Random random = new Random();
        private IGPSDKInnerEventObserver innerEventObserver;
        private String uin;
        private String token;
        private String accountName;

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            innerEventObserver = observer;
        }

        @Override
        public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = 0;
            obsv.onInitFinish(result);
        }

        @Override
        public void login(Context context, IGPUserObsv obsv) {
            uin = String.valueOf(10000000 + random.nextInt(90000000));
            token = UUID.randomUUID().toString();
            accountName = "player" + uin;
            GPUserResult result = new GPUserResult();
            result.mErrCode = 0;
            obsv.onFinish(result);
        }

        @Override
        public void logout() {
            uin = null;
            token = null;
            accountName = null;
            if (innerEventObserver != null) {
                innerEventObserver.onSdkLogout();
            }
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public String getAccountName() {
            return accountName;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            GPPayResult result = new GPPayResult();
            result.mErrCode = 4;
            obsv.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = 0;
            obsv.onUploadFinish(result);
        }

        @Override
        public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
            GPQueryCertResult result = new GPQueryCertResult();
            result.mErrCode = 0;
            obsv.onQueryCertInfoFinish(result, new GPQueryCertInfo());
        }

        @Override
        public void openCertWindow(IGPOpenCertWindowObsv obsv) {
            GPOpenCertWindowResult result = new GPOpenCertWindowResult();
            result.mErrCode = 1;
            obsv.onOpenCertWindowFinish(result);
        }
    }
}
