/*
 * Creates an account from a phone number and a password typed twice. One click listener routes the
 * register button to checkAndRegister and the other button back to LoginActivity. checkAndRegister
 * validates the fields, hashes the password and calls sendRegisterRequest, which shows a loading
 * indicator and posts a form to the server's /ShiCiServlet/register path through OkHttp. The reply
 * is parsed on the worker thread and acted on through the handler on the main thread. A success
 * code signs the user in on UserSession exactly as a login does; each failure code shows its own
 * toast and records a statistic through AppUtils.buildStatsMap.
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
import com.galvofen.shici.b.LogHelper;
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

public class RegisterActivity extends BaseActivity {

    /**
     * Built during activity construction on the main thread, so posted runnables run on the main
     * looper.
     */
    private Handler handler = new Handler();

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves both buttons and tells them apart by view id. Any other id falls
            // through and does nothing.
            switch (view.getId()) {
                case R.id.register_ok:
                    checkAndRegister();
                    break;
                case R.id.register_login:
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // As in LoginActivity, the two screens replace each other instead of stacking.
                    finish();
                    break;
            }
        }
    };

    private void sendRegisterRequest(String phone, String password) {
        OkHttpClient client = new OkHttpClient();

        // password is already the md5 hash from checkAndRegister; only the phone is
        // percent-encoded.
        String requestBody = "username=" + Uri.encode(phone) + "&password=" + password;
        String url = MainApplication.getInstance().getServerAddress() + "/ShiCiServlet/register";

        // Both callbacks hide this indicator, so every request path ends with it dismissed.
        this.showLoading("注册中...");

        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), requestBody)).build();

        Call call = client.newCall(request);
        LogHelper.logMessage("URL : " + request.toString());
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call requestCall, IOException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RegisterActivity.this,
                                "网络异常，请稍后重试", Toast.LENGTH_LONG)
                                .show();
                    }
                });

                // Failure statistics differ only in the third argument: "net error" here, and "1"
                // or "else" for the server codes below.
                AppUtils.buildStatsMap("User_Register_Failed", "file_kley", "net error");

                RegisterActivity.this.hideLoading();
                exception.printStackTrace();
            }

            @Override
            public void onResponse(Call requestCall, Response response) throws IOException {
                // Hidden before the body is read, so a read that throws still leaves the indicator
                // closed.
                RegisterActivity.this.hideLoading();

                // string() consumes the body and can be called once. Reading it here keeps network
                // I/O off the main thread.
                final String responseBody = response.body().string();

                LogHelper.logMessage("Regist Back : " + responseBody);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Server result codes: 0 success, 2 user already exists, 1002 database error
                        if (AppUtils.matchesNumber(responseBody, 0)) {
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                            // Same double write as a login: preferences for later launches, and
                            // singleton fields for this process. A new user is therefore signed in
                            // without visiting LoginActivity.
                            UserSession.getInstance().savePhone(phone);
                            UserSession.getInstance().savePassword(password);

                            UserSession.getInstance().setPassword(password);
                            UserSession.getInstance().setPhone(phone);
                            UserSession.getInstance().setLoggedIn(true);

                            AppUtils.buildStatsMap("User_Register_Success", "regiest", phone);

                            RegisterActivity.this.finish();

                        } else if (AppUtils.matchesNumber(responseBody, 2)) {
                            Toast.makeText(RegisterActivity.this, "用户已经存在，请选择登录", Toast.LENGTH_LONG).show();
                            AppUtils.buildStatsMap("User_Register_Failed", "file_kley", "1");

                        } else if (AppUtils.matchesNumber(responseBody, 1002)) {
                            AppUtils.buildStatsMap("User_Register_Failed", "file_kley", "else");
                            Toast.makeText(RegisterActivity.this, "数据库服务器错误，请稍后重试", Toast.LENGTH_LONG).show();
                        } else {
                            // Any reply that matches none of 0, 2 or 1002 lands here, and no
                            // statistic is recorded for it.
                            Toast.makeText(RegisterActivity.this, "登录错误，请联系管理员，获取帮助", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
    }

    // Returns the field's text with all spaces removed
    private String getInputText(int editTextId) {
        EditText editText = findViewById(editTextId);
        return editText.getText().toString().trim().replace(" ", "");
    }

    private void checkAndRegister() {
        String phoneNumber = getInputText(R.id.register_phone_number);
        // Registration needs at least ten characters after spaces are stripped, one more than
        // LoginActivity's check. A nine-character number can therefore log in but cannot register.
        if (phoneNumber.length() < 10) {
            Toast.makeText(RegisterActivity.this, getString(R.string.login_error_phone), Toast.LENGTH_LONG).show();
        } else {
            String pwOne = getInputText(R.id.register_password_one);
            String pwTwo = getInputText(R.id.register_password_two);

            // Only an empty password is rejected. Any non-empty value that equals the confirmation
            // passes, for example "a" typed twice. Both fields lose their spaces first, so "a b"
            // and "ab" count as equal.
            if (pwOne.length() <= 0) {
                Toast.makeText(RegisterActivity.this, getString(R.string.login_password_error), Toast.LENGTH_LONG).show();

            } else if (!pwOne.equals(pwTwo)) {
                Toast.makeText(RegisterActivity.this, getString(R.string.login_password_not_same), Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(RegisterActivity.this, getString(R.string.regiest_ing), Toast.LENGTH_LONG).show();
                // The plain password is hashed before it leaves this method; sendRegisterRequest
                // and the session only see the hash.
                String passwordHash = AppUtils.md5(pwOne);
                sendRegisterRequest(phoneNumber, passwordHash);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);

        findViewById(R.id.register_login).setOnClickListener(buttonClickListener);
        findViewById(R.id.register_ok).setOnClickListener(buttonClickListener);
    }

}
