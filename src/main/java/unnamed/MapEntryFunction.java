/*
 * Adapts map entries in one of two ways chosen by mode: extracting and converting the value, or
 * wrapping the entry.
 */
package unnamed;

public final class MapEntryFunction implements Converter {
    public final Combiner map;
    public final int mode;

    public MapEntryFunction(Combiner map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final Object apply(Object entryObj) {
        switch (this.mode) {
            case 0:
                java.util.Map.Entry entry = (java.util.Map.Entry)entryObj;
                entry.getKey();
                Object value = entry.getValue();

                // Mode 0 needs the map to be a GestureHolder whose converter field is a Converter;
                // otherwise it throws ClassCastException. Only the entry's value reaches the
                // converter.
                Object validationResult = ((Converter) ((GestureHolder) this.map).converter).apply(value);
                return validationResult;
            default:
                java.util.Map.Entry mapEntry = (java.util.Map.Entry) entryObj;
                Combiner combiner = this.map;
                // Throws NullPointerException when the combiner is null, before the wrapper is
                // built.
                combiner.getClass();
                return new TransformedEntry(mapEntry, combiner);
        }
    }
}
