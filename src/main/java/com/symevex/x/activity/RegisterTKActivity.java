/*
 * Shows one of two static texts: a "type" extra of 0, also the default when it is missing, gives
 * the user service agreement from register_fwxy, and any other value gives the privacy terms from
 * register_ystk.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register_tk)
public class RegisterTKActivity extends BaseActivity {

    @ViewInject(R.id.tk_title)
    TextView title;

    @ViewInject(R.id.tk_content)
    TextView cont;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent().getIntExtra("type",0) == 0){
            title.setText("可来用户服务协议");
            cont.setText(R.string.register_fwxy);
        } else {
            title.setText("《隐私条款》");
            cont.setText(R.string.register_ystk);
        }
    }
}
