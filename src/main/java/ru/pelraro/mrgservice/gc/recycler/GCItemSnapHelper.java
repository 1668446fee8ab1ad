/*
 * Snaps a list to the child whose leading edge, rather than its midpoint, lies nearest the middle
 * of the visible area. It chooses the start or end edge from the direction of the last scroll and
 * tells an OnSnapListener each fling target position. attachToRecyclerView must run first: it
 * builds the OrientationHelper that findSnapView uses, keeps the Context for the smooth scroller,
 * and registers the scroll listener that updates forwardDirection. Fling snaps run on a
 * LinearSmoothScroller at 100 ms per inch, capped at 1000 ms.
 */
package ru.pelraro.mrgservice.gc.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class GCItemSnapHelper extends LinearSnapHelper {
    /**
     * Speed of the snap animation and the upper bound on its duration.
     */
    private final float MILLISECONDS_PER_INCH = 100f;
    private final int MAX_SCROLL_ON_FLING_DURATION_MS = 1000;

    private OrientationHelper orientationHelper;
    private Context context;
    private Scroller scroller;
    private final OnSnapListener listener;
    private RecyclerView recyclerView;
    private int maxScrollDistance = 0;
    /**
     * Direction of the last non-zero scroll delta; true before any scroll happens.
     */
    private boolean forwardDirection = true;

    /**
     * Given the adapter position a fling will snap to, before that scroll runs.
     */
    public interface OnSnapListener {
        void onSnapToPosition(int position);
    }


    public GCItemSnapHelper(OnSnapListener listener) {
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

        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);

            int childStart = orientationHelper.getDecoratedStart(view);
            int childEnd = orientationHelper.getDecoratedEnd(view);
            // The start edge after a forward scroll and the end edge otherwise.
            int childEdge = forwardDirection ? childStart : childEnd;

            int childSize;
            if (layoutManager.canScrollHorizontally()) {
                childSize = view.getWidth();
            } else {
                childSize = view.getHeight();
            }

            // A child whose start is at or before 0 is measured from end minus its own size
            // whatever the direction. For example, backward with start 0, end 600 and width 500
            // gives edge 100 instead of 600.
            if (childStart <= 0) {
                childEdge = childEnd - childSize;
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

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Unregistering from the previous list first keeps a re-attach from leaving the listener
        // on the old one.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            // The layout manager must be set before attaching, as its orientation is read here.
            if (recyclerView.getLayoutManager().canScrollVertically()) {
                orientationHelper = OrientationHelper.createVerticalHelper(recyclerView.getLayoutManager());
            } else {
                orientationHelper = OrientationHelper.createHorizontalHelper(recyclerView.getLayoutManager());
            }
            context = recyclerView.getContext();
            scroller = new Scroller(context, new DecelerateInterpolator());
            recyclerView.addOnScrollListener(scrollListener);
        }
        // Called last because the superclass attach may already snap, which calls findSnapView and
        // needs orientationHelper.
        super.attachToRecyclerView(recyclerView);
    }


    @Override
    protected RecyclerView.SmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        // Layout managers that are not a RecyclerView.SmoothScroller.ScrollVectorProvider fall back to the superclass scroller.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return super.createScroller(layoutManager);
        }

        return new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this is 100 / 480, about 0.21 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = GCItemSnapHelper.this.calculateDistanceToFinalSnap(layoutManager, targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // Time comes from the straight-line snap distance, clamped to 1..1000 ms; dx 300
                // and dy 400 give 500 px.
                final int dt = Math.max(1, Math.min(MAX_SCROLL_ON_FLING_DURATION_MS,
                        calculateTimeForDeceleration(Math.abs((int) Math.sqrt(dx * dx + dy * dy)))));
                action.update(dx, dy, dt, mDecelerateInterpolator);
            }
        };
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // SnapHelper calls this to pick the child to settle on when scrolling stops.
        return findCenterView(layoutManager, orientationHelper);
    }


    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int snapPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // NO_POSITION is returned without a callback.
        if (snapPos != RecyclerView.NO_POSITION)
            listener.onSnapToPosition(snapPos);
        return snapPos;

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
            // Zero-delta callbacks leave the direction as it was; a positive delta means movement
            // toward the end.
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
