/*
 * A progress dialog whose view is built entirely in code: a spinner above the text 加载中... on a
 * rounded, mostly opaque black panel.
 */
package com.symevex.x.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框:转圈与"加载中..."文字,界面在代码中生成
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects a feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // 0xCC alpha is about 80 percent, so what lies behind the panel stays faintly visible.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(getContext());
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, dp(8), 0, 0);
        layout.addView(text);

        setContentView(layout);
        if (getWindow() != null) {
            // Clears the dialog's default window background, so only the rounded panel shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Converts dp to pixels for the screen density, and the cast truncates; for example, 16 dp at
     * density 1.5 gives 24 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
