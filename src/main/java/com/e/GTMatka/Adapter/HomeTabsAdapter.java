/*
 * Supplies the four pages of the home ViewPager. getItem builds a new fragment for each position,
 * and TITLES sets both the page count and the tab labels, so a new tab needs a title and a case
 * added together.
 */
package com.e.GTMatka.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.e.GTMatka.Fragment.BlankFragment;
import com.e.GTMatka.Fragment.BlankFragment2;
import com.e.GTMatka.Fragment.BlankFragment4;
import com.e.GTMatka.Fragment.BlankFragment5;

/**
 * The four tabs of HomeTabs: home, wallet, win history and account.
 */
public class HomeTabsAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Home", "Wallet", "Wins", "Account"};

    public HomeTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map one to one; any other position, including 3, gets BlankFragment5.
        switch (position) {
            case 0:
                return new BlankFragment();
            case 1:
                return new BlankFragment2();
            case 2:
                return new BlankFragment4();
            default:
                return new BlankFragment5();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
