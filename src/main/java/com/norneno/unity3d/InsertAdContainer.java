/*
 * Wraps one interstitial placement of the ad SDK for the Unity activity. The constructor attaches
 * a listener and starts a load at once. A finished load sets LOADED and a failed one sets ERROR;
 * closing the ad sets ERROR and then loads the next one. show() plays only a ready ad and
 * otherwise just starts a load, so the caller must call it again later.
 */
package com.norneno.unity3d;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

public class InsertAdContainer extends BaseAdContainer {
    ATInterstitial mInterstitialAd;
    String TAG = "xxx";


    public InsertAdContainer(String _codeId) {
        super("插屏",_codeId);
        mInterstitialAd = new ATInterstitial(QmslUnityPlayerActivity.instance, codeId);

        mInterstitialAd.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                status = AdStatus.LOADED;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                destroyAd();
            }

            //插屏广告被点击
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Loading right after close keeps an ad ready for the next show().
                destroyAd();
                load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:"+adError.getFullErrorInfo());
            }
        });
        load();
    }

    private void load(){
        status = AdStatus.LOADING;
        mInterstitialAd.load();
    }

    /**
     * A request made during LOADING, or one that only starts a load, is not remembered: nothing
     * plays when that load finishes.
     */
    public void show(){
        Log.i(TAG,"status="+status);
        if(status == AdStatus.LOADED){
            if(mInterstitialAd.isAdReady()){
                mInterstitialAd.show(QmslUnityPlayerActivity.instance);
            }else{
                load();
            }
        }else if(status == AdStatus.LOADING){
            ;
        }else {
            load();
        }
    }

    /**
     * Marks the ad as needing a reload; the SDK object is kept and reused.
     */
    private void destroyAd(){
        status = AdStatus.ERROR;
    }
}
