package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;

/**
 * The followers list shows the same rows as the follow list.
 */
public class FollowersPageAdapter extends FollowPageAdapter {

    public FollowersPageAdapter(Activity activity) {
        super(activity);
    }
}
