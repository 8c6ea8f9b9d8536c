/*
 * Robolectric tests of the wallet screens against the server object from ServerTest, covering the
 * balance with its latest five entries, the full list, pull-to-refresh, point transfers and their
 * refusals, the dated statement and the tabbed deposit history. Each test first seeds the server's
 * ledger through storeUser, credit, debit or addUser, then opens a screen directly or by clicking
 * through Home. Replies arrive asynchronously, so results are awaited with waitUntil,
 * waitForReplies or snackbar rather than read at once. Lists are read through rows, which lays a
 * RecyclerView out tall enough to bind every item.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class WalletTest extends ServerTest {

    @Test
    public void walletShowsBalanceLastFiveAllAndRefreshes() throws Exception {
        String id = storeUser("9800000001");
        // Credits of 100 through 600 add up to 2100, the balance awaited below. The list is newest
        // first, so Deposit 1 is the entry left out of the five.
        for (int i = 1; i <= 6; i++) server.credit(id, 100 * i, "Deposit " + i);
        Home home = openHome();
        home.findViewById(R.id.rlwallet).performClick();
        WalletScreen wallet = follow(home, WalletScreen.class);
        TextView amount = wallet.findViewById(R.id.tvamout);
        RecyclerView list = wallet.findViewById(R.id.rvtransaction);
        // Both conditions are awaited because the balance and the list are set separately. rows
        // calls getAdapter(), which would throw while the adapter is still null.
        waitUntil(() -> amount.getText().toString().equals("2100 Points") && list.getAdapter() != null);
        assertEquals(List.of("Deposit 6 + 600", "Deposit 5 + 500", "Deposit 4 + 400", "Deposit 3 + 300", "Deposit 2 + 200"), rows(list));

        wallet.findViewById(R.id.tvviewall).performClick();
        ViewAll all = follow(wallet, ViewAll.class);
        RecyclerView allList = all.findViewById(R.id.rvtransaction);
        waitUntil(() -> allList.getAdapter() != null);
        assertEquals(6, rows(allList).size());
        // Index 5 is the oldest entry, so the full list keeps what the five-row list dropped.
        assertEquals("Deposit 1 + 100", rows(allList).get(5));

        // 2100 minus 50 gives 2050. After the refresh the five rows are Withdraw and Deposits 6 to
        // 3, which pushes Deposit 2 out.
        server.debit(id, 50, "Withdraw");
        SwipeRefreshLayout swipe = wallet.findViewById(R.id.swipeToRefresh);
        pull(swipe);
        // Waiting for !isRefreshing as well confirms the swipe's spinner was stopped, not just
        // that the text changed.
        waitUntil(() -> amount.getText().toString().equals("2050 Points") && !swipe.isRefreshing());
        assertEquals("Withdraw - 50", rows(list).get(0));
        assertEquals(5, rows(list).size());
    }

    @Test
    public void walletSwipedWhileLoadingOrScrolledWhileRefreshing() throws Exception {
        String id = storeUser("9800000001");
        for (int i = 1; i <= 6; i++) server.credit(id, 100 * i, "Deposit " + i);
        WalletScreen wallet;
        synchronized (server) { // the stand-in answers nothing while its lock is held: a swipe during the first load
            wallet = Robolectric.buildActivity(WalletScreen.class).setup().get();
            pull(wallet.findViewById(R.id.swipeToRefresh));
        }
        waitForReplies();
        RecyclerView list = wallet.findViewById(R.id.rvtransaction);
        // Exactly five rows, not ten, shows that the first load's reply and the swipe's reply did
        // not stack into one list.
        assertEquals(List.of("Deposit 6 + 600", "Deposit 5 + 500", "Deposit 4 + 400", "Deposit 3 + 300", "Deposit 2 + 200"), rows(list));

        // A scroll while a swipe's reload is pending finds no rows left over from before.
        layOut(list, 100);
        pull(wallet.findViewById(R.id.swipeToRefresh));
        list.scrollBy(0, 1000);
        assertEquals(0, list.getChildCount());
        waitForReplies();
        // Once the reload's reply is in, the list holds five rows again.
        assertEquals(5, rows(list).size());
    }

    @Test
    public void transferMovesPointsToTheOtherWallet() {
        String me = storeUser("9800000001");
        server.credit(me, 1000, "Deposit");
        String other = server.addUser("Ravi Kumar", "9800000002", "ravi@example.com", "secret12", "1234");
        WalletScreen wallet = Robolectric.buildActivity(WalletScreen.class).setup().get();
        TextView amount = wallet.findViewById(R.id.tvamout);
        // The balance must have loaded before the transfer entry is used, since the transfer
        // screen shows the same figure.
        waitUntil(() -> amount.getText().toString().equals("1000 Points"));
        wallet.findViewById(R.id.rlwithdrawpoints).performClick();
        // focused must run before any typing, because the screen reads the current focus.
        TransferPoints transfer = focused(follow(wallet, TransferPoints.class));
        TextView balance = transfer.findViewById(R.id.tvwallet), name = transfer.findViewById(R.id.tvname);
        // The transfer screen shows the bare number, without the " Points" suffix the wallet uses.
        assertEquals("1000", balance.getText().toString());

        ((EditText) transfer.findViewById(R.id.edtphone1)).setText("9800000002");
        // The name view appears only after the lookup for the typed number returns.
        waitUntil(() -> name.getVisibility() == View.VISIBLE && name.getText().toString().equals("Ravi Kumar"));
        ((EditText) transfer.findViewById(R.id.edtpoints)).setText("300");
        transfer.findViewById(R.id.btnnext).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("You are sending to Ravi Kumar", ((TextView) confirm.findViewById(R.id.tvname)).getText().toString());
        assertEquals("300 Points", ((TextView) confirm.findViewById(R.id.tvamount)).getText().toString());
        ((EditText) confirm.findViewById(R.id.edtnote)).setText("Rent");
        confirm.findViewById(R.id.btnconfirm).performClick();

        // 1000 minus 300 leaves 700, and the screen's own balance is updated after the confirm.
        waitUntil(() -> balance.getText().toString().equals("700"));
        assertEquals("300 points transferred to Ravi Kumar", snackbar(transfer, "300 points transferred to Ravi Kumar"));
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(700, server.balance(me));
        assertEquals(300, server.balance(other));
        StubServer.Tx out = last(server.ledger(me)), in = last(server.ledger(other));
        // The sender's entry has type "2" and the receiver's has type "1"; both carry the note
        // typed in the dialog.
        assertEquals(List.of("2", "300", "Rent"), List.of(out.type, String.valueOf(out.amount), out.transferNote));
        // The receiver's entry repeats the sender's txNo, which ties the two sides of one transfer
        // together.
        assertEquals(List.of("1", "300", "Rent", out.txNo), List.of(in.type, String.valueOf(in.amount), in.transferNote, in.txNo));
    }

    @Test
    public void transferChecksAndRefusals() {
        String me = storeUser("9800000001");
        server.credit(me, 500, "Deposit");
        server.addUser("Ravi Kumar", "9800000002", "ravi@example.com", "secret12", "1234");
        TransferPoints transfer = focused(Robolectric.buildActivity(TransferPoints.class).setup().get());
        EditText phone = transfer.findViewById(R.id.edtphone1), points = transfer.findViewById(R.id.edtpoints);
        TextView name = transfer.findViewById(R.id.tvname);
        View next = transfer.findViewById(R.id.btnnext);

        phone.setText("9800000001");
        // Looking up the user's own number still shows its name; the refusal comes only at Next.
        waitUntil(() -> name.getText().toString().equals("Test User"));
        points.setText("200");
        next.performClick();
        assertEquals("You can't send point to your own account", snackbar(transfer, "You can't send point to your own account"));

        phone.setText("9800000009");
        // An unknown number shows "User not found" in the name view, and Next then refuses it.
        waitUntil(() -> name.getText().toString().equals("User not found"));
        next.performClick();
        assertEquals("User Not Register", snackbar(transfer, "User Not Register"));

        phone.setText("9800000002");
        waitUntil(() -> name.getText().toString().equals("Ravi Kumar"));
        points.setText("99");
        next.performClick();
        // 99 is refused before any dialog opens.
        assertEquals("Minimum Points must be greater then 100", snackbar(transfer, "Minimum Points must be greater then 100"));

        points.setText("600");
        next.performClick();
        // 600 passes the form checks and opens the confirmation dialog, but the send is refused
        // after confirm because the balance is 500, which stays unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnconfirm).performClick();
        assertEquals("Insufficient balance", snackbar(transfer, "Insufficient balance"));
        assertEquals(500, server.balance(me));

        // A number whose lookup gets no answer must not pass on the earlier number's check.
        server.stop();
        phone.setText("9800000003");
        String serverError = transfer.getString(R.string.serverError);
        assertEquals(serverError, snackbar(transfer, serverError));
        points.setText("200");
        // 200 is above the minimum and within the 500 balance, so only the failed lookup can
        // explain this refusal.
        next.performClick();
        assertEquals("User Not Register", snackbar(transfer, "User Not Register"));
    }

    @Test
    public void statementShowsTransactionsBetweenTwoDates() {
        String id = storeUser("9800000001");
        LocalDate today = LocalDate.now();
        // Entries dated 20, 10 and 5 days back. Only the last two fall inside the range picked
        // below.
        at(today.minusDays(20));
        server.credit(id, 500, "Deposit");
        at(today.minusDays(10));
        server.debit(id, 200, "Withdraw");
        at(today.minusDays(5));
        server.credit(id, 300, "Bonus");
        HomeTabs tabs = openWalletTab();
        tabs.findViewById(R.id.lvstatement).performClick();
        Statement statement = follow(tabs, Statement.class);

        // Today has none: the server's message and the empty picture.
        String none = "No transaction found for the selected dates";
        assertEquals(none, snackbar(statement, none));
        assertEquals(View.VISIBLE, statement.findViewById(R.id.tvdata).getVisibility());

        pick(statement, R.id.edtdob, today.minusDays(12));
        // The end field's picker opens at today, its default; the range runs from 12 days back to
        // 3 days back.
        assertEquals(today, pick(statement, R.id.edtdob1, today.minusDays(3)));
        statement.findViewById(R.id.btnnext).performClick();
        RecyclerView list = statement.findViewById(R.id.rvfundhistory);
        waitUntil(() -> list.getAdapter() != null);
        // The 20-day-old deposit is outside the range, and the rest are listed newest first.
        assertEquals(List.of("Bonus + 300", "Withdraw - 200"), rows(list));
        // The empty-state view is hidden once rows are shown.
        assertEquals(View.GONE, statement.findViewById(R.id.tvdata).getVisibility());

        // A search that fails leaves no rows from the one before to scroll into.
        layOut(list, 100);
        server.stop();
        statement.findViewById(R.id.btnnext).performClick();
        String serverError = statement.getString(R.string.serverError);
        assertEquals(serverError, snackbar(statement, serverError));
        list.scrollBy(0, 1000);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void depositHistoryTabsShowAllInAndOut() {
        String id = storeUser("9800000001");
        server.credit(id, 1000, "Deposit");
        server.debit(id, 400, "Withdraw");
        server.credit(id, 50, "Bonus");
        HomeTabs tabs = openWalletTab();
        tabs.findViewById(R.id.rldeposithistory).performClick();
        DepositHistory history = follow(tabs, DepositHistory.class);
        assertEquals(List.of("Bonus + 50", "Withdraw - 400", "Deposit + 1000"), tab(history, 0));
        assertEquals(List.of("Bonus + 50", "Deposit + 1000"), tab(history, 1));
        assertEquals(List.of("Withdraw - 400"), tab(history, 2));
    }

    @Test
    public void depositHistoryLeftBeforeItsRequestsFail() {
        storeUser("9800000001");
        HomeTabs tabs = openWalletTab();
        DepositHistory open;
        synchronized (server) { // the stand-in answers nothing while its lock is held
            tabs.findViewById(R.id.rldeposithistory).performClick();
            // The first screen is built from the intent the first click started, so it is the one
            // that will be left.
            ActivityController<DepositHistory> left = Robolectric.buildActivity(DepositHistory.class, shadowOf(tabs).getNextStartedActivity()).setup();
            ((TabLayout) left.get().findViewById(R.id.tabs)).getTabAt(2).select(); // all three tabs load
            shadowOf(Looper.getMainLooper()).idle();
            left.get().findViewById(R.id.imgback).performClick();
            // The screen is driven all the way to destroy while its three requests are still held.
            left.pause().stop().destroy();
            tabs.findViewById(R.id.rldeposithistory).performClick();
            open = follow(tabs, DepositHistory.class);
            calls().cancelAll(); // the pending requests fail, as when the connection drops
            waitForReplies();
        }
        // The screen still open shows the failure.
        assertEquals(open.getString(R.string.serverError), snackbarText(open));
    }

    /** Home, with the "countdown" preference that the splash resets on every launch. */
    private Home openHome() {
        // Home is built directly, without the splash, so the preference is written here,
        // synchronously, by commit.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
                .putString("countdown", "0").commit();
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Robolectric answers getCurrentFocus() only with what a test sets; on a device it is the phone
     * field, which the screen focuses in onCreate.
     */
    private static TransferPoints focused(TransferPoints transfer) {
        shadowOf(transfer).setCurrentFocus(transfer.findViewById(R.id.edtphone1));
        return transfer;
    }

    /** Home's drawer entry opens HomeTabs; its tab 1 is the wallet fragment, which shows the balance. */
    private HomeTabs openWalletTab() {
        Home home = openHome();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvtabs).performClick();
        HomeTabs tabs = follow(home, HomeTabs.class);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        TextView balance = tabs.findViewById(R.id.gen_bal);
        // The expected text is taken from the server, so it matches whatever was seeded; 1000 −
        // 400 + 50 gives "650 Points". It holds only when 9800000001 is the stored user.
        String expected = server.balance(server.user("9800000001").id) + " Points";
        waitUntil(() -> balance.getText().toString().equals(expected));
        return tabs;
    }

    /** Selects a DepositHistory tab and returns its rows. */
    private List<String> tab(DepositHistory history, int position) {
        ((TabLayout) history.findViewById(R.id.tabs)).getTabAt(position).select();
        // Idling lets the ViewPager create the page for the selected tab before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // tag finds the page for that position.
        androidx.fragment.app.Fragment page = history.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        RecyclerView list = page.getView().findViewById(R.id.rvtransaction);
        waitUntil(() -> list.getAdapter() != null);
        // Every tab checked must hide its empty-state view.
        assertEquals(View.GONE, page.getView().findViewById(R.id.tvdata).getVisibility());
        return rows(list);
    }

    /** Opens a date field's picker, picks the date and submits; returns the date the picker opened at. */
    private static LocalDate pick(Activity activity, int field, LocalDate date) {
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.datePicker1);
        // DatePicker months count from 0, so March reads as 2 here and is set back as
        // getMonthValue() − 1.
        LocalDate opened = LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.btndatepicker).performClick();
        return opened;
    }

    /** The rows a transaction list shows, as "title amount". */
    private static List<String> rows(RecyclerView list) {
        // A 5000 px tall layout binds every row. findViewHolderForAdapterPosition returns null for
        // rows that are not laid out, and that would throw below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // A title "Deposit 6" and an amount "+ 600" join into "Deposit 6 + 600".
            rows.add(((TextView) row.findViewById(R.id.tvtitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvamount)).getText());
        }
        return rows;
    }

    /** Idles (animations included) until the activity shows this Snackbar text or 10 s pass; returns the text shown. */
    private static String snackbar(Activity activity, String expected) {
        long end = System.currentTimeMillis() + 10000;
        String shown;
        do {
            // Each round advances the looper 100 ms, so posted work and the Snackbar animation
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = snackbarText(activity);
            try {
                // The real sleep gives replies arriving off the looper wall-clock time to land.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!expected.equals(shown) && System.currentTimeMillis() < end);
        // On timeout the last text seen is returned, so the caller's assertEquals shows what
        // actually appeared.
        return shown;
    }

    /** The stand-in's clock stands at noon of that day. */
    private void at(LocalDate day) {
        ZoneId zone = ZoneId.systemDefault();
        // The clock carries the system zone, the same one LocalDate.now() in the tests uses, so
        // its day matches the chosen date.
        server.setClock(Clock.fixed(day.atTime(12, 0).atZone(zone).toInstant(), zone));
    }

    private static StubServer.Tx last(List<StubServer.Tx> ledger) {
        // The transfer just made is taken to be the ledger's last entry; an empty ledger throws
        // here.
        return ledger.get(ledger.size() - 1);
    }
}
