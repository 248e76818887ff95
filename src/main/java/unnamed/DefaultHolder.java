package unnamed;

public abstract class DefaultHolder {
  /**
   * Created once when the class loads; every caller shares this same instance and its state.
   */
  public static final ShapePathBuilder defaultInstance = new ShapePathBuilder();
}
