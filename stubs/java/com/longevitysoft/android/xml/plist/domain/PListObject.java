/*
 * Stand-in for the plist library's value type (that library is not served): the common type of
 * Dict, Array and PlistString.
 */
package com.longevitysoft.android.xml.plist.domain;

public abstract class PListObject {
}
