package com.lorrolin.socialnetwork.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.ViewPagerAdapter;
import com.lorrolin.socialnetwork.utils.FeedFragment;

/**
 * The photos two users sent each other, found by their pair key (extra ss_key), titled with the
 * friend's name (extra friend_name). One pager page holds the feed fragment; its audio stops when
 * the screen is left.
 */
public class FeedActivity2 extends BaseActivity {
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.feed2_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("friend_name"));
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager(), 1,
                getIntent().getStringExtra("ss_key"));
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeedFragment feedFragment = viewPagerAdapter.getCurrentFeedFragment(viewPager.getCurrentItem());
        if (feedFragment != null) {
            feedFragment.stopMediaPlayer();
        }
    }
}
