/*
 * A TextWatcher that, after each edit of the field it is attached to, copies the number as
 * phoneInputLayout reports it into numberView. Both views are given at construction and held for
 * the watcher's lifetime.
 */
package com.selrania.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.lamudi.phonefield.PhoneInputLayout;

/**
 * Shows the number being typed, as the layout reads it, in the text view.
 */
public class PhoneNumberWatcher implements TextWatcher {
    private final TextView numberView;
    private final PhoneInputLayout phoneInputLayout;

    public PhoneNumberWatcher(TextView numberView, PhoneInputLayout phoneInputLayout) {
        this.numberView = numberView;
        this.phoneInputLayout = phoneInputLayout;
    }

    /**
     * Only the finished text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        numberView.setText(phoneInputLayout.getPhoneNumber());
    }
}
