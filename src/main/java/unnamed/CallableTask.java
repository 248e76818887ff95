/*
 * Runs a Callable for a CallableFuture and forwards the outcome to it. A returned value goes to
 * owner.set and a thrown exception goes to owner.setException, and completion is judged by the
 * owner's isDone.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask extends ListenerBase2
{

	final CallableFuture owner;
	private final Callable<Object> callable;

	public CallableTask(CallableFuture owner, Callable callable)
	{
		super();
		this.owner = owner;
		// getClass forces a NullPointerException here if the callable is null.
		callable.getClass();
		this.callable = callable;
	}

	@Override
	public final void setException(Throwable throwable)
	{
		owner.setException(throwable);
	}

	@Override
	public final String taskToString()
	{
		return callable.toString();
	}

	@Override
	public final boolean isDone()
	{
		return owner.isDone();
	}

	@Override
	public final void setResult(Object obj)
	{
		owner.set(obj);
	}

	@Override
	public final Object call() throws Exception
	{
		return callable.call();
	}
}
