package unnamed;

/**
 * Forwards the value of a source to a target.
 */
public final class ResultDispatcher2 {
  public final ResultTarget target;
  public final DrawableSource source;

  public ResultDispatcher2(ResultTarget target, DrawableSource source) {
    this.target = target;
    this.source = source;
  }

  /**
   * Dispatch the source's value to the target; any other kind of source is rejected.
   */
  public final void dispatch() {
    DrawableSource source = this.source;
    // Only ContentSource and ResourceSource are handled. Any new source type needs its own branch
    // here, or dispatch throws UnhandledCaseException.
    if (source instanceof ContentSource) {
      target.deliver(((ContentSource) source).value);
    } else if (source instanceof ResourceSource) {
      target.deliver(((ResourceSource) source).value);
    } else {
      throw new UnhandledCaseException();
    }
  }
}
