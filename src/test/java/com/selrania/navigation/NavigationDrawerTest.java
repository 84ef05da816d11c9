/*
 * Tests the navigation drawer shared by the app's screens, and the screens that only the drawer
 * opens. The helpers read entry titles from the ListView's adapter and find the entry whose title
 * matches a MenuItem's string resource. They click that entry and report where the started intent
 * goes: an activity class name, or the decoded data URI when the intent has no component, as for
 * the update link and the support mail.
 */
package com.selrania.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.selrania.AddNumberActivity;
import com.selrania.FaqActivity;
import com.selrania.LoginActivity;
import com.selrania.ProfileActivity;
import com.selrania.R;
import com.selrania.ScreenTest;
import com.selrania.TermsAndConditionsActivity;
import com.selrania.c.User;
import com.selrania.f.MenuItem;
import com.selrania.mynumbers.MyNumbersActivity;
import com.selrania.news.SystemStatusActivity;
import com.selrania.results.ResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import server.BackendServer;

/** The drawer and the screens that only it opens: FAQ, results, system status and my numbers. */
public class NavigationDrawerTest extends ScreenTest {

    private static String titleAt(ListView list, int position) {
        // The adapter's items must print as their titles through toString for this to work.
        return list.getAdapter().getItem(position).toString();
    }

    private static String selected(NavigationDrawerActivity activity) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // The checked position marks the entry of the screen that is currently shown.
        return titleAt(drawer, drawer.getCheckedItemPosition());
    }

    private static String opened(ListView drawer, MenuItem item) {
        for (int i = 0; i < drawer.getCount(); i++) {
            // Entries are matched by the item's resolved title text; null comes back when no entry
            // carries that title.
            if (titleAt(drawer, i).equals(RuntimeEnvironment.getApplication().getString(item.getTitleRes()))) {
                // No row view is passed; the position doubles as the id.
                drawer.performItemClick(null, i, i);
                Intent intent = nextStartedActivity();
                return intent.getComponent() == null ? Uri.decode(intent.getDataString()) : intent.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void eachEntryOpensItsScreenAndLogoutForgetsTheUser() {
        logIn("hal@example.com");
        ResultActivity results = open(ResultActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.results), selected(results));
        ListView drawer = results.findViewById(R.id.drawer_list);
        // android.R.id.home is the action bar's home button, which this screen answers by showing
        // the drawer.
        results.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Nine entries are expected, and each check below clicks one of them.
        assertEquals(9, drawer.getCount());

        // Each opened call consumes exactly one started intent, so every click must start exactly
        // one activity or view intent.
        assertEquals("https://service.example/download", opened(drawer, MenuItem.UPDATE_APP));
        assertEquals(MyNumbersActivity.class.getName(), opened(drawer, MenuItem.MY_NUMBERS));
        assertEquals(ResultActivity.class.getName(), opened(drawer, MenuItem.RESULTS));
        assertEquals(ProfileActivity.class.getName(), opened(drawer, MenuItem.PROFILE));
        assertEquals(SystemStatusActivity.class.getName(), opened(drawer, MenuItem.SYSTEM_STATUS));
        assertEquals(FaqActivity.class.getName(), opened(drawer, MenuItem.FREQUENT_QUESTIONS));
        // The address comes from the initial configuration that logIn stored.
        assertEquals("mailto:support@service.example", opened(drawer, MenuItem.SUPPORT));
        assertEquals(TermsAndConditionsActivity.class.getName(), opened(drawer, MenuItem.TERMS_AND_CONDITIONS));
        // Logout is clicked last, and afterwards no user is stored in Realm.
        assertEquals(LoginActivity.class.getName(), opened(drawer, MenuItem.LOGOUT));
        assertNull(stored(User.class));
    }

    @Test
    public void theTermsOpenedFromRegistrationHaveNoDrawer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsActivity.class);
        TermsAndConditionsActivity terms = open(TermsAndConditionsActivity.class, intent.putExtra("tc_no_navigation_drawer", true));
        ListView drawer = terms.findViewById(R.id.drawer_list);
        terms.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // With tc_no_navigation_drawer the drawer list gets no adapter and stays gone, even after
        // the home button.
        assertNull(drawer.getAdapter());
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void faqLoadsItsPageOnlyOnline() {
        logIn("hal@example.com");
        FaqActivity faq = open(FaqActivity.class);
        // The shadow WebView records the URL passed to it without fetching it, so only the
        // requested address is checked.
        assertEquals("http://app.example/faq2.html", shadowOf(faq.<WebView>findViewById(R.id.faq)).getLastLoadedUrl());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.frequent_questions), selected(faq));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a newly opened FAQ screen loads nothing into its WebView and
        // shows no_network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        faq = open(FaqActivity.class);
        assertNull(shadowOf(faq.<WebView>findViewById(R.id.faq)).getLastLoadedUrl());
        awaitToast(R.string.no_network);
    }

    @Test
    public void systemStatusListsTheServersMessages() {
        logIn("hal@example.com");
        SystemStatusActivity status = open(SystemStatusActivity.class);
        ListView messages = status.findViewById(R.id.messages_list);
        await(() -> messages.getAdapter() != null);
        // Each message is shown as title and text on two lines; the two entries come from the
        // messages array of backend.json.
        assertEquals("All systems running\nNumbers are checked as scheduled.", titleAt(messages, 0));
        assertEquals(2, messages.getCount());
    }

    @Test
    public void myNumbersListsTheUsersNumbers() {
        BackendServer.Account account = logIn("hal@example.com");
        // The number is added to the account object directly, without going through the backend's
        // /numbers handling.
        account.numbers.add("+491701234567");
        // This other account's number must not appear, since the backend lists only the numbers of
        // the account whose token is sent.
        backend.addAccount("ida@example.com", "secret", "Europe/Berlin", true).numbers.add("+491709999999");
        MyNumbersActivity numbers = open(MyNumbersActivity.class);
        ListView list = numbers.findViewById(R.id.numbers_list);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        assertEquals("+491701234567", titleAt(list, 0));
        click(numbers, R.id.add_number_button);
        assertEquals(AddNumberActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
