/*
 * Compound row view that inflates find_click_xml and fills it from the Find_xml attributes. These
 * set the left image background (index 0), its square size that defaults to the y80 dimension
 * (index 2), a second image and its visibility (indices 3 and 4), the title (index 1), and the
 * intro text and its color (indices 6 and 7, color defaulting to color_333333).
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.x.R;

/**
 * 通过继承容器实现 图片和文本
 */
@SuppressLint("AppCompatCustomView")
public class FindCutView extends LinearLayout {

    ImageView leftimg;
    TextView title;
    TextView intro;
    ImageView zimg;

    /**
     * Does not inflate, so the child fields are set only by the two-argument constructor.
     */
    public FindCutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public FindCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.find_click_xml, this);

        leftimg = (ImageView) findViewById(R.id.item_gz_user_img);
        title = (TextView) findViewById(R.id.item_txt_title);
        intro = (TextView) findViewById(R.id.item_gz_user_intro);
        zimg = (ImageView) findViewById(R.id.item_gz_user_img_2);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Find_xml);
        leftimg.setBackground(typedArray.getDrawable(0));
        // Index 2 supplies both width and height, so the left image is square, truncated to whole
        // pixels.
        ConstraintLayout.LayoutParams ll = new ConstraintLayout.LayoutParams(
                (int) typedArray.getDimension(2, getResources().getDimension(R.dimen.y80)),
                (int) typedArray.getDimension(2, getResources().getDimension(R.dimen.y80))
        );
        leftimg.setLayoutParams(ll);
        zimg.setImageDrawable(typedArray.getDrawable(3));


        // The raw attribute value goes straight to setVisibility, so it should be one of
        // View.VISIBLE (0), INVISIBLE (4) or GONE (8).
        zimg.setVisibility(typedArray.getInt(4, 2));

        title.setText(typedArray.getString(1));
        intro.setText(typedArray.getString(6));
        // An unset color attribute falls back to the color_333333 resource.
        intro.setTextColor(typedArray.getColor(7, getResources().getColor(R.color.color_333333)));

        typedArray.recycle();
    }

}
