/*
 * Lets the user write a question, optionally tagged with one user and one stock, and sends it
 * through XHttp.httpQUESTION. The user tag can start from the launching intent's extras and can be
 * replaced by a pick from MyFollowActivity (request 300). The stock tag comes from SertchActivity
 * (request 400). Each tag's state is the visibility of its TextView plus the userid, stock_name
 * and stock_code fields, and tapping a tag removes it by hiding it. On result code 100 the screen
 * returns result 200 to its caller and closes.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tw)
public class TWActivity extends BaseActivity {

    @ViewInject(R.id.tw_edit_text)
    EditText edit;
    @ViewInject(R.id.tw_sy_txt_number)
    TextView sytxt;
    @ViewInject(R.id.tw_username)
    TextView username;
    @ViewInject(R.id.tw_stock_name)
    TextView stockname;
    /**
     * Sent only while the username tag is visible; hiding the tag does not clear it, so visibility
     * alone decides whether it is used.
     */
    String userid;
    private String stock_name;
    private String stock_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = getIntent().getStringExtra("userid");
        // Only a non-empty username shows the tag; userid is still kept from the intent when the
        // tag stays hidden.
        if (getIntent().getStringExtra("username") != null && !getIntent().getStringExtra("username").isEmpty()) {
            username.setVisibility(View.VISIBLE);
            username.setText("@" + getIntent().getStringExtra("username"));
        } else {
            username.setVisibility(View.GONE);
        }
        edit.setFocusable(true);
        InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so the keyboard opens when it starts
        // hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        ScrollView mScrollView = findViewById(R.id.scrollContent);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setHorizontalScrollBarEnabled(false);

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 300 characters remain, e.g. 12 typed shows 288; nothing here
                // stops input, so past 300 the number goes negative.
                sytxt.setText(300 - s.toString().length() + "");
            }
        });

    }

    @Event(value = {R.id.tw_username, R.id.tw_stock_name, R.id.tw_zhao_ren, R.id.tw_sertch_gp, R.id.ico_right_sertch})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch:
                // After the callback the arguments are "2", then the user id or "0" when the tag
                // is hidden or the id is empty, then the stock as name$code$ (empty when hidden),
                // then "0", then the trimmed text.
                XHttp.httpQUESTION(new XBaseProgressCallbackImpl<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult resul) {
                        super.onSuccess(resul);
                        try {
                            if (resul.getResult().getCode() == 100) {
                                // Result 200 tells the caller the post succeeded; finish() does
                                // not return early, so the server message toast below still shows.
                                setResult(200, new Intent());
                                finish();
                            }
                            BaseAdapter.showToast(TWActivity.this, resul.getResult().getMsg(), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "2", username.getVisibility() == View.GONE ? "0" : (userid == null || userid.isEmpty() ? "0" : userid),
                        stockname.getVisibility() == View.VISIBLE ? stock_name + "$" + stock_code + "$" : "", "0", edit.getText().toString().trim());

                break;
            case R.id.tw_username:
                // Hiding the tag is what drops the user from the next submit, since userid itself
                // is left unchanged.
                username.setText("");
                username.setVisibility(View.GONE);
                break;
            case R.id.tw_stock_name:
                stockname.setText("");
                stockname.setVisibility(View.GONE);
                break;
            case R.id.tw_zhao_ren:
                // The request code 300 is matched in onActivityResult to route the picked user
                // back to the username tag.
                startActivityForResult(new Intent(TWActivity.this, MyFollowActivity.class).putExtra("type", 300), 300);
                break;
            case R.id.tw_sertch_gp:
                startActivityForResult(new Intent(TWActivity.this, SertchActivity.class).putExtra("type", 400).putExtra("sertchType", 5), 400);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result or an empty username hides the tag; userid is replaced only when a new
        // name arrives.
        if (requestCode == 300) {
            if (data != null) {
                if (data.getStringExtra("username") != null && !data.getStringExtra("username").isEmpty()) {
                    username.setVisibility(View.VISIBLE);
                    username.setText("@" + data.getStringExtra("username"));
                    userid = data.getStringExtra("userid");
                } else {
                    username.setVisibility(View.GONE);
                }
            } else {
                username.setVisibility(View.GONE);
            }
        } else if (requestCode == 400) {
            if (data != null) {
                if (data.getStringExtra("stockname") != null && !data.getStringExtra("stockname").isEmpty()) {
                    stockname.setVisibility(View.VISIBLE);
                    stock_name = data.getStringExtra("stockname");
                    stock_code = data.getStringExtra("stockcode");
                    // Displayed as $name(code), while the submit sends the same pair as
                    // name$code$.
                    stockname.setText("$" + stock_name + "(" + stock_code + ")");
                } else {
                    stockname.setVisibility(View.GONE);
                }
            } else {
                stockname.setVisibility(View.GONE);
            }
        }
    }
}
