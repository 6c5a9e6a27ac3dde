package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lorrolin.common.SessionManager;
import com.lorrolin.common.User;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;

import java.util.Arrays;

import dalrovel.android.activity.CameraMainActivity;
import photoapp.Backend;

/** The drawer of the home screen and the bottom bar. */
public class DrawerAndBottomBarTest extends AppJobTest {

    private CameraMainActivity home() {
        return open(CameraMainActivity.class, new Intent(app, CameraMainActivity.class));
    }

    @Test
    public void drawerHeaderShowsTheUserAndCountsUnreadNotifications() {
        User me = signIn("ann");
        int bob = backend.addUser("bob", "pw", "Bob", "+15550999").id;
        backend.requests.add(Arrays.asList(bob, me.id));
        Backend.Notification request = new Backend.Notification();
        request.userId = me.id;
        request.fromId = bob;
        request.type = "request";
        backend.notifications.add(request);

        CameraMainActivity home = home();
        NavigationView navigation = home.findViewById(R.id.vNavigation);
        TextView count = (TextView) navigation.getMenu().findItem(R.id.menu_notification).getActionView();
        waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
        assertEquals("ann", ((TextView) navigation.getHeaderView(0).findViewById(R.id.ivMenuUserProfileName)).getText().toString());

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        Drawable badge = ((LayerDrawable) toolbar.getNavigationIcon()).findDrawableByLayerId(R.id.ic_badge);
        Canvas canvas = new Canvas(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        badge.setBounds(0, 0, 96, 96);
        badge.draw(canvas);
        assertEquals("1", shadowOf(canvas).getDrawnTextEvent(0).text);
        shadowOf(canvas).resetCanvasHistory();
        BaseActivity.setNotIcon(home);
        ((LayerDrawable) toolbar.getNavigationIcon()).findDrawableByLayerId(R.id.ic_badge).draw(canvas);
        assertEquals(0, shadowOf(canvas).getTextHistoryCount());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        idle(1);
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(navigation));

        navigation.getHeaderView(0).findViewById(R.id.vloginedMenuHeader).performClick();
        Intent profile = next();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.id, profile.getIntExtra(UserProfileActivity.ARG_PROFILE_USER_ID, -1));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        signIn("ann");
        Menu menu = ((NavigationView) home().findViewById(R.id.vNavigation)).getMenu();
        Object[][] items = {{R.id.how_add_widget, HelpSliderMainActivity.class}, {R.id.your_friends, SearchActivity2.class},
                {R.id.menu_notification, NotificationActivity.class}};
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), nextClass());
        }

        menu.performIdentifierAction(R.id.terms_of_service, 0);
        HTMLPage page = open(HTMLPage.class, next());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("dalrovel_terms_of_use.php"));
        menu.performIdentifierAction(R.id.share_friends, 0);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        menu.performIdentifierAction(R.id.rate_us, 0);
        assertEquals("market://details?id=dalrovel.android", next().getDataString());

        menu.performIdentifierAction(R.id.menu_logout, 0);
        assertFalse(SessionManager.isRegestered(app));
        Intent again = next();
        assertTrue(open(CameraMainActivity.class, again).isFinishing());
        assertEquals(RegisterActivity.class.getName(), nextClass());
    }

    @Test
    public void bottomBarItemsOpenTheirScreens() {
        signIn("ann");
        Object[][] items = {{R.id.add_friends_nav, SearchActivity2.class}, {R.id.your_history_nav, HistoryActivity.class},
                {R.id.notification_nav, NotificationActivity.class}};
        for (Object[] item : items) {
            ((BottomNavigationView) home().findViewById(R.id.bottom_navigation)).setSelectedItemId((Integer) item[0]);
            Intent screen = next();
            assertEquals(((Class<?>) item[1]).getName(), screen.getComponent().getClassName());
            BottomNavigationView bar = open(((Class<?>) item[1]).asSubclass(android.app.Activity.class), screen).findViewById(R.id.bottom_navigation);
            assertTrue(bar.getMenu().findItem((Integer) item[0]).isChecked());
            bar.setSelectedItemId(R.id.camera_home_nav);
            assertEquals(CameraMainActivity.class.getName(), nextClass());
        }
        assertNull(next());
    }
}
