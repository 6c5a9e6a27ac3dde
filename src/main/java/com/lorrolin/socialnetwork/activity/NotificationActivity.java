package com.lorrolin.socialnetwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.common.SessionManager;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.NotificationAdapter;
import com.lorrolin.socialnetwork.databinding.NotificationMainBinding;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.BottomNavigationListener;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.Utils;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's notifications, newest first. The server marks them read when it lists them, so the
 * badge is cleared once the list arrives. Back goes to the camera screen.
 */
public class NotificationActivity extends BaseActivity {
    private NotificationMainBinding binding;
    private NotificationAdapter adapter;

    @Override
    public void onBackPressed() {
        RegisterActivity.openHome(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SessionManager.isRegestered(this)) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        binding = NotificationMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Toolbar toolbar = (Toolbar) binding.notToolbar;
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.openHome(NotificationActivity.this);
            }
        });
        new BottomNavigationListener(this, findViewById(R.id.bottom_navigation),
                R.id.notification_nav);

        adapter = new NotificationAdapter(this);
        binding.notListView.setAdapter(adapter);
        showNotifications();
    }

    private void showError(String message) {
        binding.errorText.setText(message);
        binding.exceptionHandlingLayout.setVisibility(View.VISIBLE);
        binding.noPhotoYet.setVisibility(View.VISIBLE);
    }

    private void showNotifications() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.URL_USER_NOTIFICATION_INFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getBoolean("error")) {
                                showError(jObj.getString("error_msg"));
                                return;
                            }
                            adapter.clearNotificationItems();
                            JSONArray rows = jObj.getJSONArray("notifications");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                NotificationAdapter.NotificationItem item = new NotificationAdapter.NotificationItem();
                                item.userId = row.getInt("user_id");
                                item.userName = Utils.getUserName(row.getString("user_name"));
                                if ("".equals(item.userName)) {
                                    item.userName = Utils.getUserName(row.getString("username"));
                                }
                                item.userPhotoPath = AppConfig.getUserPhoto(row.getString("user_photo_url"),
                                        row.getString("fb_id"), "tiny");
                                item.iamgeId = row.getInt("image_id");
                                item.iamgeUserId = row.getInt("image_user_id");
                                item.imagePath = Helper.getProfilePicPath(row.getString("image_path"), "small");
                                item.audioPath = row.getString("audio_name");
                                item.itemType = row.getString("type");
                                item.notificationText = row.getString("text");
                                adapter.addNotificationItem(item);
                            }
                            setNotIcon(NotificationActivity.this);
                            binding.errorText.setText(R.string.text_no_notifications_yet);
                            binding.noPhotoYet.setVisibility(rows.length() == 0 ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            showError(getString(R.string.no_server_error));
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showError(getString(R.string.no_server_error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", "" + SessionManager.getCurrentUser(NotificationActivity.this).id);
                params.put("action", "list");
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
