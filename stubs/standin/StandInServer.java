// Stand-in for the servers the app calls: Firestore's REST API (documents kept in memory: get,
// create, patch with the update-time precondition, delete, runQuery with its filters, order, limit
// and offset), Identity Toolkit's account lookup (getAccountInfo) and the app's own API
// (/profile-picture here, the chess paths in ChessApi). A JDK HttpServer on 127.0.0.1; it accepts
// the id tokens of LocalAccount and ignores the API key. start() sets the system property
// ADDRESS_PROPERTY, which sends the hosts the app names here. Further paths of the app's API are
// added with addHandler.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class StandInServer {

    /**
     * The system property (host:port) that the app's connections are sent to instead of the hosts
     * in their URLs.
     */
    public static final String ADDRESS_PROPERTY = "standin.address";

    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);

    private final HttpServer server;

    /**
     * Firestore documents by name, "projects/{project}/databases/(default)/documents/{collection}/{id}".
     */
    public final Map<String, JSONObject> documents = new TreeMap<>();

    /**
     * Profile pictures by uid.
     */
    public final Map<String, byte[]> pictures = new HashMap<>();

    private final Random random = new Random();

    private Instant lastTime = Instant.EPOCH;

    private final AtomicInteger answering = new AtomicInteger();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        addHandler("/v1/", this::firestore);
        addHandler("/identitytoolkit/v3/relyingparty/getAccountInfo", this::accountInfo);
        addHandler("/profile-picture/", this::profilePicture);
        new ChessApi(ChessApi.archive()).register(this);
    }

    /**
     * Serves the path and every path below it; the longest registered path wins.
     */
    public void addHandler(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            answering.incrementAndGet();
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, error(HttpURLConnection.HTTP_INTERNAL_ERROR, "INTERNAL", String.valueOf(e)));
            } finally {
                answering.decrementAndGet();
            }
        });
    }

    /**
     * Tells whether a request is being answered.
     */
    public boolean isAnswering() {
        return answering.get() > 0;
    }

    public StandInServer start() {
        server.start();
        System.setProperty(ADDRESS_PROPERTY, getAddress());
        return this;
    }

    public String getAddress() {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void firestore(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || LocalAccount.providerOf(authorization.replaceFirst("^Bearer ", "")) == null) {
            send(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, error(HttpURLConnection.HTTP_UNAUTHORIZED, "UNAUTHENTICATED", "no valid id token"));
            return;
        }
        String name = exchange.getRequestURI().getPath().substring("/v1/".length());
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (documents) {
            JSONObject stored = documents.get(name);
            if (name.endsWith(":runQuery")) {
                send(exchange, HttpURLConnection.HTTP_OK, runQuery(name.substring(0, name.length() - ":runQuery".length()), readJson(exchange)));
            } else if (exchange.getRequestMethod().equals("GET")) {
                // A GET on a collection path answers NOT_FOUND here, whereas Firestore lists that
                // collection's documents.
                send(exchange, stored == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, stored == null ? error(HttpURLConnection.HTTP_NOT_FOUND, "NOT_FOUND", name) : stored);
            } else if (exchange.getRequestMethod().equals("POST")) {
                // A documentId query parameter is ignored and the new document always gets a
                // random id, unlike Firestore's create, which uses the given id.
                send(exchange, HttpURLConnection.HTTP_OK, write(name + "/" + newId(), null, readJson(exchange)));
            } else if (exchange.getRequestMethod().equals("PATCH")) {
                String updateTime = parameter(query, "currentDocument.updateTime");
                if (updateTime != null && (stored == null || !updateTime.equals(stored.get("updateTime")))) {
                    send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "FAILED_PRECONDITION", "the stored document has another update time"));
                } else {
                    // Any updateMask in the query is ignored, so the stored fields are replaced as
                    // a whole, whereas Firestore then changes only the masked fields and keeps the
                    // rest.
                    send(exchange, HttpURLConnection.HTTP_OK, write(name, stored, readJson(exchange)));
                }
            } else if (exchange.getRequestMethod().equals("DELETE")) {
                documents.remove(name);
                send(exchange, HttpURLConnection.HTTP_OK, new JSONObject());
            } else {
                send(exchange, HttpURLConnection.HTTP_BAD_METHOD, error(HttpURLConnection.HTTP_BAD_METHOD, "UNIMPLEMENTED", exchange.getRequestMethod()));
            }
        }
    }

    private JSONObject write(String name, JSONObject stored, JSONObject body) {
        String now = nextTime();
        JSONObject document = new JSONObject();
        document.put("name", name);
        document.put("fields", normalized(body.get("fields")));
        document.put("createTime", stored == null ? now : stored.get("createTime"));
        document.put("updateTime", now);
        documents.put(name, document);
        return document;
    }

    /**
     * The documents of the collection right below the parent that pass the filter, ordered,
     * offset and limited as the structured query says.
     */
    private JSONArray runQuery(String parent, JSONObject body) {
        JSONObject query = (JSONObject) body.get("structuredQuery");
        String prefix = parent + "/" + ((JSONObject) ((JSONArray) query.get("from")).get(0)).get("collectionId") + "/";
        List<JSONObject> found = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : documents.entrySet()) {
            // Only documents directly in the named collection count: allDescendants in the from
            // clause is not read, unlike Firestore, which then also takes same-named collections
            // at any depth; startAt, endAt and select are not applied either.
            if (entry.getKey().startsWith(prefix) && entry.getKey().indexOf('/', prefix.length()) < 0
                    && matches(entry.getValue(), (JSONObject) query.get("where"))) {
                found.add(entry.getValue());
            }
        }
        Object orderBy = query.get("orderBy");
        List<Object> orders = orderBy instanceof JSONArray ? new ArrayList<>((JSONArray) orderBy)
                : orderBy == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(orderBy));
        Collections.reverse(orders);
        for (Object order : orders) {
            String fieldPath = (String) ((JSONObject) ((JSONObject) order).get("field")).get("fieldPath");
            found.removeIf(document -> value(document, fieldPath) == null);
            Comparator<JSONObject> comparator = (a, b) -> compare(value(a, fieldPath), value(b, fieldPath));
            found.sort("DESCENDING".equals(((JSONObject) order).get("direction")) ? comparator.reversed() : comparator);
        }
        int offset = query.get("offset") == null ? 0 : ((Number) query.get("offset")).intValue();
        int end = query.get("limit") == null ? found.size() : Math.min(found.size(), offset + ((Number) query.get("limit")).intValue());
        JSONArray result = new JSONArray();
        String readTime = nextTime();
        for (JSONObject document : found.subList(Math.min(offset, end), end)) {
            JSONObject element = new JSONObject();
            element.put("document", document);
            element.put("readTime", readTime);
            result.add(element);
        }
        if (result.isEmpty()) {
            JSONObject element = new JSONObject();
            element.put("readTime", readTime);
            result.add(element);
        }
        return result;
    }

    private static boolean matches(JSONObject document, JSONObject filter) {
        if (filter == null) {
            return true;
        }
        JSONObject composite = (JSONObject) filter.get("compositeFilter");
        if (composite != null) {
            boolean and = !"OR".equals(composite.get("op"));
            for (Object child : (JSONArray) composite.get("filters")) {
                if (matches(document, (JSONObject) child) != and) {
                    return !and;
                }
            }
            return and;
        }
        JSONObject fieldFilter = (JSONObject) filter.get("fieldFilter");
        JSONObject actual = value(document, (String) ((JSONObject) fieldFilter.get("field")).get("fieldPath"));
        if (actual == null) {
            return false;
        }
        int comparison = compare(actual, (JSONObject) fieldFilter.get("value"));
        switch ((String) fieldFilter.get("op")) {
            case "EQUAL":
                return comparison == 0;
            case "NOT_EQUAL":
                return comparison != 0;
            case "LESS_THAN":
                return comparison < 0;
            case "LESS_THAN_OR_EQUAL":
                return comparison <= 0;
            case "GREATER_THAN":
                return comparison > 0;
            case "GREATER_THAN_OR_EQUAL":
                return comparison >= 0;
            default:
                // An op not listed here, such as ARRAY_CONTAINS, IN or NOT_IN, throws, and the
                // wrapper from addHandler answers 500 INTERNAL, where Firestore evaluates those
                // filters; a unaryFilter leaves fieldFilter null and fails the same way.
                throw new IllegalArgumentException("op " + fieldFilter.get("op"));
        }
    }

    /**
     * The value at a field path such as `a`.`b` (back-quotes optional), through map values.
     */
    private static JSONObject value(JSONObject document, String fieldPath) {
        JSONObject fields = (JSONObject) document.get("fields");
        JSONObject value = null;
        for (String segment : fieldPath.split("\\.(?=(?:[^`]*`[^`]*`)*[^`]*$)")) {
            if (value != null) {
                JSONObject map = (JSONObject) value.get("mapValue");
                fields = map == null ? null : (JSONObject) map.get("fields");
            }
            value = fields == null ? null : (JSONObject) fields.get(segment.replace("`", ""));
        }
        return value;
    }

    /**
     * Values of one type compare by their content, numbers with numbers; values of different
     * types are never equal.
     */
    private static int compare(JSONObject a, JSONObject b) {
        Object x = plain(a);
        Object y = plain(b);
        if (x != null && y != null && x.getClass() == y.getClass()) {
            return ((Comparable) x).compareTo(y);
        } else if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        // Values of different types are ordered by their Java class names here, so a range filter
        // can match across types: an integerValue (Long) is LESS_THAN any stringValue (String).
        // Firestore instead orders types in a fixed order and matches range filters only within
        // one type.
        return String.valueOf(x == null ? null : x.getClass()).compareTo(String.valueOf(y == null ? null : y.getClass()));
    }

    private static Object plain(JSONObject value) {
        if (value.containsKey("integerValue")) {
            return Long.valueOf(String.valueOf(value.get("integerValue")));
        } else if (value.containsKey("doubleValue")) {
            return Double.valueOf(String.valueOf(value.get("doubleValue")));
        } else if (value.containsKey("booleanValue")) {
            return Boolean.valueOf(String.valueOf(value.get("booleanValue")));
        } else if (value.containsKey("stringValue")) {
            return value.get("stringValue");
        }
        // nullValue, mapValue, arrayValue, referenceValue, bytesValue and geoPointValue all give
        // null here, so compare treats any two of them as equal, whereas Firestore orders them by
        // type and content.
        return value.get("timestampValue");
    }

    /**
     * Integers are kept as decimal text and booleans as JSON booleans, as Firestore answers them.
     */
    private static Object normalized(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Object key : object.keySet()) {
                Object value = object.get(key);
                object.put(key, "integerValue".equals(key) ? String.valueOf(value)
                        : "booleanValue".equals(key) ? Boolean.valueOf(String.valueOf(value)) : normalized(value));
            }
        } else if (json instanceof JSONArray) {
            ((JSONArray) json).replaceAll(StandInServer::normalized);
        }
        return json;
    }

    private void accountInfo(HttpExchange exchange) throws IOException {
        String providerId = LocalAccount.providerOf((String) readJson(exchange).get("idToken"));
        if (providerId == null) {
            send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, error(HttpURLConnection.HTTP_BAD_REQUEST, "INVALID_ID_TOKEN", "INVALID_ID_TOKEN"));
            return;
        }
        JSONObject provider = new JSONObject();
        provider.put("providerId", providerId);
        provider.put("email", LocalAccount.EMAIL);
        JSONArray providerUserInfo = new JSONArray();
        providerUserInfo.add(provider);
        JSONObject user = new JSONObject();
        user.put("localId", LocalAccount.uid());
        user.put("displayName", LocalAccount.DISPLAY_NAME);
        user.put("email", LocalAccount.EMAIL);
        user.put("providerUserInfo", providerUserInfo);
        JSONArray users = new JSONArray();
        users.add(user);
        JSONObject result = new JSONObject();
        result.put("users", users);
        send(exchange, HttpURLConnection.HTTP_OK, result);
    }

    /**
     * POST /profile-picture/ stores the body as the picture of the id token's user (an empty body
     * removes it); GET /profile-picture/{uid} answers it.
     */
    private void profilePicture(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            if (LocalAccount.providerOf(exchange.getRequestHeaders().getFirst("idToken")) == null) {
                send(exchange, HttpURLConnection.HTTP_FORBIDDEN, error(HttpURLConnection.HTTP_FORBIDDEN, "PERMISSION_DENIED", "no valid id token"));
                return;
            }
            byte[] picture = exchange.getRequestBody().readAllBytes();
            synchronized (pictures) {
                if (picture.length == 0) {
                    pictures.remove(LocalAccount.uid());
                } else {
                    pictures.put(LocalAccount.uid(), picture);
                }
            }
            send(exchange, HttpURLConnection.HTTP_OK, new JSONObject());
            return;
        }
        byte[] picture;
        synchronized (pictures) {
            picture = pictures.get(exchange.getRequestURI().getPath().substring("/profile-picture/".length()));
        }
        if (picture == null) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, error(HttpURLConnection.HTTP_NOT_FOUND, "NOT_FOUND", "no picture"));
        } else {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
        }
    }

    private String nextTime() {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MICROS);
        lastTime = now.isAfter(lastTime) ? now : lastTime.plus(1, ChronoUnit.MICROS);
        return TIME_FORMAT.format(lastTime);
    }

    private String newId() {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(characters.charAt(random.nextInt(characters.length())));
        }
        return id.toString();
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static JSONObject readJson(HttpExchange exchange) throws IOException {
        return (JSONObject) JSONValue.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JSONObject error(int code, String status, String message) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("status", status);
        error.put("message", message);
        JSONObject result = new JSONObject();
        result.put("error", error);
        return result;
    }

    /**
     * Handlers added for the app's API answer with this too.
     */
    public static void send(HttpExchange exchange, int code, JSONAware json) throws IOException {
        byte[] body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
