/*
 * Shows a snapping list of posts, each with a photo, an author header, a relative post time and a
 * like button with a count, and plays the audio of the post a fling lands on. The constructor
 * attaches a snap helper that moves one item per fling and drives a shared ExoPlayer. It also adds
 * a scroll listener that asks the host for another page near the end and waits for setLoaded
 * before asking again. Rows are filled by FeedViewHolder.bindView from FeedItem objects the host
 * appends; addFeedItem and removeFeedItems do not notify, so the host must. A like toggles the
 * item first, posts to the server with Volley and is reverted on error.
 */
package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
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

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.ImageActivity;
import com.lorrolin.socialnetwork.activity.RegisterActivity;
import com.lorrolin.socialnetwork.utils.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.ocpsoft.prettytime.PrettyTime;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";

    /**
     * getItemViewType returns the loader type only for position 0 while showLoadingView is set,
     * and the default type otherwise.
     */
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_LOADER = 2;

    private final List<FeedItem> feedItems = new ArrayList<>();

    private OnLoadMoreListener mOnLoadMoreListener;
    private OnFeedItemClickListener onFeedItemClickListener;

    private boolean showLoadingView = false;

    /**
     * Rows left before the end that trigger a load: with 20 items and last visible position 15, 20
     * <= 15 + 5, so a page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set when a load is requested and cleared only by setLoaded, so each page is asked for once.
     */
    private boolean isLoading;
    /**
     * Counts scroll-triggered page requests; here it is only incremented.
     */
    private int page = 0;
    private static TextSwitcher tsLikesCounter;
    /**
     * Static so the static FeedViewHolder and FeedItem can reach it; each new adapter overwrites
     * it for every instance, and FeedItem's constructor needs it set before any item is built.
     */
    private static Context context;

    FeedViewHolder holder1;

    /**
     * Shared player for the snapped item's audio; the snap helper's posted task releases and
     * replaces it, so a reference taken earlier from getMediaPlayer may later point to a released
     * player.
     */
    ExoPlayer mediaPlayer;
    /**
     * Written by each fling and read later by the posted playback task, which is why that task
     * checks currentIndex before using it.
     */
    int targetPosition = -1;

    /**
     * Grows by one per fling; a posted task compares its captured copy with it to tell whether a
     * newer fling came in.
     */
    int currentIndex = 0;

    private RecyclerView mRecyclerView;

    public HistoryAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        mediaPlayer = new ExoPlayer.Builder(context).build();
        this.mRecyclerView = recyclerView;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper() {
            // Snaps one item in the fling direction and plays that item's audio
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // No centred view means no snap; -1 is RecyclerView.NO_POSITION, which tells
                // RecyclerView to skip the snap.
                View centerView = findSnapView(layoutManager);
                if (centerView == null) {
                    return -1;
                }
                Log.d("tttttttttttttt=", "" + centerView.toString());
                int position = layoutManager.getPosition(centerView);
                // Reset first; if the layout manager scrolls in neither direction it stays -1 and
                // the clamp below turns it into 0.
                targetPosition = -1;

                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                // Checked after the horizontal case, so a layout that scrolls both ways follows
                // velocityY.
                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                // Clamps into the list: at position 9 of 10 items a forward fling gives 10,
                // clamped to 9; at 0 a backward fling gives -1, clamped to 0.
                final int firstItem = 0;
                final int lastItem = layoutManager.getItemCount() - 1;
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                currentIndex++;
                // Stops what is playing, then starts the target's audio at once from
                // AppConfig.HOST followed by the item's audioPhoto path.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(AppConfig.HOST + feedItems.get(targetPosition).audioPhoto));
                mediaPlayer.setMediaItem(mediaItem);
                mediaPlayer.prepare();
                mediaPlayer.play();
                // Runs on the UI thread after the current message; if no fling came in between, it
                // stops and releases the player and builds a new one that plays the same target's
                // audio, so the field then holds the new instance.
                mRecyclerView.post(new Runnable() {
                    // Captured when the task is created, so it holds this fling's count.
                    int index=currentIndex;

                    @Override
                    public void run() {
                        if(index!=currentIndex){
                            return;
                        }

                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        mediaPlayer = new ExoPlayer.Builder(context).build();
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(AppConfig.HOST + feedItems.get(targetPosition).audioPhoto));
                        mediaPlayer.setMediaItem(mediaItem);
                        mediaPlayer.prepare();
                        mediaPlayer.play();
                    }
                });
                return targetPosition;
            }
        };
        linearSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Any Exception or Error raised in here is caught and dropped, so
                        // scrolling continues whatever the callback does.
                        try {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            linearLayoutManager.findFirstVisibleItemPosition();
                            Log.d("totalItemCount", "totalItemCount=" + totalItemCount);
                            Log.d("lastVisibleItem", "lastVisibleItem=" + lastVisibleItem);

                            // Near the end only, and once until setLoaded.
                            if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold && mOnLoadMoreListener != null) {
                                page += 1;
                                // Bumped by one page size, but the next onScrolled reads the count
                                // afresh from the layout manager.
                                totalItemCount += com.lorrolin.socialnetwork.utils.AppConfig.RESULT_PER_PAGE;
                                Log.d("adapter", "loadddddddddddddddddddddddddddd");
                                mOnLoadMoreListener.onLoadMore();
                                // Set after the callback returns, so a callback that calls
                                // setLoaded synchronously is undone here.
                                isLoading = true;
                            }
                        } catch (Exception e) {

                        } catch (Error e) {
                        }
                    }
                });
    }


    /**
     * Appends without notifying; the host must call a notify method afterwards.
     */
    public void addFeedItem(FeedItem item) {
        feedItems.add(item);
    }

    /**
     * Returns the live list, so changes made through it also bypass notification.
     */
    public List<FeedItem> getFeedItems() {
        return feedItems;
    }


    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    public ExoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public int getItemViewType(int position) {
        if (showLoadingView && position == 0) {
            return VIEW_TYPE_LOADER;
        } else {
            return VIEW_TYPE_DEFAULT;
        }
    }

    /**
     * Asks for the first page directly; setOnLoadMoreListener must have been called first, or the
     * null listener throws.
     */
    public void init() {
        mOnLoadMoreListener.onLoadMore();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type yields null; getItemViewType only produces these two.
        if (viewType == VIEW_TYPE_DEFAULT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed_history, parent, false);
            FeedViewHolder cellFeedViewHolder = new FeedViewHolder(view);
            // Listeners are attached once per created holder and read the holder's current item on
            // each click, so they still fit after the row is recycled.
            setupClickableViews(view, cellFeedViewHolder);
            return cellFeedViewHolder;
        } else if (viewType == VIEW_TYPE_LOADER) {
            View viewLoading = LayoutInflater.from(context).inflate(R.layout.item_feed_loader, parent, false);
            return new LoadingFeedViewHolder(viewLoading);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FeedViewHolder) {
            FeedViewHolder cellFeedViewHolder = (FeedViewHolder) viewHolder;
            // With the loader flag set, position 0 is bound as a loader and its FeedItem is not
            // shown there; other positions map straight into feedItems.
            FeedItem feedItem = feedItems.get(position);
            cellFeedViewHolder.bindView(feedItem, getItemCount());
        } else if (viewHolder instanceof LoadingFeedViewHolder) {
            LoadingFeedViewHolder loadingViewHolder = (LoadingFeedViewHolder) viewHolder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    private void setupClickableViews(final View view, final FeedViewHolder cellFeedViewHolder) {

        cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout is pending; the
                // listener receives it unchanged.
                onFeedItemClickListener.onMoreClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no session user the click opens registration instead of liking.
                User user = SessionManager.getCurrentUser(context);
                if (user == null) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    // The item bound to the row at click time, which holds even while a layout is
                    // pending and the row has no adapter position.
                    final FeedItem item = cellFeedViewHolder.getFeedItem();
                    final int photo_id = item.id;
                    final int user_id = item.userId;

                    // Toggles the item before sending: 4 likes, not liked, becomes 5, liked, and
                    // sends inc; clicking again gives 4, not liked, and sends dec. The row's views
                    // change only when the response arrives.
                    final String inc;
                    if (item.isLiked) {
                        item.isLiked = false;
                        item.likesCount--;
                        inc = "dec";
                    } else {
                        item.likesCount++;
                        item.isLiked = true;
                        inc = "inc";
                    }

                    final StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            com.lorrolin.socialnetwork.utils.AppConfig.URL_IMAGE_LIKE,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    Log.d("PublishActivity", "=============================" + response);
                                    // Shows the locally toggled values, unless the row has been
                                    // rebound to another item; the response text is only logged.
                                    if (cellFeedViewHolder.getFeedItem() != item) {
                                        return;
                                    }
                                    cellFeedViewHolder.tsLikesCounter.setText(
                                            "" + item.likesCount);
                                    cellFeedViewHolder.btnLike.setImageResource(item.isLiked ? R.drawable.ic_heart_red : R.drawable.new_like);
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The server kept the like as it was, so the item takes it back.
                            item.isLiked = !item.isLiked;
                            // Example: a click that unliked 5 to 4 is reverted to liked with 5;
                            // the row's views are not redrawn here.
                            item.likesCount += item.isLiked ? 1 : -1;
                        }
                    }) {

                        /**
                         * Form parameters of the like request
                         * */
                        @Override
                        protected Map<String, String> getParams() {
                            // Hashtable accepts no null values; each value is built by string
                            // concatenation, so none is null. The current user is read again when
                            // the request is sent, not at click time.
                            Map<String, String> params = new Hashtable<String, String>();
                            params.put("current_user_id", "" + SessionManager.getCurrentUser(context).id);
                            params.put("photo_user_id", "" + user_id);
                            params.put("photo_id", "" + photo_id);
                            params.put("inc", inc + "");
                            return params;
                        }

                    };
                    Volley.newRequestQueue(context).add(stringRequest);
                }
            }
        });
        cellFeedViewHolder.ivUserProfileLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row view captured at creation, not the clicked view, together with
                // the bound item's author id.
                onFeedItemClickListener.onProfileClick(view, cellFeedViewHolder.getFeedItem().userId);
            }
        });
        cellFeedViewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the adapter's context to Activity, so the adapter must be built with an
                // Activity.
                Utils.shareClick((Activity) context, cellFeedViewHolder.getFeedItem().id, false);
            }
        });
    }

    public void refresh() {
        // Acts only when holder1 has been set and Utils.totalLikeCount is not -1; setCurrentText
        // changes that row's counter without animation.
        if (holder1 != null && Utils.totalLikeCount != -1) {
            holder1.getTsLikesCounter().setCurrentText(""
                    + Utils.totalLikeCount);
        }
    }

    /**
     * Removes without notifying; an index outside the list throws IndexOutOfBoundsException.
     */
    public void removeFeedItems(int index) {
        feedItems.remove(index);
    }

    /**
     * The host must call this after each page arrives, or the scroll listener never requests
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setTsLikesCounter(TextSwitcher tsLikesCounter) {
        // Stored in a static field, so it is shared by every HistoryAdapter.
        HistoryAdapter.tsLikesCounter = tsLikesCounter;
    }

    /**
     * Notifying position 0 makes RecyclerView ask for its view type again, so that row turns into
     * the loader.
     */
    public void showLoadingView() {
        showLoadingView = true;
        notifyItemChanged(0);
    }

    public void updateItems(boolean animated) {
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Host callbacks: profile clicks pass the post author's id, more clicks pass the adapter
     * position.
     */
    public interface OnFeedItemClickListener {
        void onProfileClick(View v, int user_id);

        void onMoreClick(View v, int position);

        void onLikeClick(int pos);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the row's views and the item last bound to it; the like, profile and share listeners
     * rely on that item rather than on the position.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFeedCenter;
        LinearLayout ivFeedBottomLayout;

        LinearLayout ivFeedBottom3;
        ImageButton btnMore;
        ImageButton btnLike;
        TextSwitcher tsLikesCounter;
        ImageView ivUserProfile;
        FrameLayout vImageRoot;
        TextView likeName;
        RecyclerView rvPhotosLikes;
        FrameLayout root_view;
        View overlay;
        RelativeLayout ivTop;
        TextView ivUserName;
        LinearLayout ivUserProfileLink;
        SimpleDraweeView image_view;
        ImageButton btnShare;
        FeedItem feedItem;
        int itemCount = 0;

        public FeedViewHolder(View view) {
            super(view);

            ivFeedCenter= view.findViewById(R.id.ivFeedCenter);
            ivFeedBottomLayout=  view.findViewById(R.id.ivFeedBottom);
            ivFeedBottom3=  view.findViewById(R.id.ivFeedBottom3);
            btnMore = view.findViewById(R.id.btnMore);
            btnLike = view.findViewById(R.id.btnLike);
            tsLikesCounter = view.findViewById(R.id.tsLikesCounter);
            ivUserProfile=  view.findViewById(R.id.ivUserProfile);
            vImageRoot=  view.findViewById(R.id.vImageRoot);
            likeName=  view.findViewById(R.id.likeName);
            rvPhotosLikes=  view.findViewById(R.id.rvPhotosLikes);
            root_view=  view.findViewById(R.id.root_view);
            overlay=  view.findViewById(R.id.overlay);
            ivTop=  view.findViewById(R.id.ivTop);
            ivUserName=  view.findViewById(R.id.ivUserName);
            ivUserProfileLink=  view.findViewById(R.id.ivUserProfileLink);
            image_view=  view.findViewById(R.id.image_view);
            btnShare=  view.findViewById(R.id.btnShare);
        }

        /**
         * itemCount is the adapter size; a single row inside ImageActivity hides the author
         * header.
         */
        public void bindView(FeedItem feedItem, int itemCount) {
            this.feedItem = feedItem;

            // A null item only clears the stored item and leaves the views as they were.
            if (feedItem != null) {
                getAdapterPosition();

                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Height of the centre image is the screen width minus twice
                // Utils.convertDpToPixels(8); if that returns 24 on a 1080 px screen, the height
                // is 1080 - 48 = 1032 px.
                int width = metrics.widthPixels
                        - Utils.convertDpToPixels(8, context) * 2;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, width);
                ivFeedCenter.setLayoutParams(layoutParams);

                // Loads the "original" variant of the photo path as built by Helper.
                Glide.with(context)
                        .load(Helper.getProfilePicPath(feedItem.picPath, "original"))
                        .into(ivFeedCenter);
                // drawing user avatar
                int photoSize = context.getResources().getDimensionPixelSize(R.dimen.publish_photo_user_avatar_size);

                String photoPath = feedItem.userPhoto;

                // An empty userPhoto falls back to the default avatar URL; a null one is passed on
                // as it is.
                if ("".equals(photoPath)) {
                    photoPath = com.lorrolin.socialnetwork.utils.AppConfig.URL_USER_DEFAULT_PHOTO;
                }

                // user name

                if (itemCount == 1 && context instanceof ImageActivity) {

                    ivTop.setVisibility(View.GONE);
                    ivUserName.setVisibility(View.GONE);
                    ivUserProfile.setVisibility(View.GONE);
                    ivFeedBottomLayout.setVisibility(View.GONE);

                } else {
                    ivTop.setVisibility(View.VISIBLE);
                    ivUserName.setVisibility(View.VISIBLE);
                    ivUserProfile.setVisibility(View.VISIBLE);
                    ivUserName.setText(feedItem.userName);

                    // Skips both Glide caches and crops to a circle, then wraps the bitmap in a
                    // circular drawable before showing it.
                    Glide.with(((Activity) context).getApplicationContext())
                            .asBitmap()
                            .load(photoPath)
                            .override(photoSize, photoSize)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    RoundedBitmapDrawable circularBitmap =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmap.setCircular(true);
                                    ivUserProfile.setImageDrawable(circularBitmap);
                                }
                            });

                    // The overlay is hidden only in this branch.
                    overlay.setVisibility(View.GONE);
                }
                // photo time

                PrettyTime timeAgo = new PrettyTime();
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Timestamps are read as GMT+3 wall time in the "yyyy-MM-dd HH:mm:ss" form.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+3"));
                String time=null;
                Date date=null;
                // On a successful parse the relative time replaces the user name in ivUserName and
                // makes it visible, even in the ImageActivity case above; a failed parse keeps the
                // earlier text.
                try {
                    date = dateFormat.parse(feedItem.dataTime);
                    time=timeAgo.format(date);
                    ivUserName.setVisibility(View.VISIBLE);
                    ivUserName.setText(time);

                } catch (Exception e) { }
                // The avatar view ends hidden on every bind, whichever branch ran above.
                ivUserProfile.setVisibility(View.GONE);


                // Icon and count come from the item on each bind, so a recycled row shows the new
                // item's like state.
                btnLike.setImageResource(feedItem.isLiked ?
                        R.drawable.ic_heart_red : R.drawable.new_like);

                tsLikesCounter.setCurrentText("" + feedItem.likesCount);
            }
        }

        public FeedItem getFeedItem() {
            return feedItem;
        }

        public TextSwitcher getTsLikesCounter() {
            return tsLikesCounter;
        }
    }

    // ViewHolder for loading
    static class LoadingFeedViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingFeedViewHolder(View view) {
            super(view);

            progressBar = view.findViewById(R.id.feedProgressBar);
        }
    }

    /**
     * One post as shown in the feed; the like button changes isLiked and likesCount in place.
     */
    public static class FeedItem {
        public int id;

        public boolean isLiked = false;
        public String picPath;
        public String type;
        public String audioPhoto = "";
        public String userName = "";
        public String userPhoto = "";
        public String dataTime = "";
        public int userId;
        public int likesCount;
        /**
         * Comma-wrapped ids of users who liked the post, checked in the constructor.
         */
        String likeIds;

        public FeedItem(int id, int userId, String picPath, String type,
                        String userName, String userPhoto, int likesCount, String likeIds,
                        String audioPhoto, String dataTime) {
            super();
            this.id = id;
            this.userId = userId;
            this.picPath = picPath;
            this.type = type;

            this.audioPhoto = audioPhoto;
            this.userName = userName;
            this.userPhoto = userPhoto;
            this.likesCount = likesCount;
            this.likeIds = likeIds;
            this.picPath = picPath;
            this.dataTime = dataTime;
            if (likeIds == null) {
                likeIds = "";
            }
            // Reads the session through the adapter's static context, so an adapter must exist
            // before items are built; with no user, isLiked stays false.
            User user = SessionManager.getCurrentUser(context);

            // The check uses the parameter, which is "" when null was passed; ids must be
            // comma-wrapped: with ",3,17," user 17 matches but user 7 does not, since ",7," is not
            // in the text.
            if (user != null && likeIds.contains("," + user.id + ",")) {
                isLiked = true;
            }

        }

    }

}
