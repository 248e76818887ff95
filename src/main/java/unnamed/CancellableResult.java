/*
 * Declares a result that can be read, cancelled with a cause, received by a collector, or
 * iterated.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellableResult {
    Object getResult();

    void cancel(CancellationException cause);

    Object receive(CombineLatestCollector combineLatestCollector);

    EntryIterator iterator();
}
