/*
 * Sets up the tabbed home screen: a ViewPager backed by HomeTabsAdapter and linked to a TabLayout,
 * with a back arrow that acts like the system back button.
 */
package com.e.GTMatka;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.e.GTMatka.Adapter.HomeTabsAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the home, wallet, win-history and account tab fragments.
 */
public class HomeTabs extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tabs);

        viewPager = findViewById(R.id.viewPager);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager.setAdapter(new HomeTabsAdapter(getSupportFragmentManager()));
        tabLayout = findViewById(R.id.tabs);
        // Must follow setAdapter. setupWithViewPager builds one tab per adapter page and labels
        // each one from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
