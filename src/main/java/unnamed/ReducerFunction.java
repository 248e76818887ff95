package unnamed;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Two-argument function whose meaning depends on mode. $callbacks is cast to a different type in
 * each mode.
 * Modes that nothing constructs stand in ReducerFunctionUnused, outside the build.
 */
public final class ReducerFunction implements kotlin.jvm.functions.Function2
{
    public final int mode;
    public final Object $callbacks;
    
    public ReducerFunction(final int mode, final Object $callbacks) {
        this.mode = mode;
        this.$callbacks = $callbacks;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o1) {
        Object found = null;
        final UnitValue unit = UnitValue.INSTANCE;
        boolean z = true;
        final Object $callbacks = this.$callbacks;
        switch (this.mode) {
            case 1: {
                // flow context check: emissions must come from the collecting coroutine
                final int intValue = (Integer)o;
                final kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element)o1;
                final kotlin.coroutines.CoroutineContext.Key key = element.getKey();
                final kotlin.coroutines.CoroutineContext.Element collectElement = ((kotlinx.coroutines.flow.internal.SafeCollector)$callbacks).collectContext.get(key);
                int result;
                if (key == kotlinx.coroutines.Job.Key) {
                    final kotlinx.coroutines.Job collectJob = (kotlinx.coroutines.Job)collectElement;
                    kotlinx.coroutines.Job job = (kotlinx.coroutines.Job)element;
                    // Walks up parent links from the emitting job until it reaches the collector's
                    // job or a job that is not a ScopeCoroutine. A missing parent ends the walk
                    // with null.
                    while (job != null) {
                        if (job == collectJob || !(job instanceof kotlinx.coroutines.internal.ScopeCoroutine)) {
                            found = job;
                            break;
                        }
                        job = job.getParent();
                    }
                    // Any other result means emit ran in a different coroutine, so the flow is
                    // rejected.
                    if (found != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + found + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // Each matching element adds one to the running count. A mismatch returns
                    // MIN_VALUE, and later steps keep the count negative: MIN_VALUE plus one more
                    // match is still below zero.
                    result = collectJob != null ? intValue + 1 : intValue;
                }
                else {
                    result = element != collectElement ? Integer.MIN_VALUE : intValue + 1;
                }
                return result;
            }
            case 2: {
                final Channel channel = (Channel)o;
                final EpgEntry event = (EpgEntry)o1;
                ((kotlin.jvm.functions.Function2)$callbacks).invoke(channel, event);
                // The delegated call's result is dropped; this mode always returns Unit.
                return unit;
            }
            default: {
                final String s = (String)o;
                final String s1 = (String)o1;
                // keep CDN headers but never copy credentials or content type
                if (!kotlin.text.StringsKt.equals(s, "Authorization", true) && !kotlin.text.StringsKt.equals(s, "Content-Type", true)) {
                    ((LinkedHashMap)$callbacks).put(s, s1);
                    final SupportLogger logger = SupportLogger.INSTANCE;
                    if (SupportLogger.isEnabled()) {
                        SupportLogger.log('D', "DASH_DEBUG_DRM",
                                "SmartProxyUtils: \ud83d\udee1\ufe0f Safe CDN Header extrahiert -> " + s + ": " + s1);
                    }
                }
                return unit;
            }
        }
    }
}
