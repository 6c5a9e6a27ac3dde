package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import dalrovel.android.activity.CameraMainActivity;
import photoapp.Backend;

public class ActivityEditProfileTest extends AppJobTest {

    /** The edit screen as the user reaches it: the Edit button of their own profile. */
    private ActivityEditProfile edit(User me) {
        UserProfileActivity profile = open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, me.id));
        profile.findViewById(R.id.btnEditProfile).performClick();
        return open(ActivityEditProfile.class, next());
    }

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void formIsFilledFromTheServerAndSavedWithActionUpdate() {
        User me = signIn("ann");
        backend.users.get(me.id).email = "ann@example.com";
        ActivityEditProfile activity = edit(me);
        waitFor(() -> !field(activity, R.id.edittext_email).isEmpty());
        assertEquals("ann", field(activity, R.id.edittext_fullname));
        assertEquals("ann@example.com", field(activity, R.id.edittext_email));

        ((EditText) activity.findViewById(R.id.edittext_fullname)).setText(" Ann Lee ");
        ((EditText) activity.findViewById(R.id.edittext_password)).setText("new");
        shadowOf(activity).clickMenuItem(R.id.action_update);
        waitFor(() -> activity.isFinishing());
        Backend.User stored = backend.users.get(me.id);
        assertEquals(Arrays.asList("Ann Lee", "ann@example.com", "new"), Arrays.asList(stored.name, stored.email, stored.password));
        Intent profile = next();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.id, profile.getIntExtra(UserProfileActivity.ARG_PROFILE_USER_ID, -1));
    }

    @Test
    public void anEmptyFullNameIsRefused() {
        User me = signIn("ann");
        ActivityEditProfile activity = edit(me);
        waitFor(() -> !field(activity, R.id.edittext_fullname).isEmpty());
        ((EditText) activity.findViewById(R.id.edittext_fullname)).setText("  ");
        shadowOf(activity).clickMenuItem(R.id.action_update);
        idle(2);
        assertEquals(activity.getString(R.string.text_reg_detail), ShadowToast.getTextOfLatestToast());
        assertEquals("ann", backend.users.get(me.id).name);
        assertNull(next());
    }

    /** Picks a red 300x200 JPEG in the gallery the photo button opens; the gallery gives its path in {@code column}. */
    private void pickPhoto(ActivityEditProfile activity, String column) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.changePhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = image.getGraphics();
        paint.setColor(Color.RED);
        paint.fillRect(0, 0, 300, 200);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(column));
        row.setResults(new Object[][]{{"/sdcard/DCIM/red.jpg"}});
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.setCursor(picked, row);
        resolver.registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void aPickedPhotoIsScaledUploadedAndShownEverywhere() throws Exception {
        User me = signIn("ann");
        pickPhoto(edit(me), "_data");
        waitFor(() -> !SessionManager.getCurrentUser(app).photoUrl.isEmpty());

        String url = backend.users.get(me.id).photoUrl;
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(backend.files.get(url)));
        assertEquals(Arrays.asList(150, 100), Arrays.asList(uploaded.getWidth(), uploaded.getHeight()));
        assertTrue(new Color(uploaded.getRGB(75, 50)).getRed() > 200 && new Color(uploaded.getRGB(75, 50)).getGreen() < 50);
        assertEquals(url, SessionManager.getCurrentUser(app).photoUrl);
        waitFor(() -> backend.gets.contains(url + "_small.jpg"));
        assertTrue(backend.gets.contains(url + "_small.jpg"));

        backend.gets.clear();
        open(UserProfileActivity.class, new Intent(app, UserProfileActivity.class)
                .putExtra(UserProfileActivity.ARG_PROFILE_USER_ID, me.id));
        open(CameraMainActivity.class, new Intent(app, CameraMainActivity.class));
        waitFor(() -> backend.gets.containsAll(Arrays.asList(url + "_small.jpg", url + "_tiny.jpg")));
        assertTrue(backend.gets.containsAll(Arrays.asList(url + "_small.jpg", url + "_tiny.jpg")));
    }

    @Test
    public void aRefusedUploadSaysSoAndKeepsTheStoredPhoto() throws Exception {
        User me = signIn("ann");
        ActivityEditProfile activity = edit(me);
        backend.users.remove(me.id);
        pickPhoto(activity, "_data");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.text_something_went_wrong_text), ShadowToast.getTextOfLatestToast());
        assertEquals(me.photoUrl, SessionManager.getCurrentUser(app).photoUrl);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGalleryWithNoPathColumnUploadsTheDefaultPhoto() throws Exception {
        User me = signIn("ann");
        pickPhoto(edit(me), "title");
        waitFor(() -> !SessionManager.getCurrentUser(app).photoUrl.isEmpty());

        assertTrue(backend.files.containsKey(SessionManager.getCurrentUser(app).photoUrl));
    }
}
