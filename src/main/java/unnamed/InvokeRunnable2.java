/*
 * Runnable that calls action.invoke. Every case, including the default, makes the same call, so
 * mode never changes the behaviour.
 */
package unnamed;

public final class InvokeRunnable2 implements Runnable {
    public final int mode;
    public final TouchHighlightAction action;

    public InvokeRunnable2(TouchHighlightAction touchHighlightAction, int mode) {
        this.mode = mode;
        this.action = touchHighlightAction;
    }

    @Override
    public final void run() {
        // Adding a case needs a new branch here only if it should do something other than invoke.
        switch (this.mode) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                this.action.invoke();
                break;
            case 7:
                this.action.invoke();
                break;
            case 8:
                this.action.invoke();
                break;
            case 9:
                this.action.invoke();
                break;
            case 10:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
