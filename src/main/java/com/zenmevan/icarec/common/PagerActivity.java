/*
 * Base activity for screens that page through fragments. Subclasses set up itemsPager and
 * itemsPagerAdapter and supply each page through getFragment. ItemsPagerAdapter asks getFragment
 * for each page and reports itemsCount, and movePagerToPosition lets pages jump the pager to
 * another position.
 */
package com.zenmevan.icarec.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenmevan.icarec.TopBarActivity;

public abstract class PagerActivity extends TopBarActivity {

    protected ViewPager itemsPager;
    protected PagerAdapter itemsPagerAdapter;
    /**
     * Page count reported by ItemsPagerAdapter; it is 5 unless a subclass changes it.
     */
    protected int itemsCount = 5;

    public void movePagerToPosition(int position, boolean showCurrent) {
        // Does nothing while no pager has been assigned, so early calls are ignored.
        if(itemsPager != null)
            itemsPager.setCurrentItem(position, showCurrent);
    }

    protected abstract Fragment getFragment(int pos);

    public class ItemsPagerAdapter extends FragmentStatePagerAdapter {
        public ItemsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return itemsCount;
        }
    }
}
