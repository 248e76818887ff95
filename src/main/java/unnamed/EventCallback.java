package unnamed;

import java.io.Serializable;

/** Receives numbered events with an optional payload. */
public interface EventCallback {
    void onEvent(int code, Serializable payload);
}
