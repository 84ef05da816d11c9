/*
 * Tests SplashActivity, which starts UpdateInitialConfigService and then opens LoginActivity.
 * Depending on the backend's initial configuration, it may instead show an error slate with a
 * retry button or an update message. Each test runs the started service by hand, because
 * Robolectric only records it.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selrania.c.InitialConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends ScreenTest {

    /** Runs the service that the splash started, as the system would. */
    private static void runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateInitialConfigService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void storesTheConfigurationAndOpensLogin() {
        SplashActivity splash = open(SplashActivity.class);
        runStartedService();
        // The splash finishes only after the configuration arrives, so its finishing is polled.
        await(splash::isFinishing);
        assertStarted(LoginActivity.class);
        // The support address is read back from the configuration the service stored in Realm,
        // which the backend loads from backend.json.
        assertEquals("support@service.example", stored(InitialConfig.class).getSupportEmail());
    }

    @Test
    public void showsTheErrorSlateAndRetries() throws Exception {
        // With the server stopped before the splash opens, the configuration request fails.
        backend.stop();
        SplashActivity splash = open(SplashActivity.class);
        runStartedService();
        await(() -> splash.errorSlate.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.error_initial_config), splash.errorMessage.getText().toString());

        // startBackend creates a new server on a new port and rewrites api.base_url, so the retry
        // reaches it; stopBackend stops this server after the test.
        startBackend();
        click(splash, R.id.retry_button);
        // Retrying starts the service again, and it again has to be run here.
        runStartedService();
        await(splash::isFinishing);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void anOutdatedVersionShowsTheUpdateLink() {
        // The change is made to the backend's shared JsonObject, so the next initial_configuration
        // answer carries min_version_code 2.
        backend.initialConfiguration.addProperty("min_version_code", 2);
        SplashActivity splash = open(SplashActivity.class);
        runStartedService();
        await(() -> splash.message_container.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.update_required), splash.message.getText().toString());

        click(splash, R.id.ok_button);
        Intent intent = nextStartedActivity();
        assertNotNull(intent);
        assertEquals("https://service.example/download", intent.getDataString());
    }
}
