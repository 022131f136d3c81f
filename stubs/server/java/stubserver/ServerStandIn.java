// Stand-in for the app's server, which commands the child's phone and is not rebuilt. In memory, on one
// loopback port: HTTP answers every Api path under /api/ with the app's HttpResult JSON, and /api/ws?token=
// is its WebSocket. The child's phone is inside it (bindChild; its apps and usage: stubserver/child-phone.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * {@code ServerStandIn s = ServerStandIn.start(); System.setProperty("guardian.api.url", s.baseUrl()); ... s.stop();}
 * Test-side calls: {@link #lastCode}, {@link #setVip}, {@link #setLatestVersion}, {@link #events}, and the child's phone: {@link #bindChild}.
 * WebSocket messages: {"type":1000} = a child phone bound, {"type":1001,"taskId":"N"} = task N done.
 */
public final class ServerStandIn {
    static final int OK = 200, BAD = 400, NO_LOGIN = 401, NOT_FOUND = 404;
    static final int WS_BOUND = 1000, WS_TASK_DONE = 1001;
    static final long REPORT_DELAY_MS = 500; // the phone reports a finished task after the HTTP answer
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject phone;
    private final Map<String, String> codes = new HashMap<>();
    /** Generic store: table name -> rows (user, child, task, order, screenshot, timeLimit, timingLock, appLimit, apk, event). */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> icons = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Random random = new Random();
    private JsonObject latestVersion;
    private int nextId = 1;

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor();
    private final CountDownLatch wsStarted = new CountDownLatch(1);
    private HttpServer http;
    private WebSocketServer ws;
    private ServerSocket front;

    private ServerStandIn() {
        phone = JsonParser.parseReader(new InputStreamReader(
                ServerStandIn.class.getResourceAsStream("/stubserver/child-phone.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static ServerStandIn start() throws IOException, InterruptedException {
        ServerStandIn s = new ServerStandIn();
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        s.http.createContext("/api/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.ws = s.new Push(new InetSocketAddress(lo, 0));
        s.ws.setReuseAddr(true);
        s.ws.start();
        s.wsStarted.await(10, TimeUnit.SECONDS);
        // HTTP and WebSocket share the app's one base URL: the front port hands each connection to one of them.
        s.front = new ServerSocket(0, 50, lo);
        s.pool.execute(s::accept);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/api/";
    }

    public void stop() {
        try {
            front.close();
            ws.stop(1000);
        } catch (IOException | InterruptedException ignored) {
        }
        http.stop(0);
        later.shutdownNow();
        pool.shutdownNow();
    }

    /** The SMS code last sent to this phone number and not yet used, or null. */
    public synchronized String lastCode(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    /** Test code only: marks the user of this phone number as paid (or not: the VIP has lapsed). Nothing else grants VIP. */
    public synchronized void setVip(String phoneNumber, boolean paid) {
        JsonObject user = find("user", "phone", phoneNumber);
        user.addProperty("vip", paid);
        user.addProperty("vipExpire", (paid ? LocalDateTime.now().plusYears(1) : LocalDateTime.now().minusDays(1)).format(TIME));
    }

    /** Test code only: publishes an app version and its download path, answered by version/check; null clears it. */
    public synchronized void setLatestVersion(String version, String path) {
        latestVersion = version == null ? null : obj("version", version, "path", path);
    }

    /** The statistics the app uploaded (event/upload bodies, event/action queries), oldest first. */
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(rows("event"));
    }

    /** The child's phone enters the bind code; returns false for an unknown code. */
    public synchronized boolean bindChild(String code) {
        JsonObject child = find("child", "code", code);
        if (child == null) return false;
        child.addProperty("bound", true);
        push(s(child, "parent"), msg(WS_BOUND, null));
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(com.sun.net.httpserver.HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath().substring("/api/".length());
        byte[] out;
        if (path.startsWith("shots/")) {
            synchronized (this) {
                out = pictures.get(path.substring("shots/".length()));
            }
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> q = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String kv : uri.getRawQuery().split("&")) {
                    String[] p = kv.split("=", 2);
                    q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            try {
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                answer = answer(path, q, body, ex.getRequestHeaders().getFirst("Authorization"));
            } catch (RuntimeException e) {
                answer = err(BAD, "参数错误：" + e);
            }
            out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized String answer(String path, Map<String, String> q, JsonObject body, String token) {
        switch (path) {
            case "sms/send": {
                String number = s(body, "phone");
                if (number == null || !number.matches("\\d{11}")) return err(BAD, "手机号格式错误");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(number, code);
                // The code is printed to standard output instead of being texted to the phone, and
                // tests read it back with lastCode.
                System.out.println("[server stand-in] SMS code for " + number + ": " + code);
                return ok("验证码已发送");
            }
            case "user/login": {
                String number = s(body, "phone");
                if (number == null || !codes.containsKey(number) || !codes.get(number).equals(s(body, "code"))) {
                    return err(BAD, "验证码错误");
                }
                codes.remove(number);
                JsonObject user = find("user", "phone", number);
                if (user == null) {
                    user = add("user", obj("userId", id(), "phone", number, "vip", false, "inviter", s(body, "invitationCode")));
                    user.addProperty("invitationCode", "YQ" + s(user, "userId"));
                }
                user.addProperty("authorization", UUID.randomUUID().toString());
                return ok(obj("userId", s(user, "userId"), "phone", number, "authorization", s(user, "authorization")));
            }
            case "event/upload":
            case "event/action":
                add("event", q.isEmpty() ? body : GSON.toJsonTree(q).getAsJsonObject());
                return ok(null);
            case "version/check":
                return ok(latestVersion); // the latest published version (null: none); the app compares
        }
        JsonObject user = token == null ? null : find("user", "authorization", token);
        if (user == null) return err(NO_LOGIN, "请先登录");
        String uid = s(user, "userId");
        String childId = q.containsKey("childId") ? q.get("childId") : s(body, "childId");
        JsonObject child = childId == null ? null : child(uid, childId);
        if (childId != null && child == null) return err(BAD, "设备不存在");
        switch (path) {
            case "apk":
                add("apk", body);
                return ok(null);
            case "child/location":
                return ok(new JsonArray()); // the phone reports no location
            case "child/location/last":
                return ok(null);
            case "child/create": {
                String code = code();
                add("child", obj("childId", id(), "parent", uid, "name", s(body, "name"), "birthday", s(body, "birthday"),
                        "code", code, "bound", false, "lockedUntil", 0L, "white", new JsonArray()));
                return ok(code);
            }
            case "child/bindStatus": {
                JsonObject c = find("child", "code", q.get("code"));
                if (c == null || !uid.equals(s(c, "parent"))) return err(BAD, "绑定码不存在");
                return ok(obj("result", c.get("bound").getAsBoolean() ? "success" : "waiting"));
            }
            case "device/info":
                return ok(rows("child").stream().filter(c -> child(uid, s(c, "childId")) != null).map(this::deviceInfo).collect(Collectors.toList()));
            case "child/control": {
                long until = 0;
                if (body.get("type").getAsInt() == 1) {
                    JsonArray time = body.has("time") ? body.getAsJsonArray("time") : new JsonArray();
                    until = time.size() == 0 ? Long.MAX_VALUE : LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                            .plusMinutes(Long.parseLong(s(time.get(0).getAsJsonObject(), "endTime"))).toInstant().toEpochMilli();
                }
                child.addProperty("lockedUntil", until);
                return task(child, body.get("type").getAsInt() == 1 ? "lock" : "unlock");
            }
            case "task/query":
                return ok(rows("task").stream().filter(t -> uid.equals(s(t, "parent")) && s(t, "taskId").equals(q.get("taskId"))).collect(Collectors.toList()));
            case "child/pdmCode/refresh": {
                String code = code();
                child.addProperty("code", code);
                return ok(code);
            }
            case "child/unbind":
                rows("child").remove(child);
                return task(child, "unbind");
            case "child/update":
                child.addProperty("name", s(body, "name"));
                child.addProperty("birthday", s(body, "birthday"));
                return ok(null);
            case "app/useRecord": {
                JsonArray list = new JsonArray();
                // Usage exists only for today: any other createTime gets an empty list, because
                // child-phone.json holds a single day of usage with no history behind it.
                if (LocalDate.now().toString().equals(q.get("createTime"))) {
                    for (JsonElement e : phone.getAsJsonArray("apps")) {
                        JsonObject app = e.getAsJsonObject();
                        if (app.get("usageTime").getAsInt() > 0) {
                            list.add(obj("appName", s(app, "appName"), "usageTime", app.get("usageTime").getAsInt(), "image", icon(app)));
                        }
                    }
                }
                return ok(list);
            }
            case "invite/record": {
                List<JsonObject> invited = rows("user").stream().filter(u -> s(user, "invitationCode").equals(s(u, "inviter"))).collect(Collectors.toList());
                JsonArray people = new JsonArray();
                invited.forEach(u -> people.add(obj("username", "用户" + s(u, "phone").substring(7), "phone", s(u, "phone"), "status", 1)));
                return ok(obj("registerPeople", invited.size(),
                        "bindPeople", invited.stream().filter(u -> rows("child").stream().anyMatch(c -> child(s(u, "userId"), s(c, "childId")) != null)).count(),
                        "vipNumber", invited.stream().filter(u -> u.get("vip").getAsBoolean()).count(), "peopleData", people));
            }
            case "order/create": {
                // Orders here stay unpaid, since nothing sets paid to true. The alipay value is an
                // unsigned query string, not an order string a payment SDK could complete.
                JsonObject order = add("order", obj("orderId", id(), "userId", uid, "productId", s(body, "product_id"),
                        "channel", body.get("channel").getAsInt(), "paid", false));
                return ok(obj("channel", order.get("channel").getAsInt(),
                        "alipay", "out_trade_no=" + s(order, "orderId") + "&product_id=" + s(order, "productId") + "&trade_status=WAIT_BUYER_PAY"));
            }
            case "vip/info": {
                boolean vip = user.get("vip").getAsBoolean();
                return ok(obj("isVip", vip, "expireTime", s(user, "vipExpire"), "canAddChildWithoutVIP", false,
                        "canBindChildWithoutVIP", false, "invitationCode", s(user, "invitationCode")));
            }
            case "vip/delete":
                user.addProperty("vip", false);
                return ok(null);
            case "screenshots/list": {
                List<JsonObject> shots = rows("screenshot").stream().filter(r -> childId.equals(s(r, "childId"))).collect(Collectors.toList());
                java.util.Collections.reverse(shots);
                return ok(obj("data", shots));
            }
            case "screenshots/take": {
                JsonObject app = app(s(phone, "foregroundApp"));
                String id = id();
                // The picture is drawn here in the foreground app's colour from child-phone.json,
                // not captured on the phone, so every screenshot taken while the same app is in
                // front looks alike.
                pictures.put(id + ".png", png(s(app, "color"), 360, 640));
                add("screenshot", obj("id", id, "childId", childId, "pictureAddress", baseUrl() + "shots/" + id + ".png",
                        "position", s(phone, "position"), "appName", s(app, "appName"), "createTime", LocalDateTime.now().format(TIME)));
                return task(child, "screenshot");
            }
            case "screenshots/delete":
                rows("screenshot").removeIf(r -> s(r, "id").equals(q.get("id")) && child(uid, s(r, "childId")) != null);
                return ok(null);
            case "screenshots/deleteAll":
                rows("screenshot").removeIf(r -> childId.equals(s(r, "childId")));
                return ok(null);
            case "whiteList/list": {
                JsonArray white = child.getAsJsonArray("white");
                JsonArray list = new JsonArray();
                for (JsonElement e : phone.getAsJsonArray("apps")) {
                    JsonObject app = e.getAsJsonObject();
                    list.add(obj("appName", s(app, "appName"), "appPackageName", s(app, "appPackageName"), "appLog", icon(app),
                            "isFlag", white.contains(app.get("appPackageName")) ? 1 : 0));
                }
                return ok(list);
            }
            case "whiteList/add":
            case "whiteList/delete": {
                JsonArray white = child.getAsJsonArray("white");
                for (String pkg : s(body, "appPackageName").split(",")) {
                    white.remove(new com.google.gson.JsonPrimitive(pkg));
                    if (path.endsWith("add")) white.add(pkg);
                }
                return ok(null);
            }
        }
        // timeLimit/, timingLock/, appLimit/ + add | update | delete | list: stored as sent, listed back
        String[] tp = path.split("/");
        if (tp.length != 2 || !List.of("timeLimit", "timingLock", "appLimit").contains(tp[0])) return err(NOT_FOUND, "无此接口：" + path);
        String table = tp[0];
        JsonObject found = find(table, "id", s(body, "id"));
        JsonObject row = found != null && child(uid, s(found, "childId")) != null ? found : null;
        switch (tp[1]) {
            case "add": {
                if (child == null) return err(BAD, "设备不存在");
                JsonObject r = add(table, body.deepCopy());
                r.addProperty("id", id());
                r.addProperty("childrenId", childId);
                return ok(s(r, "id"));
            }
            case "update":
                if (row == null) return err(BAD, "记录不存在");
                body.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                return ok(null);
            case "delete":
                if (row == null) return err(BAD, "记录不存在");
                rows(table).remove(row);
                return ok(null);
            case "list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : rows(table)) {
                    if (!childId.equals(s(r, "childId"))) continue;
                    JsonObject copy = r.deepCopy();
                    if (table.equals("appLimit")) {
                        copy.addProperty("appName", java.util.Arrays.stream(s(r, "appPackageName").split(","))
                                .map(p -> app(p) == null ? p : s(app(p), "appName")).collect(Collectors.joining("，")));
                    }
                    list.add(copy);
                }
                return ok(list);
            }
        }
        return err(NOT_FOUND, "无此接口：" + path);
    }

    /** The phone carries out a command at once; it reports the task over the WebSocket a moment after the answer. */
    private String task(JsonObject child, String type) {
        String taskId = id();
        add("task", obj("taskId", taskId, "childId", s(child, "childId"), "parent", s(child, "parent"), "type", type,
                "status", "done", "createTime", LocalDateTime.now().format(TIME)));
        String parent = s(child, "parent");
        later.schedule(() -> push(parent, msg(WS_TASK_DONE, taskId)), REPORT_DELAY_MS, TimeUnit.MILLISECONDS);
        return ok(taskId);
    }

    private JsonObject deviceInfo(JsonObject c) {
        boolean locked = c.get("lockedUntil").getAsLong() > System.currentTimeMillis();
        // Battery, model and foreground app come from child-phone.json and never change, and
        // lastNetworkingTime is always the current time, as if the phone were always online.
        return obj("childId", s(c, "childId"), "name", s(c, "name"), "birthday", s(c, "birthday"),
                "remainingElectricity", s(phone, "remainingElectricity"), "lastNetworkingTime", LocalDateTime.now().format(TIME),
                "lockScreenStatus", locked ? 0 : 1, "controlStatus", locked ? "2" : "1", "equipmentModel", s(phone, "equipmentModel"),
                "usedApp", s(app(s(phone, "foregroundApp")), "appName"), "ancillaryServices", true, "deviceManagementAuthority", true);
    }

    // ---------------------------------------------------------------- WebSocket, one port with HTTP

    private final class Push extends WebSocketServer {
        Push(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String d = handshake.getResourceDescriptor();
            String token = d.contains("token=") ? d.substring(d.indexOf("token=") + 6) : null;
            JsonObject user;
            synchronized (ServerStandIn.this) {
                user = token == null ? null : find("user", "authorization", token);
            }
            if (user == null || !d.startsWith("/api/ws")) conn.close(1008, "unauthorized");
            else conn.setAttachment(s(user, "userId"));
        }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

        @Override public void onMessage(WebSocket conn, String message) { }

        @Override public void onError(WebSocket conn, Exception ex) { }

        @Override
        public void onStart() {
            wsStarted.countDown();
        }
    }

    private void push(String userId, String message) {
        for (WebSocket c : ws.getConnections()) {
            try {
                if (userId.equals(c.getAttachment())) c.send(message);
            } catch (WebsocketNotConnectedException closing) {
                // a connection the app is closing (logout, reconnect) misses the message, as a real one would
            }
        }
    }

    private static String msg(int type, String taskId) {
        return GSON.toJson(obj("type", type, "taskId", taskId));
    }

    /** Reads a connection's request line and headers, then joins it to the WebSocket server or the HTTP server. */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket in = front.accept();
                pool.execute(() -> route(in));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void route(Socket in) {
        try {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.getInputStream().read()) != -1) {
                head.write(b);
                if (head.size() >= 4 && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            Socket out = new Socket(InetAddress.getLoopbackAddress(), upgrade ? ws.getPort() : http.getAddress().getPort());
            out.getOutputStream().write(head.toByteArray());
            pool.execute(() -> pipe(out, in));
            pipe(in, out);
        } catch (IOException e) {
            close(in);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        close(from);
        close(to);
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- store and JSON helpers

    private List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private JsonObject add(String table, JsonObject row) {
        rows(table).add(row);
        return row;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject r : rows(table)) {
            if (value != null && value.equalsIgnoreCase(s(r, key))) return r;
        }
        return null;
    }

    /** The user's bound child with this id, or null. */
    private JsonObject child(String userId, String childId) {
        JsonObject c = find("child", "childId", childId);
        return c != null && userId.equals(s(c, "parent")) && c.get("bound").getAsBoolean() ? c : null;
    }

    private JsonObject app(String packageName) {
        for (JsonElement e : phone.getAsJsonArray("apps")) {
            if (s(e.getAsJsonObject(), "appPackageName").equals(packageName)) return e.getAsJsonObject();
        }
        return null;
    }

    private String icon(JsonObject app) {
        return icons.computeIfAbsent(s(app, "appPackageName"), k -> Base64.getEncoder().encodeToString(png(s(app, "color"), 96, 96)));
    }

    /** A plain picture in the app's colour (no text, so no fonts are needed). */
    private static byte[] png(String color, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 8, h / 8, w * 3 / 4, h / 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private String code() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String ok(Object data) {
        return GSON.toJson(obj("code", OK, "msg", "success", "data", data));
    }

    private static String err(int code, String msg) {
        return GSON.toJson(obj("code", code, "msg", msg));
    }
}
