/*
 * Lets the user pick an amount and pay it either through WeiXinZF.chongZhi or from the account
 * balance through WeiXinZF.dsfsjj. Preset amount buttons write their tag into totle_fell, and the
 * custom button opens ChongZhiQTActivity, whose result arrives as a type 60 EventBus event in ReF.
 * Meanwhile onCreate starts a balance request that fills yuevalue. After each of these, the amount
 * is compared with the balance to enable or disable the balance option, checking the other option
 * when it is off. A successful balance payment or the com.symevex.chozhi broadcast posts a type 33
 * event and closes the screen.
 */
package com.symevex.x.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_da_shang)
public class DaShangActivity extends BaseActivity {

    /**
     * 单选选择项
     */
    @ViewInject(R.id.zhifu_group)
    RadioGroup group;

    @ViewInject(R.id.zhifu_weixin)
    RadioButton weixin;

    @ViewInject(R.id.zhifu_yue)
    RadioButton yue;

    private Button checkBut;


//    当前选择的充值金额
    private String totle_fell = "29";

    /**
     * Account balance as text. It stays "0" until the balance request succeeds, so until then any
     * positive amount leaves the balance option disabled whenever initRaio runs.
     */
    String yuevalue = "0";

    /**
     * CELEID, MODULEID and CONTENTID come from the launching intent and are passed unchanged to
     * both payment calls.
     */
    String CELEID;

    String MODULEID;

    String CONTENTID;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReF(BusEntity bus) {
        if (bus.getType() == 60) {
            if (bus.getValue() > 0) {
                this.checkBut.setSelected(false);
                this.checkBut = (Button) findViewById(R.id.chongzhi_radio_0);
                this.checkBut.setSelected(true);
                totle_fell = bus.getValue()+"";
                this.checkBut.setText(bus.getValue()+"元");
            }
            initRaio();
        }
    }

    BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.symevex.chozhi")) {
                EventBus.getDefault().post(new BusEntity(33));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.symevex.chozhi");
        // Highest priority, so that for ordered broadcasts this receiver is offered the intent
        // before any lower-priority receiver.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(myReceiver, filter);
        /**
         * 加载默认选中值
         */
        this.checkBut = (Button) findViewById(R.id.chongzhi_radio_29);
        checkBut.setSelected(true);

        CELEID = this.getIntent().getStringExtra("CELEID");
        MODULEID = this.getIntent().getStringExtra("MODULEID");
        CONTENTID = this.getIntent().getStringExtra("CONTENTID");


        /**
         * 获取当前用户在平台中余额
         */
        XHttp.httpACCOUNT(new XBaseProgressCallbackImpl<BaseListStringResult>() {
            @Override
            public void onSuccess(BaseListStringResult resul) {
                super.onSuccess(resul);
                try {
                    if (resul != null&&resul.getData()!=null&&resul.getData().getList()!=null) {
                        if(Float.valueOf( resul.getData().getList())<=0){
                            yue.setEnabled(false);
                            weixin.setChecked(true);
                        }
                        yuevalue = resul.getData().getList();
                        if(Float.valueOf(yuevalue)>= Float.valueOf(totle_fell)){
                            yue.setEnabled(true);
                        }else{
                            yue.setEnabled(false);
                            weixin.setChecked(true);
                        }
                        yue.setText("余额支付 (余额："+resul.getData().getList()+")");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Event(type = View.OnClickListener.class,value = {R.id.ico_right_sertch,R.id.chongzhi_radio_19
            ,R.id.chongzhi_radio_29,R.id.chongzhi_radio_59,R.id.chongzhi_radio_99,R.id.chongzhi_radio_199,R.id.chongzhi_radio_0,R.id.bt_corfirm})
    private void Click(final View v){
        // Amount buttons (every id here except the close and confirm ones) carry their amount as a
        // numeric tag, which is compared with the balance before the switch. This includes the
        // custom button, so its tag must parse as well.
        if(v.getId()!=R.id.ico_right_sertch&&v.getId()!=R.id.bt_corfirm){
            if(Float.valueOf(v.getTag().toString())<=Float.valueOf(yuevalue)){
                yue.setEnabled(true);
            }else{
                yue.setEnabled(false);
                weixin.setChecked(true);
            }
        }
        switch (v.getId()){
            case R.id.ico_right_sertch:
                finish();
                break;
            case R.id.chongzhi_radio_19:
                this.checkBut.setSelected(false);
                this.checkBut = (Button) v;
                this.checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_19).getTag().toString().trim();
                initRaio();
                break;
            case R.id.chongzhi_radio_29:
                this.checkBut.setSelected(false);
                this.checkBut = (Button) v;
                this.checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_29).getTag().toString().trim();
                initRaio();
                break;
            case R.id.chongzhi_radio_59:
                this.checkBut.setSelected(false);
                this.checkBut = (Button) v;
                this.checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_59).getTag().toString().trim();
                initRaio();
                break;
            case R.id.chongzhi_radio_99:
                this.checkBut.setSelected(false);
                this.checkBut = (Button) v;
                this.checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_99).getTag().toString().trim();
                initRaio();
                break;
            case R.id.chongzhi_radio_199:
                this.checkBut.setSelected(false);
                this.checkBut = (Button) v;
                this.checkBut.setSelected(true);
                totle_fell = findViewById(R.id.chongzhi_radio_199).getTag().toString().trim();
                initRaio();
                break;
            case R.id.chongzhi_radio_0:
                // The custom button only opens the entry screen; its amount arrives later through
                // ReF.
                startActivity(new Intent(this,ChongZhiQTActivity.class));
                break;
            case R.id.bt_corfirm:
                // Payment goes ahead only for a positive amount and only through the checked
                // option; with neither option checked, nothing happens. Each route wraps its
                // payment call in a listener passed to BaseActivity.isLoginResult with 1200.
                if(Float.valueOf(totle_fell)>0){
                    //进行支付
                    if(this.group.getCheckedRadioButtonId() == R.id.zhifu_weixin){
                        BaseActivity.isLoginResult(this, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                //调用微信支付方法
                                new WeiXinZF().chongZhi(DaShangActivity.this,CELEID,MODULEID,CONTENTID,"10","1",totle_fell);
                            }
                        },1200);
                    }else if(this.group.getCheckedRadioButtonId() == R.id.zhifu_yue){

                        BaseActivity.isLoginResult(this, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // The balance route passes "0" where the other route passes "1".
                                // Its listener shows a thank-you toast, posts a type 33 event and
                                // closes the screen.
                                new WeiXinZF().dsfsjj(DaShangActivity.this,CELEID,MODULEID,CONTENTID,"10","0",totle_fell,
                                        new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                BaseAdapter.showToast(DaShangActivity.this, "谢谢打赏", 1);
                                                EventBus.getDefault().post(new BusEntity(33));
                                                finish();
                                            }
                                        });
                            }
                        },1200);
                    }
                }else{
                    BaseAdapter.showToast(this,"当前金额无效！",2);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, the broadcast receiver and the EventBus
        // subscription.
        unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取当前是否可以进行余额支付
     */
    private void initRaio(){
        if(Float.valueOf(totle_fell)>Float.valueOf(yuevalue)){
            yue.setEnabled(false);
            weixin.setChecked(true);
        }else{
            yue.setEnabled(true);
        }
    }

}
