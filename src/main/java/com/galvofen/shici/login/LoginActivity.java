/*
 * Lets a user sign in with a phone number and password. The login button's listener cleans and
 * checks the phone field, hashes the password with AppUtils.md5, and hands both to
 * loginWithCredentials. That method posts them as a form to the server's /ShiCiServlet/login path
 * on an OkHttp background thread. Replies arrive off the main thread, so every toast and session
 * change is moved onto it: through runOnUiThread on failure, and through the handler field on
 * response. The register button swaps this screen for RegisterActivity.
 */
package com.galvofen.shici.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvofen.shici.MainApplication;
import com.galvofen.shici.b.AppUtils;
import com.galvofen.shici.base.BaseActivity;
import com.letscuga.upo.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Runnables posted to it from OkHttp callbacks therefore run where views and toasts
     * may be touched.
     */
    private Handler handler = new Handler();

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String phoneNumber = getInputText(R.id.login_phone_number);
            // Only the length is checked, after spaces are stripped. " 1234 5678 " becomes
            // "12345678", eight characters, and is rejected; nine or more characters pass.
            if (phoneNumber.length() < 9) {
                Toast.makeText(LoginActivity.this,
                        getString(R.string.login_error_phone), Toast.LENGTH_LONG).show();
            } else {
                String password = getInputText(R.id.login_password_one);
                Toast.makeText(LoginActivity.this, getString(R.string.login_ing), Toast.LENGTH_LONG).show();

                // The server only ever receives this hash, and the same hash is what gets stored
                // in the session on success.
                String passwordHash = AppUtils.md5(password);
                loginWithCredentials(phoneNumber, passwordHash);
            }
        }
    };

    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            // Finishing here means the login and register screens replace each other rather than
            // piling up on the back stack.
            finish();
        }
    };

    private void loginWithCredentials(String phone, String passwordHash) {
        OkHttpClient client = new OkHttpClient();

        // Only the phone is percent-encoded. For example "+8612345678" goes out as %2B8612345678,
        // so the form parser does not read the plus as a space.
        String requestBody = "username=" + Uri.encode(phone) + "&password=" + passwordHash;
        String url = MainApplication.getInstance().getServerAddress() + "/ShiCiServlet/login";

        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), requestBody)).build();
        // enqueue returns at once. Exactly one of the two callbacks later runs on an OkHttp worker
        // thread, never on the main thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call requestCall, IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_net_error), Toast.LENGTH_LONG).show();
                    }
                });
                exception.printStackTrace();
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                // string() reads and consumes the whole body here on the worker thread, so the
                // main thread never waits on network I/O.
                final String responseBody = response.body().string();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Server result codes: 0 success, anything else a wrong phone or password
                        if (AppUtils.matchesNumber(responseBody, 0)) {
                            Toast.makeText(LoginActivity.this, getString(R.string.login_success), Toast.LENGTH_LONG).show();
                            // Saving to preferences keeps the credentials across app restarts,
                            // while the setters below update the in-memory session that isLoggedIn
                            // reads. Both layers are written so the user counts as signed in both
                            // now and on later launches.
                            UserSession.getInstance().savePhone(phone);
                            UserSession.getInstance().savePassword(passwordHash);

                            UserSession.getInstance().setPassword(passwordHash);
                            UserSession.getInstance().setPhone(phone);
                            UserSession.getInstance().setLoggedIn(true);

                            LoginActivity.this.finish();
                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    // Returns the field's text with all spaces removed
    private String getInputText(int editTextId) {
        EditText editText = findViewById(editTextId);
        // trim also drops tabs and other control characters at the ends, while replace removes
        // spaces anywhere. Inner tabs are kept.
        return editText.getText().toString().trim().replace(" ", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_login);
        findViewById(R.id.login_ok).setOnClickListener(loginClickListener);
        findViewById(R.id.login_regist).setOnClickListener(registerClickListener);
    }

}
