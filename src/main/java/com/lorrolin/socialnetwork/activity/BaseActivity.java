/*
 * Base activity for screens with the shared toolbar. Its setContentView override binds the toolbar
 * and sets a navigation icon that carries a notification badge. getUserNotification posts for the
 * unread count and writes it to the badge and to a given text view, and setNotIcon resets both.
 * The menu shows a new-drawing item except on the search, feed and history screens; that item
 * needs the user to have friends, then creates a white canvas and opens the painting activity by
 * class name. The badge icon and the text view are static, so all screens share whichever ones
 * were set last.
 */
package com.lorrolin.socialnetwork.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.StoreManager;
import com.lorrolin.common.User;
import com.lorrolin.common.effects.BadgeDrawable;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Utils;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    private static MenuItem item;
    /**
     * Static, so it holds the badge icon from whichever screen last ran setupToolbar as a
     * registered user; setNotIcon and getUserNotification update that one.
     */
    private static LayerDrawable navIcon;
    /**
     * Static text view set by getUserNotification and cleared by setNotIcon.
     */
    private static TextView notification;
    private RequestQueue requestQueue;
    private MenuItem inboxMenuItem;
    ImageView ivLogo;
    Toolbar toolbar;

    /**
     * Sets the badge to "0" and clears the text; does nothing until both the icon and the text
     * view have been set.
     */
    public static void setNotIcon(Context context) {
        if (navIcon != null && notification != null) {
            BadgeDrawable.setBadgeCount(context, navIcon, "0");
            notification.setText("");
        }
    }

    protected void bindViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();
    }

    public MenuItem getInboxMenuItem() {
        return this.inboxMenuItem;
    }

    public ImageView getIvLogo() {
        return this.ivLogo;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * The text view is stored before sending so that
     * setNotIcon can clear it later. On a network error the badge keeps its previous value.
     */
    public void getUserNotification(final TextView textView) {
        notification = textView;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_USER_NOTIFICATION_INFO,

                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (!jsonObject.getBoolean("error")) {
                                int notCount = jsonObject.getInt("not_count");
                                // The count is written as a string, so not_count 3 shows "3" on
                                // both the badge and the text view.
                                BadgeDrawable.setBadgeCount(BaseActivity.this.getApplicationContext(), navIcon, "" + notCount);
                                notification.setText("" + notCount);
                                Log.d("UserProfileActivity", "count====================" + notCount);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d("UserProfileActivity", "=============================" + response);
                    }
                },

                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            protected Map<String, String> getParams() {
                // Posts action=count together with the session user's id.
                Map<String, String> params = new Hashtable<String, String>();
                User currentUser = SessionManager.getCurrentUser(BaseActivity.this);
                params.put("action", "count");
                params.put("user_id", "" + currentUser.id);
                return params;
            }
        };
        // One queue per screen, stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Hides the new-drawing item on the search, feed and history screens and shows it on all
     * others.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_your_friends, menu);
        MenuItem newDrawItem = menu.findItem(R.id.open_new_draw);
        if ((this instanceof SearchActivity2) || (this instanceof FeedActivity2) || (this instanceof FeedActivity) || (this instanceof HistoryActivity)) {
            newDrawItem.setVisible(false);
        } else {
            newDrawItem.setVisible(true);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.open_new_draw) {
            // A user without friends gets the add-friend dialog, and no canvas is created.
            if (!SessionManager.isHaseFriend(this)) {
                Utils.showAddFriendDialog(this);
                return true;
            }
            // Creates a blank 816x816 canvas filled with opaque white.
            // This is the same size as the crop limit in AllPhotosActivity.
            Bitmap blankBitmap = Bitmap.createBitmap(816, 816, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blankBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(blankBitmap, 0.0f, 0.0f, null);
            // The painting screen receives only flags as extras, so the blank canvas is handed
            // over through StoreManager before the activity starts.
            StoreManager.setCurrentBitmap(this, blankBitmap);
            try {
                Intent intent = new Intent(this, Class.forName("dalrovel.android.activity.MainPaintActivity"));
                intent.putExtra("from_collage", false);
                intent.putExtra("arg_is_camera", false);
                intent.putExtra("contain_sticker", false);
                intent.putExtra("arg_is_gallery", true);
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Every subclass that calls setContentView gets bindViews, and so the toolbar setup;
     * setContentViewWithoutInject skips that binding.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    public void setContentViewWithoutInject(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Does nothing when the layout has no toolbar view. The badge is set up only for registered
     * users, and the navigation icon is cast to LayerDrawable, so ic_menu_nav must be a layer
     * drawable.
     */
    protected void setupToolbar() {
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            this.toolbar.setNavigationIcon(R.drawable.ic_menu_nav);
            this.toolbar.getMenu();
            if (SessionManager.isRegestered(this)) {
                navIcon = (LayerDrawable) this.toolbar.getNavigationIcon();
                BadgeDrawable.setBadgeCount(getApplicationContext(), navIcon, "0");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops this screen's queue, if one was created, when the screen is destroyed.
            requestQueue.stop();
        }
    }
}
