/*
 * Adds external, infix, inline, operator and suspend flags to a callable function type.
 */
package unnamed;

public interface FunctionDescriptor extends CallableFunction, kotlin.Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
