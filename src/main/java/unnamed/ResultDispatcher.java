/*
 * Routes a FontSpec result in one of two ways, chosen by mode. Mode 0 hands it to the target
 * AlarmScheduler, substituting FontSpec(-3) for a null result. Any other mode treats the target as
 * a request key. It takes and removes that key's callback list under PendingRequests.lock, then,
 * outside the lock, passes the same result to each callback in list order.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultDispatcher implements ValueConsumer {
    public final Object target;
    public final int mode;

    public ResultDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                FontSpec spec = (FontSpec) obj;
                if (spec == null) {
                    spec = new FontSpec(-3);
                }
                ((AlarmScheduler) this.target).onResult(spec);
                return;
            default:
                FontSpec spec2 = (FontSpec) obj;
                String str = (String) this.target;
                Object obj2 = PendingRequests.lock;
                ArrayList list;
                // The list is removed inside the lock, so each waiting list is delivered at most
                // once; a later result for the same key finds no list and returns.
                synchronized (obj2) {
                    ReplyMap arrayMap = PendingRequests.pending;
                    list = (ArrayList) arrayMap.get(str);
                    if (list == null) {
                        return;
                    }
                    arrayMap.remove(str);
                }
                // Callbacks run after the lock is released, so other threads can use the pending
                // map while they run.
                for (int i = 0; i < list.size(); i++) {
                    ((ValueConsumer) list.get(i)).accept(spec2);
                }
                return;
        }
    }
}
