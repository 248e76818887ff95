/*
 * At class load, looks up three hidden selection methods of AbsListView and AdapterView by
 * reflection, makes them accessible, and exposes them as static fields.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
    public static Method positionSelectorMethod;
    public static boolean reflectionAvailable;
    public static Method setNextSelectedPositionIntMethod;
    public static Method setSelectedPositionIntMethod;

    static {
        try {
            Method positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", new Class[]{Integer.TYPE, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE});
            positionSelectorMethod = positionSelector;
            positionSelector.setAccessible(true);
            Method setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", new Class[]{Integer.TYPE});
            setSelectedPositionIntMethod = setSelectedPositionInt;
            setSelectedPositionInt.setAccessible(true);
            Method setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", new Class[]{Integer.TYPE});
            setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
            setNextSelectedPositionInt.setAccessible(true);
            // Set only after all three lookups succeed. If one is missing, the exception is
            // printed and the flag stays false, and fields looked up before the failure may be set
            // while later ones stay null.
            reflectionAvailable = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
