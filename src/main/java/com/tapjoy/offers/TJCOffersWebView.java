/*
 * Activity that shows the offers page in a WebView and hands Market links to an external activity.
 * onCreate gets the shared TJCConfig, then resolves the layout and view ids by name in the client
 * package. It builds the page URL by appending publisher_user_id, taken from the intent's
 * PUBLISHER_ID extra or else from config. The inner client keeps other links inside the view, and
 * onKeyDown makes the back key walk the view's history before the default handling runs.
 */
package com.tapjoy.offers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tapjoy.common.utility.TJCConfig;
import com.tapjoy.common.utility.TapjoyLog;

/**
 * Activity that shows the Tapjoy offers page in a web view.
 */

public class TJCOffersWebView extends Activity
{
private WebView webView = null;
	
	private String clickURL = null;
	
	int i=0;
	
	private TJCConfig config = null;
	

	/**
	 * Holds the most recently shown "market unavailable" dialog.
	 */
	Dialog dialog = null; 

	/**
	 * Standard Activity onCreate method.
	 * Retrieves parameters passed in using the Intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		if(config==null){
		TapjoyLog.i("TapjoyAds1", "offers config is null");
			config = TJCConfig.getTJCConfigInstance(this);
		}
		
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Resources are looked up by name in the client package; getIdentifier returns 0 when the
		// name is not found.
		setContentView(this.getResources().getIdentifier("tapjoy_offers_web_view", "layout", config.getClientPackage()));
  
		// Get the offers URL to be displayed in the webview
		String url = config.getTapjoyOffersWebViewURL();
		
		// Retrieve the Publisher id passed in with the Intent
		Bundle bundle = getIntent().getExtras();
		// Any extras bundle takes this branch, even one without PUBLISHER_ID.
		if (bundle != null) {
			String publisherId = bundle.getString("PUBLISHER_ID");
			// The intent's id is URL-encoded with Uri.encode, while the config id in the else
			// branch is appended as returned.
			clickURL = url+"&publisher_user_id="+Uri.encode(publisherId);
			TapjoyLog.i("TapjoyOffer","Opening Offers web view URL getting publisher id from previous activity ["+clickURL+"]");
		}	
		else {
			clickURL = url+"&publisher_user_id="+config.getPublisherUserId();
			TapjoyLog.i("TapjoyOffer","Opening Offers web view URL ["+clickURL+"]");
		}
		
		// Initialize the Webview
		webView = (WebView) findViewById(this.getResources().getIdentifier("offersWebView", "id", config.getClientPackage()));
		webView.setWebViewClient(new TapjoyWebViewClient());
		webView.loadUrl(clickURL);
		
	}

private class TapjoyWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("market".equals(uri.getScheme()) || "market.android.com".equals(uri.getHost())){

			TapjoyLog.i("TapjoyOffer","Market URL = [" + url + "]");
			try{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				TJCOffersWebView.this.startActivity(i);
			}
			catch(Exception e){
				// startActivity throws when no activity can handle the intent, so the dialog is
				// shown instead of the page.
				dialog = new AlertDialog.Builder(TJCOffersWebView.this)
				.setTitle("")
				.setMessage("Android market is unavailable at this device. To view this link install market.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
			    .create();
				
				dialog.show();
				TapjoyLog.i("TapjoyOffer" ,"Android market is unavailable at this device. " +
				"To view this link install market.");
			}
		}
		else{
			TapjoyLog.i("TapjoyOffer",url);
			// Other URLs load in the same view; returning true tells WebView the client has
			// handled the navigation itself.
			view.loadUrl(url);
		}
		
		return true;
	}
}

/**
 * Event handler for key-down events. The back key navigates back
 * within the web view history when possible.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent msg) {
	boolean backHandled = false;
	// Back is consumed only when the view has history; otherwise the default handling runs, which
	// normally closes the activity.
	if ( (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() ) {
		webView.goBack();
		backHandled = true;
	} else {
			backHandled = super.onKeyDown(keyCode, msg);
	}
	return backHandled;
}
}
