/*
 * Static helpers built on the MainApplication singleton: string lookup, column layout of text,
 * Play Store rating, channel metadata, MD5 hashing and device stats maps. Methods that call
 * MainApplication.getInstance need Application.onCreate to have run first. rateApp ties several
 * together: it marks the app rated, reads the channel, builds a stats map and opens the store
 * page.
 */
package com.galvofen.shici.b;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galvofen.shici.MainApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppUtils {
  public static String getCurrentDateTime() {
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    String dateString = "";
    dateString = new SimpleDateFormat("").format(date);
    return dateString;
  }

  public static final String getStringById(int stringId) {
    return MainApplication.getInstance().getString(stringId);
  }

  public static String alignColumns(final String source) {
    String[] lines = source.split("\n");
    char[][] glyphs = new char[lines.length][];
    int size = 0;
    for (int l = 0; l < lines.length; ++l) {
      size = Math.max(size, lines[l].length());
      glyphs[l] = lines[l].toCharArray();
    }
    String ret = "";
    for (int c = 0; c < size; ++c) {
      for (int l = 0; l < lines.length; ++l) {
        char g;
        // Lines shorter than the longest are padded with a full-width space (U+3000) so CJK
        // columns stay aligned.
        if (c >= glyphs[l].length) {
          g = '　';
        } else {
          g = glyphs[l][c];
        }
        ret += g;
        // Adds a separator between columns only, never after the last line's character.
        if (l < lines.length - 1) {
          ret += " ";
        }
      }
      ret += "\n";
    }
    return ret;
  }

  public static final void rateApp(Activity activity) {
    // The rated flag is stored before the store is opened, so it stays set even if no app can
    // handle the link.
    MainApplication.getInstance().setRated();
    String channel = getChannel();
    buildStatsMap("Rate", "rate", channel);

    String uri = "";
      // The market: scheme with this package name opens the app's store listing.
      uri = "market://details?id=" + MainApplication.getInstance().getPackageName();
    Uri uriRate = Uri.parse(uri);
    Intent goMarket = new Intent(Intent.ACTION_VIEW, uriRate);
    goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      activity.startActivity(goMarket);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Collects keyName mapped to metaName plus device model, language and OS version into a local
   * map; statsName is not read.
   */
  public static void buildStatsMap(final String statsName, final String keyName, final String metaName) {
    Map<String, String> map = new HashMap<String, String>();
    map.put(keyName, metaName);
    map.put("SystemModel", DeviceInfo.getModel());
    map.put("SystemLanhuage", DeviceInfo.getLanguage());
    map.put("Version", DeviceInfo.getOsVersion());
  }

  /**
   * True when str equals num's decimal text, bare or wrapped in double quotes; num 7 matches "7"
   * and "\"7\"" but not "07". A null str throws NullPointerException.
   */
  public static boolean matchesNumber(final String str, final int num) {
    return str.equalsIgnoreCase("" + num) || str.equalsIgnoreCase("\""+ num +"\"");
  }

  public static String getChannel() {
    String flavor = "";
    try {
      ApplicationInfo appInfo = MainApplication.getInstance().getPackageManager()
          .getApplicationInfo(MainApplication.getInstance().getPackageName(),
              PackageManager.GET_META_DATA);
      // Yields null when the key is missing from an existing metadata bundle; any exception, such
      // as a null metaData, is swallowed and leaves "".
      flavor = appInfo.metaData.getString("UMENG_CHANNEL");
    } catch (Exception e) {
    }
    return flavor;
  }

  public static String md5(final String s) {
    final String MD5 = "";
    try {
      // Create Hash
      MessageDigest digest = java.security.MessageDigest
          .getInstance(MD5);
      digest.update(s.getBytes());
      byte messageDigest[] = digest.digest();

      // Create Hex String
      StringBuffer hexString = new StringBuffer();
      for (byte aMessageDigest : messageDigest) {
        // Masking with 0xFF gives the unsigned value and short results are left-padded, so byte -1
        // becomes "ff" and 10 becomes "0a".
        String h = Integer.toHexString(0xFF & aMessageDigest);
        while (h.length() < 2)
          h = "0" + h;
        hexString.append(h);
      }

      return hexString.toString();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // Reached only when the digest algorithm is unavailable, so callers must handle null.
    return null;
  }

  public static void buildDeviceStats(final String statsName) {
    Map<String, String> map = new HashMap<String, String>();
    map.put("SystemModel", DeviceInfo.getModel());
    map.put("SystemLanhuage", DeviceInfo.getLanguage());
    map.put("Version", DeviceInfo.getOsVersion());
  }

  /**
   * Case-insensitive match on the channel; null or any other value gives false.
   */
  public static boolean isGoogleChannel() {
    String channel = getChannel();
    if (channel != null) {
      if (channel.equalsIgnoreCase("google")) {
        return true;
      }
    }
    return false;
  }

  public static boolean hasLanguage() {
    String language = Locale.getDefault().getLanguage();
    return language.startsWith("");
  }

}
