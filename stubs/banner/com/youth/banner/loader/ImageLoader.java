// Stand-in for youth banner's ImageLoader (the banner library is not served): the app subclasses
// it to load each banner image (path as given to Banner.setImages) into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
