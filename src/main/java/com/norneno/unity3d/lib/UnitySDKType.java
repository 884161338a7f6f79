package com.norneno.unity3d.lib;

/**
 * Message types that the game receives through Unity3dJavaPlugin.
 */
public enum UnitySDKType {
    SHOWREWARDAD
}
