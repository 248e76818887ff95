/*
 * Resumption object for ProfileDeleter2.deleteInternal. On resume it stores the result, sets the
 * sign bit of label to mark a resumed call, and re-enters deleteInternal with null, 0L and itself.
 */
package unnamed;

public final class SuspendContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
	final ProfileDeleter2 profileDeleter;
	Object savedObject;
	long savedLong;
	int label;
	Object result;

	public SuspendContinuation2(ProfileDeleter2 profileDeleter, kotlin.coroutines.Continuation completion)
	{
		super(completion);
		this.profileDeleter = profileDeleter;
	}

	@Override
	public Object invokeSuspend(Object result)
	{
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return profileDeleter.deleteInternal(null, 0L, this);
	}
}
