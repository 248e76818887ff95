package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * SambaServer: Debian's Samba (smbd, package "samba") as the user's SMB share, on a free port of 127.0.0.1 only.
 * Its configuration, password database, locks and logs live in a temp folder; one share "data" serves the given
 * folder, read-write, for one user with a password (smbpasswd -c, the machine's own user so that smbd may act as it).
 * SMB1 (NT1) is allowed, as jcifs 1.3.17 speaks only that (the app's SmbFile calls).
 * The app reaches it through its own server field: host() is "127.0.0.1:port" (jcifs takes the port from the URL).
 */
public final class SambaServer {
    private final Path folder;
    private final String user;
    private final String password;
    private Process smbd;
    private int port;

    public SambaServer(Path folder, String user, String password) {
        this.folder = folder;
        this.user = user;
        this.password = password;
    }

    /** The name smbd knows as a system user (it acts as this user on the share). */
    public static String systemUser() {
        return System.getProperty("user.name");
    }

    public SambaServer start() throws IOException, InterruptedException {
        Path run = Files.createTempDirectory("samba");
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String conf = run.resolve("smb.conf").toString();
        Files.write(run.resolve("smb.conf"), String.join("\n", "[global]", "server role = standalone server",
                "smb ports = " + port, "interfaces = lo", "bind interfaces only = yes", "disable netbios = yes",
                "server min protocol = NT1", "ntlm auth = yes", "load printers = no", "disable spoolss = yes",
                "passdb backend = tdbsam:" + run + "/passdb.tdb", "lock directory = " + run, "state directory = " + run,
                "cache directory = " + run, "pid directory = " + run, "private dir = " + run, "ncalrpc dir = " + run + "/rpc",
                "log file = " + run + "/log.%m", "[data]", "path = " + folder, "read only = no", "force user = " + user, "")
                .getBytes(StandardCharsets.UTF_8));
        Process passwd = new ProcessBuilder("smbpasswd", "-c", conf, "-a", "-s", user).redirectErrorStream(true)
                .redirectOutput(run.resolve("smbpasswd.out").toFile()).start();
        try (OutputStream in = passwd.getOutputStream()) {
            in.write((password + "\n" + password + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (passwd.waitFor() != 0) throw new IOException("smbpasswd failed, see " + run.resolve("smbpasswd.out"));
        // smbd gets its own process group (no --no-process-group): on exit it signals its whole group.
        smbd = new ProcessBuilder(new File("/usr/sbin/smbd").exists() ? "/usr/sbin/smbd" : "smbd", "--foreground",
                "--debug-stdout", "-d", "1", "-s", conf).redirectErrorStream(true)
                .redirectOutput(run.resolve("smbd.out").toFile()).start();
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return this;
            } catch (IOException e) {
                if (!smbd.isAlive() || System.currentTimeMillis() > end) {
                    stop();
                    throw new IOException("smbd does not answer on " + port + ", see " + run.resolve("smbd.out"));
                }
                Thread.sleep(100);
            }
        }
    }

    /** The server address as the user types it into the app's SMB address field. */
    public String host() {
        return "127.0.0.1:" + port;
    }

    public void stop() throws InterruptedException {
        if (smbd == null) return;
        smbd.descendants().forEach(ProcessHandle::destroy);
        smbd.destroy();
        if (!smbd.waitFor(10, TimeUnit.SECONDS)) smbd.destroyForcibly();
    }
}
