/*
 * Robolectric tests for the funds screens: saving payout details, adding points by a bank request
 * with a slip upload or by UPI payment, and withdrawing through the security PIN into a history
 * list. Each test starts activities against the test server inherited from ServerTest. It drives
 * views by clicking and typing, runs the main looper, and then checks both what the UI shows
 * (snackbars, dialogs, toasts, list rows) and what the server stored (user fields, requests,
 * balance). Before each test the server clock is fixed at noon and a fresh user is stored. Screen
 * state changes only once server replies arrive, so asynchronous results are read through polling
 * waits rather than right after a click.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import stubserver.StubServer;

/**
 * Uses `server`, `storeUser`, `follow`, `waitUntil`, `snackbarText`, `pull` and `waitForReplies`
 * from ServerTest throughout.
 */
public class FundsTest extends ServerTest {
    /**
     * The user is stored under this number, and every test reads the user back from the server
     * with it.
     */
    private static final String MOBILE = "9876543210";
    /**
     * Id returned by storeUser; the server's credit, balance and request calls are keyed by it.
     */
    private String uid;

    @Before
    public void user() {
        // The instant is built in the JVM's default zone, which is also the zone the clock is
        // given, so the server sees noon local time on any machine; the PIN test later moves this
        // clock past closing time.
        ZoneId zone = ZoneId.systemDefault();
        server.setClock(Clock.fixed(LocalDateTime.of(2024, 5, 10, 12, 0).atZone(zone).toInstant(), zone)); // inside 10 AM - 11 PM
        // A new user per test means no balance, no requests and empty payout fields, which several
        // tests assert.
        uid = storeUser(MOBILE);
        // The launcher resets this on every start before Home reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit().putString("countdown", "0").commit();
    }

    // ---- helpers ----
    private <T extends Activity> T fromHome(int viewId, Class<T> screen) {
        // setup() takes Home through create, start and resume so its views exist and its load has
        // been started.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The click asks Home to start the next screen; follow then yields that started screen as
        // an instance of `screen`.
        home.findViewById(viewId).performClick();
        return follow(home, screen);
    }

    private void click(View v) {
        // Idling the main looper afterwards runs whatever the click posted, such as a dialog,
        // snackbar or activity start, before the caller asserts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets text without touching focus; it is used for fields inside dialogs, whose root is a view
     * rather than an activity.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types into a field of the screen, which then has the focus (Robolectric tracks it apart). */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        // Focus is set before the text, so the field already has the focus when its text changes.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at that line.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialogView() {
        // Always the most recently shown dialog, so after a dialog is replaced, callers must call
        // this again rather than reuse an older root.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for the activity's Snackbar to show this text (a newer one replaces the old). */
    private void waitSnackbar(Activity a, String expected) {
        // `expected` is the receiver of equals, so a missing snackbar (null text) only makes the
        // poll return false.
        waitUntil(() -> expected.equals(snackbarText(a)));
    }

    private int snackbarColor(Activity a) {
        // Searches the whole decor view, so it finds the snackbar wherever the activity attached
        // it.
        View text = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Two parents up from the text view is the snackbar's own layout; its background must be a
        // ColorDrawable or the cast fails.
        return ((ColorDrawable) ((View) text.getParent().getParent()).getBackground()).getColor();
    }

    private int color(int res) {
        // Resolves a color resource to its ARGB int without a theme, for comparison with
        // snackbarColor.
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /** Adds points and a PayTM number in the stand-in, as a user who has used the app before. */
    private void richUserWithPaytm() {
        // With 5000 credited, the wallet shows "5000" and withdrawals of 500 or more pass the
        // points checks.
        server.credit(uid, 5000, "Deposit");
        // Written straight onto the stored user, so the withdraw spinner offers this number as its
        // second entry.
        server.user(MOBILE).paytm = "9123456780";
    }

    // ---- BankAccount ----
    @Test
    public void bankAccountSavesAPaytmNumberAndBankDetails() {
        BankAccount screen = fromHome(R.id.tvbankaccount, BankAccount.class);
        // The rows are clicked only after the progress dialog closes, that is, once the screen's
        // initial load has finished.
        waitUntil(() -> !screen.pDialog.isShowing());
        click(screen.findViewById(R.id.lvpaytm));
        View d = dialogView();
        type(d, R.id.edtcode, "9123456780");
        click(d.findViewById(R.id.btnnext));
        // The entry dialog has no tvtext, so waiting for one means the server replied and a result
        // dialog replaced it.
        waitUntil(() -> dialogView().findViewById(R.id.tvtext) != null);
        assertEquals("Paytm No. Successful Update..", text(dialogView(), R.id.tvtext));
        assertEquals("9123456780", server.user(MOBILE).paytm);

        click(screen.findViewById(R.id.lvbank));
        View b = dialogView();
        // The bank row opens a dialog with the bank detail block shown.
        assertEquals(View.VISIBLE, b.findViewById(R.id.rlbankdetails).getVisibility());
        type(b, R.id.edtacholdername, "Test User");
        type(b, R.id.edtnumber, "123456789012");
        type(b, R.id.edtnumberconfirm, "123456789012");
        type(b, R.id.edtcode1, "SBIN0001234");
        type(b, R.id.edtbankname, "State Bank");
        type(b, R.id.edtaddress1, "Main Road");
        click(b.findViewById(R.id.btnnext));
        waitUntil(() -> dialogView().findViewById(R.id.tvtext) != null);
        assertEquals("Bank Detail. Successful Update..", text(dialogView(), R.id.tvtext));
        // Holder and branch are typed but only number, IFSC and bank name are asserted here.
        StubServer.User u = server.user(MOBILE);
        assertEquals("123456789012", u.acNumber);
        assertEquals("SBIN0001234", u.ifsc);
        assertEquals("State Bank", u.bankName);

        // The rows show the saved number when the screen is opened again.
        BankAccount again = fromHome(R.id.tvbankaccount, BankAccount.class);
        // The "(" appears only once the loaded number is shown, so it marks the end of the load.
        waitUntil(() -> text(again.getWindow().getDecorView(), R.id.tvpaytm).contains("("));
        assertEquals("PayTM (9123456780)", text(again.getWindow().getDecorView(), R.id.tvpaytm));
    }

    @Test
    public void bankAccountDialogChecksItsFields() {
        BankAccount screen = fromHome(R.id.tvbankaccount, BankAccount.class);
        waitUntil(() -> !screen.pDialog.isShowing());
        click(screen.findViewById(R.id.lvgooglepay));
        View d = dialogView();
        // These checks are asserted straight after the click with no wait, so they run inside the
        // dialog before any request is sent.
        click(d.findViewById(R.id.btnnext));
        assertEquals("Enter a mobile number", snackbarText(screen));
        type(d, R.id.edtcode, "91234");
        click(d.findViewById(R.id.btnnext));
        // Five digits pass the empty check but fail the length check.
        assertEquals("Enter a 10 digit mobile number", snackbarText(screen));

        click(screen.findViewById(R.id.lvbank));
        View b = dialogView();
        type(b, R.id.edtacholdername, "Test User");
        type(b, R.id.edtnumber, "123456789012");
        // Differs from the account number only in its last digit.
        type(b, R.id.edtnumberconfirm, "123456789013");
        click(b.findViewById(R.id.btnnext));
        assertEquals("Account number Not matching", snackbarText(screen));
        type(b, R.id.edtnumberconfirm, "123456789012");
        // A five-character code passes the account checks and stops at the IFSC check.
        type(b, R.id.edtcode1, "SBIN0");
        click(b.findViewById(R.id.btnnext));
        assertEquals("Please Enter a valid IFSC Code of your bank", snackbarText(screen));
        // The dialog never checks the bank name; the stand-in refuses it empty.
        type(b, R.id.edtcode1, "SBIN0001234");
        click(b.findViewById(R.id.btnnext));
        // This refusal comes from the server, so the test waits for it instead of reading it at
        // once.
        waitSnackbar(screen, "Please fill all bank details");
        // Neither the wallet number nor the account was stored, since every attempt was refused.
        assertEquals("", server.user(MOBILE).gpay);
        assertEquals("", server.user(MOBILE).acNumber);
    }

    // ---- AddMoney ----
    @Test
    public void addMoneyBankRequestShowsPendingAndUploadsTheSlip() throws Exception {
        AddMoney screen = fromHome(R.id.tvaddpoints, AddMoney.class);
        // A new user has no request yet: the stand-in says so and the amount entry is there.
        waitSnackbar(screen, "No fund request found");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnnext).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rldetails).getVisibility());

        // Typed through the activity so the amount field has the focus.
        type(screen, R.id.edtamount, "500");
        click(screen.findViewById(R.id.btnnext));
        // In the method dialog, rlenglish takes the bank request path, while rlhindi (see the UPI
        // test) takes the UPI payment path.
        click(dialogView().findViewById(R.id.rlenglish));
        // Pending is shown only after the server has created the request and the screen has
        // reloaded it.
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tvrequeststatus).equals("Pending"));
        StubServer.Request q = server.requests(uid).get(0);
        // The request number shown on screen is the one the server assigned.
        assertEquals(text(screen.getWindow().getDecorView(), R.id.tvrequestnumber), q.number);
        assertEquals("500 Points", text(screen.getWindow().getDecorView(), R.id.tvrequestamount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnupload).getVisibility());

        // The upload dialog: pick an image through the picker, then submit it as the slip.
        click(screen.findViewById(R.id.btnupload));
        View up = dialogView();
        // Submitting with no image picked is refused locally, before any upload.
        click(up.findViewById(R.id.btnsubmit));
        assertEquals("Please select image", snackbarText(screen));
        click(up.findViewById(R.id.imgquestion));
        // Taking the started intent also records its request code, which receiveResult uses to
        // route the result to the screen's onActivityResult.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = pngFile();
        // The result carries a file Uri to a real PNG, so the screen can read actual bytes from
        // it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        click(up.findViewById(R.id.btnsubmit));
        waitSnackbar(screen, "Payment slip uploaded successfully");
        // The server holds byte for byte the file that was picked.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.requests(uid).get(0).slip);
        assertEquals("Upload started", ShadowToast.getTextOfLatestToast());
        // Progress reaches 100 once the upload has completed.
        assertEquals(100, screen.progressDoalog.getProgress());
    }

    @Test
    public void addMoneyKeepsTheBoundsAndOnePendingRequest() {
        AddMoney screen = fromHome(R.id.tvaddpoints, AddMoney.class);
        waitSnackbar(screen, "No fund request found");
        View root = screen.getWindow().getDecorView();
        // 99 is one below the minimum of 100.
        type(screen, R.id.edtamount, "99");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("minimum point 100 and Maximum point 50000", snackbarText(screen));
        // 50001 is one above the maximum of 50000.
        type(screen, R.id.edtamount, "50001");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("minimum point 100 and Maximum point 50000", snackbarText(screen));
        // This number is larger than an int can hold; the screen still answers with the bounds
        // message.
        type(screen, R.id.edtamount, "50000000000");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("minimum point 100 and Maximum point 50000", snackbarText(screen));
        // None of the three refused amounts reached the server.
        assertTrue(server.requests(uid).isEmpty());

        // 100 is the lowest amount accepted.
        type(screen, R.id.edtamount, "100");
        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlenglish));
        waitUntil(() -> text(root, R.id.tvrequeststatus).equals("Pending"));
        type(screen, R.id.edtamount, "200");
        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlenglish));
        // The refusal is read right after the click with no wait, and the server still holds one
        // request.
        assertEquals("Add Fund Request is already in pending status.", snackbarText(screen));
        assertEquals(1, server.requests(uid).size());

        // Once the request is approved, a new one may be made.
        server.approve(server.requests(uid).get(0).id, "");
        assertEquals(100, server.balance(uid));
        // A fresh screen loads the latest request, now Approved, which no longer blocks a new
        // request.
        AddMoney again = fromHome(R.id.tvaddpoints, AddMoney.class);
        View root2 = again.getWindow().getDecorView();
        waitUntil(() -> text(root2, R.id.tvrequeststatus).equals("Approved"));
        type(again, R.id.edtamount, "300");
        click(again.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlenglish));
        waitUntil(() -> text(root2, R.id.tvrequeststatus).equals("Pending"));
        // The newest request, 300, replaces the approved one on screen.
        assertEquals("300 Points", text(root2, R.id.tvrequestamount));
    }

    @Test
    public void slipUploadForARequestNoLongerPendingIsShownInRed() throws Exception {
        AddMoney screen = fromHome(R.id.tvaddpoints, AddMoney.class);
        waitSnackbar(screen, "No fund request found");
        type(screen, R.id.edtamount, "500");
        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlenglish));
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tvrequeststatus).equals("Pending"));
        // The request is rejected behind the screen's back, so the screen still shows it as
        // Pending and keeps the upload button.
        server.reject(server.requests(uid).get(0).id, "No payment seen");

        click(screen.findViewById(R.id.btnupload));
        View up = dialogView();
        click(up.findViewById(R.id.imgquestion));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile())));
        click(up.findViewById(R.id.btnsubmit));
        // The server refuses the slip for a request that is no longer pending.
        waitSnackbar(screen, "This fund request is no longer pending");
        // The refusal is shown on a red_dark snackbar background.
        assertEquals(color(R.color.red_dark), snackbarColor(screen));
        // The slip stays null because the refused upload stored nothing.
        assertNull(server.requests(uid).get(0).slip);
    }

    @Test
    public void upiPaymentCreditsTheWalletOnlyWhenPaid() {
        AddMoney screen = fromHome(R.id.tvaddpoints, AddMoney.class);
        waitSnackbar(screen, "No fund request found");
        // The amount is typed once; every attempt below reuses 700.
        type(screen, R.id.edtamount, "700");

        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlhindi));
        // With no result set, the payment ends as cancelled by the user.
        assertEquals("Cancelled by user", ShadowToast.getTextOfLatestToast());

        EasyUpiPayment.setNextResult(TransactionStatus.FAILURE);
        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlhindi));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        // Neither the cancelled nor the failed payment credited anything.
        assertEquals(0, server.balance(uid));

        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlhindi));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Only a successful payment credits, and it credits straight to the balance, creating no
        // fund request.
        waitUntil(() -> server.balance(uid) == 700);
        assertTrue(server.requests(uid).isEmpty());

        // A paid amount that the server does not credit is reported.
        server.setBlocked(uid, true);
        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        click(screen.findViewById(R.id.btnnext));
        click(dialogView().findViewById(R.id.rlhindi));
        waitSnackbar(screen, "Your account is blocked. Please contact support");
        assertEquals(color(R.color.red_dark), snackbarColor(screen));
        // The balance stays at the 700 from the earlier successful payment.
        assertEquals(700, server.balance(uid));
    }

    // ---- Withdrawfund ----
    @Test
    public void withdrawGoesThroughThePinAndOpensTheReceipt() {
        server.credit(uid, 5000, "Deposit");
        StubServer.User u = server.user(MOBILE);
        // Bank details are written straight onto the stored user, so the spinner offers the bank
        // account.
        u.acNumber = "123456789012"; u.ifsc = "SBIN0001234"; u.bankName = "State Bank"; u.branch = "Main Road"; u.holder = "Test User";
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> text(home.getWindow().getDecorView(), R.id.tvwallet).equals("5000"));
        click(home.findViewById(R.id.tvwith));
        Withdrawfund screen = follow(home, Withdrawfund.class);
        // The wallet value is already shown on arrival, taken from Home.
        assertEquals("5000", text(screen.getWindow().getDecorView(), R.id.tvwallet));
        Spinner spin = screen.findViewById(R.id.paymentspin);
        // Position 0 holds no method (see the "select your payment method" check); position 1
        // holds the user's saved account.
        waitUntil(() -> spin.getCount() == 2 && screen.findViewById(R.id.rlwithdraw).getVisibility() == View.VISIBLE);
        assertEquals("Bank Account ( 123456789012 )", spin.getItemAtPosition(1));
        assertEquals("Withdraw Open Time 10:00 AM", text(screen.getWindow().getDecorView(), R.id.tvwithdraw));
        assertEquals("Withdraw Close Time 11:00 PM", text(screen.getWindow().getDecorView(), R.id.tvwith));

        type(screen, R.id.edtpoints, "600");
        // The selection only takes effect after the looper runs its listener, hence the idle.
        spin.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.btnnext));
        SecurityPin pin = follow(screen, SecurityPin.class);
        // The PIN screen is told which screen opened it through the "screen" extra.
        assertEquals("2", pin.getIntent().getStringExtra("screen"));
        // Keys 1, 2, 3 and 4 in that order are the PIN these tests accept; the reverse order is
        // refused in the PIN test.
        for (int key : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) click(pin.findViewById(key));
        // peek leaves the started activity in place, so follow can still take it below.
        waitUntil(() -> shadowOf(pin).peekNextStartedActivity() != null);
        assertEquals("Withdraw request submitted successfully", ShadowToast.getTextOfLatestToast());
        // 5000 − 600 = 4400: the points leave the balance as soon as the request is made, before
        // any approval.
        assertEquals(4400, server.balance(uid));

        Withdrawfund back = follow(pin, Withdrawfund.class);
        RecyclerView rv = back.findViewById(R.id.rvtransaction);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        View row = row(rv);
        assertEquals("Pending", text(row, R.id.tvstatus));
        assertEquals("Bank Transfer", text(row, R.id.tvpayment));
        assertEquals("123456789012", text(row, R.id.tvnumber));
        assertEquals("- 600", text(row, R.id.tvamount));
        click(row.findViewById(R.id.rl));
        // A pending row has no receipt, so clicking it starts nothing.
        assertNull(shadowOf(back).getNextStartedActivity()); // no receipt yet

        StubServer.Request w = server.requests(uid).get(0);
        // The note "Paid" becomes the text of the row's tvwith.
        server.approve(w.id, "Paid");
        Withdrawfund after = fromHome(R.id.tvwith, Withdrawfund.class);
        RecyclerView rv2 = after.findViewById(R.id.rvtransaction);
        waitUntil(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 1);
        View row2 = row(rv2);
        // The status text is shown with a trailing space, and the test matches it exactly.
        assertEquals("Approved ", text(row2, R.id.tvstatus));
        assertEquals("Paid", text(row2, R.id.tvwith));
        click(row2.findViewById(R.id.rl));
        ImageDisplay receipt = follow(after, ImageDisplay.class);
        // The receipt screen receives the request's receipt value as its "image" extra.
        assertEquals(w.receipt, receipt.getIntent().getStringExtra("image"));
    }

    @Test
    public void withdrawChecksPointsMethodAndPendingRequest() {
        richUserWithPaytm();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil(() -> text(home.getWindow().getDecorView(), R.id.tvwallet).equals("5000"));
        click(home.findViewById(R.id.tvwith));
        Withdrawfund screen = follow(home, Withdrawfund.class);
        assertEquals("5000", text(screen.getWindow().getDecorView(), R.id.tvwallet));
        Spinner spin = screen.findViewById(R.id.paymentspin);
        waitUntil(() -> spin.getCount() == 2 && screen.findViewById(R.id.rlwithdraw).getVisibility() == View.VISIBLE);
        // An empty field gives "Enter points".
        type(screen, R.id.edtpoints, "");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("Enter points", snackbarText(screen));
        // A value too large for an int gives the same "Enter points" message as an empty field.
        type(screen, R.id.edtpoints, "50000000000");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("Enter points", snackbarText(screen));
        type(screen, R.id.edtpoints, "499");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("Minimum Points must be greater then 500", snackbarText(screen));
        // 500 passes the points checks; with no method chosen, the next check refuses it.
        type(screen, R.id.edtpoints, "500");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("Please select your payment method", snackbarText(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A pending request blocks the next one.
        spin.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen.findViewById(R.id.btnnext));
        SecurityPin pin = follow(screen, SecurityPin.class);
        for (int key : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) click(pin.findViewById(key));
        waitUntil(() -> shadowOf(pin).peekNextStartedActivity() != null);
        Withdrawfund back = follow(pin, Withdrawfund.class);
        RecyclerView rv = back.findViewById(R.id.rvtransaction);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("PayTM", text(row(rv), R.id.tvpayment));
        Spinner spin2 = back.findViewById(R.id.paymentspin);
        type(back, R.id.edtpoints, "700");
        spin2.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(back.findViewById(R.id.btnnext));
        // A second request is refused on the screen itself, without opening the PIN screen.
        assertEquals("your request is already pending.", snackbarText(back));
        assertNull(shadowOf(back).getNextStartedActivity());
        assertEquals(1, server.requests(uid).size());
    }

    @Test
    public void withdrawHistoryPulledWhileLoadingOrScrolledWhileRefreshing() throws Exception {
        richUserWithPaytm();
        // Each pass opens SecurityPin directly with the extras Withdrawfund would send, enters the
        // PIN, and approves the new request.
        for (int i = 0; i < 2; i++) { // two decided requests, made on the PIN screen as Withdrawfund opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityPin.class)
                    .putExtra("paymentmethod", "1").putExtra("point", "600").putExtra("screen", "2");
            SecurityPin pin = Robolectric.buildActivity(SecurityPin.class, intent).setup().get();
            for (int key : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) click(pin.findViewById(key));
            // getNextStartedActivity consumes the start, so each pass waits for its own screen.
            waitUntil(() -> shadowOf(pin).getNextStartedActivity() != null);
            // Requests are read by index i, in creation order.
            server.approve(server.requests(uid).get(i).id, "Paid");
        }
        Withdrawfund screen;
        synchronized (server) { // the stand-in answers nothing while its lock is held: a pull during the first load
            screen = fromHome(R.id.tvwith, Withdrawfund.class);
            pull(screen.findViewById(R.id.swipeToRefresh));
        }
        // The first load and the pull both complete here; exactly two rows means their results did
        // not add up to duplicates.
        waitForReplies();
        RecyclerView rv = screen.findViewById(R.id.rvtransaction);
        assertEquals(2, rv.getAdapter().getItemCount());

        // A scroll while a pull's reload is pending finds no rows left over from before.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100);
        pull(screen.findViewById(R.id.swipeToRefresh));
        // The scroll comes while the reload is still pending.
        rv.scrollBy(0, 1000);
        // No children means the list was emptied when the pull began.
        assertEquals(0, rv.getChildCount());
        waitForReplies();
        // After the reply, the list holds the two requests again.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void securityPinRefusesAWrongPinAndShowsTheServersRefusal() {
        richUserWithPaytm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityPin.class)
                .putExtra("paymentmethod", "1").putExtra("point", "600").putExtra("screen", "2");
        SecurityPin pin = Robolectric.buildActivity(SecurityPin.class, intent).setup().get();
        // The reversed PIN is refused on the screen: no request is made and no screen is started,
        // with no wait needed.
        for (int key : new int[]{R.id.button_4, R.id.button_3, R.id.button_2, R.id.button_1}) click(pin.findViewById(key));
        assertTrue(server.requests(uid).isEmpty());
        assertNull(shadowOf(pin).getNextStartedActivity());

        // Outside the withdraw window the stand-in refuses, and the screen stays.
        ZoneId zone = ZoneId.systemDefault();
        // 23:30 lies past the 11:00 PM close of the withdraw window.
        server.setClock(Clock.fixed(LocalDateTime.of(2024, 5, 10, 23, 30).atZone(zone).toInstant(), zone));
        for (int key : new int[]{R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) click(pin.findViewById(key));
        waitSnackbar(pin, "Withdraw requests are accepted between 10:00 AM and 11:00 PM");
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertTrue(server.requests(uid).isEmpty());
        // The refused request took no points from the balance.
        assertEquals(5000, server.balance(uid));
    }

    // ---- BankDetail and UpiPayment (nothing opens them) ----
    @Test
    public void bankDetailShowsAndSavesTheBankDetails() {
        StubServer.User u = server.user(MOBILE);
        u.acNumber = "123456789012"; u.ifsc = "SBIN0001234"; u.bankName = "State Bank"; u.branch = "Main Road"; u.holder = "Test User";
        // Opened directly rather than from Home.
        BankDetail screen = Robolectric.buildActivity(BankDetail.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The account number appears once the screen's load of the stored details has finished.
        waitUntil(() -> text(root, R.id.edtnumber).equals("123456789012"));
        assertEquals("SBIN0001234", text(root, R.id.edtcode));
        assertEquals("Test User", text(root, R.id.edtacholdername));

        // Only the account field changes; the confirm field does not hold the new number.
        type(screen, R.id.edtnumber, "998877665544");
        // text3 acts as the save button.
        click(screen.findViewById(R.id.text3));
        assertEquals("Account number Not matching", snackbarText(screen));
        type(screen, R.id.edtnumberconfirm, "998877665544");
        click(screen.findViewById(R.id.text3));
        waitSnackbar(screen, "Bank details updated successfully");
        assertEquals("998877665544", server.user(MOBILE).acNumber);
    }

    @Test
    public void upiPaymentSavesTheNumberOfItsType() {
        // Seeds the gpay field, which the screen should load.
        server.user(MOBILE).gpay = "9000000001";
        // upi_type "2" selects the gpay number, as the title and the stored field show below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpiPayment.class).putExtra("upi_type", "2");
        UpiPayment screen = Robolectric.buildActivity(UpiPayment.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Google Pay Upi", text(root, R.id.tvtitle));
        waitUntil(() -> text(root, R.id.edtphone1).equals("9000000001"));
        // Six digits fail the ten-digit check before any request is sent.
        type(screen, R.id.edtphone1, "900000");
        click(screen.findViewById(R.id.btnnext));
        assertEquals("Enter a 10 digit mobile number", snackbarText(screen));
        type(screen, R.id.edtphone1, "9000000002");
        click(screen.findViewById(R.id.btnnext));
        waitSnackbar(screen, "Google Pay number updated successfully");
        assertEquals("9000000002", server.user(MOBILE).gpay);
        // Saving one type leaves the stored paytm field empty.
        assertEquals("", server.user(MOBILE).paytm);
    }

    // ---- local helpers ----
    private static View row(RecyclerView rv) {
        // Measuring and laying out at a full screen size makes the RecyclerView create view
        // holders; without a layout pass, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Only the first row is returned; tests call this once the adapter holds exactly one row,
        // or when only the first row matters.
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static File pngFile() throws Exception {
        // The file is always slip.png in the cache dir, so each call overwrites the previous one.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slip.png");
        // A small 4×4 bitmap is enough to produce a valid PNG.
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // try-with-resources closes the stream before the file is returned, so all its bytes are
        // written before the test reads them back.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
