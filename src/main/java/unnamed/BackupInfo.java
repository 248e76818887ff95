package unnamed;

import java.io.InputStream;

import kotlin.jvm.functions.Function0;

/**
 * A backup file offered for restore. It is read through localProvider when that is set, otherwise
 * downloaded from downloadUrl (with Basic auth when username and password are both non-blank).
 * fileName names the copy in the cache directory.
 */
public final class BackupInfo {
    public final String fileName;
    public final Function0<InputStream> localProvider;
    public final String downloadUrl;
    public final String username;
    public final String password;

    public BackupInfo(String fileName, Function0<InputStream> localProvider, String downloadUrl, String username, String password) {
        this.fileName = fileName;
        this.localProvider = localProvider;
        this.downloadUrl = downloadUrl;
        this.username = username;
        this.password = password;
    }
}
