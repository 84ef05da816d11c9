package com.selrania;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;

import javax.inject.Inject;

/**
 * Screen that asks the server to send a password-reset email, with a link to the screen where the
 * received code is entered.
 */
public class AccountRecoveryActivity extends BaseActivity {
    private final String logTag = AccountRecoveryActivity.class.getSimpleName();
    @Inject
    AccountApi accountApi;
    @BindView(R.id.email_edittext_id)
    EditText emailEditText;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Firebase startup trace mark comes before super.onCreate, so the recorded time also
        // covers the base class setup.
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.AccountRecoveryActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);
    }

    @OnClick
    public void recoverPassword() {
        // Null, blank or malformed addresses are turned away here, before the connection check or
        // any request.
        if (isValidEmail(emailEditText.getText().toString())) {
            if (hasInternetConnection()) {
                // The dialog stays up until a callback dismisses it, and both callbacks do.
                progressDialog = ProgressDialog.show(AccountRecoveryActivity.this, getString(R.string.loading_text), getString(R.string.verify_email_text));
                accountApi.requestPasswordReset(emailEditText.getText().toString(), new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void objectResponse) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.email_sent_succesfully, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable, int status) {
                        Log.d("LOG_TAG", getString(R.string.server_error_at_login));
                        // A 404 status is shown as an unknown address. Any other status is
                        // formatted into the generic reset error.
                        if (status == 404) {
                            Toast.makeText(getApplicationContext(), R.string.email_not_valid, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.error_reset_password, status), Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();
                    }
                });
            } else Toast.makeText(AccountRecoveryActivity.this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }else{Toast.makeText(getApplicationContext(), R.string.email_not_valid_text, Toast.LENGTH_LONG).show();}
    }

    /**
     * Returns false for null. Otherwise the whole text must match the platform email pattern, so
     * surrounding spaces fail.
     */
    public static boolean isValidEmail(CharSequence target) {
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    @OnClick
    public void haveACodeClicked(){
        startActivity(new Intent(AccountRecoveryActivity.this, ChangePasswordActivity.class));
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.AccountRecoveryActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.AccountRecoveryActivity");
        super.onStart();
    }
}
