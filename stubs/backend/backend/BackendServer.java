/*
 * Stand-in for the app's backend (test and local use only, not part of the app).
 * Written from the app's callers in src/main/java (every Constant.ApiUrl / Constant.Url user), not
 * from any published server. It serves exactly the paths Constant.ApiUrl.replaceUrl() builds, on
 * 127.0.0.1 only, and does the work on the in-memory Store loaded from seed.json.
 *
 * Wire format: {"status":200,"message":"...","dataValue":...}, lists as dataValue.ArrayList, new ids
 * as a string in message. The HTTP status is 200 whenever a JSON body is sent; the body's status
 * carries the outcome (401 "token may not found" for a missing or unknown token where a login is
 * needed, 500 on the two user-info routes, 400 for a refused request). The token comes in the "token" header; it is the user's
 * "password" field returned by REGISTER.
 *
 * Tests: BackendServer s = BackendServer.start(0); s.port(); ...; s.stop();
 * Alone: main() serves on 127.0.0.1:8000 (or on the port given as the first argument).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class BackendServer {

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;

    private BackendServer(HttpServer server, ExecutorService pool, Store store) {
        this.server = server;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with a fresh store loaded from the seed. */
    public static BackendServer start(int port) throws IOException {
        Store store = Store.fromSeed();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer s = new BackendServer(server, pool, store);
        server.createContext("/", s::handle);
        server.setExecutor(pool);
        server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        BackendServer s = start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/  (Ctrl+C stops it)");
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: query, form fields (urlencoded or multipart text parts), JSON body, file parts. */
    static final class Req {
        String method;
        String path;
        String host;
        String token;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject json = new JsonObject();

        /** Query first, then form fields, then top-level JSON values. */
        String param(String k) {
            if (query.containsKey(k)) return query.get(k);
            if (form.containsKey(k)) return form.get(k);
            JsonElement e = json.get(k);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
        }

        int intParam(String k, int def) {
            String v = param(k);
            if (v == null) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    static final class Resp {
        int code = 200;
        String type;
        byte[] body;

        static Resp of(int code, String type, byte[] body) {
            Resp r = new Resp();
            r.code = code;
            r.type = type;
            r.body = body;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = read(ex);
            synchronized (store) {
                resp = route(r);
            }
        } catch (RuntimeException e) {
            resp = json(500, err(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(resp.body);
        out.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String type = ct == null ? "" : ct.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, boundary(ct), r);
        } else if ((type.startsWith("image/") || type.startsWith("application/octet-stream")) && body.length > 0) {
            Part part = new Part();
            part.filename = r.path.substring(r.path.lastIndexOf('/') + 1);
            part.type = ct;
            part.data = body;
            r.files.add(part);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (body.length > 0) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) {
                try {
                    r.json = JsonParser.parseString(s).getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON after all: no JSON fields
                }
            } else if (s.contains("=")) {
                parseQuery(s, r.form);
            }
        }
        String t = ex.getRequestHeaders().getFirst("token");
        if (t == null || t.isEmpty()) t = r.query.get("userTokenStr");
        if (t == null || t.isEmpty()) t = r.param("token");
        r.token = t;
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2, tolerating empty pieces ("pageSize=10&&pageNumber=0"). */
    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null) return;
        for (String piece : q.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String k = eq < 0 ? piece : piece.substring(0, eq);
            String v = eq < 0 ? "" : piece.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "";
    }

    /** multipart/form-data: parts with a filename are files, the others form fields. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        if (boundary.isEmpty()) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                pos = next;
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                }
            }
            int dataStart = headEnd + 4;
            part.data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (part.filename != null) r.files.add(part);
            else if (part.name != null) r.form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        if (m.find()) return m.group(1);
        m = Pattern.compile("(?i)[; ]" + key + "=([^;]*)").matcher(line);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') i++;
        return i + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Resp json(int http, JsonObject o) {
        return Resp.of(http, "application/json; charset=utf-8", Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject err(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static Resp ok(String message, JsonElement dataValue) {
        JsonObject o = err(200, message);
        if (dataValue != null) o.add("dataValue", dataValue);
        return json(200, o);
    }

    private static Resp fail(int status, String message) {
        return json(200, err(status, message));
    }

    private static Resp unauthorized() {
        return fail(401, "token may not found");
    }

    private static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("ArrayList", items);
        return o;
    }

    private static JsonArray ints(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (Integer i : ids) a.add(i);
        return a;
    }

    private static JsonArray objects(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** Leading digits of s, or -1. */
    private static int leadingInt(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
        if (i == 0) return -1;
        try {
            return Integer.parseInt(s.substring(0, i));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- routes

    private Resp route(Req r) {
        String p = r.path;
        if (p.equals("/house/detail")) return detail(r);                     // Url.DETAIL
        if (!p.startsWith("/api/")) return json(404, err(404, "Not Found"));
        String a = p.substring(4);
        switch (a) {
            case "/user/register": return register(r);                        // REGISTER
            case "/user/current": return obtainUser(r);                       // OBTAIN_USER
            case "/user/info": return userInfo(r);                            // GeRenInfo
            case "/user/label": return changeLabel(r);                        // CHANGE_LABEL
            case "/user/certification": return certification(r);             // SHiMing
            case "/user/certification/info": return certificationInfo(r);    // getShiming
            case "/dict/elements": return typeElements(r);                    // TYPE_ELEMENTS
            case "/dict/options": return options(r);                          // XiaLaKuang
            case "/address/province": return ok("ok", list(store.provinces.deepCopy()));  // ADDRESS_PROVINCE
            case "/address/city": return ok("ok", list(store.cities.deepCopy()));         // ADDRESS_City
            case "/address/area": return ok("ok", list(store.areas.deepCopy()));          // ADDRESS_Area
            case "/address/children": return ok("ok", list(store.addressChildren(r.intParam("father", 0)))); // Addrees_Area
            case "/house/newId": return newId(r);                             // GETPUSHINGID
            case "/house/update": return update(r);                           // update_HOUSE
            case "/house/upDown": return upDown(r);                           // upDownSource
            case "/house/mine": return mine(r);                               // CURRENTUSER
            case "/house/byIds": return byIds(r, true);                       // BYIDS
            case "/house/searchByIds": return byIds(r, false);                // SEARCH_BYIDS
            case "/house/list": return allExtra(r);                           // ALL_EXTRA
            case "/house/searchByName": return searchByName(r);               // SEARCH_BYNAME
            case "/collect/ids": return collects(r);                          // WODESHOUCANG
            case "/collect/cancel": return cancelCollect(r);                  // QUXIAOSHOUCANG
            case "/home/banner": return banners(r);                           // GetBanner
            case "/home/index": return index();                               // INDEXSHOW
            case "/app/version": return version();                            // GetVision
            case "/money/summary": return money(r);                           // getMonys
            case "/money/income": return incomes(r);                          // getSHouyiListMonys
            case "/money/accounts": return accounts(r);                       // TIXIAN_HAO_LIST
            case "/money/account": return saveAccount(r);                     // TIXIAN_HAO_SAVE
            case "/money/withdraw": return withdraw(r);                       // TIXIAN
            default: break;
        }
        if (a.startsWith("/house/push/")) return push(r, leadingInt(a.substring(12)));       // PUSH_HOUSE/{id}
        if (a.startsWith("/photo/upload/")) return uploadPhoto(r, a.substring(14));          // PUSH_PHOTO{id}/{name}
        if (a.startsWith("/photo/list/")) return photoList(r, leadingInt(a.substring(12)));  // PUSH_PHOTO_OK{id}
        if (a.startsWith("/photo/")) return picture(leadingInt(a.substring(7)));             // PICTURE_/{id}
        if (a.startsWith("/house/info/")) {                                                  // getHouseInfo{id}[/detailAmbitus]
            String rest = a.substring(12);
            int id = leadingInt(rest);
            return rest.endsWith("/detailAmbitus") ? detailAmbitus(id) : houseInfo(r, id);
        }
        if (a.startsWith("/money/account/")) return account(r, leadingInt(a.substring(15)));  // TIXIAN_HAO{id}
        return json(404, err(404, "Not Found"));
    }

    // ---- user

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");

    /** REGISTER: phone + SMS code (any 4 to 6 digits); the user sits at the top level of dataValue. */
    private Resp register(Req r) {
        String phone = r.param("phoneNumber");
        String code = r.param("password");
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) return fail(400, "手机号码格式不正确");
        if (code == null || !CODE.matcher(code.trim()).matches()) return fail(400, "验证码错误");
        Store.User u = store.login(phone.trim(), "true".equals(r.param("isEmployee")));
        return ok("登录成功", store.userData(u));
    }

    /**
     * A token refused by the two user-info routes (OBTAIN_USER, GeRenInfo): status 500, as a server
     * error. The mine tab opens login on this message only while the session still counts as valid,
     * and DataCenter.errorMsg ends it on a 401 (HomeActivity's OBTAIN_USER may answer first).
     */
    private static Resp refused() {
        return fail(500, "token may not found");
    }

    /** OBTAIN_USER: dataValue is a whole UserInfo, so the user is nested one level deeper. */
    private Resp obtainUser(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return refused();
        JsonObject inner = err(200, "ok");
        inner.add("dataValue", store.userData(u));
        return ok("ok", inner);
    }

    private Resp userInfo(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return refused();
        return ok("ok", store.userData(u));
    }

    private Resp changeLabel(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        String label = r.param("label");
        if (label == null || label.trim().isEmpty()) return fail(400, "请选择身份");
        u.label = label.trim();
        return ok("ok", null);
    }

    /** SHiMing: two images (front, back) plus realName, icNumber, frontside, backside (file names). */
    private Resp certification(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        String realName = r.param("realName");
        String icNumber = r.param("icNumber");
        if (realName == null || realName.trim().isEmpty() || icNumber == null || icNumber.trim().isEmpty()) {
            return fail(400, "请填写姓名和身份证号");
        }
        if (r.files.size() < 2) return fail(400, "请上传身份证");
        Part front = byName(r.files, r.param("frontside"), 0);
        Part back = byName(r.files, r.param("backside"), 1);
        if (front == back) back = r.files.get(r.files.indexOf(front) == 0 ? 1 : 0);
        int f = store.addPicture(front.data, imageType(front));
        int b = store.addPicture(back.data, imageType(back));
        store.certify(u, realName.trim(), icNumber.trim(), f, b);
        return ok("提交成功", null);
    }

    private static Part byName(List<Part> files, String name, int fallback) {
        if (name != null) for (Part p : files) if (name.equals(p.filename)) return p;
        return files.get(fallback);
    }

    private static String imageType(Part p) {
        if (p.type != null && p.type.startsWith("image/")) return p.type;
        String n = p.filename == null ? "" : p.filename.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    /** getShiming: dataValue.certification, or no dataValue while nothing was sent. */
    private Resp certificationInfo(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        if (u.certificationInfo == null) return ok("未提交实名认证", null);
        JsonObject d = new JsonObject();
        d.add("certification", u.certificationInfo.deepCopy());
        return ok("ok", d);
    }

    // ---- dictionaries

    private static Boolean office(Req r) {
        String v = r.param("trueOfficeFalseShop");
        return v == null ? null : Boolean.valueOf("true".equals(v));
    }

    /** TYPE_ELEMENTS: groups 3 (business) and 6 (surroundings); the parameter may be lost, then all. */
    private Resp typeElements(Req r) {
        return ok("ok", list(store.elements(office(r)).deepCopy()));
    }

    /** XiaLaKuang: option groups read by position (office 0..5, shop 0..5). */
    private Resp options(Req r) {
        Boolean office = office(r);
        JsonArray groups = office == null || office ? store.officeOptions : store.shopOptions;
        return ok("ok", list(groups.deepCopy()));
    }

    // ---- listings

    private Resp newId(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        return ok(String.valueOf(store.newListing(u).id), null);
    }

    /** PUSH_HOUSE/{id}: publishes the listing the id was made for (0: a new id). */
    private Resp push(Req r, int id) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        if (id <= 0) id = Store.num(r.json, "id");
        Store.Listing l;
        if (id <= 0) {
            l = store.newListing(u);
        } else {
            l = store.listings.get(id);
            if (l == null) return fail(400, "房源不存在");
            if (l.owner != u.id) return fail(400, "无权操作该房源");
        }
        store.write(l, r.json);
        if (!l.published) {
            l.published = true;
            l.created = System.currentTimeMillis();
            l.updated = l.created;
        }
        return ok(String.valueOf(l.id), null);
    }

    private Resp update(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        Store.Listing l = store.listings.get(Store.num(r.json, "id"));
        if (l == null || !l.published) return fail(400, "房源不存在");
        if (l.owner != u.id) return fail(400, "无权操作该房源");
        store.write(l, r.json);
        return ok("修改成功", null);
    }

    /** upDownSource: form id and the listing's current userDelete; 0 takes it down (-1), -1 puts it up. */
    private Resp upDown(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        Store.Listing l = store.listings.get(r.intParam("id", -1));
        if (l == null || !l.published) return fail(400, "房源不存在");
        if (l.owner != u.id) return fail(400, "无权操作该房源");
        l.userDelete = r.intParam("userDelete", l.userDelete) == 0 ? -1 : 0;
        l.updated = System.currentTimeMillis();
        return ok(l.userDelete == 0 ? "已上架" : "已下架", null);
    }

    private Resp mine(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        return ok("ok", list(store.listingsJson(store.mine(u))));
    }

    /**
     * BYIDS / SEARCH_BYIDS: {"ids":[..]} in that order. BYIDS answers no list when none of the ids
     * is found, which MyCollectionActivity reads as "暂无收藏房源".
     */
    private Resp byIds(Req r, boolean noneAsNoList) {
        JsonElement ids = r.json.get("ids");
        List<Store.Listing> found = store.byIds(ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : null);
        if (found.isEmpty() && noneAsNoList) return ok("ok", new JsonObject());
        return ok("ok", list(store.listingsJson(found)));
    }

    /**
     * ALL_EXTRA: POST ?pageSize=N&&pageNumber=M (pages from 0) with the JSON filter of FindFragment /
     * SearchListActivity: type [1 rent|2 sale|3 transfer], sourceType [1 shop|2 office] (0 in either
     * means all), order 0..5, name, area [district ids], salePrice and builtUpArea [low, high],
     * currentSituation, shopStat, officeDirection, officeLevel, officeTrim [ids], ambitus [numbers].
     * A GET with single values in the query (SearchBody) is taken the same way.
     */
    private Resp allExtra(Req r) {
        JsonObject f = r.json.deepCopy();
        for (String k : new String[]{"type", "sourceType"}) {
            if (!f.has(k) && r.query.containsKey(k)) {
                JsonArray a = new JsonArray();
                a.add(r.intParam(k, 0));
                f.add(k, a);
            }
        }
        if (!f.has("order") && r.query.containsKey("order")) f.addProperty("order", r.intParam("order", 0));
        List<Store.Listing> all = store.filter(f);
        int size = r.query.containsKey("pageSize") ? r.intParam("pageSize", 10) : 10;
        int page = r.query.containsKey("pageNumber") ? r.intParam("pageNumber", 0) : 0;
        return ok("ok", list(store.listingsJson(Store.page(all, page, size))));
    }

    /** SEARCH_BYNAME: name [+ sourceType | type]; groups by district and building with their ids. */
    private Resp searchByName(Req r) {
        String name = r.param("name");
        name = name == null ? "" : name.trim();
        int sourceType = r.intParam("sourceType", 0);
        int type = r.intParam("type", 0);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        if (!name.isEmpty()) {
            List<Store.Listing> found = store.visible();
            Store.sort(found, 1);
            for (Store.Listing l : found) {
                if (sourceType != 0 && Store.num(l.data, "sourceType") != sourceType) continue;
                if (type != 0 && Store.num(l.data, "type") != type) continue;
                if (!store.matches(l, name)) continue;
                String area = store.areaName(Store.num(l.data, "area"));
                String building = Store.str(l.data, "buildingName");
                String key = area + "\n" + building;
                JsonObject g = groups.get(key);
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("area", area);
                    g.addProperty("buildingName", building);
                    JsonObject ids = new JsonObject();
                    ids.add("ids", new JsonArray());
                    g.add("ids", ids);
                    groups.put(key, g);
                }
                g.getAsJsonObject("ids").getAsJsonArray("ids").add(l.id);
            }
        }
        return ok("ok", list(objects(new ArrayList<>(groups.values()))));
    }

    private Resp collects(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        return ok("ok", list(ints(u.collects)));
    }

    /** QUXIAOSHOUCANG: {"id":N} takes the listing out of the user's collections. */
    private Resp cancelCollect(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        u.collects.remove(Integer.valueOf(Store.num(r.json, "id")));
        return ok("ok", null);
    }

    private Resp houseInfo(Req r, int id) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        Store.Listing l = store.listings.get(id);
        if (l == null) return fail(400, "房源不存在");
        JsonObject d = new JsonObject();
        d.add("housingSource", store.listingJson(l));
        return ok("ok", d);
    }

    private Resp detailAmbitus(int id) {
        Store.Listing l = store.listings.get(id);
        if (l == null) return fail(400, "房源不存在");
        JsonElement a = l.data.get("ambitus");
        return ok("ok", list(a != null && a.isJsonArray() ? a.getAsJsonArray().deepCopy() : new JsonArray()));
    }

    // ---- photos

    /** PUSH_PHOTO{houseId}/{file name}: one or more image parts; message is the new picture id. */
    private Resp uploadPhoto(Req r, String rest) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        if (r.files.isEmpty()) return fail(400, "没有收到图片");
        int houseId = leadingInt(rest);
        Store.Listing l = store.listings.get(houseId);
        if (l != null && l.owner != u.id) return fail(400, "无权操作该房源");
        int last = 0;
        JsonArray added = new JsonArray();
        for (Part p : r.files) {
            last = store.addPicture(p.data, imageType(p));
            if (l != null) l.photos.add(last);
            added.add(Store.photoJson(last, houseId));
        }
        if (l != null) l.updated = System.currentTimeMillis();
        return ok(String.valueOf(last), list(added));
    }

    /** PUSH_PHOTO_OK{houseId}: confirms the uploads and lists the listing's photos. */
    private Resp photoList(Req r, int houseId) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        Store.Listing l = store.listings.get(houseId);
        if (l == null) return fail(400, "房源不存在");
        JsonArray photos = new JsonArray();
        for (Integer p : l.photos) photos.add(Store.photoJson(p, l.id));
        return ok("ok", list(photos));
    }

    private Resp picture(int id) {
        Store.Picture p = store.pictures.get(id);
        if (p == null) return Resp.of(404, "text/plain; charset=utf-8", "no such picture".getBytes(StandardCharsets.UTF_8));
        return Resp.of(200, p.type, p.bytes);
    }

    // ---- home

    private static String base(Req r) {
        return "http://" + (r.host != null ? r.host : "127.0.0.1");
    }

    /** GetBanner: photo (picture id) and href (a listing's detail page, or the seed's own link). */
    private Resp banners(Req r) {
        JsonArray out = new JsonArray();
        int i = 1;
        for (JsonObject b : store.banners) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i++);
            o.addProperty("photo", b.get("photo").getAsInt());
            String href = b.has("href") ? b.get("href").getAsString() : "";
            if (b.has("listing")) href = base(r) + "/house/detail?id=" + b.get("listing").getAsInt();
            o.addProperty("href", href);
            out.add(o);
        }
        return ok("ok", list(out));
    }

    /** INDEXSHOW: the six rows, newest first, up to six listings each. */
    private Resp index() {
        String[] keys = {"shopRental", "shopSell", "shopTransfer", "officeRental", "officeSell", "officeTransfer"};
        JsonObject d = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            int sourceType = i < 3 ? 1 : 2;
            int type = i % 3 + 1;
            List<Store.Listing> row = new ArrayList<>();
            for (Store.Listing l : store.visible()) {
                if (Store.num(l.data, "sourceType") == sourceType && Store.num(l.data, "type") == type) row.add(l);
            }
            Store.sort(row, 1);
            d.add(keys[i], store.listingsJson(Store.page(row, 0, 6)));
        }
        return ok("ok", d);
    }

    private Resp version() {
        JsonObject d = new JsonObject();
        d.add("Edition", store.version.deepCopy());
        return ok("ok", d);
    }

    // ---- money (cents)

    private Resp money(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        JsonObject m = new JsonObject();
        m.addProperty("moneyGiven", Store.moneyGiven(u));
        m.addProperty("moneyKeep", Store.moneyKeep(u));
        JsonObject d = new JsonObject();
        d.add("popularizeMoney", m);
        return ok("ok", d);
    }

    private Resp incomes(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        List<JsonObject> rows = Store.page(store.incomesNewestFirst(u), r.intParam("pageNumber", 0), r.intParam("pageSize", 20));
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) out.add(o.deepCopy());
        return ok("ok", list(out));
    }

    private Resp accounts(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        JsonArray out = new JsonArray();
        for (JsonObject a : u.accounts) out.add(a.deepCopy());
        return ok("ok", list(out));
    }

    private Resp account(Req r, int id) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        JsonObject a = Store.account(u, id);
        if (a == null) return fail(400, "提现账号不存在");
        return ok("ok", a.deepCopy());
    }

    /** TIXIAN_HAO_SAVE: {"id":0 or an own account id,"type":1|2,"name","usernumber"}; message is the id. */
    private Resp saveAccount(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        int id = r.intParam("id", 0);
        JsonObject existing = null;
        if (id != 0) {
            existing = Store.account(u, id);
            if (existing == null) return fail(400, "提现账号不存在");
        }
        int type = r.intParam("type", 0);
        String name = r.param("name");
        String number = r.param("usernumber");
        if (type != 1 && type != 2) return fail(400, "请选择微信或支付宝");
        if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return fail(400, "请填写姓名和账号");
        }
        JsonObject a = store.saveAccount(u, existing, type, name.trim(), number.trim());
        return ok(String.valueOf(a.get("id").getAsInt()), null);
    }

    /** TIXIAN: {"accountId","money" (cents)} moves money from moneyKeep to moneyGiven. */
    private Resp withdraw(Req r) {
        Store.User u = store.byToken(r.token);
        if (u == null) return unauthorized();
        JsonObject a = Store.account(u, r.intParam("accountId", 0));
        if (a == null) return fail(400, "提现账号不存在");
        int money = r.intParam("money", 0);
        if (money <= 0) return fail(400, "提现金额不正确");
        if (money > Store.moneyKeep(u)) return fail(400, "余额不足");
        store.addWithdrawal(u, a, money, System.currentTimeMillis());
        return ok("提现成功", null);
    }

    // ---- the detail page (Url.DETAIL)

    /**
     * GET /house/detail?id=N[&isApp=1]: the listing as an HTML page. Its "收藏" form posts back here
     * (id and the token the page was opened with: "token" header or ?token=) and adds the listing
     * to the user's collections, which WODESHOUCANG then lists.
     */
    private Resp detail(Req r) {
        int id = r.intParam("id", -1);
        Store.Listing l = store.listings.get(id);
        boolean app = "1".equals(r.param("isApp"));
        String token = r.token == null ? "" : r.token;
        String notice = null;
        if (l == null || !l.published) {
            return html(404, page("房源不存在", "<p>房源不存在或已删除。</p>"));
        }
        Store.User u = store.byToken(token);
        if ("POST".equalsIgnoreCase(r.method)) {
            if (u == null) {
                notice = "请先登录后再收藏";
            } else {
                if (!u.collects.contains(l.id)) u.collects.add(0, l.id);
                notice = "已加入收藏";
            }
        }
        JsonObject d = l.data;
        StringBuilder b = new StringBuilder();
        if (!app) b.append("<div class=\"bar\">下载旺盘APP，查看更多房源</div>");
        if (notice != null) b.append("<p class=\"notice\">").append(esc(notice)).append("</p>");
        b.append("<h1>").append(esc(Store.str(d, "title"))).append("</h1>");
        for (Integer p : l.photos) b.append("<img src=\"/api/photo/").append(p).append("\" alt=\"房源图片\">");
        int sourceType = Store.num(d, "sourceType");
        int type = Store.num(d, "type");
        b.append("<p class=\"price\">").append(esc(price(Store.num(d, "salePrice"), Store.str(d, "saleUnit")))).append("</p>");
        b.append("<table>");
        row(b, "类型", (sourceType == 1 ? "商铺" : sourceType == 2 ? "写字楼" : "") + (type == 1 ? "出租" : type == 2 ? "出售" : type == 3 ? "转让" : ""));
        row(b, "楼盘", Store.str(d, "buildingName"));
        row(b, "区域", store.areaName(Store.num(d, "area")));
        row(b, "地址", Store.str(d, "detailed"));
        row(b, "面积", Store.num(d, "builtUpArea") + "㎡");
        row(b, "楼层", Store.num(d, "floorOn") + "/" + Store.num(d, "floorAll") + "层");
        StringBuilder tags = new StringBuilder();
        JsonElement amb = d.get("ambitus");
        if (amb != null && amb.isJsonArray()) for (JsonElement t : amb.getAsJsonArray()) {
            if (tags.length() > 0) tags.append("、");
            tags.append(Store.str(t.getAsJsonObject(), "name"));
        }
        row(b, "周边", tags.toString());
        b.append("</table>");
        b.append("<p>").append(esc(Store.str(d, "describe"))).append("</p>");
        boolean collected = u != null && u.collects.contains(l.id);
        b.append("<form method=\"post\" action=\"/house/detail?id=").append(l.id).append(app ? "&amp;isApp=1" : "").append("\">");
        b.append("<input type=\"hidden\" name=\"id\" value=\"").append(l.id).append("\">");
        b.append("<input type=\"hidden\" name=\"token\" value=\"").append(esc(token)).append("\">");
        b.append("<button id=\"collect\" type=\"submit\"").append(collected ? " disabled" : "").append(">")
                .append(collected ? "已收藏" : "收藏").append("</button></form>");
        return html(200, page(Store.str(d, "title"), b.toString()));
    }

    private static void row(StringBuilder b, String k, String v) {
        b.append("<tr><th>").append(esc(k)).append("</th><td>").append(esc(v)).append("</td></tr>");
    }

    /** As SalesmanFindResourceBean.getPrice(): 9999.00 / 2.50万 / 1.50亿 followed by the unit. */
    private static String price(int p, String unit) {
        if (p < 10000) return String.format("%.2f%s", (float) p, unit);
        if (p < 100000000) return String.format("%.2f万%s", (float) p / 10000, unit);
        return String.format("%.2f亿%s", (float) p / 100000000, unit);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>"
                + "body{font-family:sans-serif;margin:12px;color:#333}img{width:100%;max-width:480px;display:block;margin:6px 0}"
                + ".bar{background:#ffca2e;padding:8px}.price{color:#e4393c;font-size:20px}.notice{background:#eef7ee;padding:8px}"
                + "th{text-align:left;color:#888;padding-right:12px}button{font-size:16px;padding:8px 24px}"
                + "</style></head><body>" + body + "</body></html>";
    }

    private static Resp html(int code, String s) {
        return Resp.of(code, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
