/*
 * Supplies the three pages of the transaction pager. getItem builds a fresh AllFragment,
 * InFragment or OutFragment for positions 0, 1 and 2, and getPageTitle gives each page's tab label
 * from string resources.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.e.GTMatka.Fragment.AllFragment;
import com.e.GTMatka.Fragment.InFragment;
import com.e.GTMatka.Fragment.OutFragment;
import com.e.GTMatka.R;

public class TrasactionslistAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public TrasactionslistAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }


    @Override
    public Fragment getItem(int position) {
        // getCount limits positions to 0–2, so the final branch serves position 2.
        if (position == 0) {
            return new AllFragment();
        } else if (position == 1) {
            return new InFragment();
        } else {

            return new OutFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.Tradespending);
            case 1:
                return mContext.getString(R.string.Tradescancel);
            case 2:
                return mContext.getString(R.string.Tradescomplete);

        }
        // Reached only for a position outside 0–2, which gives that page no title.
        return null;
    }

    @Override
    public int getCount() {

        return 3;
    }
}
