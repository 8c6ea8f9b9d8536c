/*
 * Acts as the splash screen. It runs a shimmer on the title text, makes sure a OneSignal player id
 * and a zeroed countdown are stored in the "MyPrf" preferences, then after 3000 ms routes by the
 * stored login state. A stored userid plus a stored pinenter goes to Home, a userid without
 * pinenter goes to SecurityPin, and no userid goes to LoginActivity. userid and pinenter are read
 * once in onCreate, so preference changes made during the delay are not seen by the routing.
 */
package com.e.GTMatka;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class MainActivity extends AppCompatActivity {
    SharedPreferences prefs;
    String userid;
    String player_id;
    /**
     * Starts as "" but onCreate overwrites it with the preference value, which is null when no pin
     * was ever saved; the routing tests it against null.
     */
    String pinenter="";
    ShimmerTextView shimmerTextView;
    Shimmer shimmer;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        shimmerTextView= (ShimmerTextView) findViewById(R.id.shimmerTextView);
        shimmer= new Shimmer();
        // 2000 repeats of 2000 ms far outlast the 3000 ms delay, so the shimmer keeps running
        // until the activity is destroyed.
        shimmer.setRepeatCount(2000).setDuration(2000).setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
        shimmer.setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shimmer.start(shimmerTextView);

        prefs = getSharedPreferences("MyPrf", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        pinenter = prefs.getString("pinenter", null);
        player_id=prefs.getString("player_id", null);

       // When no player id is saved yet, it is fetched from OneSignal and written. If that fetch
       // yields null, putString with null removes the key, so the next launch tries again.
       if(prefs.getString("player_id", null)==null){
            player_id = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
            SharedPreferences preferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
            SharedPreferences.Editor editor =preferences.edit();
            editor.putString("player_id",player_id);
            // countdown is reset to "0" on every launch, in both branches; commit writes
            // synchronously, before the delayed routing is posted.
            editor.putString("countdown","0");
            editor.commit();

        }
        else {
           SharedPreferences preferences = getSharedPreferences("MyPrf", MODE_PRIVATE);
           SharedPreferences.Editor editor =preferences.edit();
           editor.putString("countdown","0");
           editor.commit();
       }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                if(userid!=null){
                    if(pinenter!=null)
                    {
                        Intent i =new Intent(MainActivity.this, Home.class);
                        startActivity(i);
                        finish();
                    }
                    else {
                        Intent i =new Intent(MainActivity.this, SecurityPin.class);
                        // For this path SecurityPin gets empty paymentmethod, point and note
                        // extras together with screen "1".
                        i.putExtra("paymentmethod","");
                        i.putExtra("point","");
                        i.putExtra("note","");
                        i.putExtra("screen","1");
                        startActivity(i);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                        finish();
                    }

                }
                else {
                    // Unlike the other branches this one does not finish, so back from LoginActivity
                    // returns to the splash.
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("val", "spalsh");
                    startActivity(intent);
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Cancels the long-running shimmer so its animation is stopped along with the activity.
        shimmer.cancel();
        super.onDestroy();
    }
}
