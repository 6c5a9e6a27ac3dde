package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Inviting the phone's contacts (ContactSearchActivity, from the hub's invite button). */
public class InviteContactsTest extends AppJobTest {

    /** The phone's contacts: the Phone rows the app queries. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{1, "Zoe", "+15550001"});
            rows.addRow(new Object[]{2, "adam", "+15550002"});
            rows.addRow(new Object[]{3, "Carl", "+15550003"});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the contacts from the hub and answers the READ_CONTACTS request as the user would. */
    private ContactSearchActivity contacts(boolean allow) {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SearchActivity2 hub = open(SearchActivity2.class, new Intent(app, SearchActivity2.class));
        hub.findViewById(R.id.btnInviteFriends).performClick();
        ContactSearchActivity screen = open(ContactSearchActivity.class, next());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), List.of(asked));
        if (allow)
            shadowOf(app).grantPermissions(asked);
        screen.onRequestPermissionsResult(831, asked, new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle(1);
        return screen;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.ivUserName)).getText().toString());
        return names;
    }

    @Test
    public void contactsAreSortedFilteredAndTheTappedOneInvited() {
        User ann = signIn("ann");
        ContactSearchActivity screen = contacts(true);
        RecyclerView list = screen.findViewById(R.id.rvFeedContact);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(List.of("Carl", "Zoe", "adam"), shown(list));

        Toolbar toolbar = screen.findViewById(R.id.toolbarContact);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_contact_search).getActionView()).setQuery("A", false);
        idle(1);
        assertEquals(List.of("Carl", "adam"), shown(list));

        list.getChildAt(1).findViewById(R.id.btnChat).performClick();
        waitFor(() -> "Sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+15550002", backend.invitations.get(0).get("phone_number"));
        assertEquals("" + ann.id, backend.invitations.get(0).get("user_id"));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedContactsShowNothingAndSaySo() {
        signIn("ann");
        ContactSearchActivity screen = contacts(false);

        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) screen.findViewById(R.id.rvFeedContact)).getAdapter());
    }
}
