/*
 * Robolectric tests of the offers screen. showOffers starts TJCOffersWebView, whose web view loads
 * the config's offers URL with a publisher_user_id. That id is either the one given or, by
 * default, the device id from TJCConfig. Market links leave the page through an ACTION_VIEW
 * intent, other links load in place, and Back steps through the web view's history.
 */
package com.nordazo.PoohMemory;

import static com.nordazo.PoohMemory.Cards.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.tapjoy.common.utility.TJCConfig;
import com.tapjoy.offers.TJCOffersWebView;
import com.tapjoy.offers.TapjoyOffers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OffersTest
{
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The host activity is built first so TJCConfig can be created from its context. offersURL is
	 * the service URL followed by "/Offers?" and the app and device parameters.
	 */
	private final String offersURL = TJCConfig.getTJCConfigInstance(host).getTapjoyOffersWebViewURL();

	@Test
	public void offersPageIsLoadedForThePublisherUserId()
	{
		TapjoyOffers.getTapjoyOffersInstance().showOffers(host, "player-7");
		// The expected URL is offersURL followed by "&publisher_user_id=player-7".
		assertEquals(offersURL + "&publisher_user_id=player-7", webView(next(host, TJCOffersWebView.class)).getLastLoadedUrl());

		TapjoyOffers.getTapjoyOffersInstance().showOffers(host);
		String userId = TJCConfig.getTJCConfigInstance(host).getPublisherUserId();
		assertEquals(offersURL + "&publisher_user_id=" + userId, webView(next(host, TJCOffersWebView.class)).getLastLoadedUrl());
	}

	@Test
	public void marketLinksOpenOutsideOthersInsideAndBackGoesBack()
	{
		TapjoyOffers.getTapjoyOffersInstance().showOffers(host, "player-7");
		TJCOffersWebView offers = next(host, TJCOffersWebView.class);
		ShadowWebView web = webView(offers);
		WebView view = (WebView) offers.findViewById(R.id.offersWebView);

		// A true result means the web view does not load the market link itself; the activity
		// starts an ACTION_VIEW intent for it instead.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=com.example"));
		Intent market = shadowOf(offers).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example", market.getDataString());

		web.getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/offer/1");
		assertEquals("http://localhost/offer/1", web.getLastLoadedUrl());

		// Back goes back in the web view while it has a history, and only then.
		offers.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With no history, Back does not call goBack.
		assertEquals(0, web.getGoBackInvocations());
		web.setCanGoBack(true);
		assertTrue(offers.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web.getGoBackInvocations());
	}

	private static ShadowWebView webView(Activity offers)
	{
		return shadowOf((WebView) offers.findViewById(R.id.offersWebView));
	}
}
