/*
 * Declares callbacks for inserted, removed, changed and moved item positions; a move gives two
 * positions, not a count.
 */
package layoutmanager;

// receive item range event
public interface ItemRangeListener {
    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);

    void onItemRangeChanged(int positionStart, int itemCount);

    void onItemRangeMoved(int fromPosition, int toPosition);

}
