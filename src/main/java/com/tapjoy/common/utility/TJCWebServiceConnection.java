package com.tapjoy.common.utility;

import android.content.Context;

import com.tapjoy.common.error.TJCException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TJCWebServiceConnection
{
	/**
	 * Sends a GET request to url + path + params and returns the service's answer.
	 * params ("name=value&name=value") is sent as given: callers URL-encode the values that
	 * may hold spaces or reserved characters.
	 *
	 * @throws TJCException with code 12 when the service can't be reached
	 */
	public static InputStream connect(Context ctx, String url, String path, String params) throws TJCException
	{
		try
		{
			TapjoyLog.i("TapjoyConnection", url + path + params);
			// The returned stream is left open for the caller to read and close. A malformed URL
			// is an IOException too, so it also yields code 12.
			return new URL(url + path + params).openStream();
		}
		catch (IOException e)
		{
			throw new TJCException(e.getMessage(), 12);
		}
	}
}
