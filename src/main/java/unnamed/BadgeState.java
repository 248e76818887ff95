/*
 * Carries a badge's display settings so they can be written to a Parcel. Boxed fields stay null
 * until set, and the no-argument constructor seeds the non-null starting values. writeToParcel
 * fixes the field order that any reader of this parcel must follow.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class BadgeState implements Parcelable {
	public static final Parcelable.Creator<BadgeState> CREATOR = new ParcelCreator(5);
	public int alpha;
	public Integer backgroundColor;
	public Integer badgeColor;
	public int badgeGravity;
	public Integer badgeHeight;
	public Integer badgeTextColor;
	public Integer badgeWidth;
	public CharSequence contentDescription;
	public String contentText;
	public Integer gravityOffset;
	public Integer horizontalOffset;
	public Boolean autoHide;
	public Boolean visible;
	public Integer iconResId;
	public Integer maxCharacterCount;
	public int maxCharacterCountValue;
	public int maxNumber;
	public int number;
	public Integer paddingEnd;
	public Integer paddingStart;
	public Integer paddingVertical;
	public Integer shapeRes;
	public int textAppearanceOffset;
	public int textAppearanceRes;
	public Integer textColor;
	public String badgeText;
	public Integer verticalOffset;
	public Integer borderWidth;
	public Integer borderColor;
	public Locale locale;

	/**
	 * Starts fully opaque (255 on the 0 to 255 alpha scale) and visible, with number,
	 * maxCharacterCountValue and textAppearanceOffset at -2 instead of 0.
	 */
	public BadgeState() {
		this.alpha = 255;
		this.number = -2;
		this.maxCharacterCountValue = -2;
		this.textAppearanceOffset = -2;
		this.visible = Boolean.TRUE;
	}

	/**
	 * Leaves every field at its Java default, so alpha is 0, the other int fields are 0 and
	 * visible is null, unlike the no-argument constructor.
	 */
	public BadgeState(int variant) {
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * The write order is the parcel layout. A reader must read the same fields in the same order
	 * and with the same types, so any field added or moved here needs the same change on the
	 * reading side. The flags argument is ignored.
	 */
	public final void writeToParcel(Parcel parcel, int n) {
		parcel.writeInt(this.textAppearanceRes);
		// Boxed Integer and Boolean fields go through writeSerializable, which keeps a null
		// distinct from every real value.
		parcel.writeSerializable(this.maxCharacterCount);
		parcel.writeSerializable(this.paddingStart);
		parcel.writeSerializable(this.iconResId);
		parcel.writeSerializable(this.horizontalOffset);
		parcel.writeSerializable(this.verticalOffset);
		parcel.writeSerializable(this.badgeWidth);
		parcel.writeSerializable(this.badgeHeight);
		parcel.writeInt(this.alpha);
		parcel.writeString(this.badgeText);
		parcel.writeInt(this.number);
		parcel.writeInt(this.maxCharacterCountValue);
		parcel.writeInt(this.textAppearanceOffset);
		final String contentText = this.contentText;
		parcel.writeString((contentText == null) ? null : contentText.toString());
		// The content description is flattened to a plain String, so any spans or styling on the
		// CharSequence are not written.
		final CharSequence contentDescription = this.contentDescription;
		parcel.writeString((contentDescription == null) ? null : contentDescription.toString());
		parcel.writeInt(this.badgeGravity);
		parcel.writeSerializable(this.backgroundColor);
		parcel.writeSerializable(this.badgeTextColor);
		parcel.writeSerializable(this.borderWidth);
		parcel.writeSerializable(this.paddingEnd);
		parcel.writeSerializable(this.badgeColor);
		parcel.writeSerializable(this.textColor);
		parcel.writeSerializable(this.shapeRes);
		parcel.writeSerializable(this.borderColor);
		parcel.writeSerializable(this.gravityOffset);
		parcel.writeSerializable(this.paddingVertical);
		parcel.writeSerializable(this.visible);
		parcel.writeSerializable(this.locale);
		parcel.writeSerializable(this.autoHide);
	}
}
