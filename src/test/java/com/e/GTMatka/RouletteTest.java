/*
 * Robolectric tests of the jackpot wheel flow against a StubServer whose clock the test fixes and
 * steps by hand. Rounds have a 20 s betting window and a 5 s wait before the spin, so advance()
 * moves the server clock and the main looper's virtual time together to keep both sides in step.
 * Bids go through the Jactpot screen's digit dialog; when the countdown ends, the test follows the
 * started RouletteGame and checks where the wheel rests and what the server balance shows. Other
 * tests cover JackpotGame's running and declared tabs, LuckyWheel, the help and history screens,
 * and timers that must stop once a screen is left or recreated.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.e.GTMatka.Fragment.BlankFragment;
import com.e.GTMatka.Utility.LuckyWheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the game lists get room below the header
public class RouletteTest extends ServerTest {
    /**
     * The fixed base instant for the server clock, so round boundaries fall at the same offsets in
     * every run.
     */
    private static final Instant START = Instant.parse("2024-05-01T10:00:00Z");
    private String user;
    /**
     * Milliseconds past START that the server clock shows; advance() adds to it.
     */
    private long serverTime;

    @Before
    public void userWithPointsAndShortRounds() {
        // Animations off, as the phone's developer option does: the host would otherwise play the
        // list rows' shimmer (2000 runs of 2 s) frame by frame on every idle. The wheel still lands.
        ValueAnimator.setDurationScale(0f);
        // The server clock is fixed at START before the user and the round timings are set up.
        setServerTime(0);
        user = storeUser("9876543210");
        // Every balance assertion in these tests starts from these 1000 points.
        server.credit(user, 1000, "Deposit");
        // Rounds of a 20 s betting window and a 5 s wait before the spin, from now.
        server.setRouletteTiming("1", 20_000, 5_000);
        // Game "2" gets the same timing, so both games appear as rounds in the JackpotGame lists.
        server.setRouletteTiming("2", 20_000, 5_000);
    }

    /** The stand-in's clock, fixed; advance() moves it with the app's virtual time. */
    private void setServerTime(long ms) {
        serverTime = ms;
        // A fixed Clock makes the server's time move only when this method is called.
        server.setClock(Clock.fixed(START.plusMillis(ms), ZoneId.of("Asia/Kolkata")));
    }

    private void advance(long ms) {
        // The server clock moves first, so any request a timer sends while the looper catches up
        // sees the later time.
        setServerTime(serverTime + ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts the wheel draws on its slices. */
    private static List<String> wheelTexts(LuckyWheelView wheel) {
        List<String> texts = new ArrayList<>();
        // Overriding drawText records every label the wheel paints instead of rendering it; the
        // bitmap only gives the canvas a size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        // Both the wheel and its first child, the rotating part, get 600 by 600 bounds; without a
        // size the slices would not be drawn.
        wheel.layout(0, 0, 600, 600);
        wheel.getChildAt(0).layout(0, 0, 600, 600);
        wheel.getChildAt(0).draw(canvas);
        return texts;
    }

    private static float restingAt(LuckyWheelView wheel) {
        // The rotation of the wheel's first child is the angle it rests at.
        return wheel.getChildAt(0).getRotation();
    }

    /** The rotation the wheel rests at with slice index under the pointer. */
    private static float sliceRotation(int index) {
        // Each of the ten slices spans 36 degrees, a tenth of a turn; the pointer sits at a
        // slice's centre, so index 7 gives 360 - 7.5 * 36 = 90, and index 0 gives 342.
        return 360f - (index + 0.5f) * 36f;
    }

    private Jactpot openJactpot(String id, String title) {
        // Jactpot needs the game's "id" and "title" extras; the same pair is what JackpotGame
        // passes when a running row is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jactpot.class).putExtra("id", id).putExtra("title", title);
        Jactpot screen = Robolectric.buildActivity(Jactpot.class, intent).setup().get();
        TextView countdown = screen.findViewById(R.id.tvcountdown);
        // A non-empty countdown shows the game info has loaded and the timer has started.
        waitUntil(() -> countdown.getText().length() > 0);
        return screen;
    }

    /** Taps a digit, types the points and submits; returns the dialog. */
    private Dialog bid(Activity screen, int digitId, String points) {
        // Tapping a digit opens the points dialog; btndatepicker submits it, and the idle lets any
        // snackbar or server reply be handled before the caller checks it.
        screen.findViewById(digitId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtamount)).setText(points);
        dialog.findViewById(R.id.btndatepicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void jackpotEntryOfTheHomeTabOpensTheWheel() {
        // The splash writes this on each launch; the home tab reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit().putString("countdown", "0").commit();
        HomeTabs tabs = Robolectric.buildActivity(HomeTabs.class).setup().get();
        ViewPager pager = tabs.findViewById(R.id.viewPager);
        // The pager's adapter hands back the fragment for position 0, which must be the home tab.
        Fragment home = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(home instanceof BlankFragment);
        home.getView().findViewById(R.id.tvjackpot).performClick();
        RouletteGame wheel = follow(tabs, RouletteGame.class);

        LuckyWheelView view = wheel.findViewById(R.id.luckyWheel);
        // The wheel draws exactly the ten digits 0 to 9, one per slice, in order.
        assertEquals(List.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), wheelTexts(view));
        View play = wheel.findViewById(R.id.play);
        // Before any round, the play button is visible and enabled; tapping it opens JackpotGame.
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(play.isEnabled());
        play.performClick();
        follow(wheel, JackpotGame.class);
    }

    /** The running (0) or declared (1) tab's list, once loaded. */
    private RecyclerView tabList(JackpotGame game, int tab) {
        ViewPager pager = game.findViewById(R.id.viewPager);
        // The running list is tab 0 and the declared list tab 1; both use rvtransaction inside
        // their fragment.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        RecyclerView list = fragment.getView().findViewById(R.id.rvtransaction);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // After the wait, one 100 ms frame lays out the rows so row() can find their view holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the rows out
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws if the position has not been laid out, so callers let a frame pass or scroll to
        // it first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void jackpotGameListsRunningAndDeclaredRoundsAndOpensAnOpenGame() {
        // Forcing 7 for game "1" makes its first declared number known in advance.
        server.forceRouletteNumber("1", 7);
        advance(26_000); // round 0 (0-20 s) is over and drawn; round 1 runs from 25 s
        JackpotGame game = Robolectric.buildActivity(JackpotGame.class).setup().get();

        RecyclerView running = tabList(game, 0);
        // Both games are listed as running, with game "1" first showing the betting-open text.
        assertEquals(2, running.getAdapter().getItemCount());
        assertEquals("JACKPOT GOLD", text(row(running, 0), R.id.tvtitle));
        assertEquals(game.getString(R.string.bettingopen), text(row(running, 0), R.id.tvmsg));
        RecyclerView declared = tabList(game, 1);
        assertEquals(2, declared.getAdapter().getItemCount());
        assertEquals("JACKPOT GOLD", text(row(declared, 0), R.id.tvtitle));
        // The declared row for game "1" shows the forced number 7.
        assertEquals("7", text(row(declared, 0), R.id.tvstar));

        row(running, 0).performClick();
        // The tap's screen is started only after a reply, so the test waits for the Intent before
        // following it.
        waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Jactpot bids = follow(game, Jactpot.class);
        assertEquals("1", bids.getIntent().getStringExtra("id"));
        assertEquals("JACKPOT GOLD", bids.getIntent().getStringExtra("title"));
    }

    @Test
    public void jactpotCountsDownAndTakesBidsWithinTheBalance() {
        Jactpot screen = openJactpot("1", "JACKPOT GOLD");
        ProgressBar progress = screen.findViewById(R.id.simpleProgressBar);
        assertEquals(20, progress.getMax()); // the 20 s left of the window
        advance(5_000);
        // Five seconds of the 20 s window have passed, leaving 15, or 14 if the screen took a
        // moment to start.
        int left = progress.getProgress(); // 15 s, less the moments the screen took to start
        assertTrue(left == 15 || left == 14);
        assertEquals("0 min, " + left + " sec", text(screen, R.id.tvcountdown));

        // An empty amount is refused with "Enter points" while the dialog shows the full 1000
        // balance.
        Dialog dialog = bid(screen, R.id.digit7, "");
        assertEquals("1000 Points", text(dialog.findViewById(android.R.id.content), R.id.tvbalance));
        assertEquals("Enter points", snackbarText(screen));
        // A second passes between attempts so the previous snackbar makes way before the next
        // message is read.
        advance(1_000);
        // 5 is below the 10-point minimum; 1001 is above the 1000 balance, so both are refused,
        // the dialog stays open and the server balance is untouched.
        bid(screen, R.id.digit7, "5");
        assertEquals("Minimum bid points 10 and Maximum bid points 10000", snackbarText(screen));
        advance(1_000);
        bid(screen, R.id.digit7, "1001");
        assertEquals("Wallet points doesn't has sufficient points.", snackbarText(screen));
        assertTrue(dialog.isShowing());
        assertEquals(1000, server.balance(user));

        ((EditText) dialog.findViewById(R.id.edtamount)).setText("");
        // The 50 preset fills the amount; the submit closes the dialog, shows 50 Points in digit
        // 7's box and leaves 950 on the server.
        dialog.findViewById(R.id.tv2).performClick(); // the 50 preset
        dialog.findViewById(R.id.btndatepicker).performClick();
        assertTrue(!dialog.isShowing());
        waitUntil(() -> screen.findViewById(R.id.rlbox7).getVisibility() == View.VISIBLE);
        assertEquals("50 Points", text(screen, R.id.tvpoints7));
        assertEquals(950, server.balance(user));

        // The next digit's dialog reflects the new 950 balance, and its add-points link opens
        // AddMoney.
        screen.findViewById(R.id.digit2).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("950 Points", text(next.findViewById(android.R.id.content), R.id.tvbalance));
        next.findViewById(R.id.tvaddpoints).performClick();
        follow(screen, AddMoney.class);
    }

    @Test
    public void countdownEndSpinsTheWheelToTheWinningNumberAndPaysTheWinner() {
        Jactpot screen = openJactpot("1", "JACKPOT GOLD");
        // Bids of 50 on digit 7 and 20 on digit 3, each confirmed by its box appearing before the
        // next one is placed.
        bid(screen, R.id.digit7, "50");
        waitUntil(() -> screen.findViewById(R.id.rlbox7).getVisibility() == View.VISIBLE);
        bid(screen, R.id.digit3, "20");
        waitUntil(() -> screen.findViewById(R.id.rlbox3).getVisibility() == View.VISIBLE);
        server.forceRouletteNumber("1", 7);

        // 21 s passes the 20 s window, so the bid screen starts RouletteGame with "screen" "2",
        // showing the closed text with play disabled.
        advance(21_000);
        RouletteGame wheel = follow(screen, RouletteGame.class);
        assertEquals("2", wheel.getIntent().getStringExtra("screen"));
        assertTrue(text(wheel, R.id.tvtime).startsWith("Betting is closed for this running section."));
        assertTrue(!wheel.findViewById(R.id.play).isEnabled());

        advance(5_000); // web_time_duration; then the winning number is asked and the wheel spins
        waitUntil(() -> wheel.findViewById(R.id.tvtime).getVisibility() == View.GONE);
        LuckyWheelView view = wheel.findViewById(R.id.luckyWheel);
        // The wheel must rest with slice 7 under the pointer, that is at 90 degrees, within 0.01.
        assertEquals(sliceRotation(7), restingAt(view), 0.01f);
        assertTrue(wheel.findViewById(R.id.play).isEnabled());
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        // The win dialog's play button closes it.
        won.findViewById(R.id.play).performClick();
        assertTrue(!won.isShowing());
        // The 70 staked on digits 7 and 3 is taken, and the 50 on the drawn 7 returns 50 * 90 / 10
        // = 450, so 1000 - 70 + 450 = 1380.
        assertEquals(1000 - 70 + 50 * 90 / 10, server.balance(user));
    }

    @Test
    public void howItWorksAndTheHistoriesOpenFromTheWheelAndTheGameList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouletteGame.class).putExtra("screen", "1");
        RouletteGame wheel = Robolectric.buildActivity(RouletteGame.class, intent).setup().get();
        // imgmore opens HowtoWork, whose WebView loads the "how_to_play1_content" setting and
        // whose link opens the "video_link" setting.
        wheel.findViewById(R.id.imgmore).performClick();
        HowtoWork how = follow(wheel, HowtoWork.class);
        WebView rules = how.findViewById(R.id.tvjobcontent1);
        waitUntil(() -> shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        assertEquals(server.setting("how_to_play1_content"), shadowOf(rules).getLastLoadDataWithBaseURL().data);
        TextView link = how.findViewById(R.id.tvlink);
        assertEquals(server.setting("video_link"), link.getText().toString());
        link.performClick();
        assertEquals(server.setting("video_link"), shadowOf(how).getNextStartedActivity().getDataString());

        // The wheel's history buttons pass "screen" "3", while the same histories opened from the
        // game list get "4".
        assertOpens(wheel, R.id.btnbid, BidhistoryStar.class, "3");
        assertOpens(wheel, R.id.btnwin, Winhistorystar.class, "3");
        JackpotGame game = Robolectric.buildActivity(JackpotGame.class).setup().get();
        assertOpens(game, R.id.tvbid, BidhistoryStar.class, "4");
        assertOpens(game, R.id.tvwin, Winhistorystar.class, "4");
    }

    private static void assertOpens(Activity from, int id, Class<?> screen, String mode) {
        // Each call consumes the Intent it checks, so consecutive calls on the same screen test
        // separate taps.
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(mode, next.getStringExtra("screen"));
    }

    @Test
    public void luckyWheelSpinsToTheRoundsOneNumberAndPlayOpensTheGames() {
        advance(21_000); // round 0's window is over; its number is drawn on the first ask
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyWheel.class).putExtra("id", "1");
        LuckyWheel lucky = Robolectric.buildActivity(LuckyWheel.class, intent).setup().get();
        View play = lucky.findViewById(R.id.play);
        // play only becomes visible once the spin has ended, so the resting angle is read after
        // this wait.
        waitUntil(() -> play.getVisibility() == View.VISIBLE); // the spin has ended
        float landed = restingAt(lucky.findViewById(R.id.luckyWheel));
        lucky.onBackPressed(); // ignored: the wheel has spun
        assertFalse(lucky.isFinishing());

        // After the spin, play finishes LuckyWheel and opens JackpotGame.
        play.performClick();
        assertTrue(lucky.isFinishing());
        JackpotGame game = follow(lucky, JackpotGame.class);
        RecyclerView declared = tabList(game, 1);
        assertEquals("JACKPOT GOLD", text(row(declared, 0), R.id.tvtitle));
        // The round has one number: the declared list shows the one the wheel landed on.
        assertEquals(sliceRotation(Integer.parseInt(text(row(declared, 0), R.id.tvstar))), landed, 0.01f);
    }

    @Test
    public void aBidAfterTheWindowIsRefusedAndARoundWithoutAWinShowsNoWinDialog() {
        Jactpot screen = openJactpot("1", "JACKPOT GOLD");
        // The phone's timer lags 21 s behind the server: the window is already over there.
        setServerTime(21_000);
        bid(screen, R.id.digit7, "50");
        waitUntil(() -> "Betting is closed for this round".equals(snackbarText(screen)));
        assertEquals(1000, server.balance(user));
        assertTrue(server.bids(user).isEmpty());

        advance(21_000);
        RouletteGame wheel = follow(screen, RouletteGame.class);
        advance(5_000);
        waitUntil(() -> wheel.findViewById(R.id.tvtime).getVisibility() == View.GONE);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1000, server.balance(user));
    }

    @Test
    public void closedRoundsKeepTheBidScreenShutAndAnUndrawnRoundHasNoNumber() {
        // No round has been drawn yet, so the wheel gets "Result not declared yet", play stays
        // hidden and back is not ignored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyWheel.class).putExtra("id", "1");
        LuckyWheel lucky = Robolectric.buildActivity(LuckyWheel.class, intent).setup().get();
        waitUntil(() -> "Result not declared yet".equals(snackbarText(lucky)));
        assertEquals(View.GONE, lucky.findViewById(R.id.play).getVisibility());
        lucky.onBackPressed(); // no spin comes: back leaves
        assertTrue(lucky.isFinishing());

        JackpotGame game = Robolectric.buildActivity(JackpotGame.class).setup().get();
        RecyclerView running = tabList(game, 0);
        // The list was loaded while round 0 was open; by the time of the tap it has closed, so the
        // tap shows the closed snackbar and starts nothing.
        advance(21_000); // the listed open round closes before the tap
        row(running, 0).performClick();
        waitUntil(() -> "Betting is closed, the wheel is about to spin".equals(snackbarText(game)));
        assertNull(shadowOf(game).getNextStartedActivity());

        // A list loaded after the window closed shows the "betting will start soon" text, and
        // tapping that row starts nothing.
        JackpotGame later = Robolectric.buildActivity(JackpotGame.class).setup().get();
        RecyclerView closed = tabList(later, 0);
        assertEquals(later.getString(R.string.Bettingwillstartsoon), text(row(closed, 0), R.id.tvmsg));
        row(closed, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void longGameListsScrollToTheirEndAndARefreshEmptiesTheListUntilItsReply() {
        // Games 3 to 300 are added to the two existing ones, so "JACKPOT 300" is the last row in
        // both tabs.
        for (int i = 3; i <= 300; i++) {
            server.addRoulette("JACKPOT " + i);
        }
        advance(61_000); // every game's first window is over and drawn
        ActivityController<JackpotGame> controller = Robolectric.buildActivity(JackpotGame.class).setup();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = tabList(controller.get(), tab);
            int last = list.getAdapter().getItemCount() - 1;
            // Scrolling to the last position and letting a frame pass lays that row out before
            // row() reads it.
            list.scrollToPosition(last);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("JACKPOT 300", text(row(list, last), R.id.tvtitle));
        }

        RecyclerView declared = tabList(controller.get(), 1);
        // Right after the pull the declared list has no child views, even though the user scrolls,
        // and rows return only with the reply.
        pull((SwipeRefreshLayout) declared.getParent());
        declared.scrollBy(0, -300); // the user scrolls before the reply
        assertEquals(0, declared.getChildCount());
        waitUntil(() -> declared.getAdapter().getItemCount() > 0);

        // The user leaves while a refresh is under way; its failed reply comes after.
        server.stop();
        // Pulling with the server stopped, then destroying the activity, makes the failed reply
        // arrive after the screen is gone; waitForReplies lets it be handled.
        pull((SwipeRefreshLayout) declared.getParent());
        controller.pause().stop().destroy();
        waitForReplies();
        server = StubServer.start(); // for stopServer
    }

    @Test
    public void aLeftBidScreenAndARotatedWheelStopTheirTimers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jactpot.class).putExtra("id", "1").putExtra("title", "JACKPOT GOLD");
        ActivityController<Jactpot> left = Robolectric.buildActivity(Jactpot.class, intent).setup();
        // The first bid screen is opened, left with back and destroyed before a second one opens,
        // so only the second one's timer should still run.
        waitUntil(() -> ((TextView) left.get().findViewById(R.id.tvcountdown)).getText().length() > 0);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Jactpot screen = openJactpot("1", "JACKPOT GOLD");

        advance(21_000);
        Intent toWheel = shadowOf(screen).getNextStartedActivity();
        // Exactly one RouletteGame Intent is started; the left screen's timer started none.
        assertNull(shadowOf(screen).getNextStartedActivity()); // none from the left screen
        ActivityController<RouletteGame> wheel = Robolectric.buildActivity(RouletteGame.class, toWheel).setup();
        RouletteGame rotated = wheel.get();
        wheel.recreate(); // the phone turns during the wait for the spin
        advance(5_000);
        waitForReplies();
        waitUntil(() -> wheel.get().findViewById(R.id.tvtime).getVisibility() == View.GONE);
        // The instance from before the recreate keeps tvtime visible: only the recreated instance
        // reacts to the spin.
        assertEquals(View.VISIBLE, rotated.findViewById(R.id.tvtime).getVisibility());
    }

    @Test
    public void aBidWithoutTheGameInfoOrWithAnOverlongAmountIsRefusedOnTheScreen() {
        // With the server stopped the game info and balance never load, so a 50-point bid is
        // refused as beyond the wallet.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jactpot.class).putExtra("id", "1").putExtra("title", "JACKPOT GOLD");
        Jactpot screen = Robolectric.buildActivity(Jactpot.class, intent).setup().get();
        waitForReplies();
        advance(1_000); // the load's error message makes way
        Dialog dialog = bid(screen, R.id.digit7, "50");
        assertEquals("Wallet points doesn't has sufficient points.", snackbarText(screen));
        advance(1_000);
        // An eleven-digit amount, beyond the int range, gets the min and max message, and the
        // dialog stays open.
        bid(screen, R.id.digit7, "12345678901");
        assertEquals("Minimum bid points 10 and Maximum bid points 10000", snackbarText(screen));
        assertTrue(dialog.isShowing());
        server = StubServer.start(); // for stopServer
    }
}
