/*
 * Connects the taptap channel to the ad SDK, and GameApplication installs it as
 * GameEnvironment.mPlatform. init starts ATSDK with APPID and APPKEY. initSDK hands the Unity
 * activity its banner, rewarded and interstitial containers, each bound to one placement id. The
 * tests call init before the activity starts; when it has not run, every container's first load
 * ends in AdStatus.ERROR and the next show loads again. All other Platform members do nothing, and
 * isLogined always answers false.
 */
package com.norneno.unity3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anythink.core.api.ATSDK;

/**
 * The taptap channel: the ad SDK and the three ad containers. Members that the project does not
 * call are left empty.
 */
public class TapTapSDKPlatform implements Platform {
    /**
     * APPID and APPKEY only reach ATSDK.init; the last three are placement ids, one for each
     * container built in initSDK.
     */
    static final String APPID = "taptap_app";
    static final String APPKEY = "taptap_key";
    static final String BANNERID = "taptap_banner";
    static final String REWARDID = "taptap_reward";
    static final String INSERTID = "taptap_insert";

    /** Called on privacy confirm, so no ad loads before consent. */
    @Override
    public void init(Context context) {
        ATSDK.init(context, APPID, APPKEY);
    }

    /** act is the QmslUnityPlayerActivity, whose instance the containers already read. */
    @Override
    public void initSDK(Activity act) {
        // The cast throws ClassCastException for any other activity, since only
        // QmslUnityPlayerActivity carries the container fields assigned below.
        QmslUnityPlayerActivity activity = (QmslUnityPlayerActivity) act;
        // Each call replaces the containers, so the previous ones are no longer reachable from the
        // activity.
        activity.bannerAdContainer = new BannerAdContainer(BANNERID);
        activity.rewardAdContainer = new RewardAdContainer(REWARDID);
        activity.insertAdContainer = new InsertAdContainer(INSERTID);
    }

    @Override
    public void preInit(Context context) {
    }

    @Override
    public void login() {
    }

    @Override
    public void pay(String param) {
    }

    @Override
    public void loginSucess() {
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void loginCancel() {
    }

    @Override
    public void enterUserCenter() {
    }

    @Override
    public void showWebViewLogin() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkAntiAddiction(Activity act) {
    }

    @Override
    public void relogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void onCreate(Context act) {
    }

    @Override
    public void onPause(Context act) {
    }

    @Override
    public void onRestart(Context act) {
    }

    @Override
    public void onResume(Context act) {
    }

    @Override
    public void onStart(Context act) {
    }

    @Override
    public void onStop(Context act) {
    }

    @Override
    public void onDestroy(Context act) {
    }

    @Override
    public boolean isLogined() {
        // Stays false because both login methods here are empty.
        return false;
    }

    @Override
    public void onActivityResult(Context act, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showBlind() {
    }

    @Override
    public void feedBack() {
    }

    @Override
    public void exitPlatform() {
    }

    @Override
    public void tongji(String gameinfo) {
    }

    @Override
    public void callTapjoyOffers(String gameinfo) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void login(Activity activity, Platform.LoginCallbacklistener listener) {
    }
}
