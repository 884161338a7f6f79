package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK: what its interstitial and rewarded video share. Nothing is drawn or
 * played; each answer reaches the listener on the main looper.
 */
public abstract class BaseFullScreenAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private boolean ready;

    protected BaseFullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    /** Runs the listener's callbacks for one showing, in the SDK's order. */
    protected abstract void onShown(ATAdInfo info);

    public void load() {
        final AdError error = ATSDK.loadError(context, placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = error == null;
                if (ready) onLoaded();
                else onFailed(error);
            }
        });
    }

    /** True between a load and a show. */
    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                onShown(new ATAdInfo());
            }
        });
    }
}
