package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;

import java.util.Set;

import photoapp.Backend;

/** The main feed of public photos: sender, age, likes, the more-menu, the profile link and sharing. */
public class FeedActivityTest extends PhotoJobTest {

    private RecyclerView feed() {
        return open(FeedActivity.class, new Intent(app, FeedActivity.class)).findViewById(R.id.feed_fragment_recycler_view);
    }

    private int bob() {
        return backend.addUser("bob", "pw", "Bob", "+15550999").id;
    }

    @Test
    public void feedShowsPublicPhotosWithSenderAndAgeAndTheSenderOpensTheProfile() {
        User me = signIn("ann");
        int bob = bob();
        Backend.Photo photo = photo(bob, 5);
        photo(me.id, 1).isPublic = 0;

        View row = row(feed(), 1, 0);
        assertEquals("Bob \u00b7 ", text(row, R.id.ivUserName));
        assertEquals(" 5 minutes ago", text(row, R.id.postDate));
        ImageView picture = row.findViewById(R.id.ivFeedCenter);
        waitFor(() -> picture.getDrawable() != null);
        assertTrue(backend.gets.contains(photo.picName + "_original.jpg"));

        row.findViewById(R.id.ivUserProfileLink).performClick();
        Intent profile = next();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getIntExtra(UserProfileActivity.ARG_PROFILE_USER_ID, -1));
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextScroll() {
        signIn("ann");
        int bob = bob();
        for (int i = 0; i < 11; i++) {
            photo(bob, 30 - i);
        }
        RecyclerView list = feed();
        row(list, 10, 0);
        nextPageFailsThenLoads(list, "lp_image_get3.php", 11);
    }

    @Test
    public void likeThenUnlikeChangesHeartCountAndTheServersLikes() {
        User me = signIn("ann");
        Backend.Photo photo = photo(bob(), 5);
        View row = row(feed(), 1, 0);

        row.findViewById(R.id.btnLike).performClick();
        waitFor(() -> "1".equals(text(row, R.id.tsLikesCounter)));
        assertEquals(Set.of(me.id), photo.likes);
        assertEquals("1", text(row, R.id.tsLikesCounter));
        assertEquals(R.drawable.ic_heart_red, heart(row));

        row.findViewById(R.id.btnLike).performClick();
        waitFor(() -> "0".equals(text(row, R.id.tsLikesCounter)));
        assertTrue(photo.likes.isEmpty());
        assertEquals("0", text(row, R.id.tsLikesCounter));
        assertEquals(R.drawable.new_like, heart(row));
    }

    @Test
    public void aLikeTappedWhileTheListIsRedrawnCountsAndTheNextPageWaitsForTheEndOfTheFirst() {
        User me = signIn("ann");
        int bob = bob();
        for (int i = 0; i < 10; i++)
            photo(bob, 20 - i);
        Backend.Photo newest = photo(bob, 5);
        RecyclerView list = feed();
        View row = row(list, 10, 0);

        // As when a page comes in: until the next layout the row has no adapter position.
        list.getAdapter().notifyDataSetChanged();
        row.findViewById(R.id.btnLike).performClick();
        waitFor(() -> "1".equals(text(row, R.id.tsLikesCounter)));
        assertEquals(Set.of(me.id), newest.likes);
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void likeWithoutStoredUserOpensRegistration() {
        Backend.Photo photo = photo(bob(), 5);
        row(feed(), 1, 0).findViewById(R.id.btnLike).performClick();
        idle(1);
        assertEquals(RegisterActivity.class.getName(), nextClass());
        assertTrue(photo.likes.isEmpty());
    }

    @Test
    public void reportingAPhotoSendsTheReasonAndDropsItFromTheFeed() {
        User me = signIn("ann");
        Backend.Photo photo = photo(bob(), 5);
        RecyclerView list = feed();

        Menu menu = more(row(list, 1, 0));
        assertFalse(menu.findItem(R.id.btnDeletePhoto).isVisible());
        menu.performIdentifierAction(R.id.btnReport, 0);
        dialog().getListView().performItemClick(null, 0, 0);

        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, backend.reports.size());
        assertEquals("" + photo.id, backend.reports.get(0).get("photo_id"));
        assertEquals("" + me.id, backend.reports.get(0).get("user_id"));
        assertEquals("spam", backend.reports.get(0).get("reason"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anAdminDeletesAnotherUsersPhotoFromTheFeedOnly() {
        Backend.User admin = new Backend.User();
        admin.id = 505;
        admin.username = "admin";
        backend.users.put(admin.id, admin);
        User me = new User();
        me.id = admin.id;
        me.username = admin.username;
        com.lorrolin.common.SessionManager.setCurrentUser(me, app);
        Backend.Photo photo = photo(bob(), 5);
        RecyclerView list = feed();

        Menu menu = more(row(list, 1, 0));
        assertTrue(menu.findItem(R.id.btnDeletePhoto).isVisible());
        menu.performIdentifierAction(R.id.btnDeletePhoto, 0);
        confirm();

        waitFor(() -> photo.isPublic == 0);
        assertTrue(backend.photos.containsKey(photo.id));
        assertEquals(0, photo.isPublic);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void shareButtonAndMenuShareThePhotosLink() {
        signIn("ann");
        Backend.Photo photo = photo(bob(), 5);
        View row = row(feed(), 1, 0);
        String link = AppConfig.LIVE_PHOTO_WEBSITE_HOST + "item.php?id=" + photo.id;

        row.findViewById(R.id.btnShare).performClick();
        idle(1);
        assertTrue(shared().endsWith(link));
        more(row).performIdentifierAction(R.id.btnSharePhoto, 0);
        idle(1);
        assertTrue(shared().endsWith(link));
    }
}
