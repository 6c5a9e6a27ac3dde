package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import dalrovel.android.activity.CameraMainActivity;

/** The notifications list, opened from the drawer. */
public class NotificationActivityTest extends AppJobTest {

    @Test
    public void listsRequestsAcceptsAndPhotosAndOpensThem() throws IOException {
        User me = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+15550901").id;
        int carl = backend.addUser("carl", "pw", "Carl", "+15550902").id;
        int dan = backend.addUser("dan", "pw", "Dan", "+15550903").id;
        call("ss_add_friends.php", "user_id=" + bob + "&friend_id=" + me.id);
        backend.requests.add(List.of(me.id, carl));
        call("request_accept_or_cancel.php", "user_id=" + carl + "&friend_id=" + me.id + "&request=accept");
        sendPhoto(dan, me.id);

        CameraMainActivity home = open(CameraMainActivity.class, new Intent(app, CameraMainActivity.class));
        NavigationView navigation = home.findViewById(R.id.vNavigation);
        TextView badge = (TextView) navigation.getMenu().findItem(R.id.menu_notification).getActionView();
        waitFor(() -> "3".equals(badge.getText().toString()));
        navigation.getMenu().performIdentifierAction(R.id.menu_notification, 0);
        NotificationActivity screen = open(NotificationActivity.class, next());
        ListView list = screen.findViewById(R.id.notListView);
        waitFor(() -> list.getChildCount() == 3);

        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            shown[i] = ((TextView) row.findViewById(R.id.notUserName)).getText() + " " + ((TextView) row.findViewById(R.id.notText)).getText();
        }
        assertEquals("[Dan sent you a photo, Carl accepted your friend request, Bob wants to be your friend]", java.util.Arrays.toString(shown));
        assertEquals("", badge.getText().toString());

        list.getChildAt(0).performClick();
        Intent conversation = next();
        assertEquals(FeedActivity2.class.getName(), conversation.getComponent().getClassName());
        assertEquals(dan, conversation.getIntExtra("friend_id", 0));
        assertEquals(me.id + "_" + dan, conversation.getStringExtra("ss_key"));
        list.getChildAt(1).performClick();
        assertEquals("accepted", next().getStringExtra("action"));
        assertTrue(screen.isFinishing());
        list.getChildAt(2).performClick();
        Intent hub = next();
        assertEquals(SearchActivity2.class.getName(), hub.getComponent().getClassName());
        RecyclerView requests = open(SearchActivity2.class, hub).findViewById(R.id.rvFeedRequest);
        waitFor(() -> requests.isShown() && requests.getAdapter().getItemCount() == 1);
        assertTrue(requests.isShown());
        assertEquals(1, requests.getAdapter().getItemCount());
    }

    @Test
    public void followRowOpensNothingEvenWhenRecycledFromAPhotoRow() throws IOException {
        User me = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+15550901").id;
        call("ss_profile_follow_unfollow.php", "user_id1=" + bob + "&user_id2=" + me.id + "&action=follow");
        sendPhoto(bob, me.id);
        ListView list = open(NotificationActivity.class, new Intent(app, NotificationActivity.class)).findViewById(R.id.notListView);
        waitFor(() -> list.getChildCount() == 2);

        View row = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("started following you", ((TextView) row.findViewById(R.id.notText)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.notImage).getVisibility());
        row.performClick();
        assertNull(next());
    }

    @Test
    public void emptyListSaysSoAndAServerErrorIsShown() {
        signIn("ann");
        NotificationActivity screen = open(NotificationActivity.class, new Intent(app, NotificationActivity.class));
        TextView message = screen.findViewById(R.id.error_text);
        waitFor(() -> message.isShown());
        assertEquals(screen.getString(R.string.text_no_notifications_yet), message.getText().toString());

        backend.users.clear();
        TextView error = open(NotificationActivity.class, new Intent(app, NotificationActivity.class)).findViewById(R.id.error_text);
        waitFor(() -> "Unknown user".equals(error.getText().toString()));
        assertTrue(error.isShown());
    }
}
