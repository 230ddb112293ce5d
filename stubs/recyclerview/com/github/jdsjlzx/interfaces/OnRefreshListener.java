// Stand-in for LRecyclerView's OnRefreshListener (com.github.jdsjlzx is not served): called when
// the list is pulled down far enough and let go, to reload it from the start.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
