package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.utils.Utils2;

import org.robolectric.Robolectric;
import org.junit.Test;

import photoapp.Backend;

/** The photos two friends sent each other, opened with their pair key. */
public class FeedActivity2Test extends PhotoJobTest {

    private void send(Backend.Photo photo, int from, int to) {
        Backend.Send s = new Backend.Send();
        s.photoId = photo.id;
        s.from = from;
        s.to = to;
        s.key = Utils2.getKeyByUsersIds(from, to);
        s.createdAt = photo.createdAt;
        backend.sends.add(s);
    }

    @Test
    public void thePairsPhotosShowUnderTheFriendsName() {
        User me = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+15550999").id;
        int carol = backend.addUser("carol", "pw", "Carol", "+15550998").id;
        send(photo(bob, 7), bob, me.id);
        send(photo(me.id, 5), me.id, bob);
        send(photo(carol, 3), carol, me.id);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Utils2.startSomething(from, Utils2.getKeyByUsersIds(me.id, bob), bob, "Bob");
        FeedActivity2 pair = open(FeedActivity2.class, next());

        assertEquals("Bob", ((Toolbar) pair.findViewById(R.id.feed2_toolbar)).getTitle().toString());
        RecyclerView list = pair.findViewById(R.id.feed_fragment_recycler_view);
        View newest = row(list, 2, 0);
        assertEquals(pair.getString(R.string.profile_you) + " \u00b7 ", text(newest, R.id.ivUserName));
        assertEquals(" 5 minutes ago", text(newest, R.id.postDate));
        assertEquals("Bob \u00b7 ", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.ivUserName));

        // Turned, the screen is built again with its restored feed page.
        FeedActivity2 turned = Robolectric.buildActivity(FeedActivity2.class, pair.getIntent()).setup().recreate().get();
        row(turned.findViewById(R.id.feed_fragment_recycler_view), 2, 0);
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextScroll() {
        User me = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+15550999").id;
        for (int i = 0; i < 11; i++) {
            send(photo(bob, 30 - i), bob, me.id);
        }
        FeedActivity2 pair = open(FeedActivity2.class, new Intent(app, FeedActivity2.class)
                .putExtra("ss_key", Utils2.getKeyByUsersIds(me.id, bob)).putExtra("friend_name", "Bob"));
        RecyclerView list = pair.findViewById(R.id.feed_fragment_recycler_view);
        row(list, 10, 0);
        nextPageFailsThenLoads(list, "ss_image_get.php", 11);
    }
}
