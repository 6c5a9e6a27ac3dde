package dalrovel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import dalrovel.android.activity.SplashActivity;
import photoapp.Backend;

/**
 * The app's start (README): the stand-in backend, then the launcher activity as Android starts it,
 * following each activity it opens. Prints the screens and saves a PNG of each to target/screens/.
 * Not a job test: run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + Backend.shared().host());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= 6; screen++) {
            Intent started = intent;
            Dialog before = ShadowDialog.getLatestDialog();
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Like Android: an activity that finishes in onCreate is never shown.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            Activity activity = controller.get();
            boolean shown = !activity.isFinishing();
            if (shown) {
                controller.start().postCreate(null).resume().visible();
                save(activity.getWindow().getDecorView(), screen + "-" + cls.getSimpleName());
            }
            System.out.println("screen " + screen + ": " + cls.getName() + (shown ? "" : " (finished in onCreate, not shown)"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (shown && dialog != null && dialog != before && dialog.isShowing()) {
                System.out.println("  dialog over it");
                save(dialog.getWindow().getDecorView(), screen + "-" + cls.getSimpleName() + "-dialog");
            }
            // The activity started last is the one on top.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                intent = next;
            }
            if (intent == started) {
                intent = null;
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
