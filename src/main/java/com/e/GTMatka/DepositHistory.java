/*
 * Shows transaction history as swipeable pages. TrasactionslistAdapter supplies the pages to the
 * ViewPager, and the TabLayout mirrors them as tabs; the back image closes the screen.
 */
package com.e.GTMatka;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.e.GTMatka.Adapter.TrasactionslistAdapter;
import com.google.android.material.tabs.TabLayout;

public class DepositHistory extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView imgback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_history);

        viewPager = findViewById(R.id.viewPager);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter uses the support fragment manager, so its pages are fragments owned by this
        // activity.
        TrasactionslistAdapter adapter = new TrasactionslistAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabs);
        // Linked after the adapter is set, so the tabs are created from that adapter's pages and
        // stay in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
