/*
 * Holds one shared ShapeAppearancePathProvider, created when the class loads.
 */
package unnamed;

public abstract class DefaultHolder {
  public static final com.google.android.material.shape.ShapeAppearancePathProvider defaultInstance = new com.google.android.material.shape.ShapeAppearancePathProvider();
}
