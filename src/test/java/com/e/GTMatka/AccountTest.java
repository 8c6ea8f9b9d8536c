/*
 * Drives the account screens end to end under Robolectric against the server from ServerTest:
 * login, sign-up with OTP, forgotten password, the security PIN, logout, password change and
 * profile editing. Each test builds real activities, types into their fields and clicks. It then
 * waits for a started screen or a Snackbar before checking messages, the "MyPrf" preferences and
 * the server's stored user.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.goodiebag.pinview.Pinview;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTest {

    private static final String MOBILE = "9876543210";

    /**
     * The same preferences file LocaleHelper uses; the assertions read userid, security_pin,
     * user_name and email from it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE);
    }

    /** Taps into the field (Robolectric keeps the activity's focus apart) and types the text. */
    private static void type(Activity a, int id, String text) {
        a.findViewById(id).requestFocus();
        // Both calls are needed: requestFocus updates the view, and the shadow call changes what
        // the activity reports as focused.
        shadowOf(a).setCurrentFocus(a.findViewById(id));
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits until the screen starts another one or shows a Snackbar. */
    private void clickAndWait(Activity a, int id) {
        a.findViewById(id).performClick();
        // Either outcome ends the wait, so callers then assert which one actually happened.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || snackbarText(a) != null);
    }

    /** Types the mobile and password into the login screen and taps Login. */
    private LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_no, mobile);
        type(login, R.id.password, password);
        clickAndWait(login, R.id.login);
        return login;
    }

    @Test
    public void loginStoresTheUserAndOpensThePinScreen() {
        String id = server.addUser("Asha", MOBILE, "asha@example.com", "secret12", "4321");
        LoginActivity login = login(MOBILE, "secret12");
        // The login screen passes "1" as the "screen" extra to the PIN screen it opens.
        assertEquals("1", shadowOf(login).peekNextStartedActivity().getStringExtra("screen"));
        follow(login, SecurityPin.class);
        // The stored userid must equal the id addUser returned, and the stored PIN the one
        // registered.
        assertEquals(id, prefs().getString("userid", null));
        assertEquals("4321", prefs().getString("security_pin", null));
    }

    @Test
    public void loginShowsTheFormChecksAndTheServersMessages() {
        server.addUser("Asha", MOBILE, "asha@example.com", "abcd", "4321");
        // Each call is a fresh login, in this order: empty mobile, a number shorter than ten
        // digits, empty password, then the server's replies for a wrong password and for an
        // unregistered number.
        assertEquals("Enter Mobile no", snackbarText(login("", "abcd")));
        assertEquals("Not Valid", snackbarText(login("98765", "abcd")));
        assertEquals("Enter Password", snackbarText(login(MOBILE, "")));
        assertEquals("Invalid mobile number or password", snackbarText(login(MOBILE, "abcde")));
        assertEquals("Mobile number is not registered", snackbarText(login("9000000000", "abcd")));
        // a password as short as registration allows still logs in
        assertNotNull(shadowOf(login(MOBILE, "abcd")).peekNextStartedActivity());
    }

    /** From the login screen's "Register" link: fills the sign-up form and taps Next. */
    private SignInActivity signUp(String name, String mobile, String pin) {
        // Reaches sign-up through the login screen's link, as a user does, instead of building
        // SignInActivity directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvsignup).performClick();
        SignInActivity signIn = follow(login, SignInActivity.class);
        type(signIn, R.id.name, name);
        // Email and password are fixed; only name, mobile and PIN vary, since those are what the
        // sign-up checks probe.
        type(signIn, R.id.email, "ravi@example.com");
        type(signIn, R.id.mobile_no, mobile);
        type(signIn, R.id.password, "pass123");
        type(signIn, R.id.pin, pin);
        clickAndWait(signIn, R.id.next);
        return signIn;
    }

    @Test
    public void registerWithTheOtpOpensHomeWithTheUserStored() {
        OtpActivity otp = follow(signUp("Ravi", MOBILE, "2468"), OtpActivity.class);
        assertEquals(MOBILE, ((TextView) otp.findViewById(R.id.mob_no)).getText().toString());
        ((Pinview) otp.findViewById(R.id.otp)).setValue(server.lastOtp(MOBILE));
        // Entering the server's latest OTP for the number is itself the trigger, so the test waits
        // for the next screen without clicking anything.
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        // Registration stores the server's id and the name locally, while the server keeps the PIN
        // and password typed on the form.
        assertEquals(server.user(MOBILE).id, prefs().getString("userid", null));
        assertEquals("Ravi", prefs().getString("user_name", null));
        assertEquals("2468", server.user(MOBILE).pin);
        assertEquals("pass123", server.user(MOBILE).password);
    }

    @Test
    public void signUpRefusesBadFieldsAndARegisteredMobile() {
        // The first two are refused while the mobile is still free; the third needs the user to
        // exist on the server first.
        assertEquals("Enter Name", snackbarText(signUp("", MOBILE, "2468")));
        assertEquals("M-Pin must be 4 digits long", snackbarText(signUp("Ravi", MOBILE, "24")));
        server.addUser("Asha", MOBILE, "asha@example.com", "abcd", "4321");
        assertEquals("Mobile number already registered", snackbarText(signUp("Ravi", MOBILE, "2468")));
    }

    @Test
    public void aWrongOtpShakesAndResendGivesANewOne() {
        OtpActivity otp = follow(signUp("Ravi", MOBILE, "2468"), OtpActivity.class);
        Pinview pin = otp.findViewById(R.id.otp);
        String first = server.lastOtp(MOBILE);
        // Picks a four-digit value that is sure to differ from the real OTP, whatever it is.
        String wrong = first.equals("0000") ? "1111" : "0000";
        pin.setValue(wrong);
        // The shake starts at once on a wrong entry, but the Snackbar and the cleared field only
        // show after the main looper runs.
        assertNotNull(pin.getAnimation());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OTP Not Matched", snackbarText(otp));
        assertEquals("", pin.getValue());
        View resend = otp.findViewById(R.id.resent_otp);
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        // The link going GONE is taken as the point where the new OTP exists on the server.
        waitUntil(() -> resend.getVisibility() == View.GONE);
        String second = server.lastOtp(MOBILE);
        // The server may issue the same code again; only when it differs can the test check that
        // the old one is refused and the link comes back.
        if (!second.equals(first)) {
            pin.setValue(first); // the old OTP no longer matches
            assertEquals(View.VISIBLE, resend.getVisibility());
        }
        pin.setValue(second);
        waitUntil(() -> shadowOf(otp).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.user(MOBILE));
    }

    /** From the login screen's "Forgot password": asks for an OTP for the mobile typed there. */
    private EnterOtp forgotPasswordOtp() {
        server.addUser("Asha", MOBILE, "asha@example.com", "oldpass1", "4321");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mobile typed on the login screen is the one Get OTP asks for, so it must be typed
        // before tapping the link.
        type(login, R.id.mobile_no, MOBILE);
        login.findViewById(R.id.tvforgot).performClick();
        GetOtpActivity getOtp = follow(login, GetOtpActivity.class);
        clickAndWait(getOtp, R.id.get_otp);
        return follow(getOtp, EnterOtp.class);
    }

    @Test
    public void forgotPasswordSetsANewPasswordThroughTheOtp() {
        EnterOtp enterOtp = forgotPasswordOtp();
        ((Pinview) enterOtp.findViewById(R.id.otp)).setValue(server.lastOtp(MOBILE));
        ChangePasswordActivity change = follow(enterOtp, ChangePasswordActivity.class);
        assertEquals(MOBILE, ((TextView) change.findViewById(R.id.mobile_no)).getText().toString());
        type(change, R.id.password_new, "newpass1");
        // A mismatched confirmation is refused with a Snackbar; the fix below changes only the
        // confirmation field.
        type(change, R.id.con_password_new, "newpass2");
        clickAndWait(change, R.id.change_password);
        assertEquals("Confirm Password not matched", snackbarText(change));
        type(change, R.id.con_password_new, "newpass1");
        // A plain click here, because the mismatch Snackbar still showing would end clickAndWait
        // at once; the wait is for a started screen instead.
        change.findViewById(R.id.change_password).performClick();
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        follow(change, LoginActivity.class);

        // Afterwards the old password must fail, and the new one must reach the PIN screen.
        assertEquals("Invalid mobile number or password", snackbarText(login(MOBILE, "oldpass1")));
        assertEquals(SecurityPin.class.getName(),
                shadowOf(login(MOBILE, "newpass1")).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResendKeepsTheNewOtpOffTheScreen() {
        EnterOtp enterOtp = forgotPasswordOtp();
        Pinview pin = enterOtp.findViewById(R.id.otp);
        // Enters a wrong code first so that the resend link is visible to tap.
        pin.setValue(server.lastOtp(MOBILE).equals("0000") ? "1111" : "0000");
        View resend = enterOtp.findViewById(R.id.resent_otp);
        resend.performClick();
        waitUntil(() -> resend.getVisibility() == View.GONE);
        // The new OTP is only announced by a toast and is not filled into the field, so the test
        // types it itself.
        assertEquals("OTP sent", ShadowToast.getTextOfLatestToast());
        pin.setValue(server.lastOtp(MOBILE));
        follow(enterOtp, ChangePasswordActivity.class);
    }

    @Test
    public void forgotPasswordRefusesAnUnknownMobile() {
        // Built directly without the login screen, so the mobile is typed here and no user exists
        // on the server.
        GetOtpActivity getOtp = Robolectric.buildActivity(GetOtpActivity.class).setup().get();
        type(getOtp, R.id.mobile_no, MOBILE);
        clickAndWait(getOtp, R.id.get_otp);
        assertEquals("Mobile number is not registered", snackbarText(getOtp));
    }

    private void pressPin(Activity pin, String digits) {
        for (char c : digits.toCharArray()) {
            // Each keypad button is found by the resource name "button_" plus the character to
            // press.
            pin.findViewById(pin.getResources().getIdentifier("button_" + c, "id", pin.getPackageName())).performClick();
        }
    }

    @Test
    public void aWrongPinClearsAndShakesAndTheStoredPinOpensHome() {
        // The stored user's PIN is 1234, as the presses below show: 1235 is refused and 1234 opens
        // Home.
        storeUser(MOBILE);
        MainActivity splash = splash();
        SecurityPin pin = follow(splash, SecurityPin.class);
        pressPin(pin, "123");
        // The delete key shows once digits are entered, and hides again when the wrong four-digit
        // code is cleared.
        assertEquals(View.VISIBLE, pin.findViewById(R.id.button_delete).getVisibility());
        pressPin(pin, "5");
        assertEquals(View.GONE, pin.findViewById(R.id.button_delete).getVisibility());
        // A wrong full code shakes the dot row and starts no screen.
        assertNotNull(pin.findViewById(R.id.code_view).getAnimation());
        assertNull(shadowOf(pin).peekNextStartedActivity());
        pressPin(pin, "1234");
        assertEquals(Home.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs().getString("pinenter", null));
    }

    /** Stores a user as login does, and the "countdown" flag as the splash does on every launch. */
    private String loggedIn() {
        // commit writes synchronously, so the flag is in place before Home is built.
        prefs().edit().putString("countdown", "0").commit();
        return storeUser(MOBILE);
    }

    private Home home() {
        loggedIn();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Runs the main-thread work Home posts during start-up before the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static View drawerItem(Home home, int id) {
        // Logout and change password are views in the drawer's header, not menu items, so they are
        // looked up there.
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    @Test
    public void logoutFromTheDrawerRemovesTheUserAndOpensLogin() {
        Home home = home();
        // Clears the screens Home started during setup, so follow sees only what logout opens.
        shadowOf(home).clearNextStartedActivities();
        drawerItem(home, R.id.tvlogout).performClick();
        // Confirms the logout dialog; idling then lets the posted work remove the stored user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs().getString("userid", null));
        follow(home, LoginActivity.class);
    }

    @Test
    public void changePasswordFromTheDrawerChecksTheOldPassword() {
        Home home = home();
        shadowOf(home).clearNextStartedActivities();
        drawerItem(home, R.id.tvchangepssword).performClick();
        ChangePassword change = follow(home, ChangePassword.class);
        assertEquals(MOBILE, ((TextView) change.findViewById(R.id.mobile_no)).getText().toString());
        type(change, R.id.password_old, "wrong12");
        type(change, R.id.password_new, "fresh12");
        type(change, R.id.con_password_new, "fresh12");
        clickAndWait(change, R.id.change_password);
        // The server refuses a wrong old password and leaves the stored password unchanged.
        assertEquals("Old password is incorrect", snackbarText(change));
        assertEquals("secret12", server.user(MOBILE).password);

        type(change, R.id.password_old, "secret12");
        // Again a plain click and a wait for the success text, since the earlier error Snackbar
        // would end clickAndWait at once.
        change.findViewById(R.id.change_password).performClick();
        waitUntil(() -> "Password changed successfully".equals(snackbarText(change)));
        assertEquals("fresh12", server.user(MOBILE).password);
    }

    /** Opens Profile from the account tab and waits until it shows the wallet. */
    private Profile profile() {
        HomeTabs tabs = Robolectric.buildActivity(HomeTabs.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        // Idling after the pager jumps to page 3 lets the account tab load before its see-profile
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.rlsee_profile).performClick();
        Profile profile = follow(tabs, Profile.class);
        // The wallet view holds the layout's placeholder text until the profile's reply is shown.
        waitForReplies();
        return profile;
    }

    @Test
    public void profileFromTheAccountTabShowsAndUpdatesTheUser() {
        String id = loggedIn();
        server.credit(id, 750, "Bonus");
        Profile profile = profile();
        // The 750 credited above must show as the wallet text, which proves the profile reply was
        // displayed.
        assertEquals("750", ((TextView) profile.findViewById(R.id.tvwallet)).getText().toString());
        assertEquals("Test User", ((TextView) profile.findViewById(R.id.tvname)).getText().toString());
        assertEquals(MOBILE, ((TextView) profile.findViewById(R.id.edtphone1)).getText().toString());

        // Edit reveals the save button; the two bad inputs below get their Snackbars without any
        // server wait, so idling the looper is enough.
        profile.findViewById(R.id.edit).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnnext).getVisibility());
        type(profile, R.id.edtname, "Al");
        profile.findViewById(R.id.btnnext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Name must be of atleast 3 characters length", snackbarText(profile));
        type(profile, R.id.edtname, "Alok Verma");
        // An address with no part after the domain name is refused.
        type(profile, R.id.edtemail, "alok@example");
        profile.findViewById(R.id.btnnext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a valid email address", snackbarText(profile));

        type(profile, R.id.edtemail, "alok@example.com");
        profile.findViewById(R.id.btnnext).performClick();
        waitUntil(() -> "Profile updated successfully".equals(snackbarText(profile)));
        // On success the save button hides again, and both the server's user and the local name
        // and email are updated.
        assertEquals(View.GONE, profile.findViewById(R.id.btnnext).getVisibility());
        assertEquals("Alok Verma", server.user(MOBILE).name);
        assertEquals("alok@example.com", server.user(MOBILE).email);
        assertEquals("Alok Verma", prefs().getString("user_name", null));
        assertEquals("alok@example.com", prefs().getString("email", null));
    }

    @Test
    public void profileSavesWhenNoFieldHasFocus() {
        loggedIn();
        Profile profile = profile();
        profile.findViewById(R.id.edit).performClick();
        // Saves straight after Edit, with nothing typed or focused, keeping the loaded values.
        profile.findViewById(R.id.btnnext).performClick();
        waitUntil(() -> "Profile updated successfully".equals(snackbarText(profile)));
        assertEquals(View.GONE, profile.findViewById(R.id.btnnext).getVisibility());
    }
}
