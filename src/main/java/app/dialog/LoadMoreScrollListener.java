/*
 * Abstract RecyclerView scroll listener that calls onLoadMore when scrolling stops with the last
 * adapter item on screen. On each scroll-state change it caches the layout manager, either linear
 * or staggered grid. It then reads the item count and the last visible position, and fires only
 * when the list has children, that position equals itemCount - 1 and the state is idle.
 */
package app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class LoadMoreScrollListener  extends RecyclerView.OnScrollListener{

    private int lastVisiblePosition;
    private int itemCount;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private int[] lastPositions;

    protected LoadMoreScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }else if(recyclerView.getLayoutManager() instanceof  StaggeredGridLayoutManager){
            staggeredLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // Passing null lets the manager allocate a fresh array with one entry per span.
            lastPositions = staggeredLayoutManager.findLastVisibleItemPositions(null);
        }

        int visibleCount = recyclerView.getChildCount();
        // A cached manager is kept across calls, so a LinearLayoutManager seen once keeps taking
        // precedence here.
        if (linearLayoutManager != null) {
            itemCount = linearLayoutManager.getItemCount();
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (staggeredLayoutManager != null) {
            itemCount = staggeredLayoutManager.getItemCount();
            // For a staggered grid the largest last visible position across all spans is checked.
            lastVisiblePosition = RecyclerView.NO_POSITION;
            for (int position : lastPositions) {
                lastVisiblePosition = Math.max(lastVisiblePosition, position);
            }
        }

        // Example: with 20 items and position 19 visible it fires; spans reporting [17, 19] give a
        // maximum of 19 and also fire. An empty adapter gives itemCount - 1 = -1, the same as
        // NO_POSITION, but visibleCount 0 stops that case.
        if (visibleCount > 0 && itemCount - 1 == lastVisiblePosition) {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                onLoadMore();
            }
        }
    }

    /**
     * 加载更多数据的方法
     */
    public abstract void onLoadMore();
}
