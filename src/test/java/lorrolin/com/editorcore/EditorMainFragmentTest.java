package lorrolin.com.editorcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrolin.common.StoreManager;
import com.zaldevia.smarttextmodule.MainActivity;
import com.zaldevia.smarttextmodule.SmartTextModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dalrovel.android.activity.MainPaintActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorMainFragmentTest {

    @Test
    public void textModuleIconOpensTheTextEditorOnceThereIsAPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        app.deleteFile("temp_bitmap.png");
        MainPaintActivity host = Robolectric.buildActivity(MainPaintActivity.class).setup().get();
        EditorMainFragment strip = (EditorMainFragment) host.getSupportFragmentManager().findFragmentById(R.id.editor_modules);
        TableRow row = strip.getView().findViewById(R.id.table_row);
        assertEquals(1, row.getChildCount());
        View icon = row.getChildAt(0);
        assertEquals("Text", ((TextView) icon.findViewById(R.id.module_icon_text)).getText().toString());
        assertTrue(((ImageView) icon.findViewById(R.id.module_icon)).getDrawable() != null);
        View tap = icon.findViewById(R.id.module_menu_id);

        tap.performClick();
        assertEquals(app.getString(R.string.text_current_bitmap_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        StoreManager.saveFile(app, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        tap.performClick();
        assertTrue(strip.getCurrentModule() instanceof SmartTextModule);
        assertEquals(40, ((BitmapDrawable) host.getImageViewCenter().getDrawable()).getBitmap().getWidth());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
