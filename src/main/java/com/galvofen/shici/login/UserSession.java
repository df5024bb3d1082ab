/*
 * Holds the signed-in user in two layers. The setters, getPhone, getPassword and isLoggedIn work
 * on fields of one lazily created instance that lasts only for the process. The save, getSaved and
 * VIP methods read and write the app's "Tarot" SharedPreferences file through getPreferences.
 * Callers write both layers after a successful login or registration.
 */
package com.galvofen.shici.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvofen.shici.MainApplication;

public class UserSession {

    private String phone;
    private String password;
    private boolean vip = false;
    private boolean loggedIn = false;
    private static final String PHONE_KEY = "HPONE";
    private static final String PASSWORD_KEY = "PASSWOED";
    private static final String VIP_KEY = "isVip";

    private static UserSession instance;

    /**
     * Created on the first call and reused afterwards, so every caller shares the same fields.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private UserSession() {
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getPassword() {
        return password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getPhone() {
        return phone;
    }

    @SuppressLint("NewApi")
    public void savePhone(String phone) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // getSavedPhone sees the new value immediately.
        getPreferences().edit().putString(PHONE_KEY, phone).apply();
    }

    public SharedPreferences getPreferences() {
        return MainApplication.getInstance().getSharedPreferences("Tarot", Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
    public void savePassword(String password) {
        getPreferences().edit().putString(PASSWORD_KEY, password).apply();
    }

    public String getSavedPhone() {
        // Returns null when nothing was ever saved; hasSavedCredentials relies on this.
        return getPreferences().getString(PHONE_KEY, null);
    }

    public String getSavedPassword() {
        return getPreferences().getString(PASSWORD_KEY, null);
    }

    public boolean hasSavedCredentials() {
        return getSavedPassword() != null && getSavedPhone() != null;
    }

    public boolean isVip() {
        // Reads preferences rather than the vip field, so a markVip from an earlier run still
        // reports true.
        return getPreferences().getBoolean(VIP_KEY, false);
    }

    @SuppressLint("NewApi")
    public void markVip() {
        getPreferences().edit().putBoolean(VIP_KEY, true).apply();
        setVip(true);
    }


    public boolean isLoggedIn() {
        // Kept in memory only. It is false after every process start until a login or registration
        // sets it, even when hasSavedCredentials is true.
        return loggedIn;
    }
}
