package com.e.GTMatka;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.e.GTMatka.networkcall.CommonUrl;
import com.e.GTMatka.networkcall.RetrofitClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() {
        // Retrofit posts its callbacks to the main looper only on an Android VM.
        System.setProperty("java.vm.name", "Dalvik");
        server = StubServer.start();
        // The app reads its backend address from CommonUrl, so this has to be set before any
        // activity is built.
        CommonUrl.baseUrl = server.baseUrl();
        // Android creates the manifest's providers at app start; Robolectric only on first query.
        // Picasso.get() (the slider's image loader) needs its provider created.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Material holds a queued Snackbar only weakly while the one shown animates out, so a GC in
        // that time drops it and it never shows. With a spoken-feedback service on, Snackbars show
        // and hide without animation, and the queued one shows on the looper's next turn.
        AccessibilityServiceInfo spoken = new AccessibilityServiceInfo();
        spoken.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager.class))
                .setEnabledAccessibilityServiceList(List.of(spoken));
        // Material's SnackbarManager outlives the test, and the last test's Snackbar stays its current
        // one (its timeout never ran), so this test's first Snackbar would be queued behind it: held
        // only weakly until the looper's next turn, and dropped by a GC before then. A new manager
        // has none current, so the first Snackbar is not queued.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        // Gives up after 30 s, so a condition that never holds fails the test with "timed out"
        // instead of hanging it.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Callbacks from the HTTP threads are posted to the paused main looper and run only
            // when it is idled here. The sleep gives those threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked because this method declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
        // Runs what the last callback posted, such as a Snackbar that shows on the looper's next
        // turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dispatcher of the app's HTTP calls. */
    protected static Dispatcher calls() {
        return ((OkHttpClient) RetrofitClient.getClient(CommonUrl.baseUrl).callFactory()).dispatcher();
    }

    /** Idles until every HTTP call the app made has answered and its callback has run. */
    protected void waitForReplies() {
        // This already holds when no call has started yet, so use it only after the step that
        // sends the request.
        waitUntil(() -> calls().runningCallsCount() == 0);
    }

    /** Pulls the list down, as the user does: the layout calls the refresh listener the screen set. */
    protected static void pull(SwipeRefreshLayout swipe) {
        try {
            // The private listener field is read because setRefreshing(true) does not call the
            // listener. If the field is renamed, this fails with an AssertionError.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the list out 1080 px wide and this high, so that longer rows overflow it and it scrolls. */
    protected static void layOut(RecyclerView list, int height) {
        // EXACTLY specs fix the size whatever the rows hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** Registers a user in the stand-in and stores it as the app does after login; returns the id. */
    protected String storeUser(String mobile) {
        String id = server.addUser("Test User", mobile, "user@example.com", "secret12", "1234");
        // commit, not apply, so the values are written before the next activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE).edit()
                .putString("userid", id).putString("user_name", "Test User").putString("mobile", mobile)
                .putString("email", "user@example.com").putString("security_pin", "1234").commit();
        return id;
    }

    /**
     * Runs the splash as the app starts it: it routes after 3 s and finishes, and Android then
     * destroys it, which stops its shimmer. Returns it, to read what it started.
     */
    protected static MainActivity splash() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the splash's routing, which is posted 3 s ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash.pause().stop().destroy().get();
    }

    /** Starts, as the app would, the activity that the given one started last. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // This takes the intent off the queue, so a second call sees the next activity started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // Built with the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The text of the Snackbar the activity shows, or null. */
    protected static String snackbarText(Activity activity) {
        // Null until a Snackbar is attached to this window.
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
