/*
 * TextView whose three constructors all turn off font padding, removing the extra space above and
 * below the text.
 */
package com.symevex.x.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Set in every constructor, so it holds whether the view comes from code or XML.
 */
@SuppressLint("AppCompatCustomView")
/**
 * 自定义TextView在字体间距问题，（include font padding）
 */
public class CustomText extends TextView {

    public CustomText(Context context) {
        super(context);
        setIncludeFontPadding(false);//设置此属性，为去除空方法padding
    }

    public CustomText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public CustomText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }

}
