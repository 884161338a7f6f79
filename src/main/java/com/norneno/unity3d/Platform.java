/*
 * Contract for the platform binding the game calls: init steps, login and account actions,
 * payment, lifecycle forwarding from the activity, and calls taking a game-info string. In the
 * shown code only init and initSDK are used. The splash screen calls init with the application
 * context, and the player activity calls initSDK.
 */
package com.norneno.unity3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface Platform {

    /**
     * Receives a login outcome: success with a result string, fail with a message.
     */
    interface LoginCallbacklistener {

        void success(String json);

        void fail(String message);
    }


    /**全局初始化**/
    void init(Context context);


    void preInit(Context context);

    /**登录**/
    void login();

    /**支付**/
    void pay(String param);

    void loginSucess();
    void loginFail();
    void loginCancel();

    void enterUserCenter();

    /*显示webview登录界面*/
    void showWebViewLogin();

    void share();

    /**防沉迷***/
    void checkAntiAddiction(Activity act);

    /**切换账号**/
    void relogin();

    void logout();

    void onCreate(Context act);

    void onPause(Context act);

    void onRestart(Context act);

    void onResume(Context act);

    void onStart(Context act);

    void onStop(Context act);

    void onDestroy(Context act);

    boolean isLogined();

    void onActivityResult(Context act, int requestCode, int resultCode, Intent data);


    void initSDK(Activity act);


    void showBlind();

    void feedBack();

    void exitPlatform();

    void tongji(String gameinfo);

    void callTapjoyOffers(String gameinfo);

    void onNewIntent(Intent  intent);

    void login(Activity activity, Platform.LoginCallbacklistener listener);
}
