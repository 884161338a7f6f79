/*
 * Wraps one rewarded-video placement and reports each viewing back to Unity. The success flag
 * records whether a reward was earned and goes out with a rewardAdClose event when the video
 * closes, after which the next ad loads. isShowing remembers a pending show() so that a load
 * finishing later plays the ad at once; a load failure clears it.
 */
package com.norneno.unity3d;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.norneno.unity3d.lib.Unity3dJavaPlugin;
import com.norneno.unity3d.lib.UnitySDKType;

public class RewardAdContainer extends BaseAdContainer {
    ATRewardVideoAd mRewardVideoAd;
    String TAG = "xxx";
    private boolean isShowing = false;

    /**
     * Reset by show(), set by onReward, cleared by a play failure; sent to Unity on close.
     */
    private boolean success;
    public RewardAdContainer(String _codeId) {
        super("视频", _codeId);
        mRewardVideoAd = new ATRewardVideoAd(QmslUnityPlayerActivity.instance, codeId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            public void onRewardedVideoAdLoaded() {
                status = AdStatus.LOADED;
                if(isShowing) show();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.e(TAG, "onRewardedVideoAdFailed:"+adError.getFullErrorInfo());
                status = AdStatus.ERROR;
                destroyAd();
            }

            //视频广告播放结束回调
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }


            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:"+adError.getFullErrorInfo());
                success = false;
            }

            //视频广告被关闭
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // The event carries the pair success, true or false; destroyAd clears isShowing
                // before the reload, so the new ad does not play on its own.
                Unity3dJavaPlugin.sendAd(String.valueOf(UnitySDKType.SHOWREWARDAD),"rewardAdClose",new String[]{"success",success ? "true" : "false"});
                destroyAd();
                load();
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            //视频广告被点击
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }
            //奖励达成回调
            @Override
            public void onReward(ATAdInfo entity) {
                success = true;
            }
        });

        load();
    }

    private void load(){
        status = AdStatus.LOADING;
            mRewardVideoAd.load();
    }

    /**
     * LOADED and ready plays the ad; LOADED but not ready, or ERROR, starts a load, and isShowing
     * makes the ad play once it is loaded.
     */
    public void show(){
        success = false;
        isShowing = true;
        Log.i(TAG,"status="+status);
        if(status == AdStatus.LOADED){
            if(mRewardVideoAd.isAdReady()){
                mRewardVideoAd.show(QmslUnityPlayerActivity.instance);
            }else{
                load();
            }
        }else if(status == AdStatus.LOADING){
            // Unity gets an immediate no-reward close, but isShowing stays true, so the ad still
            // plays once the running load finishes.
            Unity3dJavaPlugin.sendAd(String.valueOf(UnitySDKType.SHOWREWARDAD),"rewardAdClose",new String[]{"success","false"});
        }else {
            load();
        }
    }

    private void destroyAd(){
        status = AdStatus.ERROR;
        isShowing = false;
    }
}
