package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static stubserver.StubServer.*;

/** Markets, bids, results and payouts, histories, roulette rounds (called holding the server's lock). */
final class Games {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.ENGLISH);
    private static final DateTimeFormatter SORT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private final StubServer s;

    Games(StubServer s) { this.s = s; }

    JsonObject call(String path, Req r) {
        String kind = path.contains("starline") ? STARLINE : path.contains("galidisswar") ? GALI : path.contains("roulette") ? ROULETTE : MAIN;
        switch (path) {
            case "api-get-dashboard-data": return dashboard(r);
            case "api-check-game-status": case "api-check-starline-game-status": case "api-check-galidisswar-game-status":
                return gameStatus(kind, r.s("game_id"));
            case "api-check-games-active-inactive": { // called only from dead code
                Market m = market(MAIN, r.s("game_id"));
                check(m != null, "Game not found");
                return ok(status(m)[1], "result", List.of(obj("game_status", status(m)[2])));
            }
            case "api-starline-game": return list(STARLINE, "web_starline_chart_url");
            case "api-galidisswar-game": return list(GALI, "web_gali_disswar_chart_url");
            case "api-game-rates": case "api-starline-game-rates": case "api-galidisswar-game-rates": return rates(kind);
            case "api-submit-bid": case "api-starline-submit-bid": case "api-galidisswar-submit-bid": return submit(kind, r);
            case "api-bid-history-data": case "api-starline-bid-history-data": case "api-galidisswar-bid-history-data":
            case "api-roulette-bid-history-data": return bidHistory(kind, r);
            case "api-wining-history-data": case "api-starline-wining-history-data": case "api-galidisswar-wining-history-data":
            case "api-roulette-wining-history-data": return winHistory(kind, r);
            case "api-roulette-game": return rouletteGames();
            case "api-check-roulette-game-status": return rouletteStatus(r.s("game_id"));
            case "api-get-roulette-game-info": return rouletteInfo(r);
            case "api-roulette-submit-bid": return rouletteBid(r);
            case "api-get-roulette-game-winning-number": return winningNumber(r);
            default: return null;
        }
    }

    // ---- markets ----
    private Market market(String kind, String id) {
        for (Market m : s.markets.get(kind)) if (m.id.equals(id)) return m;
        return null;
    }

    /** {msg_status, msg, game_status}: open while before close and undeclared; game_status "1" in the open session. */
    String[] status(Market m) {
        String[] r = m.results.get(s.now().toLocalDate());
        LocalTime now = s.now().toLocalTime();
        boolean main = m.kind.equals(MAIN);
        if (!now.isBefore(m.close) || r != null && !r[main ? 1 : 0].isEmpty()) return new String[]{"0", "Betting is closed for today", "0"};
        if (main && (!now.isBefore(m.open) || r != null && !r[0].isEmpty())) return new String[]{"1", "Betting is running for close", "0"};
        return new String[]{"1", "Betting is Running Now", "1"};
    }

    static String digit(String pana) {
        int sum = 0;
        for (char c : pana.toCharArray()) sum += c - '0';
        return String.valueOf(sum % 10);
    }

    /** {open_result, close_result} as the row adapters join them ("" = not declared). */
    static String[] results(Market m, String[] r) {
        if (r == null) return new String[]{"", ""};
        if (m.kind.equals(MAIN)) return new String[]{r[0].isEmpty() ? "" : r[0] + "-" + digit(r[0]), r[1].isEmpty() ? "" : digit(r[1]) + "-" + r[1]};
        if (m.kind.equals(STARLINE)) return new String[]{r[0] + "-" + digit(r[0]), ""};
        return new String[]{r[0].substring(0, 1), r[0].substring(1)};
    }

    static String shown(Market m, String[] r) {
        String[] x = results(m, r);
        return !m.kind.equals(MAIN) ? x[0] + x[1] : (x[0].isEmpty() ? "***-*" : x[0]) + (x[1].isEmpty() ? "*-***" : x[1]);
    }

    private JsonObject row(Market m, boolean chart) {
        String[] st = status(m), res = results(m, m.results.get(s.now().toLocalDate()));
        JsonObject o = obj("game_id", m.id, "game_name", m.name, "game_name_hindi", m.hindi, "open_time", m.open.format(TIME),
            "close_time", m.close.format(TIME), "msg", st[1], "msg_status", st[0], "open_result", res[0], "close_result", res[1]);
        if (chart) o.addProperty("web_chart_url", s.baseUrl() + "chart/" + m.kind + "/" + m.id);
        return o;
    }

    private JsonObject dashboard(Req r) {
        User u = s.users.get(r.s("user_id"));
        if (u != null && !r.s("player_id").isEmpty()) u.playerId = r.s("player_id");
        JsonObject o = ok("Dashboard data");
        for (String k : new String[]{"app_link", "share_msg", "withdraw_status", "user_current_version", "user_minimum_version",
            "pop_status", "message", "link", "link_btn_text", "action_type", "action_btn_text", "betting_status", "mobile_no"})
            o.addProperty(k, s.settings.get(k));
        o.addProperty("app_date", s.now().format(DAY));
        o.addProperty("wallet_amt", u == null ? "0" : "" + u.wallet);
        o.addProperty("account_block_status", u == null || u.blocked ? "0" : "1"); // "0" logs the app out
        return list(o, MAIN, true);
    }

    private JsonObject list(String kind, String chartKey) { return list(obj(chartKey, s.baseUrl() + "chart/" + kind), kind, false); }

    private JsonObject list(JsonObject o, String kind, boolean chart) {
        JsonArray a = new JsonArray();
        for (Market m : s.markets.get(kind)) a.add(row(m, chart));
        o.add("result", a);
        return o;
    }

    private JsonObject gameStatus(String kind, String id) { // no status key in this answer
        Market m = market(kind, id);
        if (m == null) return obj("game_status", "0", "msg", "Game not found");
        String[] st = status(m);
        return obj("game_status", st[2], "msg", st[0].equals("1") && st[2].equals("0") ? "Open session is completed. Betting is running for close" : st[1]);
    }

    private JsonObject rates(String kind) {
        JsonObject row = new JsonObject();
        for (Rate rate : s.rates.get(kind)) {
            row.addProperty(rate.key + "_val_1", "" + rate.v1);
            row.addProperty(rate.key + "_val_2", "" + rate.v2);
        }
        return ok("Game rates", "game_rates", List.of(row));
    }

    private Rate rate(String kind, String type) {
        for (Rate r : s.rates.get(kind)) if (r.type.equals(type)) return r;
        return null;
    }

    // ---- bids ----
    /** bid_data: a JSON array of {digits, closedigits, session, points}, or a string holding one. */
    private static JsonArray bidItems(Req r) {
        JsonElement e = r.json.get("bid_data");
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Whether the digits fit the bid type. */
    static boolean valid(String type, String d, String cd) {
        long distinct = d.chars().distinct().count();
        switch (type) {
            case "Single Digit": case "Left Digit": case "Right Digit": return d.matches("\\d");
            case "Jodi Digit": return d.matches("\\d\\d");
            case "Single Pana": return d.matches("\\d{3}") && distinct == 3;
            case "Double Pana": return d.matches("\\d{3}") && distinct == 2;
            case "Triple Pana": return d.matches("\\d{3}") && distinct == 1;
            case "Half Sangam": return d.matches("\\d") && cd.matches("\\d{3}") || d.matches("\\d{3}") && cd.matches("\\d");
            case "Full Sangam": return d.matches("\\d{3}") && cd.matches("\\d{3}");
            default: return false;
        }
    }

    /** Types bid per session (Open/Close) in main markets; the others need the open session. */
    private static boolean perSession(String type) { return type.equals("Single Digit") || type.endsWith(" Pana"); }

    private JsonObject submit(String kind, Req r) {
        User u = Api.user(s, r);
        check("1".equals(s.settings.get("betting_status")), "Betting is closed");
        Market m = market(kind, r.s("game_id"));
        check(m != null, "Game not found");
        String[] st = status(m);
        check(st[0].equals("1"), "Betting is closed for today");
        String type = r.s("pana");
        check(rate(kind, type) != null, "Invalid bid type: " + type);
        JsonArray items = bidItems(r);
        check(items.size() > 0, "Please add at least one bid");
        List<Bid> list = new ArrayList<>();
        long total = 0;
        for (JsonElement e : items) {
            Req it = new Req(e.getAsJsonObject());
            String d = it.s("digits"), cd = it.s("closedigits"), sess = it.s("session");
            long pts = Api.amount(it.s("points"));
            check(pts > 0, "Invalid points: " + it.s("points"));
            check(valid(type, d, cd), "Invalid digits for " + type + ": " + d + (cd.isEmpty() ? "" : " / " + cd));
            sess = sess.equalsIgnoreCase("open") ? "Open" : sess.equalsIgnoreCase("close") ? "Close" : sess;
            if (kind.equals(MAIN) && perSession(type)) {
                if (sess.isEmpty()) sess = st[2].equals("1") ? "Open" : "Close";
                check(sess.equals("Open") || sess.equals("Close"), "Invalid session: " + sess);
                check(sess.equals("Close") || st[2].equals("1"), "Open session is completed. You can't place bid on Open session");
            } else if (kind.equals(MAIN)) {
                check(st[2].equals("1"), "Open session is completed. You can't place bid on " + type);
            }
            Bid b = new Bid();
            b.userId = u.id; b.kind = kind; b.gameId = m.id; b.gameName = m.name; b.pana = type; b.session = sess;
            b.digits = d; b.closeDigits = cd; b.points = pts;
            list.add(b);
            total += pts;
        }
        check(total <= u.wallet, "Insufficient balance");
        for (Bid b : list) { b.id = s.newId(); b.time = s.now(); s.bids.add(b); }
        s.post(u, total, false, "Bid placed - " + m.name + " (" + type + ")", "", "BID" + list.get(0).id);
        return ok("Bid Successfully Submitted", "wallet_amt", u.wallet);
    }

    // ---- results ----
    int declare(String kind, String gameId, String open, String close) {
        Market m = market(kind, gameId);
        if (m == null) throw new IllegalArgumentException("no " + kind + " market " + gameId);
        open = open == null ? "" : open.trim();
        close = close == null ? "" : close.trim();
        LocalDate day = s.now().toLocalDate();
        String[] r = m.results.get(day);
        if (kind.equals(MAIN)) {
            if (!open.matches("\\d{3}|") || !close.matches("\\d{3}|")) throw new IllegalArgumentException("panas are 3 digits");
            if (r == null) m.results.put(day, r = new String[]{"", ""});
            if (!open.isEmpty()) r[0] = open;
            if (!close.isEmpty() && r[0].isEmpty()) throw new IllegalStateException("declare the open result first");
            if (!close.isEmpty()) r[1] = close;
        } else {
            if (!open.matches(kind.equals(STARLINE) ? "\\d{3}" : "\\d\\d")) throw new IllegalArgumentException("bad result " + open);
            m.results.put(day, r = new String[]{open, ""});
        }
        int count = 0;
        for (Bid b : s.bids) {
            if (b.settled || !b.kind.equals(kind) || !b.gameId.equals(gameId) || !b.time.toLocalDate().equals(day)) continue;
            boolean openHalf = !kind.equals(MAIN) || b.session.equals("Open") && perSession(b.pana);
            if (r[openHalf ? 0 : 1].isEmpty()) continue; // the half it needs is not declared yet
            b.settled = true;
            if (wins(b, r)) { pay(b); count++; }
        }
        return count;
    }

    static boolean wins(Bid b, String[] r) {
        String o = r[0], c = r[1], d = b.digits, cd = b.closeDigits, pana = b.session.equals("Close") ? c : o;
        switch (b.pana) {
            case "Single Digit": return d.equals(digit(pana));
            case "Single Pana": case "Double Pana": case "Triple Pana": return d.equals(pana);
            case "Jodi Digit": return d.equals(b.kind.equals(GALI) ? o : digit(o) + digit(c));
            case "Left Digit": return d.equals(o.substring(0, 1));
            case "Right Digit": return d.equals(o.substring(1));
            case "Half Sangam": return d.length() == 1 ? d.equals(digit(o)) && cd.equals(c) : d.equals(o) && cd.equals(digit(c));
            case "Full Sangam": return d.equals(o) && cd.equals(c);
            default: return false;
        }
    }

    /** Pays a winning bid points * rate into the wallet; the credit, tagged with the kind, is the win. */
    private void pay(Bid b) {
        Rate rate = rate(b.kind, b.pana);
        b.won = b.points * rate.v2 / rate.v1;
        String note = "Win - " + b.gameName + " (" + b.pana + " " + b.digits + (b.closeDigits.isEmpty() ? "" : "-" + b.closeDigits) + ")";
        s.post(s.users.get(b.userId), b.won, true, note, "", b.id).kind = b.kind;
    }

    // ---- histories ----
    /** Parses "yyyy-MM-dd", unpadded "y-M-d" (or "d-M-yyyy"). */
    static LocalDate date(String v) {
        String[] p = v.split("-");
        try {
            int a = Integer.parseInt(p[0].trim()), b = Integer.parseInt(p[1].trim()), c = Integer.parseInt(p[2].trim());
            return p[0].trim().length() == 4 ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a);
        } catch (RuntimeException e) {
            throw new Refused("Please select a valid date");
        }
    }

    /** {from, to}; an empty end is today. */
    static LocalDate[] range(StubServer s, String from, String to) {
        LocalDate today = s.now().toLocalDate();
        return new LocalDate[]{from.isEmpty() ? today : date(from), to.isEmpty() ? today : date(to)};
    }

    static boolean within(LocalDateTime t, LocalDate[] r) { return !t.toLocalDate().isBefore(r[0]) && !t.toLocalDate().isAfter(r[1]); }

    private JsonObject bidHistory(String kind, Req r) {
        LocalDate[] range = range(s, r.s("bid_from"), r.s("bid_to"));
        JsonArray a = new JsonArray();
        for (int i = s.bids.size() - 1; i >= 0; i--) {
            Bid b = s.bids.get(i);
            if (!b.userId.equals(r.s("user_id")) || !b.kind.equals(kind) || !within(b.time, range)) continue;
            JsonObject o = obj("game_name", b.gameName, "digits", b.digits, "points", b.points, "bid_tx_id", b.id, "bid_date", b.time.format(DAY));
            if (!kind.equals(ROULETTE)) { o.addProperty("pana", b.pana); o.addProperty("session", b.session); o.addProperty("closedigits", b.closeDigits); }
            a.add(o);
        }
        check(a.size() > 0, "No bid history found");
        return ok("Bid history", "bid_data", a);
    }

    private JsonObject winHistory(String kind, Req r) {
        LocalDate[] range = range(s, r.s("date_from"), r.s("date_to"));
        JsonArray a = new JsonArray();
        for (int i = s.ledger.size() - 1; i >= 0; i--) {
            Tx w = s.ledger.get(i);
            if (w.userId.equals(r.s("user_id")) && kind.equals(w.kind) && within(w.time, range))
                a.add(obj("amount", w.amount, "transaction_type", w.type, "transaction_note", w.note,
                    "amount_status", w.amountStatus, "tx_request_number", w.txNo, "wining_date", w.time.format(STAMP)));
        }
        check(a.size() > 0, "No winning history found");
        return ok("Winning history", "win_data", a);
    }

    // ---- roulette ----
    /** {round start, 1 if its betting window is open else 0} at now (epoch ms). */
    private static long[] round(Roulette g, long now) {
        if (now < g.t0) g.t0 = now; // the clock went back: rounds restart from now
        long period = g.durationMs + g.waitMs, start = g.t0 + (now - g.t0) / period * period;
        return new long[]{start, now - start < g.durationMs ? 1 : 0};
    }

    /** Start of the latest round whose betting window is over, or null. */
    private static Long lastClosed(Roulette g, long now) {
        long[] r = round(g, now);
        long prev = r[0] - g.durationMs - g.waitMs;
        return r[1] == 0 ? (Long) r[0] : prev >= g.t0 ? (Long) prev : null;
    }

    /** The round's winning number: drawn once (random or forced), paying the winners then. */
    private int draw(Roulette g, long start) {
        Integer got = g.drawn.get(start);
        if (got != null) return got;
        int n = g.forced != null ? g.forced : s.random.nextInt(10);
        g.forced = null;
        g.drawn.put(start, n);
        for (Bid b : s.bids)
            if (!b.settled && b.kind.equals(ROULETTE) && b.gameId.equals(g.id) && b.round == start) {
                b.settled = true;
                if (b.digits.equals(String.valueOf(n))) pay(b);
            }
        return n;
    }

    /** Draws each round that has bids and whose window is over (run before every request). */
    void settleRoulette() {
        long now = s.clock.millis();
        for (Bid b : new ArrayList<>(s.bids))
            if (!b.settled && b.kind.equals(ROULETTE) && now >= b.roundEnd) draw(s.roulettes.get(b.gameId), b.round);
    }

    private JsonObject roundRow(Roulette g, long start, String result, String msg, String msgStatus) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), s.clock.getZone());
        return obj("game_id", g.id, "game_name", g.name, "open_time", t.format(CLOCK), "open_time_sort", t.format(SORT),
            "close_time", t.plusNanos(g.durationMs * 1_000_000).format(CLOCK), "result", result, "msg", msg, "msg_status", msgStatus);
    }

    /** result[]: each game's current round; declare_result[]: each game's drawn rounds, newest first (10 a game). */
    private JsonObject rouletteGames() {
        long now = s.clock.millis();
        JsonArray running = new JsonArray(), declared = new JsonArray();
        for (Roulette g : s.roulettes.values()) {
            long[] r = round(g, now);
            running.add(roundRow(g, r[0], "", r[1] == 1 ? "Betting is Running Now" : "Betting will start soon", "" + r[1]));
            Long last = lastClosed(g, now);
            if (last != null) draw(g, last);
            g.drawn.descendingMap().entrySet().stream().limit(10)
                .forEach(d -> declared.add(roundRow(g, d.getKey(), "" + d.getValue(), "Result declared", "0")));
        }
        return obj("result", running, "declare_result", declared); // no status key in this answer
    }

    private JsonObject rouletteStatus(String id) {
        Roulette g = s.roulettes.get(id);
        boolean open = g != null && round(g, s.clock.millis())[1] == 1;
        return obj("game_status", open ? "1" : "0", "msg", g == null ? "Game not found" : open ? "Betting is Running Now" : "Betting is closed, the wheel is about to spin");
    }

    private Roulette game(Req r) {
        Roulette g = s.roulettes.get(r.s("game_id"));
        check(g != null, "Game not found");
        return g;
    }

    private JsonObject rouletteInfo(Req r) {
        User u = Api.user(s, r);
        Roulette g = game(r);
        long now = s.clock.millis();
        long[] rd = round(g, now);
        long windowEnd = rd[0] + g.durationMs;
        Map<String, Long> mine = new TreeMap<>();
        for (Bid b : s.bids)
            if (b.kind.equals(ROULETTE) && b.gameId.equals(g.id) && b.userId.equals(u.id) && b.round == rd[0]) mine.merge(b.digits, b.points, Long::sum);
        JsonArray bids = new JsonArray();
        mine.forEach((d, p) -> bids.add(obj("points", p, "digits", d)));
        return ok("Game info", "wallet_amt", u.wallet, "account_block_status", "1", // blocked users are refused
            "duration", rd[1] == 1 ? windowEnd - now : 0,                            // ms left to bid
            "web_time_duration", rd[1] == 1 ? g.waitMs : windowEnd + g.waitMs - now, // ms from then to the spin
            "bid_data", bids);
    }

    private JsonObject rouletteBid(Req r) {
        User u = Api.user(s, r);
        Roulette g = game(r);
        String d = r.s("digits");
        long pts = Api.amount(r.s("points"));
        long[] rd = round(g, s.clock.millis());
        check(rd[1] == 1, "Betting is closed for this round");
        check(d.matches("\\d"), "Please choose a digit from 0 to 9");
        check(pts >= 10 && pts <= 10000, "Minimum bid points 10 and Maximum bid points 10000");
        check(pts <= u.wallet, "Insufficient balance");
        Bid b = new Bid();
        b.id = s.newId(); b.userId = u.id; b.kind = ROULETTE; b.gameId = g.id; b.gameName = g.name; b.pana = "Single Digit";
        b.session = ""; b.digits = d; b.closeDigits = ""; b.points = pts; b.time = s.now(); b.round = rd[0]; b.roundEnd = rd[0] + g.durationMs;
        s.bids.add(b);
        s.post(u, pts, false, "Bid placed - " + g.name + " (digit " + d + ")", "", "BID" + b.id);
        return ok("Bid Successfully Submitted");
    }

    private JsonObject winningNumber(Req r) {
        Roulette g = game(r);
        Long start = lastClosed(g, s.clock.millis());
        check(start != null, "Result not declared yet");
        int n = draw(g, start);
        boolean won = !filter(s.bids, b -> b.kind.equals(ROULETTE) && b.gameId.equals(g.id) && b.round == start
            && b.userId.equals(r.s("user_id")) && b.digits.equals(String.valueOf(n))).isEmpty();
        return ok(won ? "Congratulations, you won" : "Winning number " + n, "winning_number", n, "winning_status", won ? "1" : "0");
    }
}
