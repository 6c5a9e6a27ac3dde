package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.adapter.FriendsFeedAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import photoapp.Backend;

/** The friends hub (SearchActivity2): token, the two lists, requests, sending a photo, the conversation. */
public class FriendsHubTest extends AppJobTest {

    private SearchActivity2 hub(Intent intent) {
        return open(SearchActivity2.class, intent.setClass(app, SearchActivity2.class));
    }

    private RecyclerView list(SearchActivity2 hub, int id, int rows) {
        RecyclerView list = hub.findViewById(id);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.ivUserName)).getText().toString();
    }

    private int friendOf(User me, String name) {
        int id = backend.addUser(name, "pw", name, "+1555099" + name.length()).id;
        backend.friends.add(List.of(me.id, id));
        return id;
    }

    @Test
    public void hubRegistersTheTokenAndAnAcceptedRequestBecomesAFriendToTalkTo() {
        User ann = signIn("ann");
        SessionManager.setRegToken("ann-token", app);
        backend.users.get(ann.id).name = "Ann Lee";
        int bob = backend.addUser("bob", "pw", "Bob", "+15550999").id;
        backend.requests.add(List.of(bob, ann.id));

        SearchActivity2 hub = hub(new Intent());
        waitFor(() -> "Ann Lee".equals(SessionManager.getCurrentUser(app).name));
        assertEquals("ann-token", backend.users.get(ann.id).token);
        assertEquals(backend.users.get(ann.id).key, SessionManager.getUserKey(app));

        hub.findViewById(R.id.btnFriendsRequestList).performClick();
        RecyclerView requests = list(hub, R.id.rvFeedRequest, 1);
        assertEquals("bob", name(requests, 0));
        requests.getChildAt(0).findViewById(R.id.btnAcceptFriendRequest).performClick();
        RecyclerView friends = list(hub, R.id.rvFeed, 1);
        assertEquals(View.VISIBLE, friends.getVisibility());
        assertEquals("bob", name(friends, 0));
        assertTrue(backend.friends.contains(List.of(ann.id, bob)));
        assertTrue(backend.requests.isEmpty());

        friends.getChildAt(0).performClick();
        Intent conversation = next();
        assertEquals(FeedActivity2.class.getName(), conversation.getComponent().getClassName());
        assertEquals(ann.id + "_" + bob, conversation.getStringExtra("ss_key"));
        assertEquals("bob", conversation.getStringExtra("friend_name"));
    }

    /** The Send button of ann's one friend in the hub opened after ann uploaded photo 50. */
    private TextView sendButtonAfterAnUpload(User ann) {
        Backend.Photo photo = new Backend.Photo();
        photo.id = 50;
        photo.userId = ann.id;
        backend.photos.put(photo.id, photo);

        SearchActivity2 hub = hub(new Intent().putExtra("something_id", photo.id).putExtra("user_id", -1));
        return list(hub, R.id.rvFeed, 1).getChildAt(0).findViewById(R.id.btnSend);
    }

    @Test
    public void afterAnUploadThePhotoIsSentToTheTappedFriendOnce() {
        User ann = signIn("ann");
        int bob = friendOf(ann, "bob");
        TextView send = sendButtonAfterAnUpload(ann);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        waitFor(() -> "Sent".contentEquals(send.getText()));
        assertEquals("Sent", send.getText().toString());
        send.performClick();
        idle(2);

        assertEquals("Already sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.sends.size());
        Backend.Send sent = backend.sends.get(0);
        assertEquals(List.of(50, ann.id, bob, ann.id + "_" + bob), List.of(sent.photoId, sent.from, sent.to, sent.key));
    }

    @Test
    public void aSendTheServerMissesSaysSoAndCanBeSentAgain() {
        User ann = signIn("ann");
        friendOf(ann, "bob");
        TextView send = sendButtonAfterAnUpload(ann);
        backend.down.add("ss_send_something.php");
        send.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("Send", send.getText().toString());

        backend.down.clear();
        send.performClick();
        waitFor(() -> "Sent".contentEquals(send.getText()));
        assertEquals(1, backend.sends.size());
    }

    @Test
    public void aFriendIsDeletedFromTheRowMenuAndARequestWithItsButton() {
        User ann = signIn("ann");
        friendOf(ann, "bob");
        int carl = backend.addUser("carl", "pw", "Carl", "+15550998").id;
        backend.requests.add(List.of(carl, ann.id));

        SearchActivity2 hub = hub(new Intent());
        RecyclerView friends = list(hub, R.id.rvFeed, 1);
        friends.getChildAt(0).findViewById(R.id.btnMore).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.deleteFriend));
        waitFor(() -> friends.getAdapter().getItemCount() == 0);
        assertTrue(backend.friends.isEmpty());

        hub.findViewById(R.id.btnFriendsRequestList).performClick();
        RecyclerView requests = list(hub, R.id.rvFeedRequest, 1);
        requests.getChildAt(0).findViewById(R.id.btnDeleteFriendRequest).performClick();
        waitFor(() -> requests.getAdapter().getItemCount() == 0);
        assertTrue(backend.requests.isEmpty());
        assertEquals(0, friends.getAdapter().getItemCount());
    }

    @Test
    public void requestsAcceptedOrDeletedAndScrolledAwayBeforeTheAnswerAreTheTappedOnes() {
        User ann = signIn("ann");
        for (int i = 0; i < 10; i++)
            backend.requests.add(List.of(backend.addUser("user" + i, "pw", "User " + i, "+155508800" + i).id, ann.id));
        SearchActivity2 hub = hub(new Intent());
        hub.findViewById(R.id.btnFriendsRequestList).performClick();
        RecyclerView requests = list(hub, R.id.rvFeedRequest, 10), friends = hub.findViewById(R.id.rvFeed);

        requests.getChildAt(0).findViewById(R.id.btnAcceptFriendRequest).performClick();
        requests.scrollBy(0, 5000);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(List.of("user0"), names(friends));
        assertEquals("user1", names(requests).get(0));

        hub.findViewById(R.id.btnFriendsRequestList).performClick();
        requests.scrollToPosition(0);
        idle(1);
        requests.getChildAt(0).findViewById(R.id.btnDeleteFriendRequest).performClick();
        requests.scrollBy(0, 5000);
        waitFor(() -> requests.getAdapter().getItemCount() == 8);
        assertEquals("user2", names(requests).get(0));
        assertEquals(8, names(requests).size());
    }

    private static List<String> names(RecyclerView list) {
        return ((FriendsFeedAdapter) list.getAdapter()).getFeedItems().stream().map(item -> item.userName).collect(java.util.stream.Collectors.toList());
    }

    /** ann with friendCount friends and Carl's request, in the hub scrolled past the first page of friends (its second page lost when friendsDown). */
    private SearchActivity2 hubScrolledPastTheFirstPage(int friendCount, boolean friendsDown) {
        User ann = signIn("ann");
        for (int i = 0; i < friendCount; i++)
            friendOf(ann, "friend" + i);
        backend.requests.add(List.of(backend.addUser("carl", "pw", "Carl", "+15550998").id, ann.id));

        SearchActivity2 hub = hub(new Intent());
        RecyclerView friends = hub.findViewById(R.id.rvFeed);
        waitFor(() -> friends.getAdapter().getItemCount() >= 10);
        waitFor(() -> true);
        assertEquals("the next page waits for the end of the first", 10, friends.getAdapter().getItemCount());
        if (friendsDown)
            backend.down.add("ss_get_friends3.php");
        friends.scrollBy(0, 5000);
        return hub;
    }

    @Test
    public void aFriendsPageLostToTheNetworkIsLoadedOnTheNextScroll() {
        SearchActivity2 hub = hubScrolledPastTheFirstPage(12, true);
        RecyclerView friends = hub.findViewById(R.id.rvFeed);
        waitFor(() -> !ShadowLog.getLogsForTag("err=").isEmpty());
        assertEquals(View.GONE, hub.findViewById(R.id.progressBar).getVisibility());

        backend.down.clear();
        friends.scrollBy(0, -50);
        friends.scrollBy(0, 5000);
        waitFor(() -> friends.getAdapter().getItemCount() == 12);
        assertEquals(12, friends.getAdapter().getItemCount());
    }

    @Test
    public void eachListPagesOnItsOwn() {
        SearchActivity2 hub = hubScrolledPastTheFirstPage(12, false);
        RecyclerView friends = hub.findViewById(R.id.rvFeed);
        waitFor(() -> friends.getAdapter().getItemCount() == 12);

        assertEquals(12, friends.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) hub.findViewById(R.id.rvFeedRequest)).getAdapter().getItemCount());
    }

    @Test
    public void aRequestGoneFromTheServerStaysUnacceptedAndSaysSo() {
        User ann = signIn("ann");
        backend.requests.add(List.of(backend.addUser("bob", "pw", "Bob", "+15550999").id, ann.id));

        SearchActivity2 hub = hub(new Intent());
        hub.findViewById(R.id.btnFriendsRequestList).performClick();
        RecyclerView requests = list(hub, R.id.rvFeedRequest, 1);
        backend.requests.clear();
        requests.getChildAt(0).findViewById(R.id.btnAcceptFriendRequest).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) hub.findViewById(R.id.rvFeed)).getAdapter().getItemCount());
        assertTrue(backend.friends.isEmpty());
    }

    @Test
    public void aUserTheServerDoesNotKnowGetsTheNoFriendsText() {
        User ghost = new User();
        ghost.id = 77;
        ghost.username = "ghost";
        SessionManager.setCurrentUser(ghost, app);

        TextView error = hub(new Intent()).findViewById(R.id.error_text);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No friends yet", error.getText().toString());
    }

    @Test
    public void aUserWithNoFriendsAndNoRequestsGetsBothNoTexts() {
        signIn("maya");
        SearchActivity2 hub = hub(new Intent());
        TextView noFriends = hub.findViewById(R.id.error_text), noRequests = hub.findViewById(R.id.error_text_request);
        waitFor(() -> noFriends.getVisibility() == View.VISIBLE && hub.isFriendRequestErrorVisible);
        assertEquals(View.VISIBLE, noFriends.getVisibility());

        hub.findViewById(R.id.btnFriendsRequestList).performClick();
        assertEquals(View.VISIBLE, noRequests.getVisibility());
        assertEquals(View.GONE, noFriends.getVisibility());
    }

    @Test
    public void aFullFirstPageThenAnEmptyOneKeepsTheListAndShowsNoText() {
        SearchActivity2 hub = hubScrolledPastTheFirstPage(10, false);
        RecyclerView friends = hub.findViewById(R.id.rvFeed);
        // The friends' second page is the one empty answer (the requests' first page holds Carl).
        BooleanSupplier emptyPageRead = () -> ShadowLog.getLogsForTag("aaa==aa=").stream().anyMatch(log -> "{\"error\":false}".equals(log.msg));
        waitFor(emptyPageRead);

        assertTrue(emptyPageRead.getAsBoolean());
        assertEquals(10, friends.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, friends.getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.error_text).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.error_text_request).getVisibility());
    }
}
