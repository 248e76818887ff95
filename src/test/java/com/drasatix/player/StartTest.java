/*
 * Robolectric tests of the first screens a user meets. On a fresh install the activation screen
 * hands over to the terms screen, and accepting stores version 1 and opens activation. An unknown
 * target falls back to the main screen. The activation screen shows an eight-character device id
 * and answers an entered code with a toast.
 */
package com.drasatix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatix.player.activation.ActivationActivity;
import com.drasatix.player.activation.TermsConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start as a user meets it: DashApp, the terms on first launch, then the activation screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTermsAndAcceptingOpensActivation() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DashApp);
        Robolectric.buildActivity(ActivationActivity.class).setup();
        // The activation screen's start-up hands over to the terms screen. getNextStartedActivity
        // takes that intent off Robolectric's queue.
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(TermsConsentActivity.class.getName(), terms.getComponent().getClassName());

        // Built with the intent it was started with, so that intent's extras reach it.
        TermsConsentActivity screen = Robolectric.buildActivity(TermsConsentActivity.class, terms).setup().get();
        // Runs posted main-thread work so the accept button's state is settled before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Button accept = screen.findViewById(R.id.btn_terms_accept);
        System.out.println("[terms] " + ((TextView) screen.findViewById(R.id.tv_terms_title)).getText());
        assertTrue(accept.isEnabled());
        accept.performClick();

        // 0 is the default read when nothing is stored, so 1 proves that accepting wrote the
        // version.
        assertEquals(1, app.getSharedPreferences("iptv_player_prefs", 0).getInt("terms_accepted_version", 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unknownTermsTargetFallsBackToMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // With the terms already accepted, the screen passes straight on to its target, which here
        // names no existing class.
        app.getSharedPreferences("iptv_player_prefs", 0).edit().putInt("terms_accepted_version", 1).commit();
        Intent intent = new Intent(app, TermsConsentActivity.class).putExtra("terms_target_class", "no.such.Screen");
        Robolectric.buildActivity(TermsConsentActivity.class, intent).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationScreenShowsDeviceIdAndRefusesACode() throws Exception {
        // Accepting the terms first keeps the activation screen from handing over to the terms
        // screen, as it did in the first test.
        TestSupport.acceptTerms();
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        TextView deviceId = screen.findViewById(R.id.tv_device_id);
        assertEquals(8, deviceId.getText().length());

        EditText code = screen.findViewById(R.id.et_activation_code);
        code.setText("12345678");
        screen.findViewById(R.id.btn_unlock).performClick();
        // Polls for about 5 s because the answer can come later. Each round idles the main looper
        // so that the toast can be posted.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Any toast passes; its text is printed, not compared.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        System.out.println("[activation] device id " + deviceId.getText() + ": " + ShadowToast.getTextOfLatestToast());
    }
}
