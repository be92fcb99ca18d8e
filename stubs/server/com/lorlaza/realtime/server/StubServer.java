// Stand-in for the app's backend, which cannot be had: a small HTTP server for the tests and the
// start command (see the class comment).
package com.lorlaza.realtime.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (the real one cannot be had): a small HTTP server on 127.0.0.1 and
 * a free port, used by the tests and the start command. Users are keyed by the `device` field the
 * app sends, packages and voices come from its data files (data/*.json), orders are billed by
 * nobody: every order stays unpaid until a test calls {@link #markPaid(String)}.
 * Envelope: {"code":0,"msg":"success","data":...}; failure: {"code":non-zero,"msg":"..."}.
 */
public class StubServer {

    /** One received request: its path and its parsed body (JSON, or the multipart fields). */
    public static class Request {
        public final String path;
        public final JSONObject body;

        Request(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private static class User {
        long userId;
        String refid;
        String token;
        String nickName;
        String appChannel;
        long userCreatedTs;
        long vipExpiresTs;
        boolean foreverVip;
    }

    private static class Order {
        String orderId;
        String device;
        String key;
        int validDays;
        boolean paid;
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** VIP expiry given to a lifetime package (2100-01-01). */
    private static final long FOREVER_TS = 4102444800000L;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private final JSONObject products = JSON.parseObject(loadText("packages.json"));
    private final JSONObject voices = JSON.parseObject(loadText("voices.json"));
    private HttpServer server;
    private Path uploadDir;
    private String baseUrl;

    /** Starts listening on 127.0.0.1 and a free port; returns the base URL, e.g. http://127.0.0.1:PORT */
    public synchronized String start() throws IOException {
        uploadDir = Files.createTempDirectory("stub-server-upload");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received on one path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.equals(path)) list.add(r);
        }
        return list;
    }

    /** The id of the newest order created by a device, or null. */
    public synchronized String lastOrderId(String device) {
        String id = null;
        for (Order o : orders.values()) {
            if (o.device.equals(device)) id = o.orderId;
        }
        return id;
    }

    /** The billing side's confirmation: marks the order paid and extends its user's VIP. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        if (order.paid) return;
        order.paid = true;
        User user = users.get(order.device);
        if (order.validDays < 0) {
            user.foreverVip = true;
            user.vipExpiresTs = FOREVER_TS;
        } else {
            long from = Math.max(System.currentTimeMillis(), user.vipExpiresTs);
            user.vipExpiresTs = from + order.validDays * DAY_MS;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                requests.add(new Request(path, new JSONObject()));
                serveGet(ex, path);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JSONObject body;
            Map<String, byte[]> files = new HashMap<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                body = parseMultipart(raw, type, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                body = new JSONObject();
                for (String field : new String(raw, StandardCharsets.UTF_8).split("&")) {
                    String[] kv = field.split("=", 2);
                    body.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            } else {
                body = raw.length == 0 ? new JSONObject() : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            }
            requests.add(new Request(path, body));
            Object data;
            synchronized (this) {
                data = answer(path, body, files);
            }
            JSONObject env = new JSONObject(true);
            env.put("code", 0);
            env.put("msg", "success");
            env.put("data", data);
            send(ex, 200, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Failure f) {
            sendFailure(ex, f.code == 404 ? 404 : 200, f.code, f.getMessage());
        } catch (RuntimeException e) {
            sendFailure(ex, 200, 400, "参数错误：" + e.getMessage());
        }
    }

    private Object answer(String path, JSONObject body, Map<String, byte[]> files) throws Failure, IOException {
        String device = body.getString("device");
        switch (path) {
            case "/user/login/anon":
                if (device == null || device.isEmpty()) throw new Failure(1001, "缺少设备标识");
                User user = users.get(device);
                if (user == null) {
                    user = new User();
                    user.userId = 100001 + users.size();
                    user.refid = hex(8);
                    user.token = hex(16);
                    user.nickName = "游客" + user.userId;
                    user.appChannel = body.getString("appChannel");
                    user.userCreatedTs = System.currentTimeMillis();
                    users.put(device, user);
                }
                JSONObject login = vipInfo(user);
                login.put("refid", user.refid);
                login.put("token", user.token);
                login.put("appChannel", user.appChannel);
                login.put("userCreatedTs", user.userCreatedTs);
                return login;
            case "/user/vip/info":
                return vipInfo(userOf(device));
            case "/meta/product/vip": {
                userOf(device);
                JSONObject result = new JSONObject(true);
                JSONArray details = new JSONArray();
                for (Object item : products.getJSONArray("details")) details.add(packageItem((JSONObject) item));
                result.put("details", details);
                result.put("newUserDetail", packageItem(products.getJSONObject("newUserDetail")));
                return result;
            }
            case "/payment/order/create": {
                userOf(device);
                JSONObject item = findPackage(body.getString("key"));
                if (item == null) throw new Failure(1002, "套餐不存在");
                Order order = new Order();
                order.orderId = System.currentTimeMillis() + String.format("%04d", orders.size() + 1);
                order.device = device;
                order.key = item.getString("key");
                order.validDays = item.getIntValue("validDays");
                orders.put(order.orderId, order);
                JSONObject wx = new JSONObject(true);
                wx.put("mwebUrl", baseUrl + "/pay/h5?orderId=" + order.orderId);
                wx.put("referer", baseUrl.substring("http://".length()));
                return wx;
            }
            case "/payment/order/query": {
                userOf(device);
                String id = body.containsKey("orderId") ? body.getString("orderId") : lastOrderId(device);
                Order order = id == null ? null : orders.get(id);
                if (order == null || !order.device.equals(device)) throw new Failure(1003, "订单不存在");
                return order.paid ? "SUCCESS" : "NOTPAY";
            }
            case "/meta/config": {
                JSONObject result = (JSONObject) voices.clone();
                JSONArray list = new JSONArray();
                for (Object o : voices.getJSONArray("voice")) {
                    JSONObject voice = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                    voice.put("icon", baseUrl + voice.getString("icon"));
                    list.add(voice);
                }
                result.put("voice", list);
                return result;
            }
            case "/oss/file/upload":
                return upload(body, files);
            default:
                throw new Failure(404, "接口不存在：" + path);
        }
    }

    private JSONObject vipInfo(User user) {
        JSONObject info = new JSONObject(true);
        info.put("userId", user.userId);
        info.put("nickName", user.nickName);
        info.put("vipExpiresTs", user.vipExpiresTs);
        info.put("foreverVip", user.foreverVip);
        return info;
    }

    private User userOf(String device) throws Failure {
        User user = device == null ? null : users.get(device);
        if (user == null) throw new Failure(1001, "用户未登录");
        return user;
    }

    private JSONObject findPackage(String key) {
        List<Object> all = new ArrayList<>(products.getJSONArray("details"));
        all.add(products.getJSONObject("newUserDetail"));
        for (Object o : all) {
            if (((JSONObject) o).getString("key").equals(key)) return (JSONObject) o;
        }
        return null;
    }

    /** The data file's package without the server-side validDays field. */
    private static JSONObject packageItem(JSONObject item) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(item));
        copy.remove("validDays");
        return copy;
    }

    /** Checks sign = md5(refid + token) against the user's own refid and token, stores the file, answers its URL. */
    private Object upload(JSONObject body, Map<String, byte[]> files) throws Failure, IOException {
        String refid = body.getString("refid");
        String token = body.getString("token");
        User owner = null;
        for (User u : users.values()) {
            if (u.refid.equals(refid) && u.token.equals(token)) owner = u;
        }
        if (owner == null || !md5(refid + token).equals(body.getString("sign"))) {
            throw new Failure(1004, "签名错误");
        }
        if (files.isEmpty()) throw new Failure(1005, "缺少文件");
        Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
        Path dir = Files.createDirectories(uploadDir.resolve(hex(4)));
        String name = new File(file.getKey()).getName();
        Files.write(dir.resolve(name), file.getValue());
        return baseUrl + "/oss/files/" + dir.getFileName() + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/static/icon/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", icon(path));
        } else if (path.equals("/pay/h5")) {
            String query = ex.getRequestURI().getQuery();
            String id = query != null && query.startsWith("orderId=") ? query.substring(8) : "";
            Order order;
            synchronized (this) {
                order = orders.get(id);
            }
            if (order == null) {
                sendText(ex, 404, "订单不存在");
                return;
            }
            String link = "weixin://wap/pay?prepayid=" + order.orderId + "&package=" + order.key;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>微信支付</title></head><body>"
                    + "<a id=\"pay\" href=\"" + link + "\">打开微信支付</a>"
                    + "<script>window.location.href=\"" + link + "\";</script></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/oss/files/") && !path.contains("..")) {
            Path file = uploadDir.resolve(path.substring("/oss/files/".length()));
            if (Files.isRegularFile(file)) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                sendText(ex, 404, "not found");
            }
        } else if (path.startsWith("/page/") && !path.contains("..")) {
            String text = loadTextOrNull("pages/" + path.substring("/page/".length()));
            if (text == null) {
                sendText(ex, 404, "not found");
            } else {
                send(ex, 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            sendText(ex, 404, "not found");
        }
    }

    /** A solid 48x48 placeholder whose colour follows the icon's name. */
    private static byte[] icon(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Parses a multipart body: text fields go into the result, file parts into files (by file name). */
    private static JSONObject parseMultipart(byte[] raw, String type, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        JSONObject fields = new JSONObject(true);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                String decoded = URLDecoder.decode(fileName, StandardCharsets.UTF_8);
                files.put(decoded, content);
                fields.put(name, decoded);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        return fields;
    }

    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) return null;
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void sendFailure(HttpExchange ex, int status, int code, String msg) throws IOException {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("msg", msg);
        send(ex, status, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static String loadText(String name) {
        String text = loadTextOrNull(name);
        if (text == null) throw new IllegalStateException("stub server data file missing: " + name);
        return text;
    }

    /** Reads a data file from the classpath (stubserver/NAME), else from stubs/server/data under the working dir. */
    private static String loadTextOrNull(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Path file = Paths.get("stubs", "server", "data", name);
            return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
