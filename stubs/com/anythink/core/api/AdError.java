package com.anythink.core.api;

/**
 * Stand-in for the ad SDK: why a load failed.
 */
public class AdError {
    private final String reason;

    public AdError(String reason) {
        this.reason = reason;
    }

    public String getFullErrorInfo() {
        return reason;
    }
}
