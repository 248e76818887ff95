package unnamed;

/**
 * Supplies an ElementContext through a single method.
 */
public interface ResultProvider {
    ElementContext getResult();
}
