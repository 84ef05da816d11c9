package com.selrania;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lamudi.phonefield.PhoneInputLayout;

/**
 * Binds the phone input, number label, save button and dial-code label onto AddNumberActivity. A
 * missing id or a wrong view type throws at bind time.
 */
public class AddNumberActivity_ViewBinding implements Unbinder {
  private AddNumberActivity target;

  private View saveButtonView;

  public AddNumberActivity_ViewBinding(final AddNumberActivity target, View source) {
    this.target = target;

    View view;
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", PhoneInputLayout.class);
    target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.users_phone_number, "field 'userPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClicked'");
    // One view serves as both the saveButton field and the click source, so it is cast after the
    // required lookup.
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
    target.dialCodeTextView = Utils.findRequiredViewAsType(source, R.id.dial_code_id, "field 'dialCodeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInputLayout = null;
    target.userPhoneNumber = null;
    target.saveButton = null;
    target.dialCodeTextView = null;

    // Only the save button carries a listener, so only it is cleared. Because target is nulled
    // first, a repeated unbind throws.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
