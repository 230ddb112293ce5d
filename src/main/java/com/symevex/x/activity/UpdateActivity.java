/*
 * Shows an app update prompt with the description from the intent in scrollable text. When Isforce
 * is 1 the skip button is hidden and onKeyDown consumes every key, so the only way forward is the
 * update button. That button opens AppXiaZaiActivity with the lownurl and Isforce extras. For any
 * other Isforce value, skipping and the keys work normally.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update)
public class UpdateActivity extends BaseActivity {

    @ViewInject(R.id.appup_descruotuib)
    TextView descruotuib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(UpdateActivity.this, getResources().getColor(R.color.transparent), true);
        descruotuib.setText(getIntent().getStringExtra("descruotuib"));
        // ScrollingMovementMethod lets a long description scroll inside the TextView itself.
        descruotuib.setMovementMethod(new ScrollingMovementMethod());
        if (getIntent().getIntExtra("Isforce", 0) == 1) {
            findViewById(R.id.appUp_bgx).setVisibility(View.GONE);
        } else {
            findViewById(R.id.appUp_bgx).setVisibility(View.VISIBLE);
        }
    }

    @Event(value = {R.id.appUp_gx, R.id.appUp_bgx},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.appUp_gx:
                finish();
                // finish() only marks this screen to close, so the download screen still starts;
                // Isforce is passed on so it can apply the same forced rule.
                startActivity(new Intent(UpdateActivity.this, AppXiaZaiActivity.class).putExtra("lownurl", getIntent().getStringExtra("lownurl")).putExtra("Isforce", getIntent().getIntExtra("Isforce", 0)));
                break;
            case R.id.appUp_bgx:
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getIntent().getIntExtra("Isforce", 0) != 1) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true marks every key, back included, as handled, so a forced update cannot be
        // dismissed.
        return true;
    }
}
