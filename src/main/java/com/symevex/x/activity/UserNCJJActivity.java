/*
 * Edits either the nickname or the profile intro, chosen by the editType extra: 0 means nickname
 * and any other value means intro. onCreate sets the title, length limit, hint and starting text.
 * The save click then reads the title text back to decide which field it is saving, so the title
 * strings here and in getData must match exactly. Each branch rejects empty input with a toast,
 * otherwise calls httpEDITNAME or httpEDITSIGN and closes on code 100.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symevex.stringUtil.StringPars;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_ncjj)
public class UserNCJJActivity extends BaseActivity {

    @ViewInject(R.id.top_title)
    TextView title;
    @ViewInject(R.id.user_nc_jj_edit)
    EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringPars.shawKeyBoard(edit);
        if (getIntent().getIntExtra("editType", 0) == 0) {
            title.setText("昵称");
            // Nicknames are capped at 11 characters by the input filter; the intro branch caps at
            // 30.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            edit.setHint("请填写昵称");
            edit.setText(getIntent().getStringExtra("ncjj"));
            edit.setSelection(edit.getText().length());//将光标移至文字末尾
        } else {
            title.setText("简介");
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            edit.setHint("请填写简介");
            edit.setText(getIntent().getStringExtra("ncjj"));
            edit.setSelection(edit.getText().length());//将光标移至文字末尾
        }

    }

    @Event(value = {R.id.ico_right_sertch})
    private void getData(View v) {
        // The title text is the mode flag, so a title that matches neither string makes the click
        // do nothing.
        if (title.getText().toString().equalsIgnoreCase("昵称")) {
            // Only an empty string is rejected; text made only of spaces is sent as typed,
            // untrimmed.
            if (edit.getText().toString().isEmpty()) {
                BaseAdapter.showToast(UserNCJJActivity.this, "请输入昵称！", 2);
            } else {
                XHttp.httpEDITNAME(new XBaseProgressCallbackImpl<BaseResult>(UserNCJJActivity.this) {
                    @Override
                    public void onSuccess(BaseResult resul) {
                        super.onSuccess(resul);
                        try {
                            // On code 100 the screen closes but the server message toast still
                            // shows, because finish() does not return early.
                            if (resul.getResult().getCode() == 100) {
                                finish();
                            }
                            BaseAdapter.showToast(UserNCJJActivity.this, resul.getResult().getMsg(), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, edit.getText().toString());
            }
        } else if (title.getText().toString().equalsIgnoreCase("简介")) {
            if (edit.getText().toString().isEmpty()) {
                BaseAdapter.showToast(UserNCJJActivity.this, "请输入简介！", 2);
            } else {
                XHttp.httpEDITSIGN(new XBaseProgressCallbackImpl<BaseResult>(UserNCJJActivity.this) {
                    @Override
                    public void onSuccess(BaseResult resul) {
                        super.onSuccess(resul);
                        try {
                            // Same flow as the nickname branch, except the toast after it passes 2
                            // instead of 1.
                            if (resul.getResult().getCode() == 100) {
                                finish();
                            }
                            BaseAdapter.showToast(UserNCJJActivity.this, resul.getResult().getMsg(), 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, edit.getText().toString());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
