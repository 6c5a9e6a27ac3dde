/*
 * Application class that sets up process-wide services. It keeps the application context in a
 * static field, starts Fresco and Firebase in onCreate, and turns on vector drawables from
 * resources. It also gives CameraX a Camera2-based configuration that logs only errors.
 */
package dalrovel.android.activity;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;

public class AppController extends Application implements CameraXConfig.Provider {

    public static final String logTag = AppController.class.getSimpleName();
	public static Context appContext;
	private static AppController instance;

	@Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded during the rest of startup.
        MultiDex.install(this);
    }

    @Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		appContext = getApplicationContext();

	 	Fresco.initialize(appContext);
		com.google.firebase.FirebaseApp.initializeApp(appContext);

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

	}

	@Override
	public CameraXConfig getCameraXConfig() {
		return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
				.setMinimumLoggingLevel(Log.ERROR)
				.build();
	}
}
