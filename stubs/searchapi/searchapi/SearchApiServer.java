/*
 * Stand-in for the outside search API that RetrofitClient talks to, written for this project; not
 * the service's code. It answers on 127.0.0.1 only:
 *   GET /init?uuid=...&vuid=...                     -> {"uuid":"...","vuid":"..."}, vuid derived from uuid
 *   GET /v1/feed/suggest?query=...&uuid=...&vuid=...  -> {"data":[{"title":"..."},...]}
 * Suggestions are computed from the query: the text before the last word is kept and the last word
 * is completed from the word list /words.txt on the class path. The app is pointed at it through
 * the system property involtago.api.base_url (see RetrofitClient).
 */
package searchapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SearchApiServer {

    /**
     * At most this many suggestions are answered per query.
     */
    public static final int MAX_SUGGESTIONS = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> words;

    private SearchApiServer(int port) throws IOException {
        words = loadWords();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Daemon threads, so a server a test forgot to stop does not keep the JVM alive.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "search-api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on a free port of 127.0.0.1.
     */
    public static SearchApiServer start() throws IOException {
        return new SearchApiServer(0);
    }

    /**
     * For example "http://127.0.0.1:40123/"; it ends in "/", as Retrofit needs.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * By hand: java -cp <classes>:stubs/searchapi searchapi.SearchApiServer 8080
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SearchApiServer s = new SearchApiServer(port);
        System.out.println("Search API stand-in at " + s.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"/init".equals(path) && !"/v1/feed/suggest".equals(path)) {
                send(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("/init".equals(path)) {
                String uuid = params.get("uuid");
                if (uuid == null || uuid.isEmpty()) {
                    send(exchange, 400, "{\"error\":\"uuid is required\"}");
                    return;
                }
                send(exchange, 200, "{\"uuid\":" + quote(uuid) + ",\"vuid\":" + quote(vuidFor(uuid)) + "}");
            } else {
                StringBuilder json = new StringBuilder("{\"data\":[");
                List<String> suggestions = suggest(params.get("query"));
                for (int i = 0; i < suggestions.size(); i++) {
                    if (i > 0) {
                        json.append(',');
                    }
                    json.append("{\"title\":").append(quote(suggestions.get(i))).append('}');
                }
                send(exchange, 200, json.append("]}").toString());
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * A name-based UUID of the given uuid, so the same uuid always gets the same vuid.
     */
    static String vuidFor(String uuid) {
        return UUID.nameUUIDFromBytes(("vuid:" + uuid).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * "how to ma" -> "how to make", "how to man", ...: the text before the last word is kept as typed,
     * the last word is completed by the list's words that start with it (ignoring case), the word
     * itself left out. A blank query, or one ending in a space, gives none.
     */
    List<String> suggest(String query) {
        List<String> result = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) {
            return result;
        }
        int start = query.length();
        while (start > 0 && !Character.isWhitespace(query.charAt(start - 1))) {
            start--;
        }
        String head = query.substring(0, start);
        String last = query.substring(start);
        if (last.isEmpty()) {
            return result;
        }
        String prefix = last.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (result.size() >= MAX_SUGGESTIONS) {
                break;
            }
            if (word.startsWith(prefix) && !word.equals(prefix)) {
                // The typed letters keep their case; the rest comes from the list.
                result.add(head + last + word.substring(prefix.length()));
            }
        }
        return result;
    }

    private static List<String> loadWords() throws IOException {
        InputStream in = SearchApiServer.class.getResourceAsStream("/words.txt");
        if (in == null) {
            throw new IOException("/words.txt is not on the class path");
        }
        TreeSet<String> set = new TreeSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim().toLowerCase(Locale.ROOT);
                if (!word.isEmpty()) {
                    set.add(word);
                }
            }
        }
        return Collections.unmodifiableList(new ArrayList<>(set));
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // The first value of a repeated name wins.
            params.putIfAbsent(name, value);
        }
        return params;
    }

    /**
     * A JSON string literal of s.
     */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
