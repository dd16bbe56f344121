/*
 * Supplies the server base address, using a development host in test mode.
 */
package app.chess.game;

import app.bridge.AppFacade;

public class ServerUrlProvider {

	public String baseUrl() {
		if (AppFacade.isTestMode()) {
			return "http://api-dev.example:8000";
		}
		return "https://api.example";
	}
}
