// Stand-in for the app-list and purchase-report API behind utils.AdConfig2: a local HTTP server (JDK built-in).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Any path holding "purchase" records a purchase report (its form fields) and answers status 1;
 * /images/{name} answers the file "images/{name}" beside the data file (the notification's default image);
 * any other path answers the app list read from the JSON array in the data file, with status 1.
 */
public class AppApiServer {
    public final List<Map<String, String>> purchaseReports = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final File appListFile;

    private AppApiServer(File appListFile, int port) throws IOException {
        this.appListFile = appListFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port given, or on a free one with port 0. */
    public static AppApiServer start(File appListFile, int port) throws IOException {
        return new AppApiServer(appListFile, port);
    }

    /** The base URL (ends with "/"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            File image = new File(new File(appListFile.getAbsoluteFile().getParentFile(), "images"), new File(path).getName());
            if (image.isFile()) send(ex, URLConnection.guessContentTypeFromName(image.getName()), Files.readAllBytes(image.toPath()));
            else ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        String body;
        if (path.toLowerCase().contains("purchase")) {
            purchaseReports.add(fields);
            System.out.println("AppApiServer: purchase report " + fields);
            body = "{\"status\":1,\"message\":\"Purchase recorded\"}";
        } else {
            String apps = new String(Files.readAllBytes(appListFile.toPath()), StandardCharsets.UTF_8).trim();
            body = "{\"status\":1,\"message\":\"\",\"is_dialog\":false,\"data\":" + apps + "}";
        }
        send(ex, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Arguments: app-list JSON file, [port (0 or absent: a free one)]. */
    public static void main(String[] args) throws IOException {
        AppApiServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("AppApiServer " + s.url());
    }
}
