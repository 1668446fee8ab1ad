/*
 * Checks the gc.recycler controls on real RecyclerViews laid out in a Robolectric activity. It
 * covers GCAvatarListLayoutManager scaling the centred child, the three snap helpers and their
 * listeners, and the two item decorators. recycler() builds a list of blank square items. settle()
 * drains layout and scroll animations by advancing the main looper two seconds. fullScale() reads
 * which children ended at scale 1, which is how the tests tell which item is centred.
 * RecyclerExample shares these static helpers.
 */
package ru.pelraro.mrgservice.gc.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each control on a real RecyclerView laid out in an activity. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerControlsTest {
    private Activity activity;
    /**
     * Filled through snapped::add with each position a listener reports. JUnit creates a new test
     * instance per test, so each test starts with an empty list.
     */
    private final List<Integer> snapped = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A RecyclerView of width x height in the activity, with items of itemSize square, laid out. */
    static RecyclerView recycler(Activity activity, RecyclerView.LayoutManager layoutManager, final int items,
                                 int width, int height, final int itemSize) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // The fixed size in both directions makes positions exact: in a 300 px row of 100
                // px items, child i spans i*100 to i*100+100 until scrolled.
                item.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(recyclerView, new FrameLayout.LayoutParams(width, height));
        // Attaching the list to the window is what gets it measured and laid out; settle() then
        // runs that pass.
        activity.setContentView(root);
        settle();
        return recyclerView;
    }

    /** Runs layout and every scroll animation to its end. */
    static void settle() {
        // Moves the main looper's clock ahead two seconds, running layout and animation frames due
        // in that span; anything still animating later is not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The adapter positions of the children at full scale. */
    static List<Integer> fullScale(RecyclerView recyclerView) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // An exact compare, so only children set to exactly 1f count.
            if (child.getScaleX() == 1f) {
                positions.add(recyclerView.getChildAdapterPosition(child));
            }
        }
        return positions;
    }

    private RecyclerView horizontal(int items, boolean reverse) {
        return recycler(activity, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, reverse), items, 300, 100, 100);
    }

    @Test
    public void avatarListScalesTheCentredChildAfterLayoutAndScroll() {
        GCAvatarListLayoutManager layoutManager = new GCAvatarListLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = recycler(activity, layoutManager, 10, 300, 100, 100);
        // In the 300 px row the centre, 150, falls inside child 1 (100 to 200), so only child 1 is
        // at full scale, while child 0 gets scale 0.8 and alpha 0.7.
        assertEquals(List.of(1), fullScale(recyclerView));
        assertEquals(0.8f, recyclerView.getChildAt(0).getScaleX(), 0f);
        assertEquals(0.7f, recyclerView.getChildAt(0).getAlpha(), 0f);
        // Horizontal scrolling stays off until setScrolling(true) is called.
        assertFalse(layoutManager.canScrollHorizontally());

        layoutManager.setScrolling(true);
        // Scrolling 100 px puts item 2 at 100 to 200, so item 2 takes the centre.
        recyclerView.scrollBy(100, 0);
        assertEquals(List.of(2), fullScale(recyclerView));
        assertEquals(1f, recyclerView.getChildAt(1).getAlpha(), 0f);
    }

    @Test
    public void avatarListTieAndReferencePoint() {
        // In a 200 px row the centre, 100, is exactly the border between items 0 and 1, and the
        // tie goes to item 0.
        RecyclerView tie = recycler(activity, new GCAvatarListLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false), 10, 200, 100, 100);
        assertEquals(List.of(0), fullScale(tie));

        GCAvatarListLayoutManager padded = new GCAvatarListLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = recycler(activity, padded, 10, 400, 100, 100);
        // With clipping to padding, the reference point is the middle of the padded area,
        // (120+400)/2 = 260, which lies in item 1 (220 to 320). With clipping off, it is the
        // middle of the full width, 200, which lies in item 0 (120 to 220).
        recyclerView.setPadding(120, 0, 0, 0);
        recyclerView.scrollToPosition(0);
        settle();
        assertEquals(List.of(1), fullScale(recyclerView));
        recyclerView.setClipToPadding(false);
        recyclerView.requestLayout();
        settle();
        assertEquals(List.of(0), fullScale(recyclerView));
    }

    @Test
    public void avatarSnapHelperScalesTheFlingTarget() {
        RecyclerView recyclerView = horizontal(10, false);
        new GCAvatarSnapHelper().attachToRecyclerView(recyclerView);
        // A 600 px/s fling lands on item 2, which alone ends at full scale; the child at index 1
        // is left at scale 0.7.
        assertTrue(recyclerView.fling(600, 0));
        assertEquals(List.of(2), fullScale(recyclerView));
        assertEquals(0.7f, recyclerView.getChildAt(1).getScaleX(), 0f);

        // Past the first items, adapter positions no longer match child indices.
        RecyclerView scrolled = horizontal(10, false);
        // After 500 px, items 5 to 7 fill the row with item 6 centred, so the target has to be
        // found by adapter position rather than child index; the same fling then lands on item 7.
        scrolled.scrollBy(500, 0);
        new GCAvatarSnapHelper().attachToRecyclerView(scrolled);
        assertTrue(scrolled.fling(600, 0));
        assertEquals(List.of(7), fullScale(scrolled));
    }

    @Test
    public void itemSnapHelperSnapsTheFlingTargetToTheCentre() {
        RecyclerView recyclerView = horizontal(10, false);
        new GCItemSnapHelper(snapped::add).attachToRecyclerView(recyclerView);
        // The listener hears one target as soon as the fling starts. After settling, that item's
        // centre sits at 150, the row's middle.
        assertTrue(recyclerView.fling(2000, 0));
        assertEquals(1, snapped.size());
        settle();
        View target = recyclerView.getLayoutManager().findViewByPosition(snapped.get(0));
        assertEquals(150, (target.getLeft() + target.getRight()) / 2);
    }

    @Test
    public void itemSnapHelperMeasuresByTheLastScrollDirection() {
        RecyclerView recyclerView = horizontal(10, false);
        GCItemSnapHelper helper = new GCItemSnapHelper(snapped::add);
        helper.attachToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // After +50 px, item 1 (50 to 150) and item 2 (150 to 250) are both 50 px from the centre.
        // Moving forward picks item 2; returning to the same offset by scrolling back picks item
        // 1.
        recyclerView.scrollBy(50, 0);
        assertEquals(2, layoutManager.getPosition(helper.findSnapView(layoutManager)));
        recyclerView.scrollBy(100, 0);
        recyclerView.scrollBy(-100, 0);
        assertEquals(1, layoutManager.getPosition(helper.findSnapView(layoutManager)));
    }

    @Test
    public void pagerSnapHelperTellsTheCentre() {
        RecyclerView recyclerView = horizontal(10, false);
        GCItemsPagerSnapHelper helper = new GCItemsPagerSnapHelper(snapped::add);
        helper.attachToRecyclerView(recyclerView);
        // Position 1 is reported, the item centred when the fling began.
        assertTrue(recyclerView.fling(2000, 0));
        assertEquals(List.of(1), snapped);
    }

    @Test
    public void pagerSnapHelperReversedLayoutAndEmptyAdapter() {
        RecyclerView reversed = horizontal(10, true);
        GCItemsPagerSnapHelper helper = new GCItemsPagerSnapHelper(snapped::add);
        helper.attachToRecyclerView(reversed);
        RecyclerView.LayoutManager layoutManager = reversed.getLayoutManager();
        // In a reversed row a positive fling steps to centre - 1, while a negative one stays on
        // the centre. Both calls report the centre position to the listener, not the target they
        // return.
        int centre = helper.findTargetSnapPosition(layoutManager, -2000, 0);
        assertEquals(centre - 1, helper.findTargetSnapPosition(layoutManager, 2000, 0));
        assertEquals(List.of(centre, centre), snapped);

        RecyclerView empty = horizontal(0, false);
        GCItemsPagerSnapHelper emptyHelper = new GCItemsPagerSnapHelper(snapped::add);
        emptyHelper.attachToRecyclerView(empty);
        // An empty adapter gives -1 and reports nothing, so the list keeps its two entries.
        assertEquals(-1, emptyHelper.findTargetSnapPosition(empty.getLayoutManager(), 2000, 0));
        assertEquals(2, snapped.size());
    }

    @Test
    public void decoratorsCentreTheFirstAndLastItems() {
        RecyclerView row = horizontal(2, false);
        // The first item gets 100 px on the left and the last item 100 px on the right; the bottom
        // of each item gets 8 px.
        row.addItemDecoration(new GCItemsHorizontalDecorator(100, 8));
        settle();
        RecyclerView.LayoutManager layoutManager = row.getLayoutManager();
        assertEquals(100, layoutManager.getLeftDecorationWidth(row.getChildAt(0)));
        assertEquals(100, layoutManager.getRightDecorationWidth(row.getChildAt(1)));
        assertEquals(8, layoutManager.getBottomDecorationHeight(row.getChildAt(1)));

        RecyclerView column = recycler(activity, new LinearLayoutManager(activity), 3, 100, 300, 100);
        // In a column the first item gets 100 px on top and 8 px on the left; a middle item gets
        // nothing at the bottom.
        column.addItemDecoration(new GCItemsVerticalDecorator(100, 8));
        settle();
        layoutManager = column.getLayoutManager();
        assertEquals(100, layoutManager.getTopDecorationHeight(column.getChildAt(0)));
        assertEquals(8, layoutManager.getLeftDecorationWidth(column.getChildAt(1)));
        assertEquals(0, layoutManager.getBottomDecorationHeight(column.getChildAt(1)));

        // A lone item counts as the first item only: 100 px on the left and nothing on the right.
        RecyclerView single = horizontal(1, false);
        single.addItemDecoration(new GCItemsHorizontalDecorator(100, 8));
        settle();
        assertEquals(100, single.getLayoutManager().getLeftDecorationWidth(single.getChildAt(0)));
        assertEquals(0, single.getLayoutManager().getRightDecorationWidth(single.getChildAt(0)));
    }
}
