/*
 * Unlike the SDK's banner, which requests and renders an ad, this stub draws a fixed blue block,
 * loads by ATSDK.loadError's answer and reports onBannerShow on every attach after a load.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Stand-in for the ad SDK's banner: a plain blue 320x50 dp block that reports onBannerShow once it
 * is attached to a window after a load.
 */
public class ATBannerView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(0xFF1565C0);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = ATSDK.loadError(getContext(), placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (loaded) listener.onBannerLoaded();
                else listener.onBannerFailed(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerShow(new ATAdInfo());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    /** Drops the callbacks that are still pending. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
