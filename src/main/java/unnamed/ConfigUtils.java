/*
 * Static helpers whose only shared state is the enabled flag. One computes a scheduler's next run
 * time. One suppresses layout and stops trying once the method proves missing. One reads a
 * VpnProfile from JSON. One runs a suspend block inside a ScopeCoroutine and returns either its
 * value or the suspended marker.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import org.json.JSONObject;

public abstract class ConfigUtils {
    public static boolean enabled = true;

    /**
     * All times are in milliseconds. The result is an absolute time, or Long.MAX_VALUE when a
     * one-off job was never enqueued (lastEnqueueTime -1).
     */
    public static long computeNextDelay(boolean backedOff, int attemptCount, int backoffPolicy, long backoffDelay, long lastEnqueueTime, int periodCount, boolean periodic, long initialDelay, long flexDuration, long intervalDuration, long overrideTime) {
        // An override only applies to periodic work. The first period uses it as is; later periods
        // run no earlier than 900000 ms (15 minutes) after the last enqueue.
        if (overrideTime != Long.MAX_VALUE && periodic) {
            return periodCount == 0 ? overrideTime : MathUtils2.atLeast(overrideTime, lastEnqueueTime + 900000);
        }
        if (backedOff) {
            // Policy 2 grows linearly, any other policy exponentially; capped at five hours.
            long delay = backoffPolicy == 2 ? backoffDelay * attemptCount : (long) Math.scalb(backoffDelay, attemptCount - 1);
            // Example with backoffDelay 30000 and attemptCount 3: policy 2 gives 90000, and any
            // other policy doubles twice to 120000. Either value is added to lastEnqueueTime.
            return lastEnqueueTime + MathUtils2.atMost(delay, 18000000L);
        }
        if (!periodic) {
            return lastEnqueueTime != -1 ? lastEnqueueTime + initialDelay : Long.MAX_VALUE;
        }
        long nextTime = periodCount == 0 ? lastEnqueueTime + initialDelay : lastEnqueueTime + intervalDuration;
        // The flex shift applies only to the first period, and only when flex is shorter than the
        // interval.
        if (flexDuration == intervalDuration || periodCount != 0) {
            return nextTime;
        }
        // Example: interval 3600000, flex 900000, initialDelay 0, first period gives T + 2700000,
        // placing the run in the last 15 minutes of the hour.
        long flexOffset = intervalDuration - flexDuration;
        return nextTime + flexOffset;
    }

    public static void setTransitionAnimation(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi29.suppressLayout(viewGroup, z);
            return;
        }
        // enabled is static, so after one NoSuchMethodError every later call below API 29 does
        // nothing for the rest of the process.
        if (enabled) {
            try {
                ViewGroupApi29.suppressLayout(viewGroup, z);
            } catch (NoSuchMethodError unused) {
                enabled = false;
            }
        }
    }

    public static VpnProfile parseConfig(JSONObject obj) {
        try {
            // wgQuickConfig wins when both keys exist; with neither key, the method returns null.
            String configContent = obj.has("wgQuickConfig") 
                ? obj.getString("wgQuickConfig") 
                : obj.has("ovpnConfig") ? obj.getString("ovpnConfig") : null;
            
            if (configContent != null) {
                // getString throws when id or name is missing, and the catch below turns that into
                // null. createdAt defaults to the current time.
                return new VpnProfile(
                        obj.getString("id"),
                        obj.getString("name"),
                        configContent,
                        obj.optLong("createdAt", System.currentTimeMillis())
                );
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Any throwable from the block becomes a CompletedExceptionally and goes through the completing
     * state like a normal result. A CompletedExceptionally state is rethrown unchecked.
     */
    public static final Object callSuspend(kotlinx.coroutines.internal.ScopeCoroutine wrapper, kotlinx.coroutines.internal.ScopeCoroutine continuation, kotlin.jvm.functions.Function2 block) {
        try {
            Object result;
            try {
                // Only compiled suspend lambdas are invoked directly, after their arity is checked
                // as 2. Other Function2 values go through AppUtils.startCoroutine.
                if (block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl) {
                    CommonUtils.checkFunctionArity(2, block);
                    result = block.invoke(continuation, wrapper);
                } else {
                    result = AppUtils.startCoroutine(block, continuation, wrapper);
                }
            } catch (Throwable t) {
                result = new kotlinx.coroutines.CompletedExceptionally(t, false);
            }

            // suspendedOrReturn starts as the suspended marker and is only replaced by the unboxed
            // state. So both a suspended block and a completion still waiting on children return
            // COROUTINE_SUSPENDED.
            Object suspendedOrReturn = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result != suspendedOrReturn) {
                Object processed = wrapper.makeCompletingOnce$kotlinx_coroutines_core(result);
                if (processed != kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (processed instanceof kotlinx.coroutines.CompletedExceptionally) {
                        throw ((kotlinx.coroutines.CompletedExceptionally) processed).cause;
                    }
                    suspendedOrReturn = kotlinx.coroutines.JobSupportKt.unboxState(processed);
                }
            }
            return suspendedOrReturn;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
