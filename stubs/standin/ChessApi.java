// Stand-in for the app's own chess API: /human-engine, /analysis, /position-info and /search-game.
// Answers are computed with chessgame from the request: moves by a small material search (depth at
// most 2), evaluations from material, counts and games from the PGN archive read at the start
// (the file named by the system property ARCHIVE_PROPERTY, else the bundled /standin/archive.pgn).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import io.github.wolfraam.chessgame.ChessGame;
import io.github.wolfraam.chessgame.board.Piece;
import io.github.wolfraam.chessgame.board.PieceType;
import io.github.wolfraam.chessgame.board.Square;
import io.github.wolfraam.chessgame.move.Move;
import io.github.wolfraam.chessgame.notation.NotationType;
import io.github.wolfraam.chessgame.pgn.PGNImporter;
import io.github.wolfraam.chessgame.pgn.PgnTag;
import io.github.wolfraam.chessgame.result.ChessGameResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ChessApi {

    /** A PGN file to serve as the game archive instead of the bundled one. */
    public static final String ARCHIVE_PROPERTY = "standin.pgn";

    /** Positions reached by more archive games than this answer move statistics, else the games. */
    private static final int GAMES_LISTED = 3;

    private static final int LIST_SIZE = 20;

    private static final int MATE = 100000;

    private final List<ChessGame> games = new ArrayList<>();

    /** For each small FEN, the archive games reaching it and the ply at which each first does. */
    private final Map<String, Map<Integer, Integer>> positions = new HashMap<>();

    public ChessApi(InputStream pgn) {
        PGNImporter importer = new PGNImporter();
        importer.setOnGame(games::add);
        importer.setOnError(error -> {
            throw new IllegalArgumentException(error);
        });
        importer.run(pgn);
        for (int index = 0; index < games.size(); index++) {
            ChessGame game = games.get(index);
            for (int ply = 0; ply <= game.getMoves().size(); ply++) {
                positions.computeIfAbsent(game.getSubset(ply).getFenSmall(), key -> new LinkedHashMap<>()).putIfAbsent(index, ply);
            }
        }
    }

    public static InputStream archive() throws IOException {
        String file = System.getProperty(ARCHIVE_PROPERTY);
        return file != null ? new FileInputStream(file) : ChessApi.class.getResourceAsStream("/standin/archive.pgn");
    }

    public void register(StandInServer server) {
        server.addHandler("/human-engine", handler(this::humanEngine));
        server.addHandler("/analysis", handler(this::analysis));
        server.addHandler("/position-info", handler(this::positionInfo));
        server.addHandler("/search-game", handler(this::searchGame));
    }

    private static HttpHandler handler(Function<JSONObject, JSONAware> answer) {
        return (HttpExchange exchange) -> {
            if (LocalAccount.providerOf(exchange.getRequestHeaders().getFirst("idToken")) == null) {
                StandInServer.send(exchange, HttpURLConnection.HTTP_FORBIDDEN, new JSONObject());
                return;
            }
            JSONObject request = (JSONObject) JSONValue.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StandInServer.send(exchange, HttpURLConnection.HTTP_OK, answer.apply(request));
        };
    }

    /** The engine's reply to {san, accuracy, depth, openingBook}: the whole game with its move, scores by ply, lines for the next move. */
    private JSONObject humanEngine(JSONObject request) {
        ChessGame game = play((String) request.get("san"));
        int depth = (int) Math.min(2, Math.max(1, ((Number) request.get("depth")).longValue()));
        long accuracy = ((Number) request.get("accuracy")).longValue();
        JSONObject score = new JSONObject();
        if (!game.getMoves().isEmpty()) {
            score.put(String.valueOf(game.getMoves().size() - 1), positionScore(game));
        }
        String reply = Boolean.TRUE.equals(request.get("openingBook")) ? bookMove(game) : null;
        List<Line> lines = lines(game, depth);
        if (reply == null && !lines.isEmpty()) {
            int worstAccepted = lines.get(0).score - (int) (100 - Math.min(100, accuracy)) / 2;
            reply = lines.stream().filter(line -> line.score >= worstAccepted)
                    .max(Comparator.comparingDouble((Line line) -> centrality(line.move.to))).get().san;
        }
        if (reply != null) {
            game.playMove(NotationType.SAN, reply);
            score.put(String.valueOf(game.getMoves().size() - 1), positionScore(game));
        }
        JSONObject result = new JSONObject();
        result.put("san", String.join(" ", game.getNotationList(NotationType.SAN)));
        result.put("engineName", "Material engine, depth " + depth);
        result.put("score", score);
        result.put("analysis", toJson(lines(game, 2)));
        return result;
    }

    /** {san[, positionId]}: the best lines, the best move and the score of the side that just moved. */
    private JSONObject analysis(JSONObject request) {
        ChessGame game = play((String) request.get("san"));
        List<Line> lines = lines(game, 2);
        JSONObject result = new JSONObject();
        result.put("positionId", request.get("positionId"));
        result.put("bestMove", lines.isEmpty() ? null : lines.get(0).san);
        result.put("score", lines.isEmpty() ? positionScore(game) : 100 - lines.get(0).score);
        result.put("isArchived", positions.containsKey(game.getFenSmall()));
        result.put("analysis", toJson(lines));
        return result;
    }

    /** {smallFen}: the archive's moves from the position with their counts and the mover's score, or its games. */
    private JSONObject positionInfo(JSONObject request) {
        Map<Integer, Integer> found = positions.getOrDefault((String) request.get("smallFen"), new HashMap<>());
        Map<String, int[]> statistics = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : found.entrySet()) {
            ChessGame game = games.get(entry.getKey());
            if (entry.getValue() < game.getMoves().size()) {
                int[] countAndPoints = statistics.computeIfAbsent(game.getNotationList(NotationType.SAN).get(entry.getValue()), move -> new int[2]);
                countAndPoints[0]++;
                String result = game.getPgnTagValue(PgnTag.RESULT);
                countAndPoints[1] += "1/2-1/2".equals(result) ? 1 : (entry.getValue() % 2 == 0 ? "1-0" : "0-1").equals(result) ? 2 : 0;
            }
        }
        JSONObject result = new JSONObject();
        if (found.size() > GAMES_LISTED && !statistics.isEmpty()) {
            JSONArray list = new JSONArray();
            statistics.entrySet().stream().sorted((a, b) -> b.getValue()[0] - a.getValue()[0]).forEach(entry -> {
                JSONObject move = new JSONObject();
                move.put("move", entry.getKey());
                move.put("count", entry.getValue()[0]);
                move.put("percent", Math.round(entry.getValue()[1] * 50.0 / entry.getValue()[0]));
                list.add(move);
            });
            result.put("statistics", list);
        } else {
            result.put("games", counted(new ArrayList<>(found.keySet()), index -> toJson(index, found.get(index))));
        }
        return result;
    }

    /** {query?, smallFen?, fideIds?}: the games meeting all filters, and the players named by the query or in those games. */
    private JSONObject searchGame(JSONObject request) {
        String query = (String) request.get("query");
        List<String> words = query == null || query.isBlank() ? List.of() : List.of(query.toLowerCase(Locale.ROOT).trim().split("\\s+"));
        Map<Integer, Integer> atPosition = request.get("smallFen") == null ? null : positions.getOrDefault((String) request.get("smallFen"), new HashMap<>());
        List<Object> fideIds = request.get("fideIds") == null ? List.of() : (JSONArray) request.get("fideIds");
        List<Integer> found = new ArrayList<>();
        Map<String, String> players = new LinkedHashMap<>();
        for (int index = 0; index < games.size(); index++) {
            ChessGame game = games.get(index);
            String text = String.join(" ", tag(game, PgnTag.WHITE), tag(game, PgnTag.BLACK), tag(game, PgnTag.EVENT), tag(game, PgnTag.SITE),
                    eco(game), game.getChessOpening().getFullName(), date(game), String.join(" ", gameTags(game))).toLowerCase(Locale.ROOT);
            List<String> ids = List.of(playerId(game, PgnTag.WHITE_FIDE_ID, PgnTag.WHITE), playerId(game, PgnTag.BLACK_FIDE_ID, PgnTag.BLACK));
            if (words.stream().allMatch(text::contains) && (atPosition == null || atPosition.containsKey(index)) && ids.containsAll(fideIds)) {
                found.add(index);
                if (words.isEmpty()) {
                    players.put(ids.get(0), tag(game, PgnTag.WHITE));
                    players.put(ids.get(1), tag(game, PgnTag.BLACK));
                }
            }
            if (!words.isEmpty()) {
                for (int side = 0; side < 2; side++) {
                    String name = tag(game, side == 0 ? PgnTag.WHITE : PgnTag.BLACK);
                    if (words.stream().allMatch(name.toLowerCase(Locale.ROOT)::contains)) {
                        players.put(ids.get(side), name);
                    }
                }
            }
        }
        players.keySet().removeAll(fideIds);
        JSONObject result = new JSONObject();
        result.put("players", counted(new ArrayList<>(players.keySet()), id -> {
            JSONObject player = new JSONObject();
            player.put("fideId", id);
            player.put("name", players.get(id));
            return player;
        }));
        result.put("games", counted(found, index -> toJson(index, atPosition == null ? null : atPosition.get(index))));
        return result;
    }

    private static <T> JSONObject counted(List<T> items, Function<T, JSONObject> toJson) {
        JSONArray list = new JSONArray();
        items.stream().limit(LIST_SIZE).map(toJson).forEach(list::add);
        JSONObject result = new JSONObject();
        result.put("count", items.size());
        result.put("list", list);
        return result;
    }

    /** An archive game in the fields of the app's ChessGameArchived; moveIndex is the ply to open it at. */
    private JSONObject toJson(int index, Integer moveIndex) {
        ChessGame game = games.get(index);
        JSONObject json = new JSONObject();
        json.put("gameId", String.valueOf(index + 1));
        json.put("whiteName", tag(game, PgnTag.WHITE));
        json.put("whiteFideId", playerId(game, PgnTag.WHITE_FIDE_ID, PgnTag.WHITE));
        json.put("whiteTitle", game.getPgnTagValue(PgnTag.WHITE_TITLE));
        json.put("whiteElo", number(game.getPgnTagValue(PgnTag.WHITE_ELO)));
        json.put("blackName", tag(game, PgnTag.BLACK));
        json.put("blackFideId", playerId(game, PgnTag.BLACK_FIDE_ID, PgnTag.BLACK));
        json.put("blackTitle", game.getPgnTagValue(PgnTag.BLACK_TITLE));
        json.put("blackElo", number(game.getPgnTagValue(PgnTag.BLACK_ELO)));
        json.put("year", number(date(game).substring(0, 4)));
        json.put("date", date(game).length() == 10 ? number(date(game).replace("-", "")) : null);
        json.put("eco", eco(game));
        json.put("site", game.getPgnTagValue(PgnTag.SITE));
        json.put("event", game.getPgnTagValue(PgnTag.EVENT));
        String result = game.getPgnTagValue(PgnTag.RESULT);
        json.put("chessGameResult", "1-0".equals(result) ? "WHITE_WINS" : "0-1".equals(result) ? "BLACK_WINS" : "1/2-1/2".equals(result) ? "DRAW" : null);
        JSONArray gameTags = new JSONArray();
        gameTags.addAll(gameTags(game));
        json.put("gameTags", gameTags);
        json.put("san", String.join(" ", game.getNotationList(NotationType.SAN)));
        json.put("moveIndex", moveIndex);
        return json;
    }

    private static String tag(ChessGame game, PgnTag tag) {
        String value = game.getPgnTagValue(tag);
        return value == null ? "" : value;
    }

    private static String playerId(ChessGame game, PgnTag idTag, PgnTag nameTag) {
        return game.getPgnTagValue(idTag) != null ? game.getPgnTagValue(idTag) : tag(game, nameTag);
    }

    private static Long number(String text) {
        return text == null || !text.matches("\\d+") ? null : Long.valueOf(text);
    }

    private static String eco(ChessGame game) {
        return game.getPgnTagValue(PgnTag.ECO) != null ? game.getPgnTagValue(PgnTag.ECO) : game.getChessOpening().eco;
    }

    /** yyyy-MM-dd, or yyyy when the PGN date is partial. */
    private static String date(ChessGame game) {
        String date = tag(game, PgnTag.DATE).replace('.', '-');
        return date.matches("\\d{4}-\\d{2}-\\d{2}") ? date : date.length() >= 4 ? date.substring(0, 4) : "0000";
    }

    /** What happens in the game: en-passant, promotion-q/r/b/k, and how it ended (mate, stale-mate, ...). */
    private static Set<String> gameTags(ChessGame game) {
        Set<String> tags = new LinkedHashSet<>();
        ChessGame replay = new ChessGame(game.getInitialFen());
        for (Move move : game.getMoves()) {
            Piece piece = replay.getPiece(move.from);
            if (piece.pieceType == PieceType.PAWN && move.from.x != move.to.x && replay.getPiece(move.to) == null) {
                tags.add("en-passant");
            }
            if (move.promotion != null) {
                tags.add("promotion-" + move.promotion.name().substring(0, 1).toLowerCase(Locale.ROOT));
            }
            replay.playMove(move);
        }
        ChessGameResult result = replay.getGameResult();
        if (result != null) {
            tags.add(result.drawType == null ? "mate" : result.drawType.name().toLowerCase(Locale.ROOT).replace('_', '-'));
        }
        return tags;
    }

    private static ChessGame play(String san) {
        ChessGame game = new ChessGame();
        if (san != null && !san.isBlank()) {
            game.playMoves(NotationType.SAN, san.trim());
        }
        return game;
    }

    /** The next move most archive games played from this position, if it is legal here. */
    private String bookMove(ChessGame game) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        positions.getOrDefault(game.getFenSmall(), new HashMap<>()).forEach((index, ply) -> {
            List<String> moves = games.get(index).getNotationList(NotationType.SAN);
            if (ply < moves.size()) {
                counts.merge(moves.get(ply), 1, Integer::sum);
            }
        });
        return counts.entrySet().stream().filter(entry -> isLegal(game, entry.getKey()))
                .max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
    }

    private static boolean isLegal(ChessGame game, String san) {
        try {
            return game.isLegalMove(game.getMove(NotationType.SAN, san));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static class Line {
        final Move move;
        final String san;
        final List<String> moves = new ArrayList<>();
        /** The percent score for the side playing the line. */
        int score;

        Line(ChessGame game, Move move) {
            this.move = move;
            this.san = game.getNotation(NotationType.SAN, move);
            moves.add(san);
        }
    }

    /** The legal moves, best first, each with its score and, at depth 2, the reply the search expects. */
    private static List<Line> lines(ChessGame game, int depth) {
        List<Line> lines = new ArrayList<>();
        for (Move move : game.getLegalMoves()) {
            Line line = new Line(game, move);
            ChessGame after = after(game, move);
            if (depth > 1) {
                int best = after.getLegalMoves().isEmpty() && !after.isKingAttacked() ? 0 : -MATE;
                for (Move reply : after.getLegalMoves()) {
                    int value = -value(after(after, reply), 0, -MATE, MATE, reply.to);
                    if (value > best || line.moves.size() == 1) {
                        best = value;
                        line.moves.subList(1, line.moves.size()).clear();
                        line.moves.add(after.getNotation(NotationType.SAN, reply));
                    }
                }
                line.score = percent(-best);
            } else {
                line.score = percent(-value(after, 0, -MATE, MATE, move.to));
            }
            lines.add(line);
        }
        lines.sort(Comparator.comparingInt((Line line) -> -line.score).thenComparingDouble(line -> -centrality(line.move.to)).thenComparing(line -> line.san));
        return lines;
    }

    private static JSONArray toJson(List<Line> lines) {
        JSONArray analysis = new JSONArray();
        for (Line line : lines.subList(0, Math.min(3, lines.size()))) {
            JSONObject json = new JSONObject();
            JSONArray moves = new JSONArray();
            moves.addAll(line.moves);
            json.put("score", line.score);
            json.put("moves", moves);
            analysis.add(json);
        }
        return analysis;
    }

    /** The percent score of the side that made the last move, seeing one move ahead. */
    private static int positionScore(ChessGame game) {
        Move last = game.getLastMove();
        return percent(-value(game, 1, -MATE, MATE, last == null ? null : last.to));
    }

    /**
     * Negamax over material in centipawns, for the side to move; mate and stalemate end the search,
     * and at depth 0 only recaptures on the square of the last move are followed.
     */
    private static int value(ChessGame game, int depth, int alpha, int beta, Square lastTo) {
        Set<Move> moves = game.getLegalMoves();
        if (moves.isEmpty()) {
            return game.isKingAttacked() ? -MATE : 0;
        }
        if (depth == 0) {
            alpha = Math.max(alpha, material(game));
        }
        for (Move move : moves) {
            if (alpha >= beta) {
                break;
            }
            if (depth > 0 || move.to == lastTo) {
                alpha = Math.max(alpha, -value(after(game, move), Math.max(0, depth - 1), -beta, -alpha, move.to));
            }
        }
        return alpha;
    }

    private static ChessGame after(ChessGame game, Move move) {
        ChessGame after = new ChessGame(game.getFen());
        after.playMove(move);
        return after;
    }

    private static int material(ChessGame game) {
        int sum = 0;
        for (Square square : game.getOccupiedSquares()) {
            Piece piece = game.getPiece(square);
            int value = new int[] {100, 300, 300, 500, 900, 0}[piece.pieceType.ordinal()];
            sum += piece.side == game.getSideToMove() ? value : -value;
        }
        return sum;
    }

    private static int percent(int centipawns) {
        if (Math.abs(centipawns) >= MATE) {
            return centipawns > 0 ? 100 : 0;
        }
        return (int) Math.max(1, Math.min(99, Math.round(100 / (1 + Math.pow(10, -centipawns / 400.0)))));
    }

    /** Higher for squares nearer the centre of the board. */
    private static double centrality(Square square) {
        return -Math.abs(square.x - 3.5) - Math.abs(square.y - 3.5);
    }
}
