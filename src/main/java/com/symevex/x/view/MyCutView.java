/*
 * Reusable row with a left icon, a title, an intro and a second image, set up entirely from
 * Find_xml attributes while the view is inflated; the class offers no setters.
 */
package com.symevex.x.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.x.R;

@SuppressLint("AppCompatCustomView")
public class MyCutView extends LinearLayout {
       ImageView leftimg;
       TextView title, intro;
       ImageView zimg;

    /**
     * Does not inflate my_click_xml, so the four views stay null.
     */
    public MyCutView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @SuppressLint("ResourceAsColor")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public MyCutView(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.my_click_xml, this);
            //绑定布局元素
            leftimg = (ImageView) findViewById(R.id.item_gz_user_img);
            title = (TextView) findViewById(R.id.item_txt_title);
            intro = (TextView) findViewById(R.id.item_gz_user_intro);
            zimg = (ImageView) findViewById(R.id.item_gz_user_img_2);
            //自定义属性动态赋值
            //获取找到自定CutView的属性集
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Find_xml);
            // Attributes are read by index in Find_xml: 0 left drawable, 1 title, 2 icon size, 3
            // second drawable, 4 visibility, 6 intro text, 7 intro color.
            leftimg.setBackground(typedArray.getDrawable(0));
            // Index 2 sets both width and height, so the icon is square; without it both fall back
            // to the y80 dimension. These ConstraintLayout params replace leftimg's current ones.
            ConstraintLayout.LayoutParams layoutParams=new ConstraintLayout.LayoutParams((int)typedArray.getDimension(2,getResources().getDimension(R.dimen.y80)),(int)typedArray.getDimension(2,getResources().getDimension(R.dimen.y80)));
            leftimg.setLayoutParams(layoutParams);
            zimg.setBackground(typedArray.getDrawable(3));
            // The int goes straight to setVisibility, so the attribute must hold a View visibility
            // constant; when it is unset the image is GONE.
            zimg.setVisibility(typedArray.getInt(4,View.GONE));
            title.setText(typedArray.getString(1));
            intro.setText(typedArray.getString(6));
            // The intro color falls back to color_333333 when the attribute is missing.
            intro.setTextColor(typedArray.getColor(7, getResources().getColor(R.color.color_333333)));
            // Recycle only after the last read, because the TypedArray cannot be used after it.
            typedArray.recycle();//回收
        }

}
