package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.HistoryAdapter;

import org.junit.Test;

import java.util.Set;

import photoapp.Backend;

/** History (bottom bar): the user's own photos, newest first, with age, likes and voice. */
public class HistoryActivityTest extends PhotoJobTest {

    private RecyclerView history() {
        return open(HistoryActivity.class, new Intent(app, HistoryActivity.class)).findViewById(R.id.rvFeedHistory);
    }

    @Test
    public void historyPagesThroughTheUsersPhotosAndPlaysTheVoiceOfThePhotoItSettlesOn() {
        User me = signIn("ann");
        photo(backend.addUser("bob", "pw", "Bob", "+15550999").id, 1);
        Backend.Photo[] mine = new Backend.Photo[12];
        for (int i = 0; i < 12; i++) {
            mine[i] = photo(me.id, 16 - i);
        }
        Backend.Photo second = mine[10];
        mine[11].likes.add(me.id);

        RecyclerView list = history();
        View newest = row(list, 10, 0);
        waitFor(() -> true);
        assertEquals("the second page waits for the end of the first", 10, list.getAdapter().getItemCount());
        assertEquals("5 minutes ago", text(newest, R.id.ivUserName));
        assertEquals("1", text(newest, R.id.tsLikesCounter));
        assertEquals(R.drawable.ic_heart_red, heart(newest));
        assertEquals(R.drawable.new_like, heart(list.findViewHolderForAdapterPosition(1).itemView));

        list.fling(0, 8000);
        waitFor(() -> backend.gets.contains(second.audioName));
        idle(2);
        ExoPlayer player = ((HistoryAdapter) list.getAdapter()).getMediaPlayer();
        assertEquals(AppConfig.HOST + second.audioName,
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertTrue(player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertNull(player.getPlayerError());

        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aLikeTappedWhileTheListIsRedrawnCountsOnTheTappedPhoto() {
        User me = signIn("ann");
        Backend.Photo photo = photo(me.id, 5);
        RecyclerView list = history();
        View row = row(list, 1, 0);

        // As when a page comes in: until the next layout the row has no adapter position.
        list.getAdapter().notifyDataSetChanged();
        row.findViewById(R.id.btnLike).performClick();
        waitFor(() -> "1".equals(text(row, R.id.tsLikesCounter)));
        assertEquals(Set.of(me.id), photo.likes);
        assertEquals("1", text(row, R.id.tsLikesCounter));
        assertEquals(R.drawable.ic_heart_red, heart(row));
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextScroll() {
        User me = signIn("ann");
        for (int i = 0; i < 11; i++) {
            photo(me.id, 30 - i);
        }
        RecyclerView list = history();
        row(list, 10, 0);
        nextPageFailsThenLoads(list, "user_history_images_get3.php", 11);
    }

    @Test
    public void withoutPhotosTheNoPhotoViewShows() {
        signIn("ann");
        RecyclerView list = history();
        View none = ((View) list.getParent()).findViewById(R.id.noPhotoYet);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingOwnPhotoRemovesItHereAndOnTheServer() {
        User me = signIn("ann");
        Backend.Photo kept = photo(me.id, 9), gone = photo(me.id, 5);
        RecyclerView list = history();

        android.view.Menu menu = more(row(list, 2, 0));
        assertTrue(menu.findItem(R.id.btnDeletePhoto).isVisible());
        assertFalse(menu.findItem(R.id.btnReport).isVisible());
        menu.performIdentifierAction(R.id.btnDeletePhoto, 0);
        confirm();

        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(backend.photos.containsKey(gone.id));
        assertTrue(backend.photos.containsKey(kept.id));
    }
}
