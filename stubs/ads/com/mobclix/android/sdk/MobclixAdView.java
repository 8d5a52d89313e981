/*
 * Stand-in for the Mobclix ad SDK's ad view (an ad service, not rebuilt).
 * The games only name it in the callbacks of MobclixAdViewListener.
 */
package com.mobclix.android.sdk;

public class MobclixAdView
{
}
