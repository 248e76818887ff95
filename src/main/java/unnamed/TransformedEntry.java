/*
 * A map entry that keeps the wrapped entry's key but computes its value on each read by passing
 * the key and the original value to the combiner.
 */
package unnamed;

import java.util.Map;

public final class TransformedEntry extends ii1 {
    public final Map.Entry entry;
    public final Combiner transformer;

    public TransformedEntry(Map.Entry entry, Combiner combiner) {
        this.entry = entry;
        this.transformer = combiner;
    }

    @Override
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override
    public final Object getValue() {
        Map.Entry entry = this.entry;
        // Nothing is cached, so a changed source value shows on the next read.
        return this.transformer.combine(entry.getKey(), entry.getValue());
    }
}
