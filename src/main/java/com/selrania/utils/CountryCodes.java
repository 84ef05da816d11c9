/*
 * A single array constant; final fixes only the reference, so every reader shares the same
 * entries.
 */
package com.selrania.utils;

/**
 * Calling codes of the countries where numbers are not offered: Cuba, Iran, North Korea and Syria.
 */
public class CountryCodes {
    public static final int[] UNSUPPORTED_COUNTRY_CODES = {53, 98, 850, 963};
}
