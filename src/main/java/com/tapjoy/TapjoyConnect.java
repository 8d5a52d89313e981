/*
 * Builds one instance lazily and keeps it in a static field. Only that first build calls
 * TJCConfig, whose own singleton takes its settings from the application of the first context
 * passed.
 */
package com.tapjoy;

import android.content.Context;

import com.tapjoy.common.utility.TJCConfig;

/**
 * Singleton entry point of the Tapjoy SDK: loads its settings.
 */
public final class TapjoyConnect
{
	private static TapjoyConnect tapjoyConnectInstance = null;

	public static TapjoyConnect getTapjoyConnectInstance(Context ctx)
	{
		if (tapjoyConnectInstance == null)
			tapjoyConnectInstance = new TapjoyConnect(ctx);
		return tapjoyConnectInstance;
	}

	private TapjoyConnect(Context ctx)
	{
		TJCConfig.getTJCConfigInstance(ctx);
	}

	@Override
	public void finalize()
	{
		tapjoyConnectInstance = null;
	}
}
