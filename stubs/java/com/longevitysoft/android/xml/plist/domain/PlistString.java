/*
 * Stand-in for the plist library's string value (that library is not served).
 */
package com.longevitysoft.android.xml.plist.domain;

public class PlistString extends PListObject {

    private final String value;

    public PlistString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
