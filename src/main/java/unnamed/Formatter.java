/*
 * Contract for turning a value into a string under the given DecodeOptions.
 */
package unnamed;

public interface Formatter
{
	String format(Object obj, DecodeOptions options);
}
