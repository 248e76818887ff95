/*
 * Abstract holder of a scheme UUID, a WorkSpec provider and an insertion-ordered set of
 * requirements, each assigned once in the constructor.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public abstract class DrmSchemeInfo {
    public final UUID schemeUuid;
    public final WorkSpec provider;
    public final LinkedHashSet requirements;

    public DrmSchemeInfo(UUID uuid, WorkSpec provider, LinkedHashSet linkedHashSet) {
        this.schemeUuid = uuid;
        this.provider = provider;
        this.requirements = linkedHashSet;
    }
}
