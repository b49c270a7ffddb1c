// Stand-in for the Google Drive v3 endpoints the Drive client calls: a local HTTP server (JDK built-in) keeping files in a folder.
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Files list (spaces, fields), resumable upload in chunks, media download honouring Range, and delete.
 * File {id} is kept as {id} (content) and {id}.properties (name, mimeType, space, createdTime) in the folder;
 * an upload in progress as {id}.part. Every request must carry "Bearer " + TOKEN.
 */
public class DriveServer {
    /**
     * Every request must carry exactly this fixed bearer token, or it gets 401; Drive itself
     * checks real OAuth access tokens.
     */
    public static final String TOKEN = "stand-in-drive-token";
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final File dir;
    private final Map<String, Properties> uploads = new HashMap<>();

    private DriveServer(File dir, int port) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port given, or on a free one with port 0. */
    public static DriveServer start(File dir, int port) throws IOException {
        return new DriveServer(dir, port);
    }

    /** The root URL for Drive.Builder.setRootUrl (ends with "/"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Map<String, String> q = new HashMap<>();
            AppApiServer.parseForm(ex.getRequestURI().getRawQuery(), q);
            if (!("Bearer " + TOKEN).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                json(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
                startUpload(ex);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT")) {
                putChunk(ex, q.get("upload_id"));
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(ex, q);
            } else if (path.matches("/(download/)?drive/v3/files/[^/]+")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                Properties meta = meta(id);
                if (meta == null) json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found: " + id + "\"}}");
                else if (method.equals("DELETE")) {
                    new File(dir, id).delete();
                    new File(dir, id + ".properties").delete();
                    ex.sendResponseHeaders(204, -1);
                } else download(ex, id);
            } else {
                json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not served here\"}}");
            }
        } finally {
            ex.close();
        }
    }

    private void startUpload(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        Map<?, ?> m = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
        Properties meta = new Properties();
        meta.setProperty("name", String.valueOf(m == null ? "untitled" : m.get("name")));
        Object type = m == null ? null : m.get("mimeType");
        meta.setProperty("mimeType", type != null ? type.toString() : "application/octet-stream");
        Object parents = m == null ? null : m.get("parents");
        meta.setProperty("space", parents != null && parents.toString().contains("appDataFolder") ? "appDataFolder" : "drive");
        meta.setProperty("createdTime", String.valueOf(System.currentTimeMillis()));
        String id = UUID.randomUUID().toString().replace("-", "");
        synchronized (uploads) {
            uploads.put(id, meta);
        }
        new File(dir, id + ".part").delete();
        ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host")
                + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
        ex.sendResponseHeaders(200, -1);
    }

    /** Content-Range is "bytes first-last/total" or "bytes first-last/*" (total unknown) or "bytes * /total". */
    private void putChunk(HttpExchange ex, String id) throws IOException {
        Properties meta;
        synchronized (uploads) {
            meta = uploads.get(id);
        }
        if (meta == null) {
            json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"No such upload\"}}");
            return;
        }
        File part = new File(dir, id + ".part");
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        String spec = range == null ? "*/*" : range.replace("bytes", "").trim();
        String total = spec.substring(spec.indexOf('/') + 1);
        byte[] data = ex.getRequestBody().readAllBytes();
        if (!spec.startsWith("*") && Long.parseLong(spec.substring(0, spec.indexOf('-'))) == part.length()) {
            try (FileOutputStream out = new FileOutputStream(part, true)) {
                out.write(data);
            }
        }
        if (!total.equals("*") && part.length() == Long.parseLong(total)) {
            try (FileWriter w = new FileWriter(new File(dir, id + ".properties"))) {
                meta.store(w, null);
            }
            part.renameTo(new File(dir, id));
            synchronized (uploads) {
                uploads.remove(id);
            }
            // The finished upload always answers with the default kind, id, name and mimeType, and
            // any fields parameter on the upload is ignored, which Drive would honour.
            json(ex, 200, GSON.toJson(fileJson(id, meta, fields(null, false))));
        } else {
            if (part.length() > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (part.length() - 1));
            ex.sendResponseHeaders(308, -1);
        }
    }

    private void list(HttpExchange ex, Map<String, String> q) throws IOException {
        // Only spaces and fields are read from the query, so q, pageSize, pageToken and orderBy
        // have no effect. Every matching file comes back in one page, oldest createdTime first,
        // with no nextPageToken.
        List<String> spaces = Arrays.asList(q.getOrDefault("spaces", "drive").split(","));
        Map<String, Properties> metas = new HashMap<>();
        File[] props = dir.listFiles((d, n) -> n.endsWith(".properties"));
        for (File f : props == null ? new File[0] : props) {
            String id = f.getName().substring(0, f.getName().length() - ".properties".length());
            Properties meta = meta(id);
            if (meta != null && spaces.contains(meta.getProperty("space"))) metas.put(id, meta);
        }
        List<String> ids = new ArrayList<>(metas.keySet());
        ids.sort((a, b) -> Long.compare(created(metas.get(a)), created(metas.get(b))));
        List<Map<String, Object>> files = new ArrayList<>();
        for (String id : ids) files.add(fileJson(id, metas.get(id), fields(q.get("fields"), true)));
        json(ex, 200, GSON.toJson(Collections.singletonMap("files", files)));
    }

    private static long created(Properties meta) {
        return Long.parseLong(meta.getProperty("createdTime", "0"));
    }

    /** Range "bytes=first-[last]" answers 206 with Content-Range; no Range answers the whole file. */
    private void download(HttpExchange ex, String id) throws IOException {
        File f = new File(dir, id);
        long total = f.length(), first = 0, last = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            first = Long.parseLong(r[0].trim());
            if (!r[1].trim().isEmpty()) last = Math.min(last, Long.parseLong(r[1].trim()));
            ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + total);
        }
        long length = Math.max(0, last - first + 1);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(range != null ? 206 : 200, length == 0 ? -1 : length);
        if (length == 0) return;
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(first);
            byte[] buf = new byte[8192];
            for (long left = length; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private Properties meta(String id) throws IOException {
        File f = new File(dir, id + ".properties");
        if (!f.isFile() || !new File(dir, id).isFile()) return null;
        Properties p = new Properties();
        try (FileReader r = new FileReader(f)) {
            p.load(r);
        }
        return p;
    }

    /** The names asked for in "fields" ("files(a,b)" for a list, "a,b" for one file); Drive's default set if none. */
    private static List<String> fields(String fields, boolean list) {
        if (fields != null && list && fields.contains("files(")) {
            fields = fields.substring(fields.indexOf("files(") + 6, fields.indexOf(')', fields.indexOf("files(")));
        }
        if (fields == null || fields.trim().isEmpty() || fields.trim().equals("*") || (list && fields.trim().equals("files"))) {
            return fields != null && fields.contains("*") ? Arrays.asList("kind", "id", "name", "mimeType", "size", "createdTime", "modifiedTime")
                    : Arrays.asList("kind", "id", "name", "mimeType");
        }
        List<String> names = new ArrayList<>();
        for (String n : fields.split(",")) names.add(n.trim());
        return names;
    }

    private Map<String, Object> fileJson(String id, Properties meta, List<String> wanted) {
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        File f = new File(dir, id);
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("kind", "drive#file");
        all.put("id", id);
        all.put("name", meta.getProperty("name"));
        all.put("mimeType", meta.getProperty("mimeType"));
        all.put("size", String.valueOf(f.length()));
        all.put("createdTime", rfc3339.format(new Date(created(meta))));
        all.put("modifiedTime", rfc3339.format(new Date(f.isFile() ? f.lastModified() : System.currentTimeMillis())));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String n : wanted) if (all.containsKey(n)) out.put(n, all.get(n));
        return out;
    }

    private static void json(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: folder, [port (0 or absent: a free one)]. */
    public static void main(String[] args) throws IOException {
        DriveServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("DriveServer " + s.url());
    }
}
