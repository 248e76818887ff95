// Cases of ResultMapper that nothing constructs; kept out of the build, see README
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class ResultMapperUnused implements ValueFunction {
    public final int kind;

    ResultMapperUnused(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 11 has a case and returns DateFormatSpecs.current(); every other kind falls
        // through to null.
        switch (this.kind) {
            case 11:
                // The argument is otherwise unused, but the cast throws ClassCastException for a
                // non-String value.
                String ignored = (String) obj;
                return DateFormatSpecs.current();
        }
        return null;
    }
}
