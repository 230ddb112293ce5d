/*
 * Shows one recommended plan's details and lets the user subscribe to it. onCreate registers with
 * EventBus and calls getData, which requests the plan by the "id" extra and fills the views and
 * the subscribe button from the response. The same fill runs again on a type 331 event and after a
 * free subscription succeeds. A charged plan sends the user to FFActivity with the price kept in a
 * view tag, while a free one subscribes through WeiXinZF.dsfsjj. The two click targets open the
 * author's page or RecommendFXTS.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.x.R;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.ReCommendResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.util.WeiXinZF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_details_recommended)
public class DetailsRecommendedActivity extends BaseActivity {

    @ViewInject(R.id.top_title)
    TextView title;

    @ViewInject(R.id.recommend_czfg)
    TextView czfg;

    @ViewInject(R.id.recomment_dqsy)
    TextView dqsy;

    @ViewInject(R.id.recomment_mbsy)
    TextView mbsy;

    @ViewInject(R.id.recommend_tzzq)
    TextView tzzq;

    @ViewInject(R.id.detail_comment_plan_dq)
    TextView dqtj;

    @ViewInject(R.id.recommend_mrjg)
    TextView price;

    @ViewInject(R.id.recommend_time)
    TextView time;

    @ViewInject(R.id.item_gz_user_img)
    ImageView userImg;

    @ViewInject(R.id.item_gz_user_style_img)
    ImageView userStyle;

    @ViewInject(R.id.item_gz_user_name)
    TextView userName;

    @ViewInject(R.id.item_gz_user_intro)
    TextView intro;

    @ViewInject(R.id.recommend_jhjj)
    TextView jhjj;

    @ViewInject(R.id.recommend_stockcode)
    TextView stockCode;

    @ViewInject(R.id.recommend_isdy)
    Button isdy;

    @ViewInject(R.id.plan_je)
    TextView plan_je;

    @ViewInject(R.id.details_recomment_ff)
    LinearLayout fflinear;

    /**
     * Id of the plan's author, filled by each successful load and passed to TaMainActivity as
     * "userid"; it is null until the first load succeeds.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        getData(this);
    }

    /**
     * Requests the plan named by the intent extra "id" and fills the views from data.list. The
     * whole fill runs in one try block, so an exception from a missing field stops filling at that
     * point and leaves the views set before it. The context argument is handed to the callback;
     * the reload after a free subscription passes null instead.
     */
    private void getData(Context context){
        XHttp.httpPLAN(new XBaseProgressCallbackImpl<ReCommendResult>(context) {
            @Override
            public void onSuccess(final ReCommendResult resul) {
                super.onSuccess(resul);
                try{
                    title.setText(resul.getData().getList().getPLANNAME());
                    userId = resul.getData().getList().getCELE().getID() + "";
                    //                    收益
                    dqsy.setText(resul.getData().getList().getCURRENTINCOME() + "%");
                    //                    目标
                    mbsy.setText(resul.getData().getList().getTARGETINCOME() + "%");
                    //                    周期
                    tzzq.setText(resul.getData().getList().getPERIOD() + "个交易日");
                    //                    操作风格
                    BaseAdapter.initReCommend(czfg, resul.getData().getList().getSTYLE());

                    BaseAdapter.initUsertypeimge(userStyle, resul.getData().getList().getCELE().getTYPE());
                    // 当前状态
                    if (resul.getData().getList().getPLANSTATE() == 2) {
                        time.setText("达成时间: " + BaseAdapter.gshTime(resul.getData().getList().getCOMPLETIONTIME()));
                        dqtj.setText("最终收益");
                    } else {
                        dqtj.setText("当前收益");
                        time.setText("发布时间: " + BaseAdapter.gshTime(resul.getData().getList().getBEGINTIME()));
                    }

                    price.setText("买入价: " + resul.getData().getList().getBEGINPRICE());

                    ImgUstils.displayicoimg(resul.getData().getList().getCELE().getICON(), userImg, R.mipmap.ico_img);

                    userName.setText(resul.getData().getList().getCELE().getNAME());

                    intro.setText(resul.getData().getList().getCELE().getINTRO());

                    jhjj.setText(resul.getData().getList().getINTRODUCE());

                    // The stock code is shown only when SUBSCRIBE is 1; otherwise a placeholder
                    // asks the user to subscribe first.
                    if(resul.getData().getList().getSUBSCRIBE() == 1){
                        stockCode.setText(resul.getData().getList().getSTOCKCODE());
                        isdy.setSelected(true);
                    }else{
                        stockCode.setText("(订阅后可见)");
                        isdy.setSelected(false);
                    }
                    plan_je.setText("￥" + resul.getData().getList().getCHARGEPRICE());
                    // The charge price is kept as a Float tag, and the payment screen later reads
                    // it back as text: "9.9" comes back as "9.9", but "10" comes back as "10.0".
                    plan_je.setTag(Float.valueOf(resul.getData().getList().getCHARGEPRICE()));
                    // The button's final text, selected state and listener depend on ISCHARGE and
                    // SUBSCRIBE. A charged plan not yet subscribed also needs PLANSTATE 1 to get a
                    // listener, while a free plan not yet subscribed subscribes directly. A
                    // subscribed plan of either kind shows the subscribed text with its listener
                    // removed.
                    if(resul.getData().getList().getISCHARGE() == 1){
                        if(resul.getData().getList().getSUBSCRIBE() == 0){
                            isdy.setSelected(false);
                            isdy.setText("立即订阅");
                            fflinear.setVisibility(View.VISIBLE);

                            // Only PLANSTATE 1 gets the pay action; for any other state the pay
                            // area is hidden right after being shown.
                            if(resul.getData().getList().getPLANSTATE() == 1){
                                isdy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // Two nested isLoginResult calls, with 100 and then 0,
                                        // must each run their listener before the payment screen
                                        // opens.
                                        BaseActivity.isLoginResult(DetailsRecommendedActivity.this, new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                BaseActivity.isLoginResult(DetailsRecommendedActivity.this, new View.OnClickListener() {
                                                    @Override
                                                    @Instrumented
                                                    public void onClick(View v) {
                                                        VdsAgent.onClick(this, v);
                                                        // Opens FFActivity with the author id, module "4",
                                                        // the plan id and the stored price; the play_tj
                                                        // extra and the request code are both 100.
                                                        Intent intent = new Intent(DetailsRecommendedActivity.this, FFActivity.class);
                                                        intent.putExtra("CELEID", resul.getData().getList().getCELE().getID() + "");
                                                        intent.putExtra("MODULEID", "4");
                                                        intent.putExtra("CONTENTID", resul.getData().getList().getID() + "");
                                                        intent.putExtra("PAYMONEY", plan_je.getTag().toString().trim());
                                                        intent.putExtra("play_tj", 100);
                                                        startActivityForResult(intent, 100);
                                                    }
                                                }, 0);
                                            }
                                        }, 100);
                                    }
                                });
                            }else{
                                fflinear.setVisibility(View.GONE);
                            }

                        }else{
                            fflinear.setVisibility(View.VISIBLE);
                            isdy.setSelected(true);
                            isdy.setText("已订阅");
                            // Clearing the listener stops one set by an earlier load from firing
                            // once the plan shows as subscribed.
                            isdy.setOnClickListener(null);
                        }
                    }else{
                        if(resul.getData().getList().getSUBSCRIBE() == 0){
                            isdy.setSelected(false);
                            isdy.setText("立即订阅");
                            fflinear.setVisibility(View.VISIBLE);
                            isdy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);

                                    // A free subscription calls dsfsjj with module "4", then "15",
                                    // "0" and "0". Its listener shows a success toast and reloads
                                    // the plan, so the button reflects the new SUBSCRIBE value.
                                    new WeiXinZF().dsfsjj(DetailsRecommendedActivity.this,
                                            resul.getData().getList().getCELE().getID() + "","4",resul.getData().getList().getID() + "",
                                            "15",
                                            "0",
                                            "0", new View.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(View v) {
                                                    VdsAgent.onClick(this, v);
                                                    BaseAdapter.showToast(DetailsRecommendedActivity.this,"订阅成功",1);
                                                    getData(null);
                                                }
                                            });
                                }
                            });
                        }else{
                            fflinear.setVisibility(View.VISIBLE);
                            isdy.setSelected(true);
                            isdy.setText("已订阅");
                            isdy.setOnClickListener(null);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, getIntent().getStringExtra("id"));
    }

    /**
     * Opening the author page uses userId from the last successful load.
     */
    @Event({R.id.details_recomment_tomain,R.id.recommend_details_fx})
    private void Click(View v){
        switch (v.getId()){
            case R.id.details_recomment_tomain:
                startActivity(new Intent(this, TaMainActivity.class).putExtra("userid",userId));
                break;
            case R.id.recommend_details_fx:
                startActivity(new Intent(this, RecommendFXTS.class));
                break;
        }
    }

    /**
     * A type 331 event reloads the plan, with this activity as the callback context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReData(BusEntity bus) {
        if(bus.getType() == 331){
            getData(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back stops event delivery before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) EventBus.getDefault().unregister(this);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
