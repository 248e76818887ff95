/*
 * Passes host and spec straight to the Easing constructor and adds nothing.
 */
package unnamed;

public final class ReceiverRegistration extends Easing {
    public ReceiverRegistration(RegistrationHost host, RegistrationSpec spec) {
        super(host, spec);
    }
}
