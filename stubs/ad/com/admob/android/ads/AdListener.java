/*
 * Stand-in for the old ad SDK's listener, which Maven Central doesn't serve; an ad service is not
 * rebuilt here. It holds the four callbacks that ClipReader implements.
 */
package com.admob.android.ads;

public interface AdListener {

	public void onFailedToReceiveAd(AdView adView);

	public void onFailedToReceiveRefreshedAd(AdView adView);

	public void onReceiveAd(AdView adView);

	public void onReceiveRefreshedAd(AdView adView);
}
