package com.nordazo.PoohMemory;

import com.tapjoy.common.utility.TJCConfig;

import highscores.HighScoreService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

/** Runs each test with the high-score service stand-in on the port of the URL in the app's settings. */
abstract class WithHighScoreService
{
	protected HighScoreService service;

	@Before
	public void startService() throws Exception
	{
		String url = TJCConfig.getTJCConfigInstance(RuntimeEnvironment.getApplication()).getTapjoyWebServiceURL();
		// Listens on the port of the configured URL, so the app's requests reach it unchanged.
		service = new HighScoreService(URI.create(url).getPort());
	}

	@After
	public void stopService()
	{
		// Stopped after each test so the next test can take the same port.
		service.stop();
	}
}
