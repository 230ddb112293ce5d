/*
 * Compound view that inflates but_img_layout into itself and configures it from the Share_but
 * attributes. Index 0 gives the image drawable, index 1 gives a square image size that defaults to
 * the y108 dimension, and index 2 gives the label. Both children are disabled once found.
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
public class CusButImg extends LinearLayout {

    ImageView img;
    TextView txt;
    /**
     * This constructor does not inflate the layout, so img and txt are assigned only by the
     * two-argument constructor that XML inflation uses.
     */
    public CusButImg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("WrongViewCast")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public CusButImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.but_img_layout, this);

        img=(ImageView)findViewById(R.id.cont_img_id);
        img.setEnabled(false);
        txt=(TextView)findViewById(R.id.item_gz_content);
        txt.setEnabled(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Share_but);
        // Index 1 supplies both width and height, so the image is always square. For example, an
        // attribute of 48dp becomes 48dp by 48dp in pixels, truncated to an int.
        LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(
                (int) typedArray.getDimension(1, getResources().getDimension(R.dimen.y108)),
                (int) typedArray.getDimension(1, getResources().getDimension(R.dimen.y108)));

        img.setLayoutParams(ll);
        img.setImageDrawable(typedArray.getDrawable(0));
        txt.setText(typedArray.getString(2));
        // Recycled only after the last attribute read, because the TypedArray must not be used
        // after recycle.
        typedArray.recycle();
    }

    /**
     * Takes a drawable resource id, not a Drawable.
     */
    public void setImg(int img) {
        this.img.setImageDrawable(getResources().getDrawable(img));
    }

    public void setTxt(String txt) {
        this.txt.setText(txt);
    }

    public String getTxt() {
        return this.txt.getText().toString();
    }
}
