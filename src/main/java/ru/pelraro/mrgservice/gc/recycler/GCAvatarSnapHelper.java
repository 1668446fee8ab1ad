package ru.pelraro.mrgservice.gc.recycler;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.view.View;

public class GCAvatarSnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The child at adapter position pos stays at full scale and every other child shrinks
        // to 0.7; a pos of -1 matches no child.
        int pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);
            if (layoutManager.getPosition(view) == pos) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            } else {
                view.setScaleX(0.7f);
                view.setScaleY(0.7f);
            }
        }
        return pos;
    }
}
