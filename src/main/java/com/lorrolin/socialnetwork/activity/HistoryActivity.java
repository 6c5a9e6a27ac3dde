/*
 * Shows the user's history feed in a RecyclerView, with the bottom navigation marking the history
 * tab. onCreate binds the views, initializes Fresco and creates a FeedHelper. setupFeedHistory
 * receives the optional "photo_id" and "key" intent extras plus the empty-state and progress
 * views. The adapter is then taken back from the helper, and finally the toolbar's scroll flags
 * are cleared. Back leaves by starting CameraMainActivity, looked up by name, and finishing this
 * activity.
 */
package com.lorrolin.socialnetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.HistoryAdapter;
import com.lorrolin.socialnetwork.utils.BottomNavigationListener;
import com.lorrolin.socialnetwork.utils.FeedHelper;

public class HistoryActivity extends BaseDrawerActivity {
    private FeedHelper helper;
    RecyclerView rvFeed;
    CoordinatorLayout clContent;
    LinearLayout noPhotoYet;
    ProgressBar progressBar;
    private HistoryAdapter historyAdapter;

    /**
     * If the class name cannot be resolved, the stack trace is printed and this activity stays
     * open, because finish is skipped.
     */
    private void back() {
        try {
            startActivity(new Intent(this, Class.forName("dalrovel.android.activity.CameraMainActivity")));
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Disable the scroll behavior of the Toolbar
     */
    public void disableToolbarScrollBehavior() {
        // Reads the toolbar from the inflated layout, so it must run after setContentView; flags
        // of 0 keep the toolbar fixed while the feed scrolls.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) findViewById(R.id.toolbar).getLayoutParams();
        layoutParams.setScrollFlags(0);
    }

    @Override
    public void onBackPressed()
    {
        // Back always goes through back() rather than the default finish.
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        BottomNavigationView bottom = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        //В методе инициализируем обработчик событий на закладках
        new BottomNavigationListener(this, bottom,
                R.id.your_history_nav);
        rvFeed = (RecyclerView) findViewById(R.id.rvFeedHistory);
        clContent = (CoordinatorLayout) findViewById(R.id.content);
        noPhotoYet = (LinearLayout) findViewById(R.id.noPhotoYet);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Called before FeedHelper is created and the history feed is set up.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);

        // optional key passed in the intent
        String key = getIntent().getStringExtra("key");
        // historyAdapter is still null at this point; the helper's own adapter is read back into
        // the field after setup.
        helper = new FeedHelper(this, historyAdapter, rvFeed);
        // optional photo id passed in the intent, -1 if absent
        int photoId = getIntent().getIntExtra("photo_id", -1);

        // Passes the photo id (-1 when absent) and the key (null when absent), along with the
        // views the helper uses for the empty state and loading.
        helper.setupFeedHistory(-1, photoId, null, null, noPhotoYet, progressBar, key);
        historyAdapter = helper.getFeedHistoryAdapter();

        // Runs last, once the layout containing the toolbar has been set.
        disableToolbarScrollBehavior();
    }
}
