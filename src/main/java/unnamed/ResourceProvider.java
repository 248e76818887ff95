package unnamed;

/** Marker type: implementers are handed around as ResourceProvider; no member is called through it. */
public interface ResourceProvider {
}
