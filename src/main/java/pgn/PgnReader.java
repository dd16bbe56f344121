package pgn;

import io.github.wolfraam.chessgame.pgn.PGNImporter;

import java.io.InputStream;
import java.util.function.Consumer;

import position.ChessBoard;

/**
 * Reads the games of a PGN text with chessgame's importer; each game comes as a ChessBoard.
 */
public class PgnReader {

	private final PGNImporter importer = new PGNImporter();

	public PgnReader() {
		importer.setFen2NewChessGameFunction(ChessBoard::new);
	}

	public void onGame(Consumer<ChessBoard> consumer) {
		importer.setOnGame(game -> consumer.accept((ChessBoard) game));
	}

	public void onError(Consumer<String> consumer) {
		importer.setOnError(consumer::accept);
	}

	public void onWarning(Consumer<String> consumer) {
		importer.setOnWarning(consumer::accept);
	}

	public void parse(InputStream inputStream) {
		importer.run(inputStream);
	}
}
