package com.lorrolin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedUserAndValuesAreReadBack() {
        assertFalse(SessionManager.isRegestered(context));
        User user = new User();
        user.id = 7;
        user.username = "jo";
        SessionManager.setCurrentUser(user, context);
        assertTrue(SessionManager.isRegestered(context));
        assertEquals(7, SessionManager.getCurrentUser(context).id);

        assertEquals(-1, SessionManager.getNotificationSendByUserId(context));
        SessionManager.setNotificationSendByUserId(12, context);
        SessionManager.setAudioUrl("http://h/a.mp3", context);
        assertEquals(12, SessionManager.getNotificationSendByUserId(context));
        assertEquals("http://h/a.mp3", SessionManager.getAudioUrl(context));

        DialogInfo info = new DialogInfo();
        info.is_shown_cut_dialog = true;
        StoreManager.setCurrentDialogInfo(info, context);
        assertTrue(StoreManager.getCurrentDialogInfo(context).is_shown_cut_dialog);
    }

    @Test
    public void flagsAndClearing() {
        assertFalse(SessionManager.isLoveApp(context));
        SessionManager.loveApp(context);
        SessionManager.haseFriends(context, true);
        assertTrue(SessionManager.isLoveApp(context));
        assertTrue(SessionManager.isHaseFriend(context));

        SessionManager.clearUserIds(context);
        assertFalse(SessionManager.isLoveApp(context));
        assertFalse(SessionManager.isHaseFriend(context));

        User user = new User();
        SessionManager.setCurrentUser(user, context);
        assertFalse("a User with the constructor's empty username is not registered", SessionManager.isRegestered(context));
        SessionManager.clearCurrentUser(context);
        assertNull(SessionManager.getCurrentUser(context));
    }
}
