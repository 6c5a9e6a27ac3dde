package dalrovel.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import androidx.camera.core.CameraXConfig;
import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void applicationSetsUpLibrariesAndCameraX() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertEquals(app, AppController.appContext);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("[DEFAULT]", FirebaseApp.getInstance().getName());

        CameraXConfig config = app.getCameraXConfig();
        assertEquals(Log.ERROR, config.getMinimumLoggingLevel());
        assertTrue(config.getCameraFactoryProvider(null) != null);
    }
}
