package app.streetview;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import dynamic.CameraUpdate2;

/**
 * Two delivery paths for a snapshot: a plain bitmap or a CameraUpdate2 wrapper.
 */
public interface SnapshotReadyCallback extends IInterface {
    void onSnapshotReady(Bitmap bitmap) throws RemoteException;

    void onSnapshotReadyWrapped(CameraUpdate2 cameraupdate) throws RemoteException;
}
