/*
 * Gives its subclasses an open Realm, the stored current user, a drawer of menu entries and a
 * cached answer to whether numbers may be added. onCreate opens the realm, reads the first stored
 * User and starts the status request. Then, unless the drawer is disabled, it fills the list with
 * the titles of MENU_ITEMS in order. A tap on row i opens MENU_ITEMS.get(i), so list rows and
 * entries always match.
 */
package com.selrania.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selrania.BaseActivity;
import com.selrania.FaqActivity;
import com.selrania.LoginActivity;
import com.selrania.ProfileActivity;
import com.selrania.R;
import com.selrania.TermsAndConditionsActivity;
import com.selrania.c.InitialConfig;
import com.selrania.c.User;
import com.selrania.c.UserStatus;
import com.selrania.e.a.ApiClientFactory;
import com.selrania.f.MenuItem;
import com.selrania.mynumbers.MyNumbersActivity;
import com.selrania.news.SystemStatusActivity;
import com.selrania.results.ResultActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the screens with the navigation drawer, a list of menu entries that the action bar's
 * home button shows and hides. Subclasses set their layout, and may disable the drawer, before
 * calling onCreate. The realm opened here is closed in onDestroy.
 */
public class NavigationDrawerActivity extends BaseActivity {
    /**
     * The entries that have a screen or an action here. SETTINGS and ADMINISTRATOR name none.
     */
    private static final List<MenuItem> MENU_ITEMS = Arrays.asList(MenuItem.UPDATE_APP, MenuItem.MY_NUMBERS,
            MenuItem.RESULTS, MenuItem.PROFILE, MenuItem.SYSTEM_STATUS, MenuItem.FREQUENT_QUESTIONS,
            MenuItem.SUPPORT, MenuItem.TERMS_AND_CONDITIONS, MenuItem.LOGOUT);
    private final String logTag = NavigationDrawerActivity.class.getSimpleName();
    protected Realm realm;
    protected User currentUser;
    protected boolean navigationDrawerDisabled = false;
    private ListView drawerList;
    /**
     * Null until the status request answers, and it stays null if that request fails.
     */
    private UserStatus userStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        // With no stored User, currentUser stays null, and isUserLoggedIn reports logged out.
        currentUser = realm.where(User.class).findFirst();
        // Fire and forget: the answer lands in userStatus on the main thread, and a failure is
        // only logged.
        new ApiClientFactory().create().getCanAddNewNumbers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> userStatus = status, throwable -> Log.d(logTag, "Could not get the user status"));
        // The flag must be set before super.onCreate. When it is set, drawerList stays null, which
        // onOptionsItemSelected and setSelectedMenuItem check for.
        if (navigationDrawerDisabled) {
            return;
        }
        List<String> titles = new ArrayList<>();
        for (MenuItem item : MENU_ITEMS) {
            titles.add(getString(item.getTitleRes()));
        }
        // The subclass's layout must contain drawer_list; without it, findViewById returns null
        // and the next line throws.
        drawerList = findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, titles));
        drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        drawerList.setOnItemClickListener((parent, view, position, id) -> open(MENU_ITEMS.get(position)));
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // With the drawer disabled, the home button falls through to the default handling.
        if (item.getItemId() == android.R.id.home && drawerList != null) {
            drawerList.setVisibility(drawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void open(MenuItem item) {
        // Hidden before acting, so the drawer is closed when the user comes back.
        drawerList.setVisibility(View.GONE);
        switch (item) {
            case UPDATE_APP:
                // Reads the link from the InitialConfig that UpdateInitialConfigService stored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(realm.where(InitialConfig.class).findFirst().getUpdateLink())));
                break;
            case MY_NUMBERS:
                startActivity(new Intent(this, MyNumbersActivity.class));
                break;
            case RESULTS:
                startActivity(new Intent(this, ResultActivity.class));
                break;
            case PROFILE:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case SYSTEM_STATUS:
                startActivity(new Intent(this, SystemStatusActivity.class));
                break;
            case FREQUENT_QUESTIONS:
                startActivity(new Intent(this, FaqActivity.class));
                break;
            case SUPPORT:
                // Opens a mail app addressed to the configured support address; the null fragment
                // leaves a plain mailto address.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", realm.where(InitialConfig.class).findFirst().getSupportEmail(), null)));
                break;
            case TERMS_AND_CONDITIONS:
                startActivity(new Intent(this, TermsAndConditionsActivity.class));
                break;
            case LOGOUT:
                // Deletes every stored User in one transaction, so the next screen's onCreate
                // finds none and isUserLoggedIn returns false.
                realm.beginTransaction();
                realm.delete(User.class);
                realm.commitTransaction();
                currentUser = null;
                // CLEAR_TOP removes any screens above an existing LoginActivity in the task, and
                // finish closes this one.
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }

    public boolean isUserLoggedIn() {
        return currentUser != null;
    }

    public void setSelectedMenuItem(MenuItem item) {
        if (drawerList != null) {
            // Rows follow MENU_ITEMS, so indexOf gives the row: MY_NUMBERS is index 1, the second
            // row.
            drawerList.setItemChecked(MENU_ITEMS.indexOf(item), true);
        }
    }

    /**
     * True unless the status that the server gave when this screen was created says that no
     * number may be added; then a toast tells so.
     */
    public boolean canAddNumber() {
        // A null status, whether before the answer or after a failed request, lets the add go
        // ahead.
        if (userStatus == null || userStatus.getCanAddNewNumbers()) {
            return true;
        }
        Toast.makeText(this, R.string.no_new_numbers, Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Closes the realm opened in onCreate; neither it nor currentUser may be used after this.
        super.onDestroy();
        realm.close();
    }
}
