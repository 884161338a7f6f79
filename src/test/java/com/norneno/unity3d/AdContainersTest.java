/*
 * Drives the three ad containers through QmslUnityPlayerActivity as the game does, against the ad
 * SDK stubs. startUnity may first initialise the SDK, then builds the activity and idles the main
 * looper so the posted load results land. Robolectric's looper is paused, so ad callbacks run only
 * when a test idles or runs a task. Messages meant for the game are read back from the UnityPlayer
 * log tag.
 */
package com.norneno.unity3d;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs the containers as the game calls them, on the Unity activity that the app starts. The banner
 * measures its 30 s with System.currentTimeMillis: instrumenting the package lets Robolectric's
 * clock drive it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norneno.unity3d")
public class AdContainersTest {

    /** consented: the privacy confirm has initialised the ad SDK before the Unity activity starts. */
    private static QmslUnityPlayerActivity startUnity(boolean consented) {
        // The platform was installed by GameApplication when Robolectric created the application;
        // calling init here stands for the privacy confirm.
        if (consented) GameEnvironment.mPlatform.init(RuntimeEnvironment.getApplication());
        QmslUnityPlayerActivity activity = Robolectric.buildActivity(QmslUnityPlayerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static List<String> unityMessages() {
        // The UnityPlayer stub logs each message as gameObject.method: json, and this returns
        // those lines in order.
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String rewardAdClose(String success) {
        // The exact JSON that sendAd builds for a reward close, relying on the insertion order
        // that Android's JSONObject keeps.
        return "Unity3dJavaPlugin.onSDKMessage: {\"type\":\"SHOWREWARDAD\",\"method\":\"rewardAdClose\",\"success\":\"" + success + "\"}";
    }

    /** The banner's container when it is in the activity's content, else null. */
    private static ViewGroup shownBanner(QmslUnityPlayerActivity activity) {
        ViewGroup container = (ViewGroup) activity.bannerAdContainer.closeBtn.getParent();
        // A container detached by hide or close has no parent, so either case yields null.
        return container != null && container.getParent() == activity.findViewById(android.R.id.content) ? container : null;
    }

    @Test
    public void unityActivityCreatesTheThreeContainersAndLoadsThem() {
        QmslUnityPlayerActivity activity = startUnity(true);

        assertSame(activity, QmslUnityPlayerActivity.instance());
        assertEquals(AdStatus.LOADED, activity.bannerAdContainer.status);
        assertEquals(AdStatus.LOADED, activity.rewardAdContainer.status);
        assertEquals(AdStatus.LOADED, activity.insertAdContainer.status);
    }

    @Test
    public void bannerShowsAtItsAnchorOncePer30sAndHideAndCloseTakeItDown() {
        QmslUnityPlayerActivity activity = startUnity(true);
        BannerAdContainer banner = QmslUnityPlayerActivity.instance().bannerAdContainer;

        // Anchor (0, 1) must give CENTER_HORIZONTAL | BOTTOM, and (1, 1) further down gives RIGHT
        // | BOTTOM.
        banner.show(0, 1, 0, 0);
        shadowOf(getMainLooper()).idle();
        ViewGroup container = shownBanner(activity);
        assertNotNull(container);
        View ad = container.getChildAt(0);
        assertTrue(ad instanceof ATBannerView);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);

        banner.hide();
        assertNull(shownBanner(activity));
        // A second show within 30 s of the first is refused: nothing is attached and the status
        // reads ERROR.
        banner.show(0, 1, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertNull(shownBanner(activity));
        assertEquals(AdStatus.ERROR, banner.status);

        // Advancing the looper clock by 31 s moves System.currentTimeMillis past the 30 s gap,
        // because the package is instrumented.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        banner.show(-1, -1, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertNotNull(shownBanner(activity));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        banner.show(1, 1, 0, 0);
        shadowOf(getMainLooper()).idle();
        ad = shownBanner(activity).getChildAt(0);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);

        banner.closeBtn.performClick();
        assertNull(shownBanner(activity));
    }

    @Test
    public void interstitialShowsThenLoadsTheNextAndDropsAShowWhileLoading() {
        InsertAdContainer insert = startUnity(true).insertAdContainer;

        insert.show();
        // runOneTask runs only the posted show; its close starts the next load, whose answer is
        // still queued, hence LOADING.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(AdStatus.LOADING, insert.status);
        // This show meets a loading ad and is dropped; after the idle, the fresh ad is ready and
        // unused.
        insert.show();
        shadowOf(getMainLooper()).idle();
        assertEquals(AdStatus.LOADED, insert.status);
        assertTrue(insert.mInterstitialAd.isAdReady());
    }

    @Test
    public void rewardedVideoReportsTheRewardAndAnswersFalseWhileLoading() {
        RewardAdContainer reward = startUnity(true).rewardAdContainer;

        reward.show();
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(List.of(rewardAdClose("true")), unityMessages());

        // Showing while the next video loads answers false at once, without waiting for the
        // looper; once the load finishes during the idle, a further true message follows.
        reward.show();
        assertEquals(List.of(rewardAdClose("true"), rewardAdClose("false")), unityMessages());
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(rewardAdClose("true"), rewardAdClose("false"), rewardAdClose("true")), unityMessages());
    }

    @Test
    public void failedLoadsMakeTheNextShowLoadAgain() {
        // Without init every first load fails, leaving all three containers in ERROR.
        QmslUnityPlayerActivity activity = startUnity(false);
        assertEquals(AdStatus.ERROR, activity.bannerAdContainer.status);
        assertEquals(AdStatus.ERROR, activity.rewardAdContainer.status);
        assertEquals(AdStatus.ERROR, activity.insertAdContainer.status);

        // After init, a single show on each container loads again and, once the looper idles,
        // shows without a second call.
        GameEnvironment.mPlatform.init(RuntimeEnvironment.getApplication());
        activity.bannerAdContainer.show(1, 0, 0, 0);
        activity.insertAdContainer.show();
        activity.rewardAdContainer.show();
        shadowOf(getMainLooper()).idle();
        assertNotNull(shownBanner(activity));
        assertEquals(AdStatus.LOADED, activity.insertAdContainer.status);
        assertEquals(List.of(rewardAdClose("true")), unityMessages());
    }
}
