package com.lorrolin.socialnetwork.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Uploads the current user's new profile photo (the JPEG at path) as the multipart part "image" to
 * the profile image endpoint, then, on the UI thread, dismisses the dialog and hands the photo's
 * HOST-relative path to the callback. A failure shows the error toast and calls nothing.
 */
public class UploadFileAsync extends Thread {
    private static final String BOUNDARY = "*****";
    private final OnTaskCompleted listener;
    private final String path;
    private final ProgressDialog dialog;
    private final Activity activity;

    public UploadFileAsync(OnTaskCompleted listener, String path, ProgressDialog dialog, Activity activity) {
        this.listener = listener;
        this.path = path;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        String photoUrl = null;
        try {
            User user = SessionManager.getCurrentUser(activity);
            HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.URL_IMAGE__PROFILE_UPLOAD
                    + "?user_id=" + user.id + "&img_ext=jpg").openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                 InputStream in = new FileInputStream(new File(path))) {
                out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\";filename=\""
                        + path + "\"\r\n\r\n");
                copy(in, out);
                out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, body);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (!json.getBoolean("error")) {
                photoUrl = json.getString("photo_url");
            }
        } catch (Exception e) {
            Log.e("UploadFileAsync", "profile photo upload failed: " + e);
        }
        final String url = photoUrl;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (url != null) {
                    listener.onTaskCompleted(url);
                } else {
                    Toast.makeText(activity, R.string.text_something_went_wrong_text, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
