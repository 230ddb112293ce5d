/*
 * A Dialog subclass that only passes its context to Dialog's constructor.
 */
package com.symevex.x.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 详情页底部弹出的操作选择框(其中的收藏按钮为 details_sc_but)
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context) {
        super(context);
    }
}
