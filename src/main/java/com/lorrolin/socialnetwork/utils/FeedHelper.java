/*
 * Drives a photo list shown in a RecyclerView, backed by either a FeedAdapter or a HistoryAdapter,
 * and answers the item actions those adapters and the context menu report. Which adapter is in
 * play depends on the constructor used or the setup method called, and most action methods check
 * feedAdapter first and fall back to historyAdapter. Delete, report and page loading send POST
 * requests through Volley and change the adapter's list only in the response callback. Paging
 * shares the fields page, stop and inProgres across the load-more listener and its request
 * callbacks. Sharing an image goes from Picasso through getLocalBitmapUri to a FileProvider
 * content URI.
 */
package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.RegisterActivity;
import com.lorrolin.socialnetwork.activity.UserProfileActivity;
import com.lorrolin.socialnetwork.adapter.FeedAdapter;
import com.lorrolin.socialnetwork.adapter.FeedItemAnimator;
import com.lorrolin.socialnetwork.adapter.HistoryAdapter;
import com.lorrolin.socialnetwork.view.FeedContextMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click listeners of both adapters and the feed context menu, so one instance can
 * be registered on whichever adapter is active and route every action through the same methods.
 */
public class FeedHelper
        implements FeedAdapter.OnFeedItemClickListener, HistoryAdapter.OnFeedItemClickListener,
        FeedContextMenu.OnFeedContextMenuItemClickListener {
    private static int RESULT_SHARE_IMAGE = 5;
    /**
     * Set by the feed constructor or replaced by setupFeed; when non-null it takes precedence over
     * historyAdapter in every method that checks both.
     */
    FeedAdapter feedAdapter;
    HistoryAdapter historyAdapter;
    File cachePath;
    /**
     * Holds the fixed file name written by getLocalBitmapUri, so each share overwrites the image
     * saved by the previous one.
     */
    private String imageSharePath = "";
    /**
     * Set to true by scrollToFeedId once it finds and scrolls to a matching item.
     */
    boolean isScrollTo = false;
    /**
     * Number of the last page requested, starting at 0; the load-more listener increments it
     * before sending, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Becomes true once a response carries fewer photos than a full page, after which the
     * load-more listener returns at once.
     */
    private boolean stop = false;
    /**
     * True while a page request is in flight, so load-more triggers that arrive in the meantime
     * are ignored rather than sending overlapping requests.
     */
    private boolean inProgres = false;
    RecyclerView rvFeed;
    Activity activity;
    LinearLayout imgTopLayout = null;
    /**
     * Chosen on each onDeleteClick and read later by the request built when the user confirms, so
     * it holds the endpoint of the most recent delete prompt.
     */
    String pathDelete = "";

    /**
     * Feed mode: historyAdapter stays null, so the action methods use feedAdapter.
     */
    public FeedHelper(Activity activity, FeedAdapter feedAdapter, RecyclerView rvFeed) {
        this.activity = activity;
        this.feedAdapter = feedAdapter;
        this.rvFeed = rvFeed;
    }
    /**
     * History mode: feedAdapter stays null, so methods that check both fall back to
     * historyAdapter; getPhotoPath, onCopyShareUrlClick and scrollToFeedId read feedAdapter only.
     */
    public FeedHelper(Activity activity, HistoryAdapter historyAdapter, RecyclerView rvFeed) {
        this.activity = activity;
        this.historyAdapter = historyAdapter;
        this.rvFeed = rvFeed;
    }
    public void deleteFile(Intent result, int resultCode) {

    }

    public FeedAdapter getFeedAdapter() {
        return feedAdapter;
    }

    public HistoryAdapter getFeedHistoryAdapter() {
        return historyAdapter;
    }
    /**
     * Saves the bitmap into the app's private files directory and returns a content URI for it
     * that another app can read; returns null when writing the file throws an IOException.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            //create a file to write bitmap data
            imageSharePath = "share_image.png";
            // MODE_PRIVATE replaces any earlier content of the same file, so only the latest
            // shared image is kept.
            FileOutputStream out = activity.openFileOutput(imageSharePath, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // openFileOutput writes under getFilesDir, so this path names the file just written.
            File file = new File(activity.getFilesDir() + "/" + imageSharePath);

            // The authority is the package name plus ".provider"; it must match a declared
            // FileProvider whose paths cover the files directory, or getUriForFile throws
            // IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".provider",
                    file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }

    /**
     * Reads the item from feedAdapter only; gif items resolve through Helper.getGifPath, every
     * other type through Helper.getPicPath.
     */
    public String getPhotoPath(int position) {
        if (!"gif".equals(feedAdapter.getFeedItems().get(position).type))
            return Helper.getPicPath(feedAdapter.getFeedItems().get(position).picPath);
        else return Helper.getGifPath(feedAdapter.getFeedItems().get(position).picPath);
    }

    @Override
    public void onCancelClick(int position) {

    }

    @Override
    public void onCopyShareUrlClick(int position) {
        // The link is the configured host plus "item.php?id=" and the item id, so an item with id
        // 42 yields the host followed by item.php?id=42.
        String url = com.lorrolin.common.AppConfig.LIVE_PHOTO_WEBSITE_HOST + "item.php?id=" + feedAdapter.getFeedItems().get(position).id;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("LorroLin_photo_url", url);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Captures the endpoint, the photo id and the item object now, then asks for confirmation; the
     * delete request is sent only if the positive button is pressed.
     */
    @Override
    public void onDeleteClick(final int feedItem) {
        // Users with id 506 or 505 post to URL_IMAGE_DELETE_FROM_FEED_SS; everyone else, including
        // a logged-out user, posts to URL_IMAGE_DELETE_SS.
        pathDelete = AppConfig.URL_IMAGE_DELETE_SS;
        User currentUser = SessionManager.getCurrentUser(activity);
        if (currentUser != null && (currentUser.id == 506 || currentUser.id == 505))
            pathDelete = AppConfig.URL_IMAGE_DELETE_FROM_FEED_SS;
        // Read before the dialog appears, so the request sends the id of the item tapped even if
        // the list changes while the dialog is open.
        final int photo_id ;
        if (feedAdapter!=null)
            photo_id=feedAdapter.getFeedItems().get(feedItem).id;
        else
            photo_id=historyAdapter.getFeedItems().get(feedItem).id;
        // The answer removes this item, wherever the list has moved it meanwhile.
        final Object deleted = feedAdapter != null ? feedAdapter.getFeedItems().get(feedItem) : historyAdapter.getFeedItems().get(feedItem);
        // One listener serves both dialog buttons and branches on which one was pressed.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
//Yes button clicked
                        StringRequest strReq = new StringRequest(Request.Method.POST,
                                pathDelete, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                // Removes from the same adapter the item was taken from, since the
                                // choice depends only on whether feedAdapter is set.
                                if (feedAdapter!=null) {
                                    feedAdapter.getFeedItems().remove(deleted);
                                    feedAdapter.notifyDataSetChanged();
                                }else {
                                    historyAdapter.getFeedItems().remove(deleted);
                                    historyAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Response.ErrorListener() {
                            // A failed delete leaves the item in the list and shows nothing.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() {

                                // Hashtable rejects null values; the id is concatenated with an
                                // empty string, so it is always a non-null text.
                                Map<String, String> params = new Hashtable<String, String>();
                                params.put("photo_id", "" + photo_id);

                                return params;
                            }
                        };
                        // Each call creates a new request queue for this single request.
                        Volley.newRequestQueue(activity).add(strReq);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        // show() returns at once; the deletion itself happens later in the listener above.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.text_delete_title)
                .setMessage(activity.getString(R.string.text_delete_confirm)).setPositiveButton(activity.getString(R.string.delete_yes), dialogClickListener)
                .setNegativeButton(activity.getString(R.string.delete_no), dialogClickListener).show();
    }

    @Override
    public void onLikeClick(int position) {
        Log.d("position=", "" + position);
    }

    @Override
    public void onMoreClick(View view, final int position) {

        final PopupMenu popupMenu = new PopupMenu(activity, view);
       popupMenu.inflate(R.menu.view_context_menu_2);
        MenuItem deletMi = popupMenu.getMenu().findItem(R.id.btnDeletePhoto);
        User currentUser = SessionManager.getCurrentUser(activity);

            // The owner id of the tapped item decides whether the current user may delete it.
            int photoUserId;
            if (feedAdapter!= null)
                photoUserId=feedAdapter.getFeedItems().get(position).userId;
            else
                photoUserId=historyAdapter.getFeedItems().get(position).userId;
         // Delete is shown to the item's owner and to users with id 506 or 505; with no logged-in
         // user it stays hidden.
         if (currentUser!= null && currentUser.id == photoUserId ) {
            deletMi.setVisible(true);
        } else {
            deletMi.setVisible(false);
            if (currentUser!= null && (currentUser.id == 506  || currentUser.id == 505))
                deletMi.setVisible(true);
        }
        // Reporting, as in showContextMenuDialog: public feed photos only, by a registered user.
        popupMenu.getMenu().findItem(R.id.btnReport).setVisible(feedAdapter != null && currentUser != null);

        // Returning true marks every click as handled; entries other than the three checked do
        // nothing.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.btnDeletePhoto) {
                    FeedHelper.this.onDeleteClick(position);
                } else if (menuItem.getItemId() == R.id.btnSharePhoto) {
                    FeedHelper.this.onSharePhotoClick(position);
                } else if (menuItem.getItemId() == R.id.btnReport) {
                    FeedHelper.this.onReportClick(position);
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Shows the same actions as onMoreClick in a dialog built from a custom layout; each button
     * hides the dialog before running its action.
     */
    public void showContextMenuDialog(View view, final int position) {
        int photoUserId;
        if (feedAdapter != null) photoUserId = feedAdapter.getFeedItems().get(position).userId;
        else photoUserId = historyAdapter.getFeedItems().get(position).userId;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflaterAndroid = activity.getLayoutInflater();
        View dialogView = layoutInflaterAndroid.inflate(R.layout.view_context_menu, null);

// Add my custom layout to the AlertDialog.
        AlertDialog alertDialogObject = alertDialog.create();
        alertDialogObject.setView(dialogView);


        Button buttonReport = dialogView.findViewById(R.id.btnReport);
        // The report button is removed in history mode, where onReportClick has no feed item to
        // remove afterwards.
        if (feedAdapter == null) buttonReport.setVisibility(View.GONE);
        buttonReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                User currentUser = SessionManager.getCurrentUser(activity);
                // Unlike the popup, which hides report for logged-out users, this button sends
                // them to registration instead of reporting.
                if (currentUser == null) {
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                    // RegisterActivity in the task instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    return;
                }
                FeedHelper.this.onReportClick(position);
            }
        });

        Button buttonShare = dialogView.findViewById(R.id.btnSharePhoto);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                FeedHelper.this.onSharePhotoClick(position);
            }
        });
        Button buttonCopy = dialogView.findViewById(R.id.btnCopyShareUrl);
        buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                FeedHelper.this.onCopyShareUrlClick(position);
            }
        });
        Button buttonDelete = dialogView.findViewById(R.id.btnDeletePhoto);
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                FeedHelper.this.onDeleteClick(position);
            }
        });
        // Same delete visibility rule as in onMoreClick: owner, or user id 506 or 505.
        User currentUser = SessionManager.getCurrentUser(activity);
        if (currentUser != null && currentUser.id == photoUserId) {
            buttonDelete.setVisibility(View.VISIBLE);
        } else {
            buttonDelete.setVisibility(View.GONE);
            if (currentUser != null && (currentUser.id == 506 || currentUser.id == 505))
                buttonDelete.setVisibility(View.VISIBLE);
        }
        alertDialogObject.show();
    }

    @Override
    public void onProfileClick(View view, int position) {
        final int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        startingLocation[0] += view.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(startingLocation, activity, position);
        // Zero animations suppress the default window transition for the activity just started.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onReportClick(final int feedItem) {

        final int photo_id;

        if (feedAdapter != null) photo_id = feedAdapter.getFeedItems().get(feedItem).id;
        else photo_id = historyAdapter.getFeedItems().get(feedItem).id;
        // Holds the tapped feed item itself, so the response removes that object even if its
        // position has changed; it is null in history mode.
        final Object reported = feedAdapter != null ? feedAdapter.getFeedItems().get(feedItem) : null;

        final CharSequence[] items = {activity.getString(R.string.text_spam_1)
                , activity.getString(R.string.text_spam_2)};


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.text_report_title));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The first list entry maps to "spam" and the other to "inappropriate"; the two
                // strings are what the server receives.
                String reason = item == 0 ? "spam" : "inappropriate";
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_IMAGE_REPORT, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // A successful report removes the item from the feed, whatever the
                        // response body says.
                        feedAdapter.getFeedItems().remove(reported);
                        feedAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new Hashtable<String, String>();
                        User currentUser = SessionManager.getCurrentUser(activity);
                        Log.d("PublishActivity", "uuuuuuuuuuuuuuuuuuuuu=" + currentUser.id);
                        params.put("user_id", "" + currentUser.id);
                        params.put("photo_id", "" + photo_id);
                        params.put("reason", "" + reason);
                        return params;
                    }
                };

                // Adding request to request queue
                Volley.newRequestQueue(activity).add(strReq);

            }
        });

        // create() builds the dialog's content, so getListView returns the item list and can be
        // styled before show().
        AlertDialog dialog = builder.create();

        ListView listView = dialog.getListView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.dialog_divider)));
        // The divider colour comes from R.color.dialog_divider and is drawn 1 pixel high between
        // the two reasons.
        listView.setDividerHeight(1);
        dialog.show();
    }

    @Override
    public void onSharePhotoClick(int position) {
        int photo_id;
        if (feedAdapter != null) photo_id = feedAdapter.getFeedItems().get(position).id;
        else photo_id = historyAdapter.getFeedItems().get(position).id;
        com.lorrolin.common.Utils.shareClick(activity, photo_id, false);
        return;
    }

    /**
     * The argument is a feed item id, not a position; the first item with that id is scrolled into
     * view, e.g. ids [9, 7, 5] and argument 7 scroll to index 1. Returns 0 in every case, and -1
     * means no scroll.
     */
    public int scrollToFeedId(int mPositionToScroll) {
        if (mPositionToScroll == -1) return 0;

        List<FeedAdapter.FeedItem> feedItems = feedAdapter.getFeedItems();

        for (int j = 0; j < feedItems.size(); j++) {

            if (feedItems.get(j).id == mPositionToScroll) {
                isScrollTo = true;
                rvFeed.getLayoutManager().scrollToPosition(j);
                break;
            }
        }
        return 0;
    }

    /**
     * Installs a layout manager, a new FeedAdapter with this helper as its listener, and a
     * load-more listener that fetches pages from URL_IMAGE_GET; the paging fields start from their
     * current values.
     */
    public void setupFeed(final int photoId, int picIndex, final LinearLayout imgTopLayout, final TextSwitcher tViews, final LinearLayout noPhotoYet, final ProgressBar progress, String videoId
    ) {
        this.imgTopLayout = imgTopLayout;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // The layout manager lays out 300 extra pixels beyond the visible area, so rows
                // just off screen are prepared before they scroll in.
                return 300;
            }
        };
        Log.d("lllllllllllllllll=", linearLayoutManager.toString());
        Log.d("nnnnnnnnnnnn=", rvFeed.toString());
        rvFeed.setLayoutManager(linearLayoutManager);

        // Replaces any adapter passed to the constructor; later action methods work on this one.
        feedAdapter = new FeedAdapter(activity, rvFeed);
        feedAdapter.setOnFeedItemClickListener(this);
        rvFeed.setAdapter(feedAdapter);
        feedAdapter.setOnLoadMoreListener(new FeedAdapter.OnLoadMoreListener() {


            @Override
            public void onLoadMore() {
                Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeee");
                // Ignores the trigger once paging has ended or while a page request is still open.
                if (stop || inProgres) return;

                // Before the first request (page 0) the progress bar is left as the caller set it;
                // for later pages it is hidden.
                if (progress != null && page != 0)
                    progress.setVisibility(View.GONE);
                // Incremented before sending because getParams reads page when Volley builds the
                // body.
                page += 1;
                Log.e("haint", "Load More");
                inProgres = true;
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_IMAGE_GET, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeeereeeespo=" + response);

                        // Cleared before parsing, so the early return on an error flag still lets
                        // the next load-more run.
                        inProgres = false;
                        if (progress != null)
                            progress.setVisibility(View.GONE);
                        try {
                            List<FeedAdapter.FeedItem> feedItems = feedAdapter.getFeedItems();
                            JSONObject obj = new JSONObject(response);

                            // check for error
                            if (obj.getBoolean("error")) {
                                progress.setVisibility(View.GONE);
                                return;
                            }

                            JSONArray photos = obj.getJSONArray("photos");
                            if (photos.length() > 0 && noPhotoYet != null)
                                noPhotoYet.setVisibility(View.GONE);
                            // A short page ends paging; with a page size of 10, a reply of 7
                            // photos sets stop and no further page is asked for.
                            if (photos.length() < AppConfig.RESULT_PER_PAGE)
                                stop = true;
                            for (int i = 0; i < photos.length(); i++) {
                                JSONObject photo = photos.getJSONObject(i);
                                String picType = photo.getString("type");
                                int id = photo.getInt("id");
                                int userId = photo.getInt("user_id");
                                // Each author photo is requested in its "tiny" variant.
                                String userPhoto = AppConfig.getUserPhoto(photo.getString("user_photo"), "", "tiny");
                                String userName = Utils.getUserName(photo.getString("user_name"));
                                int likeCount = photo.getInt("like_count");
                                String picName = photo.getString("pic_name");
                                String likeIdz = photo.getString("like_ids");
                                String audioName = photo.getString("audio_name");
                                // The creation time is passed to the item in the title position.
                                String title = photo.getString("created_at");

                                FeedAdapter.FeedItem item = new FeedAdapter.FeedItem(id, userId, picName, picType, userName, userPhoto, likeCount, likeIdz, audioName, title);
                                feedAdapter.addFeedItem(item);
                            }


                        } catch (Exception e) {
                            // JSON error
                            Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeeereeeespo" + e.toString());
                            if (page == 1 && noPhotoYet != null)
                                noPhotoYet.setVisibility(View.VISIBLE);
                        }
                        // Refreshes the whole list once per page rather than once per added item.
                        feedAdapter.notifyDataSetChanged();

                        feedAdapter.setLoaded();
                        Log.d("PublishActivity", "=============================" + response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progress != null)
                            progress.setVisibility(View.GONE);
                        // The message is never displayed; it only decides whether the empty-state
                        // view appears, and error types outside the five checked leave it null.
                        String message = null;

                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection1!" + error.toString();
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection2!" + error.toString();
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection3!" + error.toString();
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection4." + error.toString();
                        }
                        // Checked before the decrement, so only a failed first page shows the
                        // empty-state view.
                        if (page == 1 && message != null && noPhotoYet != null)
                            noPhotoYet.setVisibility(View.VISIBLE);
                        // The next load-more asks for this page again.
                        page -= 1;
                        inProgres = false;
                        feedAdapter.setLoaded();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        // An unregistered user is sent as id -1; the photo id comes from
                        // setupFeed, and the key is sent as text even if it is null.
                        Map<String, String> params = new Hashtable<String, String>();
                        String userKey = SessionManager.getUserKey(activity);
                        int userId;
                        if (SessionManager.isRegestered(activity))
                            userId = SessionManager.getCurrentUser(activity).id;
                        else userId = -1;
                        params.put("user_id", "" + userId);
                        params.put("photo_id", "" + photoId);
                        params.put("page", "" + page);
                        params.put("key", "" + userKey);
                        return params;
                    }

                };

                // Adding request to request queue
                Volley.newRequestQueue(activity).add(strReq);
            }
        });
        // Called after both listeners are set, so the adapter starts with its listeners in place.
        feedAdapter.init();

        // Items in either mode use FeedItemAnimator for their animations.
        rvFeed.setItemAnimator(new FeedItemAnimator());


    }
    /**
     * Same paging flow as setupFeed, but with a HistoryAdapter and URL_HISTORY_IMAGES_GET; it uses
     * the same page, stop and inProgres fields as setupFeed.
     */
    public void setupFeedHistory(final int loginUserId, int picIndex, final LinearLayout imgTopLayout, final TextSwitcher tViews,
                                 final LinearLayout noPhotoYet, final ProgressBar progress, String videoId) {
        this.imgTopLayout = imgTopLayout;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {

            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        Log.d("lllllllllllllllll=", linearLayoutManager.toString());
        Log.d("nnnnnnnnnnnn=", rvFeed.toString());
        rvFeed.setLayoutManager(linearLayoutManager);

        historyAdapter = new HistoryAdapter(activity, rvFeed);
        historyAdapter.setOnFeedItemClickListener(this);
        rvFeed.setAdapter(historyAdapter);
        historyAdapter.setOnLoadMoreListener(new HistoryAdapter.OnLoadMoreListener() {


            @Override
            public void onLoadMore() {
                Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeee");
                if (stop || inProgres) return;

                if (progress != null && page != 0)
                    progress.setVisibility(View.GONE);
                page += 1;
                Log.e("haint", "Load More");
                inProgres = true;
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_HISTORY_IMAGES_GET, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeeereeeespo=" + response);

                        inProgres = false;
                        if (progress != null)
                            progress.setVisibility(View.GONE);
                        try {
                            List<HistoryAdapter.FeedItem> feedItems = historyAdapter.getFeedItems();
                            JSONObject obj = new JSONObject(response);

                            // check for error
                            if (obj.getBoolean("error")) {
                                progress.setVisibility(View.GONE);
                                return;
                            }

                            JSONArray photos = obj.getJSONArray("photos");
                            if (photos.length() > 0 && noPhotoYet != null)
                                noPhotoYet.setVisibility(View.GONE);
                            if (photos.length() < AppConfig.RESULT_PER_PAGE)
                                stop = true;
                            HistoryAdapter.FeedItem item;
                            for (int i = 0; i < photos.length(); i++) {
                                JSONObject photo = photos.getJSONObject(i);
                                String picName = photo.getString("pic_name");
                                // History items store the resolved picture path, while feed items
                                // keep the raw name and resolve it later in getPhotoPath.
                                picName = Helper.getPicPath(picName);
                                int id = photo.getInt("id");
                                int userIdPhoto = photo.getInt("user_id");
                                String audioName = photo.getString("audio_name");
                                String likeIdz = photo.getString("like_ids");
                                String createdAt = photo.getString("created_at");
                                int likeCount = photo.getInt("like_count");
                                // The type is fixed to "jpg" and the author fields are fixed
                                // literals; the server's values for these are not read.
                                String picType = "jpg";

                                String userName = "userName";
                                String userPhoto = "userPhoto";
                                item = new HistoryAdapter.FeedItem(id, userIdPhoto, picName, picType, userName, userPhoto, likeCount, likeIdz, audioName, createdAt);
                                historyAdapter.addFeedItem(item);
                            }


                        } catch (Exception e) {
                            // JSON error
                            Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeeereeeespo" + e.toString());
                            if (page == 1 && noPhotoYet != null)
                                noPhotoYet.setVisibility(View.VISIBLE);
                        }
                        historyAdapter.notifyDataSetChanged();

                        historyAdapter.setLoaded();
                        Log.d("PublishActivity", "=============================" + response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progress != null)
                            progress.setVisibility(View.GONE);
                        String message = null;

                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection1!" + error.toString();
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection2!" + error.toString();
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection3!" + error.toString();
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection4." + error.toString();
                        }
                        if (page == 1 && message != null && noPhotoYet != null)
                            noPhotoYet.setVisibility(View.VISIBLE);
                        // The next load-more asks for this page again.
                        page -= 1;
                        inProgres = false;
                        historyAdapter.setLoaded();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        Map<String, String> params = new Hashtable<String, String>();

                        // An unregistered user is sent as -1; no other identity is sent with
                        // history requests.
                        int userId = -1;
                        if (SessionManager.isRegestered(activity))
                            userId = SessionManager.getCurrentUser(activity).id;
                        params.put("login_user_id", "" + userId);
                        params.put("page", "" + page);
                        return params;
                    }

                };


                // Adding request to request queue
                Volley.newRequestQueue(activity).add(strReq);
            }
        });
        historyAdapter.init();

        rvFeed.setItemAnimator(new FeedItemAnimator());


    }
    /**
     * Picasso loads the image into an anonymous Target; on success the bitmap is saved by
     * getLocalBitmapUri and its URI handed to Utils.shareUri, and on failure nothing happens.
     */
    public void shareItem(String url) {
        Picasso.with(activity).load(url).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Utils.shareUri(getLocalBitmapUri(bitmap), activity);

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {

            }

        });

    }

}
