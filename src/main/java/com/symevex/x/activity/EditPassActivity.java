/*
 * Lets the user set a new password by typing it twice. Each field's watcher enables the button
 * only when that field's trimmed text has at least 6 characters and both fields hold exactly the
 * same text. A click checks again using trimmed values and sends the trimmed second field,
 * together with the starting intent's "TICKET" extra, through XHttp.httpSETPASS. A result code of
 * 100 closes the screen, and the server's message is shown as a toast either way.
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
import com.symevex.x.entity.BaseResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_edit_pass)
public class EditPassActivity extends BaseActivity {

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
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "abc123" in both fields enables the button, while "abc12" or
                // "abc123" against "abc124" disables it. The equality test uses untrimmed text, so
                // trailing spaces must match too.
                if(s.toString().trim().length()>=6&&s.toString().equals(qrpass.getText().toString()))
                {
                    but.setEnabled(true);
                }else{
                    but.setEnabled(false);
                }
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
                // This mirrors the first watcher, so typing in either field re-evaluates the
                // button.
                if(s.toString().trim().length()>=6&&pass.getText().toString().equals(s.toString()))
                {
                    but.setEnabled(true);
                }else {
                    but.setEnabled(false);
                }
            }
        });
    }


    @Event(value = R.id.login_login, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                // This check is looser than the watchers: trimmed texts only have to match and be
                // non-empty. Non-matching texts show the mismatch toast instead of sending.
                if (pass.getText().toString().length() > 0 && pass.getText().toString().trim().equals(qrpass.getText().toString().trim())) {
                    XHttp.httpSETPASS(new XBaseProgressCallbackImpl<BaseResult>() {

                        @Override
                        public void onSuccess(BaseResult resul) {
                            super.onSuccess(resul);
                            try {
                                // Only code 100 finishes the screen, but the toast below shows the
                                // server message for every parsed result.
                                if(resul.getResult().getCode()==100){

                                    finish();
                                }
                                BaseAdapter.showToast(EditPassActivity.this, resul.getResult().getMsg(),1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    },getIntent().getStringExtra("TICKET"),qrpass.getText().toString().trim());
                }else{
                    BaseAdapter.showToast(this, "两次密码不一致！",2);
                }
                break;

        }
    }
}
