package com.symevex.x.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.symevex.base.XLibraryBaseRelativeLayout;
import com.symevex.x.R;

/**
 * Header of DetailsWZActivity for an article (module 1): title, author and date, author row, body,
 * stocks, paid-read bar and tips. The activity binds its fields to these views with
 * x.view().inject(activity, header).
 */
public class WZHeader extends XLibraryBaseRelativeLayout {

    public WZHeader(Context context) {
        super(context);
        init(context);
    }

    public WZHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WZHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.wz_header_layout, this);
        // Full width as a list header.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
