/*
 * Shows an animated splash image, then opens MainActivity after two seconds. The activity is its
 * own Runnable, posted on the mHandler it inherits from BaseActivity. run() starts MainActivity
 * and then pops this activity through BaseActivityUtils.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;

import com.symevex.webstock.http.BaseActivityUtils;
import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pl.droidsonroids.gif.GifImageView;

@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements Runnable {

    @ViewInject(R.id.splan_imag)
    GifImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img.setImageResource(R.mipmap.ico_sp);//资源文件
        MediaController mediaController = new MediaController(this);
        // The cast works because a GifImageView holding a GIF resource uses a GIF drawable that
        // implements MediaController.MediaPlayerControl, so the controller can drive its playback.
        mediaController.setMediaPlayer((MediaController.MediaPlayerControl) img.getDrawable());//gifiamgview 设置setMediaPlayer
        mediaController.show();
        // The delay is 2000 ms, and run() fires once on the handler's thread.
        mHandler.postDelayed(this, 2000);
    }

    @Override
    public void run() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        BaseActivityUtils.getInstance().popActivity(SplashActivity.this);
    }
}
