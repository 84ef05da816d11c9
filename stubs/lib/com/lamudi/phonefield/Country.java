// Stand-in for the phonefield library's Country (not served): a region, its calling code and its
// name.
package com.lamudi.phonefield;

public class Country {
    private final String regionCode;
    private final int callingCode;
    private final String name;

    Country(String regionCode, int callingCode, String name) {
        this.regionCode = regionCode;
        this.callingCode = callingCode;
        this.name = name;
    }

    /** The region code, such as "DE". */
    public String getCode() {
        return regionCode;
    }

    /** The calling code, such as 49. */
    public int getDialCode() {
        return callingCode;
    }

    /** The display name, such as "Germany". */
    public String getDisplayName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " +" + callingCode;
    }
}
