package layoutmanager;

import android.view.View;

/**
 * Anchor for a layout pass: an adapter position plus a coordinate, taken from the start or the end
 * depending on layoutFromEnd.
 */
public final class AnchorInfo {
    /**
     * Must be set before any assign method runs; neither the constructor nor reset sets it.
     */
    public androidx.emoji2.text.g_2 orientationHelper;
    public int position;
    public int coordinate;

    public boolean layoutFromEnd;

    public boolean valid;

    public AnchorInfo() {
        reset();
    }

    /**
     * -1 and Integer.MIN_VALUE mark an unset anchor. valid stays false until a caller sets it.
     */
    public final void reset() {
        position = -1;
        coordinate = Integer.MIN_VALUE;
        layoutFromEnd = false;
        valid = false;
    }

    public final void assignFromView(View child, int position) {
        if (layoutFromEnd) {
            final int limit = orientationHelper.b(child) + orientationHelper.m();
            coordinate = limit;
        } else {
            coordinate = orientationHelper.e(child);
        }
        this.position = position;
    }

    /**
     * When m() is non-negative this is exactly assignFromView. Otherwise the result may be
     * shifted, by no more than startMargin.
     */
    public final void assignFromViewIfAvailable(View child, int position) {
        int startMarginPadding = orientationHelper.m();
        if (startMarginPadding >= 0) {
            assignFromView(child, position);
            return;
        }
        this.position = position;
        if (layoutFromEnd) {
            int startMargin = orientationHelper.g() - startMarginPadding - orientationHelper.b(child);
            // This works out to b(child) + m(), the same value assignFromView gives. For example,
            // g()=1000, m()=-20 and b(child)=900 give startMargin 120 and coordinate 880.
            this.coordinate = orientationHelper.g() - startMargin;
            if (startMargin > 0) {
                final int childSize = orientationHelper.c(child);
                final int estimatedChildTop = coordinate - childSize;
                // shift the coordinate when the child would reach past the start bound
                final int startBounds = orientationHelper.k();
                final int previousStartMargin = orientationHelper.e(child) - startBounds;
                // A positive difference is clamped to 0, so only a negative one moves the bound.
                final int topDiff = Math.min(previousStartMargin, 0);
                final int shifted = estimatedChildTop - (topDiff + startBounds);
                if (shifted < 0) {
                    // Raises the coordinate by at most startMargin, even when -shifted is larger.
                    coordinate = coordinate + Math.min(startMargin, -shifted);
                }
            }
        } else {
            int childStart = orientationHelper.e(child);
            int startMargin = childStart - orientationHelper.k();
            coordinate = childStart;
            if (startMargin > 0) {
                final int estimatedBottom =
                        childStart + orientationHelper.c(child);
                int endMargin = orientationHelper.g() - startMarginPadding - orientationHelper.b(child);
                // Example: e(child)=100, k()=0, c(child)=300, g()=350, m()=-10 and b(child)=380
                // give endMargin -20, bottomDiff -30 and a coordinate of 70.
                final int bottomDiff = orientationHelper.g() - Math.min(0, endMargin) - estimatedBottom;
                if (bottomDiff < 0) {
                    coordinate = coordinate - Math.min(startMargin, -bottomDiff);
                }
            }
        }
    }

    public final void assignFromPadding() {
        coordinate = layoutFromEnd ? orientationHelper.g()
                                   : orientationHelper.k();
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
