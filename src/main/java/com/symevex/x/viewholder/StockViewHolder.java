/*
 * Shows one stock row and handles two taps. A row tap either returns the stock to the calling
 * screen or opens the stock detail screen. An icon tap sends an add or remove request to the
 * server, then mirrors a code-100 reply in the local OptionalEntity table and posts BusEntity(50)
 * on EventBus. Both handlers read name, code, stockType and jp at tap time, so these must hold the
 * row's values before the user taps.
 */
package com.symevex.x.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.dao.DaoImpl;
import com.symevex.webstock.stock.entity.OptionalEntity;
import com.symevex.x.R;
import com.symevex.x.activity.BaseActivity;
import com.symevex.x.activity.LoginActivity;
import com.symevex.x.activity.StockDetailActivity;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BaseResult;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StockViewHolder extends SuperViewHolder {
    @ViewInject(R.id.item_gz_title)
    public TextView name;//股票名称
    @ViewInject(R.id.item_gz_user_intro)
    public TextView code;//股票代码
    @ViewInject(R.id.item_gz_user_img)
    public ImageView img;//是否已经添加的自选股图标
    /**
     * Not assigned in this class. The row tap passes it to the detail screen, and the add path
     * stores it in the new OptionalEntity.
     */
    public String stockType;//股票类型
    public String jp;

    /**
     * Handle from DaoImpl.getDaoImpl, used only inside the icon's success callbacks to find, save
     * and delete OptionalEntity rows.
     */
    DbManager db = null;
    /**
     * Every handler casts mContext to BaseActivity, so it must be one. A type of 400 switches the
     * row tap into return-a-result mode.
     */
    public StockViewHolder(View itemView, final Context mContext, final int type) {
        super(itemView);
        x.view().inject(this,itemView);
        db = DaoImpl.getDaoImpl(mContext);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // For type 400, the activity finishes with result code 401 and puts the trimmed
                // name and code under the lowercase keys stockname and stockcode.
                VdsAgent.onClick(this, v);
                /**
                 * 股吧搜索时把选中的股票返回
                 * 其他的 去股票详情页面
                 */
                if (type == 400) {
                    ((BaseActivity) mContext).setResult(401, new Intent().putExtra("stockname",name.getText().toString().trim())
                            .putExtra("stockcode",code.getText().toString().trim()));
                    ((BaseActivity) mContext).finish();

                } else {
                    // Any other type opens StockDetailActivity with camel-case keys, unlike the
                    // result branch.
                    Intent intent = new Intent(mContext, StockDetailActivity.class);
                    intent.putExtra("stockType", stockType);
                    intent.putExtra("stockName", name.getText().toString().trim());
                    intent.putExtra("stockCode", code.getText().toString().trim());
                    ((BaseActivity) mContext).startActivity(intent);
                }

            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty userid value opens LoginActivity and changes nothing else.
                if (XApplication.getKeyString("userid").isEmpty()){
                    ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    // The icon's selected state picks the request: unselected means add, selected
                    // means remove. Only a code-100 reply flips that state.
                    if (!img.isSelected()) {
                        XHttp.httpAddStock(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);
                                if (resul.getResult().getCode() == 100) {
                                    try {
                                        // The lookup uses the trimmed code, while the add request
                                        // above sent the untrimmed name and code.
                                        OptionalEntity entity = db.selector(OptionalEntity.class).where("code", "=", code.getText().toString().trim()).findFirst();

                                        // If a row with this code already exists, nothing is
                                        // saved, the icon stays unselected and no toast appears,
                                        // yet BusEntity(50) is still posted.
                                        if (entity == null) {
                                            db.save(new OptionalEntity(stockType, code.getText().toString().trim(), name.getText().toString().trim(),jp));
                                            img.setSelected(true);
                                            BaseAdapter.showToast(mContext, "添加自选股", 1);
                                        }
                                    } catch (DbException e) {
                                        // A database error is only printed, and the event below
                                        // still goes out.
                                        e.printStackTrace();
                                    }
                                    EventBus.getDefault().post(new BusEntity(50));
                                }
                            }
                        }, name.getText().toString(), code.getText().toString());
                    } else {
                        XHttp.httpDelStock(new XBaseProgressCallbackImpl<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult resul) {
                                super.onSuccess(resul);
                                if (resul.getResult().getCode() == 100) {

                                    WhereBuilder whereBuilder = WhereBuilder.b();
                                    // Matches the untrimmed code text, so every row with exactly
                                    // that code is removed before the icon is cleared.
                                    whereBuilder.and("code", "=", code.getText().toString());

                                    try {
                                        db.delete(OptionalEntity.class, whereBuilder);
                                        img.setSelected(false);
                                        BaseAdapter.showToast(mContext, "取消自选股", 2);//取消自选股成功！
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }

                                    // Posted after any code-100 reply, even when the delete above
                                    // threw.
                                    EventBus.getDefault().post(new BusEntity(50));
                                }
                            }
                        }, code.getText().toString());
                    }
                }

            }
        });
    }
}
