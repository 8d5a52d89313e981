/*
 * Passes each message to the platform log at info level, under the caller's tag.
 */
package com.tapjoy.common.utility;

import android.util.Log;

public class TapjoyLog
{
	public static void i(String tag, String msg)
	{
		Log.i(tag, msg);
	}
}
