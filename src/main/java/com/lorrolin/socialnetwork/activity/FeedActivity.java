package com.lorrolin.socialnetwork.activity;

import android.os.Bundle;

import com.lorrolin.socialnetwork.adapter.FeedAdapter;
import com.lorrolin.socialnetwork.databinding.FeedFragmentBinding;
import com.lorrolin.socialnetwork.utils.FeedHelper;

/**
 * The home feed of public photos, loaded page by page by FeedHelper. The audio of the feed stops
 * when the screen is left.
 */
public class FeedActivity extends BaseActivity {
    private FeedHelper helper;

    /**
     * The screen that opened this one has finished, so back goes to the camera screen.
     */
    @Override
    public void onBackPressed() {
        RegisterActivity.openHome(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedFragmentBinding binding = FeedFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The helper builds the adapter itself in setupFeed.
        helper = new FeedHelper(this, (FeedAdapter) null, binding.feedFragmentRecyclerView);
        helper.setupFeed(-1, 0, null, null, binding.noPhotoYet, binding.progressBar, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (helper.getFeedAdapter().getMediaPlayer() != null) {
            helper.getFeedAdapter().getMediaPlayer().stop();
        }
    }
}
