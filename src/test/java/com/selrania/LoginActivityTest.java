/*
 * Drives LoginActivity through its fields and login button against a local BackendServer. Each
 * test then checks what ends up stored in Realm, which activity is started next and which toast is
 * shown. typeAndLogin opens a new activity for every attempt, so each attempt starts from empty
 * fields.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.selrania.c.InitialConfig;
import com.selrania.c.User;
import com.selrania.mynumbers.MyNumbersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

public class LoginActivityTest extends ScreenTest {

    private LoginActivity typeAndLogin(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        login.emailField.setText(email);
        login.passwordField.setText(password);
        click(login, R.id.loginButton);
        return login;
    }

    @Test
    public void logsInStoresTheUserSendsThePushTokenAndSyncs() {
        store(new Gson().fromJson(backend.initialConfiguration, InitialConfig.class));
        BackendServer.Account account = backend.addAccount("ann@example.com", "secret", "Europe/Berlin", true);
        typeAndLogin("Ann@Example.com", "secret");
        await(() -> stored(User.class) != null);
        assertEquals(account.id, stored(User.class).getId());
        assertStarted(MyNumbersActivity.class);
        // The push token and the user fetch reach the backend on its server threads after the
        // login, so both are polled rather than asserted at once.
        await(() -> account.pushTokens.size() == 1 && backend.requests.contains("GET /api/v1/users/" + account.id));
    }

    @Test
    public void unacceptedTermsOpenTheTermsWithButtons() {
        backend.addAccount("bob@example.com", "secret", "Europe/Berlin", false);
        typeAndLogin("bob@example.com", "secret");
        await(() -> stored(User.class) != null);
        Intent intent = nextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), intent.getComponent().getClassName());
        // This extra asks TermsAndConditionsActivity to show its accept and decline buttons.
        assertTrue(intent.getBooleanExtra("terms_and_conditions_buttons", false));
    }

    @Test
    public void refusesMissingOrBadInput() {
        typeAndLogin("", "secret");
        awaitToast(R.string.no_email_entered);
        typeAndLogin("ann@example.com", "");
        awaitToast(R.string.no_password_entered);
        typeAndLogin("ann.example.com", "secret");
        awaitToast(R.string.invalid_email);

        backend.addAccount("ann@example.com", "secret", "Europe/Berlin", true);
        typeAndLogin("ann@example.com", "wrong");
        // The backend answers 401 for a wrong password, and nothing may be stored in Realm after
        // it.
        awaitToast(R.string.server_error_at_login);
        assertEquals(null, stored(User.class));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login fails with no_network, even though the credentials are
        // right.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        typeAndLogin("ann@example.com", "secret");
        awaitToast(R.string.no_network);
    }

    @Test
    public void aStoredUserOpensMyNumbersAtOnce() {
        // logIn stores a user in Realm, so opening LoginActivity forwards straight to
        // MyNumbersActivity without finishing the login screen.
        logIn("cy@example.com");
        LoginActivity login = open(LoginActivity.class);
        assertStarted(MyNumbersActivity.class);
        assertFalse(login.isFinishing());
    }
}
