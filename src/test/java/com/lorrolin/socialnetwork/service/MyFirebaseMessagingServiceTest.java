package com.lorrolin.socialnetwork.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.LivePhotoAppWidget;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import photoapp.Backend;

/** Push messages and token refreshes, handed to the service as Firebase hands them. */
public class MyFirebaseMessagingServiceTest extends AppJobTest {

    private MyFirebaseMessagingService service;

    @Before
    public void startService() {
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private void receive(Map<String, String> data) {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private int widgetId;

    private View widget() {
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void photoPushNotifiesAndUpdatesThePinnedWidget() throws IOException {
        User me = signIn("ann");
        Backend.User bob = backend.addUser("bob", "pw", "Bob", "+15550901");
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(LivePhotoAppWidget.class, R.layout.live_photo_app_widget);
        sendPhoto(bob.id, me.id);

        receive(backend.pushes.get(backend.pushes.size() - 1));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Bob", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bob sent you a photo", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(shown.getLargeIcon());
        assertEquals(NotificationActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        assertEquals(bob.id, SessionManager.getNotificationSendByUserId(app));
        assertEquals("Bob", SessionManager.getNotificationSendByUserName(app));
        assertEquals(backend.host() + Backend.DEFAULT_VOICE, SessionManager.getAudioUrl(app));
        assertEquals(backend.host() + Backend.DEFAULT_PHOTO + "_original.jpg", SessionManager.getPhotoUrl(app));
        // the widget is redrawn when its photo has loaded
        waitFor(() -> widget().findViewById(R.id.profileName).getVisibility() == View.VISIBLE);
        assertEquals("Bob", ((TextView) widget().findViewById(R.id.profileName)).getText().toString());
        widget().findViewById(R.id.widgetRoot).performClick();
        assertEquals(LivePhotoAppWidget.WIDGET_BUTTON, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void eachNotificationOpensWithItsOwnKey() throws IOException {
        User me = signIn("ann");
        Backend.User bob = backend.addUser("bob", "pw", "Bob", "+15550901");
        sendPhoto(bob.id, me.id);
        sendPhoto(bob.id, me.id);
        Map<String, String> older = backend.pushes.get(0), newer = backend.pushes.get(1);
        receive(older);
        receive(newer);

        for (Map<String, String> push : List.of(older, newer)) {
            int id = Integer.parseInt(push.get("notId"));
            Notification shown = shadowOf(notifications()).getNotification(id);
            assertEquals(push.get("notId"), shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("key"));
        }
    }

    @Test
    public void messageWithoutItsKeysPostsNothing() {
        signIn("ann");
        receive(Map.of("title", "Bob"));
        SessionManager.widgetPinned(app, true);
        receive(Map.of("notId", "7", "action", "post", "title", "Bob", "name", "Bob"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsStoredAndRegistered() {
        signIn("ann");
        com.lorrolin.common.Utils.isRegistered = false; // a fresh process has registered nothing yet
        service.onNewToken("token-2");
        waitFor(() -> "token-2".equals(SessionManager.getRegToken(app)));
        assertEquals("token-2", SessionManager.getRegToken(app));
        Map<String, String> device = backend.devices.get(SessionManager.getUserKey(app));
        assertEquals("token-2", device.get("firebase_token"));
        assertEquals("dalrovel.android", device.get("package_name"));
    }
}
