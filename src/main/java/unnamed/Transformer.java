package unnamed;

/**
 * Maps one payload to a new payload.
 */
public interface Transformer {
    Payload transform(Payload payload);
}
