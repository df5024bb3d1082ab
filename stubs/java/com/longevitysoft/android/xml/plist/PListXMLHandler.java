/*
 * Stand-in for the plist library's handler (that library is not served): it turns what the
 * served dd-plist parser read into Dict, Array and PlistString values; getPlist() gives the
 * document.
 */
package com.longevitysoft.android.xml.plist;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.longevitysoft.android.xml.plist.domain.PlistString;

import java.util.Map;

public class PListXMLHandler {

    private PList plist;

    public PList getPlist() {
        return plist;
    }

    void handle(NSObject root) {
        plist = new PList(convert(root));
    }

    private static PListObject convert(NSObject value) {
        if (value instanceof NSDictionary) {
            Dict dict = new Dict();
            for (Map.Entry<String, NSObject> entry : ((NSDictionary) value).entrySet()) {
                dict.getConfigMap().put(entry.getKey(), convert(entry.getValue()));
            }
            return dict;
        }
        if (value instanceof NSArray) {
            Array array = new Array();
            for (NSObject item : ((NSArray) value).getArray()) {
                array.add(convert(item));
            }
            return array;
        }
        // Numbers, booleans, dates and data all become a PlistString of their dd-plist toString()
        // text, where the plist library gives each its own value type.
        return new PlistString(value.toString());
    }
}
