/*
 * A lazy supplier for VpnProfileStore. Selector 0 builds an AES256_GCM MasterKey for the store's
 * context. Any other selector opens the EncryptedSharedPreferences file vpn_profiles_encrypted,
 * using the MasterKey taken from secondaryPrefs$delegate. Checked GeneralSecurityException and
 * IOException are rethrown unchanged through sneakyThrow, because invoke declares no checked
 * exceptions.
 */
package unnamed;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public final class EncryptedPrefsProvider implements ThunkSupplier {
    public final int selector;
    public final VpnProfileStore profileStore;

    public EncryptedPrefsProvider(VpnProfileStore vpnProfileStore, int selector) {
        this.selector = selector;
        this.profileStore = vpnProfileStore;
    }

    @Override
    public final Object invoke() {
        try {
        switch (this.selector) {
            case 0:
                return new MasterKey.Builder(this.profileStore.context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            default:
                VpnProfileStore vpnProfileStore = this.profileStore;
                return EncryptedSharedPreferences.create(vpnProfileStore.context, "vpn_profiles_encrypted", (MasterKey) vpnProfileStore.secondaryPrefs$delegate.getValue(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        }
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked exception leave unwrapped. The declared
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
