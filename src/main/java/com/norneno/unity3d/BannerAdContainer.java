/*
 * Shows one banner ad over the Unity view through the ad SDK, placed by anchor codes and limited
 * to one show per 30 s. The constructor builds the close button and starts a load. show() does one
 * of three things: it attaches a loaded banner, waits while a load runs, or starts a new load
 * after an error. Load callbacks set status, and onBannerLoaded replays a show that arrived early.
 * hide(), the close button, and the close and failure callbacks tear the views down and set ERROR,
 * so the next show() loads afresh. Every view is built on QmslUnityPlayerActivity.instance, so
 * that activity must be created first.
 */
package com.norneno.unity3d;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.norneno.push.R;

public class BannerAdContainer extends BaseAdContainer implements ATBannerListener {
    String TAG = "xxx";

    /**
     * The SDK banner view; replaced on every load and set to null when torn down.
     */
    private ATBannerView adView;
    /**
     * Wrapper added to the activity's content; holds the banner and the close button.
     */
    private FrameLayout mContainer;
    /**
     * True from a show() request until hide() or a close callback; onBannerLoaded reads it to
     * replay the request.
     */
    private boolean isShowing;

    private long bannerTimerLimit = 30000L;    //banner刷新时间
    /**
     * 0 means no show has passed the gate yet; otherwise the wall-clock ms of the last passed or
     * displayed show.
     */
    private long lastTime = 0L;
    private int offsetY = 0;
    private int offsetX = 0;
    /**
     * Anchor codes saved by show(): -1, 0 or 1 per axis, mapped to gravity by the layout helpers.
     */
    private int dy = 0;
    private int dx = 0;

    /**
     * Created once and reused across loads; added to the container each time the banner shows.
     */
    ImageButton closeBtn;
    public BannerAdContainer(String _codeId) {
        super("横幅", _codeId);
        closeBtn = new ImageButton(QmslUnityPlayerActivity.instance);
        closeBtn.setImageResource(R.drawable.closebannerbtn);
        closeBtn.setScaleType(ImageView.ScaleType.CENTER);
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        closeBtn.getBackground().setAlpha(0);
        load();
    }

    /**
     * Resets to LOADING and drops any earlier banner and container before asking the SDK for a new
     * one; the result arrives in onBannerLoaded or onBannerFailed.
     */
    private void load(){
        status = AdStatus.LOADING;
        if(adView != null) {
            adView.destroy();
            adView = null;
        }
        // The old container is taken off screen before its reference is dropped, otherwise it
        // would stay attached.
        if(mContainer != null){
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if(parent != null)parent.removeView(mContainer);
            mContainer = null;
        }
        // The block above always leaves mContainer null, so each load gets a fresh container.
        if (mContainer == null) {
            mContainer = new FrameLayout(QmslUnityPlayerActivity.instance);
        }
        adView = new ATBannerView(QmslUnityPlayerActivity.instance);
        adView.setPlacementId(codeId);
        adView.setBannerAdListener(this);
        adView.loadAd();
    }

    /**
     * Returns at once if the last passed show is within bannerTimerLimit: with lastTime 10 000 and
     * now 35 000 the gap is 25 000 ≤ 30 000, so the call is dropped, while now 41 000 passes. The
     * first call only stamps lastTime and goes on.
     */
    public void show(int _dx, int _dy, int _offsetX, int _offsetY) {
        if(lastTime ==0){
            lastTime=System.currentTimeMillis();
        }
        else if( lastTime!=0 && (System.currentTimeMillis()-lastTime)<=bannerTimerLimit){
            return;
        }
        // The anchor is saved before the status check so a show that waits on a load can be
        // replayed at the same place.
        isShowing = true;
        dx = _dx;
        dy = _dy;
        offsetX = _offsetX;
        offsetY = _offsetY;
        if(status == AdStatus.LOADED) {
            if(adView != null){
                // The gate restarts here each time a banner is actually attached.
                lastTime=System.currentTimeMillis();
                // A banner still on screen is taken down first, so it can go up at the new anchor.
                if(mContainer.getParent() != null){
                    mContainer.removeView(adView);
                    ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                }
                // The container is placed by getLayoutParams and the banner inside it by
                // getLayoutParamsAd, both from dx and dy.
                QmslUnityPlayerActivity.instance.addContentView(mContainer, getLayoutParams());
                adView.setLayoutParams(getLayoutParamsAd());
                mContainer.addView(adView);
            }
        }else if(status == AdStatus.LOADING){
            // A load is already running; onBannerLoaded replays this request because isShowing is
            // now true.
            ;
        }else{
            // ERROR: start a new load; the banner appears when it completes.
            load();
        }
    }

    /**
     * Takes the banner off screen and destroys it; status ERROR makes the next show() load a fresh
     * banner instead of reusing this one.
     */
    public void hide() {
        isShowing = false;
        if(mContainer != null){
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if(parent != null){
                mContainer.removeAllViews();
                parent.removeView(mContainer);
            }
            mContainer = null;
            adView.destroy();
            adView = null;
        }
        status = AdStatus.ERROR;
    }

    /**
     * Same teardown as hide() but leaves isShowing as it is; used by the failure and close
     * callbacks and the close button.
     */
    private void destroyAd(){
        if(mContainer != null){
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if(parent != null){
                mContainer.removeAllViews();
                parent.removeView(mContainer);
            }
            mContainer = null;
            adView.destroy();
            adView = null;
        }
        status = AdStatus.ERROR;
    }

    @Override
    public void onBannerLoaded() {
        Log.e(TAG, "onBannerLoaded:");
        // Status must be LOADED before the replay, since show() attaches the banner only in that
        // state.
        status = AdStatus.LOADED;
        // The replay carries out a request that was already let through, so it skips the 30 s gate.
        if(isShowing){
            lastTime = 0;
            show(dx,dy,offsetX,offsetY);
        }
    }

    @Override
    public void onBannerFailed(AdError adError) {
        Log.e(TAG, "onBannerFailed:"+adError.getFullErrorInfo());
        status = AdStatus.ERROR;
        // No retry here; the next show() sees ERROR and loads again.
        destroyAd();
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        Log.e(TAG, "onBannerClicked:");
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        Log.e(TAG, "onBannerShow:");
        try {
            // Removing first keeps addView from failing when the button is already a child of this
            // container, as a view can have only one parent; the catch keeps any layout failure
            // inside this callback.
            mContainer.removeView(closeBtn);
            mContainer.addView(closeBtn,getLayoutParamsForClose());
            closeBtn.bringToFront();
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the button tears the banner down, so the next show() reloads.
                    destroyAd();
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        Log.e(TAG, "onBannerClose:");
        // Clearing isShowing stops a later load from replaying the old request.
        isShowing = false;
        destroyAd();
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        Log.e(TAG, "onBannerAutoRefreshed:");
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        Log.e(TAG, "onBannerAutoRefreshFail:"+adError.getFullErrorInfo());
    }

    /**
     * Maps the anchor codes to gravity for the banner inside the container, wrapping its content;
     * e.g. dx 0, dy 1 gives CENTER_HORIZONTAL | BOTTOM. A code outside -1..1 adds no gravity on
     * that axis.
     */
    private FrameLayout.LayoutParams getLayoutParamsAd() {
        int gravity = 0;
        switch (dx) {
            case -1:
                gravity = Gravity.LEFT;
                break;
            case 0:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 1:
                gravity = Gravity.RIGHT;
                break;
        }
        switch (dy) {
            case -1:
                gravity |= Gravity.TOP;
                break;
            case 0:
                gravity |=  Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity |=  Gravity.BOTTOM;
                break;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity =gravity;
        return lp;
    }

    /**
     * Same gravity mapping as getLayoutParamsAd, but for the container in the activity content,
     * fixed at 850 px wide.
     */
    private FrameLayout.LayoutParams getLayoutParams() {
        int gravity = 0;
        switch (dx) {
            case -1:
                gravity = Gravity.LEFT;
                break;
            case 0:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 1:
                gravity = Gravity.RIGHT;
                break;
        }
        switch (dy) {
            case -1:
                gravity |= Gravity.TOP;
                break;
            case 0:
                gravity |=  Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity |=  Gravity.BOTTOM;
                break;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(850, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity =gravity;
        return lp;
    }

    /**
     * A 48 × 48 px box pinned to the container's top-left corner; the gravity given to the
     * constructor is replaced by the next line.
     */
    private FrameLayout.LayoutParams getLayoutParamsForClose() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(48,48, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity =Gravity.LEFT |Gravity.TOP;
        return lp;
    }
}
