/*
 * Holds the placement id, display name and status shared by the banner, interstitial and reward
 * containers.
 */
package com.norneno.unity3d;

import android.util.Log;

public class BaseAdContainer {
    protected String codeId;
    protected String name;
    protected AdStatus status;

    public BaseAdContainer(String _name, String _codeId) {
        name = _name;
        codeId = _codeId;
        Log.i("xxx", name+" "+codeId);
    }
}
