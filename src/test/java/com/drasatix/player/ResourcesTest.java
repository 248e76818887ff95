/*
 * Inflates the main screen's layout under the app theme and checks that the settings view is found
 * in it; the @Config swaps in a plain Application, so none of the app's own start-up code runs
 * during the inflation.
 */
package com.drasatix.player;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource package that the build makes: the main screen's layout inflates under the app theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void mainLayoutInflatesWithLibraryViews() {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_DrasatixPlayer);
        View root = LayoutInflater.from(themed).inflate(R.layout.activity_main, null);
        assertNotNull(root.findViewById(R.id.settings_view));
    }
}
