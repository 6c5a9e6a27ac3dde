package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import photoapp.Backend;

/** Job tests of the photo screens: photos with a voice, stored in the stand-in as an upload leaves them. */
abstract class PhotoJobTest extends AppJobTest {
    /** Ids never repeat in a run, so no picture comes from Glide's cache of an earlier test. */
    private static int lastPhotoId = 1000;

    /** A public photo of the user, taken minutesAgo minutes ago, with the stand-in's default picture and voice. */
    protected Backend.Photo photo(int userId, int minutesAgo) {
        Backend.Photo p = new Backend.Photo();
        p.id = ++lastPhotoId;
        p.userId = userId;
        p.isPublic = 1;
        p.picName = "data/photos/" + p.id;
        p.audioName = "data/audio/" + p.id + ".mp3";
        SimpleDateFormat gmt3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt3.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        p.createdAt = gmt3.format(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        backend.files.put(p.picName, backend.files.get(Backend.DEFAULT_PHOTO));
        backend.files.put(p.audioName, backend.files.get(Backend.DEFAULT_VOICE));
        backend.photos.put(p.id, p);
        return p;
    }

    /** The row of the list's item, once the list shows count items. */
    protected View row(RecyclerView list, int count, int position) {
        waitFor(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list on while its page call (such as "lp_image_get3.php") is down, then again with it back; the list then shows count items. */
    protected void nextPageFailsThenLoads(RecyclerView list, String call, int count) {
        backend.down.add(call);
        list.scrollBy(0, 2000);
        waitFor(() -> backend.gets.contains(call));
        backend.down.clear();
        list.scrollBy(0, 2000);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    protected static String text(View row, int id) {
        View v = row.findViewById(id);
        return (v instanceof TextSwitcher ? (TextView) ((TextSwitcher) v).getCurrentView() : (TextView) v).getText().toString();
    }

    protected static int heart(View row) {
        return shadowOf(((ImageButton) row.findViewById(R.id.btnLike)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row's more button and returns the menu that pops up. */
    protected static Menu more(View row) {
        row.findViewById(R.id.btnMore).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
    }

    /** The text the share chooser carries. */
    protected String shared() {
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
