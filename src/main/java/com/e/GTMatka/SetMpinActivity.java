/*
 * Shows the set_mpin_screen layout only, with no input handling or state of its own.
 */
package com.e.GTMatka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SetMpinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_mpin_screen);
    }
}
