package stubs.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local stand-in for the app's content API: serves the files under a data folder by URL path.
 * <ul>
 * <li>a path ending in "/" (or naming a folder) serves that folder's index.json;</li>
 * <li>a path with no file is answered by "_any.*" of the nearest existing folder above it
 * (e.g. every /img/... path by img/_any.png); otherwise 404;</li>
 * <li>in .json files, ${now} becomes the current time (ISO-8601 with offset), ${date} the day
 * given by the query parameter "date" (yyyy-MM-dd; today without it) and ${offset} this
 * machine's zone offset at the start of that day, so a day template answers for any day.</li>
 * </ul>
 * Files are read on every request, and a later start() in the same JVM on the same port switches
 * the served folder, so a test can serve another data folder (e.g. one with a broken feed).
 */
public class ApiServer {
    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(now|date|offset)}");
    private static final Pattern DATE_PARAM = Pattern.compile("(?:^|&)date=(\\d{4}-\\d{2}-\\d{2})");

    private static final DateTimeFormatter ISO_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    private final HttpServer server;
    private volatile File dataDir;

    private ApiServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /**
     * Starts a server on localhost:port serving dataDir. Returns at once when this JVM already
     * serves the port (switching it to dataDir) or another process holds the port.
     */
    public static synchronized void start(int port, File dataDir) throws IOException {
        ApiServer running = RUNNING.get(port);
        if (running != null) {
            running.dataDir = dataDir;
            return;
        }
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException e) {
            System.out.println("ApiServer: port " + port + " already in use, not started");
            return;
        }
        final ApiServer apiServer = new ApiServer(httpServer, dataDir);
        httpServer.createContext("/", exchange -> apiServer.handle(exchange));
        httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ApiServer-" + port);
            thread.setDaemon(true);
            return thread;
        }));
        // the dispatcher thread takes the daemon flag of the thread that starts it, so a test JVM
        // can end while the server runs
        Thread starter = new Thread(httpServer::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        RUNNING.put(port, apiServer);
        System.out.println("ApiServer: serving " + dataDir.getAbsolutePath() + " on http://localhost:" + port + "/");
    }

    /** Stops the server this JVM runs on port, if any ("server down" for tests). */
    public static synchronized void stop(int port) {
        ApiServer running = RUNNING.remove(port);
        if (running != null) {
            running.server.stop(0);
        }
    }

    /** Args: port, data folder. Serves until the process is ended. */
    public static void main(String[] args) throws IOException, InterruptedException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        Thread.sleep(Long.MAX_VALUE);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        File file = resolve(path);
        int status = file == null ? 404 : 200;
        byte[] body = new byte[0];
        if (file != null) {
            body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json")) {
                body = fillIn(new String(body, StandardCharsets.UTF_8), query).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
        }
        System.out.println("ApiServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " -> " + status + (file != null ? " " + file.getPath() : ""));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private File resolve(String path) {
        File root = dataDir;
        if (path.contains("..")) {
            return null;
        }
        File file = new File(root, path);
        if (file.isDirectory()) {
            file = new File(file, "index.json");
        }
        if (file.isFile()) {
            return file;
        }
        for (File dir = file.getParentFile(); dir != null && dir.getPath().startsWith(root.getPath()); dir = dir.getParentFile()) {
            File[] any = dir.listFiles((d, name) -> name.startsWith("_any."));
            if (any != null && any.length > 0) {
                return any[0];
            }
        }
        return null;
    }

    private static String fillIn(String text, String query) {
        Matcher dateParam = DATE_PARAM.matcher(query == null ? "" : query);
        LocalDate date = LocalDate.now();
        try {
            date = dateParam.find() ? LocalDate.parse(dateParam.group(1)) : date;
        } catch (RuntimeException e) {
            // not a real day: answer for today
        }
        String offset = date.atStartOfDay(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("xxx"));
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = "now".equals(key) ? OffsetDateTime.now().format(ISO_MILLIS)
                    : "date".equals(key) ? date.toString() : offset;
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "vtt": return "text/vtt; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
