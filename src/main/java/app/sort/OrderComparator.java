/*
 * Raw Comparator that orders Comparable values naturally when order is 0 and in reverse otherwise;
 * two shared instances cover both directions.
 */
package app.sort;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class OrderComparator implements Comparator {

    public static final OrderComparator ASCENDING = new OrderComparator(
            0);
    public static final OrderComparator DESCENDING =new OrderComparator(
            1);

    public final int order;

    public OrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Each argument is cast to Comparable and null-checked first, so a null or non-Comparable
        // value throws before compareTo runs.
        switch(order){
            case 0:
                Comparable or = (Comparable) a;
                Comparable ta = (Comparable) b;
            Intrinsics.checkNotNullParameter( or , "a"  );
            Intrinsics.checkNotNullParameter( ta , "b"  );
            return ( (Comparable) a).compareTo( (Comparable) b);
            default:
                Comparable or1 = (Comparable) a;
                Comparable ta1 = (Comparable) b;
                Intrinsics.checkNotNullParameter( or1 , "a"  );
                Intrinsics.checkNotNullParameter( ta1 , "b"  );
                // Swapping the arguments reverses the order, so compare(1, 2) returns a positive
                // value here.
                return ( (Comparable) b).compareTo( (Comparable) a);
        }

    }

    @Override
    public final Comparator reversed() {

        // Returns the shared opposite instance rather than a new one; any order other than 0
        // reverses to ASCENDING.
        switch(order){
            case 0:
                return DESCENDING;
            default:
                return ASCENDING;
        }
    }
}
