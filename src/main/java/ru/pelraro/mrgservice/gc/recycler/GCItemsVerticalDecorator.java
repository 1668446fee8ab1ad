/*
 * Pads the first item's top and the last item's bottom by half the height left beside one item, so
 * each can sit at the middle of the list. Every item also gets a left margin.
 */
package ru.pelraro.mrgservice.gc.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GCItemsVerticalDecorator extends RecyclerView.ItemDecoration {
    private final int itemHeight;
    private final int margin;

    public GCItemsVerticalDecorator(int itemHeight, int margin) {
        this.itemHeight = itemHeight;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A parent of 1920 and an item of 1200 give 360 px; a single item takes this branch and
        // gets no bottom padding.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = (parent.getHeight() - itemHeight) / 2;
            outRect.left = margin;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.left = margin;
            outRect.bottom = (parent.getHeight() - itemHeight) / 2;
        } else {
            outRect.left = margin;
        }
    }
}
