/*
 * Launches the app as the system launcher would, under Robolectric, and prints a text outline of
 * each screen it reaches. It resolves the launcher activity from the manifest and builds it. It
 * then runs the service that activity started and waits until another activity is started. Finally
 * it builds that activity and prints it too. The print overloads walk each window's view tree
 * depth-first.
 */
package com.selrania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would, against the backend stand-in: the manifest's launcher, the
 * service that it starts, and the screen that it opens, printing what each screen shows. The
 * README's start command runs it; the test run leaves it out.
 */
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers a MAIN/LAUNCHER intent limited to this package;
        // with none declared, get(0) throws IndexOutOfBoundsException.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // setup() takes the activity through create, start, postCreate, resume and visible, so any
        // service started in those callbacks is already queued for the read below.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        print(screen);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records started services without running them, so the service is built here
        // and given one start command with flags 0 and startId 1.
        Robolectric.buildService(UpdateInitialConfigService.class, service).create().startCommand(0, 1);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since
        // nextStartedActivity removes each intent it returns; await idles the main looper between
        // polls.
        await(() -> (next[0] = nextStartedActivity()) != null);
        print(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button both extend TextView, so they are tested before the plain TextView
        // branch; an empty TextView matches no branch and prints nothing.
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof Button) {
            System.out.println(indent + "(" + ((Button) view).getText() + ")");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println(indent + "<image>");
        } else if (view instanceof WebView) {
            System.out.println(indent + "<page " + shadowOf((WebView) view).getLastLoadedUrl() + ">");
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) System.out.println(indent + "- " + list.getItemAtPosition(i));
        } else if (view instanceof ViewGroup) {
            // Children keep their parent's indent, so the outline is flat rather than nested.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
