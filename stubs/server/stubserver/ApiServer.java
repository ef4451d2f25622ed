// Stand-in for the app's backend (the .../wcommunity/api/ server), used only by the tests and the start command.
// State is kept in memory; content is seeded from stubs/seed.json; pictures are served under /wcommunity/pic/.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer {

    interface Api {
        Object call(Map<String, String> p);
    }

    // Ends a request with an error code instead of "200".
    static class Fail extends RuntimeException {
        Fail(String code) {
            super(code);
        }
    }

    static final String PIC = "http://www.community-host.example:18080/wcommunity/pic/";
    static final long DAY = 86400000L;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Api> routes = new HashMap<>();
    private final JSONObject seed;
    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private final Map<String, byte[]> pics = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1100000000L;

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        start(18080);
        System.out.println("stand-in API server on http://127.0.0.1:18080/wcommunity/api/");
    }

    private ApiServer(int port) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8),
                Feature.OrderedField);
        for (String key : seed.keySet()) {
            if (seed.get(key) instanceof JSONArray) {
                for (Object o : seed.getJSONArray(key)) {
                    if (o instanceof JSONObject) {
                        days((JSONObject) o);
                    }
                }
                tables.put(key, seed.getJSONArray(key));
            }
        }
        pics.put("placeholder.png", Files.readAllBytes(Paths.get("stubs/placeholder.png")));
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/wcommunity/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // The last SMS code made for this phone, or null.
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    // For the tests: the next request to this api path (e.g. "feedback/list") fails (HTTP 404), as a broken network would.
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    // For the tests: changes the rows of a table (a key of seed.json, or one that requests fill) while no request runs.
    public synchronized void edit(String table, java.util.function.Consumer<JSONArray> change) {
        change.accept(t(table));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/wcommunity/pic/")) {
            synchronized (this) {
                body = pics.get(path.substring("/wcommunity/pic/".length()));
            }
            type = body != null && body[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
        } else {
            Api api = routes.get(path.replaceFirst("^/wcommunity/api/", ""));
            boolean fail;
            synchronized (this) {
                fail = failing.remove(path.replaceFirst("^/wcommunity/api/", ""));
            }
            body = api == null || fail ? null : answer(api, ex);
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private byte[] answer(Api api, HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject reply = new JSONObject(true);
        synchronized (this) {
            try {
                reply.put("code", "200");
                reply.put("message", api.call(p));
            } catch (RuntimeException e) {
                reply.put("code", e instanceof Fail ? e.getMessage() : "10700");
                reply.put("message", null);
            }
            return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect,
                    SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        }
    }

    private void on(String path, Api api) {
        routes.put(path, api);
    }

    private void routes() {
        // account
        on("user/send/vcode", p -> {
            if (byPhone(s(p, "phone")) != null) {
                throw new Fail("10502");
            }
            return sendCode(s(p, "phone"));
        });
        on("user/find/pwd", p -> {
            if (byPhone(s(p, "phone")) == null) {
                throw new Fail("10400");
            }
            return sendCode(s(p, "phone"));
        });
        on("user/judge/vcode", p -> {
            JSONObject c = codes.get(s(p, "phone"));
            if (c == null || !c.getString("code").equals(s(p, "vcode")) || now() - c.getLongValue("time") > 600000) {
                throw new Fail("10602");
            }
            codes.remove(s(p, "phone"));
            verified.add(s(p, "phone"));
            return "22";
        });
        on("user/set/info", p -> {
            String phone = s(p, "phone");
            if (byPhone(phone) != null) {
                throw new Fail("10502");
            }
            if (s(p, "pwd").isEmpty() || !verified.remove(phone)) {
                throw new Fail("10800");
            }
            JSONObject u = obj("id", newId(), "phone", phone, "pwd", p.get("pwd"),
                    "uname", "居民" + phone.substring(Math.max(0, phone.length() - 4)), "purl", PIC + "placeholder.png", "addr", "");
            users.put(u.getString("id"), u);
            return "31";
        });
        on("user/login", p -> {
            JSONObject u = byPhone(s(p, "phone"));
            if (u == null) {
                throw new Fail("10400");
            }
            if (!u.getString("pwd").equals(s(p, "pwd"))) {
                throw new Fail("10801");
            }
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            return obj("user_id", u.get("id"), "token", u.get("token"));
        });
        on("user/update/pwd", p -> {
            JSONObject u = byPhone(s(p, "phone"));
            if (u == null || s(p, "pwd").isEmpty()) {
                throw new Fail("10800");
            }
            u.put("pwd", p.get("pwd"));
            return "31";
        });
        on("my/module/info", p -> {
            JSONObject u = users.get(s(p, "uid"));
            if (u == null) {
                throw new Fail("10400");
            }
            return obj("uname", u.get("uname"), "purl", u.get("purl"), "phone", u.get("phone"), "addr", u.get("addr"));
        });
        on("my/module/update/nickname", p -> setField(p, "uname", "nickname"));
        on("my/module/update/addr", p -> setField(p, "addr", "addr"));
        on("my/module/update/phone", p -> {
            JSONObject other = byPhone(s(p, "phone"));
            if (other != null && other != users.get(s(p, "uid"))) {
                throw new Fail("10700");
            }
            return setField(p, "phone", "phone");
        });
        on("my/module/upload/pic", p -> {
            JSONObject u = user(s(p, "uid"));
            u.put("purl", savePics(s(p, "pic")).get(0));
            return "41";
        });
        on("my/module/upload/common/pic/list", p -> savePics(s(p, "pic")));
        on("more/submit/opinion", p -> {
            need(p, "content");
            save("adviceMessages", pick(p, "title", "content", "phone"), null);
            return "41";
        });
        on("more/user/protocol", p -> obj("content", seed.getString("protocol")));
        on("my/module/state", p -> {
            String uid = s(p, "uid");
            return obj("signup", mine("buildingSignups", uid).size() + mine("partySignups", uid).size(),
                    "publish", mine("buildings", uid).size() + mine("companies", uid).size(),
                    "apply", mine("claimSignups", uid).size(),
                    "appointment", mine("serviceApps", uid).size(),
                    "feedback", mine("feedback", uid).size() + mine("opinions", uid).size());
        });

        // home, modules, news, pages
        on("home/banner", p -> t("banners"));
        on("home/banner/detail", p -> find("banners", s(p, "id")));
        on("home/module", p -> {
            JSONArray out = new JSONArray();
            for (Object o : t("modules")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("home").equals(s(p, "id"))) {
                    out.add(pick(m, "mid", "name", "icon"));
                }
            }
            return out;
        });
        on("home/module/sub", p -> {
            for (Object o : t("modules")) {
                if (((JSONObject) o).getString("mid").equals(s(p, "id"))) {
                    return ((JSONObject) o).getJSONArray("subs");
                }
            }
            return new JSONArray();
        });
        on("home/news", p -> {
            String id = s(p, "id");
            return page(p, sorted(filter("news", r -> r.containsKey("mid") && (id.equals("0") || id.equals(r.getString("mid"))))),
                    r -> pick(r, "fid", "name", "class_name", "pic", "crt"));
        });
        on("community/administration/common/news/list", p -> page(p,
                filter("news", r -> s(p, "id").equals(r.getString("sid")) && (!p.containsKey("type") || p.get("type").equals(r.getString("type")))),
                r -> pick(r, "fid", "name", "class_name", "pic", "crt", "mobile", "addr")));
        on("community/administration/common/news/detail", p -> pick(find("news", s(p, "id")), "fid", "name", "class_name", "crt", "info"));
        on("community/administration/page/detail", p -> {
            JSONObject page = find("pages", s(p, "id"));
            return obj("fid", page.get("id"), "name", page.get("name"), "class_name", page.get("class_name"), "crt", page.get("crt"), "info", page.get("info"));
        });

        // buildings and companies
        on("play/activity/building/list", p -> page(p, sorted(filter("buildings", r -> true)), this::brief));
        on("play/activity/company/list", p -> page(p, sorted(filter("companies", r -> true)), this::brief));
        on("play/activity/building/detail", p -> view(find("buildings", s(p, "bid"))));
        on("play/activity/company/detail", p -> view(find("companies", s(p, "id"))));
        on("serve/corporate/building/search", p -> page(p, filter("buildings", r -> r.getString("building_name").contains(s(p, "name"))), this::brief));
        on("serve/corporate/enterprise/search", p -> page(p, filter("companies", r -> r.getString("company_name").contains(s(p, "name"))), this::brief));
        on("play/activity/release/building", p -> {
            JSONObject r = pick(p, "name", "mobile", "building_name", "office_area", "sell_area", "commercial_area", "addr", "intro");
            return release("buildings", p, r);
        });
        on("play/activity/release/company", p -> {
            JSONObject r = pick(p, "name", "mobile", "company_name", "building_name", "scale", "range", "addr", "intro");
            r.put("websit", s(p, "website"));
            return release("companies", p, r);
        });
        on("my/module/building/release", p -> page(p, mine("buildings", s(p, "uid")), this::brief));
        on("my/module/company/release", p -> page(p, mine("companies", s(p, "uid")), this::brief));

        // building and party activities, wishes, help for the elderly
        on("play/activity/building/activity/list", p -> page(p, t("buildingActivities"), this::brief));
        on("play/activity/building/activity/detail", p -> view(find("buildingActivities", s(p, "bid"))));
        on("play/activity/building/activity/signup", p -> signUp("buildingSignups", "buildingActivities", "bid", p, "name", "mobile", "content"));
        on("my/module/building/activity/signup", p -> page(p, mine("buildingSignups", s(p, "uid")), r -> brief(find("buildingActivities", r.getString("bid")))));
        on("play/activity/party/activity/list", p -> page(p, t("partyActivities"), this::brief));
        on("play/activity/party/activity/detail", p -> view(find("partyActivities", s(p, "pid"))));
        on("play/activity/party/activity/signup", p -> signUp("partySignups", "partyActivities", "pid", p, "name", "age", "mobile", "is_party", "department", "remark"));
        on("my/module/party/activity/signup", p -> page(p, mine("partySignups", s(p, "uid")), r -> brief(find("partyActivities", r.getString("pid")))));
        on("community/claim/list", p -> page(p, t("claims"), this::brief));
        on("community/claim/detail", p -> view(find("claims", s(p, "id"))));
        on("community/claim/signup", p -> signUp("claimSignups", "claims", "claim_id", p, "name", "mobile", "remark"));
        on("my/module/apply/list", p -> page(p, mine("claimSignups", s(p, "uid")), r -> brief(find("claims", r.getString("claim_id")))));
        on("community/list", p -> page(p, filter("services", r -> !r.containsKey("pid") && s(p, "type").equals(r.getString("type"))), this::view));
        on("community/list/sub", p -> page(p, filter("services", r -> s(p, "id").equals(r.getString("pid"))), this::view));
        on("community/list/sub/detail", p -> view(find("services", s(p, "id"))));
        on("community/submit", p -> {
            String id = signUp("serviceApps", "services", "hid", p, "name", "age", "mobile", "addr", "desc");
            find("serviceApps", id).put("type", Integer.parseInt(s(p, "type")));
            return id;
        });
        on("my/module/appointment", p -> page(p,
                mine("serviceApps", s(p, "uid")).stream().filter(r -> r.getString("type").equals(s(p, "type"))).collect(Collectors.toList()),
                r -> {
                    JSONObject v = view(find("services", r.getString("hid")));
                    v.put("crt", r.get("crt"));
                    return v;
                }));

        // supervision reports, opinions, survey, applications
        on("feedback/list", p -> page(p, sorted(filter("feedback", r -> true)), this::view));
        on("feedback/detail", p -> {
            JSONObject r = find("feedback", s(p, "id"));
            r.put("see_count", r.getIntValue("see_count") + 1);
            return view(r);
        });
        on("feedback/type", p -> obj("names", seed.getJSONArray("feedbackTypes")));
        on("feedback/submit", p -> {
            user(s(p, "uid"));
            need(p, "title", "content");
            JSONObject r = pick(p, "type", "release_name", "title", "addr", "content");
            r.put("img", urls(s(p, "img")));
            r.put("state", 0);
            r.put("see_count", 0);
            return save("feedback", r, s(p, "uid"));
        });
        on("my/module/people/feedback/list", p -> page(p, mine("feedback", s(p, "uid")), this::view));
        on("my/module/people/feedback/detail", p -> view(find("feedback", s(p, "id"))));
        on("community/administration/people/opinion/type", p -> obj("names", seed.getJSONArray("opinionTypes")));
        on("community/administration/committee/list", p -> t("committees"));
        on("community/administration/people/opinion", p -> {
            user(s(p, "userId"));
            need(p, "title", "content");
            JSONObject r = pick(p, "name", "type", "committee", "mobile", "addr", "title", "content");
            r.put("state", 0);
            return save("opinions", r, s(p, "userId"));
        });
        on("my/module/people/opinion/list", p -> page(p, mine("opinions", s(p, "uid")), this::view));
        on("my/module/people/opinion/detail", p -> view(find("opinions", s(p, "id"))));
        on("community/administration/satisfy/evaluate", p -> t("survey"));
        on("community/administration/satisfy/evaluate/submit", p -> {
            user(s(p, "uid"));
            JSONObject answers = new JSONObject(true);
            for (String pair : s(p, "strs").split("#")) {
                String[] qa = pair.split(",");
                if (qa.length != 2 || !qa[1].matches("[012]")) {
                    throw new Fail("10700");
                }
                answers.put(find("survey", qa[0]).getString("id"), qa[1]);
            }
            return save("surveyAnswers", obj("answers", answers), s(p, "uid"));
        });
        on("business/apply/appointment/submit", p -> signUp("businessApps", "news", "bid", p, "name", "mobile"));
        on("business/apply/party/consult", p -> {
            user(s(p, "uid"));
            need(p, "content");
            return save("consults", pick(p, "content"), s(p, "uid"));
        });
    }

    // ---- account helpers

    private String sendCode(String phone) {
        if (phone.isEmpty()) {
            throw new Fail("10700");
        }
        JSONObject c = codes.get(phone);
        if (c != null && now() - c.getLongValue("time") < 60000) {
            throw new Fail("10601");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, obj("code", code, "time", now()));
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return "21";
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject user(String uid) {
        JSONObject u = users.get(uid);
        if (u == null) {
            throw new Fail("10700");
        }
        return u;
    }

    private String setField(Map<String, String> p, String field, String param) {
        JSONObject u = user(s(p, "uid"));
        need(p, param);
        u.put(field, p.get(param));
        return "41";
    }

    // ---- records

    private String signUp(String table, String target, String key, Map<String, String> p, String... fields) {
        user(s(p, "uid"));
        find(target, s(p, key));
        need(p, "name", "mobile");
        JSONObject r = pick(p, fields);
        r.put(key, s(p, key));
        r.put("sex", Integer.parseInt(s(p, "sex")));
        return save(table, r, s(p, "uid"));
    }

    // A building or company: shown at once (no review step here), with the pictures uploaded before.
    private String release(String table, Map<String, String> p, JSONObject r) {
        user(s(p, "uid"));
        need(p, "mobile", "addr");
        r.put("sex", Integer.parseInt(s(p, "sex")));
        r.put("img", urls(s(p, "img")));
        r.put("state", 2);
        return save(table, r, s(p, "uid"));
    }

    private String save(String table, JSONObject r, String uid) {
        r.put("id", newId());
        if (uid != null) {
            r.put("uid", uid);
        }
        r.put("crt", now());
        t(table).add(r);
        return r.getString("id");
    }

    private JSONArray t(String table) {
        return tables.computeIfAbsent(table, k -> new JSONArray());
    }

    private JSONObject find(String table, String id) {
        for (Object o : t(table)) {
            JSONObject r = (JSONObject) o;
            if (id.equals(r.getString("id")) || id.equals(r.getString("fid"))) {
                return r;
            }
        }
        throw new Fail("10700");
    }

    private List<JSONObject> filter(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : t(table)) {
            if (test.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    // The user's own records, newest first.
    private List<JSONObject> mine(String table, String uid) {
        List<JSONObject> out = filter(table, r -> uid.equals(r.getString("uid")));
        Collections.reverse(out);
        return out;
    }

    // Newest first.
    private List<JSONObject> sorted(List<JSONObject> list) {
        list.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("crt")).reversed());
        return list;
    }

    private JSONArray page(Map<String, String> p, List<?> list, Function<JSONObject, Object> view) {
        int skip = Math.max(0, Integer.parseInt(p.getOrDefault("skip", "0")));
        int limit = Integer.parseInt(p.getOrDefault("limit", "1000"));
        JSONArray out = new JSONArray();
        for (int i = skip; i < list.size() && i < skip + limit; i++) {
            out.add(view.apply((JSONObject) list.get(i)));
        }
        return out;
    }

    // A copy with the state of a dated item worked out now: 0 not started, 1 open, 2 ended.
    private JSONObject view(JSONObject r) {
        JSONObject v = (JSONObject) r.clone();
        v.remove("uid");
        if (r.containsKey("begin_date")) {
            long now = now();
            v.put("state", now < r.getLongValue("begin_date") ? 0 : now > r.getLongValue("end_date") ? 2 : 1);
        }
        return v;
    }

    // As view, for list rows: one picture URL instead of a list.
    private JSONObject brief(JSONObject r) {
        JSONObject v = view(r);
        if (v.get("img") instanceof JSONArray) {
            JSONArray img = v.getJSONArray("img");
            v.put("img", img.isEmpty() ? "" : img.get(0));
        }
        return v;
    }

    // ---- pictures

    private JSONArray savePics(String pic) {
        JSONArray out = new JSONArray();
        for (String b64 : pic.split(",")) {
            if (!b64.trim().isEmpty()) {
                String name = newId() + ".jpg";
                pics.put(name, Base64.getMimeDecoder().decode(b64.trim()));
                out.add(PIC + name);
            }
        }
        if (out.isEmpty()) {
            throw new Fail("10700");
        }
        return out;
    }

    // "a,b," as sent after an upload: the picture URLs (bare names get the picture address).
    private JSONArray urls(String img) {
        JSONArray out = new JSONArray();
        for (String name : img.split(",")) {
            if (!name.trim().isEmpty()) {
                out.add(name.trim().startsWith("http") ? name.trim() : PIC + name.trim());
            }
        }
        return out;
    }

    // ---- small helpers

    private long now() {
        // Not System.currentTimeMillis(): under Robolectric that call is redirected to its paused clock.
        return Instant.now().toEpochMilli();
    }

    private synchronized String newId() {
        return String.valueOf(++lastId);
    }

    // Seed times are given in days from now.
    private void days(JSONObject r) {
        for (String key : new String[]{"crt", "begin_date", "end_date"}) {
            if (r.containsKey(key)) {
                r.put(key, now() + (long) (r.getDoubleValue(key) * DAY));
            }
        }
    }

    private static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static void need(Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (s(p, key).trim().isEmpty()) {
                throw new Fail("10700");
            }
        }
    }

    private static JSONObject pick(Map<String, ?> from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            if (from.containsKey(key)) {
                out.put(key, from.get(key));
            }
        }
        return out;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject out = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> out = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }
}
