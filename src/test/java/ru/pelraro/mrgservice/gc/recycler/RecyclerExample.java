/*
 * Runnable example that builds a 20 item avatar row with the scaling layout manager, the edge
 * decorator and the item snap helper. It prints which items are at full scale after layout, after
 * a 150 px scroll and after a fling. The last line also prints every position the snap listener
 * received.
 */
package ru.pelraro.mrgservice.gc.recycler;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The recycler controls' example (README): a row of avatars that scales and snaps. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GCAvatarListLayoutManager layoutManager = new GCAvatarListLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = RecyclerControlsTest.recycler(activity, layoutManager, 20, 300, 100, 100);
        // The decorator adds 100 px before the first item and after the last, as
        // RecyclerControlsTest's decorator test checks, so the item offsets here differ from the
        // undecorated rows there.
        recyclerView.addItemDecoration(new GCItemsHorizontalDecorator(100, 8));
        final List<Integer> snapped = new ArrayList<>();
        new GCItemSnapHelper(snapped::add).attachToRecyclerView(recyclerView);
        RecyclerControlsTest.settle();
        System.out.println("after layout, at full scale: " + RecyclerControlsTest.fullScale(recyclerView));

        layoutManager.setScrolling(true);
        recyclerView.scrollBy(150, 0);
        System.out.println("after scrolling 150 px, at full scale: " + RecyclerControlsTest.fullScale(recyclerView));

        layoutManager.setScrolling(true);
        recyclerView.fling(1500, 0);
        // Lets the fling and the snap animation finish before the scales are read.
        RecyclerControlsTest.settle();
        System.out.println("after a fling, at full scale: " + RecyclerControlsTest.fullScale(recyclerView)
                + "; the listener got " + snapped);
    }
}
