/*
 * Load state of an ad container; ERROR means a fresh load is needed.
 */
package com.norneno.unity3d;

public enum AdStatus {
    LOADING,
    LOADED,
    ERROR
}
