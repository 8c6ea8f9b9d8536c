/*
 * Stand-in for the app's backend server (the real https://203.0.113.10/ must never be called), for the
 * tests and the start command. On 127.0.0.1 (free port) it answers every endpoint the app calls, with the
 * keys the app sends and reads (POST + JSON body, multipart for the slip upload; JSON string values, HTTP 200;
 * unknown path 404), computed from in-memory state, the request and a settable clock. GET /chart/..,
 * /img/.. and /slip/<id> serve the charts, images and slips that answers link to.
 * Files: StubServer (HTTP, state, test API), Api (account, wallet, deposit, withdraw, info),
 * Games (markets, bids, results, histories, roulette), Seed (starting data; no users).
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final String MAIN = "main", STARLINE = "starline", GALI = "gali", ROULETTE = "roulette";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);

    // State, used by Api and Games; every access holds this object's lock.
    Clock clock = Clock.systemDefaultZone();
    final Random random = new Random();
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> otps = new HashMap<>(); // mobile -> last OTP sent
    final List<Tx> ledger = new ArrayList<>();
    final Map<String, List<Market>> markets = new LinkedHashMap<>(); // kind -> markets
    final Map<String, List<Rate>> rates = new LinkedHashMap<>();     // kind -> rates
    final List<Bid> bids = new ArrayList<>();
    final List<Request> requests = new ArrayList<>();
    final Set<String> upiTxnIds = new HashSet<>();
    final Map<String, Roulette> roulettes = new LinkedHashMap<>();
    final List<Map<String, String>> enquiries = new ArrayList<>(), notices = new ArrayList<>(), notifications = new ArrayList<>();
    final List<String> sliderImages = new ArrayList<>();
    private long nextId = 1;
    private HttpServer http;
    private final Api api = new Api(this);
    private final Games games = new Games(this);

    // ---- state records (public fields; the getters return them live) ----
    public static final class User {
        public String id, name, mobile, email, password, pin, playerId = "", notificationStatus = "1";
        public boolean blocked;
        public long wallet;
        public String paytm = "", gpay = "", phonepe = "", bankName = "", branch = "", holder = "", acNumber = "", ifsc = "";
    }

    /** A ledger entry: type and amountStatus "1" credit, "2" debit; kind is set on a win's credit. */
    public static final class Tx {
        public String id, userId, type, note, transferNote, amountStatus, txNo, kind;
        public long amount;
        public LocalDateTime time;
    }

    /** A main market, Starline slot or Gali market (the last two use close as their one time). */
    public static final class Market {
        public String kind, id, name, hindi;
        public LocalTime open, close;
        /** date -> main {openPana, closePana}; starline {pana, ""}; gali {twoDigits, ""}. */
        public final TreeMap<LocalDate, String[]> results = new TreeMap<>();
    }

    /** Pays points * v2 / v1, shown "v1 - v2"; key is the JSON key prefix. */
    public static final class Rate {
        public final String type, key;
        public int v1, v2;
        Rate(String type, String key, int v1, int v2) { this.type = type; this.key = key; this.v1 = v1; this.v2 = v2; }
    }

    public static final class Bid {
        public String id, userId, kind, gameId, gameName, pana, session, digits, closeDigits;
        public long points, won, round, roundEnd; // round/roundEnd: roulette round start and window end (epoch ms)
        public LocalDateTime time;
        public boolean settled;
    }

    /** A fund ("fund") or withdraw ("withdraw") request. status "0" pending, "1" rejected, "2" approved;
     *  method (withdraw) "1" PayTM, "2" Google Pay, "3" PhonePe, "4" bank. */
    public static final class Request {
        public String id, userId, kind, number, status = "0", method = "", remark = "", receipt = "", slipName = "";
        public long amount;
        public LocalDateTime time;
        public byte[] slip;
    }

    /** Rounds back to back from t0: a betting window (durationMs), then the wait before the spin (waitMs). */
    public static final class Roulette {
        public String id, name;
        public long durationMs, waitMs, t0;
        public Integer forced; // the next draw's number, if set
        public final TreeMap<Long, Integer> drawn = new TreeMap<>(); // round start -> winning number
    }

    // ---- life cycle ----
    public static StubServer start() {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public void stop() { http.stop(0); }
    /** Standalone: prints the base URL and serves until killed. */
    public static void main(String[] args) { System.out.println(start().baseUrl()); }
    private StubServer() { Seed.seed(this); }

    // ---- test API ----
    public synchronized void setClock(Clock c) { clock = c; }
    public synchronized Clock clock() { return clock; }

    /** Adds a user as registration does; returns the user id. */
    public synchronized String addUser(String name, String mobile, String email, String password, String pin) {
        if (userByMobile(mobile) != null) throw new IllegalArgumentException("mobile already registered: " + mobile);
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.name = name; u.mobile = mobile; u.email = email; u.password = password; u.pin = pin;
        users.put(u.id, u);
        return u.id;
    }

    public synchronized void credit(String userId, long amount, String note) { post(users.get(userId), amount, true, note, "", null); }
    public synchronized void debit(String userId, long amount, String note) { post(users.get(userId), amount, false, note, "", null); }
    public synchronized long balance(String userId) { return users.get(userId).wallet; }
    public synchronized void setBlocked(String userId, boolean blocked) { users.get(userId).blocked = blocked; }
    /** Keys as in Seed: betting_status, withdraw_status, withdraw_open_time, min_deposit, mobile_no, ... */
    public synchronized void setSetting(String key, String value) { settings.put(key, value); }
    public synchronized String setting(String key) { return settings.get(key); }
    public synchronized User user(String mobile) { return userByMobile(mobile); }
    public synchronized String lastOtp(String mobile) { return otps.get(mobile); }
    /** Live lists (rows keyed as the endpoints send them); tests may add or clear. */
    public synchronized List<Map<String, String>> enquiries() { return enquiries; }
    public synchronized List<Map<String, String>> notices() { return notices; }
    public synchronized List<Map<String, String>> notifications() { return notifications; }
    public synchronized List<String> sliderImages() { return sliderImages; }
    public synchronized List<Market> markets(String kind) { return markets.get(kind); }
    public synchronized List<Rate> rates(String kind) { return rates.get(kind); }
    public synchronized List<Tx> ledger(String userId) { return filter(ledger, t -> t.userId.equals(userId)); }
    public synchronized List<Bid> bids(String userId) { return filter(bids, b -> b.userId.equals(userId)); }
    public synchronized List<Tx> wins(String userId) { return filter(ledger, t -> t.userId.equals(userId) && t.kind != null); }
    public synchronized List<Request> requests(String userId) { return filter(requests, q -> q.userId.equals(userId)); }

    /**
     * Declares today's result and pays the matching bids; returns how many won. MAIN: openPana and/or
     * closePana (3 digits; null or "" = not yet; close needs open). STARLINE: openPana = the pana.
     * GALI: openPana = the two digits.
     */
    public synchronized int declareResult(String kind, String gameId, String openPana, String closePana) {
        return games.declare(kind, gameId, openPana, closePana);
    }

    /** Approves a pending request: a fund request credits the wallet; a withdraw request (debited when made) gets a receipt. */
    public synchronized void approve(String requestId, String remark) { api.decide(requestId, true, remark); }
    /** Rejects a pending request; a withdraw request's points are refunded. */
    public synchronized void reject(String requestId, String remark) { api.decide(requestId, false, remark); }

    /** Sets a roulette game's betting window and spin wait (ms); a new round starts now. */
    public synchronized void setRouletteTiming(String gameId, long durationMs, long waitMs) {
        Roulette g = roulettes.get(gameId);
        g.durationMs = durationMs; g.waitMs = waitMs; g.t0 = clock.millis();
    }

    /** The next draw of this game picks this digit instead of a random one. */
    public synchronized void forceRouletteNumber(String gameId, int digit) { roulettes.get(gameId).forced = digit; }

    /** Adds a roulette game as Seed does (60 s window, 15 s wait, a round starting now); returns its id. */
    public synchronized String addRoulette(String name) {
        String id = String.valueOf(roulettes.size() + 1);
        Seed.roulette(this, id, name);
        return id;
    }

    // ---- helpers for Api and Games ----
    String newId() { return String.valueOf(nextId++); }
    LocalDateTime now() { return LocalDateTime.now(clock); }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** Adds a ledger entry and moves the wallet; txNo null = a new number. */
    Tx post(User u, long amount, boolean credit, String note, String transferNote, String txNo) {
        Tx t = new Tx();
        t.id = newId(); t.userId = u.id; t.amount = amount; t.note = note; t.transferNote = transferNote;
        t.type = t.amountStatus = credit ? "1" : "2"; t.time = now();
        t.txNo = txNo != null ? txNo : "TX" + (100000 + Long.parseLong(t.id));
        u.wallet += credit ? amount : -amount;
        ledger.add(t);
        return t;
    }

    static <T> List<T> filter(List<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    /** {k1: v1, ...}: a JsonElement value is added as is, a List becomes an array, anything else a string. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1] instanceof List ? arr((List<?>) kv[i + 1]) : kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add((JsonElement) x);
        return a;
    }

    static JsonObject ok(String msg, Object... kv) { return answer("true", msg, kv); }
    static JsonObject fail(String msg, Object... kv) { return answer("false", msg, kv); }

    private static JsonObject answer(String status, String msg, Object[] kv) {
        Object[] all = Arrays.copyOf(new Object[]{"status", status, "msg", msg}, 4 + kv.length);
        System.arraycopy(kv, 0, all, 4, kv.length);
        return obj(all);
    }

    /** Thrown by a handler to answer {status "false", msg}. */
    static final class Refused extends RuntimeException {
        Refused(String msg) { super(msg, null, false, false); }
    }

    static void check(boolean ok, String msg) { if (!ok) throw new Refused(msg); }

    // ---- HTTP ----
    /** A request: the JSON body, or the multipart parts. */
    static final class Req {
        final JsonObject json;
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        Req(JsonObject json) { this.json = json; }

        /** The value trimmed; "" when missing or null. */
        String s(String key) {
            if (parts.containsKey(key)) return new String(parts.get(key), StandardCharsets.UTF_8).trim();
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), type = "application/json; charset=utf-8";
        int code = 200;
        JsonObject res = null;
        byte[] body = ex.getRequestBody().readAllBytes(), out = null;
        try {
            if (ex.getRequestMethod().equals("POST")) {
                Req req = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
                synchronized (this) {
                    games.settleRoulette();
                    try {
                        res = api.call(path, req);
                        if (res == null) res = games.call(path, req);
                    } catch (Refused r) {
                        res = fail(r.getMessage());
                    }
                }
            } else if (ex.getRequestMethod().equals("GET")) {
                synchronized (this) { out = get(path); }
                if (out != null) type = path.startsWith("chart") ? "text/html; charset=utf-8" : path.startsWith("img") ? "image/png" : "application/octet-stream";
            }
            if (res == null && out == null) { code = 404; res = fail("Not found: " + path); }
        } catch (RuntimeException e) {
            code = 500;
            res = fail("Server error: " + e);
        }
        if (res != null) out = new Gson().toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Req parse(String contentType, byte[] body) {
        Matcher m = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (m.find()) return multipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
        return new Req(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
    }

    /** Splits multipart/form-data into named parts, keeping file names. */
    private static Req multipart(byte[] body, byte[] delim) {
        Req r = new Req(new JsonObject());
        byte[] blank = {'\r', '\n', '\r', '\n'};
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break; // past the closing "--boundary--"
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                r.parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                if (file.find()) r.fileNames.put(name.group(1), file.group(1));
            }
            pos = next;
        }
        return r;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** GET: a result chart page, a small generated PNG, or an uploaded slip; null = 404. */
    private byte[] get(String path) {
        String[] p = path.split("/");
        if (p[0].equals("img")) return png(path.hashCode());
        if (p[0].equals("slip") && p.length == 2)
            for (Request q : requests) if (q.id.equals(p[1]) && q.slip != null) return q.slip;
        if (!p[0].equals("chart") || p.length < 2 || !markets.containsKey(p[1])) return null;
        StringBuilder h = new StringBuilder("<html><body><table border=1>");
        for (Market m : markets.get(p[1]))
            if (p.length == 2 || m.id.equals(p[2]))
                m.results.descendingMap().forEach((day, r) -> h.append("<tr><td>").append(m.name).append("</td><td>")
                    .append(day.format(DAY)).append("</td><td>").append(Games.shown(m, r)).append("</td></tr>"));
        return h.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) img.setRGB(x % 8, x / 8, seed * (x + 1));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", bo); } catch (IOException e) { throw new IllegalStateException(e); }
        return bo.toByteArray();
    }
}
