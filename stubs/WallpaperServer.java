// Stands in for the app's wallpapers server: serves a small computed catalogue on 127.0.0.1.
// Run by hand with `java stubs/WallpaperServer.java [port]` (default 8089);
// tests start it in-process with `WallpaperServer.start(port)` and stop it with server.stop(0).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Routes GET requests by path: recent lists all 120 wallpapers from the highest id down,
 * categories lists the ten titles, and category/n lists that category's twelve wallpapers, each
 * cut into pages of nine chosen by the page query. config returns the version and every category,
 * unpaged. images/full|medium|thumb/id.jpg draws a JPEG from the id alone, so the same id always
 * gives the same picture. A non-GET, an unknown path, a bad page value or a page past the end gets
 * a 404. Entries are built without their closing brace, and array() adds isLast, true only for the
 * whole list's final item.
 */
public class WallpaperServer {
    static final String[] TITLES = {"Nebulae", "Galaxies", "Planets", "Moons", "Stars",
            "Comets", "Black Holes", "Astronauts", "Rockets", "Auroras"};
    static final int PER_CATEGORY = 12, TOTAL = TITLES.length * PER_CATEGORY, PAGE = 9, VERSION = 3;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", WallpaperServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Wallpaper server on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String[] p = ex.getRequestURI().getPath().substring(1).split("/");
            int page = pageParam(ex.getRequestURI().getRawQuery());
            List<String> items = new ArrayList<>();
            if (!"GET".equals(ex.getRequestMethod())) {
                notFound(ex);
            } else if (p.length == 1 && p[0].equals("recent")) {
                for (int id = TOTAL; id >= 1; id--) items.add(wallpaper(base, id));
                sendPage(ex, items, page);
            } else if (p.length == 1 && p[0].equals("categories")) {
                for (int c = 1; c <= TITLES.length; c++) items.add(category(base, c));
                sendPage(ex, items, page);
            } else if (p.length == 2 && p[0].equals("category") && inRange(p[1], TITLES.length)) {
                int first = (Integer.parseInt(p[1]) - 1) * PER_CATEGORY;
                for (int k = 1; k <= PER_CATEGORY; k++) items.add(wallpaper(base, first + k));
                sendPage(ex, items, page);
            } else if (p.length == 1 && p[0].equals("config")) {
                for (int c = 1; c <= TITLES.length; c++) items.add(category(base, c));
                sendJson(ex, "{\"version\":" + VERSION + ",\"categories\":" + array(items, 0, items.size()) + "}");
            } else if (p.length == 3 && p[0].equals("images") && p[2].endsWith(".jpg")
                    && inRange(p[2].substring(0, p[2].length() - 4), TOTAL)) {
                // images/<size>/<id>.jpg
                sendImage(ex, Integer.parseInt(p[2].substring(0, p[2].length() - 4)), p[1]);
            } else {
                notFound(ex);
            }
        } finally {
            ex.close();
        }
    }

    static int pageParam(String query) {
        if (query == null) return 0;
        for (String kv : query.split("&")) {
            if (kv.startsWith("page=")) {
                try { return Integer.parseInt(kv.substring(5)); } catch (NumberFormatException e) { return -1; }
            }
        }
        return 0;
    }

    static boolean inRange(String s, int max) {
        try { int n = Integer.parseInt(s); return n >= 1 && n <= max; } catch (NumberFormatException e) { return false; }
    }

    // Items are stored without their closing isLast field; it is appended here.
    static String array(List<String> items, int from, int to) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = from; i < to; i++) {
            if (i > from) sb.append(',');
            sb.append(items.get(i)).append(",\"isLast\":").append(i == items.size() - 1).append('}');
        }
        return sb.append(']').toString();
    }

    static String wallpaper(String base, int id) {
        String img = base + "images/";
        return "{\"id\":" + id + ",\"image\":\"" + img + "full/" + id + ".jpg\",\"imageM\":\"" + img
                + "medium/" + id + ".jpg\",\"thumb\":\"" + img + "thumb/" + id + ".jpg\"";
    }

    static String category(String base, int c) {
        int firstId = (c - 1) * PER_CATEGORY + 1;
        return "{\"id\":" + c + ",\"title\":\"" + TITLES[c - 1].replace("\"", "\\\"") + "\",\"url\":\""
                + base + "category/" + c + "\",\"thumb\":\"" + base + "images/thumb/" + firstId + ".jpg\"";
    }

    static void sendPage(HttpExchange ex, List<String> items, int page) throws IOException {
        if (page < 0 || (long) page * PAGE >= items.size()) { notFound(ex); return; }
        sendJson(ex, array(items, page * PAGE, Math.min((page + 1) * PAGE, items.size())));
    }

    static void sendImage(HttpExchange ex, int id, String size) throws IOException {
        int w, h;
        switch (size) {
            case "full": w = 540; h = 960; break;
            case "medium": w = 270; h = 480; break;
            case "thumb": w = 120; h = 120; break;
            default: notFound(ex); return;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int bg = Color.HSBtoRGB((id * 0.137f) % 1f, 0.6f, 0.45f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, bg);
        Random rnd = new Random(id);
        for (int i = 0; i < 40; i++) {
            int x = rnd.nextInt(w - 1), y = rnd.nextInt(h - 1);
            img.setRGB(x, y, 0xFFFFFF); img.setRGB(x + 1, y, 0xFFFFFF);
            img.setRGB(x, y + 1, 0xFFFFFF); img.setRGB(x + 1, y + 1, 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
