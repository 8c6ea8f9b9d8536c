/*
 * Supplies a two-page tab pager: page 0 shows a RunningGameFragment and page 1 an
 * ExpiryGameFragment, each titled from a string resource through the stored context.
 */
package com.e.GTMatka.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.e.GTMatka.Fragment.ExpiryGameFragment;
import com.e.GTMatka.Fragment.RunningGameFragment;
import com.e.GTMatka.R;

public class JackpotlistAdapter extends FragmentPagerAdapter {

    private Context mContext;
    public JackpotlistAdapter(Context context, FragmentManager fm)
    {
        super(fm);
        mContext = context;
    }
    @Override
    public Fragment getItem(int position)
    {
        // Any position other than 0 yields the expiry page. A new fragment is built on each call,
        // and FragmentPagerAdapter calls this only when that page's fragment is not already held
        // by the FragmentManager.
        if(position==0)
        {
            return new RunningGameFragment();
        }
        else
          return new ExpiryGameFragment();
    }
    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
                return mContext.getString(R.string.game);

            case 1:
                return mContext.getString(R.string.game1);
            default:
                break;
        }
        // Positions past 1 get no title.
        return null;
    }

    @Override
    public int getCount() {
        // The fixed count of 2 keeps the pager to the two pages that getItem and getPageTitle
        // handle.
        return 2;
    }

}
