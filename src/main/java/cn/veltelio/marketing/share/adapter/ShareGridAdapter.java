/*
 * Builds the share panel's grid cells from a list of display names. Each name is mapped back
 * through BMPlatform to choose the icon colour. The label colour follows CustomStyle for the popup
 * style passed in.
 */
package cn.veltelio.marketing.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veltelio.CustomStyle;
import cn.veltelio.common.util.DrawableUtil;
import cn.veltelio.marketing.share.domain.BMPlatform;

import java.util.ArrayList;

/**
 * One cell per platform display name: a placeholder icon (a rounded square with the name's first
 * character; green for WeChat) above the name, in the popup style's text colour.
 */
public class ShareGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> platformNames;
    private final String popupStyle;

    public ShareGridAdapter(Context context, ArrayList<String> platformNames, String popupStyle) {
        this.context = context;
        this.platformNames = platformNames;
        this.popupStyle = popupStyle;
    }

    @Override
    public int getCount() {
        return platformNames.size();
    }

    @Override
    public Object getItem(int position) {
        return platformNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id; names have no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new cell from scratch.
        String name = platformNames.get(position);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // 8 dp padding above and below, in pixels through the display density.
        cell.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // A name that no platform has gives null, which counts as not WeChat and so gets the
        // blue-grey icon.
        BMPlatform platform = BMPlatform.getBMPlatformByName(name);
        boolean wechat = platform == BMPlatform.PLATFORM_WXSESSION || platform == BMPlatform.PLATFORM_WXTIMELINE;
        TextView icon = new TextView(context);
        // A 48 dp square, such as 96 px at density 2.0.
        int size = (int) (48 * density);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.WHITE);
        icon.setTextSize(18);
        // The icon shows only the first character of the name.
        icon.setText(name.substring(0, 1));
        // Corner radius of 10 dp; WeChat's two platforms get green, every other name blue-grey.
        icon.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(10 * density,
                wechat ? Color.parseColor("#1AAD19") : Color.parseColor("#5B7FA6")));
        cell.addView(icon);

        TextView label = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 6 dp gap between the icon and the label.
        labelParams.topMargin = (int) (6 * density);
        label.setLayoutParams(labelParams);
        label.setTextSize(13);
        // The label colour follows the panel: white text on the dark style, dark grey text
        // otherwise.
        label.setTextColor(CustomStyle.getSocialPopUpTextColor(popupStyle));
        label.setText(name);
        cell.addView(label);
        return cell;
    }
}
