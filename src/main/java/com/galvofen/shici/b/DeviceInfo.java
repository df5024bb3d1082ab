/*
 * Thin static accessors for the default locale and the device's build model, brand and OS release.
 */
package com.galvofen.shici.b;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {
  public static String getLanguage() {
    // ISO language code of the current default locale, read fresh on each call.
    String lang = Locale.getDefault().getLanguage();
    return lang;
  }

  public static Locale[] getAvailableLocales() {
    return Locale.getAvailableLocales();
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getBrand() {
    return Build.BRAND;
  }
}
