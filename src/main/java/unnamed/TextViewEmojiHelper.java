/*
 * Installs or removes two hooks on one TextView according to enabled2: a TextTransformWrapper
 * around its transformation method and a TextViewInputFilter among its input filters.
 * wrapTransformation and applyInputFilters compute new values from the current ones, and
 * setTrackingEnabled stores the flag first and then pushes both results back into the view, so the
 * flag must be set before they run. Both methods return their input unchanged when it is already
 * in the wanted state, so repeated calls change nothing.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewEmojiHelper extends UiUtils {
    public final TextViewInputFilter inputFilter;
    public final TextView textView;
    public boolean enabled2;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        this.enabled2 = true;
        this.inputFilter = new TextViewInputFilter(textView);
    }

    @Override
    public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        if (this.enabled2) {
            // Password transformations are left unwrapped, and an existing wrapper is kept rather
            // than wrapped twice.
            return (!(transformationMethod instanceof TextTransformWrapper) && !(transformationMethod instanceof PasswordTransformationMethod)) ? new TextTransformWrapper(transformationMethod) : transformationMethod;
        }
        return transformationMethod instanceof TextTransformWrapper ? ((TextTransformWrapper) transformationMethod).delegate : transformationMethod;
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
        if (this.enabled2) {
            int length = inputFilterArr.length;
            int i = 0;
            while (true) {
                TextViewInputFilter inputFilter = this.inputFilter;
                if (i < length) {
                    // Presence is checked by identity with this helper's own filter; a filter of
                    // the same class from elsewhere does not count.
                    if (inputFilterArr[i] == inputFilter) {
                        return inputFilterArr;
                    }
                    i++;
                } else {
                    InputFilter[] withFilter = new InputFilter[inputFilterArr.length + 1];
                    System.arraycopy(inputFilterArr, 0, withFilter, 0, length);
                    withFilter[length] = inputFilter;
                    return withFilter;
                }
            }
        } else {
            // Disabling removes every TextViewInputFilter, not only this helper's. Indices to drop
            // are collected first so the result size is known: filters A, F, B with F a
            // TextViewInputFilter give index 1 and a new array A, B.
            SparseArray sparseArray = new SparseArray(1);
            for (int i2 = 0; i2 < inputFilterArr.length; i2++) {
                InputFilter filter = inputFilterArr[i2];
                if (filter instanceof TextViewInputFilter) {
                    sparseArray.put(i2, filter);
                }
            }
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            int length2 = inputFilterArr.length;
            InputFilter[] withoutFilters = new InputFilter[inputFilterArr.length - sparseArray.size()];
            int i3 = 0;
            for (int i4 = 0; i4 < length2; i4++) {
                if (sparseArray.indexOfKey(i4) < 0) {
                    withoutFilters[i3] = inputFilterArr[i4];
                    i3++;
                }
            }
            return withoutFilters;
        }
    }

    @Override
    public final boolean isInteractive() {
        return this.enabled2;
    }

    @Override
    public final void setFocusTrap(boolean z) {
        // Only true rewraps the transformation; false leaves the view as it is.
        if (z) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
        }
    }

    @Override
    public final void setTrackingEnabled(boolean z) {
        this.enabled2 = z;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
        textView.setFilters(applyInputFilters(textView.getFilters()));
    }
}
