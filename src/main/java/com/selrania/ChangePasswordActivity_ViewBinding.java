package com.selrania;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two password fields, the code field and the submit button onto ChangePasswordActivity.
 * A missing id throws when binding.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View setNewPassView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEditTextView = Utils.findRequiredViewAsType(source, R.id.password_edittext_id, "field 'passwordEditTextView'", EditText.class);
    target.rePasswordEditTextView = Utils.findRequiredViewAsType(source, R.id.retype_edittext_id, "field 'rePasswordEditTextView'", EditText.class);
    target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.email_verification_code_id, "field 'verificationCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_new_pass_id, "method 'setNewPassword'");
    setNewPassView = view;
    // Debounced, so a quick second tap does not send a second reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setNewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.passwordEditTextView = null;
    target.rePasswordEditTextView = null;
    target.verificationCodeEditText = null;

    setNewPassView.setOnClickListener(null);
    setNewPassView = null;
  }
}
