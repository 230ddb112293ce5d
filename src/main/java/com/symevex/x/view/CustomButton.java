/*
 * Button whose three constructors all turn off font padding, so the text sits without the extra
 * space above and below.
 */
package com.symevex.x.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 自定义TextView在字体间距问题，（include font padding）
 */
@SuppressLint("AppCompatCustomView")
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        // Each constructor applies this after super, so the setting holds however the button is
        // created.
        setIncludeFontPadding(false);

    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);

    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);

    }

}
