/*
 * Robolectric tests that drive the app's information screens against the StubServer kept by
 * ServerTest, comparing what each screen shows with the data the server hands out, or checking the
 * Intent a tap starts. The helpers home and fromDrawer fix the order every drawer test follows:
 * store the user, credit 500 points, write the countdown preference, launch Home, and wait for the
 * balance text before any tap. The tab-host tests go through tabs, tab and homeTab in the same way
 * and then select one of the four fragments by position. Process-wide state such as the
 * preferences file, installed packages, granted permissions and the static BlankFragment.app_link
 * is set by the test that needs it.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.Fragment.BlankFragment;
import com.e.GTMatka.Fragment.BlankFragment2;
import com.e.GTMatka.Fragment.BlankFragment4;
import com.e.GTMatka.Fragment.BlankFragment5;
import com.e.GTMatka.Utility.App;
import com.e.GTMatka.Utility.TestService;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/** Information screens from Home's drawer, the tab host's four tabs, and TestService. */
public class InfoTest extends ServerTest {
    /**
     * The number stored for the test user; Enquiry, the wallet tab and the account tab are all
     * expected to show it back unchanged.
     */
    private static final String MOBILE = "9876543210";
    /**
     * Set by home(), so it stays null in tests that never build Home; the enquiry and win checks
     * compare server records against it.
     */
    private String userId;

    /** Home for a stored user with 500 points, after its dashboard has loaded (the launch sets "countdown"). */
    private Home home() {
        // The returned id is kept in the field so the enquiries, bids and wins recorded on the
        // server can be matched to this user later.
        userId = storeUser(MOBILE);
        // Credits exactly the 500 points that the wait below expects to see rendered as "500
        // Points".
        server.credit(userId, 500, "Opening balance");
        // Home is built directly, without the launch that normally writes this key, so it is
        // written here; commit is synchronous, so the value is on disk before setup() reads it.
        prefs().edit().putString("countdown", "0").commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView balance = home.findViewById(R.id.tvwalletbal);
        // Waiting for the credited 500 to appear shows that the dashboard reply has been applied
        // before any caller taps on the screen.
        waitUntil(() -> balance.getText().toString().equals("500 Points"));
        return home;
    }

    /** Taps a drawer entry of a fresh Home and starts the screen it opens. */
    private <T extends Activity> T fromDrawer(int entry, Class<T> screen) {
        Home home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(entry).performClick();
        return follow(home, screen);
    }

    private static SharedPreferences prefs() {
        // "MyPrf" is the preferences file the app reads the stored user and "countdown" from; the
        // logout test checks that "userid" is removed from it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
    }

    private static void installWhatsApp() {
        // Registering a package named com.whatsapp with the shadow package manager makes the app's
        // installed check pass, so taps that earlier gave the "not installed" toast start the chat
        // link instead.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the Intent it returns, so repeated calls
        // walk through the started Intents in order and return null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int count(RecyclerView list) {
        // Returns 0 while the adapter is still unset, so wait conditions can be evaluated before
        // the first reply has built the list.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of a view in the list's row at this position, after a layout pass. */
    private static String rowText(RecyclerView list, int position, int id) {
        // A RecyclerView only creates view holders during layout, so the list is measured and laid
        // out at a fixed 1080 by 1920 first; without it findViewHolderForAdapterPosition returns
        // null and the cast line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void gameratesShowsTheMainRates() {
        Gamerates screen = fromDrawer(R.id.tvrates, Gamerates.class);
        TextView single = screen.findViewById(R.id.tvsinglevalue);
        // The " - " separator appears only once the rates reply has filled the text, so its
        // presence marks the load as finished.
        waitUntil(() -> single.getText().toString().contains(" - "));
        // Index 0 of the MAIN rate list is the one the screen shows as single; its two values are
        // joined with " - ".
        StubServer.Rate rate = server.rates(StubServer.MAIN).get(0);
        assertEquals(rate.v1 + " - " + rate.v2, single.getText().toString());
        // Index 6 of the same list is expected under full sangam, and its row rl6 must be visible
        // for it to be seen.
        StubServer.Rate full = server.rates(StubServer.MAIN).get(6);
        assertEquals(full.v1 + " - " + full.v2, ((TextView) screen.findViewById(R.id.tvfullsangam)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl6).getVisibility());
    }

    @Test
    public void howtoplayShowsThePageAndOpensTheVideo() {
        Howtoplay screen = fromDrawer(R.id.tvplay, Howtoplay.class);
        TextView link = screen.findViewById(R.id.tvlink);
        String video = server.setting("video_link");
        // The link text is set from the "video_link" setting, so matching it shows the settings
        // reply has arrived.
        waitUntil(() -> link.getText().toString().equals(video));
        WebView page = screen.findViewById(R.id.tvjobcontent1);
        // The page body is the "how_to_play_content" setting handed to loadDataWithBaseURL, read
        // back through the WebView's shadow.
        assertEquals(server.setting("how_to_play_content"), shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Tapping the link must start an ACTION_VIEW Intent whose data is the same video link.
        link.performClick();
        Intent open = next(screen);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(video, open.getDataString());
    }

    @Test
    public void noticeListsNoticesAndChatsOnWhatsApp() {
        Notice screen = fromDrawer(R.id.tvnotices, Notice.class);
        RecyclerView list = screen.findViewById(R.id.rvfundhistory);
        // Rows are compared only after the adapter holds every notice the server returns.
        waitUntil(() -> count(list) == server.notices().size());
        Map<String, String> first = server.notices().get(0);
        assertEquals(first.get("notice_title"), rowText(list, 0, R.id.tvtitle));
        assertEquals(first.get("notice_msg"), rowText(list, 0, R.id.tvmsg));

        // The first tap happens before WhatsApp is installed: it must show the toast and start
        // nothing; only after installWhatsApp does the same button open the send link for the
        // "mobile_no" setting.
        screen.findViewById(R.id.fabwhatapp).performClick();
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
        installWhatsApp();
        screen.findViewById(R.id.fabwhatapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=" + server.setting("mobile_no"), next(screen).getDataString());
    }

    @Test
    public void notificationListsNotificationsOrShowsTheEmptyPicture() {
        Home home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imgNotices).performClick();
        // The bell in the drawer header starts Notification; the test builds that screen itself
        // from the captured Intent.
        Intent open = next(home);
        Notification screen = Robolectric.buildActivity(Notification.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvfundhistory);
        waitUntil(() -> count(list) == server.notifications().size());
        assertEquals(server.notifications().get(0).get("msg"), rowText(list, 0, R.id.tvnumber));
        // With at least one notification, the empty-state view tvdata stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tvdata).getVisibility());

        // Emptying the list the server answers from, then building a fresh screen from the same
        // Intent, exercises the empty path: tvdata is shown and the snackbar reports that nothing
        // was found.
        server.notifications().clear();
        Notification empty = Robolectric.buildActivity(Notification.class, open).setup().get();
        waitUntil(() -> empty.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
        assertEquals("No notification found", snackbarText(empty));
    }

    @Test
    public void contactShowsTheDetailsAndOpensCallWhatsAppEmailAndLinks() {
        Contactus screen = fromDrawer(R.id.lvcontactus, Contactus.class);
        TextView mobile1 = screen.findViewById(R.id.tvmobile);
        // Waiting for "mobile_1" in the first number field shows the contact reply has been
        // applied before the visibility checks.
        waitUntil(() -> mobile1.getText().toString().equals(server.setting("mobile_1")));
        assertEquals(server.setting("mobile_2"), ((TextView) screen.findViewById(R.id.tvmobile2)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlmobile).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlemail).getVisibility()); // email_2 is ""
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgyoutube).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgtwitter).getVisibility()); // twitter is ""
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvsocil).getVisibility());

        // The first number's row is tapped without CALL_PHONE granted and must start nothing;
        // after the grant the second row starts ACTION_CALL with a tel: URI of "mobile_2".
        screen.findViewById(R.id.rlmobile1).performClick();
        assertNull(next(screen)); // no call without the permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.rlmobile).performClick();
        Intent call = next(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + server.setting("mobile_2"), call.getDataString());

        // The WhatsApp row uses the "whatsapp_no" setting, not "mobile_no" as Notice does.
        installWhatsApp();
        screen.findViewById(R.id.rlwhatapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=" + server.setting("whatsapp_no"), next(screen).getDataString());
        screen.findViewById(R.id.imgyoutube).performClick();
        assertEquals(server.setting("youtube"), next(screen).getDataString());

        // The email tap starts a chooser-style Intent wrapping the ACTION_SEND Intent in
        // EXTRA_INTENT; its first recipient is "email_1", and the Contactus screen finishes after
        // it.
        screen.findViewById(R.id.rlemail1).performClick();
        Intent mail = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(server.setting("email_1"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void enquiryRefusesAnEmptyMessageAndSendsOne() {
        Enquiry screen = fromDrawer(R.id.lvequiery, Enquiry.class);
        // Name, mobile and email are prefilled from the stored user before anything is typed.
        assertEquals("Test User", ((EditText) screen.findViewById(R.id.edtname)).getText().toString());
        assertEquals(MOBILE, ((EditText) screen.findViewById(R.id.edtmobile)).getText().toString());
        assertEquals("user@example.com", ((EditText) screen.findViewById(R.id.edtemail)).getText().toString());

        // Submitting with an empty message must be refused; idling the main looper lets the
        // snackbar be posted before its text is read.
        screen.findViewById(R.id.btnnext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter your enquiry message", snackbarText(screen));

        EditText message = screen.findViewById(R.id.edtenquiry);
        message.setText("When is the KALYAN result declared?");
        screen.findViewById(R.id.btnnext).performClick();
        // A cleared message field is the sign the submission succeeded, so the snackbar and the
        // server's enquiries are checked only after it.
        waitUntil(() -> message.getText().length() == 0);
        assertEquals("Your enquiry has been submitted successfully", snackbarText(screen));
        // Exactly one enquiry is recorded, carrying the stored user's id and mobile along with the
        // typed text.
        assertEquals(1, server.enquiries().size());
        Map<String, String> kept = server.enquiries().get(0);
        assertEquals(userId, kept.get("user_id"));
        assertEquals(MOBILE, kept.get("mobile"));
        assertEquals("When is the KALYAN result declared?", kept.get("enquiry"));
    }

    // ---- the tab host ----

    private HomeTabs tabs() {
        // The tab host opens from the drawer entry tvtabs, so it inherits the loaded user and
        // 500-point balance from fromDrawer.
        return fromDrawer(R.id.tvtabs, HomeTabs.class);
    }

    /** Selects a tab and returns its fragment. */
    private static <F extends Fragment> F tab(HomeTabs tabs, int position, Class<F> type) {
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(position).select();
        // Selecting a tab only schedules the pager's change; idling the main looper lets the
        // fragment be attached before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type rather than by position, and an AssertionError names the
        // type when the selected tab produced no such fragment.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The home tab, after its markets have loaded. */
    private BlankFragment homeTab(HomeTabs tabs) {
        BlankFragment home = tab(tabs, 0, BlankFragment.class);
        RecyclerView markets = home.getView().findViewById(R.id.rvfundhistory);
        // Markets are compared only after the list holds every MAIN market the server returns.
        waitUntil(() -> count(markets) == server.markets(StubServer.MAIN).size());
        return home;
    }

    @Test
    public void homeTabShowsMarketsSliderAndWalletAndCallsSupport() {
        HomeTabs tabs = tabs();
        View home = homeTab(tabs).getView();
        RecyclerView markets = home.findViewById(R.id.rvfundhistory);
        assertEquals(server.markets(StubServer.MAIN).get(0).name, rowText(markets, 0, R.id.tvtitle));
        // The home tab shows the bare number "500", without the " Points" suffix used elsewhere.
        assertEquals("500", ((TextView) home.findViewById(R.id.tvwallet)).getText().toString());
        RecyclerView slides = (RecyclerView) ((ViewGroup) home.findViewById(R.id.banner_slider)).getChildAt(0); // its pages
        // The slider's first child is its page list, whose item count must equal the number of
        // slider images the server returns.
        assertEquals(server.sliderImages().size(), count(slides));

        // The support number shown on the tab is the "mobile_no" setting, and both the call and
        // the WhatsApp taps use it.
        String support = server.setting("mobile_no");
        assertEquals(support, ((TextView) home.findViewById(R.id.tvwhatappnumber)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.lvmobile).performClick();
        assertEquals("tel:" + support, next(tabs).getDataString());
        installWhatsApp();
        home.findViewById(R.id.lvwhatapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=" + support, next(tabs).getDataString());
    }

    @Test
    public void homeTabScrollsWhileARefreshIsPending() throws Exception {
        View home = homeTab(tabs()).getView();
        RecyclerView markets = home.findViewById(R.id.rvfundhistory);
        layOut(markets, 300);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToRefresh);
        // A pull starts a refresh; the scroll happens while it is still pending, and once
        // refreshing stops the list must again hold every market.
        pull(swipe);
        markets.scrollBy(0, 1000); // before the answer arrives
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(server.markets(StubServer.MAIN).size(), count(markets));
    }

    @Test
    public void walletTabShowsTheBalanceAndOpensItsScreens() {
        HomeTabs tabs = tabs();
        View wallet = tab(tabs, 1, BlankFragment2.class).getView();
        TextView balance = wallet.findViewById(R.id.gen_bal);
        waitUntil(() -> balance.getText().toString().equals("500 Points"));
        assertEquals("Test User", ((TextView) wallet.findViewById(R.id.tvname)).getText().toString());
        assertEquals(MOBILE, ((TextView) wallet.findViewById(R.id.tvnumbar)).getText().toString());

        // The two arrays are parallel: the link at index i must start the screen at index i, so
        // reordering one without the other breaks the loop's assertions.
        int[] links = {R.id.lvaddmoney, R.id.bank_transfer, R.id.rltransfermoney, R.id.rldeposithistory, R.id.ac_history, R.id.lvstatement};
        Class<?>[] screens = {AddMoney.class, Withdrawfund.class, TransferPoints.class, DepositHistory.class, BankAccount.class, Statement.class};
        for (int i = 0; i < links.length; i++) {
            wallet.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), next(tabs).getComponent().getClassName());
        }
    }

    @Test
    public void winHistoryTabListsTodaysWins() throws IOException {
        ZoneId zone = ZoneId.systemDefault();
        // The server clock is fixed at 09:00 on today's date in the device's zone, so the win
        // recorded below falls on the same day the tab asks about.
        server.setClock(Clock.fixed(LocalDate.now(zone).atTime(9, 0).atZone(zone).toInstant(), zone));
        HomeTabs tabs = tabs();
        View wins = tab(tabs, 2, BlankFragment4.class).getView();
        // Before any bid the tab shows its empty-state view.
        waitUntil(() -> wins.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE); // none yet

        // One Single Digit bid of 10 points on digit 6 in the Open session of game 1, shaped like
        // the body the app's bid form posts.
        JsonObject bid = new JsonObject();
        bid.addProperty("digits", "6");
        bid.addProperty("closedigits", "");
        bid.addProperty("session", "Open");
        bid.addProperty("points", "10");
        JsonArray items = new JsonArray();
        items.add(bid);
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("game_id", "1");
        body.addProperty("pana", "Single Digit");
        body.add("bid_data", items);
        post("api-submit-bid", body);
        // Declaring pana "123" for the MAIN market is expected to produce exactly one winning bid,
        // the one posted above.
        assertEquals(1, server.declareResult(StubServer.MAIN, "1", "123", null)); // 1+2+3 = 6

        // btnnext reloads the tab, which must now list one row and hide the empty-state view.
        wins.findViewById(R.id.btnnext).performClick();
        RecyclerView list = wins.findViewById(R.id.rvfundhistory);
        waitUntil(() -> count(list) == 1);
        assertEquals(View.GONE, wins.findViewById(R.id.tvdata).getVisibility());
        // The row's amount and title come from the server's win record, with " Points" appended to
        // the amount.
        StubServer.Tx win = server.wins(userId).get(0);
        assertEquals(win.amount + " Points", rowText(list, 0, R.id.tvamount));
        assertEquals(win.note, rowText(list, 0, R.id.tvtitle));
    }

    /** Posts a JSON body to the stand-in, as the app's bid form does. */
    private void post(String path, JsonObject body) throws IOException {
        // The request is a POST to the server's base URL plus the path, carrying the JSON as
        // application/json.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // try-with-resources closes the response; the call counts as accepted only when the reply
        // body contains "status":"true".
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"status\":\"true\""));
        }
    }

    @Test
    public void accountTabOpensItsEntriesAndLogsOut() {
        HomeTabs tabs = tabs();
        homeTab(tabs); // loads the share text and app link
        View account = tab(tabs, 3, BlankFragment5.class).getView();
        assertEquals("Test User", ((TextView) account.findViewById(R.id.tvusername)).getText().toString());
        assertEquals(MOBILE, ((TextView) account.findViewById(R.id.tvnumber)).getText().toString());

        // Parallel arrays again; both the profile entry and the settings entry are expected to
        // open Profile.
        int[] entries = {R.id.rlsee_profile, R.id.settings, R.id.rlhowplay, R.id.rlnotice_card, R.id.rlcontactus};
        Class<?>[] screens = {Profile.class, Profile.class, Howtoplay.class, Notice.class, Contactus.class};
        for (int i = 0; i < entries.length; i++) {
            account.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(tabs).getComponent().getClassName());
        }
        // The rates card opens Gamerates with the "screen" extra set to "1".
        account.findViewById(R.id.rlgame_rate_card).performClick();
        Intent rates = next(tabs);
        assertEquals(Gamerates.class.getName(), rates.getComponent().getClassName());
        assertEquals("1", rates.getStringExtra("screen"));
        // The share card sends the "share_msg" setting as EXTRA_TEXT, and the rate entry opens the
        // "app_link" setting; both values come from the home tab load above.
        account.findViewById(R.id.rlgame_rate_cardstar).performClick();
        assertEquals(server.setting("share_msg"), next(tabs).getStringExtra(Intent.EXTRA_TEXT));
        account.findViewById(R.id.rlnotication).performClick();
        assertEquals(server.setting("app_link"), next(tabs).getDataString());
        installWhatsApp();
        account.findViewById(R.id.contact_layout).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=" + server.setting("mobile_no"), next(tabs).getDataString());

        // Logout asks for confirmation first; after the positive button and an idle, "userid" must
        // be gone from the preferences and LoginActivity must be started.
        account.findViewById(R.id.rllogout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs().getString("userid", null));
        assertEquals(LoginActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void accountTabRateWithoutALinkAfterAFailedLoadStays() {
        // Being static, app_link keeps any value an earlier test in the same JVM loaded, so it is
        // cleared before this test.
        BlankFragment.app_link = ""; // as in a fresh process: the home tab has loaded none
        Home home = home();
        // Stopping the server makes the tab host's loads fail, which shows a snackbar; the test
        // waits for it before opening the account tab.
        server.stop();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvtabs).performClick();
        HomeTabs tabs = follow(home, HomeTabs.class);
        waitUntil(() -> snackbarText(tabs) != null);
        View account = tab(tabs, 3, BlankFragment5.class).getView();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a device: an intent no app takes throws
        account.findViewById(R.id.rlnotication).performClick();
        // With no link loaded, the rate tap must start nothing, even though an unresolvable Intent
        // would throw under checkActivities.
        assertNull(next(tabs));
    }

    @Test
    public void bettingOffHidesTheWalletRowAndTheRatesCards() {
        // The setting is changed before the tab host loads, so the first load already sees betting
        // turned off.
        server.setSetting("betting_status", "0");
        HomeTabs tabs = tabs();
        View home = homeTab(tabs).getView();
        assertEquals(View.GONE, home.findViewById(R.id.rlwallet).getVisibility());
        // With betting off, the starline entry shows "Coming Soon" and starts no screen.
        home.findViewById(R.id.tvstarline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Coming Soon", snackbarText(tabs));
        assertNull(next(tabs));
        View account = tab(tabs, 3, BlankFragment5.class).getView();
        // The account tab hides both the rates card and the how-to-play entry.
        assertEquals(View.GONE, account.findViewById(R.id.rlgame_rate_card).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.rlhowplay).getVisibility());
    }

    @Test
    public void testServiceShowsTheLanguageAndStopsItself() {
        // The locale is set to "hi" before the service starts, and the toast it shows is expected
        // to begin with that language code.
        App.localeManager.setNewLocale(RuntimeEnvironment.getApplication(), "hi");
        // Robolectric creates the service and delivers one start command with flags 0 and start id
        // 1; the service must then have stopped itself.
        ServiceController<TestService> started = Robolectric.buildService(TestService.class).create().startCommand(0, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("hi "));
        assertTrue(shadowOf(started.get()).isStoppedBySelf());
    }
}
