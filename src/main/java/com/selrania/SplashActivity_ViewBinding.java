/*
 * Connects a SplashActivity to its views. It stores the ok button, message container, logo, error
 * slate and two text views on the activity, and it sends ok and retry clicks to the activity's
 * handlers. unbind clears all of these and refuses a second call.
 */
package com.selrania;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View okButtonView;

  private View retryButtonView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the button field and its click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'button' and method 'onOkButtonClicked'");
    target.button = view;
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClicked();
      }
    });
    // These three are kept as plain View, so no type check is made; the two text views below are
    // checked as TextView.
    target.message_container = Utils.findRequiredView(source, R.id.message_container, "field 'message_container'");
    target.logo = Utils.findRequiredView(source, R.id.logo, "field 'logo'");
    target.errorSlate = Utils.findRequiredView(source, R.id.error_slate, "field 'errorSlate'");
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The retry button gets a listener but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClicked$app_productionRelease'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.message_container = null;
    target.logo = null;
    target.errorSlate = null;
    target.errorMessage = null;
    target.message = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
