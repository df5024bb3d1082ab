package com.galvofen.shici.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvofen.shici.b.AppUtils;
import com.galvofen.shici.base.BaseActivity;
import com.letscuga.upo.R;

public class LoginActivity extends BaseActivity {

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String phoneNumber = getInputText(R.id.login_phone_number);
            if (phoneNumber.length() < 9) {
                Toast.makeText(LoginActivity.this,
                        getString(R.string.login_error_phone), Toast.LENGTH_LONG).show();
            } else {
                String password = getInputText(R.id.login_password_one);
                Toast.makeText(LoginActivity.this, getString(R.string.login_ing), Toast.LENGTH_LONG).show();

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
            finish();
        }
    };

    // Returns the field's text with all spaces removed
    private String getInputText(int editTextId) {
        EditText editText = (EditText) findViewById(editTextId);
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
