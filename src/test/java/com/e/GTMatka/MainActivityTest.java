/*
 * Checks where the splash screen sends the app: with no stored user it starts LoginActivity, and
 * once "userid" is written to "MyPrf" it starts SecurityPin; routeAfterSplash reads the class of
 * the Intent the splash() activity started.
 */
package com.e.GTMatka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends ServerTest {

    private String routeAfterSplash() {
        return shadowOf(splash()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void storedUserGoesToThePinScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                .edit().putString("userid", "1").commit();
        assertEquals(SecurityPin.class.getName(), routeAfterSplash());
    }
}
