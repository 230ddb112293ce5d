/*
 * Downloads an installer package from the intent's URL, shows percentage progress and hands the
 * finished file to the system installer. download() starts an xUtils request whose callbacks
 * update the bar and text, set the failed flag, or call install(). Tapping the text calls
 * download() again only while failed is set. The Isforce extra is re-read on every check: at 1 the
 * page stays open after success and swallows key presses; otherwise it finishes once the installer
 * is launched.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 下载新版本
 *    从 extra lownurl 下载安装包并显示进度,完成后交给系统安装;
 *    强制更新(Isforce 为 1)时不能返回离开本页,下载失败可点击重试
 */
@ContentView(R.layout.activity_app_xia_zai)
public class AppXiaZaiActivity extends BaseActivity {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @ViewInject(R.id.app_xz_progress)
    ProgressBar progress;
    @ViewInject(R.id.app_xz_text)
    TextView text;

    /**
     * Handle of the current request; it is replaced on each retry and cancelled when the activity
     * is destroyed.
     */
    Callback.Cancelable task;
    /**
     * Set only by onError and cleared at the start of download(); the retry tap does nothing while
     * it is false.
     */
    boolean failed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress.setMax(100);
        download();
    }

    private boolean isForce() {
        return getIntent().getIntExtra("Isforce", 0) == 1;
    }

    private void download() {
        failed = false;
        progress.setProgress(0);
        text.setText("正在下载 0%");
        String url = getIntent().getStringExtra("lownurl");
        // The file goes under the app's external Downloads directory, named from the URL and the
        // APK MIME type. Auto-rename is off, so a retry writes to the same path.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(dir, URLUtil.guessFileName(url, null, APK_TYPE)).getAbsolutePath());
        params.setAutoRename(false);
        params.setAutoResume(false);
        task = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (total > 0) {
                    // Multiplies before dividing, in long arithmetic; e.g. current 3,500,000 of
                    // total 7,000,000 gives 50. The total > 0 check avoids dividing by zero when
                    // the size is unknown.
                    int p = (int) (current * 100 / total);
                    progress.setProgress(p);
                    text.setText("正在下载 " + p + "%");
                }
            }

            @Override
            public void onSuccess(File result) {
                progress.setProgress(100);
                text.setText("下载完成");
                install(result);
                if (!isForce()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                failed = true;
                text.setText("下载失败，点击重试");
                BaseAdapter.showToast(AppXiaZaiActivity.this, "下载失败", 2);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 交给系统安装(文件地址 file://,关闭 StrictMode 对文件地址的检查)
     */
    private void install(File apk) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Event(value = {R.id.app_xz_text}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.app_xz_text:
                if (failed) {
                    download();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 强制更新时按键(包括返回键)都被吞掉,不能离开本页
        if (!isForce()) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel();
        }
    }
}
