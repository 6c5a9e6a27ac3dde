/*
 * Splash screen that waits two seconds and then picks the next screen. onCreate reads the stored
 * notification sender id and the current user's id, then posts a delayed Runnable that calls
 * openNextScreen. onDestroy removes that Runnable again. openNextScreen either clears the cache
 * and opens CameraMainActivity, or passes both ids and the sender's stored name to
 * openSomethingWindow.
 */
package dalrovel.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.utils.Utils;
import com.lorrolin.socialnetwork.utils.Utils2;

import dalrovel.android.R;

public class SplashActivity extends AppCompatActivity {

    private int currentUserId;
    private int notificationSenderId;

    private Runnable delayedRunnable;
    private Handler handler;
    

    private void openNextScreen() {
        int widget = getIntent().getIntExtra("widget", 0);
        // The camera screen is chosen when any input is missing: no logged-in user, a sender id of
        // -1, or no "widget" extra (getIntExtra returns the default 0 when it is absent). Example:
        // user 5, sender 7 and widget 1 take the else branch with ids 5 and 7.
        if (currentUserId == -1 || notificationSenderId == -1 || widget==0) {
            Utils.deleteCache(getBaseContext());

            Intent intent = new Intent(this, CameraMainActivity.class);
            startActivity(intent);
            finish();
        } else  {
			String notificationSendByUserName = SessionManager.getNotificationSendByUserName(this);
			// A stored name of null is replaced by an empty string, so openSomethingWindow always
			// receives a non-null name.
			if (notificationSendByUserName==null) {
				notificationSendByUserName="";
			}
            openSomethingWindow(currentUserId, notificationSenderId, notificationSendByUserName);
        } 
        
    }

    private void openSomethingWindow(int currentUserId, int friendId, String friendName) {
        String key = Utils2.getKeyByUsersIds(currentUserId, friendId);
        Utils2.startSomething(this, key, friendId, friendName);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
		com.google.firebase.FirebaseApp.initializeApp(getBaseContext());
		
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);

        notificationSenderId = SessionManager.getNotificationSendByUserId(this);
        User user = SessionManager.getCurrentUser(this);
        // -1 marks "no logged-in user", and openNextScreen tests for exactly that value.
        currentUserId = user != null ? user.id : -1;

        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        };
        // The Runnable is kept in a field so that onDestroy can cancel this same 2000 ms post.
        handler.postDelayed(delayedRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash closed before the two seconds are up opens no next screen.
        handler.removeCallbacks(delayedRunnable);
        super.onDestroy();
    }
}
