/*
 * Shows one page of a feed in a RecyclerView. It hands the list, the empty-state view and the
 * progress bar to FeedHelper2, which sets up the feed for this page's position and key. Position
 * and key travel in the arguments bundle, so they survive re-creation. stopMediaPlayer lets the
 * host stop the adapter's player.
 */
package com.lorrolin.socialnetwork.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.FeedAdapter;

public class FeedFragment extends Fragment {

    private String key;
    RecyclerView recyclerView;
    int position;
    FeedAdapter feedAdapter;

    /**
     * The fragment manager re-creates the fragment after rotation or process death with this
     * constructor; position and key come back from the arguments.
     */
    public FeedFragment() {
    }

    /**
     * The values go into arguments rather than fields, so the fragment manager can restore them
     * through the no-argument constructor.
     */
    public FeedFragment(int position, String key) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("key", key);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the fragment was built with the
        // no-argument constructor and no arguments were ever set.
        position = requireArguments().getInt("position");
        key = requireArguments().getString("key");
        View view = inflater.inflate(R.layout.feed_fragment, container, false);
        recyclerView = view.findViewById(R.id.feed_fragment_recycler_view);
        FeedHelper2 feedHelper = new FeedHelper2(getActivity(), null, recyclerView);
        feedHelper.setupFeed(position, -1, null, null, view.findViewById(R.id.noPhotoYet), view.findViewById(R.id.progressBar), key);
        // feedAdapter is read right after setupFeed, so stopMediaPlayer does nothing until
        // onCreateView has run.
        feedAdapter = feedHelper.getFeedAdapter();
        return view;
    }

    public void stopMediaPlayer() {
        if(feedAdapter != null) {
            // A null adapter or a null player means there is nothing to stop, and the call returns
            // quietly.
            Player mediaPlayer = feedAdapter.getMediaPlayer();
            if(mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }
    }
}
