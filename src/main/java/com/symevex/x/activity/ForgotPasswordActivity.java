/*
 * Checks a phone number with an SMS code and, once the server accepts the code, opens
 * EditPassActivity with the returned ticket. Text watchers enable the send-code and submit buttons
 * only while the phone text passes StringPars.isMobileNO; submit also needs a non-empty code. A
 * successful send starts a countdown: xunnumber is read from the send button's tag, and the
 * activity posts itself to the inherited mHandler. From there run() relabels the button once a
 * second until the count reaches zero. Submitting checks the code with the server and, on success,
 * hands off to EditPassActivity and closes this screen.
 */
package com.symevex.x.activity;

import android.content.Intent;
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
import com.symevex.x.entity.CheckSmsResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forgot_password)
public class ForgotPasswordActivity extends BaseActivity implements Runnable{

    @ViewInject(R.id.my_username)
    EditText phone;
    @ViewInject(R.id.my_wd_password)
    Button yzjbut;
    @ViewInject(R.id.my_password)
    EditText yzm;
    @ViewInject(R.id.login_login)
    Button jybut;
    /**
     * Seconds left on the resend countdown. It is loaded from the send button's tag after each
     * accepted send, and run() decrements it once per tick.
     */
    int xunnumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringPars.shawKeyBoard(phone);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the phone text passes isMobileNO. The
                // empty check short-circuits, so isMobileNO is never called with an empty string
                // here.
                if(!editable.toString().isEmpty()&&StringPars.isMobileNO(editable.toString())){
                    yzjbut.setEnabled(true);
                }else {
                    yzjbut.setEnabled(false);
                }
            }
        });
        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit depends on both fields: the phone must pass isMobileNO and the code must
                // be non-empty. Only code edits run this check, so the click handler validates
                // both fields again.
                if (StringPars.isMobileNO(phone.getText().toString())&&!editable.toString().isEmpty()){
                    jybut.setEnabled(true);
                }else{
                    jybut.setEnabled(false);
                }
            }
        });
        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each code edit also re-derives the send button's state from the phone field. The
                // second check below runs last and decides the final state.
                if(StringPars.isMobileNO(phone.getText().toString())){
                    yzjbut.setEnabled(true);
                }else{
                    yzjbut.setEnabled(false);
                }
                if(StringPars.isMobileNO(phone.getText().toString())&&!phone.getText().toString().isEmpty()){
                    yzjbut.setEnabled(true);
                }else{
                    yzjbut.setEnabled(false);
                }
            }
        });
    }

    @Event(value = {R.id.login_login,R.id.my_wd_password},type = View.OnClickListener.class)
    private void Click(View v){
        switch (v.getId()){
            case R.id.my_wd_password:
                // The trimmed phone text is validated, while the untrimmed text is what gets sent
                // with the request.
                if (!StringPars.isMobileNO(phone.getText().toString().trim())) {
                    BaseAdapter.showToast(this,"请输入正确的手机号！",2);
                }else{
                    XHttp.httpSENDSMS(new XBaseProgressCallbackImpl<BaseResult>(this){

                        @Override
                        public void onSuccess(BaseResult resul) {
                            super.onSuccess(resul);
                            try{
                               // Only result code 100 marks the button selected and starts the
                               // countdown; the server's message is shown as a toast for any other
                               // code too. An exception here, such as a missing or non-numeric
                               // tag, is printed and also skips the toast.
                               if (resul.getResult().getCode()==100){
                                   yzjbut.setSelected(true);
                                   xunnumber= Integer.valueOf(yzjbut.getTag().toString().trim());
                                   // Posting the activity itself as the Runnable queues run() for
                                   // its first tick, which shows the starting count.
                                   mHandler.post(ForgotPasswordActivity.this);
                               }
                                BaseAdapter.showToast(ForgotPasswordActivity.this,resul.getResult().getMsg(),1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    },phone.getText().toString());
                }
                break;
            case R.id.login_login:
                if (!StringPars.isMobileNO(phone.getText().toString().trim())) {
                    BaseAdapter.showToast(this,"请输入正确的手机号！",2);
                }else if (yzm.getText().toString().length()<4){
                    BaseAdapter.showToast(this,"请输入正确的验证码！",2);
                }else{
                    XHttp.httpCHECKSMS(new XBaseProgressCallbackImpl<CheckSmsResult>(this){
                        @Override
                        public void onStarted() {
                            super.onStarted();
                        }

                        @Override
                        public void onSuccess(CheckSmsResult resul) {
                            super.onSuccess(resul);
                            try{
                                // On code 100 this screen finishes and EditPassActivity receives
                                // the returned TICKET, so going back from the new screen skips
                                // this form. Any other code only shows the invalid-code toast.
                                if (resul.getResult().getCode()==100){
                                    finish();
                                    startActivity(new Intent(ForgotPasswordActivity.this,EditPassActivity.class).putExtra("TICKET",resul.getData().getList().getTICKET()));
                                }else {
                                    BaseAdapter.showToast(ForgotPasswordActivity.this,"请输入正确的验证码！",2);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    },phone.getText().toString(),yzm.getText().toString());
                }
                break;
        }
    }

    @Override
    public void run() {
        // Stop case: any pending tick is removed, and the button's label, enabled state and
        // unselected look are restored.
        if (xunnumber<=0){
            mHandler.removeCallbacks(this);
            yzjbut.setText("获取验证码");
            yzjbut.setEnabled(true);
            yzjbut.setSelected(false);
        }else {
            yzjbut.setEnabled(false);
            // The post-decrement shows the current value and then counts down. With a tag of "60",
            // the labels run from 60秒 to 1秒, and the next tick finds zero and resets the button,
            // about 60 seconds after the send.
            yzjbut.setText((xunnumber--)+"秒");
            mHandler.postDelayed(this,1000);
        }
    }
}
