package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.FeedActivity2;
import com.lorrolin.socialnetwork.activity.SearchActivity2;
import com.lorrolin.socialnetwork.adapter.ContactListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friend and token calls of the friends screens, and the opening of a conversation. The server
 * calls are form POSTs; a reply counts as done when its "error" is false.
 */
public class Utils2 {
    private static final String TAG = Utils2.class.getSimpleName();

    public interface RegUserFinish {
        void regFinish(boolean isSucces);
    }

    /** Gets the reply of a call: the JSON object when "error" is false, otherwise null. */
    private interface Reply {
        void onReply(JSONObject json);
    }

    /**
     * Registers this device's Firebase token (token, else the stored one, else a fresh one) with
     * the server for the current user, storing the user key, token and language it confirms. The
     * callback always runs, with false when there was no token or the call failed.
     */
    public static void regUser(final Context context, String token, final RegUserFinish finish) {
        if (token == null) {
            token = SessionManager.getRegToken(context);
        }
        if (token != null) {
            saveToken(context, token, finish);
            return;
        }
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    saveToken(context, task.getResult().getToken(), finish);
                } else {
                    Log.e(TAG, "no token: " + task.getException());
                    finish.regFinish(false);
                }
            }
        });
    }

    private static void saveToken(final Context context, final String token, final RegUserFinish finish) {
        final String lang = Locale.getDefault().getLanguage();
        Map<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("user_key", orEmpty(SessionManager.getUserKey(context)));
        params.put("firebase_token", token);
        params.put("lang", lang);
        params.put("user_id", "" + currentUserId(context));
        post(context, AppConfig.URL_TOKEN, params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (json != null) {
                    SessionManager.setUserKey(json.optString("user_key", SessionManager.getUserKey(context)), context);
                    SessionManager.setRegToken(token, context);
                    SessionManager.setRegUserLang(lang, context);
                    if (currentUserId(context) != -1) {
                        SessionManager.setRegTokenWithUser("1", context);
                    }
                }
                finish.regFinish(json != null);
            }
        });
    }

    /**
     * Logs the stored user in again by id with this device's key and token, and stores the
     * account as the server returns it. Without a stored user nothing is sent.
     */
    public static void reLogin(final Activity activity) {
        final User user = SessionManager.getCurrentUser(activity);
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + user.id);
        params.put("key", orEmpty(SessionManager.getUserKey(activity)));
        params.put("token", orEmpty(SessionManager.getRegToken(activity)));
        post(activity, AppConfig.URL_CORRECT_IDS, params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (json == null) {
                    return;
                }
                user.id = json.optInt("id", user.id);
                user.username = json.optString("username", user.username);
                user.name = json.optString("name", user.name);
                user.email = json.optString("email", user.email);
                user.gender = json.optString("gender", user.gender);
                user.photoUrl = json.optString("photo_url", user.photoUrl);
                user.facebookID = json.optString("fb_id", user.facebookID);
                user.number = json.optString("phone_number", user.number);
                user.token = json.optString("token", user.token);
                SessionManager.setCurrentUser(user, activity);
            }
        });
    }

    /** Asks friendId to be the current user's friend; listener runs once the server agreed. */
    public static void addFriend(int friendId, Activity activity, SearchActivity2.SearchClickListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + currentUserId(activity));
        params.put("friend_id", "" + friendId);
        post(activity, AppConfig.URL_ADD_FRIEND, params, done(activity, listener));
    }

    /**
     * action "accept" accepts friendId's request to the current user; "delete" drops the request
     * or the friendship. listener runs once the server agreed.
     */
    public static void requestAcceptOrCancel(String action, int friendId, Context context,
                                             SearchActivity2.SearchClickListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + currentUserId(context));
        params.put("friend_id", "" + friendId);
        params.put("request", action);
        post(context, AppConfig.URL_ACCEPT_OR_CANCEL, params, done(context, listener));
    }

    /** Has the server send an invitation SMS to phoneNumber; a toast confirms it. */
    public static void sendInvitation(final Activity activity, String phoneNumber,
                                      final SearchActivity2.SearchClickListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "" + currentUserId(activity));
        params.put("phone_number", phoneNumber);
        post(activity, AppConfig.URL_SEND_FRIEND_SMS, params, done(activity, new SearchActivity2.SearchClickListener() {
            @Override
            public void onFinishclick() {
                Toast.makeText(activity, R.string.text_sent_menu_dialog, Toast.LENGTH_SHORT).show();
                listener.onFinishclick();
            }
        }));
    }

    /**
     * The key of the photos two users exchange: the same for both orders of the ids, e.g. "3_7"
     * for (7, 3).
     */
    public static String getKeyByUsersIds(int userId1, int userId2) {
        return Math.min(userId1, userId2) + "_" + Math.max(userId1, userId2);
    }

    /**
     * Opens the exchange with a friend: FeedActivity2 with the pair key ("ss_key"), the friend's id
     * ("friend_id") and name ("friend_name").
     */
    public static void startSomething(Activity activity, String key, int friendId, String name) {
        Intent intent = new Intent(activity, FeedActivity2.class);
        intent.putExtra("ss_key", key);
        intent.putExtra("friend_id", friendId);
        intent.putExtra("friend_name", name);
        activity.startActivity(intent);
    }

    /**
     * The phone's contacts, one item per phone number (id = contact id, no avatar); a contact
     * without a name gets its number as name. Needs READ_CONTACTS.
     */
    public static List<ContactListAdapter.FeedItem> getContactList(Activity activity) {
        List<ContactListAdapter.FeedItem> items = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            String number = orEmpty(cursor.getString(2));
            String name = cursor.getString(1);
            items.add(new ContactListAdapter.FeedItem(cursor.getInt(0), "", name == null ? number : name, number));
        }
        cursor.close();
        return items;
    }

    /** Runs listener on success; otherwise shows the generic error toast. */
    private static Reply done(final Context context, final SearchActivity2.SearchClickListener listener) {
        return new Reply() {
            @Override
            public void onReply(JSONObject json) {
                if (json != null) {
                    listener.onFinishclick();
                } else {
                    Toast.makeText(context, R.string.text_something_went_wrong_text, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    private static void post(Context context, String url, final Map<String, String> params, final Reply reply) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    if (json.getBoolean("error")) {
                        Log.e(TAG, "error: " + json.optString("error_msg"));
                        json = null;
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "bad reply: " + response);
                    json = null;
                }
                reply.onReply(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "request failed: " + error);
                reply.onReply(null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        Volley.newRequestQueue(context).add(request);
    }

    private static int currentUserId(Context context) {
        User user = SessionManager.getCurrentUser(context);
        return user != null ? user.id : -1;
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
