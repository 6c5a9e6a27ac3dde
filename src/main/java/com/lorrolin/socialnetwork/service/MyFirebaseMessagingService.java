/*
 * Turns each incoming Firebase data message into a system notification. For "post" messages, while
 * the home-screen widget is pinned, it also refreshes that widget and stores the sender's media
 * and identity in SessionManager. onMessageReceived first makes sure the notification channel
 * exists and then reads every field from the message's data map. notId is both the PendingIntent
 * request code and the notification id, so a message that repeats a notId replaces the earlier
 * notification. Any failure inside the try block is caught and logged, and no notification is
 * posted; one example is a missing or non-numeric notId. onNewToken passes each refreshed token to
 * Utils.regUser.
 */
package com.lorrolin.socialnetwork.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.lorrolin.socialnetwork.LivePhotoAppWidget;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.NotificationActivity;
import com.lorrolin.socialnetwork.utils.Helper;
import com.lorrolin.socialnetwork.utils.Utils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    public MyFirebaseMessagingService() {
        super();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A message with an empty data map skips all of this handling and reaches only the final
        // log line.
        if (remoteMessage.getData().size() > 0) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String user_icon = "";
            // Notification channels exist only from Android O. Creating a channel again with the
            // same id keeps a single channel, so running this on every message adds no channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This id must match the one given to the builder below, because on O and later a
                // notification whose channel was never created is not shown.
                String channelId = "my_channel_id_01";
                String channelName = "My Notifications";
                String channelDescription = "Channel description";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mChannel.setDescription(channelDescription);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                // The pattern alternates wait and vibrate times in milliseconds: start at once,
                // vibrate for 1000, pause for 500, vibrate for 1000.
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            try {
                Map<String, String> extras = remoteMessage.getData();
                user_icon = extras.get("user_icon");
                Intent intentAction = new Intent(this, NotificationActivity.class);
                // If NotificationActivity is already in the task, the activities above it are
                // cleared instead of another copy being stacked on top.
                intentAction.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentAction.putExtra("key", extras.get("notId"));
                intentAction.putExtra("name", "");
                PendingIntent pIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The notId is the request code, so each notification keeps its own
                    // PendingIntent and opens with its own message's notId.
                    pIntent = PendingIntent.getActivity(this, Integer.parseInt(extras.get("notId")), intentAction, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    // FLAG_IMMUTABLE is unavailable before M, so older versions pass only
                    // FLAG_UPDATE_CURRENT.
                    pIntent = PendingIntent.getActivity(this, Integer.parseInt(extras.get("notId")), intentAction, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_id_01");
                notificationBuilder.setContentTitle(extras.get("title"));
                // From Lollipop the system draws the small icon from its alpha channel only, so
                // the transparent drawable is chosen there.
                notificationBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.notification_launcher_trans : R.drawable.notification_launcher);
                // updating the pinned widget when receiving action=="post"
                if (extras.get("action") != null && "post".equals(extras.get("action")) && SessionManager.isWidgetPinned(this)) {
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                    final RemoteViews views = new RemoteViews(getPackageName(), R.layout.live_photo_app_widget);
                    final ComponentName watchWidget = new ComponentName(this, LivePhotoAppWidget.class);

                    views.setViewVisibility(R.id.profileName, View.VISIBLE);
                    views.setTextViewText(R.id.profileName, extras.get("name"));

                    // The target pushes the loaded bitmap into widgetPhoto of these RemoteViews
                    // for every LivePhotoAppWidget id. The override only calls super.
                    final AppWidgetTarget widgetTarget = new AppWidgetTarget(this, R.id.widgetPhoto, views, appWidgetManager.getAppWidgetIds(watchWidget)) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            super.onResourceReady(resource, transition);
                        }
                    };
                    // Glide loads asynchronously, so the photo usually arrives after
                    // updateAppWidget below has pushed the name and the click handler. The target
                    // then updates the widget again, now with the 350x350 image rounded at 35 px
                    // corners.
                    Glide.with(getApplicationContext()).asBitmap().load(Helper.getProfilePicPath(extras.get("photo_url"), "original")).override(350, 350).apply(RequestOptions.bitmapTransform(new RoundedCorners(35))).into(widgetTarget);

                    // audio_url is a path relative to the common AppConfig.HOST. The photo URL is
                    // resolved through Helper.getProfilePicPath at "original" size, the same URL
                    // the widget image loads.
                    SessionManager.setAudioUrl(AppConfig.HOST + extras.get("audio_url"), MyFirebaseMessagingService.this);
                    SessionManager.setPhotoUrl(Helper.getProfilePicPath(extras.get("photo_url"), "original"), MyFirebaseMessagingService.this);
                    // If user_id2 is missing or not numeric, the exception skips the remaining
                    // steps. The click handler, updateAppWidget and the notification are then all
                    // skipped, while the audio and photo URLs already stored remain.
                    SessionManager.setNotificationSendByUserId(Integer.parseInt(extras.get("user_id2")), MyFirebaseMessagingService.this);
                    SessionManager.setNotificationSendByUserName(extras.get("name"), MyFirebaseMessagingService.this);
                    Intent click = new Intent(this, LivePhotoAppWidget.class).setAction(LivePhotoAppWidget.WIDGET_BUTTON);
                    // Request code 0 and a fixed action mean every post reuses one broadcast
                    // PendingIntent, which sends taps on widgetRoot to LivePhotoAppWidget with
                    // WIDGET_BUTTON.
                    views.setOnClickPendingIntent(R.id.widgetRoot, PendingIntent.getBroadcast(this, 0, click, PendingIntent.FLAG_IMMUTABLE));
                    appWidgetManager.updateAppWidget(watchWidget, views);
                }

                notificationBuilder.setContentText(extras.get("body"));
                // The large icon comes from the user_icon URL. getBitmapFromURL returns before
                // notify is called, so posting waits for it.
                notificationBuilder.setLargeIcon(AppConfig.getBitmapFromURL(user_icon));
                // Tapping the notification removes it and fires pIntent.
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentIntent(pIntent);
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // A later message with the same notId replaces this notification instead of adding
                // a second one.
                mNotificationManager.notify(Integer.parseInt(extras.get("notId")), notificationBuilder.build());

            } catch (Exception ex) {
                Log.d(TAG, "Exception: " + ex.getMessage());
            }
            Log.d(TAG, "Exception: =" + user_icon);
        }
        Log.d("notificationBuilder", "notificationBuilder");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("rrrrrrrrrrrrr2", "token=" + token);
        // Each new token is forwarded with the application context, which outlives this service
        // instance.
        Utils.regUser(getApplicationContext(), token, true);
    }
}
