package app.streetview;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Two delivery paths for a snapshot: a plain bitmap or a IObjectWrapper wrapper.
 */
public interface SnapshotReadyCallback extends IInterface {
    void onSnapshotReady(Bitmap bitmap) throws RemoteException;

    void onSnapshotReadyWrapped(IObjectWrapper cameraupdate) throws RemoteException;
}
