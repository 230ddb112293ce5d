/*
 * Collects a custom whole-number amount and returns it over EventBus. The keyboard opens at start,
 * and a text watcher wipes any entry of zero or less. The confirm button rejects empty input or
 * amounts above 500, then posts the amount as both a type 60 and a type 61 BusEntity and closes.
 * Cancel posts 0 on the same two types.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.githang.statusbar.StatusBarCompat;
import com.symevex.stringUtil.StringPars;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BusEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_chong_zhi_qt)
public class ChongZhiQTActivity extends BaseActivity {

    @ViewInject(R.id.edit_je)
    EditText je;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明兼容的方法
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.transparent), true);

        /**
         *  打开软件键盘
         */
        StringPars.shawKeyBoard(je);

        je.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears any entry that parses to zero or less, so "0" or "00" is wiped. The
                // setText call re-enters this watcher with an empty string, which the length check
                // stops before any parsing.
                if(s.toString().length() > 0 && Integer.valueOf(s.toString())<=0){
                    je.setText("");
                }
            }
        });

    }

    @Event(type = View.OnClickListener.class,value = {R.id.je_but_qx, R.id.je_but_qd})
    private void Click(View v){
        switch (v.getId()) {
            case R.id.je_but_qx:
                // Cancel still posts type 60 and 61 events, with value 0, so listeners always get
                // an answer; DaShangActivity keeps its current amount for a 0 value and only
                // rechecks the balance option.
                EventBus.getDefault().post(new BusEntity(60,0));
                EventBus.getDefault().post(new BusEntity(61,0));
                finish();
                break;
            case R.id.je_but_qd:
                // Confirm accepts a non-empty whole number up to 500: "600" shows a toast and
                // leaves the screen open, while "250" posts 250 on both event types and closes.
                if (je.getText().toString().isEmpty()) {

                    BaseAdapter.showToast(this,"不能为空",2);

                }else if(Integer.valueOf(je.getText().toString())>500){
                    BaseAdapter.showToast(this,"金额不能大于500",2);
                } else {
                    EventBus.getDefault().post(new BusEntity(60, Integer.valueOf(je.getText().toString().trim())));
                    EventBus.getDefault().post(new BusEntity(61,Integer.valueOf(je.getText().toString().trim())));
                    finish();
                }
                break;
        }

    }

}
