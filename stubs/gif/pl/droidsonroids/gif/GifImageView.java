// Stand-in for pl.droidsonroids.gif's GifImageView (the served android-gif-drawable needs its
// native decoder, which does not load under Robolectric): an ImageView whose setImageResource
// shows a GIF resource as a playing GifDrawable, so getDrawable() can be handed to a
// MediaController as its MediaPlayerControl. Resources that are not raw images (XML drawables)
// go to ImageView as usual.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = null;
        try {
            gif = new GifDrawable(getResources(), resId);
        } catch (IOException | Resources.NotFoundException e) {
            gif = null;
        }
        if (gif != null) {
            setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }
}
