/*
 * Keeps one row's sparse coefficients, each a tracker id and a float value, in three parallel
 * arrays linked through nextIndices, starting at head. A freed slot is marked with -1 in
 * variables. Inserts, removals and updates walk the chain from head, and no walk goes past size
 * steps. New entries go after the last entry whose id is smaller, so a chain built in ascending id
 * order stays in that order. Every insert and removal also updates the tracker's usageCount and
 * its row links.
 */
package unnamed;

import java.util.Arrays;

/** Coefficients of a row kept as a linked list laid over parallel arrays. */
public final class ArrayLinkedVariables implements SelectionSet {
    /**
     * Current array length. It starts at 8 and doubles each time a slot is needed and none is
     * free.
     */
    public int capacity = 8;
    /**
     * Set once tail has reached the last array slot. New slots then come from a freed tail or a
     * scan instead of tail + 1.
     */
    public boolean isFull = false;
    public final LinearSolverRow row;
    public final TaskExecutor pool;
    /**
     * Slot of the first entry, or -1 when the chain is empty.
     */
    public int head = -1;
    /**
     * Highest slot handed out so far. While isFull, it may instead point at the most recently
     * freed slot so that slot is reused first.
     */
    public int tail = -1;
    public int size = 0;
    /**
     * Tracker ids by slot. An id indexes pool.entries, and -1 marks a free slot.
     */
    public int[] variables = new int[8];
    /**
     * Slot of the following entry, or -1 after the last one.
     */
    public int[] nextIndices = new int[8];
    public float[] values = new float[8];

    public ArrayLinkedVariables(LinearSolverRow linearSolverRow, TaskExecutor taskExecutor) {
        this.row = linearSolverRow;
        this.pool = taskExecutor;
    }

    @Override // unnamed.SelectionSet
    public final float getIntensity(AnalyticsTracker tracker, boolean removeFromRow) {
        int current = this.head;
        if (current == -1) {
            return 0.0f;
        }
        int counter = 0;
        int previous = -1;
        while (true) {
            if (current == -1 || counter >= this.size) {
                break;
            }
            if (this.variables[current] == tracker.id) {
                if (current == this.head) {
                    this.head = this.nextIndices[current];
                } else {
                    int[] next = this.nextIndices;
                    // Bypass the removed slot. This relies on previous being the node just before
                    // it, because this loop updates previous on every step.
                    next[previous] = next[current];
                }
                if (removeFromRow) {
                    tracker.removeRow(this.row);
                }
                tracker.usageCount--;
                this.size--;
                this.variables[current] = -1;
                if (this.isFull) {
                    this.tail = current;
                }
                return this.values[current];
            }
            int following = this.nextIndices[current];
            counter++;
            previous = current;
            current = following;
        }
        return 0.0f;
    }

    @Override // unnamed.SelectionSet
    public final float getLevel(LinearSolverRow linearSolverRow, boolean removeFromRow) {
        float weight = getWeight(linearSolverRow.constant);
        getIntensity(linearSolverRow.constant, removeFromRow);
        SelectionSet selectionSet = linearSolverRow.rowHelper;
        int count = selectionSet.size();
        for (int index = 0; index < count; index++) {
            AnalyticsTracker item = selectionSet.getItemAt(index);
            setWeight(item, selectionSet.getWeight(item) * weight, removeFromRow);
        }
        return weight;
    }

    @Override // unnamed.SelectionSet
    public final float getWeight(AnalyticsTracker tracker) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (this.variables[current] == tracker.id) {
                return this.values[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    @Override // unnamed.SelectionSet
    public final float getWeightAt(int index) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == index) {
                return this.values[current];
            }
            current = this.nextIndices[current];
        }
        return 0.0f;
    }

    @Override // unnamed.SelectionSet
    public final AnalyticsTracker getItemAt(int index) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (counter == index) {
                return ((AnalyticsTracker[]) this.pool.entries)[this.variables[current]];
            }
            current = this.nextIndices[current];
        }
        return null;
    }

    @Override // unnamed.SelectionSet
    public final boolean contains(AnalyticsTracker tracker) {
        int current = this.head;
        if (current == -1) {
            return false;
        }
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            if (this.variables[current] == tracker.id) {
                return true;
            }
            current = this.nextIndices[current];
        }
        return false;
    }

    @Override // unnamed.SelectionSet
    public final void invert() {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            float[] vals = this.values;
            vals[current] = vals[current] * (-1.0f);
            current = this.nextIndices[current];
        }
    }

    @Override // unnamed.SelectionSet
    public final void setDefault(float divisor) {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            float[] vals = this.values;
            vals[current] = vals[current] / divisor;
            current = this.nextIndices[current];
        }
    }

    @Override // unnamed.SelectionSet
    public final int size() {
        return this.size;
    }

    @Override
    public final String toString() {
        int current = this.head;
        String str = "";
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            str = StringBuilderUtil.newBuilder(StringBuilderUtil.newBuilder(LogFormatter.concat(str, " -> ")).append(this.values[current]).append(" : ").toString())
                    .append(((AnalyticsTracker[]) this.pool.entries)[this.variables[current]]).toString();
            current = this.nextIndices[current];
        }
        return str;
    }

    @Override // unnamed.SelectionSet
    public final void clear() {
        int current = this.head;
        for (int counter = 0; current != -1 && counter < this.size; counter++) {
            AnalyticsTracker tracker = ((AnalyticsTracker[]) this.pool.entries)[this.variables[current]];
            if (tracker != null) {
                tracker.removeRow(this.row);
            }
            current = this.nextIndices[current];
        }
        this.head = -1;
        this.tail = -1;
        this.isFull = false;
        this.size = 0;
    }

    @Override // unnamed.SelectionSet
    public final void setIntensity(AnalyticsTracker tracker, float value) {
        if (value == 0.0f) {
            getIntensity(tracker, true);
            return;
        }
        int current = this.head;
        if (current == -1) {
            // An empty chain always restarts at slot 0.
            this.head = 0;
            this.values[0] = value;
            this.variables[0] = tracker.id;
            this.nextIndices[0] = -1;
            tracker.usageCount++;
            tracker.addRow(this.row);
            this.size++;
            if (this.isFull) {
                return;
            }
            // Advance tail over slot 0. Once it passes the end, clamp it and mark the arrays full.
            int newTail = this.tail + 1;
            this.tail = newTail;
            int[] vars = this.variables;
            if (newTail >= vars.length) {
                this.isFull = true;
                this.tail = vars.length - 1;
                return;
            }
            return;
        }
        int previous = -1;
        int counter = 0;
        while (true) {
            if (current == -1 || counter >= this.size) {
                break;
            }
            int variableId = this.variables[current];
            int trackerId = tracker.id;
            if (variableId == trackerId) {
                this.values[current] = value;
                return;
            }
            // Keep the last node with a smaller id as the insertion point. When no id is smaller,
            // previous stays -1 and the new entry becomes head.
            if (variableId < trackerId) {
                previous = current;
            }
            current = this.nextIndices[current];
            counter++;
        }
        // Pick a free slot: after the tail, the tail itself once full and freed, or a search.
        int slot = this.tail + 1;
        if (this.isFull) {
            int[] vars = this.variables;
            if (vars[this.tail] != -1) {
                slot = vars.length;
            } else {
                slot = this.tail;
            }
        }
        int[] vars = this.variables;
        // A scan is needed only when some slot is free. It finds the first id equal to -1.
        if (slot >= vars.length && this.size < vars.length) {
            int index = 0;
            while (true) {
                int[] all = this.variables;
                if (index >= all.length) {
                    break;
                }
                if (all[index] == -1) {
                    slot = index;
                    break;
                }
                index++;
            }
        }
        int length = this.variables.length;
        // No free slot, so grow by doubling. Example: capacity 8 with 8 entries gives slot 8 and
        // capacity 16, and tail is set to 7 so the increment below makes it 8.
        if (slot >= length) {
            slot = length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.isFull = false;
            this.tail = slot - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.variables = Arrays.copyOf(this.variables, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variables[slot] = tracker.id;
        this.values[slot] = value;
        if (previous != -1) {
            int[] next = this.nextIndices;
            next[slot] = next[previous];
            next[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        tracker.usageCount++;
        tracker.addRow(this.row);
        int newSize = this.size + 1;
        this.size = newSize;
        if (!this.isFull) {
            this.tail++;
        }
        int[] updated = this.variables;
        // Filling every slot marks the arrays full, so the next insert scans or grows.
        if (newSize >= updated.length) {
            this.isFull = true;
        }
        int currentTail = this.tail;
        if (currentTail >= updated.length) {
            this.isFull = true;
            this.tail = updated.length - 1;
        }
    }

    @Override // unnamed.SelectionSet
    public final void setWeight(AnalyticsTracker tracker, float value, boolean removeFromRow) {
        if ((-0.001f) < value && value < 0.001f) {
            return;
        }
        int current = this.head;
        if (current == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variables[0] = tracker.id;
            this.nextIndices[0] = -1;
            tracker.usageCount++;
            tracker.addRow(this.row);
            this.size++;
            if (this.isFull) {
                return;
            }
            int newTail = this.tail + 1;
            this.tail = newTail;
            int[] vars = this.variables;
            if (newTail >= vars.length) {
                this.isFull = true;
                this.tail = vars.length - 1;
                return;
            }
            return;
        }
        int counter = 0;
        int previous = -1;
        while (true) {
            if (current == -1 || counter >= this.size) {
                break;
            }
            int[] vars = this.variables;
            if (vars[current] == tracker.id) {
                float[] vals = this.values;
                float sum = vals[current] + value;
                float result = (-0.001f) < sum && sum < 0.001f ? 0.0f : sum;
                vals[current] = result;
                if (result == 0.0f) {
                    if (current == this.head) {
                        this.head = this.nextIndices[current];
                    } else {
                        int[] next = this.nextIndices;
                        next[previous] = next[current];
                    }
                    if (removeFromRow) {
                        tracker.removeRow(this.row);
                    }
                    if (this.isFull) {
                        this.tail = current;
                    }
                    tracker.usageCount--;
                    this.size--;
                    return;
                }
                return;
            }
            if (vars[current] < tracker.id) {
                previous = current;
            }
            current = this.nextIndices[current];
            counter++;
        }
        // Pick a free slot: after the tail, the tail itself once full and freed, or a search.
        int slot = this.tail + 1;
        if (this.isFull) {
            int[] vars = this.variables;
            if (vars[this.tail] != -1) {
                slot = vars.length;
            } else {
                slot = this.tail;
            }
        }
        int[] vars = this.variables;
        if (slot >= vars.length && this.size < vars.length) {
            int index = 0;
            while (true) {
                int[] all = this.variables;
                if (index >= all.length) {
                    break;
                }
                if (all[index] == -1) {
                    slot = index;
                    break;
                }
                index++;
            }
        }
        int length = this.variables.length;
        if (slot >= length) {
            slot = length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.isFull = false;
            this.tail = slot - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.variables = Arrays.copyOf(this.variables, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variables[slot] = tracker.id;
        this.values[slot] = value;
        if (previous != -1) {
            int[] next = this.nextIndices;
            next[slot] = next[previous];
            next[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        tracker.usageCount++;
        tracker.addRow(this.row);
        this.size++;
        if (!this.isFull) {
            this.tail++;
        }
        int currentTail = this.tail;
        int[] updated = this.variables;
        if (currentTail >= updated.length) {
            this.isFull = true;
            this.tail = updated.length - 1;
        }
    }
}
