/*
 * Two static helpers with no shared state. One checks an email against Android's address pattern.
 * The other lists all timezone ids, either as they are or formatted with their standard offsets.
 */
package com.selrania.utils;

import android.util.Patterns;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Checks email addresses, and lists the timezones that the registration and profile spinners
 * offer.
 */
public class EmailValidator {

    public static boolean isValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The timezones sorted by id: the ids when ids is true, else display names in the same order.
     * Each name starts with its id, since the spinners find an id inside the names.
     */
    public static String[] getTimezones(boolean ids) {
        String[] zones = TimeZone.getAvailableIDs();
        Arrays.sort(zones);
        if (ids) {
            return zones;
        }
        String[] names = new String[zones.length];
        for (int i = 0; i < zones.length; i++) {
            // getRawOffset leaves daylight saving out. Example: an offset of 19800000 ms is 330
            // minutes, written +05:30, so Asia/Kolkata becomes Asia/Kolkata (+05:30).
            int minutes = TimeZone.getTimeZone(zones[i]).getRawOffset() / 60000;
            names[i] = String.format(Locale.US, "%s (%s%02d:%02d)", zones[i], minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        }
        return names;
    }
}
