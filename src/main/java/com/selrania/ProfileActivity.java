/*
 * Lets a signed-in user change their timezone and password. onCreate binds the views, gets the
 * account API injected and, when a user is logged in, fills the timezone spinner from two parallel
 * arrays of display names and ids. The save buttons send the choice through the API, and both
 * callbacks dismiss the progress dialog that the request opens. A successful reply is written into
 * Realm as the current User, and a timezone change also empties the cached SessionData and
 * CacheEntity rows. The inherited currentUser, realm and connectivity check come from the drawer
 * base activity.
 */
package com.selrania;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.navigation.NavigationDrawerActivity;
import com.selrania.f.MenuItem;
import com.selrania.c.CacheEntity;
import com.selrania.c.SessionData;
import com.selrania.c.User;
import com.selrania.results.ResultActivity;
import com.selrania.utils.EmailValidator;

import io.realm.Realm;

import javax.inject.Inject;

public class ProfileActivity extends NavigationDrawerActivity {

    private final String logTag = ResultActivity.class.getSimpleName();
    ProgressDialog progressDialog;
    @Inject
    AccountApi accountService;
    @BindView(R.id.old_password_field)
    EditText oldPasswordField;
    @BindView(R.id.new_password_field)
    EditText newPasswordField;
    @BindView(R.id.new_password_verification_field)
    EditText newPasswordVerificationField;
    @BindView(R.id.change_timezone_spinner)
    Spinner timezoneSpinner;
    private ArrayAdapter timezoneAdapter;
    /**
     * timezoneNames and timezoneIds are parallel: one spinner position picks both the name shown
     * and the id sent to the server, so both arrays must have the same order and length.
     */
    private String[] timezoneNames, timezoneIds;
    /**
     * This holds the user's timezone id. It is compared with the selected id before a save and
     * replaced with the server's value after one.
     */
    private String currentTimezone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle hook passes this screen's name to the Firebase start trace before running
        // the rest of the hook.
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.ProfileActivity");
        setContentView(R.layout.activity_profile);
        super.onCreate(savedInstanceState);
        // Binding needs the layout set above, and injection follows so that accountService is
        // ready before any save button can be pressed.
        ButterKnife.bind(this);
        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);
        // With no logged-in user, the spinner gets no adapter and currentTimezone stays null, so
        // populateTimezoneSpinner is skipped.
        if(isUserLoggedIn()) {
            currentTimezone = currentUser.getTimezone();
            timezoneNames = EmailValidator.getTimezones(false);
            timezoneIds = EmailValidator.getTimezones(true);
            populateTimezoneSpinner();
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.ProfileActivity");
        super.onResume();
        setSelectedMenuItem(MenuItem.PROFILE);
    }

    public void populateTimezoneSpinner() {
        timezoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                timezoneNames);
        timezoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timezoneSpinner.setAdapter(timezoneAdapter);
        // Every item whose display text contains the current id is selected in turn, so the last
        // match wins; with no match, the spinner keeps its first item. For example, if items 3 and
        // 7 both contain the id, the loop selects 3 and then 7, and 7 stays selected.
        // currentTimezone must not be null here, because String.contains throws on null.
        for (int i = 0; i < timezoneAdapter.getCount(); i++) {
            if (timezoneAdapter.getItem(i).toString().contains(currentTimezone))
                timezoneSpinner.setSelection(i);
        }
    }

    @OnClick(R.id.save_timezone_button)
    public void onSaveTimezoneClicked() {
        // Ids, not display names, are compared. Saving when the selected id already equals
        // currentTimezone does nothing and shows no message.
        if(!timezoneIds[timezoneSpinner.getSelectedItemPosition()].equals(currentTimezone)){
       if (hasInternetConnection()) {
               progressDialog = ProgressDialog.show(this , getString(R.string.loading_text), getString(R.string.updating_timezone));
               // The id at the selected position is sent, and because the arrays are parallel it
               // matches the name the user sees.
               accountService.updateTimezone(currentUser.getId(), timezoneIds[timezoneSpinner.getSelectedItemPosition()],
                        new ApiCallback<User>() {
                            @Override
                            public void onSuccess(User model) {
                                // The realm is closed if the screen was destroyed meanwhile.
                                if (realm.isClosed()) {
                                    realm = Realm.getDefaultInstance();
                                }
                               // The server's User is written first. The cache clear below is a
                               // separate transaction.
                               realm.beginTransaction();
                               realm.copyToRealmOrUpdate(model);
                               realm.commitTransaction();
                               // Keeping the server's value means that a second save of the same
                               // zone is stopped by the check above.
                               currentTimezone = model.getTimezone();
                                Log.d(logTag, model.toString());
                               Toast.makeText(getApplicationContext(), getString(R.string.success_updateTimeZone), Toast.LENGTH_LONG).show();
                               progressDialog.dismiss();
                               // clear cached results, if any, after the timezone change
                                realm.beginTransaction();
                                // realm.delete with a class removes every row of that type from
                                // the database.
                                realm.delete(SessionData.class);
                                realm.delete(CacheEntity.class);
                                realm.commitTransaction();
                                Toast.makeText(ProfileActivity.this, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Throwable throwable, int code) {
                                Log.d(logTag, "Server error. Could not update timezone");
                                Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_updateTimeZone), Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        });
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        } }

    @OnClick(R.id.save_new_password_button)
    public void onSaveNewPasswordClicked() {
        if (validatePasswordFields()) {
            if (hasInternetConnection()) {
                progressDialog = ProgressDialog.show(this , getString(R.string.loading_text), getString(R.string.updating_password));
                // The new password goes first and the old one second in this call.
                accountService.changePassword(currentUser.getId(), newPasswordField.getText().toString(), oldPasswordField.getText().toString(),
                        new ApiCallback<User>() {
                            @Override
                            public void onSuccess(User model) {
                                if (realm.isClosed()) {
                                    realm = Realm.getDefaultInstance();
                                }
                               realm.beginTransaction();
                               realm.copyToRealmOrUpdate(model);
                               realm.commitTransaction();
                               // The fields are cleared only after the updated User is stored, so
                               // a failed request keeps what the user typed.
                               newPasswordField.setText("");
                               newPasswordVerificationField.setText("");
                               oldPasswordField.setText("");
                                Log.d(logTag, model.toString());
                               Toast.makeText(getApplicationContext(), getString(R.string.success_changePasswordFromProfile), Toast.LENGTH_LONG).show();
                               progressDialog.dismiss();
                            }
                            @Override
                            public void onFailure(Throwable throwable, int code) {
                                Log.d(logTag, "Server error. Could not change the user password");
                                Toast.makeText(getApplicationContext(), getString(R.string.server_error_at_changePasswordFromProfile), Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        });
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The checks run in order, and only the first one that fails shows its message; the old
     * password field is not checked here. For example, new "abc" with repeat "abd" passes both
     * empty checks, fails the match, shows passwords_not_match and returns false.
     */
    public boolean validatePasswordFields() {
        boolean isValid = false;
        if (newPasswordField.getText().toString().isEmpty()) {
            Log.d(logTag, "Password field is empty.");
            Toast.makeText(this, getString(R.string.no_password_entered), Toast.LENGTH_LONG).show();
        } else if (newPasswordVerificationField.getText().toString().isEmpty()) {
            Log.d(logTag, "Password field is empty.");
            Toast.makeText(this, getString(R.string.no_password_verification_entered), Toast.LENGTH_LONG).show();
        } else if (!newPasswordField.getText().toString().equals(newPasswordVerificationField.getText().toString())) {
            Log.d(logTag, "Passwords entered doen't match");
            Toast.makeText(this, getString(R.string.passwords_not_match), Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.ProfileActivity");
        super.onStart();
    }
}
