/*
 * Compares Comparable objects in natural order when order is 0 and in reverse for any other value.
 * reversed() returns the shared instance of the opposite order. Elements that are not Comparable
 * fail with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator
    implements Comparator
{

    public OrderComparator(int i)
    {
        order = i;
    }

    public final int compare(Object obj, Object obj1)
    {
        switch(order)
        {
        default:
            return ((Comparable)obj1).compareTo((Comparable)obj);

        case 0: // '\0'
            return ((Comparable)obj).compareTo((Comparable)obj1);
        }
    }

    public final Comparator reversed()
    {
        switch(order)
        {
        default:
            return ascending;

        case 0: // '\0'
            break;
        }
        return descending;
    }

    public static final OrderComparator ascending;
    public static final OrderComparator descending;
    public final int order;

    static 
    {
        ascending = new OrderComparator(0);
        descending = new OrderComparator(1);
    }
}
