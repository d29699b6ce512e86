/*
 * Answers the app's HTTP calls from a JSON data file that the nested reader parses once, at
 * construction, so later edits to that file only reach a new instance. Every request goes through
 * handle, which lowercases the path, merges the query and form parameters into one map (a form
 * value wins over a query value of the same name) and dispatches to one handler per endpoint.
 * Login keeps each random hex token with its user in an in-memory map, and the other handlers look
 * callers up there through caller. Nothing ever removes a token, so a token stays valid for the
 * life of the instance. Construct the server, call start, and call stop when done; stop ends the
 * thread pool at once with shutdownNow.
 */
package com.talrilor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's portal server (the cloud back end the app logs in to, downloads its
 * device lists, device types, firmware and app updates from, and uploads collected data to). It is
 * not the real server, only a small JDK-only program written from the app's own calls (Retrofit
 * interfaces TalrilorApiInterface / ServerConfigApiInterface and their callers), bound to
 * 127.0.0.1. Its users, devices, device types, tags and app version come from a JSON data file
 * (default stubs/test/com/talrilor/standin/portal-data.json), its firmware and APK files from the
 * folder named there ("filesDir", beside the data file).
 * <pre>
 * GET  /                                              200 (the client's first probe of a base URL)
 * POST controllers/mobileV2/info/server               {success, server:[{Id,Name,Url}]}, Url = this server
 * POST Controllers/mobilev2/bd/login2                 form bdId, password, gwMAC, gwRegFlag, limit, AppInfo
 *                                                     200 {success,userId,bdToken,roleName,isLimitLocation,
 *                                                     HasConfigurationModule,message} | 401 for a wrong pair
 * POST controllers/mobilev2/info/whiteListDevice      form bdToken, userName, gwMAC, PageNumber
 *                                                     {success,pageCount,recordCount,whitelist:[[header],[row]..]}
 * POST Controllers/mobilev2/info/unassignedDevice2    form as above (+ lastSentOn: only devices changed since)
 *                                                     {success,pageCount,recordCount,sentOn,linkedDevices,devices}
 * POST Controllers/SmartDeviceType.ashx               query/form start, limit, bdToken, userName,
 *                                                     isFirmwareAvailable, AsArray, action=list -> {success,records}
 * GET  Firmware/&lt;file&gt;, Apk/&lt;file&gt;                 the file from filesDir
 * POST irHandler/versionCheck                         form authToken, appIdentifier, applicationVersion
 *                                                     {apiVersionResponse "0" current / "1" optional / "2" forced,
 *                                                     downloadLink, text}
 * POST Controllers/LoginController.ashx               form action=recoverpassword, Username -> {success, info}
 * POST Controllers/mobilev2/info/tag                  form bdToken, MacAddress -> the tag | 404
 * POST Controllers/DataUploader.ashx                  query bdToken, userName [, isOptimizedRemoteCommand];
 *                                                     application/octet-stream body, kept (see uploads())
 * </pre>
 * Token-carrying calls answer 401 for a token it did not issue. Paths match regardless of case.
 * Alone: {@code java stubs/test/com/talrilor/standin/PortalServer.java [port] [datafile] [uploadDir]}
 * (port 0 = any free port; also system properties portal.port, portal.data, portal.uploadDir).
 */
public class PortalServer {
    public static final String DEFAULT_DATA = "stubs/test/com/talrilor/standin/portal-data.json";
    private static final String[] WHITELIST_COLUMNS = {"SmartDeviceId", "SmartDeviceTypeId", "SerialNumber",
            "MacAddress", "IBeaconUuid", "IBeaconMajor", "IBeaconMinor", "EddystoneUid", "EddystoneNameSpace",
            "EddystoneURL", "PrimarySASToken", "SecondarySASToken", "DefaultPassword", "PasswordGroup1",
            "PasswordGroup2", "PasswordGroup3", "PasswordGroup4", "PasswordGroup5", "CoolerId",
            "LastRecordEventTime", "AccessToken"};
    private static final int UNASSIGNED_COLUMN_COUNT = 18;
    private static final DateTimeFormatter SENT_ON = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private final Map<String, Object> data;
    private final File filesDir;
    private final File uploadDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private String latestVersion, minimumVersion;
    private boolean log;

    /** Binds 127.0.0.1:port (0 = any free port) with the given data file; call start(). */
    public PortalServer(int port, String dataFile, String uploadDir) throws IOException {
        File file = new File(dataFile == null ? DEFAULT_DATA : dataFile);
        data = asMap(new Json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).value());
        filesDir = new File(file.getAbsoluteFile().getParentFile(), str(data.get("filesDir"), "portal-files"));
        this.uploadDir = uploadDir == null ? null : new File(uploadDir);
        Map<String, Object> app = asMap(data.get("app"));
        latestVersion = str(app.get("latestVersion"), "0");
        minimumVersion = str(app.get("minimumVersion"), "0");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public PortalServer(int port) throws IOException {
        this(port, System.getProperty("portal.data"), System.getProperty("portal.uploadDir"));
    }

    public PortalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app is pointed at, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Bodies of the DataUploader calls in arrival order (copies). */
    public synchronized List<byte[]> uploads() {
        List<byte[]> copy = new ArrayList<>();
        for (byte[] b : uploads) copy.add(b.clone());
        return copy;
    }

    /** The version irHandler/versionCheck compares the app's with: older than minimum = forced. */
    public synchronized void setAppVersion(String latest, String minimum) {
        latestVersion = latest;
        minimumVersion = minimum;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("portal.port", "0"));
        PortalServer portal = new PortalServer(port, args.length > 1 ? args[1] : System.getProperty("portal.data"),
                args.length > 2 ? args[2] : System.getProperty("portal.uploadDir"));
        portal.setLog(true);
        portal.start();
        System.out.println("Portal stand-in listening at " + portal.getUrl());
    }

    // region Requests

    private void handle(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("firmware/") || path.startsWith("apk/")) {
                status = method.equals("GET") ? sendFile(ex, ex.getRequestURI().getRawPath().replaceAll("^/+", "")) : send(ex, 405, null);
            } else if (path.isEmpty()) {
                status = send(ex, 200, "Portal stand-in");
            } else if (!method.equals("POST")) {
                status = send(ex, 405, null);
            } else {
                switch (path) {
                    case "controllers/mobilev2/info/server": status = serverList(ex); break;
                    case "controllers/mobilev2/bd/login2": status = login(ex, params); break;
                    case "controllers/mobilev2/info/whitelistdevice": status = whitelist(ex, params); break;
                    case "controllers/mobilev2/info/unassigneddevice2": status = unassigned(ex, params); break;
                    case "controllers/smartdevicetype.ashx": status = deviceTypes(ex, params); break;
                    case "irhandler/versioncheck": status = versionCheck(ex, params); break;
                    case "controllers/logincontroller.ashx": status = recoverPassword(ex, params); break;
                    case "controllers/mobilev2/info/tag": status = tag(ex, params); break;
                    case "controllers/datauploader.ashx": status = upload(ex, params, type, body); break;
                    default: status = send(ex, 404, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = send(ex, 500, null);
        } finally {
            if (log) System.out.println("portal: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    private int serverList(HttpExchange ex) throws IOException {
        Map<String, Object> own = asMap(data.get("server"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("Id", own.getOrDefault("Id", 1L));
        entry.put("Name", own.getOrDefault("Name", "Portal stand-in"));
        entry.put("Url", getUrl());
        return json(ex, 200, map("success", true, "server", Collections.singletonList(entry)));
    }

    private int login(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> user = user(p.get("bdId"));
        if (user == null || !str(user.get("password"), "").equals(p.get("password"))) {
            return json(ex, 401, map("success", false, "message", "Invalid user name or password"));
        }
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) token.append(String.format("%02x", b));
        synchronized (this) {
            tokens.put(token.toString(), user);
        }
        return json(ex, 200, map("success", true, "userId", user.get("userId"), "bdToken", token.toString(),
                "roleName", str(user.get("roleName"), ""), "isLimitLocation", Boolean.TRUE.equals(user.get("isLimitLocation")),
                "HasConfigurationModule", Boolean.TRUE.equals(user.get("HasConfigurationModule")), "message", ""));
    }

    private int whitelist(HttpExchange ex, Map<String, String> p) throws IOException {
        // Of the parameters listed for this call, only bdToken, userName and PageNumber are used;
        // gwMAC is ignored.
        if (caller(p, p.get("bdToken")) == null) return unauthorized(ex);
        List<Object> devices = list(data.get("whitelist"));
        Page page = new Page(devices, p.get("PageNumber"));
        return json(ex, 200, map("success", true, "pageCount", page.count, "recordCount", devices.size(),
                "whitelist", rows(page.items, WHITELIST_COLUMNS.length)));
    }

    private int unassigned(HttpExchange ex, Map<String, String> p) throws IOException {
        if (caller(p, p.get("bdToken")) == null) return unauthorized(ex);
        LocalDateTime since = time(p.get("lastSentOn"));
        List<Object> changed = new ArrayList<>();
        for (Object d : list(data.get("unassigned"))) {
            if (since == null || after(asMap(d).get("ModifiedOn"), since)) changed.add(d);
        }
        List<Object> linked = new ArrayList<>();
        for (Object d : list(data.get("linkedDevices"))) {
            if (since == null || after(asMap(d).get("LinkedOn"), since)) linked.add(asMap(d).get("SmartDeviceId"));
        }
        Page page = new Page(changed, p.get("PageNumber"));
        return json(ex, 200, map("success", true, "pageCount", page.count, "recordCount", changed.size(),
                "sentOn", LocalDateTime.now(ZoneOffset.UTC).format(SENT_ON), "linkedDevices", linked,
                "devices", rows(page.items, UNASSIGNED_COLUMN_COUNT)));
    }

    private int deviceTypes(HttpExchange ex, Map<String, String> p) throws IOException {
        if (caller(p, p.get("bdToken")) == null) return unauthorized(ex);
        if (!"list".equalsIgnoreCase(p.get("action"))) {
            return json(ex, 400, map("success", false, "info", "Unknown action"));
        }
        boolean withFirmware = "true".equalsIgnoreCase(p.get("isFirmwareAvailable"));
        List<Object> types = new ArrayList<>();
        for (Object t : list(data.get("deviceTypes"))) {
            String zip = str(asMap(t).get("ZIPFileName"), "");
            if (!withFirmware || (!zip.isEmpty() && firmware(zip).isFile())) types.add(t);
        }
        int start = Math.max(0, number(p.get("start"), 0));
        int limit = Math.max(0, number(p.get("limit"), types.size()));
        List<Object> records = types.subList(Math.min(start, types.size()), Math.min(types.size(), start + limit));
        return json(ex, 200, map("success", true, "recordCount", types.size(), "records", records));
    }

    private int versionCheck(HttpExchange ex, Map<String, String> p) throws IOException {
        // caller gets null parameters here, as it also does in tag, so no userName sent with the
        // call is compared with the token's owner.
        if (caller(null, p.get("authToken")) == null) return unauthorized(ex);
        Map<String, Object> app = asMap(data.get("app"));
        if (!str(app.get("identifier"), "").equals(p.get("appIdentifier"))) {
            return json(ex, 404, map("success", false, "text", "Unknown application"));
        }
        String version = p.getOrDefault("applicationVersion", "0");
        String latest, minimum;
        synchronized (this) {
            latest = latestVersion;
            minimum = minimumVersion;
        }
        String answer = compare(version, latest) >= 0 ? "0" : compare(version, minimum) < 0 ? "2" : "1";
        String link = answer.equals("0") ? "" : getUrl() + "Apk/" + str(app.get("apkFile"), "");
        String text = answer.equals("0") ? "" : answer.equals("1")
                ? "Version " + latest + " is available." : "Version " + latest + " is required to continue.";
        return json(ex, 200, map("success", true, "apiVersionResponse", answer, "downloadLink", link, "text", text));
    }

    private int recoverPassword(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!"recoverpassword".equalsIgnoreCase(p.get("action"))) {
            return json(ex, 400, map("success", false, "info", "Unknown action"));
        }
        Map<String, Object> user = user(p.get("Username"));
        if (user == null) {
            return json(ex, 200, map("success", false, "info", "No user found with the name " + p.get("Username") + "."));
        }
        String email = str(user.get("email"), "");
        int at = email.indexOf('@');
        String masked = at > 1 ? email.charAt(0) + "***" + email.substring(at) : email;
        return json(ex, 200, map("success", true, "info", "Password recovery instructions have been sent to " + masked + "."));
    }

    private int tag(HttpExchange ex, Map<String, String> p) throws IOException {
        if (caller(null, p.get("bdToken")) == null) return unauthorized(ex);
        String mac = mac(p.get("MacAddress"));
        for (Object t : list(data.get("tags"))) {
            if (!mac.isEmpty() && mac.equals(mac(str(asMap(t).get("MacAddress"), "")))) {
                return json(ex, 200, t);
            }
        }
        return json(ex, 404, map("success", false, "message", "No tag for " + p.get("MacAddress")));
    }

    private int upload(HttpExchange ex, Map<String, String> p, String type, byte[] body) throws IOException {
        Map<String, Object> user = caller(p, p.get("bdToken"));
        if (user == null) return unauthorized(ex);
        if (type == null || !type.startsWith("application/octet-stream")) return send(ex, 415, null);
        // Every upload starts with the 6-byte hub MAC; an instruction byte and its data follow.
        if (body.length < 6) return send(ex, 400, "Body shorter than the hub MAC");
        int index;
        synchronized (this) {
            uploads.add(body);
            index = uploads.size();
        }
        if (uploadDir != null) {
            uploadDir.mkdirs();
            Files.write(new File(uploadDir, String.format("upload-%04d-%s.bin", index,
                    str(user.get("userName"), "").replaceAll("[^A-Za-z0-9._-]", "_"))).toPath(), body);
        }
        return send(ex, 200, "OK");
    }

    // endregion

    // region Data

    private Map<String, Object> user(String name) {
        for (Object u : list(data.get("users"))) {
            if (name != null && name.equalsIgnoreCase(str(asMap(u).get("userName"), null))) return asMap(u);
        }
        return null;
    }

    /**
     * The user a token was issued to; null for an unknown token, or when a userName sent with it
     * (the app may send it URL-encoded once more) names someone else.
     */
    private synchronized Map<String, Object> caller(Map<String, String> p, String token) {
        Map<String, Object> user = token == null ? null : tokens.get(token);
        String name = p == null ? null : p.get("userName");
        if (user == null || name == null || name.isEmpty()) return user;
        String owner = str(user.get("userName"), "");
        return owner.equalsIgnoreCase(name) || owner.equalsIgnoreCase(decode(name)) ? user : null;
    }

    private int unauthorized(HttpExchange ex) throws IOException {
        return json(ex, 401, map("success", false, "message", "Invalid or missing token"));
    }

    private File firmware(String name) {
        return new File(new File(filesDir, "Firmware"), name);
    }

    /** One page of rows: a header row of column names, then each item's values in column order. */
    private static List<Object> rows(List<Object> items, int columns) {
        List<Object> rows = new ArrayList<>();
        List<Object> header = new ArrayList<>();
        for (int i = 0; i < columns; i++) header.add(WHITELIST_COLUMNS[i]);
        rows.add(header);
        for (Object item : items) {
            List<Object> row = new ArrayList<>();
            for (int i = 0; i < columns; i++) {
                Object v = asMap(item).get(WHITELIST_COLUMNS[i]);
                row.add(v != null ? v : (i == 0 || i == 1 || i == 5 || i == 6) ? (Object) 0L : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private final class Page {
        final int count;
        final List<Object> items;

        Page(List<Object> all, String pageNumber) {
            // A missing pageSize gives "null" here, which falls back to 50. With 120 rows, count
            // is 3 and page 3 holds rows 101 to 120. Page 4 or later gets an empty list, not an
            // error.
            int size = Math.max(1, number(String.valueOf(data.get("pageSize")), 50));
            count = (all.size() + size - 1) / size;
            int page = Math.max(1, number(pageNumber, 1));
            int from = Math.min(all.size(), (page - 1) * size);
            items = all.subList(from, Math.min(all.size(), from + size));
        }
    }

    private int sendFile(HttpExchange ex, String relative) throws IOException {
        String[] parts = relative.split("/", 2);
        String folder = parts[0].equalsIgnoreCase("apk") ? "Apk" : "Firmware";
        String name = parts.length > 1 ? decode(parts[1]) : "";
        File file = new File(new File(filesDir, folder), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !file.isFile()) {
            return send(ex, 404, null);
        }
        ex.getResponseHeaders().set("Content-Type", folder.equals("Apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream");
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return 200;
    }

    // endregion

    // region Helpers

    private static int json(HttpExchange ex, int status, Object value) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return respond(ex, status, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        return respond(ex, status, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    private static int respond(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String mac(String s) {
        return s == null ? "" : s.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
    }

    private static LocalDateTime time(Object value) {
        try {
            return value == null || value.toString().isEmpty() ? null : LocalDateTime.parse(value.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean after(Object value, LocalDateTime since) {
        LocalDateTime t = time(value);
        return t == null || t.isAfter(since);
    }

    /** Compares dotted versions number by number ("6.10" is newer than "6.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i], 0) : 0, i < y.length ? number(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(Object o, String fallback) {
        return o == null ? fallback : o.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, ((List<?>) v).get(i));
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** A small JSON reader for the data file: objects, arrays, strings, numbers, true/false/null. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skip();
                    String key = (String) value();
                    skip();
                    expect(':');
                    m.put(key, value());
                    skip();
                    if (s.charAt(i++) == '}') return m;
                }
            } else if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return l;
                }
            } else if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while ((c = s.charAt(i++)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        switch (c) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(c);
                        }
                    } else {
                        sb.append(c);
                    }
                }
                return sb.toString();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("Bad JSON at " + start);
            return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) Double.valueOf(n) : (Object) Long.valueOf(n);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("Expected " + c + " at " + (i - 1));
        }
    }

    // endregion
}
