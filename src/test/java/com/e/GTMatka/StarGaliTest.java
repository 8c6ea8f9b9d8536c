/*
 * Drives the Starline and Gali Disswar screens through Robolectric against the stub server, from
 * the Home buttons down to the bid forms and back to the histories. Each test starts from the same
 * state: a stored user with a 1000-point wallet and the server clock fixed at 12:30 today. The
 * helpers open screens as the app would: follow the last started intent, tap list rows with real
 * touch events, and wait on the main looper for HTTP replies. The assertions then read the
 * server's balance and recorded bids, so each scenario checks both what the screen shows and what
 * the server kept.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.IGoogleApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import stubserver.StubServer;

/** Starline and Gali Disswar from Home: lists, rates, charts, dashboards, bid forms, histories. */
public class StarGaliTest extends ServerTest {
    /**
     * Id the stub server gave the user registered for the current test; bids, balances and history
     * calls all use it.
     */
    private String userid;

    /**
     * Runs before every test, so each test sees the same slot states and starts from the same
     * wallet.
     */
    @Before
    public void atHalfPastTwelve() {
        // Starline slots 10:00..21:00 (12:30: the first three closed, 01:00 PM open);
        // Gali: DISAWAR 05:00 closed, FARIDABAD 18:00 open.
        setTime(LocalTime.of(12, 30));
        userid = storeUser("9876543210");
        // Every balance assertion below is measured from this 1000.
        server.credit(userid, 1000, "Opening balance");
        // The splash (MainActivity) sets this on every launch before Home opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
                .putString("countdown", "0").commit();
    }

    /**
     * Fixes only the stub server's clock, to today's date at the given time in the system zone;
     * market open and closed states come from the server.
     */
    private void setTime(LocalTime time) {
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(time).atZone(zone).toInstant(), zone));
    }

    /**
     * Opens the screen from a real Home instance and returns once its list holds at least one row;
     * follow throws if the click started some other screen.
     */
    private Activity openFromHome(int buttonId, Class<? extends Activity> screen) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(buttonId).performClick();
        Activity games = follow(home, screen);
        RecyclerView rv = games.findViewById(R.id.rvfundhistory);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return games;
    }

    /** A list row, laid out. */
    private static View row(RecyclerView rv, int position) {
        // The height of 20000 px is far more than all rows need, so every row gets laid out and
        // findViewByPosition does not return null for a row off screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** Taps a list row as a finger does (the screens listen to the RecyclerView's touches). */
    private static void tapRow(RecyclerView rv, int position) {
        View row = row(rv, position);
        // The row's left and top are relative to the RecyclerView, so this point is the row's
        // centre in the coordinates that dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap for the screens' item
        // touch listeners; performClick on the row would bypass them.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the tap posted to the main looper, such as a status request or a Snackbar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a dashboard tile and opens the form it starts after the status check. */
    private <T extends Activity> T tile(Activity dashboard, int tileId, Class<T> form) {
        dashboard.findViewById(tileId).performClick();
        // The dashboard starts the form only after its status call answers, so this waits. peek
        // leaves the intent in place for follow to consume.
        waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return follow(dashboard, form);
    }

    private static void add(Activity form, String digits, String points) {
        ((EditText) form.findViewById(R.id.edtdigits)).setText(digits);
        ((EditText) form.findViewById(R.id.edtpoints)).setText(points);
        // Idling lets the added row or the validation Snackbar appear before the caller asserts.
        form.findViewById(R.id.btnadd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the added bids through the review dialog and waits for the server's answer. */
    private void submit(Activity form) {
        // The wait below needs a Snackbar text different from this one, so two submits in a row
        // must produce different messages or the wait times out after 30 s.
        String before = snackbarText(form);
        form.findViewById(R.id.btnsubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The submit click opens the review dialog, and its confirm button sends the bids.
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.btnconfirm).performClick();
        waitUntil(() -> snackbarText(form) != null && !snackbarText(form).equals(before));
    }

    @Test
    public void starlineOpenSlotBidLowersTheWallet() {
        Activity games = openFromHome(R.id.lvstarline, StarlineGame.class);
        RecyclerView rv = games.findViewById(R.id.rvfundhistory);
        // There are twelve hourly slots from 10:00 to 21:00, so row 3 is 01:00 PM, the first slot
        // still open at 12:30.
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("01:00 PM", rowText(rv, 3, R.id.tvtitle));
        assertEquals("Market Open", rowText(rv, 3, R.id.tvmsg));
        TextView single = games.findViewById(R.id.tvsingledigit);
        // The rates text arrives from a separate request, so the test waits for the " - "
        // separator before checking how it ends.
        waitUntil(() -> single.getText().toString().contains(" - "));
        assertTrue(single.getText().toString().endsWith("10 - 95"));

        tapRow(rv, 3);
        waitUntil(() -> shadowOf(games).peekNextStartedActivity() != null);
        DashboardStarline dashboard = follow(games, DashboardStarline.class);
        assertEquals("01:00 PM", ((TextView) dashboard.findViewById(R.id.tvtitle)).getText().toString());
        DashboradFormStarline form = tile(dashboard, R.id.tvsinglepana, DashboradFormStarline.class);
        assertEquals("Single Pana", ((TextView) form.findViewById(R.id.tvtitle)).getText().toString());
        add(form, "123", "50");
        add(form, "459", "20");
        submit(form);

        assertEquals("Bid Successfully Submitted", snackbarText(form));
        // The two bids cost 50 + 20 = 70, so 1000 − 70 = 930.
        assertEquals(930, server.balance(userid));
        // The type recorded on the bid is the form's title, not the tile id.
        assertEquals("Single Pana", server.bids(userid).get(0).pana);
    }

    @Test
    public void starlineClosedSlotShowsTheServersMessageAndTheChartOpens() {
        Activity games = openFromHome(R.id.lvstarline, StarlineGame.class);
        RecyclerView rv = games.findViewById(R.id.rvfundhistory);
        // Row 0 is the 10:00 slot, closed at 12:30. The server's refusal is shown, and no
        // dashboard starts.
        tapRow(rv, 0);
        waitUntil(() -> snackbarText(games) != null);
        assertEquals("Betting is closed for today", snackbarText(games));
        assertNull(shadowOf(games).getNextStartedActivity());

        // The chart icon starts a screen that receives the chart URL in the "id" extra, built on
        // the stub's base URL.
        games.findViewById(R.id.imgdocument).performClick();
        assertEquals(server.baseUrl() + "chart/starline",
                shadowOf(games).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void galiOpenMarketBidLowersTheWalletAndAClosedOneDoesNotOpen() {
        Activity games = openFromHome(R.id.lvgalidiswar, GaliDiswarGame.class);
        RecyclerView rv = games.findViewById(R.id.rvfundhistory);
        // Four Gali markets are listed. Row 1, FARIDABAD, closes at 18:00, so it is open at 12:30.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("FARIDABAD", rowText(rv, 1, R.id.tvtitle));
        TextView left = games.findViewById(R.id.tvsingledigit);
        waitUntil(() -> left.getText().toString().contains(" - "));
        assertTrue(left.getText().toString().startsWith("* Left Digit"));

        tapRow(rv, 0); // DISAWAR, closed at 05:00 AM
        // This extra idle lets any request the tap posted answer before the test checks that
        // nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(games).getNextStartedActivity());

        games.findViewById(R.id.imgdocument).performClick();
        assertEquals(server.baseUrl() + "chart/gali", shadowOf(games).getNextStartedActivity().getStringExtra("id"));

        tapRow(rv, 1);
        waitUntil(() -> shadowOf(games).peekNextStartedActivity() != null);
        DashboardGali dashboard = follow(games, DashboardGali.class);
        // In Gali the tvdoublepana tile opens the Jodi Digit form; the ids are shared with
        // Starline and keep their Starline names.
        DashboradFormGali form = tile(dashboard, R.id.tvdoublepana, DashboradFormGali.class);
        assertEquals("Jodi Digit", ((TextView) form.findViewById(R.id.tvtitle)).getText().toString());
        add(form, "47", "100");
        submit(form);

        assertEquals("Bid Successfully Submitted", snackbarText(form));
        // One bid of 100 points: 1000 − 100 = 900.
        assertEquals(900, server.balance(userid));
        assertEquals("Jodi Digit", server.bids(userid).get(0).pana);
    }

    /** Places a bid as the forms send it (the forms themselves are driven in the tests above). */
    private void bid(boolean starline, String gameId, String pana, String digits, String points) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("digits", digits);
        item.addProperty("closedigits", "");
        item.addProperty("session", "");
        item.addProperty("points", points);
        JsonArray bidData = new JsonArray();
        bidData.add(item);
        JsonObject body = new JsonObject();
        body.addProperty("app_key", "YOUR_APP_KEY");
        body.addProperty("user_id", userid);
        body.addProperty("game_id", gameId);
        body.addProperty("pana", pana);
        body.add("bid_data", bidData);
        IGoogleApi api = CommonUrl.getGoogleApi();
        // execute() runs the call on the test thread and blocks until the stub answers, so no
        // looper idling is needed here.
        JsonObject answer = (starline ? api.apistarlinesubmitbid(body) : api.apigalidisswarsubmitbid(body)).execute().body();
        assertEquals("true", answer.get("status").getAsString());
    }

    /**
     * Opens a history screen from the game list, checks the mode it was given, and requires
     * exactly one row, the single bid placed in that market.
     */
    private <T extends Activity> T history(Activity games, int buttonId, Class<T> screen, String mode) {
        games.findViewById(buttonId).performClick();
        T history = follow(games, screen);
        assertEquals(mode, history.getIntent().getStringExtra("screen"));
        RecyclerView rv = history.findViewById(R.id.rvfundhistory);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        return history;
    }

    @Test
    public void historiesOpenInTheirModeWithThatMarketsBids() throws Exception {
        // Game "4" is the 01:00 PM slot and game "2" is FARIDABAD; both are open at 12:30.
        bid(true, "4", "Single Pana", "123", "50");     // Starline 01:00 PM
        bid(false, "2", "Jodi Digit", "47", "20");      // Gali FARIDABAD
        // Declaring each bid's own digits as the result makes both bids winners.
        server.declareResult(StubServer.STARLINE, "4", "123", null);
        server.declareResult(StubServer.GALI, "2", "47", null);

        Activity starline = openFromHome(R.id.lvstarline, StarlineGame.class);
        // Starline and Gali both open BidhistoryStar and Winhistorystar; only the "screen" extra
        // differs, "2" for Starline and "d" for Gali.
        RecyclerView bids = history(starline, R.id.tvbid, BidhistoryStar.class, "2").findViewById(R.id.rvfundhistory);
        assertEquals("01:00 PM (Single Pana)", rowText(bids, 0, R.id.tvnumber));
        RecyclerView wins = history(starline, R.id.tvwin, Winhistorystar.class, "2").findViewById(R.id.rvfundhistory);
        // 50 points won 7500, which is 150 per point; below, 20 points won 1800, which is 90 per
        // point.
        assertEquals("7500 Points", rowText(wins, 0, R.id.tvamount));

        Activity gali = openFromHome(R.id.lvgalidiswar, GaliDiswarGame.class);
        bids = history(gali, R.id.tvbid, BidhistoryStar.class, "d").findViewById(R.id.rvfundhistory);
        assertEquals("FARIDABAD (Jodi Digit)", rowText(bids, 0, R.id.tvnumber));
        wins = history(gali, R.id.tvwin, Winhistorystar.class, "d").findViewById(R.id.rvfundhistory);
        assertEquals("1800 Points", rowText(wins, 0, R.id.tvamount));
    }

    @Test
    public void dashboardsShowOnlyTheTypesTheirMarketsHave() {
        // Builds the dashboard straight from the title and id extras the list would pass, skipping
        // the list.
        Intent toStarline = new Intent(RuntimeEnvironment.getApplication(), DashboardStarline.class)
                .putExtra("title", "01:00 PM").putExtra("id", "4");
        DashboardStarline starline = Robolectric.buildActivity(DashboardStarline.class, toStarline).setup().get();
        for (int id : new int[]{R.id.tvsingle, R.id.tvsinglepana, R.id.tvdoublepana, R.id.tvtriplepana}) {
            assertTrue(starline.findViewById(id).isShown());
        }
        for (int id : new int[]{R.id.tvjodidigit, R.id.tvhalfsangam, R.id.tvfullsangam}) {
            assertFalse(starline.findViewById(id).isShown());
        }

        Intent toGali = new Intent(RuntimeEnvironment.getApplication(), DashboardGali.class)
                .putExtra("title", "FARIDABAD").putExtra("id", "2");
        DashboardGali gali = Robolectric.buildActivity(DashboardGali.class, toGali).setup().get();
        for (int id : new int[]{R.id.tvtriplepana, R.id.tvhalfsangam, R.id.tvfullsangam, R.id.tvjodidigit}) {
            assertFalse(gali.findViewById(id).isShown());
        }
        // Each tile opens the form of the type its label names, and the stand-in takes that type.
        String[][] tiles = {{"Left Digit", "4"}, {"Right Digit", "7"}, {"Jodi Digit", "47"}};
        int[] ids = {R.id.tvsingle, R.id.tvsinglepana, R.id.tvdoublepana};
        for (int i = 0; i < ids.length; i++) {
            View tile = gali.findViewById(ids[i]);
            assertTrue(tile.isShown());
            // The tile's label is the second child of the tile's parent.
            assertEquals(tiles[i][0], ((TextView) ((ViewGroup) tile.getParent()).getChildAt(1)).getText().toString());
            DashboradFormGali form = tile(gali, ids[i], DashboradFormGali.class);
            assertEquals(tiles[i][0], ((TextView) form.findViewById(R.id.tvtitle)).getText().toString());
            add(form, tiles[i][1], "10");
            submit(form);
            assertEquals("Bid Successfully Submitted", snackbarText(form));
        }
        // Three bids of 10 points each: 1000 − 30 = 970.
        assertEquals(970, server.balance(userid));
    }

    @Test
    public void formsCheckTheDigitsOfTheirType() {
        // Opened directly with id "5", the form shows Triple Pana, as the next assertion checks.
        Intent toStarline = new Intent(RuntimeEnvironment.getApplication(), DashboradFormStarline.class)
                .putExtra("id", "5").putExtra("title", "01:00 PM").putExtra("gameid", "4").putExtra("game_status", "1");
        DashboradFormStarline starline = Robolectric.buildActivity(DashboradFormStarline.class, toStarline).setup().get();
        assertEquals("Triple Pana", ((TextView) starline.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals(View.GONE, starline.findViewById(R.id.llsession).getVisibility());
        // The form checks the digits first, so "112" is refused as not triple. The second add
        // passes the digits and fails on points below 10.
        add(starline, "112", "10");
        assertEquals("Triple Pana must be 3 same digits (e.g. 777)", snackbarText(starline));
        add(starline, "777", "5");
        assertEquals("Points must be a whole number, minimum 10", snackbarText(starline));

        Intent toGali = new Intent(RuntimeEnvironment.getApplication(), DashboradFormGali.class)
                .putExtra("id", "2").putExtra("title", "FARIDABAD").putExtra("gameid", "2").putExtra("game_status", "1");
        DashboradFormGali gali = Robolectric.buildActivity(DashboradFormGali.class, toGali).setup().get();
        assertEquals(View.GONE, gali.findViewById(R.id.llsession).getVisibility());
        // This Gali form opened as Right Digit, so the two-digit "47" is refused.
        add(gali, "47", "10");
        assertEquals("Right Digit must be exactly 1 digit (0-9)", snackbarText(gali));
        // A sum of zero shows that none of the refused adds reached either bid list.
        assertEquals(0, ((RecyclerView) starline.findViewById(R.id.rvbids)).getAdapter().getItemCount()
                + ((RecyclerView) gali.findViewById(R.id.rvbids)).getAdapter().getItemCount());
    }

    @Test
    public void formShowsTheServersRefusalsAndTheWalletStays() {
        Intent toStarline = new Intent(RuntimeEnvironment.getApplication(), DashboradFormStarline.class)
                .putExtra("id", "1").putExtra("title", "01:00 PM").putExtra("gameid", "4").putExtra("game_status", "1");
        DashboradFormStarline form = Robolectric.buildActivity(DashboradFormStarline.class, toStarline).setup().get();
        // 2000 points is more than the 1000 balance; the form accepts the row, and the server
        // refuses it.
        add(form, "5", "2000");
        submit(form);
        assertEquals("Insufficient balance", snackbarText(form));

        // At 13:05 the 01:00 PM slot is closed. The same bid list is submitted again, and this
        // time the refusal is the closed message.
        setTime(LocalTime.of(13, 5)); // the slot closed while the form was open
        submit(form);
        assertEquals("Betting is closed for today", snackbarText(form));
        // Neither refusal charged the wallet or recorded a bid.
        assertEquals(1000, server.balance(userid));
        assertTrue(server.bids(userid).isEmpty());
    }
}
