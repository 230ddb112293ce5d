/*
 * Compound view that inflates img_txt_layout and configures it from the Imgtxt attributes. Index 0
 * sets the image background, index 1 sets a square size that defaults to the y88 dimension, and
 * index 2 sets the label text.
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
public class ImgTxt extends LinearLayout {
    ImageView img;
    TextView txt;
    /**
     * Does not inflate, so img and txt are set only by the two-argument constructor that XML
     * inflation uses.
     */
    public ImgTxt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public ImgTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.img_txt_layout, this);

        img=(ImageView)findViewById(R.id.img_txt_img);
        txt=(TextView)findViewById(R.id.img_txt_txt);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Imgtxt);
        // Index 1 supplies both width and height, so the image is always square, truncated to
        // whole pixels.
        LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(
                (int) typedArray.getDimension(1, getResources().getDimension(R.dimen.y88)),
                (int) typedArray.getDimension(1, getResources().getDimension(R.dimen.y88)));

        img.setLayoutParams(ll);
        // The drawable is applied as the background, not the image source, so it stretches to the
        // view's bounds.
        img.setBackground(typedArray.getDrawable( 0));
        txt.setText(typedArray.getString(2));
        typedArray.recycle();
    }

}
