package com.tapjoy.common.error;

/**
 * Error of the Tapjoy SDK, carrying a code that tells where it happened.
 */
public class TJCException extends Exception
{
	private int errorCode;

	/**
	 * errorCode tells where the failure happened. TJCWebServiceConnection uses 12 when the service
	 * can't be reached.
	 */
	public TJCException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
