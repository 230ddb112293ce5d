/*
 * Binds a row's user image, name, time, expandable content and a count with its icon, and sends a
 * request when the icon is tapped. The icon's tag carries the state. A tag of 1 sends "1" and any
 * other tag sends "2". On a code-100 reply, GOODnumber drops by one when the tag is 2 and rises by
 * one otherwise, and the icon is then updated. GOODnumber, Id and the tag must be set before a
 * tap.
 */
package com.symevex.x.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.adapter.SuperViewHolder;
import com.symevex.x.entity.BaseListStringResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.view.MyExpandableTextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WZPLViewHolder<T> extends SuperViewHolder {
    @ViewInject(R.id.item_gz_user_img)
    public ImageView userimg;
    @ViewInject(R.id.item_gz_user_name)
    public TextView name;
    @ViewInject(R.id.item_gz_time)
    public TextView time;
    @ViewInject(R.id.item_gz_content)
    public MyExpandableTextView content;
    @ViewInject(R.id.item_gz_good_but)
    public ImageView goodclick;
    @ViewInject(R.id.item_gz_good_but_txt)
    public TextView good;

    /**
     * Running count shown in good. It changes only on a code-100 reply, so a failed request leaves
     * it untouched.
     */
    public int GOODnumber;
    public String Id;

    public WZPLViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);

        goodclick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                /**
                 * 点赞
                 */
                XHttp.httpcommentGood(new XBaseProgressCallbackImpl<BaseListStringResult>() {
                    @Override
                    public void onSuccess(BaseListStringResult resul) {
                        super.onSuccess(resul);
                        try {
                            if (resul.getResult().getCode() == 100) {
                                // The tag is read again here, at reply time. Example: tag 2 with
                                // GOODnumber 6 gives 5, and tag 1 with 5 gives 6.
                                if (Integer.valueOf(goodclick.getTag().toString()) == 2) {
                                    Log.i("cc", GOODnumber + " 1  "+ goodclick.getTag().toString());
                                    GOODnumber = GOODnumber - 1;
                                    BaseAdapter.initFormateValue(good, GOODnumber);
                                } else {
                                    Log.i("cc", GOODnumber + " 0   "+ goodclick.getTag().toString());
                                    GOODnumber = GOODnumber + 1;
                                    BaseAdapter.initFormateValue(good, GOODnumber);
                                }
                                // Receives the tag as read now and the new count, and updates
                                // goodclick through BaseAdapter.
                                BaseAdapter.inithttpReturnDZPL(goodclick, Integer.valueOf(goodclick.getTag().toString()), GOODnumber);
                            }
                        } catch (Exception e) {
                            // Catches a null or non-numeric tag inside the callback. The
                            // click-time tag read passed as the request's last argument is outside
                            // this try, so a bad tag there throws from onClick.
                            e.printStackTrace();
                        }
                    }
                },Id,Integer.valueOf(goodclick.getTag().toString()) == 1?"1":"2");


            }
        });
    }
}
