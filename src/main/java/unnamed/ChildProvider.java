package unnamed;

/**
 * A sequence whose derived sequences can also be fetched by index.
 */
public interface ChildProvider extends kotlin.sequences.Sequence {
    kotlin.sequences.Sequence childAt(int index);
}
