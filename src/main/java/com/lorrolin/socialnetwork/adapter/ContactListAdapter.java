/*
 * Displays contacts in a RecyclerView, each row showing a name, a phone number and a round avatar
 * loaded over the network, and pages more contacts in as the user scrolls. The constructor adds a
 * scroll listener that calls the OnLoadMoreListener when the last visible row nears the end, and
 * sets isLoading so no further request fires until setLoaded clears it. While the loader flag is
 * on, position 0 holds a progress row and every contact sits one position lower. Taps on a row's
 * chat button or profile area go to the OnFeedItemClickListener with that contact's id and phone
 * number. The static context set by the constructor is also read by FeedViewHolder when it binds.
 */
package com.lorrolin.socialnetwork.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.CircleTransformation;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows contact rows. If the loader flag is set, a progress bar row comes before them until
 * setLoaded. Callers must call the notify methods themselves after changing the list.
 */
public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_LOADER = 2;
    private static TextSwitcher tsLikesCounter;
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
    /**
     * Static, so each new adapter overwrites it, and every FeedViewHolder binds with the context
     * of the most recently constructed adapter.
     */
    private static Context context;
    FeedViewHolder holder1;
    private List<FeedItem> feedItems = new ArrayList<>();
    private OnFeedItemClickListener onFeedItemClickListener;
    private boolean showLoadingView = false;
    private OnLoadMoreListener mOnLoadMoreListener;
    public static interface OnLoadMoreListener {
        public void onLoadMore();
    }
    /**
     * True from the moment a page is requested until setLoaded; while true, scrolling requests
     * nothing more.
     */
    private boolean                 isLoading;
    /**
     * Rows left below the last visible one that still trigger a load; with 20 rows and row 15 last
     * visible, 20 <= 15 + 5 so a page is requested.
     */
    private int                     visibleThreshold = 5;
    private int                     lastVisibleItem, totalItemCount;
    private int                     page = 0;
    private RecyclerView            mRecyclerView;
    private boolean                 isShowHelp = false;
    private static String           SHOWCASE_ID = "sign9";
    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast here and the
     * listener reads counts and positions from it.
     */
    public ContactListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.isShowHelp = false;
        this.mRecyclerView = recyclerView;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Counts are re-read on every scroll, so any value written to totalItemCount below
                // lasts only until the next scroll event.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                Log.d("totalItemCount","totalItemCount="+ totalItemCount);
                Log.d("lastVisibleItem","lastVisibleItem="+ lastVisibleItem);
                // Asks for the next page once the last visible row is within visibleThreshold of
                // the end, and not again until setLoaded reports that page in.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold && mOnLoadMoreListener != null) {
                    page++;
                    totalItemCount += AppConfig.RESULT_PER_PAGE;
                    Log.d("adapter", "loadddddddddddddddddddddddddddd");
                    mOnLoadMoreListener.onLoadMore();
                    isLoading = true;
                }
            }
        });
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
    /**
     * Requests the first page straight away, so setOnLoadMoreListener must be called before this.
     */
    public void init() { mOnLoadMoreListener.onLoadMore();}

    public void updateItems(boolean animated) {
    }

    /**
     * Only appends to the list; nothing is redrawn until the caller notifies the adapter.
     */
    public void addFeedItem(FeedItem feedItem) {
        feedItems.add(feedItem);
    }

    public void refresh() {

    }

    public static class FeedItem implements Comparable<FeedItem> {
        public boolean isLiked = false;
        // feed card id
        public int id;
        public String avatar;
        public String userName;
        public String phoneNumber;
        public FeedItem(int id, String avatar, String userName, String phoneNumber) {
            this.id = id;
            this.avatar = avatar;
            this.userName = userName;
            this.phoneNumber = phoneNumber;
        }
        /**
         * Sorts contacts by userName with String.compareTo, which is case-sensitive, so "Zoe"
         * comes before "adam"; a null userName throws.
         */
        public int compareTo(FeedItem contact) {
            return userName.compareTo(contact.userName);
        }
    }

    /**
     * Runs once per holder at creation. Each listener reads the holder's feedItem when clicked, so
     * a recycled holder reports the contact it is showing now.
     */
    private void setupClickableViews(final View itemView, final FeedViewHolder cellFeedViewHolder) {
        Log.d("aaaaaaa", "zeeeeeeeee=" + cellFeedViewHolder.getItemId());
        cellFeedViewHolder.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeedItemClickListener != null) {
                    onFeedItemClickListener.onFeedClick(v, cellFeedViewHolder.getFeedItem().id, cellFeedViewHolder.getFeedItem().phoneNumber);
                }
            }
        });
        cellFeedViewHolder.ivUserProfileLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeedItemClickListener != null) {
                    onFeedItemClickListener.onFeedClick(v, cellFeedViewHolder.getFeedItem().id, cellFeedViewHolder.getFeedItem().phoneNumber);
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, so changes made to it show once the caller notifies.
     */
    public List<FeedItem> getFeedItems() {
        return feedItems;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it are
     * what the adapter shows.
     */
    public void setFeedItems(List<FeedItem> feedItems) {
        this.feedItems = feedItems;
    }

    private void startChat(FeedItem feedItem) {
    }

    @Override
    public int getItemCount() {
        // With the loader shown and 10 contacts this gives 11 rows.
        return showLoadingView ? feedItems.size() + 1 : feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds a row for the loader, so the contacts follow it from position 1.
        if (showLoadingView && position == 0) {
            return VIEW_TYPE_LOADER;
        } else {
            return VIEW_TYPE_DEFAULT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("aaaaaaaaa","bbbbbbb");
        // With the loader shown, position 3 binds feedItems.get(2); without it, position 3 binds
        // feedItems.get(3).
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).bindView(feedItems.get(showLoadingView ? position - 1 : position), getItemCount(), isShowHelp);
            // Only the first bind after construction passes false as isShowHelp; every later bind
            // passes true.
            isShowHelp = true;
        } else if (holder instanceof LoadingFeedViewHolder) {
            LoadingFeedViewHolder loadingViewHolder = (LoadingFeedViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("aaaaaaaaa","bbbbbbb");
        // getItemViewType only returns these two types, so one of the branches always matches.
        if (viewType == VIEW_TYPE_DEFAULT) {
            View view = LayoutInflater.from(context).inflate(R.layout.contact_item_feed, parent, false);
            FeedViewHolder cellFeedViewHolder = new FeedViewHolder(view);
            setupClickableViews(view, cellFeedViewHolder);
            return cellFeedViewHolder;
        } else if (viewType == VIEW_TYPE_LOADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_loader, parent, false);
            return new LoadingFeedViewHolder(view);
        }
        return null;
    }

    /**
     * Lets the scroll listener request another page, and redraws only if the progress row has to
     * be removed.
     */
    public void setLoaded() {
        isLoading = false;
        if (showLoadingView) {
            showLoadingView = false;
            notifyDataSetChanged();
        }
    }

    public void showLoadingView() {
        showLoadingView = true;
        // The loader row is added at position 0, above the contacts.
        notifyDataSetChanged();
    }

    public void clearSearchItems() {
        // Empties the same list instance, so a list handed in through setFeedItems is emptied too.
        feedItems.clear();
    }

    /**
     * i indexes feedItems, not the adapter; with the loader shown the row on screen is at adapter
     * position i + 1. An index out of range throws IndexOutOfBoundsException.
     */
    public void removeFeedItems(int i) {
        feedItems.remove(i);
    }

    public void setTsLikesCounter(TextSwitcher tsLikesCounter) {
        ContactListAdapter.tsLikesCounter = tsLikesCounter;
    }


    /**
     * Holds the progress bar row inflated for VIEW_TYPE_LOADER; binding only turns on its
     * indeterminate mode.
     */
    static class LoadingFeedViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingFeedViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.feedProgressBar);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Receives the tapped view along with the id and phone number of the contact in that row.
     */
    public interface OnFeedItemClickListener {
        void onFeedClick(View cardView, int id, String phoneNumber);
    }

    /**
     * Caches the row's views once at creation so binding only sets text, visibility and the avatar
     * image.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        int itemCount = 0;
        TextSwitcher tsLikesCounter;
        TextView likeName;
        RecyclerView rvPhotosLikes;
        FrameLayout root_view;
        ImageView ivFeedCenter;
        LinearLayout ivFeedBottomLayout;
        TextView btnSign;
        ImageButton btnChat;
        ImageButton btnShare;
        View overlay;
        ImageView ivUserProfile;
        RelativeLayout ivTop;
        FrameLayout vImageRoot;
        TextView ivUserName;
        TextView ivUserPhoneNumber;
        LinearLayout    ivUserProfileLink;
        FeedItem feedItem;

        public FeedViewHolder(View view) {
            super(view);
            ivFeedCenter =  view.findViewById(R.id.ivFeedCenter);
            btnChat = view.findViewById(R.id.btnChat);
            ivUserProfile = view.findViewById(R.id.ivUserProfile);
            vImageRoot =  view.findViewById(R.id.vImageRoot);
            likeName = view.findViewById(R.id.likeName);
            rvPhotosLikes = view.findViewById(R.id.rvPhotosLikes);
            root_view = view.findViewById(R.id.root_view);
            overlay =  view.findViewById(R.id.overlay);
            ivTop = view.findViewById(R.id.ivTop);
            ivUserName = view.findViewById(R.id.ivUserName);
            ivUserPhoneNumber = view.findViewById(R.id.ivUserPhoneNumber);
            ivUserProfileLink = view.findViewById(R.id.ivUserProfileLink);

        }

        /**
         * A null feedItem is stored but leaves every view as the previous bind left it.
         */
        public void bindView(FeedItem feedItem, int totalItems, boolean isShowHelp) {
            Log.d("wwwwww","aaaaa1");
            this.feedItem = feedItem;

            if (this.feedItem != null) {
                Log.d("wwwwww","aaaaa2");
                getAdapterPosition();
                // The avatar is resized to a square of this dimension, in pixels, before cropping.
                int defaultAvatarSize = context.getResources().getDimensionPixelSize(R.dimen.publish_photo_user_avatar_size);
                String profilePhotoURL = AppConfig.getUserPhoto(this.feedItem.avatar, "", "tiny");
                // An empty URL from getUserPhoto falls back to the default photo with a
                // "_tiny.jpg" suffix.
                if ("".equals(profilePhotoURL)) {
                    profilePhotoURL = AppConfig.URL_USER_DEFAULT_PHOTO + "_tiny.jpg";
                }
                Log.d("pppppppp=","" + profilePhotoURL);
                ivTop.setVisibility(RelativeLayout.VISIBLE);
                ivUserName.setVisibility(TextView.VISIBLE);
                ivUserProfile.setVisibility(ImageView.VISIBLE);
                ivUserPhoneNumber.setVisibility(TextView.VISIBLE);
                ivUserName.setText(this.feedItem.userName);
                ivUserPhoneNumber.setText(this.feedItem.phoneNumber);
                // Center-crops to the square size and applies CircleTransformation for a round
                // avatar; the memory and network policies skip Picasso's memory cache and the HTTP
                // cache, so every bind fetches the image again.
                Picasso.with(context).load(profilePhotoURL).placeholder(R.drawable.img_circle_placeholder).resize(defaultAvatarSize, defaultAvatarSize).centerCrop().transform(new CircleTransformation()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(ivUserProfile);
                // Hides the overlay view on each bind, so a recycled row does not keep it visible.
                overlay.setVisibility(View.GONE);
                Log.d("wwwwww","aaaaa3");
            }
        }

        public FeedItem getFeedItem() {
            return feedItem;
        }

        public TextSwitcher getTsLikesCounter() {
            return tsLikesCounter;
        }


    }
}
