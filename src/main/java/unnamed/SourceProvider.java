/*
 * Interface that extends Activity2 with one accessor returning a SourceModel.
 */
package unnamed;

public interface SourceProvider extends Activity2 {
    SourceModel getSource();
}
