/*
 * Shows the list of follow entries for one profile user, after making sure the device is
 * registered. startUserProfileFromLocation puts the target user id into the intent, and onCreate
 * reads it back and calls showFollow. showFollow posts the logged-in and target ids to
 * AppConfig.URL_USER_FOLLOW_INFO through Volley. The response listener rebuilds the adapter's
 * items from the "follow" JSON array and refreshes the list. The adapter must exist before
 * showFollow runs, and the request queue it creates is stopped in onDestroy.
 */
package com.lorrolin.socialnetwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.FollowPageAdapter;
import com.lorrolin.socialnetwork.adapter.NotificationAdapter;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowPageActivity extends AppCompatActivity {

    /**
     * Extra key under which the caller's starting location array is stored by
     * startUserProfileFromLocation.
     */
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    /**
     * Extra key shared by startUserProfileFromLocation and onCreate; onCreate reads it with a
     * default of -1.
     */
    public static final String ARG_PROFILE_USER_ID = "arg_profile_user_id";
    /**
     * Created in onCreate before the request is sent; the response listener clears and refills it,
     * so it must be non-null by then.
     */
    private FollowPageAdapter adapter;
    private ArrayList<NotificationAdapter.NotificationItem> listViewItems;
    private ListView listView;
    /**
     * Assigned only in showFollow, so it stays null when onCreate takes the unregistered branch;
     * onDestroy checks for that.
     */
    private RequestQueue requestQueue;

    /**
     * The third argument is stored under ARG_PROFILE_USER_ID and read back in onCreate as the
     * profile user id.
     */
    public static void startUserProfileFromLocation(int[] startingLocation, Activity startingActivity,
                                                    int userId) {
        // The array and the id go in as extras on an explicit intent for this activity; the
        // caller's own state is not changed.
        Intent intent = new Intent(startingActivity, FollowPageActivity.class);
        intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(ARG_PROFILE_USER_ID, userId);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // logoutUser runs first, and registration is then checked again, because the second check
        // must see whatever state logoutUser left behind.
        if (!SessionManager.isRegestered(this)) {
            Helper.logoutUser(this);
        }

        if (!SessionManager.isRegestered(this)) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // With CLEAR_TOP, if RegisterActivity is already in the task, the activities above it
            // are removed rather than a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            // Reuses the notification_main layout, so the list and toolbar ids are notListView and
            // not_toolbar.
            setContentView(R.layout.notification_main);
            listView = (ListView) findViewById(R.id.notListView);
            Toolbar myToolbar = (Toolbar) findViewById(R.id.not_toolbar);
            myToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
            setSupportActionBar(myToolbar);
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Simulate a back key press so the activity closes
                    Log.d("uuuuuuuuuu", "pppppppppp");
                    // Both a down and an up event are sent because the activity's default back
                    // handling acts on the key-up that follows a tracked key-down.
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            });
            // Built before showFollow so that the response listener never runs against a null
            // adapter.
            adapter = new FollowPageAdapter(this);

            listView.setAdapter(adapter);
            // With no extra, -1 is passed on and sent to the server as current_user_id "-1".
            int toUserId = getIntent().getIntExtra(ARG_PROFILE_USER_ID, -1);
            showFollow(toUserId);

        }
    }

    /**
     * Builds a form POST, creates a fresh request queue and enqueues the request; Volley delivers
     * the response or error callback on the main thread.
     */
    private void showFollow(int toUserId) {
        StringRequest request =
                new StringRequest(Request.Method.POST, AppConfig.URL_USER_FOLLOW_INFO,
                        new Response.Listener<String>() {
                            @Override public void onResponse(String s) {
                                Log.d("aaa", "sssssssssssssssss=: "+s);
                                // Clearing first means a repeated response replaces the list
                                // instead of appending duplicates, and a response that fails to
                                // parse leaves an empty list.
                                adapter.clearFollowItems();
                                try {
                                    // Each row needs user_id, fb_id, user_photo_url, user_name,
                                    // username and is_follow. A missing key throws, the catch ends
                                    // the loop, and rows added before that stay in the adapter.
                                    JSONObject jObj = new JSONObject(s);
                                    JSONArray jsonArray = jObj.getJSONArray("follow");
                                    Log.d("aaa", "yy=" + jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Log.d("aaa", "123456789");
                                        JSONObject row = jsonArray.getJSONObject(i);
                                        FollowPageAdapter.FollowItem item = new FollowPageAdapter.FollowItem();
                                        item.userId = row.getInt("user_id");
                                        String fbId = row.getString("fb_id");
                                        // The photo path is derived from the photo URL and fb_id,
                                        // with "tiny" as the size argument.
                                        item.userPhotoPath = AppConfig.getUserPhoto(row.getString("user_photo_url"), fbId,
                                                "tiny");
                                        item.userName = row.getString("user_name");
                                        // The name is normalised by Utils.getUserName; if the
                                        // result is the empty string, the "username" field,
                                        // normalised the same way, is used instead.
                                        item.userName = Utils.getUserName(item.userName);
                                        if ("".equals(item.userName)) {
                                            item.userName = Utils.getUserName(row.getString("username"));
                                        }
                                        // The is_follow integer is copied as sent, so the adapter
                                        // receives whatever value the server returns.
                                        item.isFollow = row.getInt("is_follow");
                                        adapter.addFollowItem(item);
                                        Log.d("aaa", "123456789");

                                    }

                                } catch (Exception e) {
                                }
                                // This runs after the try/catch, so the list redraws whether
                                // parsing completed or stopped at a bad row.
                                adapter.notifyDataSetChanged();
                            }
                        },
                        new Response.ErrorListener() {
                            // Network or server errors reach this listener, which leaves the list
                            // exactly as it was.
                            @Override public void onErrorResponse(VolleyError volleyError) {

                            }
                        }) {

                    /**
                     * Passing some request parameters
                     */
                    @Override protected Map<String, String> getParams() {
                        // Volley calls getParams when it builds the form-encoded POST body.
                        // Hashtable rejects null values, but every value put here is a non-null
                        // string.
                        Map<String, String> params =
                                new Hashtable<>();

                        User user = SessionManager.getCurrentUser(FollowPageActivity.this);
                        // Stays 0 when SessionManager has no current user.
                        int loginedUserId = 0;
                        if (user != null) {
                            loginedUserId = user.id;
                        }
                        // Ids are sent as decimal strings; for example, user 12 viewing user 40
                        // sends logined_user_id=12, current_user_id=40, action=ALL.
                        params.put("logined_user_id", "" + loginedUserId);
                        params.put("current_user_id", "" + toUserId);
                        Log.d("aaa", "logined_user_id=" + loginedUserId);
                        Log.d("aaa", "current_user_id=" + toUserId);
                        params.put("action", "ALL");
                        return params;
                    }

                };

        // The screen's request queue, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        // Each call to showFollow makes a new queue and overwrites the field, so onDestroy stops
        // only the most recent one.
        requestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the unregistered path, where showFollow never ran. stop halts the
        // queue's cache and network dispatchers.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
