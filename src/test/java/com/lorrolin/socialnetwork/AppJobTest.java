package com.lorrolin.socialnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import photoapp.Backend;

/** Base of the job tests: the stand-in backend, a signed-in user, and activities run as Android runs them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppJobTest {

    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() {
        backend = Backend.shared();
        backend.clear();
        app = RuntimeEnvironment.getApplication();
        com.lorrolin.common.Utils.isRefreshed = true;
    }

    /** A user known to the backend and stored as the app's current user. */
    protected User signIn(String username) {
        Backend.User known = backend.addUser(username, "secret", username, "+15550100" + backend.users.size());
        User user = new User();
        user.id = known.id;
        user.username = username;
        SessionManager.setCurrentUser(user, app);
        return user;
    }

    /** Creates the activity; like Android, an activity that finishes in onCreate goes no further. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        idle(1);
        return controller.get();
    }

    protected void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the backend's answer has been handled (Volley answers in real time). */
    protected void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(1);
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Then the app's own answer to what the backend did (Volley delivers it a moment later).
        idle(1);
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The activity started last (the one on top), dropping the others. */
    protected Intent next() {
        Intent last = shadowOf(app).getNextStartedActivity(); // Robolectric hands out the newest first
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the older ones
        }
        return last;
    }

    protected String nextClass() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** What another user does on their own phone: a call to the stand-in, which must succeed. */
    protected void call(String php, String params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.host() + php).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(params.getBytes(StandardCharsets.UTF_8));
        if (!new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"error\":false"))
            throw new AssertionError(php + " failed");
    }

    /** User {@code from} sends {@code to} a photo with a voice (the stand-in's default ones). */
    protected void sendPhoto(int from, int to) throws IOException {
        Backend.Photo photo = new Backend.Photo();
        photo.id = 100 + backend.photos.size();
        photo.userId = from;
        photo.picName = Backend.DEFAULT_PHOTO;
        photo.audioName = Backend.DEFAULT_VOICE;
        backend.photos.put(photo.id, photo);
        call("ss_send_something.php", "user_id_1=" + from + "&user_id_2=" + to + "&ss_key=x&something_id=" + photo.id);
    }
}
