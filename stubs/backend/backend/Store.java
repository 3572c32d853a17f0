/*
 * Stand-in for the app's backend (test and local use only, not part of the app).
 * Written from the app's callers in src/main/java (the Constant.ApiUrl users), not from any
 * published server. This is its in-memory store: it is loaded from seed.json and every route of
 * BackendServer reads and changes it here.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Listings get their creation time from this base plus one hour per seed id. */
    private static final long SEED_BASE = time("2024-06-01 08:00");

    static final class Picture {
        final byte[] bytes;
        final String type;

        Picture(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final class User {
        int id;
        String phone;
        String token;
        String realName = "";
        String label = "";
        boolean employee;
        int status = 1;
        int certification;
        int firstLogon;
        JsonObject certificationInfo;
        final List<Integer> collects = new ArrayList<>();
        final List<JsonObject> incomes = new ArrayList<>();
        final List<JsonObject> accounts = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
    }

    static final class Listing {
        int id;
        int owner;
        boolean published;
        int status = 1;
        int userDelete;
        long created;
        long updated;
        JsonObject data = new JsonObject();
        final List<Integer> photos = new ArrayList<>();
    }

    JsonObject version;
    JsonArray provinces;
    JsonArray cities;
    JsonArray areas;
    JsonArray elements;
    JsonArray officeOptions;
    JsonArray shopOptions;
    final List<JsonObject> banners = new ArrayList<>();
    final Map<Integer, Picture> pictures = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Listing> listings = new LinkedHashMap<>();
    private int nextPicture = 1;
    private int nextUser = 1;
    private int nextListing = 1;
    private int nextAccount = 1;
    private int nextRecord = 1;

    static Store fromSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IOException("backend/seed.json is not on the class path");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        Store s = new Store();
        s.load(JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject());
        return s;
    }

    private void load(JsonObject seed) {
        version = seed.getAsJsonObject("version");
        provinces = seed.getAsJsonArray("provinces");
        cities = seed.getAsJsonArray("cities");
        areas = seed.getAsJsonArray("areas");
        elements = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("elements")) {
            JsonObject g = group(e.getAsJsonObject());
            for (JsonElement c : g.getAsJsonArray("children")) child(c.getAsJsonObject(), g.get("id").getAsInt());
            elements.add(g);
        }
        JsonObject options = seed.getAsJsonObject("options");
        officeOptions = new JsonArray();
        shopOptions = new JsonArray();
        fillOptions(options.getAsJsonArray("office"), officeOptions);
        fillOptions(options.getAsJsonArray("shop"), shopOptions);
        for (JsonElement e : seed.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            int id = p.get("id").getAsInt();
            pictures.put(id, new Picture(png(160, 120, Integer.parseInt(p.get("color").getAsString().substring(1), 16)), "image/png"));
            nextPicture = Math.max(nextPicture, id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) loadUser(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("listings")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Listing l = new Listing();
            l.id = o.remove("id").getAsInt();
            l.owner = o.has("owner") ? o.remove("owner").getAsInt() : 1;
            l.published = true;
            l.created = SEED_BASE + l.id * 3600_000L;
            JsonElement photos = o.remove("photos");
            if (photos != null) for (JsonElement p : photos.getAsJsonArray()) l.photos.add(p.getAsInt());
            if (!o.has("province")) o.addProperty("province", 440000);
            if (!o.has("city")) o.addProperty("city", 440300);
            write(l, o);
            l.updated = l.created;
            listings.put(l.id, l);
            nextListing = Math.max(nextListing, l.id + 1);
        }
    }

    private void loadUser(JsonObject o) {
        User u = new User();
        u.id = o.get("id").getAsInt();
        u.phone = o.get("phoneNumber").getAsString();
        u.token = o.get("password").getAsString();
        u.employee = o.has("employee") && o.get("employee").getAsBoolean();
        if (o.has("certification")) u.certification = o.get("certification").getAsInt();
        if (o.has("realName")) u.realName = o.get("realName").getAsString();
        if (o.has("label")) u.label = o.get("label").getAsString();
        if (o.has("certificationInfo")) u.certificationInfo = o.getAsJsonObject("certificationInfo");
        if (o.has("collects")) for (JsonElement e : o.getAsJsonArray("collects")) u.collects.add(e.getAsInt());
        if (o.has("incomes")) for (JsonElement e : o.getAsJsonArray("incomes")) {
            JsonObject in = e.getAsJsonObject();
            addIncome(u, in.get("money").getAsInt(), time(in.get("time").getAsString()));
        }
        if (o.has("accounts")) for (JsonElement e : o.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            u.accounts.add(a);
            nextAccount = Math.max(nextAccount, a.get("id").getAsInt() + 1);
        }
        if (o.has("withdrawals")) for (JsonElement e : o.getAsJsonArray("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            addWithdrawal(u, account(u, w.get("accountId").getAsInt()), w.get("money").getAsInt(), time(w.get("time").getAsString()));
        }
        users.put(u.id, u);
        nextUser = Math.max(nextUser, u.id + 1);
    }

    // ---------------------------------------------------------------- dictionaries

    private static JsonObject group(JsonObject g) {
        JsonObject o = g.deepCopy();
        if (!o.has("status")) o.addProperty("status", 1);
        if (!o.has("englishName")) o.addProperty("englishName", "");
        if (!o.has("shopEnable")) o.addProperty("shopEnable", 1);
        if (!o.has("officeEnable")) o.addProperty("officeEnable", 1);
        return o;
    }

    private static void child(JsonObject c, int groupId) {
        if (!c.has("status")) c.addProperty("status", 1);
        if (!c.has("englishName")) c.addProperty("englishName", "");
        if (!c.has("icon")) c.addProperty("icon", 0);
        if (!c.has("number")) c.addProperty("number", c.get("id").getAsInt());
        if (!c.has("groupId")) c.addProperty("groupId", groupId);
    }

    /** Option groups; "children" may name another group: "elements:6", "office:0" or "shop:3". */
    private void fillOptions(JsonArray src, JsonArray dst) {
        for (JsonElement e : src) {
            JsonObject g = group(e.getAsJsonObject());
            JsonElement ch = g.get("children");
            if (ch.isJsonPrimitive()) {
                String[] ref = ch.getAsString().split(":");
                int n = Integer.parseInt(ref[1]);
                JsonArray from;
                if (ref[0].equals("elements")) from = elementGroup(n).getAsJsonArray("children");
                else if (ref[0].equals("office")) from = officeOptions.get(n).getAsJsonObject().getAsJsonArray("children");
                else from = shopOptions.get(n).getAsJsonObject().getAsJsonArray("children");
                g.add("children", from.deepCopy());
            } else {
                for (JsonElement c : ch.getAsJsonArray()) child(c.getAsJsonObject(), g.get("id").getAsInt());
            }
            dst.add(g);
        }
    }

    JsonObject elementGroup(int id) {
        for (JsonElement e : elements) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** TYPE_ELEMENTS: office=true keeps the office groups, false the shop groups, null all. */
    JsonArray elements(Boolean office) {
        JsonArray out = new JsonArray();
        for (JsonElement e : elements) {
            JsonObject g = e.getAsJsonObject();
            if (office == null || g.get(office ? "officeEnable" : "shopEnable").getAsInt() == 1) out.add(g);
        }
        return out;
    }

    /** Child of a TYPE_ELEMENTS group by its number, or null. */
    private JsonObject elementChild(int groupId, int number) {
        JsonObject g = elementGroup(groupId);
        if (g != null) for (JsonElement e : g.getAsJsonArray("children")) {
            if (e.getAsJsonObject().get("number").getAsInt() == number) return e.getAsJsonObject();
        }
        return null;
    }

    String areaName(int id) {
        for (JsonArray t : new JsonArray[]{areas, cities, provinces}) {
            for (JsonElement e : t) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsInt() == id) {
                    for (String k : new String[]{"area", "city", "province"}) if (o.has(k)) return o.get(k).getAsString();
                }
            }
        }
        return "";
    }

    /** Addrees_Area?father=: cities of a province, areas of a city; no father gives the provinces. */
    JsonArray addressChildren(int father) {
        JsonArray out = new JsonArray();
        if (father == 0) return provinces.deepCopy();
        for (JsonArray t : new JsonArray[]{cities, areas}) {
            for (JsonElement e : t) if (e.getAsJsonObject().get("father").getAsInt() == father) out.add(e.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** Login by phone and SMS code: the user is made on the first login; the role follows isEmployee. */
    User login(String phone, boolean employee) {
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.phone = phone;
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.firstLogon = 1;
            users.put(u.id, u);
        } else {
            u.firstLogon = 0;
        }
        u.employee = employee;
        return u;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("phoneNumber", u.phone);
        o.addProperty("password", u.token);
        o.addProperty("firstLogon", u.firstLogon == 1);
        o.addProperty("status", u.status);
        o.addProperty("certification", u.certification);
        o.addProperty("realName", u.realName);
        o.addProperty("label", u.label);
        return o;
    }

    /** The user as the app reads it: Customer always, UserDto and Employee for employees. */
    JsonObject userData(User u) {
        JsonObject d = new JsonObject();
        d.add("Customer", userJson(u));
        if (u.employee) {
            d.add("UserDto", userJson(u));
            d.add("Employee", userJson(u));
        }
        return d;
    }

    void certify(User u, String realName, String icNumber, int front, int back) {
        JsonObject c = new JsonObject();
        c.addProperty("realName", realName);
        c.addProperty("icNumber", icNumber);
        c.addProperty("frontside", String.valueOf(front));
        c.addProperty("backside", String.valueOf(back));
        u.certificationInfo = c;
        u.realName = realName;
        u.certification = 1;
    }

    // ---------------------------------------------------------------- pictures

    int addPicture(byte[] bytes, String type) {
        int id = nextPicture++;
        pictures.put(id, new Picture(bytes, type));
        return id;
    }

    static JsonObject photoJson(int pictureId, int listingId) {
        JsonObject p = new JsonObject();
        p.addProperty("id", pictureId);
        p.addProperty("sourceId", listingId);
        p.addProperty("number", pictureId);
        p.addProperty("number2", 0);
        return p;
    }

    // ---------------------------------------------------------------- listings

    /** GETPUSHINGID: an id for a listing still being written; it is listed once it is pushed. */
    Listing newListing(User owner) {
        Listing l = new Listing();
        l.id = nextListing++;
        l.owner = owner.id;
        l.created = System.currentTimeMillis();
        l.updated = l.created;
        listings.put(l.id, l);
        return l;
    }

    /** Takes the fields the app posts (PushHouseBody); id, status, userDelete and photos stay the store's. */
    void write(Listing l, JsonObject body) {
        JsonArray order = null;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("id") || k.equals("status") || k.equals("userDelete") || k.equals("photos")) continue;
            if (k.equals("photosOrder")) {
                if (v.isJsonArray()) order = v.getAsJsonArray();
                continue;
            }
            if (k.equals("ambitus") || k.equals("business")) {
                if (v.isJsonArray()) v = tags(l.id, k.equals("ambitus") ? 6 : 3, v.getAsJsonArray());
            }
            if (v.isJsonNull()) l.data.remove(k);
            else l.data.add(k, v.deepCopy());
        }
        if (order != null && order.size() > 0) {
            // The given order first, then photos uploaded for this listing that the order leaves out.
            List<Integer> photos = new ArrayList<>();
            for (JsonElement e : order) {
                int p = e.getAsInt();
                if (pictures.containsKey(p) && !photos.contains(p)) photos.add(p);
            }
            for (Integer p : l.photos) if (!photos.contains(p)) photos.add(p);
            l.photos.clear();
            l.photos.addAll(photos);
        }
        l.updated = System.currentTimeMillis();
    }

    /** ambitus / business entries: only number counts; the name comes from TYPE_ELEMENTS group 6 / 3. */
    private JsonArray tags(int listingId, int groupId, JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            int number = e.isJsonObject() ? e.getAsJsonObject().get("number").getAsInt() : e.getAsInt();
            JsonObject c = elementChild(groupId, number);
            JsonObject t = new JsonObject();
            t.addProperty("id", c == null ? 0 : c.get("id").getAsInt());
            t.addProperty("sourceId", listingId);
            t.addProperty("number", number);
            if (c != null) t.addProperty("name", c.get("chineseName").getAsString());
            out.add(t);
        }
        return out;
    }

    JsonObject listingJson(Listing l) {
        JsonObject o = l.data.deepCopy();
        o.addProperty("id", l.id);
        o.addProperty("status", l.status);
        o.addProperty("userDelete", l.userDelete);
        JsonArray photos = new JsonArray();
        JsonArray order = new JsonArray();
        for (Integer p : l.photos) {
            photos.add(photoJson(p, l.id));
            order.add(p);
        }
        o.add("photos", photos);
        o.add("photosOrder", order);
        return o;
    }

    JsonArray listingsJson(List<Listing> list) {
        JsonArray a = new JsonArray();
        for (Listing l : list) a.add(listingJson(l));
        return a;
    }

    /** Published and not taken down: what the public lists show. */
    List<Listing> visible() {
        List<Listing> out = new ArrayList<>();
        for (Listing l : listings.values()) if (l.published && l.userDelete == 0) out.add(l);
        return out;
    }

    List<Listing> byIds(JsonArray ids) {
        List<Listing> out = new ArrayList<>();
        if (ids != null) for (JsonElement e : ids) {
            Listing l = listings.get(e.getAsInt());
            if (l != null && l.published) out.add(l);
        }
        return out;
    }

    List<Listing> mine(User u) {
        List<Listing> out = new ArrayList<>();
        for (Listing l : listings.values()) if (l.owner == u.id && l.published) out.add(l);
        Collections.sort(out, (a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The list filter of FindFragment / SearchListActivity (ALL_EXTRA); see BackendServer. */
    List<Listing> filter(JsonObject f) {
        List<Listing> out = new ArrayList<>();
        String name = f.has("name") && f.get("name").isJsonPrimitive() ? f.get("name").getAsString().trim() : "";
        for (Listing l : visible()) {
            JsonObject d = l.data;
            if (!in(f, "type", num(d, "type"), true)) continue;
            if (!in(f, "sourceType", num(d, "sourceType"), true)) continue;
            if (!in(f, "area", num(d, "area"), false)) continue;
            if (!in(f, "currentSituation", num(d, "currentSituation"), false)) continue;
            if (!in(f, "officeDirection", num(d, "officeDirection"), false)) continue;
            if (!in(f, "officeLevel", num(d, "officeLevel"), false)) continue;
            if (!in(f, "officeTrim", num(d, "officeTrim"), false)) continue;
            // The shop filter sends the operating types (option group 1), which the shop wizard
            // stores as shopNow; the shop / office type (groups 3 / 5) is shopStat. Either matches.
            if (!in(f, "shopStat", num(d, "shopStat"), false) && !in(f, "shopStat", num(d, "shopNow"), false)) continue;
            if (!range(f, "salePrice", num(d, "salePrice"))) continue;
            if (!range(f, "builtUpArea", num(d, "builtUpArea"))) continue;
            if (!anyTag(f, d)) continue;
            if (!name.isEmpty() && !matches(l, name)) continue;
            out.add(l);
        }
        sort(out, num(f, "order"));
        return out;
    }

    /** A list filter: absent or empty passes; with allowZero, a 0 in the list means all. */
    private static boolean in(JsonObject f, String k, int value, boolean allowZero) {
        JsonElement e = f.get(k);
        if (e == null || e.isJsonNull()) return true;
        JsonArray a;
        if (e.isJsonArray()) a = e.getAsJsonArray();
        else {
            a = new JsonArray();
            a.add(e);
        }
        if (a.size() == 0) return true;
        for (JsonElement x : a) {
            int v = x.getAsInt();
            if (v == value || (allowZero && v == 0)) return true;
        }
        return false;
    }

    /** [low, high] inclusive; a missing bound is open. */
    private static boolean range(JsonObject f, String k, int value) {
        JsonElement e = f.get(k);
        if (e == null || !e.isJsonArray()) return true;
        JsonArray a = e.getAsJsonArray();
        if (a.size() > 0 && value < a.get(0).getAsInt()) return false;
        return a.size() <= 1 || value <= a.get(1).getAsInt();
    }

    /** ambitus: the listing has at least one of the asked surroundings (by number). */
    private static boolean anyTag(JsonObject f, JsonObject d) {
        JsonElement e = f.get("ambitus");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) return true;
        JsonElement have = d.get("ambitus");
        if (have == null || !have.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) {
            for (JsonElement t : have.getAsJsonArray()) if (num(t.getAsJsonObject(), "number") == x.getAsInt()) return true;
        }
        return false;
    }

    boolean matches(Listing l, String name) {
        String n = name.toLowerCase(Locale.ROOT);
        for (String s : new String[]{str(l.data, "title"), str(l.data, "buildingName"), str(l.data, "detailed"), areaName(num(l.data, "area"))}) {
            if (s.toLowerCase(Locale.ROOT).contains(n)) return true;
        }
        return false;
    }

    /** order: 0 last changed first, 1 newest, 2/3 price up/down, 4/5 built-up area up/down. */
    static void sort(List<Listing> list, int order) {
        Comparator<Listing> c;
        switch (order) {
            case 1: c = (a, b) -> Long.compare(b.created, a.created); break;
            case 2: c = (a, b) -> Integer.compare(num(a.data, "salePrice"), num(b.data, "salePrice")); break;
            case 3: c = (a, b) -> Integer.compare(num(b.data, "salePrice"), num(a.data, "salePrice")); break;
            case 4: c = (a, b) -> Integer.compare(num(a.data, "builtUpArea"), num(b.data, "builtUpArea")); break;
            case 5: c = (a, b) -> Integer.compare(num(b.data, "builtUpArea"), num(a.data, "builtUpArea")); break;
            default: c = (a, b) -> Long.compare(b.updated, a.updated); break;
        }
        Collections.sort(list, c.thenComparing((a, b) -> Integer.compare(b.id, a.id)));
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(page, 0) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---------------------------------------------------------------- money

    private void addIncome(User u, int money, long time) {
        JsonObject in = new JsonObject();
        in.addProperty("id", nextRecord++);
        in.addProperty("money", money);
        in.addProperty("timestamp", time);
        u.incomes.add(in);
    }

    void addWithdrawal(User u, JsonObject account, int money, long time) {
        JsonObject w = new JsonObject();
        w.addProperty("id", nextRecord++);
        w.addProperty("accountId", account.get("id").getAsInt());
        w.addProperty("quotaRealName", account.get("name").getAsString());
        w.addProperty("quotaMoney", money);
        w.addProperty("timestamp", time);
        u.withdrawals.add(w);
    }

    /** Withdrawn so far (cents). */
    static int moneyGiven(User u) {
        int s = 0;
        for (JsonObject w : u.withdrawals) s += w.get("quotaMoney").getAsInt();
        return s;
    }

    /** Earned and not withdrawn (cents). */
    static int moneyKeep(User u) {
        int s = 0;
        for (JsonObject in : u.incomes) s += in.get("money").getAsInt();
        return s - moneyGiven(u);
    }

    List<JsonObject> incomesNewestFirst(User u) {
        List<JsonObject> list = new ArrayList<>(u.incomes);
        Collections.sort(list, (a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
        return list;
    }

    static JsonObject account(User u, int id) {
        for (JsonObject a : u.accounts) if (a.get("id").getAsInt() == id) return a;
        return null;
    }

    JsonObject saveAccount(User u, JsonObject existing, int type, String name, String number) {
        JsonObject a = existing;
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", nextAccount++);
            u.accounts.add(a);
        }
        a.addProperty("type", type);
        a.addProperty("name", name);
        a.addProperty("usernumber", number);
        return a;
    }

    // ---------------------------------------------------------------- helpers

    static long time(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    /** A small PNG: the colour at the top fading to white at the bottom, with a darker band. */
    static byte[] png(int w, int h, int rgb) {
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        byte[] raw = new byte[h * (w * 3 + 1)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            double t = y / (double) h;
            boolean band = y > h * 2 / 3 && y < h * 2 / 3 + 8;
            for (int x = 0; x < w; x++) {
                double k = band ? 0.6 : 1;
                raw[i++] = (byte) ((r + (255 - r) * t * 0.7) * k);
                raw[i++] = (byte) ((g + (255 - g) * t * 0.7) * k);
                raw[i++] = (byte) ((b + (255 - b) * t * 0.7) * k);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
