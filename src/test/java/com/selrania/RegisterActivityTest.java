/*
 * Tests RegisterActivity's form checks, its preselection of the device timezone, and an answer
 * that arrives after the screen is destroyed. fill builds the activity through an
 * ActivityController so that a test can still destroy it. It then types the four inputs and
 * submits.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrania.c.User;
import com.selrania.mynumbers.MyNumbersActivity;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RegisterActivityTest extends ScreenTest {
    /**
     * Read when each test instance is built, so restoreTimeZone can undo a test's change to the
     * JVM-wide default zone; otherwise Asia/Tokyo would carry into later tests in the same JVM.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(deviceZone);
    }

    private ActivityController<RegisterActivity> fill(String email, String password, String verification, boolean terms) {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        register.emailField.setText(email);
        register.passwordField.setText(password);
        register.passwordVerificationField.setText(verification);
        register.termsAndConditionsCheckbox.setChecked(terms);
        click(register, R.id.submitButton);
        return controller;
    }

    @Test
    public void registersWithTheDeviceTimezoneAndOpensMyNumbers() {
        // Set before fill builds the activity, because the spinner's preselection is taken when
        // the screen is created.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        RegisterActivity register = fill("dee@example.com", "secret", "secret", true).get();
        assertTrue(register.timeZoneSpinner.getSelectedItem().toString().startsWith("Asia/Tokyo "));
        await(() -> stored(User.class) != null);
        // The backend saves the timezone field of the registration form, so this shows the
        // spinner's zone ID was the one sent.
        assertEquals("Asia/Tokyo", stored(User.class).getTimezone());
        awaitToast(R.string.registration_successfull);
        assertStarted(MyNumbersActivity.class);
    }

    @Test
    public void anAnswerAfterTheScreenIsDestroyedStillStoresTheUser() {
        // The backend answers only once its lock is free, so the screen is gone first, as after a rotation.
        synchronized (backend) {
            fill("dee@example.com", "secret", "secret", true).destroy();
        }
        await(() -> stored(User.class) != null);
        assertStarted(MyNumbersActivity.class);
    }

    @Test
    public void refusesEachMissingOrBadField() {
        // Each call leaves exactly one input empty or wrong, so each toast stands for one check.
        fill("", "secret", "secret", true);
        awaitToast(R.string.no_email_entered);
        fill("dee@example.com", "", "secret", true);
        awaitToast(R.string.no_password_entered);
        fill("dee@example.com", "secret", "", true);
        awaitToast(R.string.no_password_verification_entered);
        fill("dee.example.com", "secret", "secret", true);
        awaitToast(R.string.invalid_email);
        fill("dee@example.com", "secret", "other", true);
        awaitToast(R.string.passwords_not_match);
        fill("dee@example.com", "secret", "secret", false);
        awaitToast(R.string.terms_and_condition_not_checked);

        backend.addAccount("dee@example.com", "secret", "Europe/Berlin", true);
        // The backend answers 422 for an address it already holds, and no user may be stored in
        // that case.
        fill("dee@example.com", "secret", "secret", true);
        awaitToast(R.string.email_ha_been_used);
        assertEquals(null, stored(User.class));
    }

    @Test
    public void theTermsTextOpensTheTermsWithoutDrawer() {
        click(open(RegisterActivity.class), R.id.terms_and_condition_textview);
        Intent intent = nextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), intent.getComponent().getClassName());
        // This extra asks TermsAndConditionsActivity to leave out the navigation drawer.
        assertTrue(intent.getBooleanExtra("tc_no_navigation_drawer", false));
    }
}
