/*
 * Shows the device's contacts in a list, lets the user filter them by name, and sends an
 * invitation when a contact is tapped. onCreate sets up the toolbar and the list, then checks the
 * contacts permission. Contacts load only once that permission is granted, either at once or later
 * from onRequestPermissionsResult. Loading runs on a background thread behind a progress dialog,
 * and the sorted result is kept in allFeedItem as the full list that the search box filters. Back
 * and the toolbar arrow both leave through SearchActivity2.
 */
package com.lorrolin.socialnetwork.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.ContactListAdapter;
import com.lorrolin.socialnetwork.adapter.FriendsFeedAdapter;
import com.lorrolin.socialnetwork.adapter.SearchListAdapter;
import com.lorrolin.socialnetwork.utils.Utils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSearchActivity extends AppCompatActivity {
    private final static int REQUEST_CONTACT_PERMISSIONS = 831;
     private EditText searchEditText;
     private ArrayList<User> stringArrayList;
     private SearchListAdapter adapter;
     private ListView listView;
     FriendsFeedAdapter feedAdapter;
     private ContactListAdapter feedAdapterContact;
     FloatingActionButton btnCreate;
    TextView btnInviteFriends;
    TextView btnShareLinkWithFriends;
    RecyclerView rvFeed;
    RecyclerView rvFeedContact;
    TextView error_text;
    ProgressDialog pDialog;
    /**
     * The full sorted contact list. It stays null until loading finishes, and onQueryTextChange
     * checks for that before filtering.
     */
    List<ContactListAdapter.FeedItem> allFeedItem;
    private String allPhoneNumbers="";
    ProgressBar progressBar;
     /**
      * Starts this screen and finishes the calling activity.
      */
     public static void callFromSearchActivity(Activity activity){
        Intent intent = new Intent(activity, ContactSearchActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }



    public interface SearchClickListener  {
        public void onFinishclick();
    }

    private void onUserClick(User user, Activity activity){

    }

    private void openProfile(View view, int userId) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        location[0] += view.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(location, this, userId);
        // Zero animations turn off the transition when the profile opens.
        overridePendingTransition(0, 0);
    }
    /*search contact list*/
    private void setupContactList() {
        //setup all adapter and list view
        feedAdapterContact = new ContactListAdapter(this, rvFeedContact);
        // Tapping a contact sends an invitation to that contact's phone number through Utils2; the
        // completion callback does nothing.
        feedAdapterContact.setOnFeedItemClickListener(new ContactListAdapter.OnFeedItemClickListener() {
            @Override
            public void onFeedClick(View v, int position, String phoneNumber) {
                    Utils2.sendInvitation(ContactSearchActivity.this, phoneNumber, new SearchActivity2.SearchClickListener() {
                        @Override
                        public void onFinishclick() {

                        }
                    });
            }
        });

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while contacts load; hideDialog closes it
        // when the results arrive.
        pDialog.setCancelable(false);

        showDialog();
        new Thread(new Runnable() {
            public void run() {
                // Read off the main thread, then sorted by FeedItem's natural order.
                allFeedItem  = Utils2.getContactList(ContactSearchActivity.this);
                Collections.sort(allFeedItem);
                // The adapter gets its own copy, so allFeedItem stays a separate list object that
                // search filtering reads from.
                final List<ContactListAdapter.FeedItem> newList = new ArrayList<>(allFeedItem);
                // Adapter updates must run on the UI thread, so the results are posted back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        feedAdapterContact.setFeedItems(newList);
                        rvFeedContact.setAdapter(feedAdapterContact);
                        feedAdapterContact.notifyDataSetChanged();
                    }
                });}}).start();
    }

    private void hideDialog() {
        // Both helpers check for null and for the current state, so calling them twice or before
        // the dialog exists does nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    private void showDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens SearchActivity2 instead of returning to the previous activity on the stack.
        SearchActivity2.callFromFeedSearchActivity(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_contacts_main);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        final ContactSearchActivity outer = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarContact);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                SearchActivity2.callFromFeedSearchActivity(outer);
            }
        });
        rvFeedContact = (RecyclerView) findViewById(R.id.rvFeedContact);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        Log.d("ssssssss", "chhhhhhhhh");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows are prepared before
                // they scroll into view.
                return 300;
            }
        };
        Log.d("lllllllllllllllll=", layoutManager.toString());
        Log.d("nnnnnnnnnnnn=", rvFeedContact.toString());
        rvFeedContact.setLayoutManager(layoutManager);
        // Runs last, after the layout manager has been set; setupContactList attaches the adapter
        // to the list.
        setupContactListCheckPermission();

    }

    private void setupContactListCheckPermission() {
        // Devices at API 15 or lower load contacts without checking. On newer ones, a missing
        // permission is requested with REQUEST_CONTACT_PERMISSIONS, and
        // loading resumes in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSIONS);
            }
            else
                setupContactList();
        }
        else
            setupContactList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACT_PERMISSIONS: {
                // Checks the permission again instead of reading grantResults. If it was refused,
                // a toast is shown and the list stays empty.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED) {
                    setupContactList();
                }
                else{
                    Toast.makeText(this, getString(R.string.text_permission_denied), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
      @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_contact_menu, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_contact_search).getActionView();


        searchView.setQueryHint(getString(R.string.text_contact_search));
        // Starts collapsed to the search icon.
        searchView.setIconified(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to SearchView's default handling; filtering
                // happens on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                // contacts not loaded yet or permission denied
                if (feedAdapterContact == null || allFeedItem == null) {
                    return true;
                }
                // Rebuilds the shown items from the full list with a case-insensitive substring
                // match on userName. For example, the query "an" keeps "Anna" and "Dan" but not
                // "Bob", and an empty query keeps every contact.
                feedAdapterContact.clearSearchItems();
                for(int i =0; i < allFeedItem.size(); i++ ) {
                    if(allFeedItem.get(i).userName.toLowerCase().contains((s.toLowerCase()))){
                        feedAdapterContact.addFeedItem(allFeedItem.get(i));
                    }
                }
                feedAdapterContact.notifyDataSetChanged();
                return true;
            }
        });
          return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, so it does not outlive the window.
        hideDialog();
    }
}
