/*
 * Lets the user pick a top-up amount and start payment through WeiXinZF.chongZhi. checkBut holds
 * the highlighted amount button and totle_fell holds the amount as text, starting at the 29 button
 * and "29". Preset buttons read their amount from the view tag, and the other-amount button opens
 * ChongZhiQTActivity. A type-61 EventBus event carries a custom amount, and a broadcast with
 * action com.symevex.chozhi sets result 200 and closes the screen. The receiver and the EventBus
 * registration are both made in onCreate and released in onDestroy.
 */
package com.symevex.x.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.symevex.x.R;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.util.WeiXinZF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_chong_zhi)
public class ChongZhiActivity
        extends BaseActivity {
    /**
     * The highlighted amount button; selection is shown with setSelected, and each handler
     * deselects the old button before replacing it.
     */
    private Button checkBut;
    /**
     * Amount sent to chongZhi as text, kept in step with checkBut.
     */
    private String totle_fell="29";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Ref(BusEntity bus) {
        // A value of 0 leaves the current choice selected. Any other value moves the highlight to
        // the other-amount button, labels it with the value plus 元, and makes it the amount; 50,
        // for example, shows "50元" and sends "50".
        if (bus.getType() == 61) {
            if(bus.getValue()==0){
                checkBut.setSelected(true);
            }else {
                checkBut.setSelected(false);
                checkBut = (Button) findViewById(R.id.chongzhi_radio_0);
                checkBut.setSelected(true);
                checkBut.setText(bus.getValue()+"元");
                totle_fell=bus.getValue()+"";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Must be set before any click or event handler runs, since they all call setSelected on
        // it.
        checkBut = (Button) findViewById(R.id.chongzhi_radio_29);
        checkBut.setSelected(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.symevex.chozhi");
        // Highest priority, which matters only when the broadcast is sent as an ordered broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);
    }

    BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equalsIgnoreCase("com.symevex.chozhi")) {
                // Returns result 200 with no data to the caller, then closes.
                ChongZhiActivity.this.setResult(200, null);
                finish();
            }
        }
    };
    /**
     * 充值金额选择、其他金额及确认充值
     */
    @Event(
            value = {R.id.ico_right_sertch, R.id.chongzhi_radio_19, R.id.chongzhi_radio_29,
                    R.id.chongzhi_radio_59, R.id.chongzhi_radio_99, R.id.chongzhi_radio_199,
                    R.id.chongzhi_radio_0, R.id.bt_corfirm}, type = View.OnClickListener.class)
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.ico_right_sertch:
                finish();
                break;
            case R.id.chongzhi_radio_19:
                checkBut.setSelected(false);
                checkBut = (Button) view;
                checkBut.setSelected(true);
                // The amount comes from the button's trimmed tag, so each preset button needs a
                // tag in the layout or toString() throws.
                totle_fell = findViewById(R.id.chongzhi_radio_19).getTag()
                        .toString()
                        .trim();
                break;
            case R.id.chongzhi_radio_29:
                checkBut.setSelected(false);
                checkBut = (Button) view;
                checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_29).getTag()
                        .toString()
                        .trim();
                break;
            case R.id.chongzhi_radio_59:
                checkBut.setSelected(false);
                checkBut = (Button) view;
                checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_59).getTag()
                        .toString()
                        .trim();
                break;
            case R.id.chongzhi_radio_99:
                checkBut.setSelected(false);
                checkBut = (Button) view;
                checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_99).getTag()
                        .toString()
                        .trim();
                break;
            case R.id.chongzhi_radio_199:
                checkBut.setSelected(false);
                checkBut = (Button) view;
                checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_199).getTag()
                        .toString()
                        .trim();
                break;
            case R.id.chongzhi_radio_0:
                // This activity has no onActivityResult override; custom amounts are applied only
                // through Ref.
                startActivityForResult(new Intent(this, ChongZhiQTActivity.class), 100);
                break;
            case R.id.bt_corfirm:
                // Starts payment with the current totle_fell; the other arguments are fixed
                // strings.
                new WeiXinZF().chongZhi(this, "0", "0", "0", "5", "1", totle_fell);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
    }
}
