/*
 * A Binder stub that exposes an UnusedAppRestrictionsBackportService to other processes.
 * onTransact checks the interface descriptor for call codes and answers the descriptor query. For
 * code 1 it reads a callback binder, turns it into an UnusedAppRestrictionsCallback and asks the
 * service whether permission revocation is enabled, wrapping the callback in a backport callback.
 * Every other code goes to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportCallback;
import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends Binder implements UnusedAppRestrictionsInterface {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(final UnusedAppRestrictionsBackportService service) {
        this.service = service;
        // attachInterface makes queryLocalInterface with this descriptor return this object, so
        // in-process callers bypass parceling.
        this.attachInterface(this, UnusedAppRestrictionsInterface.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        final String descriptor = UnusedAppRestrictionsInterface.DESCRIPTOR;
        // Codes from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION are checked, and a caller
        // that wrote another descriptor makes enforceInterface throw SecurityException.
        if (1 <= n && n <= 16777215) {
            parcel.enforceInterface(descriptor);
        }
        if (n == 1598968902) {
            parcel2.writeString(descriptor);
            return true;
        }
        if (n == 1) {
            final UnusedAppRestrictionsCallback unusedAppRestrictionsCallback = null;
            final IBinder strongBinder = parcel.readStrongBinder();
            final UnusedAppRestrictionsCallback asInterface;
            if (strongBinder == null) {
                asInterface = unusedAppRestrictionsCallback;
            }
            else {
                final IInterface queryLocalInterface = strongBinder.queryLocalInterface(UnusedAppRestrictionsCallback.DESCRIPTOR);
                // A callback living in this process is used directly; otherwise a proxy around the
                // remote binder is built.
                if (queryLocalInterface != null && queryLocalInterface instanceof UnusedAppRestrictionsCallback) {
                    asInterface = (UnusedAppRestrictionsCallback)queryLocalInterface;
                }
                else {
                    final UnusedAppRestrictionsCallbackProxy unusedAppRestrictionsCallbackProxy = new UnusedAppRestrictionsCallbackProxy();
                    unusedAppRestrictionsCallbackProxy.binder = strongBinder;
                    asInterface = unusedAppRestrictionsCallbackProxy;
                }
            }
            // A null callback binder skips the service call, yet the transaction still reports as
            // handled.
            if (asInterface != null) {
                this.service.isPermissionRevocationEnabled(new UnusedAppRestrictionsBackportCallback(asInterface));
            }
            return true;
        }
        return super.onTransact(n, parcel, parcel2, n2);
    }
}
