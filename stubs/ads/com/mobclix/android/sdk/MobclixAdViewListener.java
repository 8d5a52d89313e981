/*
 * Stand-in for the Mobclix ad SDK's listener (an ad service, not rebuilt): the callbacks that
 * the games implement.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener
{
	void onSuccessfulLoad(MobclixAdView view);

	void onFailedLoad(MobclixAdView view, int errorCode);

	boolean shouldTouchThrough(MobclixAdView view);

	void onCustomAdTouchThrough(MobclixAdView view, String stringURL);

	String keywords();

	String query();
}
