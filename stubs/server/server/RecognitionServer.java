/*
 * Stand-in for the recognition server behind https://api.scanner.example/ (ScanSetupTask's base
 * URL, setting "scanner.url"). Its answers are computed from the uploaded picture, in the shapes
 * that RecognitionResult and CountResultResponse read:
 * - recognition/v1/{plant,animal,fruits,car} and ocr/v1/general ({"data":{"image":base64}}) answer
 *   {"code":200,"msg":"ok","data":{...}}: the name and colour from the picture's dominant colour,
 *   the score from that colour's share, an encyclopedia entry with the picture's size and
 *   brightness and an address that serves the picture back; for text, one line per band of dark
 *   pixels;
 * - detr-resnet-50 (the raw picture) answers {"data":[{"label","score","box"}]}: one entry per
 *   blob that stands out from the picture's border colour, labelled by its shape (tall: person,
 *   wide: car, else cell phone).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * handle routes each request by its path: /image/{n} returns the n-th entry of pictures, the
 * detection path reads the raw body as a picture, and the JSON paths decode a base64 image before
 * recognise or words build the data map, which sendJson turns into JSON with Gson. Only recognise
 * adds to pictures, for every kind but car, and nothing removes entries, so each image address
 * stays valid while the server runs. recognise builds that address from the port of server, which
 * start sets before the server begins taking requests. Any RuntimeException, such as a bad index,
 * malformed JSON or bytes that are not a picture, becomes a 400 reply carrying its message, while
 * any other path gets an empty 404.
 */
public final class RecognitionServer {
    private static final String[] COLOR_NAMES = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "灰色", "黑色"};
    private static final Map<String, String> KINDS = Map.of("plant", "植物", "animal", "动物", "fruits", "果蔬", "car", "车辆");

    private final Gson gson = new Gson();
    private final List<byte[]> pictures = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Starts on this machine's loopback at the port (0: any free one) and returns the server. */
    public static HttpServer start(int port) throws IOException {
        RecognitionServer stub = new RecognitionServer();
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub.server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/image/")) {
                send(exchange, 200, "image/jpeg", pictures.get(Integer.parseInt(path.substring(7))));
            } else if (path.endsWith("/detr-resnet-50")) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("data", detect(read(body)));
                sendJson(exchange, reply);
            } else if (path.endsWith("/ocr/v1/general") || path.contains("/recognition/v1/")) {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                byte[] picture = Base64.getDecoder().decode(request.getAsJsonObject("data").get("image").getAsString());
                BufferedImage image = read(picture);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", 200);
                reply.put("msg", "ok");
                reply.put("data", path.endsWith("/ocr/v1/general") ? words(image)
                        : recognise(path.substring(path.lastIndexOf('/') + 1), image, picture));
                sendJson(exchange, reply);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static BufferedImage read(byte[] picture) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) throw new IllegalArgumentException("not a picture");
        return image;
    }

    /** Index into COLOR_NAMES of one pixel's colour. */
    private static int colorOf(int rgb) {
        float[] hsb = java.awt.Color.RGBtoHSB(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, null);
        if (hsb[2] < 0.2f) return 9;
        if (hsb[1] < 0.15f) return hsb[2] > 0.8f ? 7 : 8;
        int[] bounds = {15, 45, 70, 160, 200, 260, 330};
        float hue = hsb[0] * 360;
        for (int i = 0; i < bounds.length; i++) if (hue < bounds[i]) return i;
        return 0;
    }

    private Map<String, Object> recognise(String kind, BufferedImage image, byte[] picture) {
        int[] counts = new int[COLOR_NAMES.length];
        long brightness = 0;
        int total = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                counts[colorOf(rgb)]++;
                brightness += (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255);
            }
        }
        int top = 0;
        for (int i = 1; i < counts.length; i++) if (counts[i] > counts[top]) top = i;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", COLOR_NAMES[top] + KINDS.getOrDefault(kind, kind));
        data.put("score", counts[top] / (double) total);
        if (kind.equals("car")) {
            data.put("color", COLOR_NAMES[top]);
            data.put("year", "未知");
            return data;
        }
        pictures.add(picture);
        Map<String, Object> baike = new LinkedHashMap<>();
        baike.put("imageUrl", "http://localhost:" + server.getAddress().getPort() + "/image/" + (pictures.size() - 1));
        baike.put("description", String.format("图片 %d×%d 像素，主色%s，占 %d%%，平均亮度 %d%%。",
                image.getWidth(), image.getHeight(), COLOR_NAMES[top], counts[top] * 100L / total,
                brightness * 100 / (765L * total)));
        data.put("baikeInfo", baike);
        return data;
    }

    /** One line per horizontal band of dark pixels (over 1% of the row). */
    private static Map<String, Object> words(BufferedImage image) {
        List<String> lines = new ArrayList<>();
        int start = -1;
        for (int y = 0; y <= image.getHeight(); y++) {
            int dark = 0;
            for (int x = 0; y < image.getHeight() && x < image.getWidth(); x++) {
                if (colorOf(image.getRGB(x, y)) == 9) dark++;
            }
            boolean ink = dark * 100 > image.getWidth();
            if (ink && start < 0) start = y;
            if (!ink && start >= 0) {
                lines.add(String.format("第%d行 y=%d-%d", lines.size() + 1, start, y - 1));
                start = -1;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("wordsResultList", lines);
        return data;
    }

    /** Blobs that differ from the border's average colour, on a grid of at most 200 cells a side. */
    private static List<Map<String, Object>> detect(BufferedImage image) {
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
        int w = image.getWidth() / step;
        int h = image.getHeight() / step;
        long[] border = new long[3];
        int n = 0;
        for (int x = 0; x < w; x++) for (int y : new int[]{0, h - 1}) { add(border, image.getRGB(x * step, y * step)); n++; }
        for (int y = 0; y < h; y++) for (int x : new int[]{0, w - 1}) { add(border, image.getRGB(x * step, y * step)); n++; }
        boolean[][] fore = new boolean[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x * step, y * step);
                fore[y][x] = Math.abs((rgb >> 16 & 255) - border[0] / n) + Math.abs((rgb >> 8 & 255) - border[1] / n)
                        + Math.abs((rgb & 255) - border[2] / n) > 120;
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        int[] stack = new int[w * h];
        for (int y0 = 0; y0 < h; y0++) {
            for (int x0 = 0; x0 < w; x0++) {
                if (!fore[y0][x0]) continue;
                int size = 0, top = 0, minX = x0, maxX = x0, minY = y0, maxY = y0;
                fore[y0][x0] = false;
                stack[top++] = y0 * w + x0;
                while (top > 0) {
                    int cell = stack[--top];
                    int x = cell % w, y = cell / w;
                    size++;
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                    int[][] next = {{x + 1, y}, {x - 1, y}, {x, y + 1}, {x, y - 1}};
                    for (int[] p : next) {
                        if (p[0] >= 0 && p[1] >= 0 && p[0] < w && p[1] < h && fore[p[1]][p[0]]) {
                            fore[p[1]][p[0]] = false;
                            stack[top++] = p[1] * w + p[0];
                        }
                    }
                }
                if (size * 200 < w * h) continue;
                int bw = maxX - minX + 1, bh = maxY - minY + 1;
                Map<String, Object> box = new LinkedHashMap<>();
                box.put("xmin", minX * step);
                box.put("ymin", minY * step);
                box.put("xmax", (maxX + 1) * step);
                box.put("ymax", (maxY + 1) * step);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("label", bh > 1.5 * bw ? "person" : bw > 1.5 * bh ? "car" : "cell phone");
                entry.put("score", size / (double) (bw * bh));
                entry.put("box", box);
                found.add(entry);
            }
        }
        return found;
    }

    private static void add(long[] sum, int rgb) {
        sum[0] += rgb >> 16 & 255;
        sum[1] += rgb >> 8 & 255;
        sum[2] += rgb & 255;
    }

    private void sendJson(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
