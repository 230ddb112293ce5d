/*
 * Checks an image captcha. The typed text is compared, ignoring case, with the value stored under
 * "TPYZM" in XApplication. On a match a BusEntity with code 34 is posted on the default EventBus
 * and the screen closes. Empty or wrong input only shows a toast, and cancel closes without
 * posting.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.view.CustomView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tp_yzm)
public class TpYZMActivity extends BaseActivity {

    @ViewInject(R.id.edit_yzm)
    EditText edit;
    @ViewInject(R.id.yzm_img)
    CustomView img;

    ImageOptions imageOptions = new ImageOptions.Builder().setCrop(true).setFailureDrawableId(R.mipmap.ico_defalut_1).setLoadingDrawableId(R.mipmap.ico_defalut_1).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event(value = {R.id.but_qr, R.id.but_qx})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.but_qx:
                finish();
                break;
            case R.id.but_qr:
                if (edit.getText().toString().isEmpty()) {
                    BaseAdapter.showToast(TpYZMActivity.this, "请输入图片验证码", 2);
                } else if (!edit.getText().toString().equalsIgnoreCase(XApplication.getKeyString("TPYZM"))) {
                    BaseAdapter.showToast(TpYZMActivity.this, "验证码错误", 2);
                } else {
                    // Subscribers to code 34 take this as the signal that the captcha passed;
                    // nothing is posted on cancel or on a wrong code.
                    EventBus.getDefault().post(new BusEntity(34));
                    finish();
                }
                break;
        }

    }
}
