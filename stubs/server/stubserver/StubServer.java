/*
 * Stand-in for the servers the app talks to, which can't be had here: the short-video backend (feed,
 * discover sections, tagged videos, profiles, likes, uploads, sounds, favourite sounds, social
 * sign-up, the media files) and the ad template's server (the splash config answer, the two promo-app
 * lists, their icons, the privacy page). Plain JDK (com.sun.net.httpserver), one file.
 *
 * State lives in memory, seeded at start from the data folder (seed.json, ad_config.json,
 * promo.json, privacy.html, media/, images/); every answer is computed from it. Media addresses in the
 * answers are absolute, built from the Host header of the request, so they work on any port.
 *
 * Start: java stubs/server/stubserver/StubServer.java [port, default 8700] [data folder, default
 * stubs/server/data]. Tests: StubServer.start(0, dataDir) (0 = a free port), then baseUrl() / stop().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** The user id the app sends when nobody is signed in; it may keep favourite sounds. */
    static final String GUEST = "0";
    static final Pattern TAG = Pattern.compile("#(\\w+)");
    static final Pattern PROMO = Pattern.compile("(splash|exit)_\\d+/\\d+");
    static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    static class Video {
        String id, owner, description, file, thum, gif, soundId, created;
        boolean isPublic;
        byte[] bytes;
        final Set<String> likes = new LinkedHashSet<>();
        long views;
    }

    /** An answer the server can't give: code and message go back as {"code", "msg"}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final File dataDir;
    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> sounds = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, Set<String>> favourites = new HashMap<>();
    final List<Object> soundSections, discover;
    final Map<String, Object> adConfig, promo;
    final String privacyPage;
    int nextVideoId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8700;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, dir);
        System.out.println("Stub server at " + server.baseUrl() + " (data " + dir.getAbsolutePath() + ")");
    }

    /** Seeds the state from dataDir and serves on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    @SuppressWarnings("unchecked")
    StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        Map<String, Object> seed = (Map<String, Object>) Json.parse(read(new File(dataDir, "seed.json")));
        for (Object o : (List<Object>) seed.get("users")) {
            Map<String, Object> user = new LinkedHashMap<>((Map<String, Object>) o);
            user.put("token", UUID.randomUUID().toString());
            users.put(str(user, "fb_id"), user);
        }
        for (Object o : (List<Object>) seed.get("sounds")) {
            sounds.put(str((Map<String, Object>) o, "id"), (Map<String, Object>) o);
        }
        soundSections = (List<Object>) seed.get("sound_sections");
        discover = (List<Object>) seed.get("discover");
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("favourites")).entrySet()) {
            for (Object id : (List<Object>) e.getValue()) {
                favouritesOf(e.getKey()).add(String.valueOf(id));
            }
        }
        for (Object o : (List<Object>) seed.get("videos")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Video v = new Video();
            v.id = str(m, "id");
            v.owner = str(m, "fb_id");
            v.description = str(m, "description");
            v.file = str(m, "video");
            v.thum = str(m, "thum");
            v.gif = str(m, "gif");
            v.soundId = str(m, "sound_id");
            v.created = str(m, "created");
            v.isPublic = !"private".equalsIgnoreCase(str(m, "privacy"));
            v.views = Long.parseLong(str(m, "views").isEmpty() ? "0" : str(m, "views"));
            for (Object id : (List<Object>) m.get("likes")) {
                v.likes.add(String.valueOf(id));
            }
            videos.put(v.id, v);
            nextVideoId = Math.max(nextVideoId, Integer.parseInt(v.id) + 1);
        }
        adConfig = (Map<String, Object>) Json.parse(read(new File(dataDir, "ad_config.json")));
        adConfig.remove("_about");
        promo = (Map<String, Object>) Json.parse(read(new File(dataDir, "promo.json")));
        privacyPage = read(new File(dataDir, "privacy.html"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            if (path.startsWith("media/") || path.startsWith("images/")) {
                sendFile(ex, fileIn(path.substring(0, path.indexOf('/')), path.substring(path.indexOf('/') + 1)), null);
            } else if (path.startsWith("video/") && path.endsWith(".mp4")) {
                sendVideo(ex, path.substring(6, path.length() - 4));
            } else if (path.equals("privacy")) {
                send(ex, 200, "text/html; charset=utf-8", privacyPage.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("ad_config") || PROMO.matcher(path).matches()) {
                adServer(ex, path, params(ex), base);
            } else {
                Object answer;
                try {
                    Map<String, Object> p = params(ex);
                    synchronized (this) {
                        answer = api(path, p, base);
                    }
                } catch (Fail f) {
                    answer = obj("code", f.code, "msg", f.getMessage());
                }
                if (answer == null) {
                    sendJson(ex, 404, obj("code", "404", "msg", "No such address: /" + path));
                } else {
                    sendJson(ex, 200, answer);
                }
            }
        } catch (Fail f) {
            sendJson(ex, Integer.parseInt(f.code), obj("code", f.code, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            sendJson(ex, 500, obj("code", "500", "msg", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    /** The query parameters, then the body's: a JSON object, or a form (a=1&b=2). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            try {
                p.putAll((Map<String, Object>) Json.parse(body));
            } catch (RuntimeException e) {
                throw new Fail("400", "The body is not JSON: " + e.getMessage());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    static void form(String text, Map<String, Object> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    void sendVideo(HttpExchange ex, String id) throws IOException {
        byte[] bytes;
        synchronized (this) {
            Video v = video(id);
            bytes = v.bytes != null ? v.bytes : bytes(fileIn("media", v.file));
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range == null || range.startsWith("bytes=0-")) {
                v.views++; // a play fetches the file from its start
            }
        }
        sendFile(ex, null, bytes);
    }

    File fileIn(String folder, String name) {
        File file = new File(new File(dataDir, folder), name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !file.isFile()) {
            throw new Fail("404", "No such file: " + folder + "/" + name);
        }
        return file;
    }

    /** Sends a file (or bytes), honouring a "Range: bytes=a-b" header as players send it. */
    static void sendFile(HttpExchange ex, File file, byte[] bytes) throws IOException {
        if (bytes == null) {
            bytes = bytes(file);
        }
        String name = file == null ? ".mp4" : file.getName();
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".aac") ? "audio/aac" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!m.matches()) {
            send(ex, 200, type, bytes);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(m.group(2)), bytes.length - 1);
        if (from >= bytes.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(bytes, (int) from, part, 0, part.length);
        send(ex, 206, type, part);
    }

    static void sendJson(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- The ad template's server ----

    /** The splash config (ad_config, query as the splash sends it) and the promo lists (GET). */
    @SuppressWarnings("unchecked")
    void adServer(HttpExchange ex, String path, Map<String, Object> p, String base) throws IOException {
        Object answer;
        if (path.equals("ad_config")) {
            if (str(p, "PHSUGSG6783019KG").isEmpty()) {
                throw new Fail("400", "Missing field: PHSUGSG6783019KG (package name)");
            }
            answer = adConfig;
        } else {
            Object list = promo.get(path.substring(0, path.indexOf('_')));
            answer = obj("ac_link", promo.get("ac_link"), "privacy_link", promo.get("privacy_link"), "data", list == null ? List.of() : list);
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    // ---- The app's backend: JSON in, {"code": "200", "msg": ...} out ----

    Object api(String path, Map<String, Object> p, String base) {
        switch (path) {
            case "feed": {
                String me = need(p, "fb_id");
                return ok(videoList(listed(null, me, false), me, base));
            }
            case "like": {
                String me = user(need(p, "fb_id"));
                Video v = video(need(p, "video_id"));
                String action = need(p, "action");
                if (action.equals("1")) {
                    v.likes.add(me);
                } else if (action.equals("0")) {
                    v.likes.remove(me);
                } else {
                    throw new Fail("400", "action must be \"1\" (like) or \"0\" (unlike)");
                }
                return ok(obj("video_id", v.id, "liked", v.likes.contains(me) ? "1" : "0", "like_count", String.valueOf(v.likes.size())));
            }
            case "user_videos": {
                String owner = user(need(p, "fb_id"));
                String me = str(p, "my_fb_id");
                return ok(obj("user_info", userInfo(owner, base), "videos", videoList(listed(owner, me, false), me, base)));
            }
            case "tagged_videos": {
                String tag = need(p, "tag").replaceFirst("^#", "");
                String me = str(p, "fb_id");
                List<Video> list = listed(null, me, false);
                list.removeIf(v -> !tagsOf(v.description).contains(tag.toLowerCase(Locale.ROOT)));
                return ok(videoList(list, me, base));
            }
            case "discover": {
                String me = str(p, "fb_id");
                List<Object> sections = new ArrayList<>();
                for (Object o : discover) {
                    String tag = str(asMap(o), "tag").toLowerCase(Locale.ROOT);
                    List<Video> list = listed(null, me, true);
                    list.removeIf(v -> !tagsOf(v.description).contains(tag));
                    sections.add(obj("section_name", str(asMap(o), "section_name"), "sections_videos", videoList(list, me, base)));
                }
                return ok(sections);
            }
            case "sounds": {
                String me = str(p, "fb_id");
                List<Object> sections = new ArrayList<>();
                for (Object o : soundSections) {
                    List<Object> list = new ArrayList<>();
                    for (Object id : (List<?>) asMap(o).get("sounds")) {
                        list.add(soundInfo(String.valueOf(id), me, base));
                    }
                    sections.add(obj("section_name", str(asMap(o), "section_name"), "sections_sounds", list));
                }
                return ok(sections);
            }
            case "my_fav_sounds": {
                String me = favUser(need(p, "fb_id"));
                List<Object> list = new ArrayList<>();
                for (String id : favouritesOf(me)) {
                    list.add(soundInfo(id, me, base));
                }
                return ok(list);
            }
            case "fav_sound": {
                // The sounds screen sends no user id (its keys are blank): that favourite is the guest's.
                String me = favUser(str(p, "fb_id").isEmpty() ? GUEST : str(p, "fb_id"));
                String id = need(p, "sound_id");
                if (!sounds.containsKey(id)) {
                    throw new Fail("404", "Unknown sound: " + id);
                }
                Set<String> favs = favouritesOf(me);
                String fav = str(p, "fav");
                boolean on = fav.isEmpty() ? !favs.contains(id) : fav.equals("1"); // no "fav": toggle
                if (on) {
                    favs.add(id);
                } else {
                    favs.remove(id);
                }
                return ok(obj("sound_id", id, "fav", on ? "1" : "0"));
            }
            case "signup":
                return ok(List.of(signUp(p, base)));
            case "upload_video":
                return ok(videoInfo(upload(p), need(p, "fb_id"), base));
            default:
                return null;
        }
    }

    /** Finds the user by fb_id (refreshing the given names and picture) or creates one. */
    Map<String, Object> signUp(Map<String, Object> p, String base) {
        String id = need(p, "fb_id");
        Map<String, Object> user = users.get(id);
        String action = user == null ? "signup" : "login";
        if (user == null) {
            user = new LinkedHashMap<>(obj("fb_id", id, "username", "", "first_name", "", "last_name", "", "profile_pic", "",
                    "verified", "0", "signup_type", str(p, "signup_type"), "token", UUID.randomUUID().toString()));
            users.put(id, user);
        }
        for (String key : new String[]{"first_name", "last_name", "profile_pic"}) {
            String value = str(p, key);
            if (!value.isEmpty() && !value.equals("null")) {
                user.put(key, value);
            }
        }
        if (str(user, "username").isEmpty()) {
            String name = (str(user, "first_name") + str(user, "last_name")).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            name = name.isEmpty() ? "user" : name;
            String unique = name;
            for (int n = 2; usernameTaken(unique); n++) {
                unique = name + n;
            }
            user.put("username", unique);
        }
        Map<String, Object> answer = userInfo(id, base);
        answer.put("signup_type", str(user, "signup_type"));
        answer.put("token", str(user, "token"));
        answer.put("action", action);
        return answer;
    }

    boolean usernameTaken(String name) {
        for (Map<String, Object> u : users.values()) {
            if (str(u, "username").equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** A new video from {"fb_id", "sound_id", "description", "privacy_type", "video_base64"}. */
    Video upload(Map<String, Object> p) {
        String owner = user(need(p, "fb_id"));
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(need(p, "video_base64"));
        } catch (IllegalArgumentException e) {
            throw new Fail("400", "video_base64 is not Base64");
        }
        String soundId = str(p, "sound_id").equals("null") ? "" : str(p, "sound_id");
        if (!soundId.isEmpty() && !sounds.containsKey(soundId)) {
            throw new Fail("404", "Unknown sound: " + soundId);
        }
        Video v = new Video();
        v.id = String.valueOf(nextVideoId++);
        v.owner = owner;
        v.description = str(p, "description");
        v.isPublic = !"private".equalsIgnoreCase(str(p, "privacy_type"));
        v.soundId = soundId;
        v.bytes = bytes;
        v.thum = "upload.jpg"; // the stand-in makes no thumbnails: uploads share a plain one
        v.gif = "upload.gif";
        v.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        videos.put(v.id, v);
        return v;
    }

    /** Videos newest first (or most liked first), of one owner or all; private ones only to their owner. */
    List<Video> listed(String owner, String me, boolean mostLiked) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if ((owner == null || v.owner.equals(owner)) && (v.isPublic || (owner != null && v.owner.equals(me)))) {
                list.add(v);
            }
        }
        Comparator<Video> newest = Comparator.comparing((Video v) -> v.created).thenComparing(v -> Integer.parseInt(v.id)).reversed();
        list.sort(mostLiked ? Comparator.comparing((Video v) -> -v.likes.size()).thenComparing(newest) : newest);
        return list;
    }

    static Set<String> tagsOf(String description) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher m = TAG.matcher(description);
        while (m.find()) {
            tags.add(m.group(1).toLowerCase(Locale.ROOT));
        }
        return tags;
    }

    List<Object> videoList(List<Video> list, String me, String base) {
        List<Object> out = new ArrayList<>();
        for (Video v : list) {
            out.add(videoInfo(v, me, base));
        }
        return out;
    }

    Map<String, Object> videoInfo(Video v, String me, String base) {
        Map<String, Object> sound;
        if (sounds.containsKey(v.soundId)) {
            sound = soundInfo(v.soundId, me, base);
        } else {
            sound = obj("id", "", "sound_name", "Original sound - " + str(users.get(v.owner), "username"), "description", "", "thum", "",
                    "audio_path", obj("mp3", "", "acc", ""));
        }
        return obj("id", v.id, "fb_id", v.owner, "liked", v.likes.contains(me) ? "1" : "0",
                "video", base + "video/" + v.id + ".mp4", "thum", base + "media/" + v.thum, "gif", base + "media/" + v.gif,
                "created", v.created, "description", v.description, "privacy_type", v.isPublic ? "Public" : "Private",
                "user_info", userInfo(v.owner, base),
                "count", obj("like_count", String.valueOf(v.likes.size()), "video_comment_count", "0", "view", String.valueOf(v.views)),
                "sound", sound);
    }

    Map<String, Object> userInfo(String id, String base) {
        Map<String, Object> u = users.get(id);
        String pic = str(u, "profile_pic");
        return obj("fb_id", id, "username", str(u, "username"), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"),
                "profile_pic", pic.isEmpty() || pic.contains("://") ? pic : base + "media/" + pic, "verified", str(u, "verified"));
    }

    Map<String, Object> soundInfo(String id, String me, String base) {
        Map<String, Object> s = sounds.get(id);
        return obj("id", id, "sound_name", str(s, "sound_name"), "description", str(s, "description"), "thum", base + "media/" + str(s, "thum"),
                "audio_path", obj("mp3", "", "acc", base + "media/" + str(s, "audio")), "fav", favouritesOf(me).contains(id) ? "1" : "0");
    }

    Set<String> favouritesOf(String user) {
        return favourites.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    String user(String id) {
        if (!users.containsKey(id)) {
            throw new Fail("404", "Unknown user: " + id + " (sign in first)");
        }
        return id;
    }

    String favUser(String id) {
        return id.equals(GUEST) ? id : user(id);
    }

    Video video(String id) {
        Video v = videos.get(id);
        if (v == null) {
            throw new Fail("404", "Unknown video: " + id);
        }
        return v;
    }

    static Map<String, Object> ok(Object msg) {
        return obj("code", "200", "msg", msg);
    }

    static String need(Map<String, Object> p, String key) {
        String value = str(p, key);
        if (value.isEmpty()) {
            throw new Fail("400", "Missing field: " + key);
        }
        return value;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String read(File file) throws IOException {
        return new String(bytes(file), StandardCharsets.UTF_8);
    }

    static byte[] bytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new Fail("500", "Can't read " + file + ": " + e.getMessage());
        }
    }

    /** Plain JSON: objects are LinkedHashMaps, arrays Lists, numbers Long/Double. */
    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object value = j.value();
            j.ws();
            if (j.i != text.length()) {
                throw j.error();
            }
            return value;
        }

        Object value() {
            ws();
            char c = i < s.length() ? s.charAt(i) : 0;
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (!eat('}')) {
                    do {
                        ws();
                        String key = string();
                        expect(':');
                        m.put(key, value());
                    } while (eat(','));
                    expect('}');
                }
                return m;
            } else if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                if (!eat(']')) {
                    do {
                        list.add(value());
                    } while (eat(','));
                    expect(']');
                }
                return list;
            } else if (c == '"') {
                return string();
            } else if (s.startsWith("true", i) || s.startsWith("false", i) || s.startsWith("null", i)) {
                i += c == 'f' ? 5 : 4;
                return c == 'n' ? null : c == 't';
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            try {
                return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error();
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                int at = "\"\\/bfnrt".indexOf(e);
                if (e == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else if (at >= 0) {
                    b.append("\"\\/\b\f\n\r\t".charAt(at));
                } else {
                    throw error();
                }
            }
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        void expect(char c) {
            if (!eat(c)) {
                throw error();
            }
        }

        IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(b, value);
            return b.toString();
        }

        static void write(StringBuilder b, Object v) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object o : (Collection<?>) v) {
                    b.append(sep);
                    write(b, o);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                quote(b, (String) v);
            } else {
                b.append(v); // numbers, booleans, null
            }
        }

        static void quote(StringBuilder b, String text) {
            b.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
