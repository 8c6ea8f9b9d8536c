package com.e.GTMatka;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class GameratesTest extends ServerTest {

    @Test
    public void showsTheServersMainRates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gamerates.class).putExtra("screen", "1");
        Gamerates screen = Robolectric.buildActivity(Gamerates.class, intent).setup().get();
        TextView single = screen.findViewById(R.id.tvsinglevalue);
        waitUntil(() -> single.getText().toString().contains(" - "));
        StubServer.Rate rate = server.rates(StubServer.MAIN).get(0);
        assertEquals(rate.v1 + " - " + rate.v2, single.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl6).getVisibility());
    }
}
