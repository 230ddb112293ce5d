/*
 * A ListView with a text header and a load-more footer holding a button and a progress bar, which
 * measures its full height so it can sit inside a scroll view. Each constructor inflates both; the
 * footer starts hidden. A showMore variant stores a listener and reveals the button. A tap then
 * swaps the button for the spinner and forwards the click.
 */
package com.symevex.view.morelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.symevex.R;

public class ListViewForScrollViewAddFoot extends ListView {
	View footerView;
	Button more;
	ProgressBar progress;
	/**
	 * Set by showMore; while it is null, tapping the button does nothing.
	 */
	View.OnClickListener click;
	Context context;
	View headerView;
	LinearLayout head;
	TextView txtHead;

	public ListViewForScrollViewAddFoot(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ListViewForScrollViewAddFoot(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ListViewForScrollViewAddFoot(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		initHeader();
		initFoot();
	}

	private void initHeader() {
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.listview_herder_refresh, null, false);
		txtHead = (TextView) headerView.findViewById(R.id.listview_head_txt);
		this.addHeaderView(headerView);

	}

	private void initFoot() {
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.listview_foot_more, null);
		if (!this.isInEditMode()) {
			more = (Button) footerView.findViewById(R.id.listview_more);
			progress = (ProgressBar) footerView
					.findViewById(R.id.list_more_progress);
			more.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					VdsAgent.onClick(this, view);
					// With a listener, the button hides and the spinner shows until the next
					// showMore call shows the button again.
					if (click != null) {
						more.setVisibility(View.INVISIBLE);
						progress.setVisibility(View.VISIBLE);
						// The listener receives null rather than the tapped button.
						click.onClick(null);
					}
				}
			});
			addFooterView(footerView);
			// The footer stays hidden until a showMore call makes it visible.
			footerView.setVisibility(View.GONE);
		}
	}

	public void showMore(OnClickListener click) {
		this.click = click;
		footerView.setVisibility(View.VISIBLE);
		more.setVisibility(View.VISIBLE);
		progress.setVisibility(View.INVISIBLE);
	}

	public void showMore(OnClickListener click, String showtxt) {
		this.click = click;
		footerView.setVisibility(View.VISIBLE);
		more.setVisibility(View.VISIBLE);
		more.setText(showtxt);
		progress.setVisibility(View.INVISIBLE);
	}

	public void showMore(OnClickListener click, String showtxt, int pagesize,
			int returnsize) {
		// A short or empty page means no more data, so the footer is removed. A full page adds it
		// back; removing first keeps exactly one copy of it.
		if (returnsize < pagesize || returnsize <= 0) {
			if (footerView != null)
				removeFooterView(footerView);
		} else {
			removeFooterView(footerView);
			addFooterView(footerView);
			showMore(click, showtxt);
		}
	}

	/**
	 * Here color is a resource id resolved through getResources, while setMoreColor takes a color
	 * value directly.
	 */
	public void showMore(OnClickListener click, String showtxt, int color) {
		showMore(click, showtxt);
		more.setTextColor(getResources().getColor(color));
	}

	/**
	 * Removing before adding keeps a single copy of the header; the footer is hidden as well.
	 */
	public void showRefresh() {
		this.removeHeaderView(headerView);
		this.addHeaderView(headerView);
		footerView.setVisibility(View.GONE);
	}

	public void hidderHeader() {
		this.removeHeaderView(headerView);
	}

	public void settopHeadTextColor(int color) {
		txtHead.setTextColor(color);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large bound lets the list measure every row at full height.
		// MAX_VALUE >> 2 keeps the size clear of the two top bits that MeasureSpec uses for the
		// mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setMoreColor(int color) {
		more.setTextColor(color);
	}

}
