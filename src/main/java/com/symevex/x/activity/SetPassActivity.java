/*
 * Lets the user pick a password in two fields that must match. The submit button turns on only
 * while the first field, trimmed, has at least six characters and both fields hold the same text.
 * On click, the trimmed entry must be 6 to 18 characters and match the confirmation field. It is
 * then sent with the intent's "ticket" extra through XHttp.httpREGISTER. When the result code is
 * 100, the intent's "phone" extra and the password are saved as the stored username and password,
 * a BusEntity(44) is posted and the screen closes. The server's message is shown as a toast
 * afterwards.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.symevex.stringUtil.StringPars;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.LoginResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_pass)
public class SetPassActivity extends BaseActivity {

    @ViewInject(R.id.my_username)
    EditText pass;
    @ViewInject(R.id.my_password)
    EditText qrpass;
    @ViewInject(R.id.login_login)
    Button but;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringPars.shawKeyBoard(pass);
        // Both watchers apply the same rule, each from its own field's side, so the button follows
        // whichever field changed last. For example, "123456" in both fields enables it, and
        // deleting one character from either field disables it again.
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 6 && s.toString().equals(qrpass.getText().toString()))
                    but.setEnabled(true);
                else
                    but.setEnabled(false);
            }
        });
        qrpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 6 && s.toString().equals(pass.getText().toString()))
                    but.setEnabled(true);
                else
                    but.setEnabled(false);
            }
        });
    }

    @Event(value = {R.id.login_login}, type = View.OnClickListener.class)
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.login_login: {
                // Length is checked again here because the watchers only enforce a minimum. A
                // 20-character entry typed into both fields enables the button but is rejected at
                // this step.
                if (pass.getText().toString().trim().length() < 6 || pass.getText().toString().trim().length() > 18) {
                    BaseAdapter.showToast(this, "请输入6~18位的密码！", 2);
                    return;
                }

                if (!pass.getText().toString().trim().equals(qrpass.getText().toString().trim())) {
                    BaseAdapter.showToast(this, "两次密码输入不一致！", 2);
                    return;
                }
                // The trimmed confirmation text is sent; after the check above it equals the
                // trimmed first field.
                XHttp.httpREGISTER(new XBaseProgressCallbackImpl<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult resul) {
                        super.onSuccess(resul);
                        try {
                            // Only code 100 stores the credentials, notifies EventBus subscribers
                            // and closes the screen. Any other code only shows the server's
                            // message.
                            if (resul.getResult().getCode() == 100) {
                                XApplication.saveKeyString("username", getIntent().getStringExtra("phone"));
                                XApplication.saveKeyString("password", qrpass.getText().toString().trim());
                                EventBus.getDefault().post(new BusEntity(44));
                                finish();
                            }
                            BaseAdapter.showToast(SetPassActivity.this, resul.getResult().getMsg(), 1);
                        } catch (Exception e) {
                            // A failure while reading the result, such as a null getResult(), is
                            // only logged, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                }, getIntent().getStringExtra("ticket"), qrpass.getText().toString().trim());
            }
            break;
        }
    }
}
