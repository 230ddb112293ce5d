/*
 * Intro line with a type icon. The two-argument constructor inflates mr_js_type_layout and injects
 * img and intro, then initData sets the text and lets BaseAdapter.initUsertypeimge choose the icon
 * for type.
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 布局
 */

public class MRJSOrTypeLinearlayout extends LinearLayout {
        @ViewInject(R.id.item_gz_user_style_img)
        ImageView img;
       @ViewInject(R.id.item_gz_user_intro)
       TextView intro;

    /**
     * Leaves img and intro unbound, so only the two-argument constructor supports initData.
     */
    public MRJSOrTypeLinearlayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @SuppressLint("ResourceAsColor")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public MRJSOrTypeLinearlayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.mr_js_type_layout, this);
            x.view().inject(this);
        }
   public void initData(String introt,int type){
            intro.setText(introt);
           // Which icon goes with each type value is decided in BaseAdapter, not here.
           BaseAdapter.initUsertypeimge(img,type);
   }
}
