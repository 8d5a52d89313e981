/*
 * Stand-in for the Millennial Media ad SDK's banner view (an ad service, not rebuilt).
 * It fetches no ads: it only holds the banner's place, as a plain grey strip.
 */
package com.millennialmedia.android;

import android.app.Activity;
import android.view.View;

import java.util.Hashtable;

public class MMAdView extends View
{
	/**
	 * All but activity are ignored here; the real SDK requests ads for apid.
	 */
	public MMAdView(Activity activity, String apid, int refreshSeconds, Hashtable<String, String> metaData, boolean accelerate)
	{
		super(activity);
		setBackgroundColor(0xff808080);
	}

	/** A banner's size: 320 x 50 dp, or less where there is no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec), resolveSize((int) (50 * density), heightMeasureSpec));
	}
}
