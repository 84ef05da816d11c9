/*
 * Connects a TermsAndConditionsActivity to its WebView and its accept and decline buttons, storing
 * each one on the activity. Button clicks go to termAndConditionsAccepted and
 * termAndConditionsNotAccepted. unbind clears the fields and listeners and can run only once.
 */
package com.selrania;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
  private TermsAndConditionsActivity target;

  private View acceptedButtonView;

  private View notAcceptedButtonView;

  public TermsAndConditionsActivity_ViewBinding(final TermsAndConditionsActivity target, View source) {
    this.target = target;

    View view;
    target.termsAndConditionsWebView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'termsAndConditionsWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.terms_accepted_button, "field 'tcAccepted' and method 'termAndConditionsAccepted'");
    // castView checks that the found view is a Button and fails with the quoted description if it
    // is not; the same view then gets the listener, so one lookup serves both.
    target.tcAccepted = Utils.castView(view, R.id.terms_accepted_button, "field 'tcAccepted'", Button.class);
    acceptedButtonView = view;
    // A second tap that arrives before the first has finished is dropped, so a fast double tap on
    // accept sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.termAndConditionsAccepted();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_not_accepted_button, "field 'tcNotAccepted' and method 'termAndConditionsNotAccepted'");
    target.tcNotAccepted = Utils.castView(view, R.id.terms_not_accepted_button, "field 'tcNotAccepted'", Button.class);
    notAcceptedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.termAndConditionsNotAccepted();
      }
    });
  }

  @Override
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAndConditionsWebView = null;
    target.tcAccepted = null;
    target.tcNotAccepted = null;

    acceptedButtonView.setOnClickListener(null);
    acceptedButtonView = null;
    notAcceptedButtonView.setOnClickListener(null);
    notAcceptedButtonView = null;
  }
}
