/*
 * Holds the cursor and settings for one fill pass and hands out the next view to lay out. With
 * scrapList null, views come from the Recycler and currentPosition steps by layoutDirection. With
 * a scrap list, only holders whose items are not removed are used, and the position jumps to the
 * nearest scrap item still ahead.
 */
package layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;
import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

public final class LayoutState {

    public boolean layoutRequired;

    public int currentPosition;

    public int offset;

    public int scrollingOffset;

    public int lastScrollDelta;

    public int availableSpace;

    public int extraFillSpace;

    public int itemDirection;

    public int layoutDirection;

    /**
     * Raw list of ViewHolder; when it is non-null it replaces the Recycler as the source of views.
     */
    public List scrapList;

    public boolean stopInFocusable;

    public int itemCount;

    // takes the view for the current position from the scrap list when there is one, else from the recycler
    public final View nextViewFromRecycler(Recycler recycler) {
        if (scrapList != null) {
            final int size = scrapList.size();
            for (int i = 0; i < size; i++) {
                final View view = ((ViewHolder) scrapList.get(i)).itemView;
                final LayoutParams lp = (LayoutParams) view.getLayoutParams();
                if (lp.isItemRemoved()) {
                    continue;
                }
                if (currentPosition == lp.getViewLayoutPosition()) {
                    assignPositionFromScrapList(view);
                    return view;
                }
            }
            // No scrap view sits at currentPosition, so the caller gets null.
            return null;
        }
        final View view = recycler.getViewForPosition(currentPosition);
        // layoutDirection works as a signed step here and as a sign in the distance calculation of
        // assignPositionFromScrapList.
        currentPosition += layoutDirection;
        return view;
    }

    // moves the current position to the closest scrap view ahead in the layout direction
    public final void assignPositionFromScrapList(View ignore) {
        int size = scrapList.size();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            View view = ((ViewHolder) scrapList.get(i)).itemView;
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (view == ignore) {
                continue;
            }
            if (lp.isItemRemoved()) {
                continue;
            }
            // Example: with currentPosition 5 and layoutDirection -1, a scrap item at 3 has
            // distance 2 and one at 7 has distance -2, so 7 is skipped as behind and the position
            // becomes 3.
            final int distance = (lp
                    .getViewLayoutPosition() - currentPosition) * layoutDirection;
            if (distance < 0) {
                continue;
            }
            if (distance < closestDistance) {
                closest = view;
                closestDistance = distance;
                if (distance == 0) {
                    break;
                }
            }
        }
        if (closest == null) {
            // -1 records that no scrap item lies ahead in the layout direction.
            currentPosition = -1;
        } else {
            currentPosition = ((LayoutParams) closest.getLayoutParams())
                    .getViewLayoutPosition();
        }
    }
}
