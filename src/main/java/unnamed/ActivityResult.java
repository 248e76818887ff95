/*
 * Carries an activity's result code and optional Intent across a Parcel. writeToParcel writes the
 * code, then a 1/0 presence flag, then the Intent only when it is present. The Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator(1);
    public final Intent data;
    public final int resultCode;

    @Override
    public final int describeContents() {
        return 0;
    }

    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // A flag of 0 means no Intent was written, so nothing further is read from the parcel.
        this.data = parcel.readInt() == 0 ? null : (Intent)Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final String toString() {
        String switchResult;
        // -1 and 0 print as the Android constant names; any other code prints as its number, for
        // example 5 gives "resultCode=5".
        switch (this.resultCode) {
            case -1:
                switchResult = "RESULT_OK";
                break;
            case 0:
                switchResult = "RESULT_CANCELED";
                break;
            default:
                switchResult = String.valueOf(this.resultCode);
                break;
        }
        return "ActivityResult{resultCode=" + switchResult + ", data=" + this.data + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        parcel.writeInt(intent != null ? 1 : 0);
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }
}
