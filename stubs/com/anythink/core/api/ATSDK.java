package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point. It serves no ads: it only tells the ad classes whether a
 * load can succeed.
 */
public class ATSDK {
    /** The application that initialised the SDK; a new process starts uninitialised. */
    private static Context initialised;

    public static void init(Context context, String appId, String appKey) {
        initialised = context.getApplicationContext();
    }

    /**
     * Why a load for this placement fails, or null when it loads.
     */
    public static AdError loadError(Context context, String placementId) {
        if (initialised == null || initialised != context.getApplicationContext()) {
            return new AdError("SDK not initialised: call ATSDK.init first");
        }
        if (placementId == null || placementId.length() == 0) {
            return new AdError("empty placement id");
        }
        return null;
    }
}
