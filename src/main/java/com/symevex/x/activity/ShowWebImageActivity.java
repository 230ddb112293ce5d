/*
 * Shows a single image whose address comes from the intent's "image" extra. xUtils loads it into a
 * PhotoView, fitting it to the center and keeping GIF animation. A default icon is shown while the
 * image loads and if loading fails.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.symevex.x.R;
import com.symevex.x.view.photoview.PhotoView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_show_web_image)
public class ShowWebImageActivity extends BaseActivity {

    @ViewInject(R.id.show_tu_img)
    PhotoView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the memory cache on, opening the same address again can be served from memory
        // instead of being loaded again.
        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setFailureDrawableId(R.mipmap.ico_defalut_2)
                .setLoadingDrawableId(R.mipmap.ico_defalut_2)
                .setUseMemCache(true)
                .build();
        x.image().bind(img, getIntent().getStringExtra("image"), options);
    }
}
