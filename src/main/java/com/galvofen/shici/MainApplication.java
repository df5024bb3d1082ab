package com.galvofen.shici;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    private void setup() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public boolean isRated() {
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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setup();
    }

    public static final String RATE_KEY = "RATE";
}
