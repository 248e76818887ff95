/*
 * Acts as a timeout task for one socket. When it fires, timedOut closes the socket and logs a
 * warning rather than letting a close failure escape. toTimeoutException builds the exception that
 * reports the timeout.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Timeout that closes its socket when it fires. */
public final class SocketCloser extends BackgroundTask {
  public final Socket socket;

  public SocketCloser(Socket socket) {
    this.socket = socket;
  }

  /** Closes the socket, logging failures instead of throwing them. */
  @Override
  public void timedOut() {
    Socket socket = this.socket;
    try {
      // An exception from close is logged at WARNING together with the socket, and then the method
      // returns normally.
      socket.close();
    } catch (Exception e) {
      Logger logger = PlatformLog.logger;
      Level level = Level.WARNING;
      logger.log(level, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e2) {
      // Only an AssertionError that has a cause and whose message contains "getsockname failed" is
      // logged. Any other AssertionError is rethrown.
      if (e2.getCause() == null) {
        throw e2;
      }
      String message = e2.getMessage();
      boolean matches = false;
      if (message != null && StringUtils2.contains(message, "getsockname failed", false)) {
        matches = true;
      }
      if (!matches) {
        throw e2;
      }
      Logger logger2 = PlatformLog.logger;
      Level level2 = Level.WARNING;
      logger2.log(level2, "Failed to close timed out socket " + socket, e2);
    }
  }

  /** Returns an IOException to represent the timeout. */
  public IOException toTimeoutException(IOException cause) {
    // The result is always a SocketTimeoutException with the message "timeout". A non-null cause
    // is attached to it, and null leaves it without a cause.
    SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
    if (cause != null) {
      socketTimeoutException.initCause(cause);
    }
    return socketTimeoutException;
  }
}
