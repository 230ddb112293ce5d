// Stand-in for LRecyclerView (com.github.jdsjlzx is not served): a RecyclerView with
// pull-to-refresh and load-more. Dragging down at the top of the list opens a row that says what
// letting go will do; let go far enough and the OnRefreshListener is called, the row showing
// "refreshing" until refreshComplete. Scrolling to the end of the items calls the
// OnLoadMoreListener (unless load-more is off, a load is running, or setNoMore(true) said there
// is nothing more), the bottom row showing the loading hint until refreshComplete, or the
// no-more hint after setNoMore(true). A refresh starts paging again. The empty view, when set,
// is shown instead of the list while the wrapped adapter has no items. Its rows come from an
// LRecyclerViewAdapter set with setAdapter.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final int ROW_DP = 50;

    private final TextView refreshRow;
    private final TextView footerRow;
    private final int refreshHeight;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private View emptyView;
    private LRecyclerViewAdapter wrapper;
    private float lastY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = Math.round(ROW_DP * getResources().getDisplayMetrics().density);
        refreshRow = newRow(context);
        footerRow = newRow(context);
        setRowHeight(refreshRow, 0);
        setRowHeight(footerRow, 0);
    }

    private static TextView newRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(13);
        row.setTextColor(0xFF999999);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    private static void setRowHeight(View row, int height) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            row.setLayoutParams(lp);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) {
            wrapper.unregisterAdapterDataObserver(emptyObserver);
        }
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
        if (wrapper != null) {
            wrapper.setRows(refreshRow, footerRow);
            wrapper.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapper != null) {
            wrapper.adaptLayoutManager(layout);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
        if (!enabled && !refreshing) {
            setRowHeight(refreshRow, 0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        updateFooter();
    }

    /** The bottom row's texts while loading and when there is no more; noNetwork is not shown. */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        this.loadingHint = loading;
        this.noMoreHint = noMore;
        updateFooter();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    /** Says whether all pages are loaded; true also ends a running load-more. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore) {
            loadingMore = false;
        }
        updateFooter();
    }

    /**
     * Ends the running refresh or load-more. pageSize is the number of items that arrived; whether
     * more pages follow is told with setNoMore.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setRowHeight(refreshRow, 0);
        }
        loadingMore = false;
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        loadingMore = false;
        refreshRow.setText("正在刷新...");
        setRowHeight(refreshRow, refreshHeight);
        updateFooter();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private int innerCount() {
        return wrapper != null ? wrapper.getInnerAdapter().getItemCount() : 0;
    }

    private void updateFooter() {
        if (!loadMoreEnabled || innerCount() == 0 || (!loadingMore && !noMore)) {
            setRowHeight(footerRow, 0);
            return;
        }
        footerRow.setText(noMore ? noMoreHint : loadingHint);
        setRowHeight(footerRow, refreshHeight);
    }

    private void checkEmpty() {
        if (emptyView == null || wrapper == null) {
            return;
        }
        boolean empty = innerCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Whether the pull-to-refresh row, the first row, is laid out at the top edge. */
    private boolean atTop() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        return first != null && getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || wrapper == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (lastY < 0) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = refreshRow.getLayoutParams().height;
                if (atTop() && (dy > 0 || height > 0)) {
                    int next = Math.max(0, height + Math.round(dy / 2));
                    refreshRow.setText(next >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                    setRowHeight(refreshRow, next);
                    if (next > 0) {
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (refreshRow.getLayoutParams().height >= refreshHeight
                        && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setRowHeight(refreshRow, 0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadMoreListener == null || loadingMore || noMore || refreshing
                || innerCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        } else {
            return;
        }
        // The last item of the wrapped adapter sits just above the load-more row.
        if (last >= wrapper.getItemCount() - 2) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }
}
