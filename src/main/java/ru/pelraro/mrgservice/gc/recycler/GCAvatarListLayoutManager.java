/*
 * Shrinks and dims every attached child, then gives full size and opacity back to the child whose
 * midpoint is nearest the middle of the visible area. This runs after each layout pass and after
 * each scroll step. A scrolling flag gates both canScroll methods: onLayoutChildren sets it before
 * the parent lays out, and onLayoutCompleted clears it after scaling. As a result, after a layout
 * the list will not scroll until setScrolling(true) is called.
 */
package ru.pelraro.mrgservice.gc.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public class GCAvatarListLayoutManager extends LinearLayoutManager {
    private boolean scrolling;
    /**
     * Scale and alpha for every child except the one nearest the middle.
     */
    private final float scale = 0.8f;
    private final float alpha = 0.7f;

    private final OrientationHelper horizontalHelper;
    private final OrientationHelper verticalHelper;

    public GCAvatarListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        scrolling = true;

        horizontalHelper = OrientationHelper.createHorizontalHelper(this);
        verticalHelper = OrientationHelper.createVerticalHelper(this);
    }

    private void scaleChildren(boolean isHorizontal, OrientationHelper orientationHelper) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        View centerView = null;
        int minDistance = Integer.MAX_VALUE;
        // Middle of the area inside the paddings: padding 40 on each side of a 1080 px list gives
        // 40 + 1000 / 2 = 540; without clipping it is half of getEnd().
        int viewCenter = getClipToPadding() ? orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2 : orientationHelper.getEnd() / 2;


        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);

            // Resetting every child first makes the previously centered item shrink once another
            // one is nearer.
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(alpha);

            int childStart = orientationHelper.getDecoratedStart(child);
            int childEnd = orientationHelper.getDecoratedEnd(child);

            int childLength;
            if (isHorizontal) {
                childLength = child.getWidth();
            } else {
                childLength = child.getHeight();
            }

            // Midpoint is taken from the decorated start when that is positive, otherwise from end
            // minus the view's own size: start -100, end 200, width 300 gives 50. Ties keep the
            // earlier child.
            int distance = Math.abs((childStart > 0 ? childStart : childEnd - childLength) + childLength / 2 - viewCenter);
            if (distance < minDistance) {
                minDistance = distance;
                centerView = child;
            }
        }

        if (centerView != null) {
            centerView.setScaleX(1f);
            centerView.setScaleY(1f);
            centerView.setAlpha(1f);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrolling && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrolling && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        setScrolling(true);
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Read while the flag is still true from onLayoutChildren; clearing it first would make
        // this false, and the vertical helper would always be chosen.
        boolean isHorizontal = canScrollHorizontally();
        scaleChildren(isHorizontal, isHorizontal ? horizontalHelper : verticalHelper);
        setScrolling(false);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling after the parent's scroll measures the children at their new offsets.
        int scrollResult = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren(true, horizontalHelper);
        return scrollResult;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollResult = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren(false, verticalHelper);
        return scrollResult;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
