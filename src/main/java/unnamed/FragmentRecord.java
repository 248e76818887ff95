/*
 * Holds a fragment with its id, four animation resource values and two lifecycle states, current
 * and maximum.
 */
package unnamed;

public final class FragmentRecord {
    public int enterAnimation;
    public int exitAnimation;
    public int id;
    public LifecycleState2 maxState;
    public androidx.fragment.app.Fragment owner;
    public int popEnterAnimation;
    public int popExitAnimation;
    public boolean retained;
    public LifecycleState2 state;

    public FragmentRecord() {
    }

    /**
     * Both constructors start the current and maximum state at RESUMED; this one leaves retained
     * false.
     */
    public FragmentRecord(int id, androidx.fragment.app.Fragment owner) {
        this.id = id;
        this.owner = owner;
        this.retained = false;
        this.maxState = LifecycleState2.RESUMED;
        this.state = LifecycleState2.RESUMED;
    }

    /**
     * Same as above, but marks the record retained.
     */
    public FragmentRecord(int id, androidx.fragment.app.Fragment owner, int flag) {
        this.id = id;
        this.owner = owner;
        this.retained = true;
        this.maxState = LifecycleState2.RESUMED;
        this.state = LifecycleState2.RESUMED;
    }
}
