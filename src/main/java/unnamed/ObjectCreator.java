package unnamed;

/** Marker type: implementers are handed around as ObjectCreator; no member is called through it. */
public interface ObjectCreator {
}
