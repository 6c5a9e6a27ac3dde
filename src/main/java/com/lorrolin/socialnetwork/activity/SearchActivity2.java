/*
 * Shows two server-loaded lists of friend entries, friends and friend requests, with one visible
 * at a time, plus a search box and buttons for the camera, contact search and sharing. setupFeed
 * attaches a paging listener to each FriendsFeedAdapter that POSTs to the friends endpoint and
 * appends parsed entries. The load callbacks set the error flags, and correctMode reads them
 * together with mod to decide which list or error text to show. When started with both
 * something_id and user_id extras, sendSomething POSTs at once. A tap on a friend entry either
 * sends that something or opens a window keyed by the two user ids.
 */
package com.lorrolin.socialnetwork.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.FriendsFeedAdapter;
import com.lorrolin.socialnetwork.adapter.SearchListAdapter;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.BottomNavigationListener;
import com.lorrolin.socialnetwork.utils.Utils2;
import com.lorrolin.socialnetwork.utils.Utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields mod, the two error flags, text and stopTextProgress are shared between click
 * handlers, Volley callbacks and the timer, and all of these run against this one instance.
 */
public class SearchActivity2  extends BaseDrawerActivity {

    /**
     * Default permission set for the camera flow; onCreate swaps it for permissions13 on API 33
     * and above.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * On API 33 and above, READ_MEDIA_IMAGES takes the place of the two external storage
     * permissions.
     */
    private String[] permissions13 = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_CONTACT_PERMISSIONS = 831;
    private static final int REQUEST_CAMERA_PERMISSIONS = 931;

    private ListView listView;
    private ArrayList<User> stringArrayList;
    private SearchListAdapter adapter;
    private EditText searchEditText;

    /**
     * Records which list is currently shown, 0 for friends and 1 for requests; correctMode reads
     * it to choose the other list, then flips it.
     */
    int mod = 0;

    TextView btnInviteFriends;
    TextView btnFriendsList;
    TextView btnFriendsRequestList;
    TextView btnShareLinkWithFriends;

    /**
     * Set by the page loaders when a list's first load fails; correctMode then shows that list's
     * error text instead of its RecyclerView.
     */
    boolean isFriendErrorVisible = false;
    boolean isFriendRequestErrorVisible = false;

    TextView error_text;
    TextView error_text_request;

    FloatingActionButton btnCreate;
    RecyclerView rvFeed;
    RecyclerView rvFeedRequest;
    ProgressBar progressBar;

    FriendsFeedAdapter feedAdapter;
    FriendsFeedAdapter feedAdapterRequest;

    private String action;

    LinearLayout imgTopLayout = null;

    /**
     * Finishes the calling activity and passes no extras, so something_id reads as -1: the share
     * button stays hidden and friend taps open a window instead of sending.
     */
    public static void callFromFeedSearchActivity(Activity context) {
        Intent myIntent = new Intent(context, SearchActivity2.class);
        context.startActivity(myIntent);
        context.finish();
    }

    /**
     * Leaves the caller running; when both ids are other than -1, onCreate sends the something to
     * userId straight away.
     */
    public static void callSearchActivity(Activity context, int somethingId, int userId) {
        Intent myIntent = new Intent(context, SearchActivity2.class);
        myIntent.putExtra("something_id", somethingId);
        myIntent.putExtra("user_id", userId);

        context.startActivity(myIntent);
    }

    /**
     * super is not called, so back never simply closes this screen; navigation always goes through
     * back().
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Looks the target activity up by its class name at run time; if that class is absent, the
     * stack trace is printed and the screen stays open.
     */
    private void back() {
        Class cls = null;
        try {
            cls = Class.forName("dalrovel.android.activity.CameraMainActivity");

            Intent intent = new Intent(this, cls);
            startActivity(intent);
            finish();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides both lists and both error texts, then shows exactly one of them, so two lists can
     * never be visible together. Each call toggles: from mod 0 it shows requests and sets mod to
     * 1, and from mod 1 it shows friends and sets mod to 0.
     */
    private void correctMode() {
        rvFeed.setVisibility(View.GONE);
        rvFeedRequest.setVisibility(View.GONE);
        error_text.setVisibility(View.GONE);
        error_text_request.setVisibility(View.GONE);
        // mod 0 means friends are showing, so this branch switches to the request list and marks
        // its button selected.
        if(mod == 0) {
            btnFriendsList.setBackgroundResource(R.drawable.btn_text_corner_deselected);
            btnFriendsRequestList.setBackgroundResource(R.drawable.btn_edit_profile);
            mod = 1;

            if(isFriendRequestErrorVisible) {
                error_text_request.setVisibility(View.VISIBLE);
            } else {
                rvFeedRequest.setVisibility(View.VISIBLE);
            }
        } else {
            btnFriendsList.setBackgroundResource(R.drawable.btn_edit_profile);
            btnFriendsRequestList.setBackgroundResource(R.drawable.btn_text_corner_deselected);

            if(isFriendErrorVisible) {
                error_text.setVisibility(View.VISIBLE);
            } else {
                rvFeed.setVisibility(View.VISIBLE);
            }

            mod = 0;
        }
    }

    /**
     * Reset to false at the start of each send and set to true when the server answers, which
     * stops the timer ticks from rewriting the button label.
     */
    boolean stopTextProgress = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_listview_main2);
        listView = (ListView) findViewById(R.id.srch_list_item_1);

        // Must run before openCamera can be reached, so that the permission check uses the right
        // set for this API level.
        if(Build.VERSION.SDK_INT >= 33) {
            permissions = permissions13;
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        new BottomNavigationListener(this, bottomNavigationView, R.id.add_friends_nav);

        // Read once here; the request-list load callback checks it to decide whether to switch to
        // the request list.
        action = getIntent().getStringExtra("action");

        searchEditText = (EditText) findViewById(R.id.searchEditText);
        btnInviteFriends = (TextView) findViewById(R.id.btnInviteFriends);

        btnFriendsList = (TextView) findViewById(R.id.btnFriendsList);
        btnFriendsRequestList = (TextView) findViewById(R.id.btnFriendsRequestList);

        btnFriendsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctMode();
            }
        });

        btnFriendsRequestList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctMode();
            }
        });

        btnShareLinkWithFriends = (TextView) findViewById(R.id.btnShareLinkWithFriends);

        btnCreate = (FloatingActionButton) findViewById(R.id.btnCreate);
        rvFeed = (RecyclerView) findViewById(R.id.rvFeed);
        rvFeedRequest = (RecyclerView) findViewById(R.id.rvFeedRequest);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        Log.d("ssssssss", "chhhhhhhhh");
        error_text = (TextView) findViewById(R.id.error_text);
        error_text_request = (TextView) findViewById(R.id.error_text_request);

        // reLogin runs whatever isSucces reports, so a failed registration still leads to a
        // re-login attempt.
        Utils2.regUser(getApplicationContext(), null, new Utils2.RegUserFinish() {
            @Override
            public void regFinish(boolean isSucces) {
                Utils2.reLogin(SearchActivity2.this);
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btnInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSearchActivity.callFromSearchActivity(SearchActivity2.this);
            }
        });

        // This button is hidden when something_id is -1, so in normal use the click shares the
        // given id; the openCamera branch only runs if the button is made visible some other way.
        btnShareLinkWithFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is read again at click time rather than captured, and -1 is its
                // default when absent.
                int photoId = getIntent().getIntExtra("something_id", -1);
                if(photoId == -1) {
                    openCamera();
                } else {
                    com.lorrolin.common.Utils.shareClick(SearchActivity2.this, photoId, false);
                }
            }
        });

        adapter = new SearchListAdapter(this);
        listView.setAdapter(adapter);

        SearchActivity2 outer = this;
        // position indexes the adapter's current search items, so the list and that collection
        // must stay in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                User user = adapter.getSearchItems().get(position);
                onUserClick(user, outer);
            }
        });


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        Log.d("lllllllllllllllll=", linearLayoutManager2.toString()+"");
        Log.d("nnnnnnnnnnnn=", rvFeedRequest.toString()+"");

        rvFeedRequest.setLayoutManager(linearLayoutManager2);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // extra space so items just off screen are laid out in advance
                return 300;
            }
        };

        Log.d("lllllllllllllllll=", linearLayoutManager.toString()+"");
        Log.d("nnnnnnnnnnnn=", rvFeed.toString()+"");

        rvFeed.setLayoutManager(linearLayoutManager);

        // -1 marks an extra as absent; both ids are final because the click listener below
        // captures them.
        final int somethingId = getIntent().getIntExtra("something_id", -1);
        final int userId = getIntent().getIntExtra("user_id", -1);

        if(somethingId == -1) {
            btnShareLinkWithFriends.setVisibility(View.GONE);
        }

        Log.d("cccccccccc", "fffffffff="+somethingId);
        Log.d("cccccccccc", "fffffffff="+userId);

        // Both ids must be present; the call passes no button, so only the network request and the
        // silent timer run.
        if(somethingId != -1) {
            if(userId != -1) {
                Log.d("cccccccccc", "fffffffff");
                sendSomething(somethingId, userId, "", null);
            }
        }

        // The adapter gets somethingId, so it can tell whether there is something to send.
        feedAdapter = new FriendsFeedAdapter(this, rvFeed, somethingId, null);

        feedAdapter.setOnFeedItemClickListener(new FriendsFeedAdapter.OnFeedItemClickListener(){

            @Override
            public void onFeedClick(View v, int feedPosition, String token, Button btn) {
                // With a something to send, the value reported as feedPosition is used as the
                // receiving user's id; otherwise it becomes the second id of the window key, with
                // -1 standing in as the first id when no user is logged in.
                if(somethingId != -1) {
                    sendSomething(somethingId, feedPosition, token, btn);
                } else {
                    User user = SessionManager.getCurrentUser(SearchActivity2.this);
                    int userId = -1;
                    if (user != null) {
                        userId = user.id;
                    }
                    openSomethingWindow(userId, feedPosition, token);
                }
            }
        });

        // isRequest 0 loads the friends list; no completion callback is needed here.
        setupFeed(this, feedAdapter, error_text, progressBar, 0, null);


        rvFeed.setAdapter(feedAdapter);

        // The request adapter is given the friends adapter as its last argument and -5 in place of
        // a something id.
        feedAdapterRequest = new FriendsFeedAdapter(this, rvFeedRequest, -5, feedAdapter);

        feedAdapterRequest.setOnFeedItemClickListener(new FriendsFeedAdapter.OnFeedItemClickListener(){

            @Override
            public void onFeedClick(View v, int feedPosition, String token, Button btn) {
                // After a request is acted on, mod is forced to 1 so the next correctMode shows
                // the friends list with its error text cleared; for example, mod 1 leads to the
                // else branch, which shows rvFeed and sets mod to 0.
                isFriendErrorVisible = false;
                mod = 1;
                correctMode();
            }
        });

        // isRequest 1 loads the request list; the callback runs after every successful response of
        // this list, not only the first one.
        setupFeed(this, feedAdapterRequest, error_text_request, progressBar, 1, new SetupFinished() {
            @Override
            public void onFinish() {
                SearchActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("request", "aaa0"+action);
                        // For action "request", mod is set to 0 so the following correctMode shows
                        // the request list; "accepted" and other values leave the view unchanged.
                        if(action != null) {
                            if("request".equals(action)) {
                                Log.d("request", "aaa1");
                                mod = 0;
                                correctMode();
                            } else if("accepted".equals(action)) {

                            }
                        }
                    }
                });
            }
        });
        rvFeedRequest.setAdapter(feedAdapterRequest);


        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    /**
     * The new friend is appended to the friends adapter only once addFriend reports completion
     * through the callback.
     */
    private void onUserClick(User user, Activity activity) {
        Utils2.addFriend(user.id, activity, new SearchClickListener() {
            @Override
            public void onFinishclick() {
                String token = user.name;
                // The display name falls back to username when name is null or empty, so name ""
                // with username "bob" shows "bob".
                if(token == null || "".equals(token)) {
                    token = user.username;
                } else {
                    token = user.name;
                }
                feedAdapter.addFeedItem(new FriendsFeedAdapter.FeedItem(user.id, user.photoUrl, token, user.token));
                feedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called by Utils2.addFriend when adding a friend has finished, so the screen can add the new
     * entry to its list.
     */
    public interface SearchClickListener {
        void onFinishclick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.search_menu_2, menu);
        return true;
    }

    /**
     * Treats both null and the empty string as empty.
     */
    private boolean isEmpty(String n) {
        if (n == null || "".equals(n)) return true;

        return false;
    }

    /**
     * The text is trimmed and passed on as phone_number; the digits-only match is only logged and
     * does not decide whether to search.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == R.id.action_search_2) {
            String phoneNumber = searchEditText.getText().toString().trim();
            Log.d("DDD", "11111111"+ "onOptionsItemSelectedonOptionsItemSelected" +phoneNumber.matches("[0-9]+"));

            // At least three characters are needed after trimming: "12" does nothing, while "123"
            // opens the result screen and finishes this one.
            if (!isEmpty(phoneNumber) && phoneNumber.length() > 2){
                Log.d("DDD", "11111111"+ "onOptionsItemSelectedonOptionsItemSelected" + "222222");
                Intent intent = new Intent(this, SearchByMobileNumberResultActivity.class);
                intent.putExtra("phone_number", phoneNumber);
                startActivity(intent);
                finish();
            }

            return true;
        }
        // Every menu item is reported as handled, whatever super returned.
        return true;
    }


    /**
     * Collects only the permissions that are not yet granted; if any are missing, it requests them
     * and returns, and the camera is then started from onRequestPermissionsResult.
     */
    private void openCamera() {
        // Below this level the permission check is skipped and the camera opens directly.
        if (Build.VERSION.SDK_INT > 15) {
            final List<String> permissionsList = new ArrayList<String>();
            for (String perm : permissions){
                if (ContextCompat.checkSelfPermission(SearchActivity2.this, perm) != PackageManager.PERMISSION_GRANTED){
                    permissionsList.add(perm);
                }

            }
            // The request code ties the answer back to the REQUEST_CAMERA_PERMISSIONS case below.
            if (!permissionsList.isEmpty()){
                ActivityCompat.requestPermissions(SearchActivity2.this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CAMERA_PERMISSIONS);
                return;
            }
        }
        startCamera();
    }

    /**
     * Only the camera request code is handled; other codes fall through with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                boolean permissionsGranted = true;
                // Grants are checked again with checkSelfPermission instead of reading
                // grantResults; if the returned array is empty, the loop finds no denial and the
                // camera starts.
                for (String perm : permissions){
                    if (ContextCompat.checkSelfPermission(SearchActivity2.this, perm) != PackageManager.PERMISSION_GRANTED){
                        // permission denied!
                        permissionsGranted = false;
                    }
                }
                if (permissionsGranted) {
                    startCamera();
                } else {
                    Toast.makeText(SearchActivity2.this,  getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * The camera activity is found by class name at run time; FLAG_ACTIVITY_CLEAR_TOP brings an
     * existing instance forward and closes the activities above it in the task.
     */
    private void startCamera() {
        Class cls = null;
        try {
            cls = Class.forName("lorrolin.com.camera.opencamera.Camera.CameraActivity");

            Intent main = new Intent(SearchActivity2.this, cls);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openProfile(View v, int feedPosition) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        location[0] += v.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(location, SearchActivity2.this, feedPosition);
        SearchActivity2.this.overridePendingTransition(0, 0);
    }

    /**
     * The key built from the two user ids identifies the something window between this pair of
     * users.
     */
    private void openSomethingWindow(int userId1, int userId2, String token) {
        String somethingKey = Utils2.getKeyByUsersIds(userId1, userId2);
        Log.d("keyyyyy", ""+ somethingKey);

        Utils2.startSomething(this, somethingKey, userId2, token);
    }

    /**
     * Shared by all sends and timer ticks; it cycles ".", "..", "..." and is reset to "." when a
     * response or error arrives.
     */
    String text = ".";

    /**
     * Sends one something to userId2 and uses sentTextView, when given, as a progress and status
     * label. The button's text is its state: only a button showing the send label may start a new
     * send.
     */
    private void sendSomething(final int somethingId, final int userId2, String token, final TextView sentTextView) {
        // Any label other than the send label, whether dots or sent, counts as already sent, so a
        // second tap during a request does nothing but show a toast.
        if(sentTextView != null && !getText(R.string.button_send).equals(sentTextView.getText())) {
            Toast.makeText(this, getText(R.string.text_already_send), Toast.LENGTH_LONG).show();
            return;
        }

        if(sentTextView != null) {
            sentTextView.setText(text);
        }

        // With no logged-in user, the sender id is 0, where the other requests in this screen use
        // -1.
        User user = SessionManager.getCurrentUser(SearchActivity2.this);
        int userId = 0;
        if(user != null) {
            userId = user.id;
        }
        final int userId1 = userId;

        // Re-enables the dot animation for this send, since an earlier answer may have left the
        // flag true.
        stopTextProgress = false;

        // Runs for 600 ms with 100 ms ticks, roughly six label changes; after that the dots stop
        // even if the server has not answered.
        CountDownTimer timer = new CountDownTimer(600, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!stopTextProgress) {
                    if (".".equals(text)) {
                        text = "..";
                    } else if ("..".equals(text)) {
                        text = "...";
                    } else if ("...".equals(text)) {
                        text = ".";
                    }

                    if(sentTextView != null) {
                        sentTextView.setText(text);
                    }
                }
            }
            public void onFinish() {
            }
        };

        timer.start();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_SEND_SOMETHING, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("aaa==aa=", ""+response);

                // Stops the animation first, so a tick that comes later cannot overwrite the sent
                // label.
                stopTextProgress = true;
                text = ".";
                if(sentTextView != null) {
                    sentTextView.setText(getText(R.string.text_sent_menu_dialog));
                    sentTextView.setBackgroundResource(R.drawable.btn_sent_friends);
                    sentTextView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("err=", ""+error.getMessage());
                // The button gets its send label back, so the photo can be sent again.
                stopTextProgress = true;
                text = ".";
                if(sentTextView != null) {
                    sentTextView.setText(getText(R.string.button_send));
                }
                Toast.makeText(SearchActivity2.this, getText(R.string.text_something_went_wrong_text), Toast.LENGTH_LONG).show();
            }
        }) {

            /**
             * Passing the request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values; the ""+ concatenation turns a null key into the
                // string "null" rather than throwing.
                Map<String, String> params = new Hashtable<String, String>();

                String somethingKey = Utils2.getKeyByUsersIds(userId1, userId2);
                params.put("user_id_1", ""+userId1);
                params.put("user_id_2", ""+userId2);
                params.put("ss_key", ""+somethingKey);
                params.put("something_id", ""+somethingId);

                return params;
            }

        };

        // A new Volley request queue is created for each send.
        Volley.newRequestQueue(SearchActivity2.this).add(strReq);
    }

    /**
     * Sets up paging for one list: isRequest 0 is the friends list and 1 the request list.
     * errorText and setupFinished belong to that list, and setupFinished may be null.
     */
    public void setupFeed(Activity activity, FriendsFeedAdapter adapter, TextView errorText, ProgressBar progressBar, int isRequest, SetupFinished setupFinished) {

        Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeee11");
        adapter.setOnLoadMoreListener(new FriendsFeedAdapter.OnLoadMoreListener() {
            // Each list keeps its own paging state, so a short page of one does not stop the other.
            private int page = 0;
            private boolean stop = false;
            private boolean inProgres = false;

            @Override
            public void onLoadMore() {

                Log.d("qqqqqqqqqqqq", "eeeeeeeeeeeeee");
                // Skips a load while one is running or after a short page, so scroll events cannot
                // stack up requests.
                if(stop || inProgres) return;
                // page starts at 0 and is raised before the request is built, so the first request
                // asks for page 1.
                page++;

                Log.e("feed_loader", "Load More");
                inProgres = true;
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_GET_FRIENDS, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("aaa==aa=", ""+response);

                        // Cleared on both response paths so that later pages can load.
                        inProgres = false;


                        if(progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // parsing response
                        try {
                            adapter.getFeedItems();

                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            // A server-reported error sets the list's flag; only the friends list
                            // shows its error text at once, while the request list's error appears
                            // when correctMode switches to it.
                            if(error) {
                                if(isRequest == 1) {
                                    isFriendRequestErrorVisible = true;
                                } else {
                                    isFriendErrorVisible = true;
                                    errorText.setVisibility(View.VISIBLE);
                                }
                                // Returning here also skips notifyDataSetChanged, setLoaded and
                                // setupFinished below.
                                return;
                            } else {
                                JSONArray contacts = jObj.getJSONArray("friends");

                                if(contacts.length() > 0) {
                                    if(errorText != null) {
                                        errorText.setVisibility(View.GONE);
                                    }
                                }

                                // A page with fewer entries than RESULT_PER_PAGE is taken as the
                                // last one; for example, if page 3 comes back short, page 4 is
                                // never requested.
                                if(contacts.length() < AppConfig.RESULT_PER_PAGE) {
                                    stop = true;
                                }

                                if(contacts.length() > 0) {
                                    // Any non-empty page records in the session that the user has
                                    // friends.
                                    SessionManager.haseFriends(activity, true);
                                }

                                for (int i = 0; i < contacts.length(); i++) {
                                    JSONObject contact = contacts.getJSONObject(i);

                                    int id = contact.getInt("id");
                                    String photo_url = contact.getString("photo_url");
                                    String username = contact.getString("username");
                                    String token = contact.getString("token");

                                    // The raw username goes through Utils.getUserName before
                                    // display; getString throws for a missing field, which ends
                                    // parsing in the catch below.
                                    username = Utils.getUserName(username);

                                    FriendsFeedAdapter.FeedItem item = new FriendsFeedAdapter.FeedItem(id, photo_url, username, token);
                                    adapter.addFeedItem(item);
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures only mark the list as failed on page 1; on later
                            // pages the entries added before the failure stay, and the error is
                            // ignored.
                            if(page == 1) {
                                if(isRequest == 1) {
                                    isFriendRequestErrorVisible = true;
                                } else {
                                    isFriendErrorVisible = true;
                                    errorText.setVisibility(View.VISIBLE);
                                }

                                if(progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Reached after a successful parse or a caught exception, so the adapter
                        // is refreshed and released for the next load in both cases.
                        adapter.notifyDataSetChanged();
                        adapter.setLoaded();

                        // Called after every response that is not a server error, so a list's
                        // callback can run once per page.
                        if(setupFinished != null) {
                            setupFinished.onFinish();
                        }
                        Log.d("PublishActivity", "=============================" + response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("err=", ""+error.getMessage());
                        // The failed page is asked for again on the next load.
                        page--;
                        // With page lowered and inProgres cleared, the next onLoadMore requests
                        // the same page number again.
                        inProgres = false;
                        if(progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        adapter.setLoaded();
                    }
                }) {

                    /**
                     * Passing the request parameters
                     * */
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new Hashtable<String, String>();

                        // The user id is read when Volley builds the body, falling back to -1 when
                        // no user is logged in.
                        User user = SessionManager.getCurrentUser(activity);
                        int userId = -1;
                        if (user != null) {
                            userId = user.id;
                        }

                        params.put("user_id", "" + userId);
                        params.put("page", "" + page);
                        // Sends isRequest as is: 0 for the friends list and 1 for the request
                        // list.
                        params.put("is_friends", "" + isRequest);

                        return params;
                    }

                };

                Volley.newRequestQueue(activity).add(strReq);
            }
        });

        // Runs after the paging listener is attached to the adapter.
        adapter.init();
    }

    /**
     * Lets a caller react after a page of a list has been parsed and the adapter refreshed.
     */
    public interface SetupFinished {
        void onFinish();
    }

}
