package com.lorrolin.socialnetwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lorrolin.common.SessionManager;
import com.lorrolin.socialnetwork.AppJobTest;
import com.lorrolin.socialnetwork.R;

import org.junit.Test;

public class RegisterActivityTest extends AppJobTest {

    private RegisterActivity fill(String phone, String email, String password) {
        RegisterActivity activity = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        ((EditText) activity.findViewById(R.id.textInputEditNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.rTextInputEditTextEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.rTextInputEditTextPassword)).setText(password);
        activity.findViewById(R.id.appCompatButtonRegister).performClick();
        return activity;
    }

    @Test
    public void registrationStoresTheUserHereAndOnTheServerThenOpensHome() {
        fill("+15550123", "jo@example.com", "pw1");
        waitFor(() -> SessionManager.isRegestered(app));

        assertEquals(1, backend.users.size());
        photoapp.Backend.User stored = backend.users.values().iterator().next();
        assertEquals("+15550123", stored.phone);
        assertEquals(stored.id, SessionManager.getCurrentUser(app).id);
        assertEquals("dalrovel.android.activity.CameraMainActivity", nextClass());
    }

    @Test
    public void anEmptyFieldShowsItsMessageAndSendsNothing() {
        RegisterActivity activity = fill("+15550123", "jo@example.com", "");
        idle(2);

        TextInputLayout password = activity.findViewById(R.id.textInputLayoutPassword);
        assertEquals(activity.getString(R.string.text_reg_detail), password.getError());
        assertNull(((TextInputLayout) activity.findViewById(R.id.textInputLayoutEmail)).getError());
        assertTrue(backend.users.isEmpty());
        assertFalse(SessionManager.isRegestered(app));
        assertNull(next());
    }
}
