/*
 * Builds one instance lazily, keeps it in a static field and logs its creation at info level; each
 * later call returns that same object.
 */
package com.tapjoy.virtualgoods;

import android.content.Context;

import com.tapjoy.common.utility.TapjoyLog;

/**
 * Singleton entry point for the Tapjoy virtual goods.
 */
public final class TapjoyVirtualGoods
{
	private static TapjoyVirtualGoods tapjoyVirtualGoodsInstance = null;

	public static TapjoyVirtualGoods getTapjoyVirtualGoodsInstance(Context ctx)
	{
		if (tapjoyVirtualGoodsInstance == null)
			tapjoyVirtualGoodsInstance = new TapjoyVirtualGoods();
		return tapjoyVirtualGoodsInstance;
	}

	private TapjoyVirtualGoods()
	{
		TapjoyLog.i("TapjoyVirtualGoods", "TapjoyVirtualGoods instance created successfully.");
	}

	@Override
	public void finalize()
	{
		tapjoyVirtualGoodsInstance = null;
	}
}
