package unnamed;

/** Marker type: implementers are handed around as ResultListener2; no member is called through it. */
public interface ResultListener2 {
}
