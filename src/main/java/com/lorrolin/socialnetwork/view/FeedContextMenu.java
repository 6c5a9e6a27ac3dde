package com.lorrolin.socialnetwork.view;

/**
 * The feed's photo menu (layout view_context_menu). Each action gets the adapter position of the
 * photo it was opened for.
 */
public class FeedContextMenu {

    public interface OnFeedContextMenuItemClickListener {
        void onReportClick(int feedItem);

        void onSharePhotoClick(int feedItem);

        void onCopyShareUrlClick(int feedItem);

        void onCancelClick(int feedItem);

        void onDeleteClick(int feedItem);
    }
}
