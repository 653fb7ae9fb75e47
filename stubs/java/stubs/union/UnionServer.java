/*
 * Stand-in for the union server, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * answers UnionClient's POST (form fields username, aid, gid) from stubs/union-data.properties.
 * A known account and ad position gets status 0 with zt, appid and gid of its first platform and,
 * when it has a second one, the same three in "other"; anything else gets a non-zero status.
 * Run alone: java stubs.union.UnionServer [port] [data file].
 */
package stubs.union;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Answers any path, and any method other than POST gets 405. The data file maps account.<username>
 * to an aid, and position.<aid>.<gid> to semicolon-separated "zt,appid,slot" entries, of which
 * only the first two are used. A missing username or aid, or an aid that does not match, gives
 * status 1, and an unknown position gives status 2. Port 0 picks a free port, which url() then
 * reports.
 */
public class UnionServer {
    public static final Path DEFAULT_DATA = Paths.get("stubs", "union-data.properties");

    private final HttpServer server;
    private final Properties data = new Properties();

    private UnionServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on the port (0: any free one). */
    public static UnionServer start(int port, Path dataFile) throws IOException {
        UnionServer union = new UnionServer(port, dataFile);
        union.server.start();
        return union;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/app/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            body = "{\"status\":405,\"msg\":\"POST only\"}";
        } else {
            body = answer(parseForm(readAll(exchange.getRequestBody())));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String answer(Map<String, String> form) {
        String aid = form.get("aid");
        String username = form.get("username");
        if (username == null || aid == null || !aid.equals(data.getProperty("account." + username))) {
            return "{\"status\":1,\"msg\":\"unknown account\"}";
        }
        String position = data.getProperty("position." + aid + "." + form.get("gid"));
        if (position == null) {
            return "{\"status\":2,\"msg\":\"unknown ad position\"}";
        }
        String[] platforms = position.split(";");
        StringBuilder json = new StringBuilder("{\"status\":0,");
        platform(json, platforms[0]);
        if (platforms.length > 1) {
            json.append(",\"other\":{");
            platform(json, platforms[1]);
            json.append('}');
        }
        return json.append('}').toString();
    }

    /** Appends "zt", "appid" and "gid" of one "zt,appid,slot" entry. */
    private static void platform(StringBuilder json, String entry) {
        String[] parts = entry.split(",", -1);
        json.append("\"zt\":").append(Integer.parseInt(parts[0].trim()))
                .append(",\"appid\":").append(quote(parts[1].trim()))
                .append(",\"gid\":").append(quote(parts[2].trim()));
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        System.out.println("union stand-in at " + start(port, dataFile).url());
    }
}
