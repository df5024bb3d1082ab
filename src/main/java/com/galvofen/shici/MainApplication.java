/*
 * Process-wide Application that publishes itself as a static singleton in onCreate and then runs
 * PlistLoader setup. It also wraps one SharedPreferences file, named by RATE_KEY, that stores a
 * rated flag and a server address. getInstance returns null until onCreate has run, and helpers
 * such as AppUtils and AssetReader depend on it.
 */
package com.galvofen.shici;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvofen.shici.dataUtils.PlistLoader;

public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    private void setup() {
        new PlistLoader(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public boolean isRated() {
        // The preferences file and the flag key share the name RATE_KEY; the flag reads false
        // until setRated stores true.
        SharedPreferences sp = getSharedPreferences(RATE_KEY, MODE_PRIVATE);
        return sp.getBoolean(RATE_KEY, false);
    }

    @SuppressLint("NewApi")
    public void setRated() {
        SharedPreferences sp = getSharedPreferences(RATE_KEY, MODE_PRIVATE);
        sp.edit().putBoolean(RATE_KEY, true).apply();
    }

    public SharedPreferences getPreferences() {
        SharedPreferences sp = getSharedPreferences(RATE_KEY, MODE_PRIVATE);
        return sp;
    }

    // Base address of the account server; a run or test may point it elsewhere
    public String getServerAddress() {
        // Returns the value stored under SERVER_KEY, falling back to the built-in default when
        // none has been saved.
        return getPreferences().getString(SERVER_KEY, "http://10.254.19.192:8080");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before setup, so anything setup triggers can already call getInstance.
        instance = this;
        setup();
    }

    public static final String RATE_KEY = "RATE";
    public static final String SERVER_KEY = "SERVER";
}
