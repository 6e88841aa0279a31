package app.streetview;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class SnapshotReadyCallbackStub extends zzb implements SnapshotReadyCallback {
    public SnapshotReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
    }

    // Code 1 carries a parcelled bitmap, code 2 a wrapped binder object.
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            Bitmap bitmap = (Bitmap) zzc.zza(data, Bitmap.CREATOR);
            zzc.zzc(data);
            onSnapshotReady(bitmap);
        } else if (code != 2) {
            return false;
        } else {
            // The payload is read as a binder wrapped through IObjectWrapper.Stub, not as a
            // parcelable, so it goes to the second handler.
            IObjectWrapper cameraUpdate = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            zzc.zzc(data);
            onSnapshotReadyWrapped(cameraUpdate);
        }
        // Shared by both codes; skipped if either handler throws.
        reply.writeNoException();
        return true;
    }

    @Override
    public abstract void onSnapshotReady(Bitmap bitmap) throws RemoteException;

    @Override
    public abstract void onSnapshotReadyWrapped(IObjectWrapper cameraupdate) throws RemoteException;
}
