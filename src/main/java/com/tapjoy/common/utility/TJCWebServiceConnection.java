package com.tapjoy.common.utility;

import android.content.Context;

import com.tapjoy.common.error.TJCException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class TJCWebServiceConnection
{
	/**
	 * Sends a GET request to url + path + params and returns the service's answer.
	 * Each value of params ("name=value&name=value") is URL-encoded, so spaces and the like
	 * reach the service intact.
	 *
	 * @throws TJCException with code 12 when the service can't be reached
	 */
	public static InputStream connect(Context ctx, String url, String path, String params) throws TJCException
	{
		try
		{
			String query = "";
			for (String pair : params.split("&"))
			{
				int eq = pair.indexOf('=');
				query += (query.length() > 0 ? "&" : "")
						+ (eq < 0 ? pair : pair.substring(0, eq + 1) + URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
			}
			TapjoyLog.i("TapjoyConnection", url + path + query);
			return new URL(url + path + query).openStream();
		}
		catch (IOException e)
		{
			throw new TJCException(e.getMessage(), 12);
		}
	}
}
