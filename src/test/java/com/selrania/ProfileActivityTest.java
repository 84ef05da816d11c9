/*
 * Tests the timezone and password sections of ProfileActivity for a user created by logIn, whose
 * backend account has timezone Europe/Berlin and password secret.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrania.c.CacheEntity;
import com.selrania.c.SessionData;
import com.selrania.c.User;
import com.selrania.utils.EmailValidator;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfileActivityTest extends ScreenTest {

    @Test
    public void savesAnotherTimezoneAndClearsTheCache() {
        logIn("fay@example.com");
        store(new SessionData());
        store(new CacheEntity());
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // Spinner items begin with the zone ID and a space, so only that prefix is compared.
        assertTrue(profile.timezoneSpinner.getSelectedItem().toString().startsWith("Europe/Berlin "));

        int requests = backend.requests.size();
        click(profile, R.id.save_timezone_button);
        // Saving the zone that is already selected sends no request, which the unchanged request
        // count shows.
        assertEquals(requests, backend.requests.size());

        // The position is looked up in the list that EmailValidator.getTimezones(true) returns, so
        // it selects Asia/Tokyo only if the spinner shows that same list in the same order.
        profile.timezoneSpinner.setSelection(Arrays.asList(EmailValidator.getTimezones(true)).indexOf("Asia/Tokyo"));
        // The backend's request handler is synchronized on the server object, so holding its lock
        // delays the answer until the activity is destroyed. The checks below then show that the
        // save still updates the stored user and clears SessionData and CacheEntity.
        synchronized (backend) {
            click(profile, R.id.save_timezone_button);
            controller.destroy();
        }
        awaitToast(R.string.cache_cleared);
        assertEquals("Asia/Tokyo", stored(User.class).getTimezone());
        assertNull(stored(SessionData.class));
        assertNull(stored(CacheEntity.class));
    }


    @Test
    public void changesThePasswordUnlessTheOldOneIsWrong() {
        logIn("fay@example.com");
        ProfileActivity profile = open(ProfileActivity.class);
        profile.oldPasswordField.setText("wrong");
        profile.newPasswordField.setText("new");
        profile.newPasswordVerificationField.setText("new");
        click(profile, R.id.save_new_password_button);
        awaitToast(R.string.server_error_at_changePasswordFromProfile);
        // After the backend's 403 for a wrong old password, the typed fields are kept, so only the
        // old password has to be corrected.
        assertEquals("wrong", profile.oldPasswordField.getText().toString());

        profile.oldPasswordField.setText("secret");
        click(profile, R.id.save_new_password_button);
        awaitToast(R.string.success_changePasswordFromProfile);
        // On success the new password field is emptied.
        assertEquals("", profile.newPasswordField.getText().toString());
        assertNotNull(login("fay@example.com", "new"));
    }
}
