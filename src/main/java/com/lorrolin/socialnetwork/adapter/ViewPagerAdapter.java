/*
 * Supplies one FeedFragment per tab to a ViewPager, all built with the same key. The pager calls
 * getItem only when it has no fragment for a position. Each call stops the media player of the
 * fragment built by the previous call, then builds a new one. The map records fragments by
 * position so getCurrentFeedFragment can find them later.
 */
package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrolin.socialnetwork.utils.FeedFragment;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    int totalTabs;
    private Activity myContext;
    FeedFragment feedFragment = null;
    Map<Integer, FeedFragment> map = new HashMap<>();

    private String key;

    public ViewPagerAdapter(Activity c, FragmentManager manager, int totalTabs,String key) {
        super(manager);
        myContext = c;
        this.totalTabs = totalTabs;
        this.key = key;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }

    /**
     * Returns null for a position getItem has not yet reached.
     */
    public FeedFragment getCurrentFeedFragment(int position) {
        return this.map.get(position);
    }

    // Stops the previous fragment's player and keeps the first fragment created per position.
    @Override
    public Fragment getItem(int position) {
        if (feedFragment != null)
            feedFragment.stopMediaPlayer();

        this.feedFragment = new FeedFragment(position, key);

        if (map.get(position) == null)
            this.map.put(position, this.feedFragment);

        Log.d("getItem=", "" + position);
        return this.feedFragment;
    }
}
