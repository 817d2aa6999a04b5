// Stand-in for the game's servers, which this build cannot reach: the platform server (address
// service, orders, pay page, login check, channel calls), the update server and the shell's H5 pay
// page. The code's addresses (*.game.example) stay; the JVM's http.proxyHost/http.proxyPort point
// them here, so requests come in proxy style. Orders stay unpaid unless a test sets paid. Signs
// are checked with play800_site/play800_key from src/main/assets/wxinfo; update zips are made from
// stubs/update/game<version>/.
package stubs;

import com.play800.sign.Play800Sign;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    /** What the update server's config.json names. */
    public volatile String version = "1.5.2";
    public volatile String needChange = "0";
    /** The pay types offered for every order, as the server's JSON array. */
    public volatile String payTypes = "[{\"paytype\":\"1\",\"desc\":\"支付宝\"},{\"paytype\":\"2\",\"desc\":\"\"}]";
    /** Set only by a test: pay orders are then paid. */
    public volatile boolean paid;
    /** Set only by a test: replies on these paths keep only this many bytes of their body. */
    public final Map<String, Integer> cut = new ConcurrentHashMap<>();
    /** The form fields of every request, by path. */
    public final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final String site, key;
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final Set<String> payOrders = ConcurrentHashMap.newKeySet();
    private int next = 1;

    /** Starts on 127.0.0.1 at port (0: any free one) and points the JVM's HTTP proxy at it. */
    public StubServer(int port) throws IOException {
        Properties wxinfo = new Properties();
        try (FileReader reader = new FileReader("src/main/assets/wxinfo", StandardCharsets.UTF_8)) {
            wxinfo.load(reader);
        }
        site = wxinfo.getProperty("play800_site");
        key = wxinfo.getProperty("play800_key");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> received(String path) {
        return received.getOrDefault(path, new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(form);
        try {
            if (path.equals("/sdk/url_address")) {
                send(exchange, 200, "application/json", new JSONObject().put("url_address", new JSONObject()
                        .put("general_url", "http://sdk.game.example").put("pay_url", "http://pay.game.example/sdk/pay")
                        .put("data_url", "http://data.game.example").put("platform_url", "http://center.game.example")));
            } else if (path.equals("/sdk/pay") || path.equals("/h5/pay.html")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>支付</h1><p>"
                        + form.getOrDefault("orderid", "") + "</p></body></html>");
            } else if (path.equals("/formal/config.json")) {
                send(exchange, 200, "application/json", new JSONObject().put("version", version)
                        .put("needChange", needChange).put("downLoadSize", "1KB")
                        .put("changeUrl", new JSONObject().put("", "http://www.game.example/download/game.apk")));
            } else if (path.startsWith("/formal/game") && path.endsWith(".zip")) {
                sendZip(exchange, Paths.get("stubs/update", path.substring("/formal/".length(), path.length() - 4)));
            } else if (path.equals("/api/verify_sessionid")) {
                reply(exchange, signed(form) ? ok().put("uid", form.get("uid")) : fail("签名错误"));
            } else if (path.equals("/sdk_callback/getchannelother")) {
                Map<String, String> data = new HashMap<>();
                JSONObject json = new JSONObject(form.getOrDefault("data", "{}"));
                for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                    String name = names.next();
                    data.put(name, json.getString(name));
                }
                reply(exchange, signed(data) ? ok().put("order_id", "C" + next++).put("uid", data.get("uid")) : fail("签名错误"));
            } else if (!signed(form)) {
                reply(exchange, fail("签名错误"));
            } else if (path.equals("/sdk/createorder")) {
                if (!form.getOrDefault("amount", "").matches("[1-9][0-9]*")) {
                    reply(exchange, fail("订单金额错误"));
                } else {
                    orders.add(form.get("orderId"));
                    reply(exchange, ok().put("order_id", form.get("orderId")).put("paytype", new JSONArray(payTypes)));
                }
            } else if (path.equals("/sdk/getpayorder")) {
                String order = "P" + next++;
                if (orders.contains(form.get("orderId"))) {
                    payOrders.add(order);
                    reply(exchange, ok().put("order_id", order));
                } else {
                    reply(exchange, fail("订单不存在"));
                }
            } else if (path.equals("/sdk/checkorder")) {
                boolean known = payOrders.contains(form.get("orderId"));
                reply(exchange, ok().put("status", known && paid).put("msg", !known ? "订单不存在" : paid ? "支付成功" : "订单未支付"));
            } else if (path.equals("/sdk/clientpaysuccess")) {
                reply(exchange, ok());
            } else if (path.startsWith("/sdk_callback/payback/")) {
                reply(exchange, form.containsKey("data") ? ok().put("msg", "验证成功") : fail("缺少数据"));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The public parameters' sign: MD5 of site, time and key. */
    private boolean signed(Map<String, String> form) {
        return site.equals(form.get("site"))
                && Play800Sign.getSign(site, key, form.getOrDefault("time", "")).equals(form.get("sign"));
    }

    private static JSONObject ok() {
        return new JSONObject();
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("errorcode", 1).put("msg", msg);
    }

    /** {"result":0,"data":{...}}, or result 1 when data carries an errorcode. */
    private void reply(HttpExchange exchange, JSONObject data) throws Exception {
        send(exchange, 200, "application/json", new JSONObject().put("result", data.has("errorcode") ? 1 : 0).put("data", data));
    }

    private void sendZip(HttpExchange exchange, Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(file -> !file.equals(dir))::iterator) {
                boolean folder = Files.isDirectory(file);
                zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/') + (folder ? "/" : "")));
                if (!folder) {
                    zip.write(Files.readAllBytes(file));
                }
                zip.closeEntry();
            }
        }
        send(exchange, 200, "application/zip", bytes.toByteArray());
    }

    private void send(HttpExchange exchange, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        bytes = Arrays.copyOf(bytes, Math.min(bytes.length, cut.getOrDefault(exchange.getRequestURI().getPath(), bytes.length)));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String pairs) {
        Map<String, String> map = new HashMap<>();
        if (pairs != null && !pairs.isEmpty()) {
            for (String pair : pairs.split("&")) {
                int at = pair.indexOf('=');
                map.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), StandardCharsets.UTF_8),
                        at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
