package com.selrania;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lamudi.phonefield.Country;
import com.lamudi.phonefield.PhoneInputLayout;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.c.LocalPhoneNumber;
import com.selrania.mynumbers.MyNumbersActivity;
import com.selrania.navigation.NavigationDrawerActivity;
import com.selrania.utils.CountryCodes;
import com.selrania.utils.PhoneNumberWatcher;

import io.realm.Realm;

import java.math.BigInteger;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Screen where the user enters a phone number. The number is checked against unsupported country
 * codes, then sent to the server for the current user.
 */
public class AddNumberActivity extends NavigationDrawerActivity {
    private final String logTag = AddNumberActivity.class.getSimpleName();
    @Inject
    AccountApi accountApi;
    @BindView(R.id.phone_input_layout)
    PhoneInputLayout phoneInputLayout;
    @BindView(R.id.users_phone_number)
    TextView userPhoneNumber;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.dial_code_id)
    TextView dialCodeTextView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.AddNumberActivity");
        // The layout is set before super.onCreate, so the drawer base class's onCreate runs with
        // this layout already in place.
        setContentView(R.layout.activity_add_number);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);

        // Preselects the country from the device locale's region code, for example "DE".
        phoneInputLayout.setDefaultCountry(Locale.getDefault().getCountry());

        // Each country pick writes the dial code with a leading plus into the label and makes that
        // country the layout's default.
        phoneInputLayout.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Country country = (Country) parent.getAdapter().getItem(position);
                dialCodeTextView.setText("+" + country.getDialCode());
                phoneInputLayout.setDefaultCountry(country.getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        phoneInputLayout.watchPhoneNumber(new PhoneNumberWatcher(userPhoneNumber, phoneInputLayout), true);
    }

    @OnClick
    public void onSaveClicked() {
        // Bad input sets an inline error, shows a toast and stops. Good input clears any earlier
        // error.
        if (phoneInputLayout.isValid()) {
            phoneInputLayout.setError(null);
        } else {
            phoneInputLayout.setError(getString(R.string.invalid_phone_number));
            Toast.makeText(AddNumberActivity.this, R.string.invalid_phone_number, Toast.LENGTH_LONG).show();
            return;
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // With an empty default region, parsing succeeds only when the text carries an
            // international prefix, so the country code comes from the number itself.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phoneInputLayout.getPhoneNumber(), "");
            int countryCode = phoneNumber.getCountryCode();
            boolean restricted = false;
            // A match with any listed code blocks the number before any network work starts.
            for (int i = 0; i < CountryCodes.UNSUPPORTED_COUNTRY_CODES.length; i++) {
                if (countryCode == CountryCodes.UNSUPPORTED_COUNTRY_CODES[i]) {
                    restricted = true;
                    break;
                }
            }
            if (restricted) {
                Country selectedCountry = (Country) phoneInputLayout.getSpinner().getSelectedItem();
                // The message is built from the spinner's selected country, not from the parsed
                // code.
                String errorMessage = getString(R.string.numbers_not_available, selectedCountry.getDisplayName());
                Toast.makeText(AddNumberActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                return;
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        // A leading plus is accepted and dropped, so "+491701234567" becomes 491701234567. Any
        // other non-digit throws NumberFormatException.
        final BigInteger phoneNumber = new BigInteger(phoneInputLayout.getPhoneNumber());

        // The inherited realm field may already be closed, so a fresh default instance is opened
        // in its place.
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
                if (hasInternetConnection()) {
                    // Nothing is sent unless both the connection check and canAddNumber pass.
                    if (canAddNumber()) {
                        progressDialog = ProgressDialog.show(AddNumberActivity.this, getString(R.string.loading_text), getString(R.string.number_is_added));
                        accountApi.addNumber(currentUser.getId(), phoneNumber, new ApiCallback<LocalPhoneNumber>() {
                            @Override
                            public void onSuccess(LocalPhoneNumber phoneNumber) {
                                Log.d(logTag, "LocalPhoneNumber:" + phoneNumber.toString());
                                progressDialog.dismiss();
                                // The toast echoes the field's text as it reads when the response
                                // arrives.
                                Toast.makeText(getBaseContext(), phoneInputLayout.getPhoneNumber() + " " + getString(R.string.add_number_successful), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(getBaseContext(), MyNumbersActivity.class);
                                // The number returned by the server, not the typed one, is passed
                                // on under "number_added".
                                intent.putExtra("number_added", phoneNumber.getNumber());
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(Throwable throwable, int status) {
                                Log.d(logTag, "Server error. Could not save the number");
                                String errorMessage = getString(R.string.server_error_at_addnumber);
                                // The exception message, when present, replaces the generic server
                                // error text.
                                if (throwable.getMessage() != null) {
                                    errorMessage = throwable.getMessage();
                                }
                                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else Toast.makeText(AddNumberActivity.this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.AddNumberActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.AddNumberActivity");
        super.onStart();
    }
}
