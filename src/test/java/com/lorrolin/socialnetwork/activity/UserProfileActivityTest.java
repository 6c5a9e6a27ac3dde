package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import photoapp.Backend;

public class UserProfileActivityTest extends AppJobTest {

    private UserProfileActivity profile(int userId) {
        UserProfileActivity activity = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, userId));
        waitFor(() -> !text(activity, R.id.userPostsCount).isEmpty());
        return activity;
    }

    private static String text(UserProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the profile's menu dialog and clicks one of its buttons. */
    private void menuButton(UserProfileActivity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_block_user);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private void addPhotos(int userId, int count) {
        for (int id = 100; id < 100 + count; id++) {
            Backend.Photo photo = new Backend.Photo();
            photo.id = id;
            photo.userId = userId;
            photo.picName = "data/photos/" + id;
            photo.audioName = "data/audio/" + id + ".mp4";
            backend.photos.put(id, photo);
        }
    }

    private Backend.User bob() {
        return backend.addUser("bob", "pw", "Bob Stone", "+15550999");
    }

    @Test
    public void profileShowsNameCountsPhotoAndItsGridOpensAPhoto() {
        User me = signIn("ann");
        Backend.User bob = bob();
        bob.photoUrl = "data/profile/bob";
        backend.files.put(bob.photoUrl, backend.files.get(Backend.DEFAULT_PHOTO));
        backend.follows.add(Arrays.asList(me.id, bob.id));
        addPhotos(bob.id, 2);

        UserProfileActivity activity = profile(bob.id);
        RecyclerView grid = activity.findViewById(R.id.rvUserProfile);
        waitFor(() -> grid.getChildCount() == 2 && backend.gets.contains("data/profile/bob_small.jpg"));
        assertEquals("Bob Stone", text(activity, R.id.user_name));
        assertEquals("@bob", text(activity, R.id.username));
        assertEquals(Arrays.asList("2", "1", "0"), Arrays.asList(text(activity, R.id.userPostsCount),
                text(activity, R.id.userFollowersCount), text(activity, R.id.userFollowingCount)));
        assertTrue(backend.gets.contains("data/profile/bob_small.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.btnEditProfile).getVisibility());

        grid.getChildAt(1).findViewById(R.id.ivPhoto).performClick();
        Intent image = next();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(100, image.getIntExtra("photo_id", -1));
        assertEquals(bob.id, image.getIntExtra("photo_user_id", -1));
        assertEquals(bob.id, image.getIntExtra("profile_user_id", -1));
        assertEquals(backend.host() + "data/photos/100_original.jpg", image.getStringExtra("photo_user_path"));
        assertEquals("data/audio/100.mp4", image.getStringExtra("photo_audio_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGridLoadsPagesOfTenUntilThePostCount() {
        signIn("ann");
        Backend.User bob = bob();
        addPhotos(bob.id, 12);
        RecyclerView grid = profile(bob.id).findViewById(R.id.rvUserProfile);
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        grid.scrollBy(0, 2000);
        idle(3);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollowSwitchTheButtonAndTheCounts() {
        User me = signIn("ann");
        Backend.User bob = bob();
        UserProfileActivity activity = profile(bob.id);
        TextView follow = activity.findViewById(R.id.btnFollow);
        assertEquals("Follow", follow.getText().toString());

        follow.performClick();
        waitFor(() -> "Following".equals(follow.getText().toString()));
        assertEquals("Following", follow.getText().toString());
        assertEquals(Color.WHITE, follow.getCurrentTextColor());
        assertTrue(backend.follows.contains(Arrays.asList(me.id, bob.id)));
        assertEquals("1", text(profile(bob.id), R.id.userFollowersCount));
        assertEquals("1", text(profile(me.id), R.id.userFollowingCount));

        follow.performClick();
        waitFor(() -> "Follow".equals(follow.getText().toString()));
        assertEquals(Color.BLACK, follow.getCurrentTextColor());
        assertTrue(backend.follows.isEmpty());
    }

    @Test
    public void blockThenUnblockAnotherUser() {
        User me = signIn("ann");
        Backend.User bob = bob();
        UserProfileActivity activity = profile(bob.id);
        shadowOf(activity).clickMenuItem(R.id.action_block_user);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.btnDeleteAccount).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btnUnBlock).getVisibility());
        menu.findViewById(R.id.btnBlock).performClick();
        waitFor(() -> !backend.blocks.isEmpty());
        assertTrue(backend.blocks.contains(Arrays.asList(me.id, bob.id)));

        menuButton(profile(bob.id), R.id.btnUnBlock);
        waitFor(() -> backend.blocks.isEmpty());
        assertTrue(backend.blocks.isEmpty());
    }

    @Test
    public void reportAnotherUserWithAReason() {
        User me = signIn("ann");
        Backend.User bob = bob();
        UserProfileActivity activity = profile(bob.id);
        menuButton(activity, R.id.btnUserReport);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitFor(() -> !backend.reports.isEmpty());

        assertEquals(String.valueOf(me.id), backend.reports.get(0).get("reporting_user_id"));
        assertEquals(String.valueOf(bob.id), backend.reports.get(0).get("profile_user_id"));
        assertEquals("2", backend.reports.get(0).get("reason"));
        assertEquals(activity.getString(R.string.text_report_user_reason_2_action),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void deleteOwnAccountAfterConfirmingGoesBackToTheStart() {
        User me = signIn("ann");
        UserProfileActivity activity = profile(me.id);
        assertEquals(View.GONE, activity.findViewById(R.id.btnFollow).getVisibility());
        menuButton(activity, R.id.btnDeleteAccount);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(2);
        assertTrue(backend.users.containsKey(me.id));

        menuButton(activity, R.id.btnDeleteAccount);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.isFinishing());
        assertFalse(backend.users.containsKey(me.id));
        assertFalse(SessionManager.isRegestered(app));
        assertEquals("dalrovel.android.activity.CameraMainActivity", nextClass());
    }

    @Test
    public void ownPhotoAsksForMediaImagesBeforeThePicker() {
        User me = signIn("ann");
        UserProfileActivity activity = profile(me.id);
        activity.findViewById(R.id.ivUserProfilePhoto).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(asked));

        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // a gallery whose provider answers no cursor: the default photo is uploaded
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
        waitFor(() -> !SessionManager.getCurrentUser(app).photoUrl.isEmpty());
        assertTrue(backend.files.containsKey(SessionManager.getCurrentUser(app).photoUrl));
    }
}
