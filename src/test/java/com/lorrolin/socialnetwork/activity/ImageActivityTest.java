package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;

import photoapp.Backend;

/** One photo, opened from a profile's photo grid with the extras UserProfileAdapter sends. */
public class ImageActivityTest extends PhotoJobTest {

    private ImageActivity show(Backend.Photo photo) {
        Intent intent = new Intent(app, ImageActivity.class);
        intent.putExtra("photo_id", photo.id);
        intent.putExtra("photo_user_id", photo.userId);
        intent.putExtra("photo_user_path", photo.picName);
        intent.putExtra("profile_user_id", photo.userId);
        intent.putExtra("profile_user_selected_tab", 1);
        intent.putExtra("photo_audio_id", photo.audioName);
        return open(ImageActivity.class, intent);
    }

    @Test
    public void theOwnersPhotoShowsPlaysItsVoiceAndDeletesBackToTheProfile() {
        User me = signIn("ann");
        Backend.Photo photo = photo(me.id, 5);
        ImageActivity image = show(photo);

        waitFor(() -> ((ImageView) image.findViewById(R.id.image)).getDrawable() != null
                && backend.gets.contains(photo.audioName));
        assertTrue(backend.gets.contains(photo.picName + "_original.jpg"));
        assertNotNull(((ImageView) image.findViewById(R.id.image)).getDrawable());
        assertTrue(backend.gets.contains(photo.audioName));

        image.findViewById(R.id.btnDelete).performClick();
        confirm();
        waitFor(() -> !backend.photos.containsKey(photo.id));
        assertFalse(backend.photos.containsKey(photo.id));
        idle(1);
        Intent profile = next();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.id, profile.getIntExtra(UserProfileActivity.ARG_PROFILE_USER_ID, -1));
    }

    @Test
    public void anotherUsersPhotoOffersShareButNotDelete() {
        signIn("ann");
        Backend.Photo photo = photo(backend.addUser("bob", "pw", "Bob", "+15550999").id, 5);
        ImageActivity image = show(photo);

        assertEquals(View.GONE, image.findViewById(R.id.btnDelete).getVisibility());
        image.findViewById(R.id.btnShare).performClick();
        idle(1);
        assertTrue(shared().endsWith(AppConfig.LIVE_PHOTO_WEBSITE_HOST + "item.php?id=" + photo.id));
    }
}
