package cn.veltelio.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    private DrawableUtil() {
    }

    /**
     * @return a rectangle of the colour with corners of the radius (pixels)
     */
    public static Drawable createRoundedDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
