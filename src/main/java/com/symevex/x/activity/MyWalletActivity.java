/*
 * Shows the account balance fetched on creation and opens a top-up screen for a result. The
 * balance is fetched again when that screen returns with any result code other than 2001.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.entity.BaseListStringResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity {
    @ViewInject(R.id.wallet)
    TextView wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData(this);

    }

    private void getData(Context context) {
        XHttp.httpACCOUNT(new XBaseProgressCallbackImpl<BaseListStringResult>(context) {
            @Override
            public void onSuccess(BaseListStringResult resul) {
                super.onSuccess(resul);
                try {
                    // The list value is shown through its string form. Any exception while reading
                    // it is printed and the text is left unchanged.
                    wallet.setText(resul.getData().getList()+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.my_wallet_chongzhi})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.my_wallet_chongzhi:
                // Request code 100 is not checked in onActivityResult, so only the result code
                // decides whether the balance is fetched again.
                startActivityForResult(new Intent(this,ChongZhiActivity.class),100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // The repeat fetch passes null as context, unlike the first one, which passes the activity.
       if(resultCode != 2001){
           getData(null);
       }
    }
}
