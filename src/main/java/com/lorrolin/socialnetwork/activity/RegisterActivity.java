package com.lorrolin.socialnetwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.databinding.ActivityRegisterBinding;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.MyCallBackInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form: phone, email and password. The button registers a new account, the login link
 * signs in an existing one with the email and password. Either way the user is stored in the
 * session and the home screen opens. The email serves as the username.
 */
public class RegisterActivity extends AppCompatActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private ActivityRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.appCompatButtonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        binding.appCompatTextViewLoginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        binding.termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HTMLPage.startHTMLPage(RegisterActivity.this, HTMLPage.TERMS);
            }
        });
        binding.privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HTMLPage.startHTMLPage(RegisterActivity.this, "privacy");
            }
        });
    }

    private static String text(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Each empty field gets the details message on its layout, each filled one loses it. Returns
     * true when all are filled.
     */
    private boolean checkFilled(TextInputLayout[] layouts, TextInputEditText[] fields) {
        boolean filled = true;
        for (int i = 0; i < fields.length; i++) {
            boolean empty = text(fields[i]).isEmpty();
            layouts[i].setError(empty ? getString(R.string.text_reg_detail) : null);
            filled = filled && !empty;
        }
        return filled;
    }

    private void register() {
        if (!checkFilled(new TextInputLayout[]{binding.textInputLayoutPhone, binding.textInputLayoutEmail, binding.textInputLayoutPassword},
                new TextInputEditText[]{binding.textInputEditNumber, binding.rTextInputEditTextEmail, binding.rTextInputEditTextPassword})) {
            return;
        }
        final User user = new User();
        user.number = text(binding.textInputEditNumber);
        user.email = text(binding.rTextInputEditTextEmail);
        user.username = user.email;
        user.password = text(binding.rTextInputEditTextPassword);
        // The server's error message is shown by registerUser; only success calls back.
        Helper.registerUser(FirebaseAnalytics.getInstance(this), user, this, new MyCallBackInterface() {
            @Override
            public void onDoComplete(int id) {
                user.id = id;
                signedIn(user);
            }
        });
    }

    private void login() {
        if (!checkFilled(new TextInputLayout[]{binding.textInputLayoutEmail, binding.textInputLayoutPassword},
                new TextInputEditText[]{binding.rTextInputEditTextEmail, binding.rTextInputEditTextPassword})) {
            return;
        }
        final String username = text(binding.rTextInputEditTextEmail);
        final String password = text(binding.rTextInputEditTextPassword);
        StringRequest request = new StringRequest(Request.Method.POST, AppConfig.URL_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getBoolean("error")) {
                                Toast.makeText(RegisterActivity.this, jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            User user = new User();
                            user.id = jObj.getInt("id");
                            user.username = jObj.getString("username");
                            user.name = jObj.getString("name");
                            user.email = jObj.getString("email");
                            user.gender = jObj.getString("gender");
                            user.photoUrl = jObj.getString("photo_url");
                            user.facebookID = jObj.getString("fb_id");
                            user.number = jObj.getString("phone_number");
                            user.token = jObj.getString("token");
                            signedIn(user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Login Error: " + error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Like registerUser, a missing key or token is sent as an empty string.
                String key = SessionManager.getUserKey(RegisterActivity.this);
                String token = SessionManager.getRegToken(RegisterActivity.this);
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);
                params.put("key", key != null ? key : "");
                params.put("token", token != null ? token : "");
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Stores the user without the password, then opens the home screen in place of this one.
     */
    private void signedIn(User user) {
        user.password = "";
        SessionManager.setCurrentUser(user, this);
        openHome(this);
    }

    /**
     * Opens the home (camera) screen in place of the given one. It lies in another package, so it
     * is looked up by name, as in the other screens; if that fails the screen stays open.
     */
    static void openHome(Activity activity) {
        try {
            activity.startActivity(new Intent(activity, Class.forName("dalrovel.android.activity.CameraMainActivity")));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
