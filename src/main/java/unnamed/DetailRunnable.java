/*
 * Posted step of EpgDetailController that scrolls epgDetailScroll back to its top-left corner;
 * both branches of run do the same, so type changes nothing.
 */
package unnamed;

public final class DetailRunnable implements Runnable {
    public final int type;
    public final EpgDetailController controller;

    public DetailRunnable(EpgDetailController epgDetailController, int i) {
        this.type = i;
        this.controller = epgDetailController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.controller.binding.epgDetailScroll.scrollTo(0, 0);
                return;
            default:
                this.controller.binding.epgDetailScroll.scrollTo(0, 0);
                return;
        }
    }
}
