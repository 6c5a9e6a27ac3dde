package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The followers and following lists opened from a profile's counts. */
public class FollowPagesTest extends AppJobTest {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void followerAndFollowingListsShowRowsThatFollowAndOpenProfiles() {
        User me = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+15550991").id;
        int carl = backend.addUser("carl", "pw", "Carl", "+15550992").id;
        int dave = backend.addUser("dave", "pw", "", "+15550993").id;
        backend.follows.addAll(Arrays.asList(Arrays.asList(carl, bob), Arrays.asList(dave, bob),
                Arrays.asList(bob, carl), Arrays.asList(me.id, carl)));
        UserProfileActivity profile = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, bob));
        waitFor(() -> profile.findViewById(R.id.userFollowersLinear).hasOnClickListeners());

        profile.findViewById(R.id.userFollowersLinear).performClick();
        ListView followers = open(FollowersPageActivity.class, next()).findViewById(R.id.notListView);
        waitFor(() -> followers.getChildCount() == 2);
        View carlRow = followers.getChildAt(0), daveRow = followers.getChildAt(1);
        assertEquals(Arrays.asList("Carl", "Following", "dave", "Follow"), Arrays.asList(text(carlRow, R.id.userName),
                text(carlRow, R.id.btnFollow), text(daveRow, R.id.userName), text(daveRow, R.id.btnFollow)));

        daveRow.findViewById(R.id.btnFollow).performClick();
        waitFor(() -> backend.follows.contains(Arrays.asList(me.id, dave)));
        assertEquals("Following", text(daveRow, R.id.btnFollow));
        carlRow.performClick();
        Intent carlProfile = next();
        assertEquals(UserProfileActivity.class.getName(), carlProfile.getComponent().getClassName());
        assertEquals(carl, carlProfile.getIntExtra(UserProfileActivity.ARG_PROFILE_USER_ID, -1));

        profile.findViewById(R.id.userFollowingLinear).performClick();
        ListView following = open(FollowPageActivity.class, next()).findViewById(R.id.notListView);
        waitFor(() -> following.getChildCount() == 1);
        assertEquals("Carl", text(following.getChildAt(0), R.id.userName));
        assertTrue(following.getChildAt(0).findViewById(R.id.btnFollow).isShown());
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void closedListsLeaveNoNetworkThreadsRunning() {
        User me = signIn("ann");
        long before = volleyThreads();
        for (Class<? extends Activity> page : Arrays.asList(FollowersPageActivity.class, FollowPageActivity.class)) {
            ActivityController<? extends Activity> list = Robolectric.buildActivity(page,
                    new Intent(app, page).putExtra(FollowPageActivity.ARG_PROFILE_USER_ID, me.id)).setup();
            idle(1);
            list.pause().stop().destroy();
        }
        waitFor(() -> volleyThreads() == before);
        assertEquals(before, volleyThreads());
    }
}
