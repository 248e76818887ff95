/*
 * Pairs a screen owner with a controller and exposes them through ControllerBase: the controller
 * as the session and the owner as the config.
 */
package unnamed;

public final class ScreenHolder extends ControllerBase {

    public final ScreenOwner owner;
    public final ByteString2 controller;

    public ScreenHolder(ScreenOwner owner, ByteString2 controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public ByteString2 getSession() {
        return controller;
    }

    @Override
    public Base2 getConfig() {
        return owner;
    }
}
