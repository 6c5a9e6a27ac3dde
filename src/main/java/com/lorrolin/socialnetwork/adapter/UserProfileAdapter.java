/*
 * Shows a profile's posts as square thumbnails in a RecyclerView grid and pages more in as the
 * user scrolls. Each scroll event compares a running totalItemCount with maxPostCount and, while
 * below it, asks the OnLoadMoreListener for the next page and advances both counters; init fetches
 * the first page directly. Loaded items come back through addFeedItem, which does not notify, so
 * the caller must refresh the view. Binding uses Picasso for ordinary images and Glide for "gif"
 * items, and a tap opens ImageActivity with the photo and profile context.
 */
package com.lorrolin.socialnetwork.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lorrolin.common.Utils;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.ImageActivity;
import com.lorrolin.socialnetwork.utils.AppConfig;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base delay in ms before a cell pops in; animatePhoto adds 30 ms per position, so position 10
     * waits 900 ms.
     */
    private static final int PHOTO_ANIMATION_DELAY = 600;
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator(); 

    private List<PhotoItem> photos = new ArrayList<>();
    /**
     * Once true, animatePhoto returns at once for every later holder.
     */
    private boolean lockedAnimations = false;
    /**
     * Highest position bound so far; animating the holder at that position locks later animations.
     */
    private int lastAnimatedItem = -1;

    private final Context context;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Counts posts requested, not received: it grows by RESULT_PER_PAGE each time the scroll
     * listener asks for a page.
     */
    private int totalItemCount = 0;
    private int page = 1;
    private int cellSize;
    private RecyclerView rvUserProfile;
    int profileUserId = -1;
    int selectedTab;

    public UserProfileAdapter(Context context, RecyclerView rvUserProfile, final int maxPostCount, int profileUserId, int selectedTab) {
        super();
        this.context = context;
        this.rvUserProfile = rvUserProfile;
        this.selectedTab = selectedTab;
        this.profileUserId = profileUserId;

        this.cellSize = Utils.getScreenWidth(context) / 3;
        // The cast throws if the RecyclerView already has a layout manager of another type.
        final StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rvUserProfile.getLayoutManager();
        rvUserProfile.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("totalItemCount", "totalItemCount=" +totalItemCount);
                Log.d("lastVisibleItem", "lastVisibleItem=" +totalItemCount);



                // Any scroll event, whatever its position or isLoading, can fire one request. init
                // asks for page 1 without raising totalItemCount, so with maxPostCount 30 and a
                // page size of 15, scrolls then request page 2 (total 15) and page 3 (total 30),
                // and then stop.
                if ((totalItemCount < maxPostCount)&& mOnLoadMoreListener != null) {
                    Log.d("adapter", "loadddddddddddddddddddddddddddd");
                    mOnLoadMoreListener.onLoadMore(page);
                    page++;
                    totalItemCount = totalItemCount + AppConfig.RESULT_PER_PAGE;
                }

            }
        });

    }

    private void animatePhoto(PhotoViewHolder viewHolder) {
        if (!lockedAnimations) {
            if (lastAnimatedItem == viewHolder.getPosition()) {
                setLockedAnimations(true);
            }

            long animationDelay = PHOTO_ANIMATION_DELAY + viewHolder.getPosition() * 30;

            viewHolder.flRoot.setScaleY(0);
            viewHolder.flRoot.setScaleX(0);

            viewHolder.flRoot.animate()
                    .scaleY(1)
                    .scaleX(1)
                    .setDuration(200)
                    .setInterpolator(INTERPOLATOR)
                    .setStartDelay(animationDelay)
                    .start();
        }
    }

    private void bindPhoto(final PhotoViewHolder holder, final int position) {
        // type must be non-null; only "gif" goes to Glide, and everything else goes to Picasso.
        if (!photos.get(position).type.equals("gif")) {
            Picasso.with(context)
                    .load(photos.get(position).photoPath)
                    .resize(cellSize, cellSize)
                    .centerCrop()
                    .into(holder.ivPhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(photos.get(position).photoPath);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.override(this.cellSize, cellSize);
            requestBuilder.apply(requestOptions).centerCrop().into(holder.ivPhoto);
        }

        // position is fixed at bind time, so a click reads whatever item sits at that index when
        // tapped.
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putExtra("photo_id", photos.get(position).photoid);
                intent.putExtra("photo_user_id", photos.get(position).userId);
                intent.putExtra("photo_user_path", photos.get(position).photoPath);
                intent.putExtra("profile_user_id", profileUserId);
                intent.putExtra("profile_user_selected_tab", selectedTab);
                intent.putExtra("photo_audio_id", photos.get(position).audioPath);
                context.startActivity(intent);
                // Only an Activity context is finished, taking the profile grid off the back
                // stack.
                if(context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        });
        if (lastAnimatedItem < position) lastAnimatedItem = position;
    }

    /**
     * No notification is sent; the caller refreshes after adding a page.
     */
    public void addFeedItem(PhotoItem photo) {
        this.photos.add(photo);
    }

    /**
     * The old size is read first so notifyItemRangeRemoved covers every removed row.
     */
    public void clear() {
        int size = this.photos.size();
        this.photos.clear();
        notifyItemRangeRemoved(0, size);
    }

    public List<PhotoItem> getFeedItems() {
        return photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return mOnLoadMoreListener;
    }

    /**
     * The listener must be set first or this throws a NullPointerException; page advances to 2 but
     * totalItemCount stays 0.
     */
    public void init() {
        mOnLoadMoreListener.onLoadMore(page);
        page++;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPhoto((PhotoViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_photo, viewGroup, false);

        StaggeredGridLayoutManager.LayoutParams layoutParams= (StaggeredGridLayoutManager.LayoutParams)v.getLayoutParams();
        layoutParams.width=this.cellSize;
        layoutParams.height=this.cellSize;
        layoutParams.setFullSpan(false);
        v.setLayoutParams(layoutParams);
        return new PhotoViewHolder(v);
    }

    public void removeFeedItems(int index) {
        photos.remove(index);
    }

    /**
     * Restarts paging at page 1 with no posts counted; the animation state is left as is.
     */
    public void resetItemCount() {
        totalItemCount = 0;
        page = 1;
    }

    public void setCellSize() {
        // One full-width cell: a 1080 px screen gives 1067 px, inside 7 px margins on the
        // RecyclerView. Only views created or bound afterwards use the new size, since
        // onCreateViewHolder and bindPhoto read cellSize.
        this.cellSize = Utils.getScreenWidth(context) -  7 - 6;

        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams)this.rvUserProfile.getLayoutParams();
        layoutParams.setMargins(7, 7, 7,7);
        this.rvUserProfile.setLayoutParams(layoutParams);
    }

    public void setCellSizeToThree() {
        // Back to third-width cells, 360 px on a 1080 px screen, with 1 px margins; the cast needs
        // MarginLayoutParams from the RecyclerView's parent.
        this.cellSize = Utils.getScreenWidth(context)/3;
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams)this.rvUserProfile.getLayoutParams();
        layoutParams.setMargins(1, 1, 1,1);
        this.rvUserProfile.setLayoutParams(layoutParams);
    }

    public void setLoaded() {
        isLoading = false;
    }


    public void setLockedAnimations(boolean lockedAnimations) {
        this.lockedAnimations = lockedAnimations;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        public void onLoadMore(int currentPage);
    }

    /**
     * type defaults to "jpg"; audioPath reaches ImageActivity as "photo_audio_id".
     */
    public static class PhotoItem {
        public String photoPath;
        public int photoid;
        public int userId;
        public String type = "jpg";
        public String audioPath;

    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        FrameLayout flRoot;

        public PhotoViewHolder(View view) {
            super(view);
            flRoot= view.findViewById(R.id.flRoot);
            ivPhoto = view.findViewById(R.id.ivPhoto);
        }
    }
}
