/*
 * Joins the string forms of a list's items with a fixed separator placed only between items, so
 * ["a", "b"] with ", " gives "a, b". An empty list gives an empty string.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Joiner
{
	public final String separator;

	public Joiner(String separator)
	{
		separator.getClass();
		this.separator = separator;
	}

	public static CharSequence toCharSequence(Object obj)
	{
		Objects.requireNonNull(obj);
		// CharSequence inputs are appended as they are and other objects go through toString; a
		// null item throws NullPointerException.
		return obj instanceof CharSequence ? (CharSequence)obj : obj.toString();
	}

	public final void appendTo(StringBuilder stringBuilder, Iterator iterator)
	{
		try
		{
			if(iterator.hasNext()) {
				((Appendable)stringBuilder).append(toCharSequence(iterator.next()));
				while(iterator.hasNext()) {
					((Appendable)stringBuilder).append((CharSequence)separator);
					((Appendable)stringBuilder).append(toCharSequence(iterator.next()));
				}
			}
			return;
		}
		catch(IOException ioexception)
		{
			// Appendable.append declares IOException, but StringBuilder never throws it, so this
			// turns the checked exception into an error that should not occur.
			throw new AssertionError(ioexception);
		}
	}

	public final String join(List list)
	{
		Iterator iterator = list.iterator();
		StringBuilder stringbuilder;
		stringbuilder = new StringBuilder();
		appendTo(stringbuilder, iterator);
		return stringbuilder.toString();
	}
}
