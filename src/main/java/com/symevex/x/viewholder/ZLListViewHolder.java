/*
 * Binds a row with two user images, name, intro and time texts, two buttons, a title, an abstract,
 * an image and two icon-and-count pairs, and wires its clicks. butGZ sends userId through
 * XHttp.httpFOLLOW. toTaMain opens TaMainActivity, and toDeatils or an expandable abstract opens
 * DetailsWZActivity, each with request code 100. Id and userId are read at click time, so a
 * recycled holder only needs these fields reset.
 */
package com.symevex.x.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BaseListResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.MyExpandableTextView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描    述：ViewHolder
 */

public class ZLListViewHolder extends SuperViewHolder {
    @ViewInject(R.id.item_gz_user_img)
    public ImageView userImg;//用户头像
    @ViewInject(R.id.item_gz_user_style_img)
    public ImageView styleimg;//用户身份
    @ViewInject(R.id.item_gz_user_name)//用户昵称
    public TextView name;
    @ViewInject(R.id.item_gz_user_but_gz)
    public Button butGZ;
    @ViewInject(R.id.item_gz_user_but_gz_2)
    public Button butimg;
    @ViewInject(R.id.item_gz_user_intro)//用户简介
    public TextView intro;
    @ViewInject(R.id.item_gz_time)//时间
    public TextView time;

    @ViewInject(R.id.item_gz_title)
    public TextView title;
    @ViewInject(R.id.item_gz_abstract)
    public TextView introduce;

    @ViewInject(R.id.item_gz_img)
    public ImageView img;

    @ViewInject(R.id.item_gz_good_but)
    public ImageView goodclick;
    @ViewInject(R.id.item_gz_good_but_txt)
    public TextView good;

    @ViewInject(R.id.item_gz_comment_but)
    public ImageView commentclick;
    @ViewInject(R.id.item_gz_comment_but_txt)
    public TextView comment;

    @ViewInject(R.id.item_home_wz_tj)
    public Button tj;

    /**
     * Sent as the id extra to DetailsWZActivity.
     */
    public String Id;
    /**
     * Must be numeric text, because the follow reply parses it with Integer.valueOf for every
     * event it posts.
     */
    public String userId;


    @ViewInject(R.id.item_layout_linear)
    public ConstraintLayout toTaMain;
    @ViewInject(R.id.item_layout_linear_2)
    public View toDeatils;

    public ZLListViewHolder(View itemView, final Context mContext) {
        super(itemView);
        x.view().inject(this, itemView);
        butGZ.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Wraps the follow request in a listener passed to BaseActivity.isLoginResult with
                // 100. Whether and when it runs is decided there.
                BaseActivity.isLoginResult((BaseActivity) mContext,new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        XHttp.httpFOLLOW(new XBaseProgressCallbackImpl<BaseListResult>() {
                            @Override
                            public void onSuccess(BaseListResult resul) {
                                super.onSuccess(resul);
                                try {
                                    // On code 100, seven BusEntity events carrying the same user
                                    // id go out, with codes 1, 3, 5, 8, 9, 10 and 45 in that
                                    // order.
                                    if (resul.getResult().getCode() == 100) {
                                        EventBus.getDefault().post(new BusEntity(1, Integer.valueOf(userId)));
                                        EventBus.getDefault().post(new BusEntity(3, Integer.valueOf(userId)));
                                        EventBus.getDefault().post(new BusEntity(5, Integer.valueOf(userId)));
                                        EventBus.getDefault().post(new BusEntity(8, Integer.valueOf(userId)));
                                        EventBus.getDefault().post(new BusEntity(9, Integer.valueOf(userId)));
                                        EventBus.getDefault().post(new BusEntity(10, Integer.valueOf(userId)));
                                        EventBus.getDefault().post(new BusEntity(45, Integer.valueOf(userId)));
                                    }
                                    // The server message is shown for any reply code. If the code
                                    // is 100 and userId is not numeric, the first Integer.valueOf
                                    // throws, so neither events nor the toast appear.
                                    BaseAdapter.showToast(mContext,resul.getResult().getMsg(),1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, userId);
                    }
                },100);
            }
        });

        // The result returns to mContext's onActivityResult under request code 100.
        toTaMain.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, TaMainActivity.class).putExtra("userid", userId),100);
            }
        });
        // This handler and the expandable abstract's handler below start the identical
        // DetailsWZActivity request with moduleid "1".
        toDeatils.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, DetailsWZActivity.class).putExtra("id", Id).putExtra("moduleid", "1"),100);
            }
        });
        // Checked once, against the view type injected from the layout. A plain TextView gets no
        // extra handler, so only toDeatils opens the details.
        if (introduce instanceof MyExpandableTextView){
            ((MyExpandableTextView)introduce).setWbclick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((BaseActivity) mContext).startActivityForResult(new Intent(mContext, DetailsWZActivity.class).putExtra("id", Id).putExtra("moduleid", "1"),100);
                }
            });

        }

    }
}
