/*
 * Shows the mpin_login_screen layout; no views are looked up and no listeners are attached.
 */
package com.e.GTMatka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MpinLoginActivity extends AppCompatActivity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.mpin_login_screen);
   }
}
