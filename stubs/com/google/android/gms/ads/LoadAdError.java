/*
 * Stand-in for part of Google Mobile Ads (not available here, and an ad service is not rebuilt):
 * only the members Battle calls. There is no ad network to ask, so no ad ever loads.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
