/*
 * Runs the startup sequence before the Unity player: ask for two permissions, wait three seconds,
 * get privacy consent, then start the player. Steps are chained through mHandler messages on the
 * main thread: ONREADY starts the delay, whose thread posts ONPRIVACYPOLICY. Consent is skipped
 * when the marker file already has content. Otherwise the dialog's confirm starts the player and
 * writes the marker, and cancel ends the process. Launching the player first calls the platform's
 * init with the application context.
 */
package com.norneno.unity3d;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.norneno.push.R;

public class SplashActivity extends Activity implements PrivacyPolicyDialogUtil.OnAlertDialogButtonClickListener {
    private static final long SPLASHTIME = 3000; // 闪屏时间
    private final String TAG = "splash";
    public final static int ONREADY = 0;
    public final static int ONPRIVACYPOLICY = 1;
    public final static int CHECKAGE = 2;
    public final static int GOON = 3;
    public final static int ALERTMESSAGE = 4;
    public final static int CHECKAGE2 = 5;

    /**
     * Set in onCreate; the consent dialog and the policy link use it.
     */
    private static SplashActivity splashActivity;
    private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static int REQ_PERMISSION_CODE = 1001;

    public static SplashActivity getInstance() {
        return splashActivity;
    }

    /**
     * Requests both permissions if either is missing; the flow moves on to ONREADY only when both
     * are granted.
     */
    private void checkAndRequestPermissions() {
        if (!hasPermission(Manifest.permission.READ_PHONE_STATE) || !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
        } else {
            mHandler.sendEmptyMessage(ONREADY);
        }
    }

    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checking again after each answer repeats the request until both are granted, so a denied
        // permission keeps the splash on this step.
        if (requestCode == REQ_PERMISSION_CODE) {
            checkAndRequestPermissions();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Bound to the main looper, so messages posted from the delay thread or from alert() are
     * handled on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            // ONREADY, ONPRIVACYPOLICY and ALERTMESSAGE are acted on here. Any other code is ignored.
            switch (msg.what) {
                case ONREADY:
                    onReady();
                    break;

                case ONPRIVACYPOLICY:
                    onPrivacyPolicy();
                    break;

                case ALERTMESSAGE:
                    Toast.makeText(SplashActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity=this;
        setContentView(R.layout.splash_senlin);
        // With permission checks off, the flow goes straight to the delay.
        if (GameEnvironment.CHECKPERMISSIONS)
            checkAndRequestPermissions();
        else
            mHandler.sendEmptyMessage(ONREADY);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Waits off the main thread: 30 steps of 100 ms reach SPLASHTIME of 3000 ms. The next step is
     * posted in finally, so an interrupted sleep still moves on.
     */
    public void onReady() {
        Log.i(TAG, "onReady !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ");

        new Thread() {
            public void run() {

                try {

                    long sleepTime = 0l;// 延时时间-毫秒
                    while (sleepTime < SPLASHTIME)
                    {
                        sleep(100l);
                        sleepTime = sleepTime + 100l;

                    }
                } catch (Exception ex) {
                    System.out.println(" ex = " + ex.toString());
                } finally {
                    mHandler.sendEmptyMessage(ONPRIVACYPOLICY);
                }

            }
        }.start();
    }

    /**
     * A null or empty read means consent was not yet given; any content counts as given.
     */
    public  boolean checkQuick(){
        String status = ToolUtils.readFile(GameEnvironment.QUICKGAMEFILE);
        Log.i(TAG, "getPre GameEnvironment.QuickGame = " + status);

        if (status == null
                || status.length() == 0
                || status == ""
                ) {
            return false;
        }
        return true;
    }

    /**
     * Writes the marker only when it is missing or empty, so existing content is not rewritten.
     */
    public  void saveQuick(){
        String status = ToolUtils.readFile(GameEnvironment.QUICKGAMEFILE);

        if (status == null
                || status.length() == 0
                || status == ""
                ) {
            Log.i(TAG, "save GameEnvironment.QuickGame ");
            ToolUtils.saveFile(GameEnvironment.QUICKGAMEFILE,"finished".getBytes());
        }
    }



    /**
     * Runs on the main thread, called from mHandler.
     */
    public void onPrivacyPolicy() {
        Log.i(TAG, "onPrivacyPolicy");
        if(checkQuick()){
            endPrivacyPolicy();
        }else
            PrivacyPolicyDialogUtil.openAlertDialog(splashActivity, this);
    }

    @Override
    public void privacypolicyConfirm() {
        // runOnUiThread runs at once on the main thread, so the player is launched before the
        // marker is written.
        endPrivacyPolicy();
        saveQuick();
    }

    @Override
    public void privacypolicyCancel() {
        // Ends the whole process without starting the player.
        System.exit(0);
    }

    @Override
    public void toPrivacypolicyUrl() {
        goPrivacypolicyUrl();
    }

    /**
     * The platform's init must come before the player activity, whose onCreate calls initSDK;
     * overridePendingTransition(0, 0) removes the switch animation.
     */
    public void endPrivacyPolicy() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "endPrivacyPolicy");
                GameEnvironment.mPlatform.init(SplashActivity.splashActivity.getApplicationContext());
                SplashActivity.this.finish();
                Intent intentTemp = new Intent();
                intentTemp.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intentTemp.setClass(SplashActivity.this, QmslUnityPlayerActivity.class);
                SplashActivity.this.startActivity(intentTemp);
                SplashActivity.this.overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Opens the policy page in whatever app handles ACTION_VIEW; the consent dialog stays open
     * behind it.
     */
    public void goPrivacypolicyUrl() {
        Log.i(TAG, "toPrivacypolicyUrl");
        Uri uri = Uri.parse("https://www.game-studio.example/license_cn/taptap.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        splashActivity.startActivity(intent);
    }


    /**
     * Can be called from any thread: the text travels as msg.obj to mHandler, which shows it as a
     * long toast on the main thread.
     */
    public void alert(String str) {
        Message msg = new Message();
        msg.what = ALERTMESSAGE;
        msg.obj = str;
        mHandler.sendMessage(msg);
    }

}
