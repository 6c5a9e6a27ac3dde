package com.lorrolin.socialnetwork.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.databinding.ImageActivityMainBinding;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Helper;

import java.util.Hashtable;
import java.util.Map;

/**
 * One photo of a profile grid, opened by UserProfileAdapter, with its voice played once. Back,
 * and deleting the photo, return to that profile on the tab it showed. Only the photo's owner sees
 * the delete button.
 */
public class ImageActivity extends AppCompatActivity {
    private ExoPlayer player;
    private int photoId;
    private int profileUserId;
    private int selectedTab;

    private void back() {
        UserProfileActivity.startUserProfileByUserId(this, profileUserId, selectedTab);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageActivityMainBinding binding = ImageActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        photoId = intent.getIntExtra("photo_id", -1);
        profileUserId = intent.getIntExtra("profile_user_id", -1);
        selectedTab = intent.getIntExtra("profile_user_selected_tab", -1);

        // Glide shows GIF photos as well as JPEG ones.
        Glide.with(this).load(Helper.getPicPath(intent.getStringExtra("photo_user_path"))).into(binding.image);

        User user = SessionManager.getCurrentUser(this);
        boolean isOwner = user != null && user.id == intent.getIntExtra("photo_user_id", -1);
        binding.btnDelete.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.lorrolin.common.Utils.shareClick(ImageActivity.this, photoId, false);
            }
        });
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // The voice path is relative to HOST, as in the feeds.
        String audioPath = intent.getStringExtra("photo_audio_id");
        if (audioPath != null && !audioPath.isEmpty()) {
            player = new ExoPlayer.Builder(this).build();
            player.setMediaItem(MediaItem.fromUri(AppConfig.HOST + audioPath));
            player.prepare();
            player.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_delete_title)
                .setMessage(R.string.text_delete_confirm)
                .setPositiveButton(R.string.delete_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoto();
                    }
                })
                .setNegativeButton(R.string.delete_no, null)
                .show();
    }

    private void deletePhoto() {
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.URL_IMAGE_DELETE_SS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        back();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ImageActivity", "delete error=" + error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("photo_id", "" + photoId);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
