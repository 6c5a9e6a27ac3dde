package com.lorrolin.socialnetwork.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.databinding.SearchMobileNumberActivityBinding;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Utils;
import com.lorrolin.socialnetwork.utils.Utils2;

import com.squareup.picasso.Picasso;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the user with the phone number typed on the friends screen (extra phone_number) and
 * shows the first match in the card, with a button to ask them for friendship. Back returns to the
 * friends screen, which finished when it opened this one.
 */
public class SearchByMobileNumberResultActivity extends AppCompatActivity {
    private SearchMobileNumberActivityBinding binding;

    private void back() {
        SearchActivity2.callFromFeedSearchActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchMobileNumberActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String phoneNumber = getIntent().getStringExtra("phone_number");

        Toolbar toolbar = (Toolbar) binding.toolbarPhoneNumber;
        toolbar.setTitle(phoneNumber);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The card appears once a user is found.
        binding.cardView.setVisibility(View.GONE);
        search(phoneNumber);
    }

    private void search(final String phoneNumber) {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.URL_USER_SEARCH_BY_NUMBER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray users = new JSONObject(response).getJSONArray("users");
                            if (users.length() == 0) {
                                Toast.makeText(SearchByMobileNumberResultActivity.this, R.string.text_no_user_found, Toast.LENGTH_LONG).show();
                            } else {
                                showUser(users.getJSONObject(0));
                            }
                        } catch (JSONException e) {
                            Toast.makeText(SearchByMobileNumberResultActivity.this, R.string.no_server_error, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("SearchByMobileNumber", "error=" + error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                User user = SessionManager.getCurrentUser(SearchByMobileNumberResultActivity.this);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", "" + (user != null ? user.id : -1));
                params.put("phone_number", "" + phoneNumber);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * A friend gets the already-friend button, anyone else the add button, which turns into the
     * requested button once the request is sent.
     */
    private void showUser(JSONObject found) throws JSONException {
        final int userId = found.getInt("id");
        String name = Utils.getUserName(found.getString("name"));
        if ("".equals(name)) {
            name = Utils.getUserName(found.getString("username"));
        }
        binding.ivUserName.setText(name);
        int size = getResources().getDimensionPixelSize(R.dimen.search_avatar_size);
        Picasso.with(this)
                .load(AppConfig.getUserPhoto(found.getString("photo_url"), found.getString("fb_id"), "tiny"))
                .placeholder(R.drawable.img_circle_placeholder)
                .resize(size, size)
                .centerCrop()
                .transform(new CircleTransformation())
                .into(binding.ivUserProfile);

        boolean isFriend = found.getInt("is_friend") == 1;
        binding.btnAlreadyFriend.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        binding.btnAddFriend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        binding.btnAddFriendRequested.setVisibility(View.GONE);
        binding.btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils2.addFriend(userId, SearchByMobileNumberResultActivity.this, new SearchActivity2.SearchClickListener() {
                    @Override
                    public void onFinishclick() {
                        binding.btnAddFriend.setVisibility(View.GONE);
                        binding.btnAddFriendRequested.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        binding.ivUserProfileLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                location[0] += v.getWidth() / 2;
                UserProfileActivity.startUserProfileFromLocation(location, SearchByMobileNumberResultActivity.this, userId);
            }
        });
        binding.cardView.setVisibility(View.VISIBLE);
    }
}
