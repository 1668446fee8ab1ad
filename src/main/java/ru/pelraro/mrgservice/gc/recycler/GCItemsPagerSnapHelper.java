/*
 * Pages a list one item at a time like PagerSnapHelper, but picks the settled child with its own
 * direction-aware nearest-to-middle search. It reports fling targets through
 * GCItemSnapHelper.OnSnapListener. attachToRecyclerView builds the OrientationHelper and registers
 * a scroll listener that stores the sign of the last non-zero scroll delta in forwardDirection.
 * findCenterView reads that flag to nudge the reference point and to choose which child edge to
 * measure. A fling targets the current center child, or the one before it for a forward fling in a
 * reversed layout.
 */
package ru.pelraro.mrgservice.gc.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class GCItemsPagerSnapHelper extends PagerSnapHelper {
    private OrientationHelper orientationHelper;
    private Context context;
    private Scroller scroller;
    private final GCItemSnapHelper.OnSnapListener listener;
    private RecyclerView recyclerView;
    private int maxScrollDistance = 0;
    /**
     * Set from the last non-zero scroll delta; true before any scroll.
     */
    private boolean forwardDirection = true;

    public GCItemsPagerSnapHelper(GCItemSnapHelper.OnSnapListener listener) {
        this.listener = listener;
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View centerView = null;
        int minDistance = Integer.MAX_VALUE;
        int viewCenter = layoutManager.getClipToPadding() ? orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2 : orientationHelper.getEnd() / 2;
        // Moving the reference one pixel against the motion settles exact ties. Going backward,
        // 540 becomes 541, so edges at 530 and 550 give distances 11 and 9 and the later edge
        // wins.
        viewCenter = forwardDirection ? viewCenter - 1 : viewCenter + 1;

        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);

            int childStart = orientationHelper.getDecoratedStart(view);
            int childEnd = orientationHelper.getDecoratedEnd(view);
            int childSize;

            int childEdge = forwardDirection ? childStart : childEnd;
            if (layoutManager.canScrollHorizontally()) {
                childSize = view.getWidth();
            } else {
                childSize = view.getHeight();
            }

            if (forwardDirection) {
                // Going forward, the start is used when positive, else end minus size: start -20,
                // end 580, width 560 gives 20.
                childEdge = childStart > 0 ? childStart : childEnd - childSize;
            }

            if (!forwardDirection) {
                // Backward: measured by the end edge, or by start plus size when the end reaches
                // getEnd() or beyond.
                childEdge = childEnd < orientationHelper.getEnd() ? childEnd : childStart + childSize;
            }

            // Ties keep the earlier child.
            int distance = Math.abs(childEdge - viewCenter);
            if (distance < minDistance) {
                minDistance = distance;
                centerView = view;
            }
        }
        return centerView;
    }

    /**
     * Returns the child with the greatest start, measured as in the forward case, so the one laid
     * out farthest toward the end. Ties keep the earlier child, and an empty layout gives null.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View startView = null;
        int maxDistance = Integer.MIN_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);

            int childStart = orientationHelper.getDecoratedStart(child);
            int childEnd = orientationHelper.getDecoratedEnd(child);
            int childSize;

            if (layoutManager.canScrollHorizontally()) {
                childSize = child.getWidth();
            } else {
                childSize = child.getHeight();
            }

            childStart = childStart > 0 ? childStart : childEnd - childSize;
            int distance = childStart;
            if (distance > maxDistance) {
                maxDistance = distance;
                startView = child;
            }
        }
        return startView;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // The layout manager must be set before attaching; its orientation is read here.
            if (recyclerView.getLayoutManager().canScrollVertically()) {
                orientationHelper = OrientationHelper.createVerticalHelper(recyclerView.getLayoutManager());
            } else {
                orientationHelper = OrientationHelper.createHorizontalHelper(recyclerView.getLayoutManager());
            }
            context = recyclerView.getContext();
            scroller = new Scroller(context, new DecelerateInterpolator());
            recyclerView.addOnScrollListener(scrollListener);
        }
        // Called last, since the superclass attach may already snap through findSnapView, which
        // needs orientationHelper.
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Replaces PagerSnapHelper's own choice of settling child with the direction-aware search.
        return findCenterView(layoutManager, orientationHelper);
    }


    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        final int itemCount = layoutManager.getItemCount();
        // An empty adapter gives NO_POSITION without a listener call.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        // The fling's speed plays no part; only its sign matters, and only in a reversed layout.
        View centerView = findCenterView(layoutManager, orientationHelper);

        if (centerView == null) {
            return RecyclerView.NO_POSITION;
        }

        int centerPosition = layoutManager.getPosition(centerView);
        if (centerPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        // The fling's own direction, from its velocity alone; a velocity of 0 counts as backward.
        final boolean flingForward;

        if (layoutManager.canScrollHorizontally()) {
            flingForward = velocityX > 0;
        } else {
            flingForward = velocityY > 0;
        }
        boolean reverseLayout = false;
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            // A negative component of the vector toward the last item is read as a reversed
            // layout; with no vector, the layout counts as not reversed.
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }

        // The listener gets the unadjusted center position, before the snap scroll runs.
        listener.onSnapToPosition(centerPosition);
        // A reversed layout with a forward fling and center 5 returns 4, otherwise 5; center 0
        // gives -1, the value of NO_POSITION.
        return reverseLayout && flingForward ? centerPosition - 1 : centerPosition;
    }


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean mScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Zero-delta callbacks leave the direction unchanged, so it reflects the last real
            // movement.
            if (dx != 0 || dy != 0) {
                mScrolled = true;

                if (recyclerView.getLayoutManager().canScrollHorizontally()) {
                    forwardDirection = dx > 0;
                } else {
                    forwardDirection = dy > 0;
                }
            }
        }
    };

}
