/*
 * An Observer that wraps each value it receives, together with this observer, in a new
 * DispatchRunnable3. It queues that runnable on the TaskExecutor's task thread, so the handling
 * runs there and not on the delivering thread. The runnable receives this object and with it the
 * payload, handler, mediator and pending list.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;

public final class ResultDispatcher3 implements Observer
{
    public final TaskExecutor source;
    public final Object payload;
    public final Function handler;
    public final MediatorLiveData scheduler;
    public ArrayList pending;
    
    public ResultDispatcher3(final TaskExecutor source, final Object payload, final Function handler, final MediatorLiveData scheduler) {
        this.source = source;
        this.payload = payload;
        this.handler = handler;
        this.scheduler = scheduler;
        this.pending = null;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final DispatchRunnable3 dispatchRunnable = new DispatchRunnable3(10, this, o, false);
        this.source.executeOnTaskThread(dispatchRunnable);
    }
}
