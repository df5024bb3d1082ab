/*
 * Stand-in for the plist library's parsed document (that library is not served); getRootElement()
 * gives its root value.
 */
package com.longevitysoft.android.xml.plist.domain;

public class PList {

    private final PListObject root;

    public PList(PListObject root) {
        this.root = root;
    }

    public PListObject getRootElement() {
        return root;
    }
}
