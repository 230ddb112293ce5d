package cn.veltelio;

import android.graphics.Color;

/**
 * Colours of the share panel for its popup style: "dark" gives a dark panel with light text, any
 * other style (or none) a white panel with dark text.
 */
public class CustomStyle {
    public static final String STYLE_DARK = "dark";

    private CustomStyle() {
    }

    public static int getSocialPopUpBg(String popupStyle) {
        return STYLE_DARK.equals(popupStyle) ? Color.parseColor("#E6333333") : Color.WHITE;
    }

    public static int getSocialPopUpTextColor(String popupStyle) {
        return STYLE_DARK.equals(popupStyle) ? Color.WHITE : Color.parseColor("#333333");
    }
}
