/*
 * Lets the user write and send a comment. The keyboard opens on the text box, a watcher enables
 * the send button only for acceptable text, and sending posts the trimmed text with the "moduleid"
 * and "id" extras. On code 100 the text goes out on the EventBus as a BusEntity with type 6 and
 * the screen closes; tapping the outer layout closes it with result 2001 instead.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.stringUtil.StringPars;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pl)
public class PLActivity extends BaseActivity {

    @ViewInject(R.id.item_layout_linear)
    View layout;

    @ViewInject(R.id.but_edit_fx)
    Button sub;

    @ViewInject(R.id.but_edit)
    EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StringPars.shawKeyBoard(edit);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled for 1 to 1000 characters with some non-space text, and
                // disabled otherwise; above 1000 a toast also shows. Length is counted before
                // trimming, but the trimmed text is what gets submitted.
                if(s.toString().trim().length() > 0 && s.toString().length() <= 1000){
                    sub.setEnabled(true);
                } else if (s.toString().length() > 1000) {
                    BaseAdapter.showToast(PLActivity.this, "评论字数不能超过1000个字", 2);
                    sub.setEnabled(false);
                } else {
                    sub.setEnabled(false);
                }
            }
        });
        // Result 2001 also keeps SertchActivity from passing the result on to its fragment.
        layout.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      @Instrumented
                                      public void onClick(View view) {
                                          VdsAgent.onClick(this, view);
                                          setResult(2001);
                                          finish();
                                      }
                                  });
    }

    @Event(value = R.id.but_edit_fx)
    private void Click(View v){
        XHttp.httpCOMMENTADD(new XBaseProgressCallbackImpl<BaseResult>() {
            @Override
            public void onSuccess(BaseResult resul) {
                super.onSuccess(resul);
                try{
                    // Code 100 is success. The server message is toasted in every case, on success
                    // right after finish, since finish does not stop this method.
                    if(resul.getResult().getCode() == 100){
                        // The event carries the untrimmed text, while the request sent the trimmed
                        // one.
                        EventBus.getDefault().post(new BusEntity(6, edit.getText().toString()));
                        finish();
                    }
                    BaseAdapter.showToast(PLActivity.this, resul.getResult().getMsg(), 1);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, getIntent().getStringExtra("moduleid"), getIntent().getStringExtra("id"), edit.getText().toString().trim());
    }
}
