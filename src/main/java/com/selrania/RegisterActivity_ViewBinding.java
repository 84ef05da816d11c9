/*
 * Connects a RegisterActivity to its views. The email, password and repeat fields, the timezone
 * spinner and the terms checkbox are found under the given root and stored on the activity. Clicks
 * on the submit button and on the terms text go to onSubmitClicked and onCheckBoxClicked. unbind
 * clears every stored reference and listener, and it works only once.
 */
package com.selrania;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View submitButtonView;

  /**
   * The terms text view, not the checkbox, gets a click listener; the activity only reads the
   * checkbox when it validates.
   */
  private View termsAndConditionTextView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view is not of the
    // given class.
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_field, "field 'emailField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password_field, "field 'passwordField'", EditText.class);
    target.passwordVerificationField = Utils.findRequiredViewAsType(source, R.id.password_verification_field, "field 'passwordVerificationField'", EditText.class);
    target.timeZoneSpinner = Utils.findRequiredViewAsType(source, R.id.timezone_spinner, "field 'timeZoneSpinner'", Spinner.class);
    target.termsAndConditionsCheckbox = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_checkbox, "field 'termsAndConditionsCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClicked'");
    submitButtonView = view;
    // A second tap that arrives before the first has finished is dropped, so a double tap on
    // submit sends one registration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_and_condition_textview, "method 'onCheckBoxClicked'");
    termsAndConditionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailField = null;
    target.passwordField = null;
    target.passwordVerificationField = null;
    target.timeZoneSpinner = null;
    target.termsAndConditionsCheckbox = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    termsAndConditionTextView.setOnClickListener(null);
    termsAndConditionTextView = null;
  }
}
