package com.talritia.teenpatti.provider;

import diamondserver.DiamondServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Points the whole test run at the local stand-in diamond server unless diamond.server is already set.
 */
public class DiamondServerListener extends RunListener {
	private DiamondServer server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		// A diamond.server that is already set is kept, and no local server is started.
		if (System.getProperty("diamond.server") == null) {
			server = new DiamondServer();
			server.start();
			System.setProperty("diamond.server", server.getAddress());
		}
	}

	@Override
	public void testRunFinished(Result result) {
		// Null when the run used a server it did not start.
		if (server != null) {
			server.stop();
		}
	}
}
