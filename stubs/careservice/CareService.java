/*
 * CareService: a stand-in for the center's web service (ConstantStrings.URL_BASE), which can't be had
 * here. It serves the calls the app makes (utils/HttpUtils.java) under /CareService/iCareService.svc/
 * from data.json beside it, and the placeholder images of images/ under /images/.
 * It checks the parentid header against the parents (401), answers only for that parent's children
 * (403), picks the asked language ({"en": .., "fr": ..} values, "en" by default), pages photos,
 * keeps event participation and device registrations in memory, and compares versions.
 * In data.json, "/images/x.png" becomes http://127.0.0.1:<port>/images/x.png and "TODAY", "TODAY-1",
 * "TODAY+3" become dd/MM/yyyy dates.
 * Run: java -cp gson.jar:. CareService [port (8099)] [data file (stubs/careservice/data.json)]
 */
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CareService {
    static final String PREFIX = "/CareService/iCareService.svc/";
    static final int PAGE_SIZE = 2;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final Pattern TODAY = Pattern.compile("TODAY([+-]\\d+)?");

    /** An answer with a status other than 200. */
    static class Status extends RuntimeException {
        final int code; final String body;
        Status(int code, String body) { super("HTTP " + code); this.code = code; this.body = body; }
        Status(int code) { this(code, null); }
    }

    final JsonObject data, center, children;
    final Path images;
    String base;
    final Map<String, Integer> participation = new ConcurrentHashMap<>(); // childId:eventId -> 1 or 2
    final Map<String, JsonObject> devices = new ConcurrentHashMap<>();    // device_id -> registration

    CareService(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        center = data.getAsJsonObject("center");
        children = data.getAsJsonObject("children");
        images = dataFile.toAbsolutePath().getParent().resolve("images");
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        final CareService service = new CareService(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/careservice/data.json"));
        System.out.println("CareService on http://127.0.0.1:" + server.getAddress().getPort() + PREFIX);
    }

    void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path.substring(8));
                return;
            }
            if (!path.startsWith(PREFIX)) throw new Status(404);
            String[] p = path.substring(PREFIX.length()).split("/");
            JsonElement answer = route(ex.getRequestMethod() + " " + p[0], p, query(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders(), ex);
            body = new GsonBuilder().disableHtmlEscaping().create().toJson(resolve(answer, lang(ex.getRequestHeaders())));
        } catch (Status s) {
            code = s.code;
            body = s.body;
        } catch (RuntimeException e) {
            code = 500;
            body = null;
            e.printStackTrace();
        }
        System.out.println("CareService " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        send(ex, code, "application/json; charset=utf-8", body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    JsonElement route(String call, String[] p, Map<String, String> q, Headers h, HttpExchange ex) throws IOException {
        switch (call) {
            case "GET Authenticated": {
                JsonObject parent = parent(h);
                if (!digits(q.get("Phone")).equals(digits(parent.get("phone").getAsString()))) throw new Status(401);
                JsonArray list = new JsonArray();
                for (JsonElement id : parent.getAsJsonArray("children")) {
                    JsonObject child = new JsonObject();
                    child.add("child_id", id);
                    child.add("child_name", children.getAsJsonObject(id.getAsString()).get("name"));
                    list.add(child);
                }
                return list;
            }
            case "GET AboutCareCenter": {
                parent(h);
                JsonArray list = new JsonArray();
                list.add(center.get("info"));
                return list;
            }
            case "GET AboutICare":
                return center.get("about");
            case "GET Sponsor": {
                parent(h);
                JsonObject ad = center.getAsJsonObject("sponsor");
                if (!ad.get("active").getAsBoolean()) throw new Status(204);
                return ad;
            }
            case "GET SponsorCount":
                parent(h);
                return center.get("sponsorCount");
            case "GET getCenterParentAppData":
                parent(h);
                return center.get("appData");
            case "GET CheckForUpdate": {
                if (!center.get("appId").getAsString().equals(h.getFirst("appid"))) throw new Status(404);
                JsonObject latest = center.getAsJsonObject("latestVersion");
                if (compareVersions(latest.get("version").getAsString(), p[1]) > 0) return latest;
                JsonObject same = new JsonObject();
                same.addProperty("version", p[1]);
                same.addProperty("shouldUpdate", false);
                return same;
            }
            case "POST RegisterDevice": {
                JsonObject parent = parent(h);
                JsonObject bean = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!bean.has("device_id") || bean.get("device_id").getAsString().isEmpty()) throw new Status(400);
                bean.add("parentid", parent.get("parentCode"));
                JsonObject before = devices.put(bean.get("device_id").getAsString(), bean);
                return new JsonPrimitive(before == null ? "registered" : "updated");
            }
            case "GET getChildNotifications":
                return list(child(h, p[1]), "notifications");
            case "GET events": {
                String childId = q.get("childId");
                JsonArray events = list(child(h, childId), "events").deepCopy();
                for (JsonElement e : events) {
                    Integer taking = participation.get(childId + ":" + e.getAsJsonObject().get("event_id").getAsInt());
                    if (taking != null) e.getAsJsonObject().addProperty("is_participating", taking);
                }
                return events;
            }
            case "POST events": {
                String childId = q.get("childId");
                JsonObject event = find(list(child(h, childId), "events"), "event_id", p[1]);
                if (event == null) throw new Status(404);
                String value = q.get("is_participating");
                if (!"1".equals(value) && !"2".equals(value)) throw new Status(400);
                participation.put(childId + ":" + p[1], Integer.valueOf(value));
                return JsonNull.INSTANCE;
            }
            case "GET getParentReports": {
                // The reports up to the asked day (M-d-yyyy), the latest 7, oldest first.
                String[] mdy = p[2].split("-");
                LocalDate day = LocalDate.of(Integer.parseInt(mdy[2]), Integer.parseInt(mdy[0]), Integer.parseInt(mdy[1]));
                List<JsonObject> reports = new ArrayList<>();
                for (JsonElement r : list(child(h, p[1]), "reports")) {
                    if (!date(r.getAsJsonObject().get("report_date").getAsString()).isAfter(day)) reports.add(r.getAsJsonObject());
                }
                reports.sort(Comparator.comparing(r -> date(r.get("report_date").getAsString())));
                JsonArray list = new JsonArray();
                for (JsonObject r : reports.subList(Math.max(0, reports.size() - 7), reports.size())) list.add(r);
                return list;
            }
            case "GET getChildHomework":
                return list(child(h, p[1]), "homework");
            case "GET getParentEvaluationReports":
                return list(child(h, p[1]), "evaluationReports");
            case "GET getParentChildAcademicReportGrades": {
                JsonObject child = child(h, p[1]);
                if (!child.has("grades")) throw new Status(202, "{}");
                return child.get("grades");
            }
            case "GET PhotoAlbums":
                return albums(child(h, p[1]), true);
            case "GET getChildAlbums":
                return albums(child(h, p[1]), false);
            case "GET getChildAlbumPhotos": {
                JsonObject album = find(list(child(h, p[1]), "albums"), "album_id", p[2]);
                if (album == null) throw new Status(404);
                JsonArray photos = album.getAsJsonArray("photos"), page = new JsonArray();
                int from = Integer.parseInt(p[3]) * PAGE_SIZE;
                for (int i = from; i >= 0 && i < photos.size() && i < from + PAGE_SIZE; i++) page.add(photos.get(i));
                return page;
            }
            case "GET MenuImage":
                return item(child(h, p[1]), "menu_url");
            case "GET ScheduleImage":
                return item(child(h, p[1]), "schedule_url");
            case "GET bus": {
                JsonObject child = child(h, q.get("childId"));
                if (!child.has("bus")) throw new Status(202, "[]");
                JsonArray list = new JsonArray();
                list.add(child.get("bus"));
                return list;
            }
            case "GET ChildCenterHouseLocation": {
                JsonObject child = child(h, h.getFirst("childid"));
                JsonObject locations = new JsonObject();
                locations.add("center_location", center.get("location"));
                locations.add("house_location", child.get("houseLocation"));
                return locations;
            }
            default:
                throw new Status(404);
        }
    }

    /** The parent whose code is the parentid header, or 401. */
    JsonObject parent(Headers h) {
        JsonObject parent = find(data.getAsJsonArray("parents"), "parentCode", h.getFirst("parentid"));
        if (parent == null) throw new Status(401);
        return parent;
    }

    /** The asked child, when it is a child of the parent of the parentid header; else 403. */
    JsonObject child(Headers h, String childId) {
        JsonObject parent = parent(h);
        if (childId == null || !parent.getAsJsonArray("children").contains(new JsonPrimitive(childId))) throw new Status(403);
        return children.getAsJsonObject(childId);
    }

    static JsonArray list(JsonObject child, String key) {
        return child.has(key) ? child.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject item(JsonObject child, String key) {
        if (!child.has(key)) throw new Status(404);
        JsonObject item = new JsonObject();
        item.add(key, child.get(key));
        return item;
    }

    /** The child's albums without their photos; the "Shared Files" album only with withShared. */
    static JsonArray albums(JsonObject child, boolean withShared) {
        JsonArray list = new JsonArray();
        for (JsonElement a : list(child, "albums")) {
            JsonObject album = a.getAsJsonObject().deepCopy();
            album.remove("photos");
            if (withShared || !"Shared Files".equals(album.get("album_title").getAsString())) list.add(album);
        }
        return list;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** A copy with the language picked, image links made absolute and TODAY tokens made dates. */
    JsonElement resolve(JsonElement e, String lang) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement i : e.getAsJsonArray()) out.add(resolve(i, lang));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("en") && o.keySet().stream().allMatch(k -> k.matches("[a-z]{2}"))) {
                return resolve(o.has(lang) ? o.get(lang) : o.get("en"), lang);
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> i : o.entrySet()) out.add(i.getKey(), resolve(i.getValue(), lang));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/images/")) return new JsonPrimitive(base + s);
            if (TODAY.matcher(s).matches()) return new JsonPrimitive(date(s).format(DAY));
        }
        return e;
    }

    /** A dd/MM/yyyy date or a TODAY, TODAY-n, TODAY+n token. */
    static LocalDate date(String s) {
        Matcher m = TODAY.matcher(s);
        if (m.matches()) return LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return LocalDate.parse(s, DAY);
    }

    static String lang(Headers h) {
        String lang = h.getFirst("lang");
        return lang == null || lang.isEmpty() ? "en" : lang.substring(0, Math.min(2, lang.length())).toLowerCase();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(digits(x[i]) + "0") / 10 : 0,
                    i < y.length ? Integer.parseInt(digits(y[i]) + "0") / 10 : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    void image(HttpExchange ex, String name) throws IOException {
        Path file = images.resolve(name);
        boolean found = name.matches("[\\w.-]+") && Files.isRegularFile(file);
        System.out.println("CareService GET /images/" + name + " -> " + (found ? 200 : 404));
        send(ex, found ? 200 : 404, "image/png", found ? Files.readAllBytes(file) : null);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
