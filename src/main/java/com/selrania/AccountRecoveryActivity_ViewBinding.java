package com.selrania;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the email field and two buttons to AccountRecoveryActivity. The required finders throw if
 * an id is missing from the layout.
 */
public class AccountRecoveryActivity_ViewBinding implements Unbinder {
  private AccountRecoveryActivity target;

  private View recoverButtonView;

  private View haveACodeButtonView;

  public AccountRecoveryActivity_ViewBinding(final AccountRecoveryActivity target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext_id, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recover_button_id, "method 'recoverPassword'");
    recoverButtonView = view;
    // The debouncing listener ignores a second tap before the main thread cycles, so one tap sends
    // one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.recoverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.haveACodeButton, "method 'haveACodeClicked'");
    haveACodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.haveACodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountRecoveryActivity target = this.target;
    // A second unbind throws, so unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;

    recoverButtonView.setOnClickListener(null);
    recoverButtonView = null;
    haveACodeButtonView.setOnClickListener(null);
    haveACodeButtonView = null;
  }
}
