/*
 * Maps one object to another; equals is redeclared with a nullable argument.
 */
package unnamed;

import javax.annotation.CheckForNull;

public interface Converter {

    Object apply(Object obj);

    @Override
    boolean equals(@CheckForNull Object obj);
}
