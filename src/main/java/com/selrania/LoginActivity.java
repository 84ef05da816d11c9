package com.selrania;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.c.User;
import com.selrania.mynumbers.MyNumbersActivity;
import com.selrania.notifications.MyFirebaseInstanceIDService;
import com.selrania.utils.EmailValidator;

import io.realm.Realm;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Entry screen. A stored user goes straight to MyNumbersActivity. Otherwise the user logs in with
 * email and password, and the returned user is stored.
 */
public class LoginActivity extends BaseActivity {
    private final String logTag = LoginActivity.class.getSimpleName();
    @Inject
    AccountApi accountApi;
    @BindView(R.id.email_field)
    EditText emailField;
    @BindView(R.id.password_field)
    EditText passwordField;
    ProgressDialog progressDialog;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.LoginActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);
        // A launcher start that lands on top of an existing task just closes this duplicate instance
        if (!(isTaskRoot()) && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        // This Realm instance is kept for the activity's lifetime and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        // Only the first stored User is considered.
        User user = realm.where(User.class).findFirst();
        if (user == null) {
            Log.d(logTag, getString(R.string.no_user_logged));
        } else {
            // User type 101 skips the server refresh. The getUser result is ignored either way.
            if (101 != user.getUserType()) {
                accountApi.getUser(user.getId(), new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User objectResponse) {
                    }

                    @Override
                    public void onFailure(Throwable throwable, int status) {
                        // No action needed
                    }
                });
            }
            // This activity is not finished, so Back from MyNumbersActivity returns here.
            Intent intent = new Intent(LoginActivity.this, MyNumbersActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when onCreate returned early for a duplicate launcher start.
        if (realm != null) {
            realm.close();
        }
    }

    @OnClick
    public void onLoginClicked() {
        if (emailField.getText().toString().isEmpty()) {
            Log.d(logTag, "Email field is empty.");
            Toast.makeText(LoginActivity.this, getString(R.string.no_email_entered), Toast.LENGTH_LONG).show();
        } else if (passwordField.getText().toString().isEmpty()) {
            Log.d(logTag, "Password field is empty.");
            Toast.makeText(LoginActivity.this, getString(R.string.no_password_entered), Toast.LENGTH_LONG).show();
        } else if (!EmailValidator.isValid(emailField.getText().toString())) {
            Log.d(logTag, "Invalid email format");
            Toast.makeText(LoginActivity.this, getString(R.string.invalid_email), Toast.LENGTH_LONG).show();
        } else {
            if (hasInternetConnection()) {
                // start progress-bar
                progressDialog = ProgressDialog.show(LoginActivity.this, getString(R.string.loading_text), getString(R.string.loging_in_string));
                // The email is lowercased before sending. The password is sent as typed.
                accountApi.login(emailField.getText().toString().toLowerCase(), passwordField.getText().toString(), new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User userResponse) {
                        Log.d(logTag, getResources().getString(R.string.login_successfull_message));
                        // The user is written through an instance of its own, closed right after
                        // the commit. The screen's realm stays open until onDestroy.
                        Realm realm = Realm.getDefaultInstance();
                        //store the user data
                        realm.beginTransaction();

                        realm.copyToRealmOrUpdate(userResponse);
                        realm.commitTransaction();
                        realm.close();

                        try {
                            // A push-token failure is swallowed and does not stop the login.
                            MyFirebaseInstanceIDService.getInstance().getFirebaseTokenAndInsert();

                        } catch (IOException e) {
                            // No handling done.
                        }
                        // The background sync for the new user id runs while the next screen
                        // opens.
                        new com.selrania.utils.SyncUserTask(userResponse.getId(), accountApi).execute();

                        // Users who have not accepted the terms go to the terms screen, with an
                        // extra telling it to show its buttons.
                        if (userResponse.hasAcceptedTerms()) {
                            Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getBaseContext(), TermsAndConditionsActivity.class);
                            intent.putExtra("terms_and_conditions_buttons", true);
                            startActivity(intent);
                        }
                        // Dismissed after the next screen is started.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable, int status) {
                        Log.d(logTag, "Server error. Could not login");
                        // Any failure, whatever the status, shows the same login error.
                        Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_login), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                });
            } else
                Toast.makeText(LoginActivity.this, getString(R.string.no_network), Toast
                        .LENGTH_LONG).show();
        }
    }

    @OnClick
    public void onRegisterClicked() {
        Log.i(logTag, "let's register some ppl!");
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    @OnClick
    public void onPasswordForgotten() {
        startActivity(new Intent(LoginActivity.this, AccountRecoveryActivity.class));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.LoginActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.LoginActivity");
        super.onStart();
    }
}
