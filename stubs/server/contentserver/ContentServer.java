/*
 * Stand-in for the app's content server (WS_SERVER in SingletonApplication), which can't be had
 * here. It answers the two API calls the sync makes from its own data files, and serves the image
 * and audio files that the data names:
 *   GET /lesson/book/<bookCode>         {"data": [lessons of that book]}  (none for an unknown code)
 *   GET /fluxie-and-friends/get-all     {"data": [every lesson's exercises]}
 *   GET /files/<name>                   the file stubs/server/files/<name>
 * In the data, {server} stands for this server's own address; an exercise's song is
 * files/<its referenceCode>.mp3, the name under which the app plays it.
 * Start: java stubs/server/contentserver/ContentServer.java 8089 stubs/server
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {

    private ContentServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        start(port, dir);
        System.out.println("content server on http://127.0.0.1:" + port + "/");
    }

    /**
     * Serves the data and files under dir on 127.0.0.1:port until the server is stopped.
     */
    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, dir);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Path files = dir.resolve("files").normalize();
        Path file = files.resolve(path.replaceFirst("^/files/", "")).normalize();
        if (path.startsWith("/lesson/book/")) {
            String book = path.substring("/lesson/book/".length());
            String lessons = section(read(dir.resolve("data/lessons.json")), book);
            send(exchange, 200, "application/json", ("{\"data\": " + lessons + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/fluxie-and-friends/get-all")) {
            String exercises = read(dir.resolve("data/exercises.json")).replace("{server}", self);
            send(exchange, 200, "application/json", ("{\"data\": " + exercises + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/") && Files.isRegularFile(file)) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The lessons file holds one line per book, "<bookCode>": [ ... ]; a code it doesn't hold
     * gets an empty list.
     */
    private static String section(String lessons, String book) {
        Matcher m = Pattern.compile("^\\s*\"" + Pattern.quote(book) + "\"\\s*:\\s*(\\[.*\\])\\s*,?\\s*$", Pattern.MULTILINE).matcher(lessons);
        return m.find() ? m.group(1) : "[]";
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
