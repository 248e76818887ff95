/*
 * Wraps a single long so it can travel in an Android Parcel. writeToParcel writes only that long,
 * and equality and hashing depend only on it, so two wrappers of the same number are
 * interchangeable as keys.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class LongParcelable implements Parcelable
{
	/**
	 * Reading back from a Parcel is delegated to ParcelCreator with selector 8.
	 */
	public static final Creator<LongParcelable> CREATOR = new ParcelCreator(8);
	public final long value;

	public LongParcelable(long j)
	{
		value = j;
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(!(obj instanceof LongParcelable))
			return false;
		LongParcelable longparcelable = (LongParcelable)obj;
		return value == longparcelable.value;
	}

	@Override
	public final int hashCode()
	{
		return Arrays.hashCode(new Object[] {
			Long.valueOf(value)
		});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeLong(value);
	}
}
