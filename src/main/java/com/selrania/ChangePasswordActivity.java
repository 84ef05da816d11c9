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

import javax.inject.Inject;

/**
 * Screen that sets a new password with a verification code. The code is typed in or taken from the
 * link that opened the screen.
 */
public class ChangePasswordActivity extends BaseActivity {
    private final String logTag = ChangePasswordActivity.class.getSimpleName();
    @BindView(R.id.password_edittext_id)
    EditText passwordEditTextView;
    @BindView(R.id.retype_edittext_id)
    EditText rePasswordEditTextView;
    @BindView(R.id.email_verification_code_id)
    EditText verificationCodeEditText;
    @Inject
    AccountApi accountApi;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.ChangePasswordActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        ((WhatsMonitorApplication) getApplication()).getAppComponent().inject(this);
        Intent intent = getIntent();
        // Only a link containing "?hash=" fills in the code. The code is everything after the last
        // occurrence (6 is the length of "?hash="), so ".../reset?hash=abc123" gives "abc123".
        if (intent.getData() != null) {
            if (intent.getData().toString().contains("?hash=")) {
                String intentString = intent.getData().toString();
                String hashCode = intentString.substring(intentString.lastIndexOf("?hash=") + 6);
                verificationCodeEditText.setText(hashCode);
                // Focus moves straight to the password field, since the code is already filled in.
                passwordEditTextView.requestFocus();
            }
        }
    }

    @OnClick
    public void setNewPassword() {
        // The checks run in order and stop at the first failure: empty password, empty repeat,
        // then mismatch. The comparison is exact, so case and spaces count.
        if (passwordEditTextView.getText().toString().isEmpty()) {
            Log.d(logTag, getString(R.string.password_field_empty));
            Toast.makeText(ChangePasswordActivity.this, getString(R.string.password_field_empty), Toast.LENGTH_LONG).show();
        } else if (rePasswordEditTextView.getText().toString().isEmpty()) {
            Log.d(logTag, getString(R.string.retype_password_fieled_empty));
            Toast.makeText(ChangePasswordActivity.this, getString(R.string.retype_password_fieled_empty), Toast.LENGTH_LONG).show();
        } else if (!passwordEditTextView.getText().toString().equals(rePasswordEditTextView.getText().toString())) {
            Log.d(logTag, getString(R.string.password_not_match));
            Toast.makeText(ChangePasswordActivity.this, getString(R.string.password_not_match), Toast.LENGTH_LONG).show();
        } else {
            if (hasInternetConnection()) {
                progressDialog = ProgressDialog.show(ChangePasswordActivity.this, getString(R.string.loading_text), getString(R.string.password_changing_text));
                // The new password is passed first, then the verification code.
                accountApi.resetPassword(passwordEditTextView.getText().toString(), verificationCodeEditText.getText().toString(), new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void objectResponse) {
                        Toast.makeText(getApplicationContext(), getString(R.string.passwrod_changed_message), Toast.LENGTH_LONG).show();
                        Log.d(logTag, getString(R.string.passwrod_changed_message));
                        // This screen is not finished, so it stays on the back stack under the
                        // login screen.
                        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                        startActivity(intent);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable, int status) {
                        // Every failure shows the same message, whatever the status.
                        Toast.makeText(getApplicationContext(), getString(R.string.error_set_password), Toast.LENGTH_LONG).show();
                        Log.d(logTag, getString(R.string.error_set_password));
                        progressDialog.dismiss();
                    }
                });
            } else Toast.makeText(ChangePasswordActivity.this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.ChangePasswordActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.ChangePasswordActivity");
        super.onStart();
    }
}
