/*
 * Shows a list of photo posts, each with an author header, a relative post time, a like counter, a
 * like button and a share button, with an optional loader row. The constructor attaches a snap
 * helper that moves one item per fling and plays that item's audio through a shared ExoPlayer. It
 * also attaches a scroll listener that asks the OnLoadMoreListener for more items near the end,
 * and stays blocked until setLoaded. FeedViewHolder.bindView draws an item from its FeedItem.
 * Clicks go to OnFeedItemClickListener, except likes, which change the model at once and then post
 * to the server with Volley. The static context and currentUserId are set by the constructor and
 * read by FeedItem and the holders, so an adapter must exist before items are built or bound.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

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

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
   public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
   public static final int VIEW_TYPE_DEFAULT = 1;
   /**
    * Used only by getItemViewType, and only for position 0 while showLoadingView is set.
    */
   public static final int VIEW_TYPE_LOADER = 2;

   /**
    * The only item store; getFeedItems hands out this same list, so callers change the adapter's
    * data in place.
    */
   private final List<FeedItem> feedItems = new ArrayList<>();
   private boolean showLoadingView = false;
   /**
    * Static, so every instance and every holder reads the context of the most recently built
    * adapter; bindView and the click handlers cast it to Activity.
    */
   private static Context context;

   /**
    * Stays -1 when no session user exists; bindView compares it with each item's userId to pick
    * the "you" label.
    */
   static int currentUserId = -1;

   private OnFeedItemClickListener onFeedItemClickListener;

   private RecyclerView mRecyclerView;
   /**
    * Set to true after a load-more request fires and cleared only by setLoaded, so at most one
    * request is outstanding.
    */
   private boolean isLoading;
   private int visibleThreshold = 5;
   private int totalItemCount = 0;
   private int page = 0;
   private int lastVisibleItem;

   private OnLoadMoreListener mOnLoadMoreListener;

   private static TextSwitcher tsLikesCounter;
   FeedViewHolder holder1;
   /**
    * Replaced by a new player inside the posted snap runnable, so callers should call
    * getMediaPlayer again rather than keep an old reference.
    */
   ExoPlayer mediaPlayer;
   /**
    * Written by each snap computation and read later by the posted runnable.
    */
   int targetPosition = -1;
   /**
    * Bumped once per snap computation; each posted runnable remembers the value it saw and does
    * nothing if a later snap has bumped it again.
    */
   int currentIndex = 0;

   public FeedAdapter(Context context, RecyclerView recyclerView) {

      this.context = context;
      User user = SessionManager.getCurrentUser(context);
      if (null != user) {
         currentUserId = user.id;
      }

      mediaPlayer = new ExoPlayer.Builder(context).build();

      mRecyclerView = recyclerView;
      // The recycler must already use a LinearLayoutManager, otherwise this cast throws
      // ClassCastException.
      final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      // Moves one item per fling and starts the audio of the item it lands on
      SnapHelper snapHelper = new LinearSnapHelper() {
         @Override
         public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            View centerView = findSnapView(layoutManager);
            if (centerView == null)
               return RecyclerView.NO_POSITION;

            Log.d("tttttttttttttt=", centerView.toString() + "");

            int position = layoutManager.getPosition(centerView);
            // If the layout scrolls on neither axis, this stays NO_POSITION (-1) and the clamp
            // below turns it into 0.
            targetPosition = RecyclerView.NO_POSITION;
            if (layoutManager.canScrollHorizontally()) {
               if (velocityX < 0) {
                  targetPosition = position - 1;
               } else {
                  targetPosition = position + 1;
               }
            }

            // Checked after the horizontal case, so when both axes scroll the vertical velocity
            // decides. Example: centre item 3 with velocityY -1200 gives 2; velocityY 0 counts as
            // forward and gives 4.
            if (layoutManager.canScrollVertically()) {
               if (velocityY < 0) {
                  targetPosition = position - 1;
               } else {
                  targetPosition = position + 1;
               }
            }

            final int lastItem = layoutManager.getItemCount() - 1;
            // Keeps the target inside the list. Example: with 10 items, position 9 flung forward
            // gives 10, which is clamped to 9.
            targetPosition = Math.min(lastItem, Math.max(targetPosition, 0));

            currentIndex++;
            if (mediaPlayer != null) {
               if (mediaPlayer.isPlaying()) {
                  mediaPlayer.stop();
               }

            }
            // The audio URL is AppConfig.HOST with the target item's audioPhoto path appended.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(AppConfig.HOST + feedItems.get(targetPosition).audioPhoto));

            mediaPlayer.setMediaItem(mediaItem);
            mediaPlayer.prepare();
            // Starts the target's audio on the existing player straight away, before the snap
            // animation finishes.
            mediaPlayer.play();


            // Runs on a later pass of the main thread. If no newer fling came in first, it
            // releases the player and plays the same target on a fresh one.
            mRecyclerView.post(new Runnable() {
               int index = currentIndex;

               @Override
               public void run() {


                  // A newer fling has taken over, so its own runnable will handle playback
                  // instead.
                  if (index != currentIndex) {
                     return;
                  }

                  if (mediaPlayer != null) {
                     mediaPlayer.stop();
                     mediaPlayer.release();
                  }

                  mediaPlayer = new ExoPlayer.Builder(FeedAdapter.context).build();

                  // Matches this fling's target, because the index check above ensures
                  // targetPosition has not been overwritten since.
                  MediaItem mediaItem = MediaItem.fromUri(Uri.parse(AppConfig.HOST + feedItems.get(targetPosition).audioPhoto));

                  mediaPlayer.setMediaItem(mediaItem);
                  mediaPlayer.prepare();
                  mediaPlayer.play();
               }
            });


            return targetPosition;
         }
      };

      // Attaching makes the recycler call findTargetSnapPosition on each fling.
      snapHelper.attachToRecyclerView(recyclerView);

      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            try {
               // Example: with 20 items, last visible position 15 and threshold 5, 20 <= 20 holds
               // and a load starts.
               totalItemCount = linearLayoutManager.getItemCount();
               lastVisibleItem = linearLayoutManager
                       .findLastVisibleItemPosition();
               linearLayoutManager
                       .findFirstVisibleItemPosition();

               Log.d("totalItemCount", "totalItemCount=" + totalItemCount);
               Log.d("lastVisibleItem", "lastVisibleItem=" + lastVisibleItem);

               // Loads once the last visible item is within visibleThreshold of the end, and not
               // again until setLoaded.
               if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold && mOnLoadMoreListener != null) {
                  page = page + 1;
                  totalItemCount = totalItemCount + com.lorrolin.socialnetwork.utils.AppConfig.RESULT_PER_PAGE;
                  Log.d("adapter", "loadddddddddddddddddddddddddddd");
                  mOnLoadMoreListener.onLoadMore();
                  // Set after onLoadMore returns, so a listener that calls setLoaded synchronously
                  // is overridden; setLoaded has to come after the call, for example when the data
                  // arrives.
                  isLoading = true;
               }
            } catch (Exception ex) {
            } catch (Error ex1) {
            }


         }
      });
   }


   public void updateItems(boolean animated) {
   }

   public interface OnFeedItemClickListener {
      void onMoreClick(View v, int position);

      void onProfileClick(View v, int adapterPosition);

      void onLikeClick(int position);
   }

   /**
    * Does not notify the recycler; callers must call a notify method after adding.
    */
   public void addFeedItem(FeedItem feedItem) {
      feedItems.add(feedItem);
   }

   public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
      this.onFeedItemClickListener = onFeedItemClickListener;
   }

   /**
    * Does not notify the recycler, and throws IndexOutOfBoundsException for a position outside the
    * list.
    */
   public void removeFeedItems(int position) {
      feedItems.remove(position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == VIEW_TYPE_DEFAULT) {
         View view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
         final FeedViewHolder holder = new FeedViewHolder(view);
         // Listeners are attached once per holder and read the bound item when clicked, so they
         // stay correct after the row is recycled.
         setupClickableViews(view, holder);
         return holder;
      } else if (viewType == VIEW_TYPE_LOADER) {
         View view = LayoutInflater.from(context).inflate(R.layout.item_feed_loader, parent, false);
         LoadingFeedViewHolder holder = new LoadingFeedViewHolder(view);
         return holder;

      }
      return null;
   }


   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof FeedViewHolder) {

         ((FeedViewHolder) holder).bindView(feedItems.get(position), getItemCount());
      } else if (holder instanceof LoadingFeedViewHolder) {
         LoadingFeedViewHolder loadingViewHolder = (LoadingFeedViewHolder) holder;
         loadingViewHolder.progressBar.setIndeterminate(true);
      }
   }

   @Override
   public int getItemViewType(int position) {
      // The loader takes over position 0 and does not add a row, because getItemCount stays
      // feedItems.size(). Example: with 3 items the loader is at 0 and items 1 and 2 show
      // normally.
      return showLoadingView && position == 0 ? VIEW_TYPE_LOADER : VIEW_TYPE_DEFAULT;
   }

   @Override
   public int getItemCount() {
      return feedItems.size();
   }

   public void showLoadingView() {
      showLoadingView = true;
      // Rebinding position 0 makes the recycler ask for its view type again, so it switches to the
      // loader layout.
      notifyItemChanged(0);
   }

   public void setLoaded() {
      // Allows the scroll listener to start the next page request.
      isLoading = false;
   }

   public List<FeedItem> getFeedItems() {
      return feedItems;
   }

   public ExoPlayer getMediaPlayer() {
      return mediaPlayer;
   }

   /**
    * Requests a page directly, without the isLoading guard; setOnLoadMoreListener must be called
    * first, or this throws NullPointerException.
    */
   public void init() {
      mOnLoadMoreListener.onLoadMore();
   }

   public void setTsLikesCounter(TextSwitcher tsLikesCounter) {
      FeedAdapter.tsLikesCounter = tsLikesCounter;
   }

   static class LoadingFeedViewHolder extends RecyclerView.ViewHolder {

      public ProgressBar progressBar;

      public LoadingFeedViewHolder(View itemView) {
         super(itemView);
         progressBar = itemView.findViewById(R.id.feedProgressBar);
      }
   }

   public interface OnLoadMoreListener {
      void onLoadMore();

   }

   public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
      this.mOnLoadMoreListener = mOnLoadMoreListener;
   }

   /**
    * Post model. isLiked is computed once, in the constructor, and is later toggled by the like
    * handler.
    */
   public static class FeedItem {
      public int id;
      public int userId;
      public String picPath;
      public String type;
      public String userName = "";
      public String userPhoto = "";
      public String audioPhoto = "";
      public boolean isLiked = false;
      public int likesCount;
      String likeIds;
      String postDate;

      public FeedItem(int id, int userId, String picPath, String type, String name, String userPhoto, int likesCount, String likes_ids, String audio_photo, String postDate) {
         this.id = id;
         this.userId = userId;
         this.picPath = picPath;
         this.type = type;
         this.postDate = postDate;
         this.audioPhoto = audio_photo;

         this.userName = name;
         this.userPhoto = userPhoto;

         this.likesCount = likesCount;
         this.likeIds = likes_ids;

         this.picPath = picPath;
         // Only the local copy is normalised; the likeIds field keeps the raw value, which may be
         // null.
         likes_ids = (likes_ids == null ? "" : likes_ids);


         User currentUser = SessionManager.getCurrentUser(context);

         // likes_ids holds the ids of the liking users, each wrapped in commas
         if (null != currentUser ) {
            // The commas stop partial matches. Example: for ",4,17,", user 17 searches ",17," and
            // matches, while user 7 searches ",7," and does not match, even though "17" contains
            // 7.
            String search = "," + currentUser.id + ",";
            if (likes_ids.contains(search)) {
               isLiked = true;
            }
         }

      }
   }

   public static class FeedViewHolder extends RecyclerView.ViewHolder {
      ImageView ivFeedCenter;
      LinearLayout ivFeedBottomLayout;
      LinearLayout ivFeedBottom3;
      ImageButton btnLike;
      ImageButton btnMore;
      TextSwitcher tsLikesCounter;
      ImageView ivUserProfile;
      FrameLayout vImageRoot;
      FeedItem feedItem;
      TextView likeName;
      RecyclerView rvPhotosLikes;
      FrameLayout root_view;
      View overlay;
      RelativeLayout ivTop;
      TextView ivUserName;
      TextView postDate;
      LinearLayout ivUserProfileLink;
      SimpleDraweeView image_view;
      ImageButton btnShare;
      int itemCount = 0;

      public FeedViewHolder(View itemView) {
         super(itemView);
         ivFeedCenter = itemView.findViewById(R.id.ivFeedCenter);
         ivFeedBottomLayout = itemView.findViewById(R.id.ivFeedBottom);
         ivFeedBottom3 = itemView.findViewById(R.id.ivFeedBottom3);
         btnMore = itemView.findViewById(R.id.btnMore);
         btnLike = itemView.findViewById(R.id.btnLike);
         tsLikesCounter = itemView.findViewById(R.id.tsLikesCounter);
         ivUserProfile = itemView.findViewById(R.id.ivUserProfile);
         vImageRoot = itemView.findViewById(R.id.vImageRoot);
         likeName = itemView.findViewById(R.id.likeName);
         rvPhotosLikes = itemView.findViewById(R.id.rvPhotosLikes);
         root_view = itemView.findViewById(R.id.root_view);
         overlay = itemView.findViewById(R.id.overlay);
         ivTop = itemView.findViewById(R.id. ivTop);
         ivUserName = itemView.findViewById(R.id. ivUserName);
         ivUserProfileLink = itemView.findViewById(R.id. ivUserProfileLink);
         image_view = itemView.findViewById(R.id. image_view);
         postDate = itemView.findViewById(R.id. postDate);
         btnShare = itemView.findViewById(R.id. btnShare);

      }

      public void bindView(FeedItem feedItem, int itemCount) {
         this.feedItem = feedItem;

         if (null != feedItem) {
            getAdapterPosition();

            String picPathOrig = feedItem.picPath;

            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;

            // Subtracts an 8dp margin on each side. Example: on a 1080px screen where 8dp converts
            // to 24px, the width is 1080 - 48 = 1032.
            width = width - (   Utils.convertDpToPixels(8f, context) * 2);

            // square picture: height equals the available width
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);

            ivFeedCenter.setLayoutParams(params);

            // Loads the "original" variant of the picture path built by Helper.
            Glide.with(context)
                    .load(Helper.getProfilePicPath(picPathOrig, "original"))
                    .into(ivFeedCenter);

            int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.publish_photo_user_avatar_size);

            String photoUrl = feedItem.userPhoto;
            // Only an empty string is replaced with the default photo; a null value goes to Glide
            // unchanged.
            if ("".equals(photoUrl)) {
               photoUrl = com.lorrolin.socialnetwork.utils.AppConfig.URL_USER_DEFAULT_PHOTO;
            }


            // a single item shown inside ImageActivity hides the header and bottom bar
            if (itemCount == 1 && context instanceof ImageActivity) {
               ivTop.setVisibility(View.GONE);
               ivUserName.setVisibility(View.GONE);
               ivUserProfile.setVisibility(View.GONE);
               ivFeedBottomLayout.setVisibility(View.GONE);

            } else {
               ivTop.setVisibility(View.VISIBLE);
               String userName = "";
               // On the viewer's own posts the name reads "you" and the avatar is hidden.
               if (currentUserId == feedItem.userId) {
                  ivUserName.setVisibility(View.VISIBLE);
                  userName = context.getText(R.string.profile_you) + " \u00b7 ";
                  ivUserProfile.setVisibility(View.GONE);

               } else {
                  ivUserName.setVisibility(View.VISIBLE);
                  userName = feedItem.userName + " \u00b7 ";
                  ivUserProfile.setVisibility(View.VISIBLE);
               }

               ivUserName.setText(userName);
               PrettyTime p = new PrettyTime();
               SimpleDateFormat input_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               // Server timestamps are read as GMT+3, and PrettyTime then phrases them relative to
               // the current time.
               input_format.setTimeZone(TimeZone.getTimeZone("GMT+3"));

               try {
                  Date passedTime = input_format.parse(feedItem.postDate);
                  String output = p.format(passedTime);

                  postDate.setText(" " + output);

               } catch (Exception e) {

               }

               // Uses the application context and bypasses both caches. The bitmap is cropped to
               // an avatarSize square and then wrapped as a circular drawable, unless the row has
               // been bound to another item by the time it arrives.
               Glide.with(((Activity)context).getApplicationContext())
                       .asBitmap()
                       .load(photoUrl)
                       .override(avatarSize, avatarSize)
                       .circleCrop()
                       .diskCacheStrategy(DiskCacheStrategy.NONE)
                       .skipMemoryCache(true)
                       .into(new CustomTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(
                                  @NonNull Bitmap resource,
                                  @Nullable Transition<? super Bitmap> transition) {
                             if (FeedViewHolder.this.feedItem != feedItem) {
                                return;
                             }
                             RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                             circularBitmapDrawable.setCircular(true);
                             ivUserProfile.setImageDrawable(circularBitmapDrawable);
                          }

                          @Override
                          public void onLoadCleared(@Nullable Drawable placeholder) {

                          }
                       });


               // The overlay is hidden only in this branch; the single-item branch leaves it as it
               // is.
               overlay.setVisibility(View.GONE);
            }


            // Like state is drawn from the model on every bind, so a recycled row never keeps the
            // previous item's heart or count.
            btnLike.setImageResource(feedItem.isLiked ? R.drawable.ic_heart_red : R.drawable.new_like);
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

   /**
    * Shows Utils.totalLikeCount on holder1's counter; -1 means there is no count to show.
    */
   public void refresh() {
      if (null == holder1) {
         return;
      }
      if (Utils.totalLikeCount == -1) {
         return;
      }
      holder1.getTsLikesCounter().setCurrentText(Utils.totalLikeCount + "");

   }

   public static class ViewHolder extends RecyclerView.ViewHolder {

      public ViewHolder(View itemView) {
         super(itemView);
      }
   }

   private void setupClickableViews(final View itemView, final FeedViewHolder cellFeedViewHolder) {
      cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout is pending, and the
            // listener receives that value as is.
            onFeedItemClickListener.onMoreClick(v, cellFeedViewHolder.getAdapterPosition());
         }
      });

      cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Visitors without a session are sent to registration, and nothing is toggled or sent.
            if (null == SessionManager.getCurrentUser(context)) {
               Intent iMain = new Intent(context, RegisterActivity.class);
               iMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               context.startActivity(iMain);
               return;
            }

            // The item bound to the row at click time, which holds even while a layout is pending
            // and the row has no adapter position.
            FeedItem item = cellFeedViewHolder.getFeedItem();
            int feed_id = item.id;
            int photo_user_id = item.userId;

            String inc;

            // Changes the model before the server answers. Example: liked with 5 likes becomes
            // unliked with 4 and sends "dec".
            if (item.isLiked) {
               item.isLiked = false;
               item.likesCount = item.likesCount - 1;
               inc = "dec";
            } else {
               item.likesCount = item.likesCount + 1;
               item.isLiked = true;
               inc = "inc";
            }


            // POST request
            StringRequest stringRequest = new StringRequest(Request.Method.POST, com.lorrolin.socialnetwork.utils.AppConfig.URL_IMAGE_LIKE,
                    new Response.Listener<String>() {
                       @Override
                       public void onResponse(String response) {
                          Log.d("PublishActivity", "=============================" + response);

                          // Redraws from the local model whatever the response body contains, unless
                          // the row now shows another item. If the request fails, the error
                          // listener takes the local toggle back.
                          if (cellFeedViewHolder.getFeedItem() != item) {
                             return;
                          }
                          // setText on the TextSwitcher animates to the new count, unlike
                          // setCurrentText used in bindView.
                          cellFeedViewHolder.tsLikesCounter.setText("" + item.likesCount);
                          cellFeedViewHolder.btnLike.setImageResource(item.isLiked ? R.drawable.ic_heart_red : R.drawable.new_like);
                       }
                    }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                  // Flips the toggle back. Example: after an "inc" took the count from 4 to 5, an
                  // error sets isLiked false and the count back to 4.
                  item.isLiked = !item.isLiked;
                  item.likesCount += item.isLiked ? 1 : -1;
               }
            }) {
               @Override
               protected Map<String, String> getParams() {
                  // Called when Volley builds the request body, so the session user is read at
                  // send time rather than at click time.
                  Map<String, String> params = new Hashtable<String, String>();

                  params.put("current_user_id", SessionManager.getCurrentUser(context).id + "");

                  params.put("photo_user_id", photo_user_id + "");
                  params.put("photo_id", feed_id + "");
                  params.put("inc", inc + "");

                  return params;
               }
            };
            // Each click creates a new request queue from the shared context.
            Volley.newRequestQueue(context).add(stringRequest);
         }
      });

      cellFeedViewHolder.ivUserProfileLink.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Passes the item's userId as the second argument, with itemView, the item root view,
            // rather than the clicked link.
            onFeedItemClickListener.onProfileClick(itemView, cellFeedViewHolder.getFeedItem().userId);
         }
      });

      cellFeedViewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Passes the bound item's post id so that sharing follows the row's current item.
            Utils.shareClick((Activity)context, cellFeedViewHolder.getFeedItem().id, false);
         }
      });
   }

}
