package com.norneno.unity3d.lib;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends SDK results to the game as one JSON message.
 */
public class Unity3dJavaPlugin {
    /** The game object and its method that receive every message. */
    public static final String GAMEOBJECT = "Unity3dJavaPlugin";
    public static final String METHOD = "onSDKMessage";

    /**
     * keysAndValues holds pairs: key, value, key, value...
     */
    public static void sendAd(String type, String method, String[] keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("method", method);
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ex) {
            Log.e("xxx", "sendAd " + method, ex);
        }
        UnityPlayer.UnitySendMessage(GAMEOBJECT, METHOD, json.toString());
    }
}
