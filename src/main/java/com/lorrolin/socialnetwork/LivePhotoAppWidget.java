/*
 * Home-screen widget provider. updateAppWidget loads the saved photo into the widget with Glide,
 * shows the sender's name and sets a tap to broadcast WIDGET_BUTTON back to this class. onReceive
 * handles that tap: with no network it opens the app with focus 0; otherwise, if no audio is
 * flagged as playing, it streams the saved audio URL through ExoPlayer. Ending, an error or a
 * setup failure releases the player, clears the flag and opens the app with focus 1. The
 * audio-playing and widget-pinned flags live in SessionManager, so they outlast this receiver
 * instance.
 */
package com.lorrolin.socialnetwork;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.text.Cue;
import com.lorrolin.common.Helper;
import com.lorrolin.common.SessionManager;

import java.util.List;

/**
 * Implementation of App Widget functionality.
 */
public class LivePhotoAppWidget extends AppWidgetProvider implements MediaPlayer.OnErrorListener {

    /**
     * Set in onReceive and updateAppWidget, and read later by the player listener and onError.
     */
    Context context=null;

    /**
     * Stays null until a tap starts playback. It belongs to this receiver instance only, so the
     * guard across taps comes from the SessionManager flag.
     */
    ExoPlayer mediaPlayer=null;
    /**
     * The click intent in updateAppWidget carries this action and onReceive matches it, so the two
     * must stay equal.
     */
    public static String WIDGET_BUTTON = "dalrovel.android.FrameLayout";

    /**
     * Each id gets its own RemoteViews rebuild and push.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }
    /**
     * Opens the named package's launch activity, passing focus as the "widget" extra: 0 from the
     * no-network path, 1 after playback ends or fails.
     */
    public void startNewActivity(Context context, String packageName,int focus) {
        Log.d("startNewActivity2", "startNewActivity3");

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.putExtra("widget", focus);
        Log.d("startNewActivity2", "startNewActivity5");
        context.startActivity(intent);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
// Kept so the listener callbacks and onError, which run after this call returns, can reach a
// Context.
this.context=context;
        // Runs for every broadcast this provider gets, including update and enable broadcasts, not
        // only taps.
        SessionManager.widgetPinned(context,true);

        Log.d("WIDGET_BUTTON", "WIDGET_BUTTON-5");
        // The base class routes the standard widget actions to onUpdate, onEnabled, onDisabled and
        // onDeleted. An update also clears the audio flag through updateAppWidget; WIDGET_BUTTON
        // is not one of these actions, so the code below handles it.
        super.onReceive(context, intent);

        Log.d("WIDGET_BUTTON", "WIDGET_BUTTON0");
        Log.d("WIDGET_BUTTON", "WIDGET_BUTTON000000000011");
        if (WIDGET_BUTTON.equals(intent.getAction())) {
            // Without network, playback is skipped entirely and the app opens with focus 0.
            if(!Helper.isNetworkAvailable(context)){
                startNewActivity(context, "dalrovel.android", 0);
                return;

            }
            Log.d("WIDGET_BUTTON", "WIDGET_BUTTON0000000000");
            if(mediaPlayer==null){
                // A tap while the persisted flag is true does nothing, so overlapping taps cannot
                // start a second stream.
                if(!SessionManager.isAudioPlaying(context)) {
                    // The flag is set before the player is built, so a tap that arrives during
                    // setup already sees it as true.
                    SessionManager.audioPlaying(this.context, true);
                    Log.d("WIDGET_BUTTON", "WIDGET_BUTTON1");
                    mediaPlayer = new ExoPlayer.Builder(context).build();
                    // Only onPlayerError and onPlaybackStateChanged do any work; the other
                    // callbacks have empty bodies.
                    Player.Listener playerListener = new Player.Listener() {
                        @Override
                        public void onCues(List<Cue> cues) {

                        }

                        @Override
                        public void onEvents(Player player, Player.Events events) {

                        }

                        @Override
                        public void onTracksChanged(Tracks tracks) {

                        }

                        @Override
                        public void onMediaItemTransition(MediaItem mediaItem, int reason) {

                        }

                        @Override
                        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

                        }

                        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

                        }

                        @Override
                        public void onAvailableCommandsChanged(Player.Commands availableCommands) {

                        }

                        @Override
                        public void onTimelineChanged(Timeline timeline, int reason) {

                        }

                        @Override
                        @Deprecated
                        public void onLoadingChanged(boolean isLoading) {

                        }

                        @Override
                        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                        }

                        @Override
                        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

                        }

                        @Override
                        public void onIsPlayingChanged(boolean isPlaying) {

                        }

                        public void onRepeatModeChanged(int repeatMode) {

                        }

                        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                        }

                        @Override
                        public void onPlayerError(PlaybackException error) {

                            // Error, end and load failure all take the same steps: release the
                            // player, clear the flag so later taps can play, then open the app
                            // with focus 1.
                            mediaPlayer.release();
                            SessionManager.audioPlaying(context, false);
                            startNewActivity(context, "dalrovel.android", 1);
                        }

                        @Override
                        public void onPlayerErrorChanged(PlaybackException error) {
                        }

                        @Override
                        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

                        }

                        @Override
                        public void onPlaybackStateChanged(int playbackState) {
                            // STATE_ENDED arrives once the whole item has played, and it triggers
                            // the same cleanup as an error.
                            if (playbackState == Player.STATE_ENDED) {
                                mediaPlayer.release();
                                SessionManager.audioPlaying(context, false);
                                startNewActivity(context, "dalrovel.android", 1);
                            }
                        }
                    };
                    // The listener is attached before prepare, so state changes and load errors
                    // from this item reach it.
                    mediaPlayer.addListener(playerListener);

                    try {
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(SessionManager.getAudioUrl(context)));

                        mediaPlayer.setMediaItem(mediaItem);
                        // prepare starts loading in the background and play makes it start once
                        // enough is buffered. Load failures therefore come later through
                        // onPlayerError, not through the catch below.
                        mediaPlayer.prepare();
                            mediaPlayer.play();


                    } catch (Exception e) {
                        // The catch only covers failures thrown synchronously while building the
                        // item or starting playback.
                        mediaPlayer.release();
                        SessionManager.audioPlaying(context, false);
                        startNewActivity(context, "dalrovel.android", 1);
                    }
                }

            }
        }
    }
    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        this.context=context;
        // Every widget update clears the audio flag, so a true value left from an earlier session
        // cannot block taps for good.
        SessionManager.audioPlaying(context, false);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.live_photo_app_widget);

        // Pushes the loaded bitmap into widgetPhoto for this one widget id; the override only
        // delegates to the base class.
        AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.widgetPhoto, views, new int[]{appWidgetId}) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
            }
        };
        // With no saved photo URL, the placeholder drawable is shown instead. Both branches round
        // the corners with a 35-pixel radius.
        if(SessionManager.getPhotoUrl(context.getApplicationContext())==null)
            Glide.with(context.getApplicationContext()).asBitmap().load(R.drawable.widget_no_photo_yet_2).
                    apply(RequestOptions.bitmapTransform(new RoundedCorners(35))).into(appWidgetTarget);
        else {
            // The remote photo is resized to 350x350 before rounding, and the name view is made
            // visible only in this branch.
            Glide.with(context.getApplicationContext()).asBitmap().load(SessionManager.getPhotoUrl(context.getApplicationContext())).override(350, 350).
                    apply(RequestOptions.bitmapTransform(new RoundedCorners(35))).into(appWidgetTarget);

            views.setViewVisibility(R.id.profileName, View.VISIBLE);
            String userName=SessionManager.getNotificationSendByUserName(context);
            // With a null name, the view keeps whatever text the layout already has.
            if(userName!=null)
                views.setTextViewText(R.id.profileName, userName);
        }

        // An explicit intent for this class, so the tap comes back to onReceive. The "widget"
        // extra is not read there.
        Intent clickIntent = new Intent(context,  LivePhotoAppWidget.class) ;
        clickIntent.setAction(WIDGET_BUTTON);
        clickIntent.putExtra("widget", 1);

        // With request code 0 and the same intent, every widget instance shares one PendingIntent.
        // Android 12 and later need the mutability flag to be set explicitly.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widgetRoot, pendingIntentClick);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }



    /**
     * Called when the first instance of this widget is placed; onDisabled runs when the last one
     * is removed.
     */
    @Override
    public void onEnabled(Context context) {
        Log.d("pinonEnabled","onEnabled");
        SessionManager.widgetPinned(context,true);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d("pinonEnabled","onDisabled");
        SessionManager.widgetPinned(context,false);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Any deletion clears the pinned flag and resets the sender id to -1, even if other
        // instances of the widget remain.
        SessionManager.widgetPinned(context,false);
        SessionManager.setNotificationSendByUserId(-1, context);
        for (int appWidgetId : appWidgetIds) {

        }
    }

    /**
     * Does the same flag reset and app launch as the ExoPlayer paths. Returning false reports the
     * error as unhandled to MediaPlayer.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SessionManager.audioPlaying(context, false);
        startNewActivity(context, "dalrovel.android", 1);
        return false;
    }
}
