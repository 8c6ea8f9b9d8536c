/*
 * Runs the app's real launch path under Robolectric and reports the first screen after the splash
 * as plain text lines. start takes the intent the splash fired, builds that screen from it and
 * lets the main looper run before print walks its view tree from the decor view down.
 */
package com.e.GTMatka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start command (see README): starts the backend stand-in and the launcher activity under
 * Robolectric, follows the splash to the screen it opens and prints that screen's texts.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        // getNextStartedActivity hands back the intent the splash activity started, or null if it
        // started none, and a null fails on the next line.
        Intent next = shadowOf(splash()).getNextStartedActivity();
        // The class is resolved by name from the intent, so the test follows whichever screen the
        // splash chose, and passing the intent on keeps its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // One second of looper time lets posted work and replies fill the screen before it is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so children of a hidden layout are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint in brackets; a view with neither prints nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
