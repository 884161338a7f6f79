package com.norneno.unity3d;

import android.app.Application;

/**
 * Named in the manifest. Assigns the channel platform before any activity reads it.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameEnvironment.mPlatform = new TapTapSDKPlatform();
    }
}
