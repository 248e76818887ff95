/*
 * Adapts an iterator by mapping objects through a function; transform returns the function's
 * result unchanged.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterator extends IteratorWrapper {

    public final MappingFunction function;

    public TransformingIterator(Iterator iterator, MappingFunction function){
        super(iterator);
        this.function = function;
    }

    @Override
    public final Object transform(Object object) {
        return function.apply(object);
    }
}
