/*
 * Header bar that inflates the celebrity top layout into itself and routes taps. The search icon
 * opens the search screen, and each of four category entries opens the celebrity list for the
 * number stored in its tag. Views and click handlers are bound by xUtils injection after
 * inflation.
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.symevex.base.XLibraryBaseRelativeLayout;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CeleHeader extends XLibraryBaseRelativeLayout {

    public CeleHeader(Context context) {
        super(context);
        init(context);
    }

    public CeleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CeleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.celebrity_top_xml, this);
        x.view().inject(this);
    }

    @Event({R.id.ico_right_sertch, R.id.celebrity_gps, R.id.celebrity_fxs, R.id.celebrity_jg, R.id.celebrity_mtr})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch:   //搜索
                BaseAdapter.toSertch(null, context, "可来号搜索", 3);
                break;
            case R.id.celebrity_gps:
                // Each category view's tag must hold an integer string: tag "2" opens the list
                // with 2, a missing tag throws NullPointerException and non-numeric text throws
                // NumberFormatException.
                BaseAdapter.toCeleList(context, null, Integer.valueOf(v.getTag().toString()));
                break;
            case R.id.celebrity_fxs:
                BaseAdapter.toCeleList(context, null, Integer.valueOf(v.getTag().toString()));
                break;
            case R.id.celebrity_jg:
                BaseAdapter.toCeleList(context, null, Integer.valueOf(v.getTag().toString()));
                break;
            case R.id.celebrity_mtr:
                BaseAdapter.toCeleList(context, null, Integer.valueOf(v.getTag().toString()));
                break;
        }
    }
}
