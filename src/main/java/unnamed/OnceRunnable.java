/*
 * Runnable that delivers its argument to the owner on the first run only; later runs do nothing.
 */
package unnamed;

public final class OnceRunnable implements Runnable {
    public final OnceTarget owner;
    public final OnceArgument argument;
    public boolean done;

    @Override
    public final void run() {
        if (!this.done) {
            this.owner.deliver(this.argument);
            // Set only after deliver returns, so if deliver throws, the flag stays false and a
            // later run tries again.
            this.done = true;
        }
    }

    public OnceRunnable(OnceTarget owner, OnceArgument argument) {
        super();
        this.owner = owner;
        this.argument = argument;
    }
}
