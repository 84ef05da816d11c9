/*
 * Base class for the screen tests. Before each test it starts a new BackendServer on a free
 * loopback port and points the api.base_url system property at it. The helpers open activities,
 * click, wait for toasts and started activities, log in through AccountApi, and read or write
 * Realm. Backend answers come from server threads, so await keeps idling the main looper while it
 * polls for their effects.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.c.InitialConfig;
import com.selrania.c.User;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Runs each screen test against a fresh backend stand-in, which the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        // The port is picked by the system when the server is created, so the URL is only known
        // after construction.
        System.setProperty("api.base_url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10_000 ms of wall-clock time; the condition is tested before the first
        // idle, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms pause lets server and callback threads run between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and lets ButterKnife's debouncing listener take the next click again. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static void awaitToast(int id, Object... args) {
        String expected = string(id, args);
        // The expected text is resolved once, with the same format arguments getString would take.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStartedActivity() {
        // Removes the intent from the shadow application's queue, so repeated calls walk through
        // the started activities and give null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        // A null intent gives null, so assertStarted reports a failed comparison instead of
        // throwing when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void assertStarted(Class<? extends Activity> expected) {
        assertEquals(expected.getName(), className(nextStartedActivity()));
    }

    protected static <A extends Activity> A open(Class<A> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <A extends Activity> A open(Class<A> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** A backend account that is also stored as the logged-in user, with the configuration. */
    protected BackendServer.Account logIn(String email) {
        BackendServer.Account account = backend.addAccount(email, "secret", "Europe/Berlin", true);
        // The user is built from the backend's own account JSON, so the stored id and token match
        // what the server checks.
        store(new Gson().fromJson(backend.userJson(account), User.class));
        store(new Gson().fromJson(backend.initialConfiguration, InitialConfig.class));
        return account;
    }

    /** Logs in through AccountApi and returns the user, or null when the server refuses. */
    protected static User login(String email, String password) {
        // The reference holds either the User or the boxed status, so null means no answer yet,
        // even when the failure status is 0.
        AtomicReference<Object> answer = new AtomicReference<>();
        new AccountApi().login(email, password, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                answer.set(user);
            }

            @Override
            public void onFailure(Throwable throwable, int status) {
                answer.set(status);
            }
        });
        await(() -> answer.get() != null);
        // Every failure comes back as null, whatever its status.
        return answer.get() instanceof User ? (User) answer.get() : null;
    }

    protected static void store(RealmObject object) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces an object with the same primary key instead of adding a
        // second one.
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
        realm.close();
    }

    protected static <E extends RealmObject> E stored(Class<E> clazz) {
        // findFirst gives null when nothing of the class is stored, which the tests assert after
        // refused input and cleared caches; this instance is not closed, so the returned managed
        // object stays readable.
        return Realm.getDefaultInstance().where(clazz).findFirst();
    }
}
