/*
 * Unity's player activity extended with a static instance, set in onCreate, that the ad containers
 * use as their context, so they must be built after it. onCreate also calls the platform's
 * initSDK, so GameEnvironment.mPlatform must be set first.
 */
package com.norneno.unity3d;

import android.os.Bundle;
import android.os.Handler;

import com.unity3d.player.UnityPlayerActivity;

public class QmslUnityPlayerActivity extends UnityPlayerActivity{
    public Handler handler;

    public static QmslUnityPlayerActivity instance(){
        return instance;
    }
    public static QmslUnityPlayerActivity instance;

    public QmslUnityPlayerActivity() {
        handler = new Handler();
    }

    public BannerAdContainer bannerAdContainer;
    public RewardAdContainer rewardAdContainer;
    public InsertAdContainer insertAdContainer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        GameEnvironment.mPlatform.initSDK(instance);
    }
}
