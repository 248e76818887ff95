/*
 * Reflective view of a callable declaration: positional or map-based invocation, parameter, return
 * and type-parameter metadata, visibility, and modifier flags.
 */
package unnamed;

import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;
import java.util.List;
import java.util.Map;

public interface CallableFunction extends kotlin.reflect.KAnnotatedElement {
    Object call(Object... args);

    Object callBy(Map map);

    List getParameters();

    KType getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
