/*
 * Abstract strategy that turns a list of collected results into one Outcome.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ResultFactory {
    public abstract Outcome apply(ArrayList results);
}
