/*
 * Narrows MultiValueMap's lookup so that get returns a List.
 */
package unnamed;

import java.util.List;

public interface ItemLookup extends MultiValueMap {
    List get(Object key);
}
