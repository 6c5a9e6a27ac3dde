package com.lorrolin.socialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrolin.common.SessionManager;
import com.lorrolin.socialnetwork.activity.FeedActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Supplier;

import dalrovel.android.activity.SplashActivity;
import photoapp.Backend;

/** The home-screen widget: the last photo and voice a friend sent. */
public class LivePhotoAppWidgetTest extends AppJobTest {

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    private void storeSender(int id, String name, String audio) {
        SessionManager.setPhotoUrl(backend.host() + Backend.DEFAULT_PHOTO + "_original.jpg", app);
        SessionManager.setAudioUrl(backend.host() + audio, app);
        SessionManager.setNotificationSendByUserId(id, app);
        SessionManager.setNotificationSendByUserName(name, app);
    }

    /** The widget's picture, once Glide has replaced the layout's own (the shared no-photo bitmap). */
    private Bitmap photo(int id) {
        Bitmap layout = ((BitmapDrawable) app.getDrawable(R.drawable.widget_no_photo_yet_2)).getBitmap();
        Supplier<Bitmap> shown = () -> ((BitmapDrawable) ((ImageView) widgets().getViewFor(id).findViewById(R.id.widgetPhoto)).getDrawable()).getBitmap();
        waitFor(() -> shown.get() != layout);
        return shown.get();
    }

    /** The widget's player has let go of its decoder and network (ExoPlayer logs its release). */
    private static boolean released() {
        return ShadowLog.getLogsForTag("ExoPlayerImpl").stream().anyMatch(log -> log.msg.startsWith("Release"));
    }

    @Test
    public void tapPlaysTheVoiceOnceThenOpensTheConversation() {
        int me = signIn("ann").id;
        int bob = backend.addUser("bob", "pw", "Bob", "+15550901").id;
        storeSender(bob, "Bob", Backend.DEFAULT_VOICE);
        int id = widgets().createWidget(LivePhotoAppWidget.class, R.layout.live_photo_app_widget);
        assertEquals(350, photo(id).getWidth()); // the sender's photo, loaded at 350 x 350
        View view = widgets().getViewFor(id);
        assertEquals("Bob", ((TextView) view.findViewById(R.id.profileName)).getText().toString());

        view.findViewById(R.id.widgetRoot).performClick();
        view.findViewById(R.id.widgetRoot).performClick(); // a second tap while it plays is turned away
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent launch = next();
        assertEquals(1, launch.getIntExtra("widget", 0));
        assertTrue(ShadowLog.getLogsForTag("ExoPlayerImplInternal").isEmpty()); // played to the end, no playback error
        assertTrue(released());
        idle(5);
        assertNull(next());
        open(SplashActivity.class, launch);
        idle(3);
        Intent conversation = next();
        assertEquals(FeedActivity2.class.getName(), conversation.getComponent().getClassName());
        assertEquals(bob, conversation.getIntExtra("friend_id", 0));
        assertEquals(Math.min(me, bob) + "_" + Math.max(me, bob), conversation.getStringExtra("ss_key"));
    }

    @Test
    public void noStoredPhotoShowsNoPhotoYet() {
        int id = widgets().createWidget(LivePhotoAppWidget.class, R.layout.live_photo_app_widget);
        assertEquals(64, photo(id).getWidth()); // widget_no_photo_yet_2 is 64 x 64
        assertEquals(View.GONE, widgets().getViewFor(id).findViewById(R.id.profileName).getVisibility());
    }

    @Test
    public void pinnedStateFollowsEnableDisableAndDelete() {
        int id = widgets().createWidget(LivePhotoAppWidget.class, R.layout.live_photo_app_widget);
        assertTrue(SessionManager.isWidgetPinned(app));
        SessionManager.setNotificationSendByUserId(3, app);
        LivePhotoAppWidget provider = new LivePhotoAppWidget();
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertFalse(SessionManager.isWidgetPinned(app));
        assertEquals(-1, SessionManager.getNotificationSendByUserId(app));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertTrue(SessionManager.isWidgetPinned(app));
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertFalse(SessionManager.isWidgetPinned(app));
    }

    @Test
    public void playerErrorOpensTheAppOnceAndOfflineTapOpensItWithWidget0() {
        storeSender(2, "Bob", "data/files/missing.mp3");
        LivePhotoAppWidget provider = new LivePhotoAppWidget();
        provider.onReceive(app, new Intent(app, LivePhotoAppWidget.class).setAction(LivePhotoAppWidget.WIDGET_BUTTON));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(1, next().getIntExtra("widget", 0));
        assertTrue(ShadowLog.getLogsForTag("ExoPlayerImplInternal").get(0).msg.contains("Response code: 404"));
        assertTrue(released());
        idle(5);
        assertNull(next());
        assertFalse(SessionManager.isAudioPlaying(app));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new LivePhotoAppWidget().onReceive(app, new Intent(app, LivePhotoAppWidget.class).setAction(LivePhotoAppWidget.WIDGET_BUTTON));
        assertEquals(0, next().getIntExtra("widget", -1));
    }
}
