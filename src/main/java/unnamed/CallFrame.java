/*
 * Holds a slot array and a handler array of the same size, plus the owning execution context and a
 * head index that starts at zero.
 */
package unnamed;

public final class CallFrame {
    public final StatementExecutionContext declaringClass;
    public int head = 0;
    public final NativeOperationHandler[] kind;
    public final Object[] slots;

    public CallFrame(int size, StatementExecutionContext statementExecutionContext) {
        this.declaringClass = statementExecutionContext;
        this.slots = new Object[size];
        this.kind = new NativeOperationHandler[size];
    }
}
