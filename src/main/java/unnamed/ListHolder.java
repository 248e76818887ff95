/*
 * Pairs a provider with a raw item list that starts empty and is filled by callers.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
    public final ProviderHolder provider;
    public final ArrayList items = new ArrayList();

    public ListHolder(ProviderHolder provider) {
        this.provider = provider;
    }
}
