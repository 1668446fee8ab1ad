package ru.pelraro.mrgservice.gc.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GCItemsHorizontalDecorator extends RecyclerView.ItemDecoration {
    private final int itemWidth;
    private final int margin;

    public GCItemsHorizontalDecorator(int itemWidth, int margin) {
        this.itemWidth = itemWidth;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first and last items get half the leftover width outside them. Example: parent 1080
        // and item 600 give 240 px. If the adapter position is 0, that branch is taken even when it is also the
        // last index.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = (parent.getWidth() - itemWidth) / 2;
            outRect.bottom = margin;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = (parent.getWidth() - itemWidth) / 2;
            outRect.bottom = margin;
        } else {
            outRect.bottom = margin;
        }
    }
}
