/*
 * Builds server URLs for stored images and sends follow, friend-check, registration and push-token
 * POST requests through Volley, updating SessionManager or the views once the server answers. The
 * path helpers return values that start with "http" unchanged; any other value gets AppConfig.HOST
 * in front and a suffix and extension after it. follow and unFollow both go through followAction,
 * which uses the per-instance isRequested flag so that one Helper has at most one follow request
 * in flight. Each network method creates its own request queue, and its listeners run after the
 * method has already returned, so nothing it stores is ready when the call ends.
 */
package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.LivePhotoAppWidget;
import com.lorrolin.socialnetwork.R;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    /**
     * Takes its tag from the common Helper class, so these log lines carry that class's simple
     * name, which is also "Helper".
     */
    private static final String TAG = com.lorrolin.common.Helper.class.getSimpleName();
    /**
     * Shared by every caller because it is static; showDialog and hideDialog check it for null
     * first, so both do nothing while it is unset.
     */
    private static ProgressDialog pDialog;
    /**
     * Per instance: set to true once a follow request is queued and set back to false by its
     * response or error listener. While it is true, followAction drops new calls instead of
     * queueing them.
     */
    private boolean isRequested = false;

    public static final String ACTION_FOLLOW = "follow";
    public static final String ACTION_UN_FOLLOW = "unfollow";

    /**
     * Example: "abc/12" becomes HOST + "abc/12_original.jpg". A value starting with "http" also
     * covers "https" and is returned as is, and null gives null.
     */
    public static String getPicPath(String picPath) {
        if (picPath != null) {
            if (picPath.startsWith("http")) {
                return picPath;
            } else {
                return AppConfig.HOST + picPath + "_original.jpg";
            }
        }
        return null;
    }

    /**
     * Same rule as getPicPath, but the suffix is "_original.gif".
     */
    public static String getGifPath(String picPath) {
        if (picPath != null) {
            if (picPath.startsWith("http")) {
                return picPath;
            } else {
                return AppConfig.HOST + picPath + "_original.gif";
            }
        }
        return null;
    }

    /**
     * type goes between an underscore and ".jpg". For example, basePath "p/7" with type "small"
     * gives HOST + "p/7_small.jpg". A full http link ignores type.
     */
    public static String getProfilePicPath(String basePath, String type) {
        if (basePath != null) {
            if (basePath.startsWith("http")) {
                return basePath;
            } else {
                return AppConfig.HOST + basePath + "_" + type + ".jpg";
            }
        }
        return null;
    }

    /**
     * The session is cleared before the restart, so the relaunched copy of the same activity,
     * built from its own intent, finds no current user.
     */
    public static void logout(final Activity activity) {
        SessionManager.clearCurrentUser(activity);
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    /**
     * Same as logout.
     */
    public static void logoutUser(Activity activity) {
        logout(activity);
    }

    /**
     * Returns at once if SessionManager already records the widget as pinned. Below API 26, or
     * when the launcher can't pin widgets, the method does nothing and reports nothing.
     */
    public static void requestToPinWidget(Activity activity) {
        if (SessionManager.isWidgetPinned(activity)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AppWidgetManager appWidgetManager = activity.getSystemService(AppWidgetManager.class);
            ComponentName myWidget = new ComponentName(activity, LivePhotoAppWidget.class);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                // Create the PendingIntent object only if your app needs to be notified
                // that the user allowed the widget to be pinned. Note that, if the pinning
                // operation fails, your app isn't notified. This callback receives the ID
                // of the newly pinned widget (EXTRA_APPWIDGET_ID).
                Intent pinnedWidgetCallbackIntent = new Intent(activity, LivePhotoAppWidget.class);

                // Configure the intent so that your app's broadcast receiver gets
                // the callback successfully.
                PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);

                // The empty Bundle adds no extra options. The launcher shows its own confirmation,
                // and only an accepted pin fires successCallback as a broadcast to
                // LivePhotoAppWidget.
                appWidgetManager.requestPinAppWidget(myWidget, new Bundle(), successCallback);
            }
        }
    }

    /**
     * Thin wrapper that passes ACTION_FOLLOW; the request and the button update happen in
     * followAction.
     */
    public void follow(final int userId1, final int userId2, View textView, Activity activity) {
        followAction(userId1, userId2, ACTION_FOLLOW, textView, activity);
    }

    /**
     * Thin wrapper that passes ACTION_UN_FOLLOW to followAction.
     */
    public void unFollow(final int userId1, final int userId2, View textView, Activity activity) {
        followAction(userId1, userId2, ACTION_UN_FOLLOW, textView, activity);
    }

    /**
     * Posts user_id1, user_id2 and the action string. If the reply has error=false, the button
     * text becomes "following" or "follow" and the colors are set again. A second tap while a
     * request is pending is simply lost.
     */
    private void followAction(final int userId1, final int userId2, final String action, final  View btnFollow, final Activity activity) {
        if (!isRequested) {
            // POST request
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AppConfig.URL_USER_FOLLOW_UNFOLLOW, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // getBoolean throws JSONException when "error" is missing or isn't a
                        // boolean. The catch below then leaves the button unchanged.
                        boolean error = jObj.getBoolean("error");

                        if (!error) {

                            Log.d("UserProfileActivity","=============================UU3=" + userId1);
                            Log.d("UserProfileActivity","=============================" + action);
                            // Only the two known action strings change the text; any other value
                            // skips both branches but still recolors.
                            if (ACTION_FOLLOW.equals(action)) {
                                if (btnFollow instanceof TextView) {
                                    ((TextView)btnFollow).setText(R.string.button_following);
                                } else if (btnFollow instanceof Button) {
                                    ((Button)btnFollow).setText(R.string.button_following);
                                }
                            } else if (ACTION_UN_FOLLOW.equals(action)) {
                                if (btnFollow instanceof TextView) {
                                    ((TextView) btnFollow).setText(R.string.button_follow);
                                }
                                if (btnFollow instanceof Button) {
                                    ((Button)btnFollow).setText(R.string.button_follow);
                                }

                            }
                            // Must run after setText, because correctColors picks the colors from
                            // the text now shown.
                            correctColors((TextView)btnFollow,activity);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("UserProfileActivity","=============================" + response);
                    // Runs after the try/catch, so the flag is cleared whether the body parsed or
                    // not, and the next tap can send again.
                    isRequested = false;
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Without this reset, a network failure would leave isRequested true and block
                    // every later follow on this instance.
                    isRequested = false;
                }
            }) {

                // Volley calls this when it builds the request body, not when the request is
                // created. It reads the final captured ids and action.
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters
                    Map<String, String> params = new Hashtable<String, String>();
                    // The ints are sent as decimal strings, for example 42 becomes "42".
                    params.put("user_id1", userId1 + "");
                    params.put("user_id2", userId2 + "");
                    Log.d("UserProfileActivity","=============================UU1=" + userId1);
                    Log.d("UserProfileActivity","=============================UU2=" + userId2);
                    params.put("action", action);
                    Log.d("UserProfileActivity","=============================2=" + action);
                    return params;
                }

            };

            // Adding request to request queue
            Volley.newRequestQueue(activity).add(strReq);
            isRequested = true;
        }
    }

    /**
     * Compares the current text with the "follow" string. Exactly "follow" gives the btn_following
     * drawable with black text. Any other text, such as "following", gives the btn_send_pressed
     * color with white text.
     */
    public void correctColors(TextView followTxt,Activity activity) {

        if (!followTxt.getText().equals(activity.getString(R.string.button_follow))) {
            followTxt.setBackgroundResource(R.color.btn_send_pressed);
            followTxt.setTextColor(Color.parseColor("#ffffff"));
        } else {
            followTxt.setBackgroundResource(R.drawable.btn_following);
            followTxt.setTextColor(Color.parseColor("#000000"));
        }
    }


    /**
     * Does nothing when no user is stored. Otherwise it posts the user's id and stores the boolean
     * "hase_friends" from the reply through SessionManager.haseFriends.
     */
    public static void hasFriendsRequest(final Activity activity) {
        Log.d(TAG, "Login Response: " + "hasFriendsRequest");


        // The user is read once here and captured by getParams below.
        final User user = SessionManager.getCurrentUser(activity);
        if (user == null) {
            return;
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_USER_HASE_FRIENDS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                try {
                    JSONObject jObj = new JSONObject(response);

                    // A missing or non-boolean field throws into the empty catch, so the stored
                    // value from the last successful reply stays in place.
                    boolean hasFriends = jObj.getBoolean("hase_friends");
                    // Uses the application context, so the save does not depend on the activity
                    // that made the call.
                    SessionManager.haseFriends(activity.getApplicationContext(), hasFriends);
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Sends the current user's id as a decimal string.
                params.put("user_id", "" + ((user != null) ? user.id : -1));
                return params;
            }
        };
        Volley.newRequestQueue(activity).add(strReq);
    }

    /**
     * Posts the user's profile and phone forms to URL_REGISTER. On success, callback.onDoComplete
     * gets the new id. A server error logs an "errorMsg" analytics event and shows error_msg in a
     * long toast. Bad JSON logs "JSONException", and a network failure logs "onErrorResponse".
     */
    public static void registerUser(final FirebaseAnalytics mFirebaseAnalytics,
                                    final User user, final Context context, final MyCallBackInterface callback) {

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Register Response: " + response.toString());
                // The dialog is hidden before parsing, so it closes even when the reply can't be
                // read.
                hideDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    Log.d(TAG, "Register Response status: " + error);
                    if (!error) {
                        Log.d(TAG, "Register Response status: " + 1);

                        // If "id" is missing, getInt throws and the catch below runs, so the
                        // callback is never called.
                        int userId = jObj.getInt("id");
                        Log.d(TAG, "Register Response status: " + 2);
                        callback.onDoComplete(userId);
                    } else {
                        // Error occurred in registration. Get the error
                        // message

                        String errorMsg = jObj.getString("error_msg");

                        Bundle bundle = new Bundle();
                        bundle.putString("Message", errorMsg);
                        // The server's message goes into the analytics event under the key
                        // "Message".
                        mFirebaseAnalytics.logEvent("errorMsg", bundle);

                        Toast.makeText(context,
                                errorMsg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    Bundle bundle = new Bundle();
                    bundle.putString("Message", e.getMessage());
                    // Only the parse message is logged; the user gets no toast on this path.
                    mFirebaseAnalytics.logEvent("JSONException", bundle);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration Error: " + error.getMessage());

                Bundle bundle = new Bundle();
                bundle.putString("Message", error.getMessage());
                mFirebaseAnalytics.logEvent("onErrorResponse", bundle);
                // The network error path closes the dialog as well.
                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();

                // Parses user.number with the device's country as the default region, then sends
                // its national and E.164 forms with spaces removed. Only spaces are stripped, so a
                // national form such as "(212) 555-0100" is sent as "(212)555-0100".
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // If NumberParseException is thrown, phone_number2 and phone_number3 are left out, but every other
                // field is still sent.
                try {
                    // The locale's country can be an empty string. Then only numbers that start
                    // with "+" parse, and the others throw NumberParseException.
                    String defaultCountry = Locale.getDefault().getCountry();
                    Phonenumber.PhoneNumber phoneNumber =
                            phoneUtil.parse(user.number,
                                    defaultCountry);

                    String phone_number_2 = phoneUtil.format(phoneNumber,
                            PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                    String phone_number_3 = phoneUtil.format(phoneNumber,
                            PhoneNumberUtil.PhoneNumberFormat.E164);

                    phone_number_2 = phone_number_2.replaceAll(" ", "");
                    phone_number_3 = phone_number_3.replaceAll(" ", "");

                    params.put("phone_number2", phone_number_2);
                    params.put("phone_number3", phone_number_3);
                    Log.d("phone_number2", phone_number_2);
                    Log.d("phone_number3", phone_number_3);

                } catch (NumberParseException e) {
                    Log.d("phone_number1", "" + e.toString());
                    System.err.println("NumberParseException was thrown: " + e.toString());
                }

                params.put("username", user.username);
                params.put("password", user.password);
                params.put("facebook_id", user.facebookID);
                params.put("google_id", user.googleID);
                params.put("gender", user.gender);
                params.put("photo_url", user.photoUrl);
                params.put("friend_list", user.friendsList);
                params.put("phone_number", user.number);
                params.put("full_name", user.name);

                // The push token and the user key fall back to empty strings when SessionManager
                // has none stored yet.
                if (SessionManager.getRegToken(context) != null) {
                    params.put("token", SessionManager.getRegToken(context));
                } else {
                    params.put("token", "");
                }

                if (SessionManager.getUserKey(context) != null) {
                    params.put("key", SessionManager.getUserKey(context));
                } else {
                    params.put("key", "");
                }
                return params;
            }

        };

        // Adding request to request queue
        Volley.newRequestQueue(context).add(strReq);
    }

    /**
     * Sending the registered device id to the server
     */
    public static void sendRegistrationToServer(final String token, final int userId,
                                                final String lang,
                                                final Context context) {

        Log.e(TAG, "sendRegistrationToServer");

        // Posts to this package's AppConfig.URL_TOKEN, not the common one. Any reply body counts
        // as success without parsing, and the token and language are stored. A network error only
        // logs, so nothing is stored and a later call sends again.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                com.lorrolin.socialnetwork.utils.AppConfig.URL_TOKEN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response.toString());
                SessionManager.setRegToken(token, context);
                SessionManager.setRegUserLang(lang, context);
                // -1 means no user, so the token is only marked as tied to a user (value "1") when
                // a real id was given.
                if (userId != -1) {
                    SessionManager.setRegTokenWithUser("1", context);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Before a key is stored it goes as an empty string; the server then hands one out.
                params.put("user_key", SessionManager.getUserKey(context) == null ? "" : SessionManager.getUserKey(context));
                // Sends the token, the id as a decimal string ("-1" when there is no user) and the
                // language code.
                params.put("firebase_token", token);
                params.put("user_id", "" + userId);
                params.put("lang", lang);
                return params;
            }
        };
        Volley.newRequestQueue(context).add(strReq);
    }

    /**
     * Both checks stop show from being called on a dialog that is already visible or doesn't
     * exist.
     */
    private static void showDialog() {
        if (pDialog != null && !pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it twice is harmless.
     */
    private static void hideDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
