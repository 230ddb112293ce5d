/*
 * A payment screen for the amount passed in "PAYMONEY". onCreate registers a receiver for the
 * "com.symevex.chozhi" broadcast, reads the four extras, and asks XHttp.httpACCOUNT for the
 * balance. The reply decides whether the balance option can be chosen. Confirm pays through
 * WeiXinZF, using chongZhi when the zhifu_weixin button is checked or dsfsjj when zhifu_yue is
 * checked. The broadcast, or the listener given to dsfsjj, posts bus events and finishes the
 * screen. onDestroy unregisters the receiver.
 */
package com.symevex.x.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BaseListStringResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.WeiXinZF;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dsff)
public class FFActivity extends BaseActivity {

    @ViewInject(R.id.wenzhang_yuan)
    TextView wdje;
    @ViewInject(R.id.zhifu_group)
    RadioGroup group;
    @ViewInject(R.id.zhifu_weixin)
    RadioButton weixin;
    @ViewInject(R.id.zhifu_yue)
    RadioButton yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("com.symevex.chozhi");
        // Maximum priority puts this receiver first when the action is sent as an ordered
        // broadcast.
        intFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, intFilter);

        // The amount is kept as a string and parsed with Float.valueOf in the balance check. A
        // missing or non-numeric value throws there, and the catch swallows it.
        PAYMONEY = getIntent().getStringExtra("PAYMONEY");
        CELEID = getIntent().getStringExtra("CELEID");
        MODULEID = getIntent().getStringExtra("MODULEID");
        CONTENTID = getIntent().getStringExtra("CONTENTID");
        wdje.setText(PAYMONEY);
        XHttp.httpACCOUNT(new XBaseProgressCallbackImpl<BaseListStringResult>() {

            @Override
            public void onSuccess(BaseListStringResult resul) {
                super.onSuccess(resul);
                try {
                    // The balance arrives as the string in getData().getList(). Taken together,
                    // the checks below enable the balance option only when balance is at least
                    // PAYMONEY, and otherwise check zhifu_weixin. For example, balance "10" with
                    // amount "12.5" disables it, "20" enables it, and "0" with amount "0" ends
                    // enabled.
                    if (resul != null && resul.getData() != null && resul.getData().getList() != null) {
                        if (Float.valueOf(resul.getData().getList()) <= 0) {
                            yue.setEnabled(false);
                            weixin.setChecked(true);
                        } else if (Float.valueOf(PAYMONEY) > Float.valueOf(resul.getData().getList())) {
                            yue.setEnabled(false);
                            weixin.setChecked(true);
                        }
                        if (Float.valueOf(resul.getData().getList()) >= Float.valueOf(PAYMONEY)) {
                            yue.setEnabled(true);
                        } else {
                            weixin.setChecked(true);
                            yue.setEnabled(false);
                        }
                        // The label shows the balance string exactly as received.
                        yue.setText("余额支付 (余额：" + resul.getData().getList() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When the action arrives, the receiver posts BusEntity(33) and closes this screen.
     */
    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.symevex.chozhi")) {
                EventBus.getDefault().post(new BusEntity(33));
                finish();
            }
        }
    };
    String PAYMONEY;
    String CELEID;
    String MODULEID;
    String CONTENTID;

    @Event(value = {R.id.bt_corfirm, R.id.ico_right_sertch}, type = View.OnClickListener.class)
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.ico_right_sertch:
                finish();
                break;
            case R.id.bt_corfirm:
                // If neither radio button is checked, confirm does nothing.
                if (group.getCheckedRadioButtonId() == R.id.zhifu_weixin) {
                    new WeiXinZF().chongZhi(this, CELEID, MODULEID, CONTENTID, "15", "1", PAYMONEY);
                } else if (group.getCheckedRadioButtonId() == R.id.zhifu_yue) {
                    // The listener passed to dsfsjj shows a success toast, posts BusEntity codes
                    // 33, 331, 5000 and 8000 in that order, then finishes.
                    new WeiXinZF().dsfsjj(this, CELEID, MODULEID, CONTENTID, "15", "0", PAYMONEY, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            BaseAdapter.showToast(FFActivity.this, "付费成功",1);
                            EventBus.getDefault().post(new BusEntity(33));
                            EventBus.getDefault().post(new BusEntity(331));
                            EventBus.getDefault().post(new BusEntity(5000));
                            EventBus.getDefault().post(new BusEntity(8000));
                            finish();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1200 only shows the success toast; the screen stays open.
        if (resultCode == 1200) {
            BaseAdapter.showToast(this, "付费成功",1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myReceiver);
    }
}
