package com.lorrolin.socialnetwork.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The feeds' item animator. A changed row is rebound in its own holder instead of cross-faded into
 * a second one, so a feed card keeps its views (and the voice playing from them) while it updates.
 */
public class FeedItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
