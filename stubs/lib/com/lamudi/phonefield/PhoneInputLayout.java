// Stand-in for the phonefield library's PhoneInputLayout (not served): a spinner of the countries
// that libphonenumber knows and a field for the number, which libphonenumber checks and formats.
package com.lamudi.phonefield;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhoneInputLayout extends LinearLayout {
    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final List<Country> countries = new ArrayList<>();
    private final Spinner spinner;
    private final EditText editText;

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String region : phoneUtil.getSupportedRegions()) {
            countries.add(new Country(region, phoneUtil.getCountryCodeForRegion(region), new Locale("", region).getDisplayCountry()));
        }
        countries.sort(Comparator.comparing(Country::getDisplayName));
        spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, countries));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(spinner);
        addView(editText);
    }

    /** Selects the country of the region code; an unknown or already selected one changes nothing. */
    public void setDefaultCountry(String regionCode) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCode().equals(regionCode) && spinner.getSelectedItemPosition() != i) spinner.setSelection(i);
        }
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /** Adds the watcher to the number field, or removes it when watch is false. */
    public void watchPhoneNumber(TextWatcher watcher, boolean watch) {
        if (watch) {
            editText.addTextChangedListener(watcher);
        } else {
            editText.removeTextChangedListener(watcher);
        }
    }

    /** The typed number in E.164 for the selected country, or the typed text where it does not parse. */
    public String getPhoneNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number == null ? editText.getText().toString() : phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /** Whether the typed number is a valid number for the selected country. */
    public boolean isValid() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && phoneUtil.isValidNumber(number);
    }

    public void setError(String error) {
        editText.setError(error);
    }

    private Phonenumber.PhoneNumber parse() {
        try {
            return phoneUtil.parse(editText.getText().toString(), ((Country) spinner.getSelectedItem()).getCode());
        } catch (NumberParseException e) {
            return null;
        }
    }
}
