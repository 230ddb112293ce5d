/*
 * Compound view that inflates custom_item_dz_layout, holding an image and a count text. The text
 * starts from index 1 of the It_dz attributes. The text can be read or replaced as a string, and
 * setLeftimg switches the selected state of both children together.
 */
package com.symevex.x.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.x.R;

/**
 * 通过继承容器实现 图片和文本
 */
@SuppressLint("AppCompatCustomView")
public class CustomItemDZ extends LinearLayout {
    ImageView leftimg;
    TextView num;

    /**
     * Does not inflate, so leftimg and num are set only by the two-argument constructor that XML
     * inflation uses.
     */
    public CustomItemDZ(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public CustomItemDZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_item_dz_layout, this);

        leftimg = (ImageView) findViewById(R.id.item_dz_img);
        num = (TextView) findViewById(R.id.item_dz_txt);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.It_dz);

        // An unset attribute gives null, which leaves the text empty.
        num.setText(typedArray.getString(1));
        typedArray.recycle();
    }

    /**
     * 获取文本框中的数值
     *
     * @return
     */
    public String getNum() {
        return num.getText().toString();
    }

    /**
     * 设置文本框的值
     *
     * @param nums
     */
    public void setNum(String nums) {
        num.setText(nums);
    }

    /**
     * The same flag goes to both views, so selector drawables and colors on the image and the text
     * change together.
     */
    public void setLeftimg(boolean leftimg) {
        this.leftimg.setSelected(leftimg);
        num.setSelected(leftimg);
    }
}
