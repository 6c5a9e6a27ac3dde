/*
 * Helpers for deleting the cache, converting dp to pixels, cutting a name at '@', sharing text or
 * an image, showing the "no friends" dialog, and registering the Firebase push token with the
 * server. regUser compares the stored token, the stored language and the user key with the current
 * locale to decide whether registration is due, then passes a token to store. store lets only one
 * request through at a time using com.lorrolin.common.Utils.isRegistered. A successful reply saves
 * the returned user key, the token and the language to SessionManager, and those are what the next
 * regUser call checks.
 */
package com.lorrolin.socialnetwork.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.ContactSearchActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * The request code that shareUri passes to startActivityForResult, so the calling activity can
     * tell this result apart.
     */
    private static int RESULT_SHARE_IMAGE = 5;

    public static boolean isBlocked = false;

    /**
     * Deletes the cache directory recursively, including the directory itself. Any exception is
     * printed and swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works depth first and stops at the first child it can't delete, returning false and leaving
     * the remaining entries in place. A plain file is deleted directly. Null or a missing path
     * returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example: 3dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, so 5. Example: 10dp at density 2.625 gives 26.75, so 26.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static String getUserName(String searchUsername) {
        String name;
        if (searchUsername != null) {
            int indx = searchUsername.indexOf('@');
            if (indx != -1) {
                name = searchUsername.substring(0, indx);
            } else {
                name = searchUsername;
            }
        } else {
            name = searchUsername;
        }
        return name;
    }

    /**
     * Finishes the calling activity right after starting the contact search, so pressing back
     * skips that activity.
     */
    private static void openAddFriendsActivity(Activity activity) {
        Intent intent = new Intent(activity, ContactSearchActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * directTokenCall stays true only when a token, a language and a user key are stored and the
     * stored language matches the device's. Otherwise force becomes true. Example: stored "en"
     * while the device is now "fr" forces registration. A passed token is stored directly. A null
     * token fetches a new one only when none is stored, and does nothing otherwise.
     */
    public static void regUser(final Context context, final String token, boolean force) {
        Log.d("wwwwwwwwww", "1111111=" + SessionManager.getRegUserLang(context));
        Log.d("wwwwwwwwww", "1111111uu=" + (SessionManager.getUserKey(context) != null));
        SessionManager.getCurrentUser(context);
        boolean directTokenCall = true;

        if (SessionManager.getRegToken(context) == null
                || SessionManager.getRegUserLang(context) == null
                || (SessionManager.getRegUserLang(context) != null
                && !SessionManager.getRegUserLang(context).equals(Locale.getDefault().
                getLanguage()))
                || SessionManager.getUserKey(context) == null) {

            directTokenCall = false;
        }
        if (!force) {
            force = !directTokenCall;
        }

        if (force) {
            if (token != null) {
                store(context, token);
            } else if (SessionManager.getRegToken(context) == null) {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener((Activity) context, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {

                                final String newToken = instanceIdResult.getToken();
                                Log.e("Token", "received");
                                store(context, newToken);
                            }
                        });
            }
        }
    }

    /**
     * Null, empty and "BLACKLISTED" tokens are dropped. The shared isRegistered flag lets only the
     * first accepted call send a request; a failed request clears it, so a later call tries again.
     */
    public static void store(final Context context, final String token) {
        if (token == null || "".equals(token) || "BLACKLISTED".equals(token)) {
            return;
        }
        // From here on the flag stays true until an error reply or a network failure clears it. A
        // body that isn't valid JSON leaves it set too, so later calls in the same process return
        // early.
        synchronized (com.lorrolin.common.Utils.isRegistered) {
            if (com.lorrolin.common.Utils.isRegistered) {
                return;
            } else {
                com.lorrolin.common.Utils.isRegistered = true;
            }
        }

        Log.d("9999999999999", "0000000000000000");
        Log.d("wwwwwwwwww", "222222=" + SessionManager.getRegUserLang(context));
        StringRequest strReq = new StringRequest(Request.Method.POST,
                com.lorrolin.socialnetwork.utils.AppConfig.URL_TOKEN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("9999999999999", "111111111111111111=" + response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    boolean error = jObj.getBoolean("error");
                    Log.d("9999999999999", "999999");
                    if (!error) {
                        Log.d("9999999999999", "888888888=" + context + "");
                        // Saves the server's user_key together with the token and the current
                        // language. These are the three values regUser checks to skip a new
                        // registration.
                        SessionManager.setUserKey(jObj.getString("user_key"), context);
                        SessionManager.setRegToken(token, context);
                        SessionManager.setRegUserLang(Locale.getDefault().getLanguage(), context);
                    } else {
                        com.lorrolin.common.Utils.isRegistered = false;
                    }
                } catch (JSONException e) {
                    Log.d("9999999999999", "777777777777" + e.getMessage());
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Login Error: " + error.toString());
                com.lorrolin.common.Utils.isRegistered = false;
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters

                String userKey = "";
                // The user key is empty on the first registration, and the server answers with the
                // key that is saved above.
                if (SessionManager.getUserKey(context) != null) {
                    userKey = SessionManager.getUserKey(context);
                }

                Map<String, String> params = new HashMap<String, String>();
                String packageName = context.getPackageName();
                // Every field has a fallback value, either an empty string or "unknown".
                params.put("package_name", packageName == null ? "" : packageName);
                if (userKey != null) {
                    params.put("user_key", userKey);
                } else {
                    params.put("user_key", "");
                }
                if (token != null) {
                    params.put("firebase_token", token);
                } else {
                    params.put("firebase_token", "");
                }
                params.put("lang", Locale.getDefault().getLanguage());

                // getSimCountryIso gives the SIM's two-letter country code, or an empty string
                // when there is no SIM. Only null becomes "unknown"; an empty code is sent empty.
                String country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

                params.put("country", country == null ? "unknown" : country);

                return params;
            }
        };


        Volley.newRequestQueue(context).add(strReq);
    }

    /**
     * Shares one plain-text body made of urlLink, a newline and url, through a chooser titled
     * text_url_share_title. FLAG_ACTIVITY_NEW_TASK opens the target in its own task.
     */
    public static void shareTextUrl(Activity activity, String subject, String urlLink, String url) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, urlLink + "\n" + url);

        activity.startActivity(Intent.createChooser(share,
                activity.getResources().getText(R.string.text_url_share_title)));
    }

    /**
     * Grants the receiving app read access to the URI and sends it as EXTRA_STREAM, together with
     * a text body ending in the store URL plus this package name.
     */
    public static void shareUri(Uri fullUri, Activity activity) {
        final Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = activity.getContentResolver().getType(fullUri);
        emailIntent.setDataAndType(fullUri, type);
        emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getText(R.string.image_share_body_text)
                + "\n" + AppConfig.GOOGLE_PLAY_URL + activity.getPackageName());
        emailIntent.putExtra(Intent.EXTRA_STREAM, fullUri);
        emailIntent.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(emailIntent,
                activity.getResources().getText(R.string.image_share_to_text)), RESULT_SHARE_IMAGE);


    }

    /**
     * Cannot be cancelled by back or by tapping outside, so one of the buttons has to close it.
     */
    public static void showAddFriendDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(activity.getString(R.string.no_friend_dialog_tile));
        builder.setMessage(activity.getString(R.string.no_friend_dialog_message));

        builder.setPositiveButton(activity.getString(R.string.no_friend_dialog_positive_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The positive button closes the dialog, then opens contact search and finishes
                // the calling activity.
                openAddFriendsActivity(activity);
            }
        });

        builder.setNeutralButton(activity.getString(R.string.no_friend_dialog_ok_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The neutral button only closes the dialog and does nothing else.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
