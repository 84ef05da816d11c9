/*
 * Covers password recovery end to end. AccountRecoveryActivity asks the backend for a reset, and
 * the backend records a link carrying a one-time code. That link resolves through the manifest to
 * ChangePasswordActivity, and the new password is then checked by logging in through AccountApi.
 * recover and setPassword each open a new activity, fill its fields and click, leaving the outcome
 * to the awaited toasts.
 */
package com.selrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Account recovery: the reset mail, its link into ChangePasswordActivity, and the new password. */
public class PasswordRecoveryTest extends ScreenTest {

    private void recover(String email) {
        AccountRecoveryActivity recovery = open(AccountRecoveryActivity.class);
        recovery.emailEditText.setText(email);
        click(recovery, R.id.recover_button_id);
    }

    private ChangePasswordActivity setPassword(Intent intent, String password, String repeated) {
        ChangePasswordActivity change = open(ChangePasswordActivity.class, intent);
        change.passwordEditTextView.setText(password);
        change.rePasswordEditTextView.setText(repeated);
        click(change, R.id.set_new_pass_id);
        return change;
    }

    @Test
    public void theMailedLinkSetsANewPassword() {
        backend.addAccount("eve@example.com", "old", "Europe/Berlin", true);
        recover("eve@example.com");
        awaitToast(R.string.email_sent_succesfully);
        String link = backend.mailedLink("eve@example.com");
        assertNotNull(link);

        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The link is resolved as a browsable VIEW intent, so this passes only if the manifest
        // gives ChangePasswordActivity an intent filter matching the mailed URL.
        assertEquals(ChangePasswordActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(linkIntent, 0).activityInfo.name);
        ChangePasswordActivity change = setPassword(linkIntent, "new", "new");
        // The text after "?hash=" (6 characters, hence the +6) must be copied into the
        // verification field; a link ending in ?hash=abc leaves abc there.
        assertEquals(link.substring(link.indexOf("?hash=") + 6), change.verificationCodeEditText.getText().toString());
        awaitToast(R.string.passwrod_changed_message);
        assertStarted(LoginActivity.class);
        // Logging in with both passwords shows the backend replaced the old password instead of
        // keeping both.
        assertNotNull(login("eve@example.com", "new"));
        assertEquals(null, login("eve@example.com", "old"));
    }

    @Test
    public void recoveryRefusesBadAndUnknownEmails() {
        recover("eve.example.com");
        awaitToast(R.string.email_not_valid_text);
        recover("nobody@example.com");
        // A well-formed address without an account gets a 404 from the backend, which is shown
        // with a different message than a malformed address.
        awaitToast(R.string.email_not_valid);

        click(open(AccountRecoveryActivity.class), R.id.haveACodeButton);
        assertStarted(ChangePasswordActivity.class);
    }

    @Test
    public void changePasswordRefusesBadInputAndWrongCodes() {
        setPassword(new Intent(), "", "new");
        awaitToast(R.string.password_field_empty);
        setPassword(new Intent(), "new", "");
        awaitToast(R.string.retype_password_fieled_empty);
        setPassword(new Intent(), "new", "other");
        awaitToast(R.string.password_not_match);
        // The backend answers 404 for a code it never issued; a code it did issue is also removed
        // on first use.
        setPassword(new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/password_reset?hash=wrong")), "new", "new");
        awaitToast(R.string.error_set_password);
    }
}
