/*
 * User summary row. The two-argument constructor inflates mr_js_linearlayout and binds the avatar,
 * name, time and a nested type row through xUtils injection, and initData fills all of them in one
 * call.
 */
package com.symevex.x.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 布局
 */

public class MRJSLinearlayout extends LinearLayout {
        @ViewInject(R.id.item_gz_user_img)
        ImageView userimgV;
        @ViewInject(R.id.item_gz_user_name)
        TextView usernameT;
        @ViewInject(R.id.item_gz_time)
        TextView timeT;
        @ViewInject(R.id.mr_jj_type)
        MRJSOrTypeLinearlayout jstype;
        /**
         * Skips inflation and injection, so initData would meet null views.
         */
        public MRJSLinearlayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @SuppressLint("ResourceAsColor")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public MRJSLinearlayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.mr_js_linearlayout, this);
            x.view().inject(this);
        }
   public void initData(Context context, String userimg, String username, String time, String intro,final int type){
           // The avatar request uses the y100 dimension, cast to int pixels, as both width and
           // height, with the ico_img mipmap passed as the default image.
           ImgUstils.displayicoimg(XHttp.picUrlForm(userimg,(int)context.getResources().getDimension(R.dimen.y100),(int)context.getResources().getDimension(R.dimen.y100)),userimgV,R.mipmap.ico_img);
           usernameT.setText(username);
           // The raw time string is shown only after BaseAdapter.gshTime formats it.
           timeT.setText(BaseAdapter.gshTime(time));
           // intro and type are passed unchanged to the nested MRJSOrTypeLinearlayout.
           jstype.initData(intro,type);
   }
}
