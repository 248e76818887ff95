package unnamed;

/**
 * Posted to the detail panel after a new entry's texts were set (kind 0 without poster, kind 1
 * with poster/background): once they are laid out, the detail scroll starts again at the top.
 */
public final class DetailRunnable implements Runnable {
    public final EpgDetailController controller;
    public final int kind;

    public DetailRunnable(EpgDetailController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.binding.epgDetailScroll.scrollTo(0, 0);
    }
}
