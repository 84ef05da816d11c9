/*
 * Signs up a new account. The user enters an email, a password and its repeat, picks a timezone
 * preselected from the device's zone, and ticks the terms checkbox. onSubmitClicked runs
 * validateRegistrationFields, checks connectivity and calls the account API. On success, the
 * returned User is stored in Realm, a SyncUserTask is started for it, and the user is sent to
 * MyNumbersActivity. The screen keeps its own Realm instance from onCreate until onDestroy.
 */
package com.selrania;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.c.User;
import com.selrania.mynumbers.MyNumbersActivity;
import com.selrania.utils.EmailValidator;
import com.selrania.utils.SyncUserTask;

import io.realm.Realm;

import java.util.TimeZone;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity {

    private final String logTag = RegisterActivity.class.getSimpleName();
    ProgressDialog progressDialog;
    @Inject
    AccountApi accountService;
    @BindView(R.id.email_field)
    EditText emailField;
    @BindView(R.id.password_field)
    EditText passwordField;
    @BindView(R.id.password_verification_field)
    EditText passwordVerificationField;
    @BindView(R.id.timezone_spinner)
    Spinner timeZoneSpinner;
    @BindView(R.id.terms_and_condition_checkbox)
    CheckBox termsAndConditionsCheckbox;
    private ArrayAdapter timezoneAdapter;
    /**
     * These are parallel arrays: a spinner position selects both the name shown and the id sent,
     * so both must share order and length.
     */
    private String[] timezoneNames, timezoneIds;
    /**
     * This is opened in onCreate and closed in onDestroy; the success callback writes through a
     * separate instance instead.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.RegisterActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);
        timezoneNames = EmailValidator.getTimezones(false);
        timezoneIds = EmailValidator.getTimezones(true);
        populateTimezoneSpinner();
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }


    public void populateTimezoneSpinner() {
        timezoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                timezoneNames);
        timezoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(timezoneAdapter);
        // Each item whose text contains the device's default zone id is selected, so the last
        // match is kept; with no match, the first item stays selected.
        for(int i = 0; i < timezoneAdapter.getCount(); i++){
        if(timezoneAdapter.getItem(i).toString().contains(TimeZone.getDefault().getID()))
            timeZoneSpinner.setSelection(i);
        }
    }

    @OnClick(R.id.submitButton)
    public void onSubmitClicked() {
        if (validateRegistrationFields()) {
            if (hasInternetConnection()) {
                progressDialog = ProgressDialog.show(this , getString(R.string.loading_text), getString(R.string.accorunt_registering));
                // The email is lowercased before sending, while validation checks the text as
                // typed. The timezone sent is the id at the spinner's current position.
                accountService.register(emailField.getText().toString().toLowerCase(), passwordField.getText().toString(),
                        timezoneIds[timeZoneSpinner.getSelectedItemPosition()], new ApiCallback<User>() {
                            @Override
                            public void onSuccess(User user) {
                                Log.d(logTag, "User:" + user.toString());
                                // The screen's realm is closed if it was destroyed meanwhile, so the
                                // user is written through an instance of its own.
                               Realm realm = Realm.getDefaultInstance();
                               realm.beginTransaction();
                               realm.copyToRealmOrUpdate(user);
                               realm.commitTransaction();
                               realm.close();
                                // The sync task gets the new user's id and the same AccountApi. It
                                // starts only after the user row is committed and its Realm
                                // instance is closed.
                                new SyncUserTask(user.getId(), accountService).execute();
                               progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), getString(R.string.registration_successfull), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
                                // CLEAR_TOP finishes any activities above an existing
                                // MyNumbersActivity in the task, so the user does not land back on
                                // this form.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(Throwable throwable, int code) {
                                Log.d(logTag, "Server error. Could not register");
                                // Every failure shows the email-already-used message, whatever the
                                // code.
                                Toast.makeText(getApplicationContext(), R.string.email_ha_been_used, Toast.LENGTH_LONG).show();
                               progressDialog.dismiss();
                            }

                        });
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.terms_and_condition_textview)
    public void onCheckBoxClicked() {
        Intent intent = new Intent(getBaseContext(), TermsAndConditionsActivity.class);
        // The terms screen reads this key to turn off its drawer. Because
        // "terms_and_conditions_buttons" is not put, its accept and decline buttons are not made
        // visible.
        intent.putExtra("tc_no_navigation_drawer", true);
        startActivity(intent);
    }

    /**
     * The checks run in order, and the first one that fails shows its message and returns false.
     * An empty email gets the empty-field message rather than the invalid-format one. For example,
     * with all fields filled, matching passwords and the box unticked, only the terms message
     * appears.
     */
    public boolean validateRegistrationFields() {
        boolean isValid = false;
        if (emailField.getText().toString().isEmpty()) {
            Log.d(logTag, "Email field is empty.");
            Toast.makeText(this, getString(R.string.no_email_entered), Toast.LENGTH_LONG).show();
        } else if (passwordField.getText().toString().isEmpty()) {
            Log.d(logTag, "Password field is empty.");
            Toast.makeText(this, getString(R.string.no_password_entered), Toast.LENGTH_LONG).show();
        } else if (passwordVerificationField.getText().toString().isEmpty()) {
            Log.d(logTag, "Password field is empty.");
            Toast.makeText(this, getString(R.string.no_password_verification_entered), Toast.LENGTH_LONG).show();
        } else if (!EmailValidator.isValid(emailField.getText().toString())) {
            Log.d(logTag, "Invalid email format");
            Toast.makeText(this, getString(R.string.invalid_email), Toast.LENGTH_LONG).show();
        } else if (!passwordField.getText().toString().equals(passwordVerificationField.getText().toString())) {
            Log.d(logTag, "Passwords entered doen't match");
            Toast.makeText(this, getString(R.string.passwords_not_match), Toast.LENGTH_LONG).show();
        } else if (!termsAndConditionsCheckbox.isChecked()) {
            Log.d(logTag, "Terms and conditions are not checked");
            Toast.makeText(this, getString(R.string.terms_and_condition_not_checked), Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.RegisterActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.RegisterActivity");
        super.onStart();
    }
}
