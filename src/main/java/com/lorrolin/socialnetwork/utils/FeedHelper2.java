/*
 * Connects a photo feed in a RecyclerView to server requests and to per-item menus. setupFeed
 * builds a new FeedAdapter, registers this object as its click listener and installs a load-more
 * callback. That callback posts a page number and key, turns the returned "photos" array into feed
 * items and appends them. The page, stop and inProgres fields decide whether another request goes
 * out. The report and delete handlers remove the item they were opened on only after the server
 * answers. Sharing an image goes from a Picasso bitmap to a PNG in app storage, and then to a
 * FileProvider URI handed to Utils.shareUri.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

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
import com.lorrolin.socialnetwork.activity.UserProfileActivity;
import com.lorrolin.socialnetwork.adapter.FeedAdapter;
import com.lorrolin.socialnetwork.adapter.FeedItemAnimator;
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
 * Serves as the click listener for both the adapter and the feed context menu, so every handler
 * receives a position into feedAdapter's list. The adapter passed to the constructor is replaced
 * by the one setupFeed creates.
 */
public class FeedHelper2 implements FeedAdapter.OnFeedItemClickListener, FeedContextMenu.OnFeedContextMenuItemClickListener {
    Activity activity;
    RecyclerView rvFeed;
    FeedAdapter feedAdapter;
    private static int RESULT_SHARE_IMAGE = 5;

    /**
     * Holds the share file name once getLocalBitmapUri has run. The same name is then used to
     * rebuild the file's path for FileProvider.
     */
    private String imageSharePath = "";
    File cachePath;
    /**
     * Set to true when scrollToFeedId finds a matching item. Nothing in this class sets it back to
     * false.
     */
    boolean isScrollTo = false;
    /**
     * Number of the last page requested, 0 before any load. onLoadMore raises it before sending
     * and the error listener lowers it again, so the first load sends page=1 and a failed second
     * load leaves it at 1.
     */
    private int page = 0;
    /**
     * Once true, onLoadMore returns at once, so no further pages are requested.
     */
    private boolean stop = false;
    /**
     * True from the moment a page request is built until its response or error arrives. onLoadMore
     * returns early while it is set, so overlapping scroll events never send a second request for
     * the same page.
     */
    private boolean inProgres = false;
    LinearLayout imgTopLayout = null;

    /**
     * Only stores the references; no layout or network work happens until setupFeed is called.
     */
    public FeedHelper2(Activity activity, FeedAdapter feedAdapter, RecyclerView rvFeed) {
        this.activity = activity;
        this.feedAdapter = feedAdapter;
        this.rvFeed = rvFeed;
    }

    public FeedAdapter getFeedAdapter() {
        return feedAdapter;
    }

    public void deleteFile(Intent result, int resultCode) {
    }

    /**
     * Writes the bitmap as PNG to the private app file share_image.png, replacing any earlier one.
     * It returns a content URI through the FileProvider authority packageName + ".provider". On an
     * IOException the stack trace is printed and null is returned. PNG is lossless, so the quality
     * value 90 has no effect.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            imageSharePath = "share_image.png";
            FileOutputStream out = activity.openFileOutput("share_image.png", Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();


            // A child name starting with "/" is still resolved under the parent, so this is the
            // same file just written inside getFilesDir().
            File imagePath = new File(activity.getFilesDir(), "/"+imageSharePath);
            bmpUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Only the exact type "gif" chooses the gif path. Any other type, including null, goes through
     * Helper.getPicPath.
     */
    public String getPhotoPath(int position) {
        if (!"gif".equals(feedAdapter.getFeedItems().get(position).type))
            return Helper.getPicPath(feedAdapter.getFeedItems().get(position).picPath);
        else
            return Helper.getGifPath(feedAdapter.getFeedItems().get(position).picPath);
    }

    /**
     * Shows a two-choice report dialog and posts the chosen reason with the user and photo ids.
     * The FeedItem object is captured here rather than the position, so the later remove targets
     * this item even if the list has shifted meanwhile.
     */
    @Override
    public void onReportClick(final int feedItem) {
        final FeedAdapter.FeedItem reported = feedAdapter.getFeedItems().get(feedItem);
        final int photo_id = reported.id;
        final CharSequence[] items = {activity.getString(R.string.text_spam_1), activity.getString(R.string.text_spam_2)};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.text_report_title));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped entry: 0 (the first string) maps to "spam", and
                // 1 maps to "inappropriate".
                String reason = which == 0?"spam":"inappropriate";
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_IMAGE_REPORT, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Runs only after the server answers, and removes the item the dialog was
                        // opened on. An error response leaves the list unchanged.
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
                        // Hashtable rejects null values; every value below is built by
                        // concatenating with "", so each one is a non-null string.
                        Map<String, String> params = new Hashtable<String, String>();

                        User user = SessionManager.getCurrentUser(activity);
                        // Without a stored user the report goes as user -1, the no-user id.
                        int userId = user == null ? -1 : user.id;
                        Log.d("PublishActivity", "uuuuuuuuuuuuuuuuuuuuu="+userId);
                        params.put("user_id", "" + userId);
                        params.put("photo_id", "" + photo_id);
                        params.put("reason", "" + reason);

                        return params;
                    }
                };

                // Adding request to request queue
                Volley.newRequestQueue(activity).add(strReq);
            }
        });


        // The dialog is created before being shown so its ListView can be reached and given a
        // one-pixel divider in the dialog_divider color.
        AlertDialog dialog = builder.create();
        ListView listView = dialog.getListView();

        listView.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.dialog_divider)));
        listView.setDividerHeight(1);

        dialog.show();
    }

    @Override
    public void onSharePhotoClick(int position) {
        // Passes the item's id, not its picture path, together with false to the shared helper.
        com.lorrolin.common.Utils.shareClick(activity, feedAdapter.getFeedItems().get(position).id, false);
    }

    @Override
    public void onCopyShareUrlClick(int position) {
        ClipboardManager clipboard = (ClipboardManager)
                activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the full picture path from Helper.getPicPath, even for gif items,
        // unlike getPhotoPath.
        ClipData clip = ClipData.newPlainText("Lumina_image_url", Helper.getPicPath(feedAdapter.getFeedItems().get(position).picPath));
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onCancelClick(int position) {

    }

    /**
     * Asks for confirmation, then posts only photo_id to the delete endpoint. The item is removed
     * from the list on any successful reply, without reading the reply body; an error reply leaves
     * the list as it is.
     */
    @Override
    public void onDeleteClick(final int feedItem) {
        final FeedAdapter.FeedItem deleted = feedAdapter.getFeedItems().get(feedItem);
        final int photo_id = deleted.id;

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Only the positive button sends the request; the negative button just lets
                    // the dialog close.
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked

                        StringRequest strReq = new StringRequest(Request.Method.POST,
                                AppConfig.URL_IMAGE_DELETE_SS, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                feedAdapter.getFeedItems().remove(deleted);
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


                                params.put("photo_id", "" + photo_id);

                                return params;
                            }
                        };

                        // Adding request to request queue
                        Volley.newRequestQueue(activity).add(strReq);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked

                        break;
                }
            }
        };

        new AlertDialog.Builder(activity).setTitle(R.string.text_delete_title).
                setMessage(activity.getString(R.string.text_delete_confirm))
                .setPositiveButton(activity.getString(R.string.delete_yes), dialogClickListener)
                .setNegativeButton(activity.getString(R.string.delete_no), dialogClickListener).show();

    }

    /**
     * Builds a popup menu for one item and hides Delete unless the logged-in user owns the item.
     * Taps on the menu are routed to the same handlers the context menu uses.
     */
    @Override
    public void onMoreClick(View v, final int position) {

        PopupMenu popup = new PopupMenu(activity, v);
        popup.inflate(R.menu.view_context_menu_2);
        MenuItem item = popup.getMenu().findItem(R.id.btnDeletePhoto);
        User user = SessionManager.getCurrentUser(activity);
        int photoUserId = -1;
        if(feedAdapter !=null)
            photoUserId = feedAdapter.getFeedItems().get(position).userId;
        // Delete is shown only when a user is logged in and the user's id equals the item's
        // userId. Without an adapter photoUserId stays -1.
        if (user != null && user.id == photoUserId) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the tap as handled for every menu item, including any item
                // that matches neither id.
                if(item.getItemId()==R.id.btnDeletePhoto)
                    onDeleteClick(position);
                else if(item.getItemId()==R.id.btnSharePhoto)
                    onSharePhotoClick(position);
                return true;
            }
        });
        popup.show();//to show the popup

    }

    /**
     * Shows the custom view_context_menu layout as a dialog. Each button first hides the dialog
     * and then calls the matching handler with the captured position. The report button keeps its
     * listener but is set to GONE, so it cannot be tapped.
     */
    public void showContextMenuDialog(View v, final int position) {
        final int photoUserId = feedAdapter.getFeedItems().get(position).userId;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.view_context_menu, null);
        final AlertDialog alertDialogObject = builder.create();
        alertDialogObject.setView(view);

        Button btnReport = view.findViewById(R.id.btnReport);
        btnReport.setVisibility(View.GONE);
        btnReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                onReportClick(position);
            }
        });

        Button btnShare = view.findViewById(R.id.btnSharePhoto);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                onSharePhotoClick(position);
            }
        });

        Button btnCopyShareUrl = view.findViewById(R.id.btnCopyShareUrl);
        btnCopyShareUrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                onCopyShareUrlClick(position);
            }
        });

        Button btnDelete = view.findViewById(R.id.btnDeletePhoto);
        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialogObject.hide();
                onDeleteClick(position);
            }
        });

        User user = SessionManager.getCurrentUser(activity);
        // Delete is visible for the item's owner. For any other user it starts hidden, and the
        // check below shows it again for the user whose id is 27.
        if (user != null && user.id == photoUserId)
            btnDelete.setVisibility(View.VISIBLE);
        else{
            btnDelete.setVisibility(View.GONE);
            if (user != null && user.id == 27)
                btnDelete.setVisibility(View.VISIBLE);
        }


        alertDialogObject.show();
    }

    /**
     * Takes the view's screen position and moves x to its horizontal center before starting the
     * profile screen. A view at x=100 with width 80 gives x=140. The feed position is passed on,
     * not the item's user id. overridePendingTransition(0, 0) turns off the default activity
     * animation.
     */
    @Override
    public void onProfileClick(View view, int position) {
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        startingLocation[0] += view.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(startingLocation, activity, position);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onLikeClick(int position) {

        // Tapping like only logs the position; no request is sent and the list is not changed.
        Log.d("position=", "" + position);
    }

    /**
     * Searches the list in order and scrolls to the first item whose id matches. It returns 0
     * whether or not a match is found, and a photoId of -1 skips the search entirely.
     */
    public int scrollToFeedId(int photoId) {
        if (photoId != -1) {
            List<FeedAdapter.FeedItem> items = feedAdapter.getFeedItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == photoId) {
                    isScrollTo = true;
                    RecyclerView.LayoutManager layoutManager = rvFeed.getLayoutManager();
                    layoutManager.scrollToPosition(i);
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Installs the layout manager and a new adapter on rvFeed, then attaches the load-more
     * callback that pages through AppConfig.URL_IMAGE_GET_2 using the given key. Only
     * imgTopLayout, no_photo_yet, progressBar and key are read by the code here.
     */
    public void setupFeed(int tabId,int picIndex,final LinearLayout imgTopLayout,TextSwitcher tViews,
                          final LinearLayout no_photo_yet,final ProgressBar progressBar,final String key) {
        this.imgTopLayout = imgTopLayout;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so
                // rows are bound before they scroll into view.
                return 300;
            }
        };
        Log.d("lllllllllllllllll=",linearLayoutManager.toString());
        Log.d("nnnnnnnnnnnn=",rvFeed.toString());
        rvFeed.setLayoutManager(linearLayoutManager);
        // From here on, getFeedAdapter and every click handler use this new adapter, not the one
        // passed to the constructor.
        feedAdapter = new FeedAdapter(activity,rvFeed);
        feedAdapter.setOnFeedItemClickListener(this);
        rvFeed.setAdapter(feedAdapter);

        feedAdapter.setOnLoadMoreListener(new FeedAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeee");
                // Returns early after a short page or while a request is pending, so scrolling
                // during a load adds nothing.
                if(stop || inProgres)
                    return;
                if(progressBar!=null && page!=0)
                    progressBar.setVisibility(View.GONE);

                // The increment comes before the request is queued, and getParams reads page when
                // the request is sent. The first call therefore posts page=1.
                page++;
                Log.e("kmoss", "Load More");
                inProgres = true;
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_IMAGE_GET_2, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeeereeeespo="+response);
                        inProgres = false;
                        if(progressBar!=null)
                            progressBar.setVisibility(View.GONE);
                        try {
                            List<FeedAdapter.FeedItem> items = feedAdapter.getFeedItems();

                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            // A server-reported error sets the "nothing yet" text and returns. The
                            // return skips the notify and setLoaded calls at the end of this
                            // listener.
                            if (error){
                                progressBar.setVisibility(View.GONE);
                                TextView no_photo = no_photo_yet.findViewById(R.id.error_text);
                                no_photo.setText(R.string.no_something_yet);
                                return;
                            }

                            JSONArray jsonArray = jObj.getJSONArray("photos");
                            if(no_photo_yet!=null)
                                no_photo_yet.setVisibility(View.GONE);
                            // A page shorter than AppConfig.RESULT_PER_PAGE is taken as the last
                            // one, and that includes an empty array.
                            if(jsonArray.length()<AppConfig.RESULT_PER_PAGE){
                                stop = true;
                            }
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject subObj = jsonArray.getJSONObject(i);
                                String type = subObj.getString("type");
                                int photo_id = subObj.getInt("id");
                                int user_id = subObj.getInt("user_id");
                                // Avatar URLs are built with the "tiny" size; the user name passes
                                // through Utils.getUserName before it is stored.
                                String user_photo = AppConfig.getUserPhoto(subObj.getString("user_photo"),"","tiny");
                                String user_name = Utils.getUserName(subObj.getString("user_name"));
                                int like_count = subObj.getInt("like_count");
                                String pic_name = subObj.getString("pic_name");
                                String like_ids = subObj.getString("like_ids");
                                String audio_name = subObj.getString("audio_name");
                                String created_at = subObj.getString("created_at");
                                FeedAdapter.FeedItem feedItem = new FeedAdapter.FeedItem( photo_id, user_id, pic_name, type, user_name,  user_photo,like_count, like_ids,audio_name,created_at);

                                // Items are appended in array order, and the adapter is notified
                                // once, after the loop.
                                feedAdapter.addFeedItem(feedItem);
                            }

                        } catch (Exception e) {
                            Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeeereeeespo" + e.toString());
                            if (page == 1) {
                                no_photo_yet.setVisibility(View.VISIBLE);
                            }
                        }
                        // Reached after a full parse or a caught exception. setLoaded lets the
                        // adapter report the next scroll-to-end again.
                        feedAdapter.notifyDataSetChanged();
                        feedAdapter.setLoaded();
                        Log.d("PublishActivity", "============================="+response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressBar!=null)
                            progressBar.setVisibility(View.GONE);
                        String response_error = null;
                        if (error instanceof NetworkError) {
                            response_error = "Cannot connect to Internet...Please check your connection1!" + error.toString();
                        } else if (error instanceof ServerError) {
                            TextView no_photo = no_photo_yet.findViewById(R.id.error_text);
                            no_photo.setText(activity.getString(R.string.no_server_error) + error.toString());
                            no_photo_yet.setVisibility(View.VISIBLE);
                        } else if (error instanceof AuthFailureError) {
                            response_error = "Cannot connect to Internet...Please check your connection2!" + error.toString();
                        } else if (error instanceof NoConnectionError) {
                            response_error = "Cannot connect to Internet...Please check your connection3!" + error.toString();
                        } else if (error instanceof TimeoutError) {
                            response_error = "Connection TimeOut! Please check your internet connection4." + error.toString();
                        }
                        // The message strings serve only as a non-null marker here; their text is
                        // never shown. The ServerError branch instead writes the server error into
                        // error_text itself.
                        if(response_error!=null)
                            no_photo_yet.setVisibility(View.VISIBLE);
                        // The next load-more asks for this page again.
                        page--;
                        // Clearing inProgres together with setLoaded lets the next scroll-to-end
                        // send the retried page.
                        inProgres = false;
                        feedAdapter.setLoaded();
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new Hashtable<String, String>();


                        // page is read when the request is sent, so it already holds the
                        // incremented value from onLoadMore.
                        params.put("page", "" + page);
                        params.put("key", "" + key);

                        return params;
                    }
                };

                // Adding request to request queue
                Volley.newRequestQueue(activity).add(strReq);
            }
        });

        feedAdapter.init();
        rvFeed.setItemAnimator(new FeedItemAnimator());


    }

    /**
     * Loads the picture at picUrl with Picasso. Once the bitmap arrives, it is saved and shared
     * through getLocalBitmapUri. A failed load does nothing, so no share screen appears.
     */
    public void shareItem(final String picUrl) {
        Picasso.with(activity)
                .load(picUrl)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // If writing the file failed, getLocalBitmapUri returns null, and that
                        // null is what gets passed to Utils.shareUri.
                        Utils.shareUri(getLocalBitmapUri(bitmap), activity);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }



}
