/*
 * Shows the terms page in a WebView and, when the caller asks for it, lets the user accept or
 * decline. Two boolean extras control the screen: one shows the accept and decline buttons, and
 * the other turns off the navigation drawer. Accepting sends the first stored User's id to the
 * account API and opens MyNumbersActivity, while declining opens LoginActivity. The screen opens a
 * Realm instance in onCreate and closes it in onDestroy.
 */
package com.selrania;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.navigation.NavigationDrawerActivity;
import com.selrania.f.MenuItem;
import com.selrania.c.User;
import com.selrania.mynumbers.MyNumbersActivity;

import io.realm.Realm;

import javax.inject.Inject;

public class TermsAndConditionsActivity extends NavigationDrawerActivity {

    ProgressDialog progressDialog;
    @Inject
    AccountApi accountService;
    @BindView(R.id.terms_and_conditions)
    WebView termsAndConditionsWebView;
    @BindView(R.id.terms_accepted_button)
    Button tcAccepted;
    @BindView(R.id.terms_not_accepted_button)
    Button tcNotAccepted;
    private final String logTag = TermsAndConditionsActivity.class.getSimpleName();
    private boolean showAcceptButtons = false, noNavigationDrawer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.TermsAndConditionsActivity");
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // getBoolean returns false for a missing key, so a caller that passes neither extra
            // gets no buttons and keeps the drawer.
            showAcceptButtons = extras.getBoolean("terms_and_conditions_buttons");
            noNavigationDrawer = extras.getBoolean("tc_no_navigation_drawer");
        }
        // This is set before super.onCreate runs, so the value is already in place when the base
        // class starts up.
        navigationDrawerDisabled = noNavigationDrawer;
        setContentView(R.layout.activity_terms_and_conditions);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);
        // Without a connection, only a message is shown and the page is not loaded; nothing in
        // this class loads it later.
        if (hasInternetConnection()) {
            termsAndConditionsWebView.loadUrl("about:blank");
            termsAndConditionsWebView.loadUrl("http://app-terms.example/terms2.html");
        }else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
        realm = Realm.getDefaultInstance();
        // The first stored User row is taken as the current user, and its id is what acceptance
        // sends.
        currentUser = realm.where(User.class).findFirst();

        if(showAcceptButtons){
            tcAccepted.setVisibility(View.VISIBLE);
            tcNotAccepted.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.TermsAndConditionsActivity");
        super.onResume();
        setSelectedMenuItem(MenuItem.TERMS_AND_CONDITIONS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @OnClick(R.id.terms_accepted_button)
    public void termAndConditionsAccepted() {
        Log.d(logTag, "Terms accepted.");
        if (hasInternetConnection()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_text), "");
            // The true argument marks acceptance. The server's reply is only logged and is not
            // written to Realm.
            accountService.acceptTerms(currentUser.getId(), true, new ApiCallback<User>() {
                @Override
                public void onSuccess(User model) {
                    Log.d(logTag, "Terms and Conditions:\n" + model.toString());
                    progressDialog.dismiss();
                    Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
                    // No intent flags are set, so this screen stays in the back stack under
                    // MyNumbersActivity.
                    startActivity(intent);
                }

                @Override
                public void onFailure(Throwable throwable, int code) {
                    Log.d(logTag, "Server error. Could not get the response from terms and conditions");
                    Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_tc), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.terms_not_accepted_button)
    public void termAndConditionsNotAccepted() {
        Log.d(logTag, "Terms not accepted.");
        // Declining sends no request; it only opens the login screen on top of this one.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.TermsAndConditionsActivity");
        super.onStart();
    }
}
