// Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx is not served): called when
// scrolling reaches the end of the list, to load the next page.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
