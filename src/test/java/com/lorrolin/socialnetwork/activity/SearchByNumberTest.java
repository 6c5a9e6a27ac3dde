package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The hub's search by phone number and its result screen (SearchByMobileNumberResultActivity). */
public class SearchByNumberTest extends AppJobTest {

    private SearchActivity2 search(String number) {
        SearchActivity2 hub = open(SearchActivity2.class, new Intent(app, SearchActivity2.class));
        ((EditText) hub.findViewById(R.id.searchEditText)).setText(number);
        shadowOf(hub).clickMenuItem(R.id.action_search_2);
        return hub;
    }

    @Test
    public void aNumberFindsTheUserWhoThenHasAFriendRequest() {
        User ann = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+1 555 0999").id;

        assertTrue(search("5550999").isFinishing());
        Intent intent = next();
        assertEquals("5550999", intent.getStringExtra("phone_number"));
        SearchByMobileNumberResultActivity result = open(SearchByMobileNumberResultActivity.class, intent);
        View card = result.findViewById(R.id.card_view);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("5550999", ((Toolbar) result.findViewById(R.id.toolbarPhoneNumber)).getTitle().toString());
        assertEquals("Bob", ((TextView) card.findViewById(R.id.ivUserName)).getText().toString());

        View requested = result.findViewById(R.id.btnAddFriendRequested);
        result.findViewById(R.id.btnAddFriend).performClick();
        waitFor(() -> requested.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.btnAddFriend).getVisibility());
        assertEquals(List.of(List.of(ann.id, bob)), List.copyOf(backend.requests));
        assertEquals("request", backend.notifications.get(0).type);
        assertEquals(bob, backend.notifications.get(0).userId);
    }

    @Test
    public void anUnknownNumberSaysSoAndTwoDigitsAreNotSearched() {
        signIn("ann");
        assertFalse(search("12").isFinishing());
        assertNull(next());

        search("5550111");
        SearchByMobileNumberResultActivity result = open(SearchByMobileNumberResultActivity.class, next());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No user with this phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, result.findViewById(R.id.card_view).getVisibility());
    }
}
