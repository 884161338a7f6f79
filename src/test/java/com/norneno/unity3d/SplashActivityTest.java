/*
 * Walks SplashActivity through its start as Launcher launches it: the permission request, the
 * privacy dialog and its three buttons, the marker file in external storage, and the hand-off to
 * QmslUnityPlayerActivity. The splash waits on a real thread before the dialog, so tests poll with
 * runUntil rather than relying on one idle. Confirming writes the marker and initialises the ad
 * SDK, and a saved marker skips the dialog.
 */
package com.norneno.unity3d;

import static android.os.Looper.getMainLooper;
import static com.norneno.unity3d.Launcher.runUntil;
import static com.norneno.unity3d.Launcher.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norneno.push.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order and count matter: answer pairs each of these names with one entry of a two-element
     * result array.
     */
    private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Polls for up to 10 s, idling the main looper every 100 ms, because the dialog appears only
     * after the splash's background wait.
     */
    private static Dialog privacyDialog() throws Exception {
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Hands the user's answer to the activity the way the system does. */
    private static void answer(Activity splash, int requestCode, int result) {
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { result, result });
        // Activity.dispatchActivityResult routes a who starting with this prefix to
        // onRequestPermissionsResult, reading the names and results from the two extras above.
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void deniedPermissionsAreAskedAgainAndGrantedOnesGoOnToTheDialog() throws Exception {
        Activity splash = start(false);
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, first.requestedPermissions);

        answer(splash, first.requestCode, PackageManager.PERMISSION_DENIED);
        // A denial makes the splash ask again, so a new request object is recorded.
        assertNotSame(first, shadow.getLastRequestedPermission());
        shadowOf(getMainLooper()).idle();
        // No onReady log line under the splash tag means the denial did not let the start
        // continue.
        assertTrue(ShadowLog.getLogsForTag("splash").stream().noneMatch(log -> log.msg.startsWith("onReady")));

        // The grant goes into the shadow application first, so a permission check after the answer
        // agrees with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(splash, first.requestCode, PackageManager.PERMISSION_GRANTED);
        assertTrue(privacyDialog().isShowing());
    }

    @Test
    public void confirmSavesTheMarkerInitsTheAdSdkAndStartsTheUnityActivity() throws Exception {
        Activity splash = start(true);
        privacyDialog().findViewById(R.id.confromBtn).performClick();

        // The marker is the word finished, read back through the same external-storage path.
        assertEquals("finished", ToolUtils.readFile(GameEnvironment.QUICKGAMEFILE));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(QmslUnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Ads load only once init has run with this application.
        QmslUnityPlayerActivity unity = Robolectric.buildActivity(QmslUnityPlayerActivity.class, next).setup().get();
        // A LOADED rewarded status shows that init ran with this application, since a load fails
        // when it has not.
        shadowOf(getMainLooper()).idle();
        assertEquals(AdStatus.LOADED, unity.rewardAdContainer.status);
    }

    @Test
    public void cancelExitsWithoutAMarker() throws Exception {
        start(true);
        Dialog dialog = privacyDialog();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into an exception carrying the status; checkPermission is emptied so
        // that other permission checks pass, including the one for restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.cancelBtn).performClick();
            fail("cancel did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertNull(ToolUtils.readFile(GameEnvironment.QUICKGAMEFILE));
    }

    @Test
    public void policyButtonOpensThePolicyAndTheDialogStays() throws Exception {
        Activity splash = start(true);
        Dialog dialog = privacyDialog();
        dialog.findViewById(R.id.goPrivacypolicy).performClick();

        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.game-studio.example/license_cn/taptap.html", view.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void returningUserGoesStraightToTheUnityActivity() throws Exception {
        ToolUtils.saveFile(GameEnvironment.QUICKGAMEFILE, "finished".getBytes());
        Activity splash = start(true);
        // Polls because the splash may finish only after its real-thread wait.
        runUntil(splash::isFinishing);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(QmslUnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertShowsItsText() throws Exception {
        SplashActivity splash = (SplashActivity) start(false);
        splash.alert("Network unavailable");
        // Idling runs anything alert posted to the main looper before the toast text is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
    }
}
