/*
 * A two-button prompt: but_qx opens ForgotPasswordActivity and leaves this prompt on the back
 * stack, and but_qr just closes the prompt.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_login_alert)
public class LoginAlert extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event(value = {R.id.but_qr, R.id.but_qx })
    private void Click(View v){
        switch (v.getId()){
            case R.id.but_qx:
                startActivity(new Intent(LoginAlert.this,ForgotPasswordActivity.class));
                break;
            case R.id.but_qr:
                finish();
                break;
        }
    }
}
