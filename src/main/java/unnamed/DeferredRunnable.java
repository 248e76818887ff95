/*
 * Packs one of three deferred UI jobs into a Runnable. Five untyped arguments and an id are stored
 * at construction, and run casts the arguments to the types that the id's branch needs. Id 0
 * starts a live background image load, id 1 completes a future with a session token, and any other
 * id unlocks a terms-consent button once its scroll view reaches the bottom. Callers must put
 * arguments in the slots and types the chosen branch expects, or run throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.session.SessionToken;
import androidx.media3.session.legacy.MediaSessionCompat;

import com.drasatix.player.activation.TermsConsentActivity;
import com.google.common.util.concurrent.SettableFuture;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class DeferredRunnable implements Runnable {
    public final int $r8$classId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    public DeferredRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int i) {
        this.$r8$classId = i;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
        this.fifthArg = fifth;
    }

    @Override
    public final void run() {
        int i = this.$r8$classId;
        Object fifth = this.fifthArg;
        Object fourth = this.fourthArg;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (i) {
            case 0:
                // The slots are passed in a different order than they are stored: first is the
                // ImageView, second the string, third the cache policy.
                BackgroundIconLoader.loadLiveBackground(1, (coil.request.CachePolicy) third, (ThunkSupplier) fourth, (ImageView) first, (Runnable) fifth, (String) second);
                return;
            case 1:
                // Id 1 completes the future in fifth with the session token of the compat token in
                // third. media3 builds it in a private lambda; its public factory gives the same
                // token.
                ((SettableFuture) fifth).setFuture(SessionToken.createSessionToken((Context) first, (MediaSessionCompat.Token) third));
                return;
            default:
                if (TermsConsentActivity.isScrolledToBottom((ScrollView) first, (TermsConsentActivity) second)) {
                    BooleanRef booleanRef = (BooleanRef) third;
                    Button button = (Button) fourth;
                    // The BooleanRef makes the unlock happen once; later runs return at once even
                    // while the view is still scrolled to the bottom.
                    if (booleanRef.element) {
                        return;
                    }
                    booleanRef.element = true;
                    button.setEnabled(true);
                    ((TextView) fifth).setVisibility(8);
                    button.post(new DispatchRunnable(17, button));
                    return;
                }
                return;
        }
    }
}
