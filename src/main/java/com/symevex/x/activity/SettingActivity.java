/*
 * Builds the settings screen. On creation it shows the cache size, hides the logout button when no
 * "userid" is stored, shows the version name, and ties the push toggle to the stored "ispush"
 * flag. It also wires a share view through BaseAdapter.toFX. The click handler covers five views:
 * feedback and about open their screens, and logout clears the stored login keys and calls
 * resetApp. The cache row clears caches and refreshes the size label, and the update row asks the
 * server for the newest version and opens UpdateActivity when that version is newer.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.symevex.stringUtil.StringPars;
import com.symevex.util.XStringPars;
import com.symevex.webstock.http.BaseActivityUtils;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.UpResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.DataCleanManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.app_version)
    TextView version;
    @ViewInject(R.id.my_push_msg)
    ToggleButton pushButton;
    @ViewInject(R.id.setting_hctxt)
    TextView hctxt;
    @ViewInject(R.id.set_tc)
    Button exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The size lookup is wrapped in try; if it throws, the label keeps the text from the
            // layout.
            hctxt.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty "userid" is the same value the logout case writes below, so the logout button
        // is shown only while a user id is stored.
        if (XApplication.getKeyString("userid").isEmpty())
            exit.setVisibility(View.GONE);
        else
            exit.setVisibility(View.VISIBLE);
        // Appending "" turns the version value into a String for setText.
        version.setText(StringPars.getVersionName(this) + "");
        // The saved state is applied before the listener is attached, so restoring it neither
        // calls JPush nor rewrites the flag.
        pushButton.setChecked(XApplication.getKeyBoolean("ispush"));
        pushButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Push is resumed or stopped through JPush and the choice is saved, so the next
                // visit starts with the toggle as the user left it.
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
                XApplication.saveKeyBoolean("ispush", isChecked);
            }
        });
        BaseAdapter.toFX(null, this, findViewById(R.id.setting_fx), "", "", "http://app.example/kline/app/", "可来", "", "内容为王，造就明星计划，付费订阅，阅读赞赏，超越平台", "", "", "", "", 0, "内容为王，造就明星计划，付费订阅，阅读赞赏，超越平台", 4, 0, 0, 0);
    }

    @Event(value = {R.id.set_tc, R.id.setting_updata_bug, R.id.setting_hc, R.id.setting_abut_we, R.id.set_yjfk}, type = View.OnClickListener.class)
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.set_yjfk: {
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
            }
            break;
            case R.id.set_tc: {
                // Clearing "userid" to an empty string is what onCreate reads as logged out.
                // resetApp is called only after all three keys are written.
                XApplication.saveKeyint("exitLogin", 1);//退出
                XApplication.saveKeyString("userid", "");
                XApplication.saveKeyint("third", 0);
                BaseActivityUtils.getInstance().resetApp(SettingActivity.this);
            }
            break;
            case R.id.setting_abut_we: {
                startActivity(new Intent(SettingActivity.this, AbutMeActivity.class));
            }
            break;
            case R.id.setting_hc: {
                try {
                    // The listener passed to clearAllCache re-reads the size and shows the toast.
                    // The label therefore updates only when that listener runs, not right after
                    // this call returns.
                    DataCleanManager.clearAllCache(SettingActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                hctxt.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                                BaseAdapter.showToast(SettingActivity.this, "清理缓存", 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.setting_updata_bug: {
                XHttp.upCheck(new XBaseProgressCallbackImpl<UpResult>(this) {
                    @Override
                    public void onSuccess(UpResult resul) {
                        super.onSuccess(resul);
                        // The server's version code arrives as text and is parsed with
                        // Integer.valueOf before the comparison. For example, "12" from the server
                        // against an installed 11 opens UpdateActivity, while 11 or lower shows
                        // the up-to-date toast. Text that is not a number throws
                        // NumberFormatException inside this callback.
                        if (Integer.valueOf(resul.getData().getList().getVersioncode()) > XStringPars.getVersionCode(SettingActivity.this)) {
                            // The remarks, force flag and download URL are passed under the extra
                            // keys exactly as spelled here.
                            Intent intent = new Intent(SettingActivity.this, UpdateActivity.class);
                            intent.putExtra("descruotuib", resul.getData().getList().getRemarks());
                            intent.putExtra("Isforce", resul.getData().getList().getIsforce());
                            intent.putExtra("lownurl", resul.getData().getList().getDownloadurl());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            BaseAdapter.showToast(SettingActivity.this, "已是最新版本！", 2);
                        }
                    }
                }, SettingActivity.this);
            }
            break;
        }
    }
}
