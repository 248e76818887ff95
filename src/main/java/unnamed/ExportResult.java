package unnamed;

/**
 * Outcome of SupportLogger.exportLog: an ExportSuccess or an ExportError.
 */
public abstract class ExportResult {
    ExportResult() {
    }
}
