/*
 * Records where a layout pass should start: an item position plus a pixel coordinate that an
 * OrientationHelper measures along the layout axis. Callers set orientationHelper and
 * layoutFromEnd first. They then fill the coordinate from a child view, from the padded edge, or
 * from a child shifted so it stays inside the bounds. reset restores the marker values.
 */
package layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

public final class AnchorInfo {
    public OrientationHelper orientationHelper;
    public int position;
    public int coordinate;

    public boolean layoutFromEnd;

    public boolean valid;

    public AnchorInfo() {
        reset();
    }

    public final void reset() {
        // -1 and Integer.MIN_VALUE serve as markers that no anchor has been assigned yet.
        position = -1;
        coordinate = Integer.MIN_VALUE;
        layoutFromEnd = false;
        valid = false;
    }

    public final void assignFromView(View child, int position) {
        // From the end, the anchor is the child's decorated end plus the total space change; from
        // the start, it is the child's decorated start.
        if (layoutFromEnd) {
            final int limit = orientationHelper.getDecoratedEnd(child) + orientationHelper.getTotalSpaceChange();
            coordinate = limit;
        } else {
            coordinate = orientationHelper.getDecoratedStart(child);
        }
        this.position = position;
    }

    /**
     * When getTotalSpaceChange() is non-negative this is exactly assignFromView. Otherwise the result may be
     * shifted, by no more than startMargin.
     */
    public final void assignFromViewIfAvailable(View child, int position) {
        int startMarginPadding = orientationHelper.getTotalSpaceChange();
        if (startMarginPadding >= 0) {
            assignFromView(child, position);
            return;
        }
        this.position = position;
        if (layoutFromEnd) {
            int startMargin = orientationHelper.getEndAfterPadding() - startMarginPadding - orientationHelper.getDecoratedEnd(child);
            // This works out to getDecoratedEnd(child) + getTotalSpaceChange(), the same value assignFromView gives. For example,
            // getEndAfterPadding()=1000, getTotalSpaceChange()=-20 and getDecoratedEnd(child)=900 give startMargin 120 and coordinate 880.
            this.coordinate = orientationHelper.getEndAfterPadding() - startMargin;
            if (startMargin > 0) {
                final int childSize = orientationHelper.getDecoratedMeasurement(child);
                final int estimatedChildTop = coordinate - childSize;
                // shift the coordinate when the child would reach past the start bound
                final int startBounds = orientationHelper.getStartAfterPadding();
                final int previousStartMargin = orientationHelper.getDecoratedStart(child) - startBounds;
                final int topDiff = Math.min(previousStartMargin, 0);
                final int shifted = estimatedChildTop - (topDiff + startBounds);
                // Example: coordinate 880, child size 1000, decorated start -100 and start bound 0
                // give estimatedChildTop -120, topDiff -100 and shifted -20, so the coordinate
                // moves to 900; the shift never exceeds startMargin.
                if (shifted < 0) {
                    coordinate = coordinate + Math.min(startMargin, -shifted);
                }
            }
        } else {
            int childStart = orientationHelper.getDecoratedStart(child);
            int startMargin = childStart - orientationHelper.getStartAfterPadding();
            // A start-side anchor begins at the child's start and is pulled back only when the
            // child also overflows the end bound.
            coordinate = childStart;
            if (startMargin > 0) {
                final int estimatedBottom =
                        childStart + orientationHelper.getDecoratedMeasurement(child);
                int endMargin = orientationHelper.getEndAfterPadding() - startMarginPadding - orientationHelper.getDecoratedEnd(child);
                // Example: getDecoratedStart(child)=100, getStartAfterPadding()=0, getDecoratedMeasurement(child)=300, getEndAfterPadding()=350, getTotalSpaceChange()=-10 and getDecoratedEnd(child)=380
                // give endMargin -20, bottomDiff -30 and a coordinate of 70.
                final int bottomDiff = orientationHelper.getEndAfterPadding() - Math.min(0, endMargin) - estimatedBottom;
                if (bottomDiff < 0) {
                    coordinate = coordinate - Math.min(startMargin, -bottomDiff);
                }
            }
        }
    }

    /**
     * Used when no child can serve as the anchor: the coordinate becomes the padded edge that
     * matches layoutFromEnd, and position is left as it is.
     */
    public final void assignFromPadding() {
        coordinate = layoutFromEnd ? orientationHelper.getEndAfterPadding()
                                   : orientationHelper.getStartAfterPadding();
    }

    @Override
    public final String toString() {
        return "AnchorInfo{" +
                "mPosition=" + position +
                ", mCoordinate=" + coordinate +
                ", mLayoutFromEnd=" + layoutFromEnd +
                ", mValid=" + valid +
                '}';
    }
}
