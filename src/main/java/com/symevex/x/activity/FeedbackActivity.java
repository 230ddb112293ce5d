/*
 * Lets the user type feedback and submit it with XHttp.httpFEEDBACK from the right title-bar
 * button; the back button only finishes. The text is trimmed before both the emptiness check and
 * the request.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈:填写内容后提交(httpFEEDBACK),成功后关闭
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

    @ViewInject(R.id.feedback_content)
    EditText content;

    @Event(value = {R.id.ico_back, R.id.ico_right_sertch}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_back:
                finish();
                break;
            case R.id.ico_right_sertch://提交
                // Whitespace-only input counts as empty.
                if (content.getText().toString().trim().isEmpty()) {
                    BaseAdapter.showToast(FeedbackActivity.this, "请输入反馈内容！", 2);
                } else {
                    XHttp.httpFEEDBACK(new XBaseProgressCallbackImpl<BaseResult>(FeedbackActivity.this) {
                        @Override
                        public void onSuccess(BaseResult resul) {
                            super.onSuccess(resul);
                            try {
                                // Only result code 100 closes the page. The server's message is
                                // shown as a toast whatever the code, even after finish() has been
                                // called.
                                if (resul.getResult().getCode() == 100) {
                                    finish();
                                }
                                BaseAdapter.showToast(FeedbackActivity.this, resul.getResult().getMsg(), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, content.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
