/*
 * Describes one unit of scheduled work: identity, state, worker and merger class names, input and
 * output data, timing values for delay, period and backoff, and scheduling flags.
 * calculateNextRunTime passes the timing values to ConfigUtils.computeNextDelay. equals and
 * hashCode cover every instance field. The second constructor fills defaults chosen by a bit mask
 * and always sets generation to 0.
 */
package unnamed;

import androidx.work.OverwritingInputMerger;

public final class WorkSpec {
    /**
     * The only field toString prints; hashCode dereferences it, so it must be non-null.
     */
    public final String workId;
    /**
     * Mutable and part of equals and hashCode, so changing it while the spec sits in a hash-based
     * collection changes its bucket.
     */
    public int state;
    public final String workerClassName;
    public final String inputMergerClassName;
    public WorkData input;
    public final WorkData output;
    public final long initialDelay;
    /**
     * Zero is the value hasLastEnqueueTime reads as not set, and it is the default under mask bit
     * 0x80.
     */
    public long lastEnqueueTime;
    public long periodStart;
    public BackoffPolicy backoffPolicy;
    public final int intervalDuration;
    public final int flexDuration;
    public final long minimumRetentionDuration;
    /**
     * Mutable; the mask constructor defaults it to -1 under bit 0x2000.
     */
    public long backoffDelayDuration;
    public final long scheduleRequestedAt;
    public final long deadline;
    public boolean expedited;
    public final int outOfQuotaPolicy;
    public final int runAttemptCount;
    public final int generation;
    public final long triggerDelay;
    public final int priority;
    public final int sortKey;
    public static final CryptoProviderFactory CONVERTER;

    /**
     * Reduces state and interval to a single periodic flag, then hands it with all the timing
     * fields and hasLastEnqueueTime to computeNextDelay.
     */
    public final long calculateNextRunTime() {
        int state = 1;
        // The flag stays 1 only for state 1 with a positive interval; e.g. state 1 with
        // intervalDuration 0 gives 0, so computeNextDelay receives false.
        if (this.state == state && this.intervalDuration > 0) {
            state = 1;
        }
        else {
            state = 0;
        }
        return ConfigUtils.computeNextDelay(state != 0, this.intervalDuration, this.flexDuration, this.minimumRetentionDuration, this.backoffDelayDuration, this.runAttemptCount, this.hasLastEnqueueTime(), this.initialDelay, this.periodStart, this.lastEnqueueTime, this.triggerDelay);
    }

    /**
     * Also true when backoffPolicy is null, since equals on the default policy then returns false.
     */
    public final boolean hasNonDefaultPolicy() {
        return !BackoffPolicy.DEFAULT.equals(this.backoffPolicy);
    }

    public final boolean hasLastEnqueueTime() {
        return this.lastEnqueueTime != 0L;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkSpec)) {
            return false;
        }
        final WorkSpec workSpec = (WorkSpec)o;
        // Compares all 23 instance fields; the static CONVERTER plays no part.
        return StringUtils.areEqual(this.workId, workSpec.workId) && this.state == workSpec.state && StringUtils.areEqual(this.workerClassName, workSpec.workerClassName) && StringUtils.areEqual(this.inputMergerClassName, workSpec.inputMergerClassName) && StringUtils.areEqual(this.input, workSpec.input) && StringUtils.areEqual(this.output, workSpec.output) && this.initialDelay == workSpec.initialDelay && this.lastEnqueueTime == workSpec.lastEnqueueTime && this.periodStart == workSpec.periodStart && StringUtils.areEqual(this.backoffPolicy, workSpec.backoffPolicy) && this.intervalDuration == workSpec.intervalDuration && this.flexDuration == workSpec.flexDuration && this.minimumRetentionDuration == workSpec.minimumRetentionDuration && this.backoffDelayDuration == workSpec.backoffDelayDuration && this.scheduleRequestedAt == workSpec.scheduleRequestedAt && this.deadline == workSpec.deadline && this.expedited == workSpec.expedited && this.outOfQuotaPolicy == workSpec.outOfQuotaPolicy && this.runAttemptCount == workSpec.runAttemptCount && this.generation == workSpec.generation && this.triggerDelay == workSpec.triggerDelay && this.priority == workSpec.priority && this.sortKey == workSpec.sortKey;
    }

    @Override
    public final int hashCode() {
        // The chain starts from workId's hash times 31 plus state (through
        // LogFormatter.ordinalOf), then folds in both class names; each explicit step adds a
        // field's hash to the running value and multiplies by 31.
        final int hashCode = CryptoProviderUtil.hashIntString(CryptoProviderUtil.hashIntString((LogFormatter.ordinalOf(this.state) + this.workId.hashCode() * 31) * 31, 31, this.workerClassName), 31, this.inputMergerClassName);
        // input, output and backoffPolicy are dereferenced directly, so they must be non-null;
        // mask bits 0x10, 0x20 and 0x200 supply non-null defaults for them.
        final int hashCode2 = (this.input.hashCode() + hashCode) * 31;
        final int hashCode3 = (this.output.hashCode() + hashCode2) * 31;
        final int hashCode4 = HashUtils.mixLong(this.initialDelay, hashCode3, 31);
        final int hashCode5 = HashUtils.mixLong(this.lastEnqueueTime, hashCode4, 31);
        final int hashCode6 = HashUtils.mixLong(this.periodStart, hashCode5, 31);
        final int hashCode7 = (this.backoffPolicy.hashCode() + hashCode6) * 31;
        final int hashCode8 = HashUtils.mixInt(this.intervalDuration, hashCode7, 31);
        final int hashCode9 = (LogFormatter.ordinalOf(this.flexDuration) + hashCode8) * 31;
        final int hashCode10 = HashUtils.mixLong(this.minimumRetentionDuration, hashCode9, 31);
        final int hashCode11 = HashUtils.mixLong(this.backoffDelayDuration, hashCode10, 31);
        final int hashCode12 = HashUtils.mixLong(this.scheduleRequestedAt, hashCode11, 31);
        final int hashCode13 = HashUtils.mixLong(this.deadline, hashCode12, 31);
        // The boolean adds 1 or 0 before the multiply.
        final int hashCode14 = (hashCode13 + (this.expedited ? 1 : 0)) * 31;
        final int hashCode15 = (LogFormatter.ordinalOf(this.outOfQuotaPolicy) + hashCode14) * 31;
        final int hashCode16 = HashUtils.mixInt(this.runAttemptCount, hashCode15, 31);
        final int hashCode17 = HashUtils.mixInt(this.generation, hashCode16, 31);
        final int hashCode18 = HashUtils.mixLong(this.triggerDelay, hashCode17, 31);
        final int hashCode19 = HashUtils.mixInt(this.priority, hashCode18, 31);
        // sortKey is added last, without a following multiply by 31.
        return Integer.hashCode(this.sortKey) + hashCode19;
    }

    @Override
    public final String toString() {
        // Only workId appears, so two unequal specs that share an id print the same.
        return "{WorkSpec: " + this.workId + "}";
    }

    public WorkSpec(final String workId, final int state, final String workerClassName, final String inputMergerClassName, final WorkData input, final WorkData output, final long initialDelay, final long lastEnqueueTime, final long periodStart, final BackoffPolicy backoffPolicy, final int intervalDuration, final int flexDuration, final long minimumRetentionDuration, final long backoffDelayDuration, final long scheduleRequestedAt, final long deadline, final boolean expedited, final int outOfQuotaPolicy, final int runAttemptCount, final int generation, final long triggerDelay, final int priority, final int sortKey) {
        this.workId = workId;
        this.state = state;
        this.workerClassName = workerClassName;
        this.inputMergerClassName = inputMergerClassName;
        this.input = input;
        this.output = output;
        this.initialDelay = initialDelay;
        this.lastEnqueueTime = lastEnqueueTime;
        this.periodStart = periodStart;
        this.backoffPolicy = backoffPolicy;
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
        this.minimumRetentionDuration = minimumRetentionDuration;
        this.backoffDelayDuration = backoffDelayDuration;
        this.scheduleRequestedAt = scheduleRequestedAt;
        this.deadline = deadline;
        this.expedited = expedited;
        this.outOfQuotaPolicy = outOfQuotaPolicy;
        this.runAttemptCount = runAttemptCount;
        this.generation = generation;
        this.triggerDelay = triggerDelay;
        this.priority = priority;
        this.sortKey = sortKey;
    }

    // Each set bit of defaultsMask replaces the matching argument by its default; generation is always 0
    public WorkSpec(String workId, int state, String workerClassName, String inputMergerClassName, WorkData input, WorkData output, long initialDelay, long lastEnqueueTime, long periodStart, BackoffPolicy backoffPolicy, int intervalDuration, int flexDuration, long minimumRetentionDuration, long backoffDelayDuration, long scheduleRequestedAt, long deadline, boolean expedited, int outOfQuotaPolicy, int runAttemptCount, long triggerDelay, int priority, int sortKey, int defaultsMask) {
        // Example: mask 0x2 | 0x1000 sets state to 1 and minimumRetentionDuration to 30000 and
        // passes every other argument through. No bit is tested for workId or workerClassName, so
        // they always come from the caller. Other defaults: -1 for backoffDelayDuration and
        // deadline, Long.MAX_VALUE for triggerDelay, 1 for flexDuration and outOfQuotaPolicy, -256
        // for sortKey.
        this(workId, (defaultsMask & 2) != 0 ? 1 : state, workerClassName,
                (defaultsMask & 0x8) != 0 ? OverwritingInputMerger.class.getName() : inputMergerClassName,
                (defaultsMask & 0x10) != 0 ? WorkData.EMPTY : input, (defaultsMask & 0x20) != 0 ? WorkData.EMPTY : output,
                (defaultsMask & 0x40) != 0 ? 0L : initialDelay, (defaultsMask & 0x80) != 0 ? 0L : lastEnqueueTime,
                (defaultsMask & 0x100) != 0 ? 0L : periodStart, (defaultsMask & 0x200) != 0 ? BackoffPolicy.DEFAULT : backoffPolicy,
                (defaultsMask & 0x400) != 0 ? 0 : intervalDuration, (defaultsMask & 0x800) != 0 ? 1 : flexDuration,
                (defaultsMask & 0x1000) != 0 ? 30000L : minimumRetentionDuration,
                (defaultsMask & 0x2000) != 0 ? -1L : backoffDelayDuration, (defaultsMask & 0x4000) != 0 ? 0L : scheduleRequestedAt,
                (0x8000 & defaultsMask) != 0 ? -1L : deadline, (0x10000 & defaultsMask) != 0 ? false : expedited,
                (0x20000 & defaultsMask) == 0 ? outOfQuotaPolicy : 1, (0x40000 & defaultsMask) != 0 ? 0 : runAttemptCount, 0,
                (0x100000 & defaultsMask) != 0 ? Long.MAX_VALUE : triggerDelay, (0x200000 & defaultsMask) != 0 ? 0 : priority,
                (defaultsMask & 0x400000) != 0 ? -256 : sortKey);
    }

    static {
        // Runs once when the class loads, so CONVERTER exists before any instance is built and is
        // shared by all of them.
        WorkLogger.buildWorkName("WorkSpec");
        CONVERTER = new CryptoProviderFactory(28);
    }
}
