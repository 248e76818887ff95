package unnamed;

public abstract class ResettableTask {
    public abstract void execute();

    /**
     * This does nothing by default; only subclasses that keep state need to override it.
     */
    public void reset() {
    }
}
