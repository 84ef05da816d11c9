/*
 * Tests the accept and decline buttons of TermsAndConditionsActivity, which are opened with the
 * terms_and_conditions_buttons extra set.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.selrania.c.User;
import com.selrania.mynumbers.MyNumbersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

public class TermsAndConditionsActivityTest extends ScreenTest {

    private TermsAndConditionsActivity openWithButtons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsActivity.class);
        return open(TermsAndConditionsActivity.class, intent.putExtra("terms_and_conditions_buttons", true));
    }

    @Test
    public void acceptingRecordsItAndOpensMyNumbers() {
        BackendServer.Account account = backend.addAccount("gus@example.com", "secret", "Europe/Berlin", false);
        // The account starts with accepted_terms false and is stored as the logged-in user, so the
        // accept click has a user to update.
        store(new Gson().fromJson(backend.userJson(account), User.class));
        TermsAndConditionsActivity terms = openWithButtons();
        assertEquals(View.VISIBLE, terms.tcAccepted.getVisibility());
        click(terms, R.id.terms_accepted_button);
        // The acceptance is checked on the backend's account, which its user PATCH handling sets
        // from the accepted_terms field.
        await(() -> backend.userJson(account).contains("\"accepted_terms\":true"));
        // MyNumbersActivity is started only after the backend answers, so started intents are
        // polled; each poll consumes one.
        await(() -> MyNumbersActivity.class.getName().equals(className(nextStartedActivity())));
    }

    @Test
    public void decliningOpensLogin() {
        TermsAndConditionsActivity terms = openWithButtons();
        assertEquals(View.VISIBLE, terms.tcNotAccepted.getVisibility());
        click(terms, R.id.terms_not_accepted_button);
        assertStarted(LoginActivity.class);
        // Opened without the extra, the screen keeps the accept button gone.
        assertTrue(open(TermsAndConditionsActivity.class).tcAccepted.getVisibility() == View.GONE);
    }
}
