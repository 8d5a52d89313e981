package com.tapjoy.offers;

import android.content.Context;
import android.content.Intent;

import com.tapjoy.common.utility.TapjoyLog;

/**
 * Singleton entry point for opening the Tapjoy offers web view.
 */
public final class TapjoyOffers 
{
	// The singleton instance of TapjoyOffers
	private static TapjoyOffers tapjoyOffersInstance = null;
		
	/**
	 * Retrieve the singleton instance of TapjoyOffers
	 */
	public static TapjoyOffers getTapjoyOffersInstance(){
		// Construct a new instance if one does not already exist
		if(tapjoyOffersInstance == null)
			tapjoyOffersInstance = new TapjoyOffers();
		return tapjoyOffersInstance;
	}

	/**
	 * Constructor is private and may only be called from getTapjoyOffersInstance
	 */
	private TapjoyOffers(){
		TapjoyLog.i("TapjoyOffer", "TapjoyOffers instance created successfully.");
	}
	
	/**
	 * Open Offers. The publisherUserId will be set to a default value.
	 * 
	 * @param ctx
	 */
	public void showOffers(Context ctx)
	{
		// No PUBLISHER_ID extra is set, so the activity uses the publisher user id from its
		// config.
		Intent i = new Intent(ctx, TJCOffersWebView.class);
		ctx.startActivity(i);		
	}

	/**
	 * Open Offers. A specific publisherUserID will be received from the caller.
	 * 
	 * @param ctx
	 * @param publisherUserId
	 */
	public void showOffers(Context ctx, String publisherUserId)
	{
		Intent i = new Intent(ctx, TJCOffersWebView.class);
		// The activity reads this extra and URL-encodes it into the offers URL.
		i.putExtra("PUBLISHER_ID", publisherUserId);
		ctx.startActivity(i);		
	}

	/**
	 * Clears the singleton reference when finalized.
	 */
	@Override
	public void finalize() {
		// Clearing the static reference makes the next getTapjoyOffersInstance call construct a
		// new instance.
		tapjoyOffersInstance = null;
	}
	
}
