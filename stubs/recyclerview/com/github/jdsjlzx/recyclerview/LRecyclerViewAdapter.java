// Stand-in for LRecyclerView's LRecyclerViewAdapter (com.github.jdsjlzx is not served): wraps the
// app's adapter and puts, in this order, the pull-to-refresh row, the header views added with
// addHeaderView, the wrapped adapter's items and the load-more row. The two rows belong to the
// LRecyclerView the adapter is set on (they are empty until it is). Changes reported by the
// wrapped adapter are passed on with positions shifted past the rows above its items. With a
// GridLayoutManager the extra rows span the full width and items take the span the
// SpanSizeLookup gives (positions passed to it are the wrapped adapter's own).
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private View refreshView;
    private View footerView;
    private SpanSizeLookup spanSizeLookup;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + innerOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + innerOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + innerOffset() + i, toPosition + innerOffset() + i);
                }
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /** Called by LRecyclerView when the adapter is set on it. */
    void setRows(View refreshView, View footerView) {
        this.refreshView = refreshView;
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    private int innerOffset() {
        return 1 + headerViews.size();
    }

    /** The wrapped adapter's position for an adapter position, or -1 for the rows around it. */
    public int toInnerPosition(int position) {
        int inner = position - innerOffset();
        return inner >= 0 && inner < innerAdapter.getItemCount() ? inner : -1;
    }

    @Override
    public int getItemCount() {
        return innerOffset() + innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH;
        }
        if (position < innerOffset()) {
            return TYPE_HEADER_BASE + position - 1;
        }
        int inner = position - innerOffset();
        if (inner < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER;
    }

    private boolean isOwnType(int viewType) {
        return viewType >= TYPE_REFRESH && viewType < TYPE_HEADER_BASE + headerViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!isOwnType(viewType)) {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        View view;
        if (viewType == TYPE_REFRESH) {
            view = refreshView;
        } else if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else {
            view = headerViews.get(viewType - TYPE_HEADER_BASE);
        }
        if (view == null) {
            // Not set on an LRecyclerView yet: an empty row stands in.
            view = new FrameLayout(parent.getContext());
        }
        ViewParent oldParent = view.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof RecyclerView.LayoutParams)) {
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new RowHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = toInnerPosition(position);
        if (inner >= 0 && !(holder instanceof RowHolder)) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int inner = toInnerPosition(position);
        if (inner >= 0 && !(holder instanceof RowHolder)) {
            innerAdapter.onBindViewHolder(holder, inner, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof RowHolder)) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adaptLayoutManager(recyclerView.getLayoutManager());
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /** Makes the rows around the items span a whole grid row. */
    void adaptLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int inner = toInnerPosition(position);
                if (inner < 0) {
                    return grid.getSpanCount();
                }
                return spanSizeLookup != null ? spanSizeLookup.getSpanSize(grid, inner) : 1;
            }
        });
    }

    /** Holds the pull-to-refresh row, a header view or the load-more row. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
