/*
 * Available chess engine with its display name and launch command. On the LOCAL platform the
 * in-container path is wrapped in a docker exec against the local chess container; on any other
 * platform the path is returned as is.
 */
package com.briverex.chess.beans.type;

import com.briverex.core.framework.OS;

import app.bridge.AppFacade;

public enum ChessEngineSupplier {

	STOCKFISH;

	private String getExecutableInDocker() {
		switch (this) {
		case STOCKFISH:
			return "/stockfish/stockfish";
		default:
			throw new RuntimeException("not supported");
		}
	}

	public String getExecutable() {
		String serverPart = getExecutableInDocker();
		if (AppFacade.getPlatform() == OS.LOCAL) {
			return "docker exec -i container-23apps-chess " + serverPart;
		}
		return serverPart;
	}

	public String getName() {
		switch (this) {
		case STOCKFISH:
			return "Stockfish 15.1";
		default:
			throw new RuntimeException("not supported");
		}
	}

}
