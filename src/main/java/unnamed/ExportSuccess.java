package unnamed;

/**
 * The support log was written. directory says where the user finds it (e.g. "Downloads/x.enc"),
 * fileName is the file's name, lineCount the number of log lines exported.
 */
public final class ExportSuccess extends ExportResult {
    public final String directory;
    public final String fileName;
    public final int lineCount;

    public ExportSuccess(String directory, String fileName, int lineCount) {
        this.directory = directory;
        this.fileName = fileName;
        this.lineCount = lineCount;
    }

    @Override
    public String toString() {
        return "ExportSuccess(directory=" + directory + ", fileName=" + fileName + ", lineCount=" + lineCount + ")";
    }
}
