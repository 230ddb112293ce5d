/*
 * Changes the user's password using three fields: the current password, then the new one typed
 * twice. Two text watchers keep the submit button enabled only while the new password is non-empty
 * and both new fields hold exactly the same text. Click() then checks lengths and a trimmed match
 * before calling XHttp.httpEDITPASS with the current and new passwords. Three checkboxes each
 * switch one field between masked and plain text.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.symevex.stringUtil.StringPars;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.EditMM;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.ClearEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chang_pass_word)
public class ChangPassWordActivity
        extends BaseActivity {

    @ViewInject(R.id.edit_user_pass)
    ClearEditText edit_user_pass;
    @ViewInject(R.id.edit_user_news_pass)
    ClearEditText edit_user_news_pass;
    @ViewInject(R.id.edit_user_news_q_pass)
    ClearEditText edit_user_news_q_pass;
    @ViewInject(R.id.login_login)
    Button but;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringPars.shawKeyBoard(edit_user_pass);
        edit_user_news_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares raw text, so "abc123" against "abc123 " keeps the button disabled even
                // though Click() would treat them as equal after trimming.
                if (!s.toString()
                        .isEmpty() && s.toString()
                        .equals(edit_user_news_q_pass.getText()
                                .toString())) {
                    but.setEnabled(true);
                } else {
                    but.setEnabled(false);
                }
            }
        });

        edit_user_news_q_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the check above with the fields swapped, so editing either new-password
                // field re-evaluates the pair.
                if (!s.toString()
                        .isEmpty() && s.toString()
                        .equals(edit_user_news_pass.getText()
                                .toString())) {
                    but.setEnabled(true);
                } else {
                    but.setEnabled(false);
                }
            }
        });
    }

    @Event(R.id.login_login)
    private void Click(View v) {
        // The current password must be 6 to 18 characters inclusive, measured untrimmed.
        if (edit_user_pass.getText()
                .toString()
                .length() < 6
                || edit_user_pass.getText()
                .toString()
                .length() > 18) {
            BaseAdapter.showToast(this, "原密码长度为6~18位！", 2);
        } else if (edit_user_news_pass.getText()
                .toString()
                .trim()
                .length() < 6
                || edit_user_news_pass.getText()
                .toString()
                .length() > 18) {
            // Reached when the new password is shorter than 6 after trimming, or longer than 18
            // before trimming. For example, "12345 " has six characters but trims to five, so it
            // fails here.
            BaseAdapter.showToast(this, "密码长度为6~18位！", 2);
        } else if (!edit_user_news_pass.getText()
                .toString()
                .trim()
                .equals(edit_user_news_q_pass.getText()
                        .toString()
                        .trim())) {
            // This match uses trimmed values, unlike the raw comparison in the watchers.
            BaseAdapter.showToast(this, "两次密码不一致！", 2);
        } else {
            // Sends the current and new passwords untrimmed, as typed.
            XHttp.httpEDITPASS(new XBaseProgressCallbackImpl<EditMM>(this) {
                @Override
                public void onSuccess(EditMM resul) {
                    super.onSuccess(resul);
                    try {
                        // The screen closes only on success, and the server's message is toasted
                        // either way. If any part of the response is null, the exception is
                        // printed and the toast is skipped.
                        if (resul.getData()
                                .getList()
                                .isSUCCESS()) {
                            finish();
                        }
                        BaseAdapter.showToast(ChangPassWordActivity.this, resul.getResult()
                                .getMsg(), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, edit_user_pass.getText()
                    .toString(), edit_user_news_pass.getText()
                    .toString());
        }
    }

    @Event(
            value = {R.id.ck_mm_yuan},
            type = CompoundButton.OnCheckedChangeListener.class
    )
    private void onCheckedy(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the text plainly; unchecked masks it again. The two handlers below
            // apply the same rule to the new-password fields.
            edit_user_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_user_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Event(
            value = {R.id.ck_mm_news},
            type = CompoundButton.OnCheckedChangeListener.class
    )
    private void onCheckedx(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            edit_user_news_pass
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_user_news_pass
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Event(
            value = {R.id.ck_mm_news_p},
            type = CompoundButton.OnCheckedChangeListener.class
    )
    private void onCheckedq(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            edit_user_news_q_pass
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_user_news_q_pass
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
