/*
 * A resolver whose type-resolving overloads all end in DialogUtils.createRegistry with a Class.
 * The TypeContext overload ignores its context, and the token overload passes typeToken.a0() on
 * together with the context. Alongside these, isEmpty answers false and createLinePath builds a
 * one-segment Path.
 */
package unnamed;

import android.graphics.Path;

import java.util.Collections;

public class TypeResolver implements ResourceProvider, ClassResolverContract, ObjectCreator, kotlin.coroutines.CoroutineContext.Key {
    public static TypeResolver emptyInstance;
    public static TypeResolver defaultInstance;

    public TypeResolver() {
        Collections.emptyList();
        Collections.emptyList();
    }

    public TypeResolver(int i) {
    }

    /**
     * Returns false for any input, including null and an empty sequence.
     */
    public boolean isEmpty(CharSequence charSequence) {
        return false;
    }

    @Override
    public CloseableRegistry resolve(Class cls) {
        return DialogUtils.createRegistry(cls);
    }

    @Override
    public CloseableRegistry resolve(Class cls, TypeContext typeAdapters) {
        return resolve(cls);
    }

    @Override
    public CloseableRegistry resolve(wv typeToken, TypeContext context) {
        return resolve(typeToken.a0(), context);
    }

    /**
     * Builds a path with one straight segment; for example, (0, 0, 10, 5) moves to the origin and
     * draws a line to (10, 5).
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path linePath = new Path();
        linePath.moveTo(startX, startY);
        linePath.lineTo(endX, endY);
        return linePath;
    }
}
