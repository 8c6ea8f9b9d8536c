/*
 * Exercises Home, the market Dashboard and the bid form DashboradForm against the stub server.
 * setUp fixes the server clock at 20:00 on a set day, so market rows fall into known closed and
 * open states. Tests then drive views directly and wait on the looper for network answers before
 * asserting. Bid tests go from Home's market row to a Dashboard tile to the form, add bids with
 * add and confirm them through submit's review dialog. They then check both the UI and the bids
 * and balance the server recorded. Other tests cover refresh, betting switched off, blocked
 * accounts, language switching, contact actions and drawer entries.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import stubserver.StubServer;

public class HomeTest extends ServerTest {
    /**
     * The application context is used for intents and for the "MyPrf" shared preferences the app
     * reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String uid;

    @Before
    public void setUp() {
        at(20, 0); // MILAN MORNING, SRIDEVI, KALYAN closed; MILAN NIGHT and MAIN BAZAR in the open session
        uid = storeUser("9876543210");
    }

    private void at(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        // The calendar day stays fixed; only the hour and minute vary between tests.
        server.setClock(Clock.fixed(LocalDateTime.of(2024, 3, 15, hour, minute).atZone(zone).toInstant(), zone));
    }

    private Home home() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The adapter is set only after the markets answer arrives, so callers get a Home with
        // rows loaded.
        waitUntil(() -> rows(home).getAdapter() != null);
        return home;
    }

    private RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rvfundhistory);
    }

    /** Row i of a RecyclerView, laid out. */
    private static View row(RecyclerView rv, int i) {
        // Measuring and laying out at an exact 1080x5000 makes the RecyclerView create holders for
        // the visible positions. Without a layout, findViewHolderForAdapterPosition finds no
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps a Dashboard tile and waits for the game status answer. */
    private void tile(Dashboard dash, int id) {
        dash.findViewById(id).performClick();
        // An accepted tile starts an activity and a refused one shows a snackbar. peek leaves the
        // started intent in place for a later follow.
        waitUntil(() -> shadowOf(dash).peekNextStartedActivity() != null || snackbarText(dash) != null);
    }

    private DashboradForm form(String type, String gameStatus) {
        // The extras describe the MILAN NIGHT market, game 4; "id" picks the bid kind, from "1"
        // for single digit to "7" for full sangam as used below.
        Intent i = new Intent(app, DashboradForm.class).putExtra("id", type).putExtra("title", "MILAN NIGHT")
                .putExtra("gameid", "4").putExtra("game_status", gameStatus);
        return Robolectric.buildActivity(DashboradForm.class, i).setup().get();
    }

    /** The Snackbar text once the main looper has run. */
    private static String shown(Activity a) {
        // Idling first lets a snackbar that a click handler posted actually show.
        shadowOf(Looper.getMainLooper()).idle();
        return snackbarText(a);
    }

    private static int bids(Activity form) {
        return ((RecyclerView) form.findViewById(R.id.rvbids)).getAdapter().getItemCount();
    }

    /** Types one bid and taps Add; true when the form took it. */
    private static boolean add(Activity form, String digits, String closedigits, String points) {
        // Counting rows before and after tells whether the form took the bid, without reading the
        // refusal message.
        int before = bids(form);
        ((EditText) form.findViewById(R.id.edtdigits)).setText(digits);
        ((EditText) form.findViewById(R.id.edtclosedigits)).setText(closedigits);
        ((EditText) form.findViewById(R.id.edtpoints)).setText(points);
        form.findViewById(R.id.btnadd).performClick();
        return bids(form) == before + 1;
    }

    /** Submit, then confirm in the review dialog; returns the review's total line. */
    private static String submit(Activity form) {
        // The total is read before confirming, since confirm acts on the review dialog.
        form.findViewById(R.id.btnsubmit).performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        String total = ((TextView) review.findViewById(R.id.tvreviewtotal)).getText().toString();
        review.findViewById(R.id.btnconfirm).performClick();
        return total;
    }

    @Test
    public void homeAfterThePinShowsMarketsWalletAndSliderAndRefreshes() throws Exception {
        // 500 points and results for games 1 and 3 are in place before the PIN is entered.
        server.credit(uid, 500, "Deposit");
        server.declareResult(StubServer.MAIN, "1", "123", "456");
        server.declareResult(StubServer.MAIN, "3", "380", null);
        Intent pin = new Intent(app, SecurityPin.class).putExtra("screen", "1");
        SecurityPin pinScreen = Robolectric.buildActivity(SecurityPin.class, pin).setup().get();
        // Entering 1, 2, 3, 4 on the keypad passes the PIN screen on to Home.
        for (int key : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) {
            pinScreen.findViewById(key).performClick();
        }
        Home home = follow(pinScreen, Home.class);
        // The slider's first child is its RecyclerView, which must reach all 3 slides.
        RecyclerView slides = (RecyclerView) ((ViewGroup) home.findViewById(R.id.banner_slider)).getChildAt(0);
        waitUntil(() -> rows(home).getAdapter() != null && slides.getAdapter().getItemCount() == 3);

        assertEquals("500 Points", ((TextView) home.findViewById(R.id.tvwalletbal)).getText().toString());
        assertEquals("500", ((TextView) home.findViewById(R.id.tvwallet)).getText().toString());
        assertEquals(5, rows(home).getAdapter().getItemCount());
        // Row 0 is closed with a full result, row 2 has only its open result declared, and row 3
        // is open with no result.
        View closed = row(rows(home), 0), declaredOpen = row(rows(home), 2), open = row(rows(home), 3);
        assertEquals("MILAN MORNING", text(closed, R.id.tvtitle));
        assertEquals("Open: 10:15 AM", text(closed, R.id.tvopentime));
        assertEquals("Close: 11:15 AM", text(closed, R.id.tvclosetime));
        // The jodi comes from the pana digit sums: 1+2+3 = 6 and 4+5+6 = 15, whose last digit is
        // 5, giving 123-65-456.
        assertEquals("123-65-456", text(closed, R.id.tvstar));
        assertEquals("Betting is Closed for Today", text(closed, R.id.tvmsg));
        // 3+8+0 = 11 gives open digit 1, and the close half stays starred.
        assertEquals("380-1*-***", text(declaredOpen, R.id.tvstar));
        assertEquals("***-**-***", text(open, R.id.tvstar));
        assertEquals("Betting is Running Now", text(open, R.id.tvmsg));

        // Pull to refresh: a new result and balance show up.
        server.declareResult(StubServer.MAIN, "4", "777", null);
        server.credit(uid, 250, "Deposit");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // 7+7+7 = 21 gives open digit 1; the balance is 500 + 250.
        assertEquals("777-1*-***", text(row(rows(home), 3), R.id.tvstar));
        assertEquals("750 Points", ((TextView) home.findViewById(R.id.tvwalletbal)).getText().toString());
    }

    @Test
    public void scrollingWhileARefreshIsPendingKeepsTheList() throws Exception {
        Home home = home();
        layOut(rows(home), 300);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        // The scroll happens while the refresh answer is still pending; the list must keep all 5
        // markets afterwards.
        rows(home).scrollBy(0, 1000); // before the answer arrives
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(5, rows(home).getAdapter().getItemCount());
    }

    @Test
    public void rateWithoutALinkAfterAFailedLoadStaysOnHome() {
        Home.app_link = ""; // as in a fresh process: no dashboard has loaded
        server.stop();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> snackbarText(home) != null);
        shadowOf(app).checkActivities(true); // as on a device: an intent no app takes throws
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvratespp).performClick();
        // With no link loaded, tapping rate starts nothing even though unhandled intents would
        // throw.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bettingOffHidesTheBettingParts() {
        // With betting_status "0", the game list, buttons, wallet, add-money and withdraw views
        // and the drawer's betting section are gone. Open rows show no message and can't be
        // opened.
        server.setSetting("betting_status", "0");
        Home home = home();
        for (int id : new int[]{R.id.lvgame, R.id.lvbtn, R.id.rlwallet, R.id.rladdmoney, R.id.rlwithdraw}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals(View.GONE, nav.getHeaderView(0).findViewById(R.id.lvhideshow).getVisibility());
        View open = row(rows(home), 3);
        assertEquals(View.GONE, open.findViewById(R.id.tvmsg).getVisibility());
        open.findViewById(R.id.rlback).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void blockedAccountIsSentToLogin() {
        server.setBlocked(uid, true);
        Home home = home();
        // A blocked account is sent to LoginActivity and the stored userid is removed.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("userid", null));
    }

    @Test
    public void bidOnAnOpenMarket() {
        server.credit(uid, 500, "Deposit");
        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // The wallet text is waited on separately because the balance may arrive after the market
        // rows.
        waitUntil(() -> rows(home).getAdapter() != null && text(home.getWindow().getDecorView(), R.id.tvwallet).equals("500"));
        // A closed row shakes instead of opening.
        View closed = row(rows(home), 2);
        // Row 2, KALYAN, is closed at 20:00, so a tap starts nothing and only sets a shake
        // animation.
        closed.findViewById(R.id.rlback).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(closed.findViewById(R.id.rlback).getAnimation());

        row(rows(home), 3).findViewById(R.id.rlback).performClick();
        Dashboard dash = follow(home, Dashboard.class);
        assertEquals("MILAN NIGHT", ((TextView) dash.findViewById(R.id.tvtitle)).getText().toString());
        tile(dash, R.id.tvsinglepana);
        DashboradForm form = follow(dash, DashboradForm.class);
        assertEquals("Single Pana", ((TextView) form.findViewById(R.id.tvtitle)).getText().toString());
        assertTrue(add(form, "123", "", "50"));
        assertTrue(add(form, "456", "", "40"));
        assertTrue(add(form, "789", "", "30"));
        // Deleting the middle bid (456 for 40) leaves 50 + 30 = 80 points.
        row(form.findViewById(R.id.rvbids), 1).findViewById(R.id.img).performClick();
        assertEquals(2, bids(form));
        assertEquals("Total Points: 80", ((TextView) form.findViewById(R.id.tvtotal)).getText().toString());

        assertEquals("2 Bids, Total Points: 80", submit(form));
        waitUntil(() -> snackbarText(form) != null);
        assertEquals("Bid Successfully Submitted", snackbarText(form));
        // The server deducted the 80 staked points: 500 - 80 = 420.
        assertEquals(420, server.balance(uid));
        List<StubServer.Bid> placed = server.bids(uid);
        assertEquals(2, placed.size());
        assertEquals("Single Pana", placed.get(0).pana);
        // The form defaulted to the Open session because MILAN NIGHT is still open at 20:00.
        assertEquals("Open", placed.get(0).session);
        assertEquals("123", placed.get(0).digits);
        assertEquals("789", placed.get(1).digits);
        // After a successful submit the form's bid list is emptied.
        assertEquals(0, bids(form));
        // Back on Home, the wallet card shows the balance the bid left.
        controller.pause().resume();
        assertEquals("420", text(home.getWindow().getDecorView(), R.id.tvwallet));
    }

    @Test
    public void aSecondTapOnARemovedBidRemovesNoOther() {
        DashboradForm form = form("1", "1");
        assertTrue(add(form, "1", "", "50"));
        assertTrue(add(form, "2", "", "40"));
        assertTrue(add(form, "3", "", "30"));
        View delete = row(form.findViewById(R.id.rvbids), 1).findViewById(R.id.img);
        delete.performClick();
        delete.performClick(); // tapped again while the row animates out
        // The repeated tap must not remove a second bid: 2 rows and 50 + 30 remain.
        assertEquals(2, bids(form));
        assertEquals("Total Points: 80", ((TextView) form.findViewById(R.id.tvtotal)).getText().toString());
    }

    @Test
    public void bidOverTheBalanceIsRefused() {
        server.credit(uid, 100, "Deposit");
        DashboradForm form = form("1", "1");
        // The two 60-point bids total 120, more than the 100 balance. The server refuses the whole
        // submission, and the form keeps both bids.
        assertTrue(add(form, "5", "", "60"));
        assertTrue(add(form, "7", "", "60"));
        submit(form);
        waitUntil(() -> snackbarText(form) != null);
        assertEquals("Insufficient balance", snackbarText(form));
        assertEquals(100, server.balance(uid));
        assertTrue(server.bids(uid).isEmpty());
        assertEquals(2, bids(form));
    }

    @Test
    public void sessionGatingOnceTheOpenSessionIsOver() {
        server.credit(uid, 500, "Deposit");
        // The stand-in refuses an Open bid sent after the open time, even from a form opened before it.
        DashboradForm early = form("1", "1");
        // At 20:00 the form opens with the Open session checked.
        assertTrue(((RadioButton) early.findViewById(R.id.rbopen)).isChecked());
        assertTrue(add(early, "5", "", "10"));
        // The clock moves to 21:10 after the form was built, so its Open bid reaches the server
        // late.
        at(21, 10);
        submit(early);
        waitUntil(() -> snackbarText(early) != null);
        assertEquals("Open session is completed. You can't place bid on Open session", snackbarText(early));

        Home home = home();
        row(rows(home), 3).findViewById(R.id.rlback).performClick();
        Intent toDashboard = shadowOf(home).getNextStartedActivity();
        // Once the open session is over, Jodi Digit, Half Sangam and Full Sangam tiles are each
        // refused with a message naming the bid type.
        Object[][] refused = {{"Jodi Digit", R.id.tvjodidigit}, {"Half Sangam", R.id.tvhalfsangam},
                {"Full Sangam", R.id.tvfullsangam}};
        for (Object[] tile : refused) {
            // Each tile is tried on its own Dashboard built from the same intent Home started.
            Dashboard dash = Robolectric.buildActivity(Dashboard.class, toDashboard).setup().get();
            tile(dash, (Integer) tile[1]);
            assertEquals("Open session is completed. You can't place bid on " + tile[0], snackbarText(dash));
            assertNull(shadowOf(dash).getNextStartedActivity());
        }
        Dashboard dash = Robolectric.buildActivity(Dashboard.class, toDashboard).setup().get();
        tile(dash, R.id.tvsingle);
        DashboradForm form = follow(dash, DashboradForm.class);
        // For single digit the form hides the Open choice and preselects Close.
        assertEquals(View.GONE, form.findViewById(R.id.rbopen).getVisibility());
        assertTrue(((RadioButton) form.findViewById(R.id.rbclose)).isChecked());
        assertTrue(add(form, "5", "", "10"));
        submit(form);
        waitUntil(() -> server.bids(uid).size() == 1);
        assertEquals("Close", server.bids(uid).get(0).session);
    }

    @Test
    public void formAndStandInAgreeOnPanaKindsAndDigitCounts() {
        server.credit(uid, 5000, "Deposit");
        DashboradForm single = form("1", "1");
        assertFalse(add(single, "12", "", "10"));
        // Two digits are refused for Single Digit; a 5-point bid is refused while 10 points is
        // taken.
        assertEquals("Single Digit must be exactly 1 digit (0-9)", shown(single));
        assertFalse(add(single, "7", "", "5"));
        assertTrue(add(single, "7", "", "10"));

        DashboradForm jodi = form("2", "1");
        assertFalse(add(jodi, "5", "", "10"));
        assertTrue(add(jodi, "45", "", "10"));

        DashboradForm singlePana = form("3", "1");
        assertFalse(add(singlePana, "112", "", "10"));
        // A pana with a repeated digit or only two digits is refused as Single Pana.
        assertEquals("Single Pana must be 3 digits, all different (e.g. 123)", shown(singlePana));
        assertFalse(add(singlePana, "12", "", "10"));
        assertTrue(add(singlePana, "123", "", "10"));

        DashboradForm doublePana = form("4", "1");
        assertFalse(add(doublePana, "123", "", "10"));
        // Double Pana needs exactly one repeated digit, so 123 and 111 are refused and 112 is
        // taken.
        assertFalse(add(doublePana, "111", "", "10"));
        assertTrue(add(doublePana, "112", "", "10"));

        DashboradForm triplePana = form("5", "1");
        assertFalse(add(triplePana, "112", "", "10"));
        assertTrue(add(triplePana, "777", "", "10"));

        DashboradForm half = form("6", "1");
        assertTrue(add(half, "4", "123", "10")); // Open: open digit + close pana
        ((RadioButton) half.findViewById(R.id.rbclose)).setChecked(true);
        // With Close checked, the open-order pair (digit, then pana) is refused.
        assertFalse(add(half, "4", "123", "10"));
        assertTrue(add(half, "123", "4", "10")); // Close: open pana + close digit

        DashboradForm full = form("7", "1");
        assertFalse(add(full, "123", "45", "10"));
        assertTrue(add(full, "123", "456", "10"));

        // Every bid the form took is taken by the stand-in too.
        for (DashboradForm f : new DashboradForm[]{single, jodi, singlePana, doublePana, triplePana, half, full}) {
            submit(f);
        }
        // Eight bids: one per form, plus a second half sangam bid, each 10 points, so 5000 - 80
        // remains.
        waitUntil(() -> server.bids(uid).size() == 8);
        assertEquals(5000 - 80, server.balance(uid));
    }

    @Test
    public void chartIconOpensTheMarketsChart() {
        Home home = home();
        // The calendar icon on row 3 opens the chart page chart/main/4 for that market's game id.
        row(rows(home), 3).findViewById(R.id.tvcalender).performClick();
        WebViewActivity chart = follow(home, WebViewActivity.class);
        WebView web = chart.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "chart/main/4", shadowOf(web).getLastLoadedUrl());
    }

    private Home switchLanguage(Home home, int choice) {
        // Choosing a language in the globe dialog finishes this Home and starts a new one, which
        // is returned once its rows have loaded.
        home.findViewById(R.id.imgglobal).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        assertTrue(home.isFinishing());
        Home again = follow(home, Home.class);
        waitUntil(() -> rows(again).getAdapter() != null);
        return again;
    }

    @Test
    public void languageSwitchToHindiAndBack() {
        Home hindi = switchLanguage(home(), R.id.rlhindi);
        View kalyan = row(rows(hindi), 2);
        assertEquals("कल्याण", text(kalyan, R.id.tvtitle));
        assertEquals("खुलने का समय: 03:45 PM", text(kalyan, R.id.tvopentime));
        row(rows(hindi), 3).findViewById(R.id.rlback).performClick();
        Dashboard dash = follow(hindi, Dashboard.class);
        ImageView single = dash.findViewById(R.id.tvsingle);
        // The Hindi setting also switches the Dashboard tile images to their Hindi drawables.
        assertEquals(R.drawable.singledigithindi, shadowOf(single.getDrawable()).getCreatedFromResId());

        Home english = switchLanguage(hindi, R.id.rlenglish);
        assertEquals("KALYAN", text(row(rows(english), 2), R.id.tvtitle));
    }

    @Test
    public void supportCallWhatsappShareAndDrawerEntries() {
        // The server's mobile_no must replace the number stored earlier in preferences, both on
        // screen and in storage.
        server.setSetting("mobile_no", "919800011122");
        app.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit().putString("whatappnumber", "910000000000").commit();
        // Call permission is granted and a package named com.whatsapp is installed before Home
        // opens; the call and WhatsApp taps below are checked against these.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        Home home = home();
        assertEquals("919800011122", ((TextView) home.findViewById(R.id.tvwhatappnumber)).getText().toString());
        assertEquals("919800011122", app.getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("whatappnumber", null));

        home.findViewById(R.id.lvcall).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:919800011122", call.getDataString());
        home.findViewById(R.id.lvwhatapps).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919800011122", shadowOf(home).getNextStartedActivity().getDataString());

        View drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        drawer.findViewById(R.id.tvshare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the server's share_msg setting.
        assertEquals(server.setting("share_msg"), share.getStringExtra(Intent.EXTRA_TEXT));

        Object[][] entries = {{R.id.tvprofile, Profile.class}, {R.id.tvHistory, BidhistoryStar.class},
                {R.id.tvwinning, Winhistorystar.class}, {R.id.tvbankaccount, BankAccount.class},
                {R.id.tvplay, Howtoplay.class}, {R.id.tvrates, Gamerates.class}, {R.id.tvnotices, Notice.class},
                {R.id.imgNotices, Notification.class}, {R.id.lvcontactus, Contactus.class},
                {R.id.lvequiery, Enquiry.class}, {R.id.tvchangepssword, ChangePassword.class},
                {R.id.tvtabs, HomeTabs.class}};
        // Each drawer tap must start its listed screen. getNextStartedActivity removes the intent
        // it returns, so every check sees only the latest one.
        for (Object[] entry : entries) {
            drawer.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
