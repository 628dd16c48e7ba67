// Stand-in for the two servers the app talks to and that can't be reached here: the iTunes search
// API (/search) and the forum server (/forum/...). Data comes from the tab-separated files beside
// this one; sent messages are kept in memory. Run it from the project's root:
//   java stubs/server/standin/StandInServer.java [port]
// The tests start it on the port that src/main/assets/config.json names.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    private static final String DATA = "stubs/server/standin/";
    private final HttpServer server;
    /** collectionName, artistName, feedUrl */
    private final List<String[]> podcasts = read("podcasts.tsv");
    /** box, id, userName, subject, body */
    private final List<String[]> messages = read("messages.tsv");

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    private static List<String[]> read(String file) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(DATA + file), StandardCharsets.UTF_8)) {
                rows.add(line.split("\t", -1));
            }
            return rows;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(params(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String json;
        switch (exchange.getRequestURI().getPath()) {
            case "/search": json = search(params.getOrDefault("term", ""), params.get("media")); break;
            case "/forum/messages": json = page(params.get("box"), Integer.parseInt(params.getOrDefault("page", "1")),
                    Integer.parseInt(params.getOrDefault("pageSize", "20"))); break;
            case "/forum/message": json = message(params.get("box"), params.get("id")); break;
            case "/forum/send": json = send(params.get("to"), params.get("subject"), params.getOrDefault("body", "")); break;
            default: exchange.sendResponseHeaders(404, -1); exchange.close(); return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Podcasts whose name or artist holds the term, whatever its case. */
    private String search(String term, String media) {
        List<String> results = new ArrayList<>();
        for (String[] podcast : podcasts) {
            String text = (podcast[0] + "\n" + podcast[1]).toLowerCase();
            // Only media=podcast yields results here, while the iTunes search API with another
            // media value, or none, still returns matches of that media or of all media.
            if ("podcast".equals(media) && text.contains(term.toLowerCase())) {
                // Each result carries just these three fields, while real iTunes results carry
                // many more, such as trackName and artwork URLs.
                results.add("{\"collectionName\":" + quote(podcast[0]) + ",\"artistName\":" + quote(podcast[1])
                        + ",\"feedUrl\":" + quote(podcast[2]) + "}");
            }
        }
        return "{\"resultCount\":" + results.size() + ",\"results\":[" + String.join(",", results) + "]}";
    }

    private String page(String box, int page, int pageSize) {
        List<String> rows = new ArrayList<>();
        boolean known = "sent".equals(box);
        for (String[] message : messages) {
            if (message[0].equals(box)) {
                known = true;
                rows.add(json(message));
            }
        }
        if (!known) {
            return failure("Unknown message box: " + box);
        }
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        return "{\"success\":true,\"data\":[" + String.join(",", rows.subList(from, Math.min(rows.size(), from + pageSize))) + "]}";
    }

    private String message(String box, String id) {
        for (String[] message : messages) {
            if (message[0].equals(box) && message[1].equals(id)) {
                return "{\"success\":true,\"data\":" + json(message) + "}";
            }
        }
        return failure("No message " + id + " in " + box);
    }

    private String send(String to, String subject, String body) {
        if (body.trim().isEmpty()) {
            return failure("The message is empty.");
        }
        String[] message = {"sent", String.valueOf(messages.size() + 1), to, subject, body};
        messages.add(message);
        return "{\"success\":true,\"data\":" + json(message) + "}";
    }

    private static String json(String[] message) {
        return "{\"id\":" + quote(message[1]) + ",\"userName\":" + quote(message[2]) + ",\"subject\":" + quote(message[3])
                + ",\"body\":" + quote(message[4]) + "}";
    }

    private static String failure(String message) {
        return "{\"success\":false,\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
