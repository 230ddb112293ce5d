/*
 * Shows the bind-phone-number layout; the shown code adds no behaviour beyond inflating it through
 * the ContentView annotation.
 */
package com.symevex.x.activity;

import android.os.Bundle;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_user_bind_phone_number)
public class UserBindPhoneNumberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
