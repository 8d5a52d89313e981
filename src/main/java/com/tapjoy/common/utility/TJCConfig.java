package com.tapjoy.common.utility;

import android.content.Context;
import android.provider.Settings;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The SDK's settings: the app id and the service's base URL from assets/TapjoyConnectInfo.xml,
 * and the device id, which serves as the user's id.
 */
public class TJCConfig
{
	private static final String fileName = "TapjoyConnectInfo.xml";
	private static TJCConfig tjcConfigInstance = null;

	private Context context;
	private String appId;
	private String deviceId;
	private String tapjoyWebServiceURL;

	public static TJCConfig getTJCConfigInstance(Context ctx)
	{
		if (tjcConfigInstance == null)
		{
			// The application context is kept, so this long-lived instance holds no activity.
			tjcConfigInstance = new TJCConfig(ctx.getApplicationContext());
		}
		return tjcConfigInstance;
	}

	/**
	 * @return the instance made by getTJCConfigInstance, or null before that
	 */
	public static TJCConfig getTJCConfig()
	{
		return tjcConfigInstance;
	}

	private TJCConfig(Context ctx)
	{
		context = ctx;
		deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing or unparsable asset is only logged. appId and the URL then stay null, and
		// getParameters yields "app_id=null&udid=...".
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ctx.getAssets().open(fileName));
			appId = TJCXmlUtility.getNodeTrimValue(doc.getElementsByTagName("AppID"));
			tapjoyWebServiceURL = TJCXmlUtility.getNodeTrimValue(doc.getElementsByTagName("TapjoyWebServiceURL"));
		}
		catch (Exception e)
		{
			TapjoyLog.i("TapjoyConfig", fileName + " can't be read: " + e.getMessage());
		}
	}

	public Context getContext()
	{
		return context;
	}

	public String getClientPackage()
	{
		return context.getPackageName();
	}

	/**
	 * @return the parameters that every request to the service starts with
	 */
	public String getParameters()
	{
		// With appId "a1" and device id "d9", this is "app_id=a1&udid=d9".
		return "app_id=" + appId + "&udid=" + deviceId;
	}

	public String getTapjoyWebServiceURL()
	{
		return tapjoyWebServiceURL;
	}

	public String getTapjoyOffersWebViewURL()
	{
		// For a base B, this gives "B/Offers?app_id=a1&udid=d9", and callers append further
		// parameters with "&".
		return tapjoyWebServiceURL + "/Offers?" + getParameters();
	}

	public String getPublisherUserId()
	{
		return deviceId;
	}
}
