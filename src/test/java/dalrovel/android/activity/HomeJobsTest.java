package dalrovel.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.lorrolin.common.AppConfig;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.LivePhotoAppWidget;
import com.lorrolin.socialnetwork.R;
import com.lorrolin.socialnetwork.activity.FeedActivity2;
import com.lorrolin.socialnetwork.activity.HelpSliderMainActivity;
import com.lorrolin.socialnetwork.activity.RegisterActivity;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The start: splash, home, and the start from the widget. */
public class HomeJobsTest extends AppJobTest {

    @Test
    public void withNoStoredUserSplashLeadsHomeWhichSendsToRegistration() {
        open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent home = next();
        assertEquals(null, home);
        idle(2);
        home = next();
        assertEquals(CameraMainActivity.class.getName(), home.getComponent().getClassName());

        assertTrue(open(CameraMainActivity.class, home).isFinishing());
        assertEquals(RegisterActivity.class.getName(), nextClass());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedUserAtHomeGetsFriendsFlagWidgetAudioAndThePinHelp() {
        User me = signIn("ann");
        int friend = backend.addUser("bob", "pw", "Bob", "+15550999").id;
        backend.friends.add(Arrays.asList(me.id, friend));

        open(CameraMainActivity.class, new Intent(app, CameraMainActivity.class));
        waitFor(() -> SessionManager.isHaseFriend(app));
        assertTrue(SessionManager.isHaseFriend(app));
        assertEquals(AppConfig.HOST + "data/files/1659620430694_voicemaker.mp3", SessionManager.getAudioUrl(app));

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.appCompatButtonGotIt).performClick();
        Intent help = next();
        assertEquals(HelpSliderMainActivity.class.getName(), help.getComponent().getClassName());

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        HelpSliderMainActivity slider = open(HelpSliderMainActivity.class, help);
        assertEquals(4, ((ViewPager) ((SliderView) slider.findViewById(R.id.imageSlider)).getChildAt(0)).getAdapter().getCount());
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, LivePhotoAppWidget.class)).length);
        assertTrue(SessionManager.isWidgetPinned(app));
    }

    @Test
    public void startFromTheWidgetOpensTheConversationWithTheSender() {
        User me = signIn("ann");
        SessionManager.setNotificationSendByUserId(me.id + 7, app);
        SessionManager.setNotificationSendByUserName("Bob", app);

        open(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("widget", 1));
        idle(2);
        Intent conversation = next();
        assertEquals(FeedActivity2.class.getName(), conversation.getComponent().getClassName());
        assertEquals(me.id + "_" + (me.id + 7), conversation.getStringExtra("ss_key"));
        assertEquals("Bob", conversation.getStringExtra("friend_name"));
    }
}
