/*
 * Connects a ProfileActivity to its views. The constructor finds the three password fields and the
 * timezone spinner under the given root and stores them on the activity, then routes the two save
 * buttons' clicks to onSaveTimezoneClicked and onSaveNewPasswordClicked. unbind reverses this and
 * works only once.
 */
package com.selrania;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * The button views are kept here only so that unbind can remove their listeners, since the
   * activity holds no reference to the buttons.
   */
  private View saveTimezoneButtonView;

  private View saveNewPasswordButtonView;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordField = Utils.findRequiredViewAsType(source, R.id.old_password_field, "field 'oldPasswordField'", EditText.class);
    target.newPasswordField = Utils.findRequiredViewAsType(source, R.id.new_password_field, "field 'newPasswordField'", EditText.class);
    target.newPasswordVerificationField = Utils.findRequiredViewAsType(source, R.id.new_password_verification_field, "field 'newPasswordVerificationField'", EditText.class);
    // This must be set before the activity fills the spinner; ProfileActivity calls bind before
    // populateTimezoneSpinner for that reason.
    target.timezoneSpinner = Utils.findRequiredViewAsType(source, R.id.change_timezone_spinner, "field 'timezoneSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.save_timezone_button, "method 'onSaveTimezoneClicked'");
    saveTimezoneButtonView = view;
    // A second tap that arrives before the first has finished is dropped, so one quick double tap
    // sends a single update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveTimezoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_new_password_button, "method 'onSaveNewPasswordClicked'");
    saveNewPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveNewPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordField = null;
    target.newPasswordField = null;
    target.newPasswordVerificationField = null;
    target.timezoneSpinner = null;

    saveTimezoneButtonView.setOnClickListener(null);
    saveTimezoneButtonView = null;
    saveNewPasswordButtonView.setOnClickListener(null);
    saveNewPasswordButtonView = null;
  }
}
