/*
 * Gives an activity a single progress dialog: showLoading first dismisses the one it showed
 * before, so calls in a row replace the dialog instead of stacking them.
 */
package com.galvofen.shici.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    private ProgressDialog loadingDialog;

    public void showLoading(String message) {
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, message);
    }

    // May be called from a network thread: the dialog dismisses itself on the main thread
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
