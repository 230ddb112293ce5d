/*
 * Shows a dialog at the bottom of the screen that lists the enabled share platforms as a grid.
 * Tapping a platform passes it, with the share data, to ShareManager and closes the dialog. The
 * constructor turns BMPlatform.getOpenedShare() into display names in the same order. onCreate
 * builds the grid from those names, and onItemClick maps a grid position back to a platform by its
 * name. popupStyle sets the grid background colour and is also passed to the adapter.
 */
package cn.veltelio.marketing.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.veltelio.CustomStyle;
import cn.veltelio.common.util.DrawableUtil;
import cn.veltelio.common.util.ShareGuard;
import cn.veltelio.marketing.share.ShareManager;
import cn.veltelio.marketing.share.adapter.ShareGridAdapter;
import cn.veltelio.marketing.share.domain.BMPlatform;
import cn.veltelio.marketing.share.domain.ShareData;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformDialog extends Dialog implements AdapterView.OnItemClickListener {
	protected Context context;
	/**
	 * Display names in grid order, so a grid position is an index into this list. Mapping a name
	 * back to a platform assumes each platform has its own name.
	 */
	private ArrayList<String> platformNames = new ArrayList<String>();
	private ShareManager shareManager;
	private ShareData shareData;
	private String popupStyle;

	public SharePlatformDialog(Context context, ShareManager shareManager,
			ShareData shareData, String popupStyle) {
		super(context);
		this.context = context;
		this.shareManager = shareManager;
		this.shareData = shareData;
		this.popupStyle = popupStyle;
		List<BMPlatform> platformList = BMPlatform.getOpenedShare();
		// A null or empty result leaves the list empty, so the grid gets zero columns and no
		// items.
		if (platformList != null && platformList.size() > 0) {
			for (BMPlatform platform : platformList) {
				// Each case adds the name of the constant it matched. A platform without a case
				// here is skipped and never shown.
				switch (platform) {
				case PLATFORM_WXSESSION:
					platformNames
							.add(BMPlatform
									.getPlatformName(BMPlatform.PLATFORM_WXSESSION));
					break;
				case PLATFORM_WXTIMELINE:
					platformNames
							.add(BMPlatform
									.getPlatformName(BMPlatform.PLATFORM_WXTIMELINE));
					break;
				case PLATFORM_TENCENTWEIBO:
					platformNames
							.add(BMPlatform
									.getPlatformName(BMPlatform.PLATFORM_TENCENTWEIBO));
					break;
				case PLATFORM_EMAIL:
					platformNames.add(BMPlatform
							.getPlatformName(BMPlatform.PLATFORM_EMAIL));
					break;
				case PLATFORM_MESSAGE:
					platformNames
							.add(BMPlatform
									.getPlatformName(BMPlatform.PLATFORM_MESSAGE));
					break;
				case PLATFORM_COPYLINK:
					platformNames
							.add(BMPlatform
									.getPlatformName(BMPlatform.PLATFORM_COPYLINK));
					break;
				case PLATFORM_SINAWEIBO:
					platformNames
							.add(BMPlatform
									.getPlatformName(BMPlatform.PLATFORM_SINAWEIBO));
					break;
				case PLATFORM_RENN:
					platformNames.add(BMPlatform
							.getPlatformName(BMPlatform.PLATFORM_RENN));
					break;
				case PLATFORM_QQ:
					platformNames.add(BMPlatform
							.getPlatformName(BMPlatform.PLATFORM_QQ));
					break;
				case PLATFORM_QZONE:
					platformNames.add(BMPlatform
							.getPlatformName(BMPlatform.PLATFORM_QZONE));
					break;
				case PLATFORM_MORE_SHARE:
					platformNames.add(BMPlatform
							.getPlatformName(BMPlatform.PLATFORM_MORE_SHARE));
					break;

				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which is why the layout is set at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();

		window.setGravity(Gravity.BOTTOM);
		// An empty BitmapDrawable replaces the default dialog background, so only the rounded grid
		// background is seen.
		window.setBackgroundDrawable(new BitmapDrawable());
		setContentView(createContentLayout());
	}

	private LinearLayout createContentLayout() {
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same params object is used for both the outer layout and the grid, so each gets 25
		// px margins at top and bottom.
		params.setMargins(0, 25, 0, 25);
		layout.setLayoutParams(params);
		GridView gridView = new GridView(this.context);
		gridView.setSelector(new BitmapDrawable());
		int count = this.platformNames.size();
		// Columns are min(count, 3). With 2 platforms there are 2 columns in one row. With 5
		// platforms there are 3 columns, giving rows of 3 and 2.
		if (count < 3) {
			gridView.setNumColumns(count);
		} else {
			gridView.setNumColumns(3);
		}

		// A rounded background with a corner radius of 15, filled with the popup colour for
		// popupStyle.
		gridView.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(15.0F,
				CustomStyle.getSocialPopUpBg(popupStyle)));
		gridView.setLayoutParams(params);
		gridView.setPadding(0, 40, 0, 40);
		ShareGridAdapter adapter = new ShareGridAdapter(this.context,
				this.platformNames, popupStyle);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		layout.addView(gridView);
		return layout;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// When ShareGuard refuses, the tap is ignored and the dialog stays open.
		if (ShareGuard.canShare(this.context)) {
			// The position indexes platformNames, which is the list the adapter was built from.
			BMPlatform platform = BMPlatform.getBMPlatformByName(platformNames
					.get(position));
			this.shareManager.onPlatformSelected(platform, this.shareData);
			this.dismiss();
		}
	}
}
