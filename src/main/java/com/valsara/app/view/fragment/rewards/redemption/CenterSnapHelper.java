/*
 * Snaps a linear RecyclerView so the chosen item's leading edge lines up with the start of the
 * padded area, not with its center. findSnapView picks the helper for the scroll axis and asks
 * findCenterView which child to settle on. calculateDistanceToFinalSnap then measures how far that
 * child sits from the start edge. Both OrientationHelper fields are built on first use and reused
 * on later calls.
 */
package com.valsara.app.view.fragment.rewards.redemption;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {

    private OrientationHelper verticalHelper;

    private OrientationHelper horizontalHelper;

    /**
     * The result is positive when the child starts after the padded start and negative when it is
     * partly scrolled out. A child starting at 40 with a padding of 16 gives 24, so the list
     * scrolls 24 pixels forward.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        final int childStart = helper.getDecoratedStart(targetView);
        final int containerStart = helper.getStartAfterPadding();

        return childStart - containerStart;
    }


    // Snaps to the first visible item when at least half of it is shown, otherwise to the next one;
    // nothing is snapped once the last item is visible.
    private View findCenterView(LayoutManager layoutManager, OrientationHelper helper) {


        if (layoutManager instanceof LinearLayoutManager) {
            int firstChild = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            boolean isLastItem = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition()
                    == layoutManager.getItemCount() - 1;
            // NO_POSITION means no child is laid out, so there is nothing to snap.
            if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChild);
            // The decorated end is the child's far edge in container coordinates. For a child 200
            // wide, an end at 120 keeps it (120 >= 100), while an end at 80 moves on to the next
            // item.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2
                    && helper.getDecoratedEnd(child) > 0) {
                return child;
            } else {
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    return layoutManager.findViewByPosition(firstChild + 1);
                }
            }

        }

        // Layout managers that are not linear fall back to the standard linear snap.
        return super.findSnapView(layoutManager);
    }


    private OrientationHelper getVerticalHelper(LayoutManager layoutManager) {


        // It is built from the layout manager passed on the first call and cached for every later
        // call.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }


    private OrientationHelper getHorizontalHelper(LayoutManager layoutManager) {


        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @Override
    public View findSnapView(LayoutManager layoutManager) {

        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        // Only the axis the layout manager scrolls gets a distance and the other stays zero, so
        // the snap scroll moves along one axis only.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }


        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

}
