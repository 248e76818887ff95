/*
 * Mutable holder for two int values, each paired with a boolean flag.
 */
package unnamed;

public final class ParsedFlags
{
    public int first;
    public boolean firstFlag;
    public int second;
    public boolean secondFlag;
}
