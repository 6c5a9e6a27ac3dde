/*
 * Backs a RecyclerView that lists friends, each row showing an avatar and name, with an optional
 * progress row placed at position 0 while a page loads. A scroll listener added in the constructor
 * calls OnLoadMoreListener.onLoadMore near the end of the list and then blocks further calls until
 * setLoaded is called. The mode in somethingId decides which row buttons are visible and whether
 * row clicks reach OnFeedItemClickListener. Accept and delete actions go through
 * Utils2.requestAcceptOrCancel; when it answers, the row is removed, and an accepted friend is
 * also added at the top of a second FriendsFeedAdapter. setOnLoadMoreListener must be called
 * before init or before the first scroll past the threshold.
 */
package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.CircleTransformation;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.SearchActivity2;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Utils2;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FriendsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_LOADER = 2;
    private static String SHOWCASE_ID = "sign9";
    /**
     * Static, so every adapter and every FeedViewHolder share the context passed to the most
     * recently built adapter; bindView reads it from the static nested holder class.
     */
    static Context context;
    private static TextSwitcher tsLikesCounter;
    private final List<FeedItem> feedItems;
    /**
     * Row mode: -5 shows the image block with no buttons and ignores clicks, -1 shows the "more"
     * menu, and any other value shows the send button.
     */
    public int somethingId;
    FeedViewHolder holder1;
    private boolean isLoading;
    private boolean showLoadingView;
    private OnFeedItemClickListener onFeedItemClickListener;
    private RecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int lastVisibleItem;
    private int visibleThreshold;
    /**
     * Second adapter that receives friends accepted here; it may be null, and then accepted
     * friends are only removed from this list.
     */
    private FriendsFeedAdapter friendsFeedAdapter;
    private int totalItemCount;
    private boolean isShowHelp;
    private int page;

    public FriendsFeedAdapter(Context context, RecyclerView mRecyclerView, int somethingId, FriendsFeedAdapter friendsFeedAdapter) {
        this.feedItems = new ArrayList<>();
        showLoadingView = false;
        // Loading starts when the last visible row is 5 or fewer positions from the end.
        visibleThreshold = 5;
        totalItemCount = 0;
        isShowHelp = false;
        page = 0;
        isShowHelp = false;
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        this.friendsFeedAdapter = friendsFeedAdapter;
        this.somethingId = somethingId;
        // The RecyclerView must already have a LinearLayoutManager when the adapter is built; any
        // other manager type makes this cast throw.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                .getLayoutManager();
        mRecyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        Log.d("totalItemCount",
                                "totalItemCount=" + totalItemCount);
                        Log.d("lastVisibleItem",
                                "lastVisibleItem=" + lastVisibleItem);
                        // The next page is requested once the last visible row is within
                        // visibleThreshold of the end, and not again until setLoaded is called.
                        if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold && mOnLoadMoreListener != null) {
                            page++;
                            // The raised count lasts only until the next scroll event, which reads
                            // it again from the layout manager. Example: 20 items with row 15 last
                            // visible gives 20 <= 15 + 5, so a load starts.
                            totalItemCount += AppConfig.RESULT_PER_PAGE;
                            Log.d("adapter", "loadddddddddddddddddddddddddddd");
                            mOnLoadMoreListener.onLoadMore();
                            // The flag is set after onLoadMore returns, so a setLoaded call made
                            // synchronously inside onLoadMore is overwritten and loading stays
                            // blocked.
                            isLoading = true;
                        }
                    }
                });
    }

    /**
     * Runs once per created holder, not per bind, so the visibility set here follows somethingId
     * at creation time. Every listener reads the holder's current FeedItem when clicked, so it
     * always acts on the friend the row now shows.
     */
    private void setupClickableViews(final View itemView, final FeedViewHolder cellFeedViewHolder) {
        Log.d("aaaaaaa", "zeeeeeeeee=" + cellFeedViewHolder.getItemId());
        // A tap anywhere on the row reports the friend's id, name and send button, the same call
        // the send button makes.
        cellFeedViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeedItemClickListener != null) {
                    if (somethingId != -5) {
                        onFeedItemClickListener.onFeedClick(v, cellFeedViewHolder.getFeedItem().id, cellFeedViewHolder.getFeedItem().userName, cellFeedViewHolder.btnSend);
                    }
                }
            }
        });
        // -5 shows the image block without buttons, -1 shows the "more" menu, anything else the send button
        if (somethingId != -5 && somethingId != -1) {
            cellFeedViewHolder.btnSend.setVisibility(View.VISIBLE);
            cellFeedViewHolder.btnMore.setVisibility(View.GONE);

        } else if (somethingId != -5) {
            cellFeedViewHolder.btnSend.setVisibility(View.GONE);
            cellFeedViewHolder.btnMore.setVisibility(View.VISIBLE);
        } else {
            cellFeedViewHolder.btnSend.setVisibility(View.GONE);
            cellFeedViewHolder.btnMore.setVisibility(View.GONE);
        }

        if (somethingId == -5) {
            cellFeedViewHolder.vImageRoot.setVisibility(View.VISIBLE);
        } else {
            cellFeedViewHolder.vImageRoot.setVisibility(View.GONE);
        }


        cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped friend, kept for when the request answers after the row is rebound.
                final FeedItem feedItem = cellFeedViewHolder.getFeedItem();
                // The menu is anchored to the row's "more" button and holds the deleteFriend
                // entry.
                PopupMenu popup = new PopupMenu(context, cellFeedViewHolder.btnMore);
                popup.inflate(R.menu.friends_popup_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.deleteFriend) {
                            // The row is removed only after the request calls back; on the menu,
                            // any other item just closes it.
                            Utils2.requestAcceptOrCancel("delete", feedItem.id, context, new SearchActivity2.SearchClickListener() {

                                @Override
                                public void onFinishclick() {
                                    removeFeedById(feedItem.id);

                                }
                            });
                        }

                        return true;
                    }

                });

                popup.show();
            }
        });

        cellFeedViewHolder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeedItemClickListener != null) {
                    if (somethingId != -5) {
                        onFeedItemClickListener.onFeedClick(v, cellFeedViewHolder.getFeedItem().id, cellFeedViewHolder.getFeedItem().userName, cellFeedViewHolder.btnSend);
                    }

                }


            }
        });
        // Deletes the request for this friend and then drops the row by id.
        cellFeedViewHolder.btnDeleteFriendRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String actionName = "delete";
                final FeedItem feedItem = cellFeedViewHolder.getFeedItem();
                Utils2.requestAcceptOrCancel(actionName, feedItem.id, context, new SearchActivity2.SearchClickListener() {

                    @Override
                    public void onFinishclick() {
                        removeFeedById(feedItem.id);

                    }
                });


            }
        });
        cellFeedViewHolder.btnAcceptFriendRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                String actionName = "accept";
                final FeedItem feedItem = cellFeedViewHolder.getFeedItem();
                // The FeedItem is captured before the request, so the callback still has the
                // accepted friend if the row is rebound meanwhile.
                Utils2.requestAcceptOrCancel(actionName, feedItem.id, context, new SearchActivity2.SearchClickListener() {

                    @Override
                    public void onFinishclick() {
                        // Order matters: the row leaves this list, the friend is prepended to the
                        // other adapter, then the listener is told. Here the listener is called
                        // without a null check, so one must be set.
                        removeFeedById(feedItem.id);
                        addFeedItemAndChange(feedItem);
                        onFeedItemClickListener.onFeedClick(v, feedItem.id, feedItem.userName, cellFeedViewHolder.btnSend);
                    }
                });


            }
        });

    }

    // Opens the chat screen of the separate chat module, looked up by reflection
    private void startChat(FeedItem feedItem) {
        try {


            Log.d("chat", "cccccccccc");
            Log.d("chat", "cccccccccc=" + feedItem.token);


            String activityName = "com.inrealchat.android.chat.activity.ChatActivity";
            // The chat class is found by name at run time; it must have a static
            // startActivity(Activity, String, String, String, String), which is passed name, id as
            // text, token and avatar.
            Class<?> clazz = Class.forName(activityName);
            Method method = clazz.getMethod("startActivity", Activity.class, String.class, String.class, String.class, String.class);
            // The context must be an Activity; a failed cast, a missing class or a missing method
            // is caught below and only logged.
            method.invoke(null, (Activity) context, feedItem.userName, "" + feedItem.id, feedItem.token, feedItem.avatar);
            Log.d("chat", "cccccccccc2");
        } catch (Exception e) {
            Log.d("chat", "cccccccccc3");
            e.printStackTrace();
        }


    }

    /**
     * Appends without notifying, so the caller must call a notify method after adding a batch.
     */
    public void addFeedItem(FeedItem feedItem) {
        this.feedItems.add(feedItem);
    }

    /**
     * Adds to the other adapter, not this one, at position 0, and refreshes it; without a second
     * adapter nothing happens.
     */
    public void addFeedItemAndChange(FeedItem feedItem) {
        if (this.friendsFeedAdapter != null) {
            this.friendsFeedAdapter.feedItems.add(0, feedItem);
            this.friendsFeedAdapter.notifyDataSetChanged();
        }

    }

    public List<FeedItem> getFeedItems() {
        return feedItems;
    }

    @Override
    public int getItemCount() {
        // The loader, while shown, is a row of its own before the friends.
        return showLoadingView ? feedItems.size() + 1 : feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the loader is shown it always takes position 0.
        return showLoadingView && position == 0 ? VIEW_TYPE_LOADER : VIEW_TYPE_DEFAULT;
    }

    public void init() {
        // Starts the first page load; it throws if setOnLoadMoreListener was not called first.
        mOnLoadMoreListener.onLoadMore();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Log.d("aaaaaaaaa", "bbbbbbb");
        if (viewHolder instanceof FeedViewHolder) {
            ((FeedViewHolder) viewHolder).bindView(feedItems.get(showLoadingView ? position - 1 : position), this.getItemCount(), isShowHelp, somethingId);
            // After the first friend row is bound, the flag stays true for every later bind.
            isShowHelp = true;
        } else if (viewHolder instanceof LoadingFeedViewHolder) {
            LoadingFeedViewHolder loadingViewHolder = (LoadingFeedViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Log.d("aaaaaaaaa", "bbbbbbb");
        if (viewType == VIEW_TYPE_DEFAULT) {
            View view = LayoutInflater.from(context).inflate(R.layout.friend_item_feed, parent, false);
            final FeedViewHolder feedViewHolder = new FeedViewHolder(view);
            setupClickableViews(view, feedViewHolder);
            return feedViewHolder;
        } else if (viewType == VIEW_TYPE_LOADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_loader, parent, false);
            return new LoadingFeedViewHolder(view);
        }
        // Any view type other than the two constants gets no holder.
        return null;
    }

    public void refresh() {

    }

    /**
     * Linear scan by friend id; only the first match is removed, and the list is refreshed. An
     * unknown id changes nothing.
     */
    public void removeFeedById(int friendId) {
        for (int i = 0; i < feedItems.size(); i++) {
            if (feedItems.get(i).id == friendId) {
                feedItems.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void removeFeedItems(int photoId) {

        // remove(int) removes by list position, not by id, and nothing is notified.
        this.feedItems.remove(photoId);
    }

    /**
     * Re-enables paging and, if the loader row is shown, removes it and refreshes so positions
     * stop being offset.
     */
    public void setLoaded() {
        isLoading = false;
        if (showLoadingView) {
            showLoadingView = false;
            notifyDataSetChanged();
        }
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setTsLikesCounter(TextSwitcher tsLikesCounter) {
        // Stored in a static field shared by all adapters, separate from each holder's own
        // tsLikesCounter.
        FriendsFeedAdapter.tsLikesCounter = tsLikesCounter;
    }

    public void showLoadingView() {
        // Only sets the flag; getItemCount and getItemViewType read it to insert the extra row.
        showLoadingView = true;
        // The loader row is added at position 0, above the friends.
        notifyDataSetChanged();
    }

    public void updateItems(boolean animated) {

    }

    public interface OnFeedItemClickListener {
        /**
         * Gets the clicked view, the friend's id and name, and the row's send button.
         */
        public abstract void onFeedClick(View v, int photoId, String photoName, Button button);


    }

    public interface OnLoadMoreListener {
        public abstract void onLoadMore();
    }

    /**
     * One friend row: id, avatar key passed to AppConfig.getUserPhoto, display name and chat
     * token. isLiked starts false.
     */
    public static class FeedItem {
        public String avatar;
        public String userName;
        public int id;
        public boolean isLiked;
        public String token;

        public FeedItem(int id, String avatar, String userName, String token) {
            isLiked = false;
            this.id = id;
            this.avatar = avatar;
            this.userName = userName;
            this.token = token;

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Holder for the loader row; its progress bar is set indeterminate on every bind.
     */
    static class LoadingFeedViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingFeedViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.feedProgressBar);
        }
    }

    /**
     * Holds a friend row's views. The constructor looks up only some fields; btnShare,
     * tsLikesCounter, btnSign, ivFeedBottomLayout and ivFeedCenter are never assigned here and
     * stay null.
     */
    public static class FeedViewHolder
            extends RecyclerView.ViewHolder {
        ImageButton btnShare;

        TextSwitcher tsLikesCounter;
        TextView btnSign;
        ImageButton btnChat;
        ImageButton btnMore;
        ImageView ivUserProfile;
        LinearLayout ivFeedBottomLayout;
        RelativeLayout vImageRoot;

        RecyclerView rvPhotosLikes;
        TextView ivUserName, likeName;
        Button btnSend, btnDeleteFriendRequest, btnAcceptFriendRequest;
        FeedItem feedItem;
        FrameLayout root_view;
        RelativeLayout ivTop;
        LinearLayout ivUserProfileLink;
        ImageView ivFeedCenter;
        int itemCount = 0;

        public FeedViewHolder(View view) {
            super(view);
            btnChat = view.findViewById(R.id.btnChat);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);

            vImageRoot = view.findViewById(R.id.vImageRoot);
            likeName = view.findViewById(R.id.likeName);
            rvPhotosLikes = view.findViewById(R.id.rvPhotosLikes);
            root_view = view.findViewById(R.id.root_view);
            ivTop = view.findViewById(R.id.ivTop);
            ivUserName = view.findViewById(R.id.ivUserName);
            ivUserProfileLink = view.findViewById(R.id.ivUserProfileLink);
            btnSend = view.findViewById(R.id.btnSend);
            btnMore = view.findViewById(R.id.btnMore);
            btnDeleteFriendRequest = view.findViewById(R.id.btnDeleteFriendRequest);
            btnAcceptFriendRequest = view.findViewById(R.id.btnAcceptFriendRequest);
        }

        /**
         * Sets only the name and avatar; the itemCount, isShowHelp and somethingId arguments are
         * not read. A null item is stored, but the views keep what they showed before.
         */
        public void bindView(FeedItem feedItem, int itemCount, boolean isShowHelp, int somethingId) {
            Log.d("wwwwww", "aaaaa1");
            this.feedItem = feedItem;
            if (feedItem != null) {
                Log.d("wwwwww", "aaaaa2");
                getAdapterPosition();

                // Target size in pixels for the square avatar, which is then cropped to a circle.
                int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.publish_photo_user_avatar_size_2);
                String photoUrl = AppConfig.getUserPhoto(feedItem.avatar, "", "tiny");
                // An empty URL from AppConfig falls back to the default tiny avatar.
                if ("".equals(photoUrl)) {
                    photoUrl = AppConfig.URL_USER_DEFAULT_PHOTO_TINY;
                }
                Log.d("pppppppp=", photoUrl + "");

                ivTop.setVisibility(View.VISIBLE);
                ivUserName.setVisibility(View.VISIBLE);
                ivUserProfile.setVisibility(View.VISIBLE);

                ivUserName.setText(feedItem.userName);
                // Memory and disk caching are both turned off, so the avatar is downloaded again
                // on every bind.
                Picasso.with(context)
                        .load(photoUrl)

                        .placeholder(R.drawable.img_circle_placeholder)
                        .resize(avatarSize, avatarSize)
                        .centerCrop()
                        .transform(new CircleTransformation())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE,
                                NetworkPolicy.NO_STORE)
                        .into(ivUserProfile);
                Log.d("wwwwww", "aaaaa3");

            }
        }

        public FeedItem getFeedItem() {
            return feedItem;
        }

        public TextSwitcher getTsLikesCounter() {
            // Returns this holder's own field, which the constructor never sets, not the adapter's
            // static counter.
            return tsLikesCounter;
        }

    }

}
