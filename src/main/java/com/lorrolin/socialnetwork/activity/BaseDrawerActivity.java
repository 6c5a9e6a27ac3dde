/*
 * Wraps each subclass screen in a navigation drawer whose header and menu depend on whether a user
 * session exists. Subclasses call setContentView, which builds the drawer shell, puts their layout
 * inside it, fills the header, wires the menu and toolbar, and styles the notification counter.
 * The header is rebuilt on every onResume, so a login, logout or new photo shows when the screen
 * comes back. Visitors without a session are sent to RegisterActivity from onCreate; in the drawer
 * they see a sign-up header, and the notification and logout items are hidden.
 */
package com.lorrolin.socialnetwork.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lorrolin.common.CircleTransformation;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.AppConfig;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.Utils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class BaseDrawerActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    NavigationView vNavigation;
    /**
     * Pixel size read in setContentView before setupHeader runs, because setupHeader resizes the
     * avatar to this square.
     */
    int avatarSize;
    String profilePhoto;
    /**
     * Assigned by setupHeader only in the logged-in branch; openProfile(int) measures from this
     * view's root, so it stays null until a logged-in header has been filled.
     */
    private ImageView ivMenuUserProfilePhoto;
    private SessionManager session;
    private static final int REQUEST_INVITE = 0;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //if user logout
        if(!SessionManager.isRegestered(this)){
            Intent intent = new Intent(BaseDrawerActivity.this, RegisterActivity.class);
            // Closing all the Activities
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Closes the drawer if it is open, then opens the signed-in user's profile with the animation
     * starting from the tapped view.
     */
    public void onGlobalMenuHeaderClick(final View view) {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        openProfile(view,        SessionManager.getCurrentUser(BaseDrawerActivity.this).id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whatever the base class does, every item is reported as handled by returning true.
        super.onOptionsItemSelected(item);

        return true;

    }

    @Override
    public void onResume() {
        // isRefreshed is a process-wide flag in the common Utils. The first resume that finds it
        // false sets it, finishes this activity and starts it again with the same intent, so later
        // resumes skip the restart. The rest of onResume still runs for this instance.
        if(!com.lorrolin.common.Utils.isRefreshed) {
            com.lorrolin.common.Utils.isRefreshed = true;
            finish();
            startActivity(getIntent());
        }
        super.onResume();
        // Rebuilt on each resume so the header matches the current session.
        setupHeader();

    }

    private void onRateUsClicked() {
        Uri uri = null;
        Intent intent = null;
        try {
            // Tries the store app's market scheme first; if no app handles it, startActivity
            // throws ActivityNotFoundException and the web address is opened instead.
            uri = Uri.parse("market://details?id=" + getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    private void openPage(String pageName) {
        HTMLPage.startHTMLPage(this, pageName);
    }

    private void openProfile(int userId) {
        View mainView = ivMenuUserProfilePhoto.getRootView();
        int[] location = new int[2];
        mainView.getLocationOnScreen(location);
        // Moves x to the horizontal center of the root view, so the profile animation starts from
        // the middle of its top edge.
        location[0] += mainView.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(location, this, userId);
    }

    private void openProfile(View view, int userId) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a view whose left edge is at x=40 and whose width is 200 gives location {140,
        // top}, the center of its top edge.
        location[0] += view.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(location, this, userId);
    }

    /**
     * Changes only the notification and logout items; every other item keeps its visibility.
     * Called with false for visitors without a session.
     */
    private void setNavMenuVisibility(boolean isNotificaionVisible, Menu menu) {
        for(int i =0; i<menu.size(); i++){
            if (menu.getItem(i).getItemId()==R.id.menu_notification
                    || menu.getItem(i).getItemId()==R.id.menu_logout){
                menu.getItem(i).setVisible(isNotificaionVisible);
            }
        }
    }

    private void setupHeader() {
        // vNavigation is set only in setContentView, so before that runs there is no header to
        // fill.
        if (vNavigation == null) {
            return;
        }
        final View header = vNavigation.getHeaderView(0);
        //if user is already logged and session is not out
        if(SessionManager.isRegestered(BaseDrawerActivity.this)) {
            // Logged-in branch: hide the sign-up header, show the user header and make a tap on it
            // open the user's own profile.
            header.findViewById(R.id.vMenuHeader).setVisibility(View.GONE);
            User user = SessionManager.getCurrentUser(BaseDrawerActivity.this);
            ivMenuUserProfilePhoto = (ImageView) header.findViewById(R.id.ivMenuUserProfilePhoto);
            TextView ivMenuUserProfileName = (TextView) header.findViewById(R.id.ivMenuUserProfileName);

            header.findViewById(R.id.vloginedMenuHeader).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGlobalMenuHeaderClick(v);
                }
            });
            header.findViewById(R.id.vloginedMenuHeader).setVisibility(View.VISIBLE);
            ivMenuUserProfileName.setText(Utils.getUserName(user.username));
            profilePhoto = AppConfig.getUserPhoto(user.photoUrl, user.facebookID, "tiny");
            // Both the memory and network caches are skipped, so a changed photo shows on the next
            // resume. The image is resized to an avatarSize square, center-cropped and clipped to
            // a circle, with a placeholder shown while it loads.
            Picasso.with(this).load(profilePhoto).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.img_circle_placeholder).resize(avatarSize, avatarSize).centerCrop().transform(new CircleTransformation()).into(ivMenuUserProfilePhoto);
        }
        else {
            // Visitor branch: hide the user header and make the sign-up header open
            // RegisterActivity; unlike onCreate, this activity stays open.
            header.findViewById(R.id.vloginedMenuHeader).setVisibility(View.GONE);
            header.findViewById(R.id.vMenuHeader).setVisibility(View.VISIBLE);
            header.findViewById(R.id.vMenuHeader).setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseDrawerActivity.this, RegisterActivity.class);
                // Closing all the Activities
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                }
           });
        }

    }
    //this method open the home feed main screen
    public void openFeed() {

        // Starts the feed and closes this screen so that Back does not return here.
        startActivity(new Intent(this, FeedActivity.class));
        finish();
    }




    @Override
    public void setContentView(int layoutResID) {
        // The caller's layout does not become the root: the drawer shell is the content view, and
        // layoutResID is inflated into flContentRoot below.
        super.setContentViewWithoutInject(R.layout.activity_drawer);
        avatarSize = (int) getResources().getDimension(R.dimen.global_menu_avatar_size);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        vNavigation = (NavigationView) findViewById(R.id.vNavigation);
        // The header is inflated here, so getHeaderView(0) in setupHeader can find it.
        vNavigation.inflateHeaderView(com.lorrolin.socialnetwork.R.layout.view_global_menu_header);
        ViewGroup flContentRoot = (ViewGroup) findViewById(R.id.flContentRoot);

        LayoutInflater.from(this).inflate(layoutResID, flContentRoot, true);

        bindViews();
        // The header needs avatarSize and vNavigation, and the listener needs vNavigation, so both
        // run only after those are set.
        setupHeader();
        setupListener();
        // Marks the first menu item as checked by default.
        vNavigation.getMenu().getItem(0).setChecked(true);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, com.lorrolin.socialnetwork.R.string.openDrawer, com.lorrolin.socialnetwork.R.string.closeDrawer) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };

        drawerLayout.addDrawerListener(drawerToggle);
        // syncState aligns the toggle with the drawer's current open or closed state.
        drawerToggle.syncState();
        // The toolbar keeps setupToolbar's badge icon (navIcon); tapping it opens the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        //set notification menu counts if user is logged in
        if(SessionManager.isRegestered(BaseDrawerActivity.this)) {
            // The notification item's action view is used as a TextView. It is centered
            // vertically, made bold and given the accent color before getUserNotification receives
            // it.
            TextView textView = (TextView) MenuItemCompat.getActionView(vNavigation.getMenu().findItem(R.id.menu_notification));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            getUserNotification(textView);
       }

       else{

            // Visitors get no notification or logout items.
            setNavMenuVisibility(false, vNavigation.getMenu() );
        }
    }

    private void setupListener() {
        // Kept because `this` inside the anonymous listener refers to the listener, not to the
        // activity.
        final BaseDrawerActivity outer = this;
        vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The drawer closes before every menu action.
                if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }

                // Screens opened from the menu finish this activity, so Back does not return to
                // it. Pages, sharing, rating and logout leave it open.
                if(item.getItemId()  == R.id.how_add_widget){
                    Intent i = new Intent(BaseDrawerActivity.this, HelpSliderMainActivity.class);
                    startActivity(i);
                    finish();
                    return true;
                }
                else if(item.getItemId()  == R.id.your_friends){
                    Intent i = new Intent(BaseDrawerActivity.this, SearchActivity2.class);
                    startActivity(i);
                    finish();
                    return true;
                }
                else  if(item.getItemId() == (R.id.terms_of_service)){
                    openPage("terms");
                    return true;
                }
                else  if(item.getItemId() == (R.id.privacy_policy)){
                    openPage("privacy");
                    return true;
                }
                else  if(item.getItemId() == (R.id.menu_logout)){
                    Log.d("DDD", "onOptionsItemSelectedonOptionsItemSelected");
                    Helper.logoutUser(outer);
                    return true;
                }
                else  if(item.getItemId() == (R.id.menu_notification)){
                    Intent i = new Intent(BaseDrawerActivity.this, NotificationActivity.class);
                    startActivity(i);
                    finish();
                    return true;
                }
                else  if(item.getItemId() == (R.id.share_friends)){
                    // Shares a store link built from GOOGLE_PLAY_URL plus this package name, with
                    // its title and text taken from string resources.
                    Utils.shareTextUrl(outer, getResources().getString(R.string.text_google_play_url_share_title),
                            getResources().getString(R.string.text_google_play_url_share_text), com.lorrolin.common.AppConfig.GOOGLE_PLAY_URL+getPackageName());
                    return true;
                }

                else  if(item.getItemId() == (R.id.rate_us)){
                    onRateUsClicked();
                    return true;
                }
                else{
                    // Any item id not listed above shows a short toast; true is still returned, so
                    // the item counts as handled.
                    CharSequence text = "Somethings Wrong";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(getApplicationContext(), text, duration);
                    toast.show();
                    return true;
                }

            }

        });

    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (getToolbar() != null) {
            // Only when the base class created a toolbar: its navigation button closes the drawer
            // if it is open and opens it otherwise.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            });
        }
    }


}
