/*
 * Drives a four-tab bottom navigation bar. It registers itself as the bar's listener and marks the
 * current screen's tab as checked. When a different tab is tapped, it starts that tab's activity
 * and finishes the current one. itemId names the screen that owns the bar, so tapping that
 * screen's own tab only updates the checked state. The constructor maps menu ids to positions 0 to
 * 3, so the menu must list camera, add friends, history and notification in that order.
 */
package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.HistoryActivity;
import com.lorrolin.socialnetwork.activity.NotificationActivity;
import com.lorrolin.socialnetwork.activity.SearchActivity2;

public class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView mBtmView;
    private Activity mActivity;
    /**
     * Menu id of the screen hosting this bar. It is compared against each tap to suppress
     * navigating to the same screen.
     */
    private int itemId;
    private int mMenuId;

    public BottomNavigationListener(Activity activity, BottomNavigationView bottomNavigationView, int itemId) {

        this.mBtmView = bottomNavigationView;
        this.itemId = itemId;
        mBtmView.setOnNavigationItemSelectedListener(this);
        mActivity = activity;
        if (itemId == R.id.camera_home_nav) {
            mBtmView.getMenu().getItem(0).setChecked(true);
        } else if (itemId == R.id.add_friends_nav) {
            mBtmView.getMenu().getItem(1).setChecked(true);
        } else if (itemId == R.id.your_history_nav) {
            mBtmView.getMenu().getItem(2).setChecked(true);
        } else if (itemId == R.id.notification_nav) {
            mBtmView.getMenu().getItem(3).setChecked(true);
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mMenuId = item.getItemId();
        // Checks the tapped item and unchecks every other item, so exactly one tab shows as
        // selected.
        for (int i = 0; i < mBtmView.getMenu().size(); i++) {
            MenuItem menuItem = mBtmView.getMenu().getItem(i);
            boolean isChecked = menuItem.getItemId() == item.getItemId();
            menuItem.setChecked(isChecked);
        }

        if (item.getItemId() == R.id.camera_home_nav && itemId != R.id.camera_home_nav) {
            try {
                // The camera screen is resolved by class name at runtime. If that class is absent,
                // the stack trace is printed and the current screen stays open.
                Intent intent = new Intent(mActivity, Class.forName("dalrovel.android.activity.CameraMainActivity"));
                mActivity.startActivity(intent);
                // Finishing here means Back from the new tab does not return to this screen.
                mActivity.finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.add_friends_nav && itemId != R.id.add_friends_nav) {
            Intent intent = new Intent(mActivity, SearchActivity2.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (item.getItemId() == R.id.your_history_nav && itemId != R.id.your_history_nav) {
            Intent intent = new Intent(mActivity, HistoryActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (item.getItemId() == R.id.notification_nav && itemId != R.id.notification_nav) {
            Intent intent = new Intent(mActivity, NotificationActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        // Returning true lets the bar display the tapped item as selected, even when no activity
        // was started.
        return true;
    }
}
