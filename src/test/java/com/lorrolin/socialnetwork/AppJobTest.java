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
        idle(1);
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
}
