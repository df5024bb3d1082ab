/*
 * Stand-in for the plist library's dictionary value (that library is not served); keys keep the
 * order of the file.
 */
package com.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PListObject {

    private final Map<String, PListObject> configMap = new LinkedHashMap<String, PListObject>();

    public Map<String, PListObject> getConfigMap() {
        return configMap;
    }

    public Array getConfigurationArray(String key) {
        return (Array) configMap.get(key);
    }

    public PlistString getConfiguration(String key) {
        return (PlistString) configMap.get(key);
    }
}
