package com.anythink.core.api;

/**
 * Stand-in for the ad SDK: the details of a shown ad, which the project only receives.
 */
public class ATAdInfo {
}
