/*
 * Drives the bid-history and win-history screens end to end against the stub server. Each test
 * places bids by posting JSON straight to the server's bid endpoints, and may then declare results
 * and move the server clock. It then opens a screen from Home's drawer or directly with a `screen`
 * extra, and reads back the text each adapter row binds. userWithPoints fixes the server clock
 * before any bid, so every bid lands on a known day and hour. Tests that stop the server start a
 * new one before returning, and rows waits for the asynchronous load, so it is where most
 * assertions synchronize with the screen.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Fragment.BlankFragment4;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Bid history and win history (BidhistoryStar, Winhistorystar). Mode "1" is opened from Home's
 * drawer; modes "2", "d", "3" and "4" are started with the extra `screen` their openers
 * (StarlineGame, GaliDiswarGame, RouletteGame, JackpotGame) pass. Bids are placed through the
 * stand-in's HTTP bid endpoints, results declared through its declareResult.
 */
public class HistoryTest extends ServerTest {
    /**
     * Read once from the host clock; the server clock is then fixed to this same day, so the day
     * the app shows and the day the server stores bids under agree.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Id of the stored login; every helper bid that takes no explicit user posts it as user_id.
     */
    private String user;

    @Before
    public void userWithPoints() {
        // The server clock starts at 9:00, so main-market bids placed without moving it fall in
        // the open session.
        at(TODAY, 9); // before the first market opens
        user = storeUser("9876543210");
        // 1000 points covers every 10-point bid any test here places.
        server.credit(user, 1000, "Deposit");
    }

    @Test
    public void bidHistoryShowsTodaysBidsInEveryMode() {
        // One bid each through the main, starline (game 1), gali-disawar (game 2) and roulette
        // endpoints; each screen mode below must list only its own.
        mainBid("Single Digit", "5", "Open");
        bid("api-starline-submit-bid", "1", "Single Pana", "123");
        bid("api-galidisswar-submit-bid", "2", "Jodi Digit", "45");
        rouletteBid("7");

        // Mode "1" is reached through the drawer, and exactly one row proves bids from the other
        // endpoints are not mixed into the main list.
        List<String> main = rows(fromDrawer(R.id.tvHistory, BidhistoryStar.class));
        assertEquals(1, main.size());
        assertTrue(main.get(0), main.get(0).contains("MILAN MORNING (Single Digit)") && main.get(0).contains("Digit: 5")
                && main.get(0).contains("Session: Open") && main.get(0).contains("10 Points"));
        assertTrue(rows(open(BidhistoryStar.class, "2")).get(0).contains("10:00 AM (Single Pana)"));
        assertTrue(rows(open(BidhistoryStar.class, "d")).get(0).contains("FARIDABAD (Jodi Digit)"));
        // Modes "3" and "4" both list roulette bids, so the one JACKPOT GOLD bid is expected in
        // each.
        for (String mode : new String[]{"3", "4"}) {
            List<String> r = rows(open(BidhistoryStar.class, mode));
            assertEquals(1, r.size());
            assertTrue(r.get(0), r.get(0).contains("JACKPOT GOLD") && r.get(0).contains("Digit: 7"));
        }
    }

    @Test
    public void winHistoryShowsDeclaredWinsInEveryModeAndPaysThem() {
        mainBid("Single Digit", "5", "Open");
        bid("api-starline-submit-bid", "1", "Single Pana", "123");
        bid("api-galidisswar-submit-bid", "2", "Jodi Digit", "45");
        // Pins the wheel result of roulette game 1 to 7, so the bid on 7 below is a win.
        server.forceRouletteNumber("1", 7);
        rouletteBid("7");
        // Taken after all four 10-point stakes were deducted, so the final check counts winnings
        // only.
        long before = server.balance(user);

        // declareResult returns how many bids it settled; 1 here means exactly the matching bid
        // was paid.
        assertEquals(1, server.declareResult(StubServer.MAIN, "1", "122", null)); // 1+2+2 ends in 5
        assertEquals(1, server.declareResult(StubServer.STARLINE, "1", "123", null));
        assertEquals(1, server.declareResult(StubServer.GALI, "2", "45", null));
        // Stepping 61 seconds past the 60 000 ms bidding window that rouletteBid sets lets the
        // round end and settle.
        server.setClock(Clock.offset(server.clock(), Duration.ofSeconds(61))); // the wheel spins

        List<String> main = rows(fromDrawer(R.id.tvwinning, Winhistorystar.class));
        assertEquals(1, main.size());
        assertTrue(main.get(0), main.get(0).contains("Win - MILAN MORNING (Single Digit 5)") && main.get(0).contains("90 Points"));
        assertTrue(rows(open(Winhistorystar.class, "2")).get(0).contains("1500 Points"));
        assertTrue(rows(open(Winhistorystar.class, "d")).get(0).contains("900 Points"));
        for (String mode : new String[]{"3", "4"}) {
            assertTrue(rows(open(Winhistorystar.class, mode)).get(0).contains("Win - JACKPOT GOLD"));
        }
        // Winnings are 90 (main single digit), 1500 (starline single pana), 900 (gali jodi) and 90
        // (roulette). The roulette win is paid once, although both modes "3" and "4" show it.
        assertEquals(before + 90 + 1500 + 900 + 90, server.balance(user));
    }

    @Test
    public void pickedDateRangeAndSubmitShowThatRange() {
        // The Jodi bid is placed ten days back with an empty session. Today's bid and another
        // user's bid follow, so the range filter must drop both the current day and foreign bids.
        LocalDate old = TODAY.minusDays(10);
        at(old, 9);
        mainBid("Jodi Digit", "12", "");
        at(TODAY, 9);
        mainBid("Single Digit", "3", "Open");
        // This second user bids on the same game today; the bid must never appear in this user's
        // history.
        String other = server.addUser("Other", "9876500011", "o@example.com", "secret12", "1234");
        server.credit(other, 100, "Deposit");
        bid(other, "api-submit-bid", "1", "Single Digit", "4", "Open");

        BidhistoryStar screen = fromDrawer(R.id.tvHistory, BidhistoryStar.class);
        List<String> today = rows(screen);
        assertEquals(1, today.size());
        assertTrue(today.get(0).contains("Digit: 3"));

        // The first of the old bid's month is on or before that bid's day, so the range starts
        // before the old bid.
        pick(screen.findViewById(R.id.edtdob), old.withDayOfMonth(1)); // written unpadded: y-M-1
        // The range ends yesterday, which leaves out today's Digit 3 bid.
        pick(screen.findViewById(R.id.edtdob1), TODAY.minusDays(1));
        screen.findViewById(R.id.btnnext).performClick();
        List<String> range = rows(screen);
        // Only the ten-day-old Jodi 12 bid falls inside the picked range.
        assertEquals(1, range.size());
        assertTrue(range.get(0), range.get(0).contains("(Jodi Digit)") && range.get(0).contains("Digit: 12"));
    }

    @Test
    public void emptyStateThenPullToRefreshShowsNewBids() {
        // With no starline bids, mode "2" shows the empty-state label and a snackbar.
        BidhistoryStar bids = open(BidhistoryStar.class, "2");
        waitUntil(() -> bids.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals("No bid history found", snackbarText(bids));
        // Only one snackbar shows at a time, so the first must time out before the win screen's
        // message can be read.
        snackbarGone();
        Winhistorystar wins = open(Winhistorystar.class, "2");
        waitUntil(() -> wins.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals("No winning history found", snackbarText(wins));

        bid("api-starline-submit-bid", "1", "Single Digit", "6");
        // Result 123 declared after the bid: the Single Digit 6 bid wins.
        server.declareResult(StubServer.STARLINE, "1", "123", null); // 1+2+3 ends in 6
        for (Activity screen : new Activity[]{bids, wins}) {
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeToRefresh);
            // Each pull reloads the screen; once rows come back the empty-state label must be
            // hidden again.
            pull(swipe);
            waitUntil(() -> !swipe.isRefreshing());
            assertEquals(View.GONE, screen.findViewById(R.id.tvdata).getVisibility());
        }
        assertTrue(rows(bids).get(0).contains("Digit: 6"));
        // 95 points is the payout this test expects for a 10-point starline single digit win.
        assertTrue(rows(wins).get(0).contains("95 Points"));
    }

    @Test
    public void backFromRouletteModeReturnsToRouletteOnly() {
        for (Class<? extends Activity> type : List.of(BidhistoryStar.class, Winhistorystar.class)) {
            Activity three = open(type, "3");
            three.findViewById(R.id.imgback).performClick();
            // In mode "3" the back button starts RouletteGame again with screen "3" and finishes
            // this screen.
            Intent next = shadowOf(three).getNextStartedActivity();
            assertEquals(RouletteGame.class.getName(), next.getComponent().getClassName());
            assertEquals("3", next.getStringExtra("screen"));
            assertTrue(three.isFinishing());

            Activity four = open(type, "4");
            four.findViewById(R.id.imgback).performClick();
            // In mode "4" back only finishes the screen and starts nothing.
            assertNull(shadowOf(four).getNextStartedActivity());
            assertTrue(four.isFinishing());
        }
    }

    @Test
    public void onlyMatchingBidsWinAndCloseBidsWaitForTheCloseResult() {
        // Two open single digit bids (5 and 3) and one close single pana bid (260).
        mainBid("Single Digit", "5", "Open");
        mainBid("Single Digit", "3", "Open");
        mainBid("Single Pana", "260", "Close");
        long before = server.balance(user);

        // The open pana 122 sums to 5, so only the Digit 5 bid is settled here and Digit 3 loses.
        assertEquals(1, server.declareResult(StubServer.MAIN, "1", "122", null));
        // After the open result alone, only the Digit 5 win is recorded, because the close bid
        // needs a close result.
        assertEquals(1, server.wins(user).size()); // the close bid is not settled yet
        // A close result of 260 with an empty open pana settles the pending close bid, hence 1.
        assertEquals(1, server.declareResult(StubServer.MAIN, "1", "", "260"));

        List<String> wins = rows(fromDrawer(R.id.tvwinning, Winhistorystar.class));
        // Newest win first: the close pana win, then the open digit win.
        assertEquals(2, wins.size());
        assertTrue(wins.get(0), wins.get(0).contains("(Single Pana 260)") && wins.get(0).contains("1400 Points"));
        assertTrue(wins.get(1), wins.get(1).contains("(Single Digit 5)") && wins.get(1).contains("90 Points"));
        // Only the two winning bids were paid: 90 + 1400.
        assertEquals(before + 90 + 1400, server.balance(user));
    }

    @Test
    public void serverDownStopsTheSpinnerAndSaysSo() {
        // The server is stopped before any screen opens, so every load fails.
        server.stop();
        String down = RuntimeEnvironment.getApplication().getString(R.string.serverError);
        for (Class<? extends Activity> type : List.of(BidhistoryStar.class, Winhistorystar.class)) {
            Activity screen = open(type, "d");
            // Each type opens in mode "d"; the failure must surface as the app's serverError
            // string.
            waitUntil(() -> snackbarText(screen) != null);
            assertEquals(down, snackbarText(screen));
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeToRefresh);
            pull(swipe);
            // The pull must start the spinner, and the failed reload must stop it again.
            assertTrue(swipe.isRefreshing());
            waitUntil(() -> !swipe.isRefreshing());
            // Clears this snackbar so the next screen type's message can be read.
            snackbarGone();
        }
        // A new server is started because the shared teardown stops one.
        server = StubServer.start(); // for stopServer
    }

    @Test
    public void aFailedReloadLeavesNoStaleRowsInEveryMode() {
        // One bid and one win in each of main, starline, gali and roulette, so every screen opened
        // below has exactly one row to lose.
        mainBid("Single Digit", "5", "Open");
        bid("api-starline-submit-bid", "1", "Single Digit", "6");
        bid("api-galidisswar-submit-bid", "2", "Jodi Digit", "45");
        server.forceRouletteNumber("1", 7);
        rouletteBid("7");
        server.declareResult(StubServer.MAIN, "1", "122", null);
        server.declareResult(StubServer.STARLINE, "1", "123", null);
        server.declareResult(StubServer.GALI, "2", "45", null);
        server.setClock(Clock.offset(server.clock(), Duration.ofSeconds(61))); // the wheel spins
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> type : List.of(BidhistoryStar.class, Winhistorystar.class)) {
            // Each of the eight screens must show exactly one row before the server goes down.
            for (String mode : new String[]{"1", "2", "d", "3"}) {
                Activity screen = open(type, mode);
                assertEquals(1, rows(screen).size());
                screens.add(screen);
            }
        }

        // With the server stopped, each screen submits again, and reloadFails checks that the
        // failed reload empties the list.
        server.stop();
        for (Activity screen : screens) {
            reloadFails(screen, screen.getWindow().getDecorView());
        }
        server = StubServer.start(); // for stopServer
    }

    @Test
    public void winHistoryTabStopsItsSpinnerAndLeavesNoStaleRows() {
        mainBid("Single Digit", "5", "Open");
        server.declareResult(StubServer.MAIN, "1", "122", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit().putString("countdown", "0").commit(); // as the splash does
        HomeTabs tabs = fromDrawer(R.id.tvtabs, HomeTabs.class);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View wins = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlankFragment4) wins = f.getView();
        }
        RecyclerView list = wins.findViewById(R.id.rvfundhistory);
        // The one declared win must arrive before the tab is pulled.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        SwipeRefreshLayout swipe = wins.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        // The tab's pull must show the spinner, then clear it and keep the single row.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());

        server.stop();
        // The activity is passed for the snackbar lookup, and the fragment view for finding the
        // list and submit button.
        reloadFails(tabs, wins);
        server = StubServer.start(); // for stopServer
    }

    @Test
    public void aReusedBidRowShowsOnlyItsOwnBidId() {
        // A Full Sangam bid with open pana 123 and close pana 456 goes first, then the Jodi bid.
        bid(user, "api-submit-bid", "1", "Full Sangam", "123", "456", "");
        mainBid("Jodi Digit", "12", "");
        BidhistoryStar screen = fromDrawer(R.id.tvHistory, BidhistoryStar.class);
        List<String> shown = rows(screen); // newest first: the Jodi bid, then the Full Sangam bid
        assertTrue(shown.get(1), shown.get(1).contains("Close Paana: 456"));

        RecyclerView rv = screen.findViewById(R.id.rvfundhistory);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Binding row 1 and then row 0 into the same holder simulates recycling. If a Full
        // Sangam-only field such as the close paana stayed visible, the text would differ from row
        // 0's fresh bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0); // the list reuses the holder for the other row
        StringBuilder text = new StringBuilder();
        shown(holder.itemView, text);
        assertEquals(shown.get(0), text.toString());
    }

    // ---- helpers ----

    /** With the rows laid out and the server down, submits again: the failure leaves no rows shown. */
    private void reloadFails(Activity activity, View screen) {
        RecyclerView list = screen.findViewById(R.id.rvfundhistory);
        // Waiting for one laid-out child makes the failed reload remove a row actually drawn, not
        // just an adapter item.
        waitUntil(() -> list.getChildCount() == 1);
        screen.findViewById(R.id.btnnext).performClick();
        waitUntil(() -> snackbarText(activity) != null);
        // Both the adapter and the laid-out children must be empty after the failure.
        assertEquals(0, list.getAdapter().getItemCount());
        // The screen's class name is the failure message, identifying which screen kept a stale
        // row.
        assertEquals(activity.getClass().getSimpleName(), 0, list.getChildCount());
        snackbarGone();
    }

    /** Fixes the stand-in's clock at the given day and hour. */
    private void at(LocalDate day, int hour) {
        // The same system zone converts the day and hour and backs the clock, so the server sees
        // hour:00 local time on that day.
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(day.atTime(hour, 0).atZone(zone).toInstant(), zone));
    }

    private <T extends Activity> T open(Class<T> type, String screen) {
        // The `screen` extra selects the mode, and setup runs the activity through create, start
        // and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("screen", screen);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the shown snackbar time out: the app shows one at a time, so the next waits for it. */
    private static void snackbarGone() {
        // Idling the main looper ten virtual seconds lets the current snackbar time out and be
        // dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Opens Home and taps the drawer entry, then follows to the history screen it starts. */
    private <T extends Activity> T fromDrawer(int entry, Class<T> type) {
        // The drawer entries live in header view 0 of the NavigationView, not in a menu.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(entry).performClick();
        return follow(home, type);
    }

    /** Picks the date in the dialog the date field opens. */
    private void pick(View field, LocalDate day) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.findViewById(R.id.btndatepicker).performClick();
        // The confirm button must close the date dialog.
        assertFalse(dialog.isShowing());
    }

    /** Waits for the list's answer, then the shown text of each row as the screen's adapter binds it. */
    private List<String> rows(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rvfundhistory);
        // Waits for at least one row, so this helper can't read an empty list; empty cases check
        // the tvdata label instead.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row is bound into a new holder of its own view type, so nothing carries over
            // between rows, unlike the recycling check in aReusedBidRowShowsOnlyItsOwnBidId.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder text = new StringBuilder();
            shown(holder.itemView, text);
            out.add(text.toString());
        }
        return out;
    }

    /**
     * Walks the view tree depth first and appends each visible TextView's text followed by " | ".
     * A view that is not visible cuts off its whole subtree; a visible "A" beside a gone "B"
     * yields "A | ".
     */
    private static void shown(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
    }

    private void mainBid(String type, String digits, String session) {
        // Main-market bids always go to game 1 through api-submit-bid.
        bid(user, "api-submit-bid", "1", type, digits, session);
    }

    private void bid(String path, String gameId, String type, String digits) {
        // Starline, gali and other path-based bids carry no session.
        bid(user, path, gameId, type, digits, "");
    }

    private void bid(String userId, String path, String gameId, String type, String digits, String session) {
        // Close digits are empty for every bid type except Full Sangam.
        bid(userId, path, gameId, type, digits, "", session);
    }

    /** Places one 10-point bid as the bid forms send it. */
    private void bid(String userId, String path, String gameId, String type, String digits, String closeDigits, String session) {
        // The body holds one bid item in bid_data, and the bid type goes in the "pana" field.
        JsonObject item = new JsonObject();
        item.addProperty("digits", digits);
        item.addProperty("closedigits", closeDigits);
        item.addProperty("session", session);
        item.addProperty("points", "10");
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("game_id", gameId);
        body.addProperty("pana", type);
        body.add("bid_data", data);
        post(path, body);
    }

    /** Bids on JACKPOT GOLD in a round that opens now (one minute to bid). */
    private void rouletteBid(String digit) {
        // The first timing value is the 60 000 ms bidding window that the win tests step past with
        // 61 seconds.
        server.setRouletteTiming("1", 60_000, 15_000);
        JsonObject body = new JsonObject();
        body.addProperty("game_id", "1");
        body.addProperty("user_id", user);
        body.addProperty("game_name", "JACKPOT GOLD");
        body.addProperty("digits", digit);
        body.addProperty("points", "10");
        post("api-roulette-submit-bid", body);
    }

    private void post(String path, JsonObject body) {
        try {
            // Posts directly to the server over HttpURLConnection, bypassing the app's UI.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The reply must be JSON whose status is "true"; the whole reply is the failure
            // message otherwise.
            JsonObject answer = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            assertEquals(answer.toString(), "true", answer.get("status").getAsString());
        } catch (java.io.IOException e) {
            // The IOException is wrapped in an AssertionError, so callers fail the test without
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }
}
